/*
 * Shows billing sections as tabs and swaps the matching screen into a child container. setupTabs
 * builds the tabs from feature flags and section checks. Each tab carries its ModuleEntry as its
 * tag. It registers tabSelectionListener and then opens the last tab's module. openModule finds
 * the tab with the requested id, selects it, and replaces the child fragment with commitNow. Ids
 * with no tab go to the module launcher instead. View lookups go through viewCache, which is
 * filled lazily and cleared when the view is destroyed.
 */
package app.billing3

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commitNow
import com.google.android.material.tabs.TabLayout
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.ugi.R
import app.util.CommonUtils
import app.util.ModuleNavigator as ModuleLauncher
import app.util.NavigationMenuHelper
import app.util.styleTabLayout
import app.util.updateTabTextStyles
import app.filepicker.BaseFragment
import app.filepicker.PlaceholderFragment
import app.filepicker.ToolbarConfig
import navigation.ModuleNavigator
import app.payment2.MellaVexFragment
import modules.ModuleEntry
import features.FeatureFlags

class BillingFragment : BaseFragment(), ModuleNavigator {

    /**
     * Holds views by resource id. It only ever stores non-null views found under getView(), and is
     * emptied in onDestroyView and clearViews.
     */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * A single listener instance, so every setupTabs run passes the same object to
     * addOnTabSelectedListener.
     */
    private val tabSelectionListener = BillingTabListener()

    private inner class BillingTabListener : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {
            val moduleTitle = (tab?.tag as? ModuleEntry)?.title
            val msg = "Tab ReSelected: $moduleTitle"
            // Logging needs GlobalAccess.instance to be set; the !! throws if it is null.
            if (GlobalAccess.instance!!.loggingEnabled) Log.e("BillingFragment", msg)
        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            // Each tab carries its ModuleEntry as its tag, set in setupTabs, and selecting a tab
            // routes through openModule with that module's id.
            val module = tab?.tag as? ModuleEntry
            
            // The non-null cast needs the fragment view to exist, which holds while tabs are on
            // screen.
            val tabLayout = findCachedViewById(R.id.tlBilling) as TabLayout
            updateTabTextStyles(tabLayout)
            
            val msg = "Tab Selected: ${module?.title}"
            if (GlobalAccess.instance!!.loggingEnabled) Log.e("BillingFragment", msg)
            // A tab with no ModuleEntry tag gives a null module, and nothing is opened for it.
            module?.let {
                openModule(it.moduleId, null)
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {}
    }

    /**
     * Opens a module by id, either as a tab in this screen or through the module launcher when no
     * tab has that id.
     */
    override fun openModule(moduleId: String, data: Bundle?) {
        val tabLayout = findCachedViewById(R.id.tlBilling) as TabLayout?
        var targetTab: TabLayout.Tab? = null
        // With no view the cached lookup returns null, tabCount is 0, and the id falls through to
        // the launcher branch.
        val tabCount = tabLayout?.tabCount ?: 0
        if (tabCount > 0) {
            for (i in 0 until tabCount) {
                // Scans tabs in order and stops at the first one whose tag has the same moduleId.
                val tab = (findCachedViewById(R.id.tlBilling) as TabLayout?)?.getTabAt(i)
                val module = tab?.tag as? ModuleEntry
                if (module != null && module.moduleId == moduleId) {
                    targetTab = tab
                    break
                }
            }
        }

        if (targetTab != null) {
            // Selecting a tab that is not already selected calls onTabSelected, which calls
            // openModule again for the same id. That call and this one each commit a
            // replacement.
            targetTab.select() // Selects the tab
            
            // Child fragments go into R.id.fragmentContainer in this fragment's own layout.
            val fragmentManager = childFragmentManager

            when (moduleId) {
                "BILLING_UTILITY_BILL" -> {
                    val fragment = CurrentBillFragment()
                    val args = Bundle()
                    // The caller's extras are copied into a new Bundle; when data is null the
                    // fragment gets an empty Bundle.
                    data?.let { args.putAll(it) }
                    fragment.arguments = args
                    
                    // commitNow runs the replace before this call returns, and the replacement
                    // does not go on the back stack.
                    fragmentManager.commitNow {
                        replace(R.id.fragmentContainer, fragment, "CurrentBillFragment")
                        setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    }
                }
                "BILLING_TEXT_TO_PAY" -> {
                    val fragment = TextToPayFragment()
                    val args = Bundle()
                    data?.let { args.putAll(it) }
                    fragment.arguments = args
                    
                    fragmentManager.commitNow {
                        replace(R.id.fragmentContainer, fragment, "TextToPayFragment")
                        setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    }
                }
                "BILLING_AUTO_PAY" -> {
                    val fragment = AutoPayFragment()
                    val args = Bundle()
                    data?.let { args.putAll(it) }
                    fragment.arguments = args
                    
                    fragmentManager.commitNow {
                        replace(R.id.fragmentContainer, fragment, "AutoPayFragment")
                        setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    }
                }
                "BILLING_HISTORY" -> {
                    val fragment = BillingHistoryFragment()
                    // Here data is set as the arguments directly, so arguments stay null when no
                    // data is passed.
                    if (data != null) {
                        fragment.arguments = data
                    }
                    fragmentManager.commitNow {
                        replace(R.id.fragmentContainer, fragment, "BillingHistoryFragment")
                        setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    }
                }
                "LEVEL_PAY" -> {
                    val fragment = BudgetBillingFragment()
                    val args = Bundle()
                    args.putAll(data)
                    fragment.arguments = args
                    fragmentManager.commitNow {
                        replace(R.id.fragmentContainer, fragment, "BudgetBilling")
                        setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    }
                }
                "BILLING_QUERIES" -> {
                    val fragment = BillingQueriesFragment()
                    val args = Bundle()
                    data?.let { args.putAll(it) }
                    fragment.arguments = args
                    
                    fragmentManager.commitNow {
                        replace(R.id.fragmentContainer, fragment, "BillingQueriesFragment")
                        setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    }
                }
                "BILLING_BUDGET_MY_BILL",
                "BILLING_SET_BILL_ALERTS",
                "BILLING_RATE_ANALYSIS" -> {
                     val fragment = PlaceholderFragment()
                     val args = Bundle()
                     // The title is put before putAll, so a "com.pelnelio.scm.TITLE" entry in data
                     // overrides moduleId.
                     args.putString("com.pelnelio.scm.TITLE", moduleId)
                     data?.let { args.putAll(it) }
                     fragment.arguments = args
                     
                     fragmentManager.commitNow {
                        replace(R.id.fragmentContainer, fragment, "PlaceholderFragment")
                        setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    }
                }
                "BILLING_PAYMENT_PLAN" -> {
                    val fragment = PaymentPlanFragment()
                    val args = Bundle()
                    data?.let { args.putAll(it) }
                    fragment.arguments = args
                    
                    fragmentManager.commitNow {
                        replace(R.id.fragmentContainer, fragment, "PaymentPlanFragment")
                        setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    }
                }
                "BILLING_PAYMENT_LOCATION" -> {
                    val fragment = MellaVexFragment()
                    val args = Bundle()
                    data?.let { args.putAll(it) }
                    fragment.arguments = args
                    
                    fragmentManager.commitNow {
                        replace(R.id.fragmentContainer, fragment, "PlaceholderFragment")
                        setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    }
                }
            }
        } else {
            // Modules without a tab here are opened through the module launcher
             context?.let {
                // This only runs while the fragment is attached to a context; when detached, the
                // request is dropped.
                ModuleLauncher.instance.startModule(requireContext(), moduleId, data)
            }
        }
    }
    
    /**
     * Rebuilds the tab row from the current flags and account, then opens the last tab built.
     */
    fun setupTabs() {
        (findCachedViewById(R.id.tlBilling) as TabLayout?)?.removeAllTabs()
        
        val navigationMenuHelper = NavigationMenuHelper.instance
        val llBillingOptions = mutableListOf<ModuleEntry>()
        
        // Utility Bill
        if (FeatureFlags.isEnabled("Billing.UtilityBill") && CommonUtils.HELPER.isSectionEnabled("Billing.UtilityBill.Access")) {
            llBillingOptions.add(ModuleEntry("BILLING_UTILITY_BILL"))
        }

        // Auto Pay
        if (FeatureFlags.isEnabled("Billing.RecurringBill")) {
             // A missing account gives a null paymentType. Kotlin's null-safe equals then returns
             // false, so no Auto Pay tab is added.
             val paymentType = app.util.SessionManager.getCurrentAccount()?.defaultPaymentType
             // Only the exact string "1" qualifies; any other value skips Auto Pay.
             if (paymentType.equals("1") && CommonUtils.HELPER.isSectionEnabled("Billing.AutoPay.Access")) {
                 llBillingOptions.add(ModuleEntry("BILLING_AUTO_PAY"))
             }
        }

        // History
        if (FeatureFlags.isEnabled("Billing.History") && CommonUtils.HELPER.isSectionEnabled("Billing.History.Access")) {
            llBillingOptions.add(ModuleEntry("BILLING_HISTORY"))
        }

        // Tabs are added in list order: Utility Bill, Auto Pay, History. Each tab uses the entry's
        // title as both text and content description.
        llBillingOptions.forEach { item ->
            (findCachedViewById(R.id.tlBilling) as TabLayout?)?.let { tl ->
                val tab = (findCachedViewById(R.id.tlBilling) as TabLayout).newTab()
                tab.setText(item.title)
                tab.setContentDescription(item.title)
                tab.setTag(item)
                tl.addTab(tab)
            }
        }
        
        // Style tabs
        (findCachedViewById(R.id.tlBilling) as TabLayout?)?.let { tabLayout ->
            tabLayout.styleTabLayout()
        }

        (findCachedViewById(R.id.tlBilling) as TabLayout?)?.addOnTabSelectedListener(tabSelectionListener)
        
        // The listener is registered only after the tabs are added, so the selection TabLayout
        // makes while adding them does not route through openModule. The screen is opened here
        // instead.
        val list = llBillingOptions
        if (list.size > 0) {
             // The last entry wins. For example, with Utility Bill and History enabled, History
             // opens first. With an empty list nothing is opened.
             openModule(list.last().moduleId, null)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.billing_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cached views belong to the destroyed hierarchy, so they are dropped before a new
        // view is created.
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupTabs runs here because its lookups need getView() to be non-null.
        setupTabs()
    }

    // Looks a view up once and keeps it until the view is destroyed
    override fun findCachedViewById(id: Int): View? {
        // A cache miss searches the current view. When there is no view it returns null and caches
        // nothing.
        var view = viewCache[id]
        if (view == null) {
            view = getView()?.findViewById(id) ?: return null
            viewCache[id] = view
        }
        return view
    }

    override fun clearViews() {
        viewCache.clear()
    }

    override fun onHide() {}
    override fun onShow() {}

    override fun getToolbarConfig(): ToolbarConfig? = buildToolbar(
        homeAttached = false
    )

    /**
     * The tab set depends on the current account's defaultPaymentType, so it is rebuilt after the
     * toolbar is refreshed.
     */
    override fun onDefaultAddressChanged() {
        sendPrimaryEmailUpdate()
        applyToolbar()
        setupTabs()
    }
}

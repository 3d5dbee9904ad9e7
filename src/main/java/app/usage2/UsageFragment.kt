/*
 * Shows a usage screen as a tab strip of up to three modules (overview, compare and demand
 * response) and swaps the matching child fragment into a single container. Tabs are built in two
 * stages. A worker thread reads the account's meter types and fills the shared enabled-service
 * list. A task posted back to the view then adds tabs according to feature flags and selects the
 * one named by the shared currentModule. Tab selection and external callers both go through
 * openModule: it replaces the child fragment when a tab with that tag exists and hands off to the
 * app-wide launcher otherwise. View lookups go through a cache that must be cleared whenever the
 * view hierarchy is torn down.
 */
package app.usage2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.config.AppConfig
import app.filepicker.BaseFragment
import app.filepicker.ToolbarConfig
import app.loader.UserQueryTask
import app.model3.FeatureStatus
import navigation.ModuleNavigator
import app.util.SessionManager
import app.util.CommonUtils
import app.util.ModuleNavigator as ModuleLauncher
import app.util.hide
import app.util.show
import app.util.styleTabLayout
import app.util.updateTabTextStyles
import com.google.android.material.tabs.TabLayout
import com.pelnelio.ugi.R
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import logging.ErrorLogger

class UsageFragment : BaseFragment(), ModuleNavigator {
    companion object {
        /**
         * Kept in the companion, so every instance reads and writes the same value. It starts as
         * the overview module, decides which tab is selected when tabs are rebuilt, and is changed
         * only by the launch arguments in onViewCreated.
         */
        var currentModule = "USAGE_SNAPSHOT"
    }

    /**
     * Searches the tab strip for a tab whose tag equals moduleId, and shows the module in place
     * only when one is found. For example, "USAGE_COMPARE" on a solar-only account finds no
     * Compare tab and goes to the launcher instead.
     */
    override fun openModule(moduleId: String, args: Bundle?) {
        val tabLayout = findCachedView(R.id.tlUsage) as TabLayout?
        val tabCount = tabLayout?.tabCount ?: 0
        var targetTab: TabLayout.Tab? = null

        // With no view or no tabs yet, tabCount is 0 and targetTab stays null, so the call falls
        // through to the launcher branch.
        if (tabCount > 0) {
            for (i in 0 until tabCount) {
                val tl = findCachedView(R.id.tlUsage) as TabLayout?
                val tab = tl?.getTabAt(i)
                // Only String tags are compared; addTab accepts Any, but every tag added in this
                // class is a String.
                if (tab?.tag is String && tab.tag == moduleId) {
                    targetTab = tab
                    break
                }
            }
        }

        if (targetTab != null) {
            val fragmentManager = childFragmentManager
            // Each branch copies args into a fresh Bundle, so null args give the child an empty
            // arguments bundle rather than none. A moduleId outside the three known ones returns
            // here, even when a tab carried that tag.
            val frag: Fragment = when (moduleId) {
                "USAGE_SNAPSHOT" -> {
                    UsageOverviewFragment().apply {
                        this.arguments = Bundle().apply { if (args != null) putAll(args) }
                    }
                }
                "USAGE_COMPARE" -> {
                    UsageCompareFragment().apply {
                        this.arguments = Bundle().apply { if (args != null) putAll(args) }
                    }
                }
                "USAGE_DEMAND_RESPONSE" -> {
                    DemandResponseUsageFragment().apply {
                        this.arguments = Bundle().apply { if (args != null) putAll(args) }
                    }
                }
                else -> return
            }
            val fragmentTransaction = fragmentManager.beginTransaction()
            // These are the child fragment manager tags. The demand-response tag differs from its
            // class name, so a lookup by tag must use "UsageDemandResponseFragment".
            val tag = when (moduleId) {
                "USAGE_SNAPSHOT" -> "UsageOverviewFragment"
                "USAGE_COMPARE" -> "UsageCompareFragment"
                "USAGE_DEMAND_RESPONSE" -> "UsageDemandResponseFragment"
                else -> ""
            }
            // replace removes whatever sits in fragmentContainer, so only one module is shown at a
            // time, and every call builds a new instance.
            fragmentTransaction.replace(R.id.fragmentContainer, frag, tag)
            fragmentManager.fragments
            fragmentTransaction.setTransition(4097)
            // The commit is asynchronous; the child fragment is attached when the fragment manager
            // next runs its pending transactions.
            fragmentTransaction.commit()
        } else if (context != null) {
            // ModuleLauncher is the app.util navigator imported under an alias, not the
            // navigation.ModuleNavigator interface this class implements. It is reached only while
            // the fragment is attached to a context.
            ModuleLauncher.instance.startModule(requireContext(), moduleId, args)
        }
    }

    /**
     * Held as one field so the remove and add calls in onViewCreated act on the same listener
     * object. Selecting a tab restyles the tab texts and then opens its module.
     */
    private val tabListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            // Expects a tab whose tag is a String, which every tab added by addTab in this class
            // has.
            val module = tab?.tag as String
            (findCachedView(R.id.tlUsage) as TabLayout).updateTabTextStyles()
            openModule(module, null)
        }
        // Reselecting the current tab reopens its module without restyling, which replaces the
        // child with a fresh instance.
        override fun onTabReselected(tab: TabLayout.Tab?) {
            val module = tab?.tag as String
            openModule(module, null)
        }
        override fun onTabUnselected(tab: TabLayout.Tab?) {}
    }

    /**
     * Selecting a tab here fires tabListener only if the listener is attached. onViewCreated
     * detaches it before adding tabs, so there the selection only marks the tab.
     */
    fun addTab(tlUsage: TabLayout, text: String, contentDesc: String, tag: Any, selected: Boolean) {
        val tab = tlUsage.newTab()
        tab.setText(text)
        tab.setContentDescription(contentDesc)
        tab.setTag(tag)
        tlUsage.addTab(tab)
        if (selected) tab.select()
    }

    /**
     * Maps view ids to views found in the current hierarchy. Entries point into one specific view
     * tree, so the map is emptied in onDestroyView and clearViews.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment system attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.usage_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the cache after the view is destroyed makes the next findCachedView resolve
        // against the new hierarchy instead of returning views from the old one.
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments, currentModule keeps whatever an earlier instance left in it. Two
        // examples: MODULE "USAGE_COMPARE" with PUSH "USAGE_DEMAND_RESPONSE" keeps Compare, while
        // MODULE absent with PUSH "USAGE_DEMAND_RESPONSE" selects demand response.
        val args = arguments
        if (args != null) {
            // A "com.pelnelio.scm.MODULE.PUSH" value overrides the plain module argument, unless the
            // plain one asked for "USAGE_COMPARE". currentModule lives in the companion, so it
            // carries over to later instances of this fragment.
            currentModule = args.getString("com.pelnelio.scm.MODULE", currentModule)
            if (currentModule != "USAGE_COMPARE") {
                currentModule = args.getString("com.pelnelio.scm.MODULE.PUSH", currentModule)
            }
        }
        // The service types are read on a worker thread, which does the waiting; the tabs are
        // built back on the UI thread, and not at all when this view is gone by then.
        val worker = Executors.newSingleThreadExecutor()
        worker.execute {
        // Spaces are stripped and the text is split on commas, so " E, PV" becomes ["E", "PV"]. A
        // missing meter type gives an empty list, which leaves availableTypes empty and
        // isSolarOnly false.
        val dtoAcc = SessionManager.getAccountInfo()
        val meterType = dtoAcc?.meterType
        val types = if (meterType != null) {
            meterType.replace(" ", "").split(",")
        } else {
            emptyList()
        }
        val availableTypes = ArrayList<String>()
        // Only the codes E, G, W and PV are handled; any other code is skipped by both when
        // blocks. AppConfig.serviceTypes is shared, so once it has entries, later codes and later
        // calls skip the fetch. If a fetch yields nothing, the next code fetches again.
        for (t in types) {
            // The enabled service types are fetched once, when none are cached yet
            when (t) {
                "E" -> if (AppConfig.serviceTypes.size <= 0) {
                    var features: Any? = ArrayList<FeatureStatus>()
                    val executor = Executors.newSingleThreadExecutor()
                    val future = executor.submit(UserQueryTask.HIDE_SHOW_INSTANCE)
                    // shutdown lets the submitted task finish; get() then blocks this thread (the
                    // worker's, not the UI thread) until the result arrives.
                    executor.shutdown()
                    try {
                        // On interruption or a failed task, features stays the empty list. Nothing
                        // is added, and no code passes the checks below.
                        features = future.get()
                    } catch (e: InterruptedException) {
                        ErrorLogger.logError(e)
                    } catch (e: ExecutionException) {
                        ErrorLogger.logError(e)
                    }
                    for (feature in (features as ArrayList<FeatureStatus>)) {
                        AppConfig.serviceTypes.add(feature.featureName)
                    }
                }
                "G" -> if (AppConfig.serviceTypes.size <= 0) {
                    var features: Any? = ArrayList<FeatureStatus>()
                    val executor = Executors.newSingleThreadExecutor()
                    val future = executor.submit(UserQueryTask.HIDE_SHOW_INSTANCE)
                    executor.shutdown()
                    try {
                        features = future.get()
                    } catch (e: InterruptedException) {
                        ErrorLogger.logError(e)
                    } catch (e: ExecutionException) {
                        ErrorLogger.logError(e)
                    }
                    for (feature in (features as ArrayList<FeatureStatus>)) {
                        AppConfig.serviceTypes.add(feature.featureName)
                    }
                }
                "W" -> if (AppConfig.serviceTypes.size <= 0) {
                    var features: Any? = ArrayList<FeatureStatus>()
                    val executor = Executors.newSingleThreadExecutor()
                    val future = executor.submit(UserQueryTask.HIDE_SHOW_INSTANCE)
                    executor.shutdown()
                    try {
                        features = future.get()
                    } catch (e: InterruptedException) {
                        ErrorLogger.logError(e)
                    } catch (e: ExecutionException) {
                        ErrorLogger.logError(e)
                    }
                    for (feature in (features as ArrayList<FeatureStatus>)) {
                        AppConfig.serviceTypes.add(feature.featureName)
                    }
                }
                "PV" -> if (AppConfig.serviceTypes.size <= 0) {
                    var features: Any? = ArrayList<FeatureStatus>()
                    val executor = Executors.newSingleThreadExecutor()
                    val future = executor.submit(UserQueryTask.HIDE_SHOW_INSTANCE)
                    executor.shutdown()
                    try {
                        features = future.get()
                    } catch (e: InterruptedException) {
                        ErrorLogger.logError(e)
                    } catch (e: ExecutionException) {
                        ErrorLogger.logError(e)
                    }
                    for (feature in (features as ArrayList<FeatureStatus>)) {
                        AppConfig.serviceTypes.add(feature.featureName)
                    }
                }
            }
            // Each meter code is kept only when its service name is enabled: E needs "Power", G
            // "Gas", W "Water" and PV "Solar". For example, "E,PV" with serviceTypes ["Solar"]
            // gives ["PV"].
            when (t) {
                "E" -> {
                    if ("Power" in AppConfig.serviceTypes) {
                        availableTypes.add(t)
                    }
                }
                "G" -> {
                    if ("Gas" in AppConfig.serviceTypes) {
                        availableTypes.add(t)
                    }
                }
                "W" -> {
                    if ("Water" in AppConfig.serviceTypes) {
                        availableTypes.add(t)
                    }
                }
                "PV" -> {
                    if ("Solar" in AppConfig.serviceTypes) {
                        availableTypes.add(t)
                    }
                }
            }
        }
        // True only for exactly one available type that is PV. ["PV"] is solar-only, while ["E",
        // "PV"] and [] are not; a solar-only account gets no Compare tab.
        val isSolarOnly = availableTypes.size == 1 && availableTypes[0] == "PV"
        view.post {
        // this.view is compared by identity with the view captured at the start. If that view was
        // destroyed or replaced while the worker ran, the tabs are not touched.
        if (this.view !== view) return@post

        // The listener is detached before the tabs are cleared and re-added, so these changes do
        // not open modules; the single explicit call further down does that.
        val tabLayout = findCachedView(R.id.tlUsage) as TabLayout?
        tabLayout?.removeOnTabSelectedListener(tabListener)
        (findCachedView(R.id.tlUsage) as TabLayout?)?.removeAllTabs()
        val tl = findCachedView(R.id.tlUsage) as TabLayout
        // The overview tab is always added, and it is selected only when currentModule names it.
        addTab(tl, getMlString(R.string.ML_Compare_Overview), getMlString(R.string.ML_Compare_Overview), "USAGE_SNAPSHOT", currentModule == "USAGE_SNAPSHOT")
        if (!isSolarOnly && CommonUtils.HELPER.hasFeature("Compare") && CommonUtils.HELPER.isSectionEnabled("Compare.Access")) {
            val tl2 = findCachedView(R.id.tlUsage) as TabLayout
            addTab(tl2, getMlString(R.string.ML_DASHBOARD_Lbl_CompareSpending), getMlString(R.string.ML_DASHBOARD_Lbl_CompareSpending), "USAGE_COMPARE", currentModule == "USAGE_COMPARE")
        }
        if (CommonUtils.HELPER.hasFeature("DemandResponse") && CommonUtils.HELPER.isSectionEnabled("Usage.DemandResponse.View")) {
            val tl3 = findCachedView(R.id.tlUsage) as TabLayout
            addTab(tl3, getMlString(R.string.ML_DRNotifications), getMlString(R.string.ML_DRNotifications), "USAGE_DEMAND_RESPONSE", currentModule == "USAGE_DEMAND_RESPONSE")
        }
        (findCachedView(R.id.tlUsage) as TabLayout?)?.let { it.styleTabLayout() }
        // The strip is shown only with two or more tabs and hidden with zero or one. This matches
        // getToolbarConfig, which needs at least two tabs for a visible toolbar.
        if (((findCachedView(R.id.tlUsage) as TabLayout?)?.tabCount ?: 0) > 0) {
            if (((findCachedView(R.id.tlUsage) as TabLayout?)?.tabCount ?: 0) > 1) {
                (findCachedView(R.id.tlUsage) as TabLayout?)?.show()
            } else {
                (findCachedView(R.id.tlUsage) as TabLayout?)?.hide()
            }
        } else {
            (findCachedView(R.id.tlUsage) as TabLayout?)?.hide()
        }
        (findCachedView(R.id.tlUsage) as TabLayout?)?.addOnTabSelectedListener(tabListener)
        // The position is the index of the tab tagged with currentModule; when no such tab
        // exists, the first tab is used.
        val tlPos = findCachedView(R.id.tlUsage) as TabLayout?
        val position = (0 until (tlPos?.tabCount ?: 0)).firstOrNull { tlPos?.getTabAt(it)?.tag == currentModule } ?: 0
        // Calls the listener directly so the initial module is shown even when the tab selected at
        // add time raised no event, because the listener is attached only after the tabs are
        // added.
        tabListener.onTabSelected((findCachedView(R.id.tlUsage) as TabLayout?)?.getTabAt(position))
        // Runs once the final tab count is known, which getToolbarConfig reads.
        applyToolbar()
        }
        }
        // shutdown still lets the already queued task run, after which the worker thread ends;
        // each call creates its own executor.
        worker.shutdown()
    }

    override fun getToolbarConfig(): ToolbarConfig {
        // Gives 0 when there is no view, so the toolbar is hidden then.
        val tabCount = (findCachedView(R.id.tlUsage) as TabLayout?)?.tabCount ?: 0
        return ToolbarConfig().apply { visible = tabCount >= 2 }
    }

    override fun onDefaultAddressChanged() {
        // As in onViewCreated: the service types are read on a worker thread, and the tab strip is
        // refreshed back on the UI thread unless this view is gone by then.
        val view = requireView()
        val worker = Executors.newSingleThreadExecutor()
        worker.execute {
        val dtoAcc = SessionManager.getAccountInfo()
        val meterType = dtoAcc?.meterType
        val types = if (meterType != null) {
            meterType.replace(" ", "").split(",")
        } else {
            emptyList()
        }
        val availableTypes = ArrayList<String>()
        for (t in types) {
            // The enabled service types are fetched once, when none are cached yet
            when (t) {
                "E" -> if (AppConfig.serviceTypes.size <= 0) {
                    var features: Any? = ArrayList<FeatureStatus>()
                    val executor = Executors.newSingleThreadExecutor()
                    val future = executor.submit(UserQueryTask.HIDE_SHOW_INSTANCE)
                    executor.shutdown()
                    try {
                        features = future.get()
                    } catch (e: InterruptedException) {
                        ErrorLogger.logError(e)
                    } catch (e: ExecutionException) {
                        ErrorLogger.logError(e)
                    }
                    for (feature in (features as ArrayList<FeatureStatus>)) {
                        AppConfig.serviceTypes.add(feature.featureName)
                    }
                }
                "G" -> if (AppConfig.serviceTypes.size <= 0) {
                    var features: Any? = ArrayList<FeatureStatus>()
                    val executor = Executors.newSingleThreadExecutor()
                    val future = executor.submit(UserQueryTask.HIDE_SHOW_INSTANCE)
                    executor.shutdown()
                    try {
                        features = future.get()
                    } catch (e: InterruptedException) {
                        ErrorLogger.logError(e)
                    } catch (e: ExecutionException) {
                        ErrorLogger.logError(e)
                    }
                    for (feature in (features as ArrayList<FeatureStatus>)) {
                        AppConfig.serviceTypes.add(feature.featureName)
                    }
                }
                "W" -> if (AppConfig.serviceTypes.size <= 0) {
                    var features: Any? = ArrayList<FeatureStatus>()
                    val executor = Executors.newSingleThreadExecutor()
                    val future = executor.submit(UserQueryTask.HIDE_SHOW_INSTANCE)
                    executor.shutdown()
                    try {
                        features = future.get()
                    } catch (e: InterruptedException) {
                        ErrorLogger.logError(e)
                    } catch (e: ExecutionException) {
                        ErrorLogger.logError(e)
                    }
                    for (feature in (features as ArrayList<FeatureStatus>)) {
                        AppConfig.serviceTypes.add(feature.featureName)
                    }
                }
                "PV" -> if (AppConfig.serviceTypes.size <= 0) {
                    var features: Any? = ArrayList<FeatureStatus>()
                    val executor = Executors.newSingleThreadExecutor()
                    val future = executor.submit(UserQueryTask.HIDE_SHOW_INSTANCE)
                    executor.shutdown()
                    try {
                        features = future.get()
                    } catch (e: InterruptedException) {
                        ErrorLogger.logError(e)
                    } catch (e: ExecutionException) {
                        ErrorLogger.logError(e)
                    }
                    for (feature in (features as ArrayList<FeatureStatus>)) {
                        AppConfig.serviceTypes.add(feature.featureName)
                    }
                }
            }
            when (t) {
                "E" -> {
                    if ("Power" in AppConfig.serviceTypes) {
                        availableTypes.add(t)
                    }
                }
                "G" -> {
                    if ("Gas" in AppConfig.serviceTypes) {
                        availableTypes.add(t)
                    }
                }
                "W" -> {
                    if ("Water" in AppConfig.serviceTypes) {
                        availableTypes.add(t)
                    }
                }
                "PV" -> {
                    if ("Solar" in AppConfig.serviceTypes) {
                        availableTypes.add(t)
                    }
                }
            }
        }
        // Only the solar-only case changes anything here. Tabs are never added back, so an account
        // change that ends solar-only leaves a removed Compare tab absent until the view is
        // rebuilt.
        val isSolarOnly = availableTypes.size == 1 && availableTypes[0] == "PV"
        view.post {
        if (this.view !== view) return@post
        // The check repeats the one from onViewCreated for a newly chosen account. The Compare tab
        // is found by its tag and removed only when present, then the tab strip is refreshed.
        if (isSolarOnly && CommonUtils.HELPER.hasFeature("Compare") && CommonUtils.HELPER.isSectionEnabled("Compare.Access")) {
            val tabLayout = findCachedView(R.id.tlUsage) as TabLayout
            val compareIndex = (0 until tabLayout.tabCount).firstOrNull { tabLayout.getTabAt(it)?.tag == "USAGE_COMPARE" }
            if (compareIndex != null) tabLayout.removeTabAt(compareIndex)
            if (tabLayout.tabCount > 1) tabLayout.show() else tabLayout.hide()
            applyToolbar()
        }
        }
        }
        worker.shutdown()
    }

    /**
     * On a miss, the id is looked up in the current view and cached only when found. A null result
     * is not stored, so a later call tries again, for example once the view exists.
     */
    override fun findCachedView(resId: Int): View? {
        var cached = viewCache[resId]
        if (cached == null) {
            cached = view?.findViewById(resId)
            if (cached != null) {
                viewCache[resId] = cached
            }
        }
        return cached
    }

    /**
     * Drops all cached view references, so subsequent lookups resolve against whatever view is
     * current.
     */
    override fun clearViews() {
        viewCache.clear()
    }

    /**
     * Showing and hiding need no work in this fragment; tab state is rebuilt only in onViewCreated
     * and trimmed in onDefaultAddressChanged.
     */
    override fun onShow() {}
    override fun onHide() {}
}

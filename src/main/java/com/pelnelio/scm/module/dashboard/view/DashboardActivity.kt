/*
 * Runs the signed-in dashboard. It picks a start tab from a push-notification extra or a module-id
 * extra, shows that tab's fragment, and builds a bottom bar whose items carry per-user "notified"
 * marks kept through SessionManager. openModule swaps fragments for HOME, USAGE, BILLING, OUTAGE
 * and MENU and hands other ids to ModuleLauncher. setupBottomNavigation rebuilds the bar and sends
 * taps back into openModule. The notified set is loaded, edited and saved in onCreate, the event
 * listener, openModule, setupBottomNavigation and the tap listener, so each step sees what the
 * step before it saved.
 */
package com.pelnelio.scm.module.dashboard.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.appbar.AppBarLayout
import com.pelnelio.scm.application.widget.bottomnavigation.SCMBottomNavigationView
import com.pelnelio.ugi.R
import com.pelnelio.ugi.R.id as ViewIds
import app.errors.ErrorReportingViewModel
import app.home.observers.HomeDashboardFragment
import menu.MenuFragment
import app.outage3.OutageFragment
import app.usage2.UsageFragment
import app.billing3.BillingFragment
import app.config.PreferenceHelper
import app.util.CommonUtils
import app.util.ModuleNavigator as ModuleLauncher
import app.util.NavigationMenuHelper
import app.util.SessionManager
import navigation.NavItemData
import navigation.ModuleNavigator
import app.filepicker.BaseActivity
import events.AnalyticsTracker
import events.Event
import events.EventListener
import modules.ModuleEntry
import features.FeatureFlags
import java.util.ArrayList
import java.util.HashSet

/**
 * Implements ModuleNavigator through openModule, so code that holds this activity as a navigator
 * opens modules the same way the tabs do.
 */
class DashboardActivity : BaseActivity(), ModuleNavigator {
    
    companion object {
        /**
         * onCreate reads the module id as the start tab only when no PUSH_NOTIFICATION extra is
         * present. Because putExtras runs after putExtra, a bundle that carries its own
         * KEY_MODULE_ID value replaces moduleId.
         */
        fun createIntent(context: Context, moduleId: String, bundle: Bundle?): Intent {
            return Intent(context, DashboardActivity::class.java).apply {
                putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId)
                bundle?.let { putExtras(it) }
            }
        }
    }

    /**
     * Start tab chosen in onCreate; it is forced to HOME when the push belongs to another user.
     */
    var initialModule: String = "HOME"
    /**
     * Tab that setupBottomNavigation checks and whose notified mark it clears. onCreate and the
     * tap listener set it; openModule never does.
     */
    var selectedModule = "HOME"
    /**
     * Raw PUSH_NOTIFICATION extra, empty when there is no push. The USAGE and MENU branches of
     * openModule reset it to "", so only the first opening of those tabs after launch gets the
     * push-specific extra.
     */
    private var pushModule: String = ""

    /**
     * Item 0 of the event data is a module id and item 1 is a user id. That module is marked as
     * notified for that user, and MENU is also marked for SERVICES or CONTACT_SUPPORT because
     * those live under the MENU tab. The bar is then rebuilt so the badge shows.
     */
    private val moduleEventListener = object : EventListener() {
        override fun onEvent(event: Event) {
            if (event.type == 7) {
                val arrayList = event.data as ArrayList<*>
                val hashSet = SessionManager.getNotifiedModules(arrayList[1] as String)
                // The edit is made on a new HashSet filled from the stored one, and that new set
                // is what gets saved.
                val hashSet1 = HashSet<String>()
                hashSet1.addAll(hashSet)

                if (!hashSet1.contains("MENU")) {
                    if (arrayList[0] as String=="SERVICES") hashSet1.add("MENU")
                    else if (arrayList[0] as String=="CONTACT_SUPPORT") hashSet1.add("MENU")
                }
                if(!hashSet1.contains(arrayList[0] as String)) {
                    hashSet1.add(arrayList[0] as String)
                }
                SessionManager.saveNotifiedModules(hashSet1, arrayList[1] as String)
                // Rebuilding also clears the mark at once if the notified module is the selected
                // tab.
                setupBottomNavigation()
            }
        }

    }

    /**
     * Clears moduleId's notified mark for the current user before navigating. For example, a
     * stored {USAGE, MENU} with moduleId USAGE saves {MENU}. Ids outside the five tab ids start
     * through ModuleLauncher and return early, so the bar's selection does not change for them.
     */
    override fun openModule(moduleId: String, bundle: Bundle?) {
        val uid = SessionManager.getCurrentUser()?.userId
        var hashSet: HashSet<String> = SessionManager.getNotifiedModules(uid)

        if (hashSet != null && !hashSet.isEmpty() && hashSet.contains(moduleId)) {
            hashSet.remove(moduleId)
            SessionManager.saveNotifiedModules(hashSet, SessionManager.getCurrentUser()?.userId)
        }

        when (moduleId) {

            "HOME" -> {
                val fragment = HomeDashboardFragment()
                val bndl = Bundle()
                // HOME, USAGE and BILLING copy the caller's bundle into a fresh Bundle, so these
                // fragments never get null arguments. OUTAGE and MENU pass the bundle as given,
                // which may be null.
                if (bundle != null) {
                    bndl.putAll(bundle)
                }
                fragment.arguments = bndl
                supportFragmentManager.beginTransaction().apply {
                    replace(ViewIds.fragmentContainer, fragment, "HomeFragment")
                    setTransition(4097)
                    commit()
                }
            }

            "USAGE" -> {
                // The PUSH value is written into the caller's bundle before the copy, so a null
                // bundle gets no value. For example, after a USAGE push the first Usage opening
                // gets USAGE_DEMAND_RESPONSE and later openings get USAGE_SNAPSHOT.
                if (pushModule == "USAGE") {
                    bundle?.putString("com.pelnelio.scm.MODULE.PUSH", "USAGE_DEMAND_RESPONSE")
                } else {
                    bundle?.putString("com.pelnelio.scm.MODULE.PUSH", "USAGE_SNAPSHOT")
                }

                pushModule = ""
                val fragment = UsageFragment()
                val bndl = Bundle()
                if (bundle != null) {
                    bndl.putAll(bundle)
                }
                fragment.arguments = bndl
                supportFragmentManager.beginTransaction().apply {
                    replace(ViewIds.fragmentContainer, fragment, "UsageFragment")
                    setTransition(4097)
                    commit()
                }
            }

            "BILLING" -> {
                val fragment = BillingFragment()
                val bndl = Bundle()
                if (bundle != null) {
                    bndl.putAll(bundle)
                }
                fragment.arguments = bndl
                supportFragmentManager.beginTransaction().apply {
                    replace(ViewIds.fragmentContainer, fragment, "BillingFragment")
                    setTransition(4097)
                    commit()
                }
            }

            "OUTAGE" -> {
                val fragment = OutageFragment()
                fragment.arguments = bundle
                supportFragmentManager.beginTransaction().apply {
                    replace(ViewIds.fragmentContainer, fragment, "OutageFragment")
                    setTransition(4097)
                    commit()
                }
            }

            "MENU" -> {
                // EXTRA_MODULE names SERVICES or CONTACT_SUPPORT only when the launch push pointed
                // there; otherwise it is an empty string. A null bundle skips both writes.
                if (pushModule == "SERVICES" || pushModule == "CONTACT_SUPPORT") {
                    bundle?.putString("EXTRA_MODULE", pushModule)
                } else {
                    bundle?.putString("EXTRA_MODULE", "")
                }
                pushModule = ""
                val fragment = MenuFragment()
                fragment.arguments = bundle
                supportFragmentManager.beginTransaction().apply {
                    replace(ViewIds.fragmentContainer, fragment, "MenuFragment")
                    setTransition(4097)
                    commit()
                }
            }

            else -> {
                // Modules without a tab fragment are started by ModuleLauncher with the same
                // bundle.
                ModuleLauncher.instance.startModule(this, moduleId, bundle)
                return
            }
        }

        // Highlights the opened tab; the bar view may be absent, in which case nothing is
        // highlighted.
        findViewById<SCMBottomNavigationView>(R.id.bottomNavigationView)?.let {
            it.setSelected(moduleId)
        }
    }

    /**
     * Called by the tap listener with the app bar, so a screen reader starts from the top after
     * each tab change.
     */
    fun accessibilityFocus(parent: View){
        parent.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
        parent.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
    }


    override fun onBackPressed() {
        val bottomNavigationView =
            findViewById<SCMBottomNavigationView>(R.id.bottomNavigationView)
        val selectedItem = bottomNavigationView?.getSelectedItem()
        val selectedItemId = selectedItem?.id

        // Back on HOME asks whether to log out (the common logout dialog). On any other tab it reselects the
        // last entry in the selection history and fires the listener as if that entry had been
        // tapped.
        if ("HOME" == selectedItemId) {
            CommonUtils.HELPER.showLogoutDialog(this)
        } else {
            bottomNavigationView?.let {
                val menuItems = it.selectionHistory
                // With an empty history, back does nothing here. super.onBackPressed is never
                // called, so this method never finishes the activity.
                if (menuItems.isNotEmpty()) {
                    val lastMenuItem = menuItems.last()
                    it.setSelected(lastMenuItem.id)

                    // Calling the listener runs the full tap path, which sets selectedModule,
                    // clears the mark and opens the module; setSelected alone only changes the
                    // bar.
                    val listener = it.selectionListener
                    if (listener != null) {
                        val lastMenuItem1 = menuItems.last()
                        listener.onItemSelected(lastMenuItem1)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard)

        // A non-empty value means the activity was launched from a push naming a module.
        pushModule = intent.extras?.getString("PUSH_NOTIFICATION") ?: ""
        val userIdString = SessionManager.getCurrentUser()?.userId.orEmpty()
        val userIdFromPush = PreferenceHelper.getPreference("USERID_FROM_PUSH_NOTIFICATION", "") as String
        // isUser is false only for a push addressed to someone other than the signed-in user. For
        // example, current user "a", stored push user "b" and pushModule "BILLING" give false.
        val isUser = pushModule.isEmpty() || userIdString == userIdFromPush

        // A push for another user is kept as a notified mark in that user's stored set, with MENU
        // added for SERVICES or CONTACT_SUPPORT, so the badge appears when that user is signed in.
        if (!isUser) {
            var hashSet: HashSet<String> = SessionManager.getNotifiedModules(userIdFromPush)
            val hashSet1 = HashSet<String>()
            hashSet1.addAll(hashSet)
            if (!hashSet1.contains("MENU")) {
                if (pushModule == "SERVICES" || pushModule == "CONTACT_SUPPORT") hashSet1.add("MENU")
            }
            if (!hashSet1.contains(pushModule)) {
                hashSet1.add(pushModule)
            }
            SessionManager.saveNotifiedModules(hashSet1, userIdFromPush)
        }

        // SERVICES and CONTACT_SUPPORT open the MENU tab, and unknown push values fall back to
        // HOME. The KEY_MODULE_ID extra is consulted only when there is no push.
        initialModule = if (pushModule.isNotEmpty()) {
            when (pushModule) {
                "USAGE" -> "USAGE"
                "OUTAGE" -> "OUTAGE"
                "SERVICES" -> "MENU"
                "CONTACT_SUPPORT" -> "MENU"
                "BILLING" -> "BILLING"
                else -> "HOME"
            }
        } else {
            intent?.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID") ?: "HOME"
        }

        // The current user is not shown another user's push target: the start tab is HOME and
        // pushModule is dropped, so openModule adds no push extras.
        if (!isUser) {
            initialModule = "HOME"
            pushModule = ""
        }

        selectedModule = initialModule
        PreferenceHelper.setPreference("com.pelnelio.scm.isLogin", true)
        // This must come before setupBottomNavigation, because the notification mark for the
        // selected module is cleared in openModule first.
        openModule(selectedModule, intent?.extras?:null)

        setupBottomNavigation()

        // Event type 7 feeds moduleEventListener; it is registered again in onResume and
        // unregistered in onDestroy.
        AnalyticsTracker.register(7, this, moduleEventListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        AnalyticsTracker.unregister(7, moduleEventListener)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.register(7, this, moduleEventListener)
    }


    /**
     * Collects candidate modules gated by feature flags and access checks, but the bar takes only
     * BILLING, USAGE and OUTAGE from them, placed between HOME first and MENU last. For example,
     * with Billing and Outages allowed and Usage off, the bar is HOME, BILLING, OUTAGE, MENU. The
     * selected tab's mark is cleared and saved, then the items and the tap listener are replaced.
     */
    fun setupBottomNavigation() {
        val navigationMenuHelper = NavigationMenuHelper.instance
        val menuItems: MutableList<ModuleEntry> = ArrayList()
        val menuItemsTemp: ArrayList<ModuleEntry> = ArrayList()

        if (FeatureFlags.isEnabled("MyAccount")) {
            menuItemsTemp.add(ModuleEntry("MY_ACCOUNT"))
        }
        if (FeatureFlags.isEnabled("Billing") && CommonUtils.HELPER.hasAccess(
                "Billing.UtilityBill.Access"
            )
        ) {
            menuItemsTemp.add(ModuleEntry("BILLING"))
        }
        if (FeatureFlags.isEnabled("Usage")) {
            menuItemsTemp.add(ModuleEntry("USAGE"))
        }
        if (FeatureFlags.isEnabled("ConnectMe") && CommonUtils.HELPER.hasAccess("ConnectMe.Access")) {
            menuItemsTemp.add(ModuleEntry("CONNECT_ME"))
        }

        if (FeatureFlags.isEnabled("Outages") && CommonUtils.HELPER.hasAccess("Outage.Access")) {
            menuItemsTemp.add(ModuleEntry("OUTAGE"))
        }
        if (FeatureFlags.isEnabled("Notification")) {
            menuItemsTemp.add(ModuleEntry("NOTIFICATION"))
        }
        if (FeatureFlags.isEnabled("Services")) {
            menuItemsTemp.add(ModuleEntry("SERVICES"))
        }
        if (FeatureFlags.isEnabled("Compare") && CommonUtils.HELPER.hasAccess("Compare.Access")) {
            menuItemsTemp.add(ModuleEntry("COMPARE"))
        }
        if (FeatureFlags.isEnabled("SmartHome") && CommonUtils.HELPER.hasAccess("SmartHome.Access")) {
            menuItemsTemp.add(ModuleEntry("SMART_HOME"))
        }
        if (FeatureFlags.isEnabled("EV")) {
            menuItemsTemp.add(ModuleEntry("ELECTRIC_VEHICLE"))
        }
        if (FeatureFlags.isEnabled("WaysToSave")) {
            menuItemsTemp.add(ModuleEntry("EFFICIENCY"))
        }
        if (FeatureFlags.isEnabled("FootPrint")) {
            menuItemsTemp.add(ModuleEntry("FOOTPRINT"))
        }
        if (FeatureFlags.isEnabled("Billing.PayBill") && CommonUtils.HELPER.hasAccess(
                "Billing.UtilityBill.PayNowButton.EditOnly"
            )
        ) {
            menuItemsTemp.add(ModuleEntry("Pay_Bill"))
        }

        // Bar order comes from these three lookups, not from the order candidates were added.
        val billingMenuItem = navigationMenuHelper.findMenuItem("BILLING", menuItemsTemp)
        if (billingMenuItem != null) {
            menuItems.add(billingMenuItem)
        }

        val usageMenuItem = navigationMenuHelper.findMenuItem("USAGE", menuItemsTemp)
        if (usageMenuItem != null) {
            menuItems.add(usageMenuItem)
        }

        val outageMenuItem = navigationMenuHelper.findMenuItem("OUTAGE", menuItemsTemp)
        if (outageMenuItem != null) {
            menuItems.add(outageMenuItem)
        }

        val bottomNavItems = mutableListOf<NavItemData>()

        val uid = SessionManager.getCurrentUser()?.userId.orEmpty()
        // Marks removed below are written back by the save near the end of this method.
        var hashSet: HashSet<String> = SessionManager.getNotifiedModules(uid)

        // Add Home Item
        bottomNavItems.add(
            NavItemData(
                "HOME",
                navigationMenuHelper.getTitle("HOME"),
                navigationMenuHelper.getIcon("HOME"),
                false,
                false
            ).apply { checked = selectedModule.equals("HOME", true) })


        // Add module items
        for (i in menuItems.indices) {
            // temp becomes the badge flag: true for a notified tab that is not selected. A
            // selected tab loses its mark here instead of showing a badge.
            var temp = false
            if (hashSet.contains(menuItems[i].moduleId)) {
                temp = if (selectedModule == menuItems[i].moduleId) {
                    hashSet.remove(menuItems[i].moduleId)
                    false
                } else selectedModule != menuItems[i].moduleId && hashSet.contains(menuItems[i].moduleId)
            }

            bottomNavItems.add(
                NavItemData(
                    menuItems[i].moduleId,
                    menuItems[i].title,
                    menuItems[i].icon,
                    selectedModule.equals(menuItems[i].moduleId, true),
                    temp
                )
            )
        }

        // Add Menu Item (last Position)
        if (hashSet.contains("MENU")) {
            // check if selected module is not same as menu item
            var temp = false
            // MENU shows a badge only while it is marked and not selected.
            temp = selectedModule != "MENU"

            val menuNavItem = NavItemData(
                "MENU",
                navigationMenuHelper.getTitle("MENU"),
                navigationMenuHelper.getIcon("MENU"),
                selectedModule.equals("MENU", true),
                temp
            )
            bottomNavItems.add(menuNavItem)

            // When MENU is both marked and selected, the mark is dropped and the MENU fragment is
            // reopened with an empty bundle. A MENU mark that arrives through the event listener
            // while MENU is showing therefore replaces the current menu fragment.
            if (selectedModule=="MENU") {
                hashSet.remove("MENU")
                val bundle: Bundle =
                    Bundle()
                openModule(menuNavItem.id, bundle)
            }
        } else {
            bottomNavItems.add(
                NavItemData(
                    "MENU",
                    navigationMenuHelper.getTitle("MENU"),
                    navigationMenuHelper.getIcon("MENU"),
                    false,
                    false
                ).apply { checked = selectedModule.equals("MENU", true) })
        }

        // Save changes
        SessionManager.saveNotifiedModules(hashSet, SessionManager.getCurrentUser()?.userId)


        //Set Updated Items
        findViewById<SCMBottomNavigationView>(R.id.bottomNavigationView)?.setMenuItems(bottomNavItems)

        // Handle Item Selection Event
        findViewById<SCMBottomNavigationView>(R.id.bottomNavigationView)?.setItemSelectionListener(
            object : SCMBottomNavigationView.ItemSelectionListener {
                // Sets selectedModule before opening, so later bar rebuilds check and unmark the
                // tapped tab.
                override fun onItemSelected(item: NavItemData): Boolean {
                    // Screen-reader focus moves to the app bar before the content is swapped.
                    findViewById<AppBarLayout>(R.id.appBarLayout).let { accessibilityFocus(it) }

                    val uid = SessionManager.getCurrentUser()?.userId
                    val hashSet = SessionManager.getNotifiedModules(uid)
                    // The tapped tab's notification mark is cleared before navigating.
                    // openModule also clears it, so either path leaves it removed.
                    if (!hashSet.isNullOrEmpty() && hashSet.contains(item.id)) {
                        hashSet.remove(item.id)
                    }
                    SessionManager.saveNotifiedModules(hashSet, SessionManager.getCurrentUser()?.userId)

                    selectedModule = item.id
                    val bundle: Bundle =
                        Bundle()
                    // Each tap passes a new empty bundle, so tab switches never carry the launch
                    // intent's extras.
                    openModule(item.id, bundle)
                    return true
                }

                // Tapping the current tab again is consumed without reopening it.
                override fun onItemReselected(item: NavItemData): Boolean {
                    return true
                }
            })
    }

    override fun initViewModel() {
        // ViewModelProvider returns the ErrorReportingViewModel scoped to this activity, creating
        // it on first use.
        val sharedErrorModel = ViewModelProvider(this).get(ErrorReportingViewModel::class.java)
    }

    override fun observeViewModel() {
    }
}

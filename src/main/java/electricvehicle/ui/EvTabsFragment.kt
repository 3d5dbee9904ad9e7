/*
 * Hosts two tabs, one for the vehicle list and one for charging stations, and swaps a child
 * fragment in fragmentContainer to match the chosen tab. onViewCreated builds a ModuleEntry per
 * module id, adds a tab tagged with each entry, styles the TabLayout, attaches the tab listener
 * and opens the last entry. openModule looks for the tab whose tag carries the requested id. When
 * it finds one, it selects that tab and replaces the child fragment; otherwise it passes the id to
 * the app-wide module launcher. Selecting a tab calls openModule again with no extras.
 */
package electricvehicle.ui

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.ugi.R
import app.filepicker.BaseFragment
import app.filepicker.ToolbarConfig
import app.util.ModuleNavigator as ModuleLauncher
import app.util.NavigationMenuHelper
import app.util.styleTabLayout
import app.util.updateTabTextStyles
import modules.ModuleEntry
import navigation.ModuleNavigator
import resources.ResourceStrings

class EvTabsFragment : BaseFragment(), ModuleNavigator {

    /**
     * Views found by findViewCached, keyed by id; cleared with the view so stale references are
     * not reused.
     */
    private val viewCache = LinkedHashMap<Int, View>()


    /**
     * Title from the localized electric-vehicle label, with the home control detached and zero
     * margin.
     */
    override fun getToolbarConfig(): ToolbarConfig {
        val config = buildToolbar(
            ResourceStrings.getLabel(
                R.string.ML_ELECTRIC_VEHICLE_Title_ElectricVehicle
            ),
            homeAttached = false
        )
        config.margin = 0f
        return config
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.ev_and_charging, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onViewCreated(v: View, state: Bundle?) {
        super.onViewCreated(v, state)

        val navigationMenuHelper = NavigationMenuHelper.instance
        val items = arrayListOf<ModuleEntry>().apply {
            add(
                ModuleEntry("ELECTRIC_VEHICLE_LIST")
            )
            add(
                ModuleEntry("EV_CHARGING_STATION")
            )
        }

        // Each tab keeps its ModuleEntry as the tag, which is how openModule and the tab listener
        // map a tab back to a module id.
        items.forEach { module ->
            val tabLayout = findViewCached(R.id.tlEV) as TabLayout?
            tabLayout?.let {
                val tab = (findViewCached(R.id.tlEV) as TabLayout).newTab().apply {
                    text = module.title
                    contentDescription = module.title
                    tag = module
                }

                tabLayout.addTab(tab)
            }
        }
        // Styling runs after all tabs are added, so it covers every tab.
        findViewCached(R.id.tlEV)?.let { (it as TabLayout).styleTabLayout() }
        (findViewCached(R.id.tlEV) as TabLayout?)?.addOnTabSelectedListener(tabListener)
        // Opens the last entry, which makes the charging-station tab the one shown first.
        if (items.isNotEmpty()) {
            openModule(items.last().moduleId, null)
        }
    }

    /**
     * Finds the tab with a matching moduleId by a linear scan; with no tabs or no match, targetTab
     * stays null and the external launcher is used instead.
     */
    override fun openModule(moduleId: String, extras: Bundle?) {
        val tabCount = (findViewCached(R.id.tlEV) as TabLayout?)?.tabCount ?: 0
        var targetTab: TabLayout.Tab? = null
        if (tabCount > 0) {
            for (i in 0 until tabCount) {
                val tab = (findViewCached(R.id.tlEV) as TabLayout?)?.getTabAt(i)
                val module = tab?.tag
                if (module is ModuleEntry && module.moduleId == moduleId) {
                    targetTab = tab
                    break
                }
            }
        }

        if (targetTab != null) {
            targetTab.select()
            val fragment: Fragment?
            val fm = childFragmentManager
            when (moduleId) {
                "ELECTRIC_VEHICLE_LIST" -> {
                    fragment = ElectricVehicleFragment()
                    // The list fragment always gets a fresh Bundle, non-null even when extras is
                    // null. The stations fragment below gets extras as passed, so its arguments
                    // can be null.
                    val args = Bundle()
                    if (extras != null) {
                        args.putAll(extras)
                    }
                    fragment.arguments = args
                    val t = fm.beginTransaction()
                    t.replace(
                        R.id.fragmentContainer, fragment, "ElectricVehicleFragment"
                    )
                    // The first child fragment is not put on the back stack; later swaps are, so
                    // back returns to the previously shown tab's fragment.
                    if (fm.fragments.isNotEmpty()) {
                        t.addToBackStack("ElectricVehicleFragment")
                    }
                    t.setTransition(4097)
                    t.commit()
                }

                "EV_CHARGING_STATION" -> {
                    fragment = ChargingStationsFragment()
                    fragment.arguments = extras
                    val t = fm.beginTransaction()
                    t.replace(
                        R.id.fragmentContainer, fragment, "EVChargingStationsFragment"
                    )
                    if (fm.fragments.isNotEmpty()) {
                        t.addToBackStack("EVChargingStationsFragment")
                    }
                    t.setTransition(4097)
                    t.commit()
                }
            }
        } else if (context != null) {
            ModuleLauncher.instance.startModule(
                requireContext(),
                moduleId,
                extras
            )
        }
    }


    override fun onDefaultAddressChanged() {
        sendPrimaryEmailUpdate()
    }

    /**
     * Restyles the tab texts, logs the selection only when logging is enabled, and opens the
     * tagged module. A tab without a ModuleEntry tag opens nothing, and GlobalAccess.instance must
     * already be set or the !! throws.
     */
    private val tabListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            val module = tab?.tag as? ModuleEntry
            val tabLayout = findViewCached(R.id.tlEV) as TabLayout
            tabLayout.updateTabTextStyles()
            val msg = "Tab Selected: ${module?.title}"
            val globalAccess = GlobalAccess.instance!!
            if (globalAccess.isLoggingEnabled) {
                Log.e(
                    "EVFragment", msg
                )
            }
            module?.let {
                openModule(it.moduleId, null)
            }
        }

        // Reselection only logs; the shown fragment is left as it is.
        override fun onTabReselected(tab: TabLayout.Tab?) {
            val msg = "Tab ReSelected: ${(tab?.tag as? ModuleEntry)?.title}"
            val globalAccess = GlobalAccess.instance!!
            if (globalAccess.isLoggingEnabled) {
                Log.e(
                    "EVFragment", msg
                )
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {}

    }

    /**
     * Returns null when there is no view or no such id, and does not cache misses.
     */
    fun findViewCached(id: Int): View? {
        var view: View? = viewCache[id]
        if (view == null) {
            view = getView()?.findViewById(id)
            view?.let {
                viewCache[id] = it
            }
        }
        return view
    }

    override fun clearViews() {
        viewCache.clear()
    }

    fun onMapRecycle() {

    }

    fun onModuleViewDestroyed() {

    }

}

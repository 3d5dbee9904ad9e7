/*
 * Shows a tabbed screen where each tab is tagged with a ModuleEntry, and choosing a tab puts the
 * matching child fragment into the container. onViewCreated builds three tabs, styles them,
 * attaches the shared listener and then opens the first module. Both tab taps and outside
 * navigation requests go through openModule, which selects the matching tab and replaces the child
 * fragment. If no tab matches the id, the request goes to the global module launcher instead.
 * onCreate reads callFor from the arguments, and callFor decides which toolbar title key is used.
 */
package app.service

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.tabs.TabLayout
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.ugi.R
import app.util.ModuleNavigator as ModuleLauncher
import app.util.NavigationMenuHelper
import app.util.styleTabLayout
import app.util.updateTabTextStyles
import modules.ModuleEntry
import app.service.TrackRequestFragment
import navigation.ModuleNavigator
import app.filepicker.BaseFragment
import app.filepicker.ToolbarConfig

class ServiceOptionFragment : BaseFragment(), ModuleNavigator {
    /**
     * Starts at 1, and onCreate replaces it with the CALL_FOR argument if one is given.
     * getToolbarConfig uses the SERVICES title only when the value is 1; any other value uses
     * CONNECT_ME.
     */
    @JvmField
    public var callFor: Int = 1

    /**
     * openModule removes and re-adds this same instance around a selection made in code, so it
     * must stay one shared object.
     */
    private val tabListener: TabLayout.OnTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {
            val module = tab?.tag as? ModuleEntry
            if (GlobalAccess.instance!!.loggingEnabled) {
                val sb = StringBuilder()
                sb.append("Tab ReSelected: ").append(module?.title)
                Log.e("BillingFragment", sb.toString())
            }
        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            val module = tab?.tag as? ModuleEntry
            updateTabTextStyles(view?.findViewById(R.id.tlService))
            if (GlobalAccess.instance!!.loggingEnabled) {
                val sb = StringBuilder()
                sb.append("Tab Selected: ").append(module?.title)
                Log.e("BillingFragment", sb.toString())
            }
            // Tabs whose tag is not a ModuleEntry are ignored.
            module?.let { openModule(it.moduleId, arguments) }
        }

        // Left empty because the next selection replaces the container's fragment anyway.
        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }
    }

    override fun openModule(moduleId: String, arguments: Bundle?) {
        // The tab is found by matching its ModuleEntry tag's moduleId. It is null when the view is
        // gone, the layout has no tabs, or no tab carries this module; each of those cases falls
        // through to ModuleLauncher.
        val tab = view?.findViewById<TabLayout>(R.id.tlService)
            ?.takeIf { it.tabCount > 0 }
            ?.let { tabLayout ->
                (0 until tabLayout.tabCount)
                    .map { view?.findViewById<TabLayout>(R.id.tlService)?.getTabAt(it) }
                    .firstOrNull { it?.tag is ModuleEntry && (it.tag as ModuleEntry).moduleId == moduleId }
            }

        if (tab != null) {
            // The listener is detached while selecting, so select() does not call openModule again
            // for the same module; the tab text styles are updated here instead.
            val tabLayout = view?.findViewById<TabLayout>(R.id.tlService)
            tabLayout?.removeOnTabSelectedListener(tabListener)
            tab.select()
            tabLayout?.addOnTabSelectedListener(tabListener)
            updateTabTextStyles(tabLayout)
            // The child manager keeps these fragments and their back stack inside this fragment
            // rather than in the activity.
            val fragmentManager = childFragmentManager
            // Only these three ids swap fragments. A matching tab with any other id is only
            // selected.
            when (moduleId) {
                "SAVED_SERVICE_REQUEST" -> {
                    // Inside apply, arguments means openModule's parameter, not the new fragment's
                    // own property, so the caller's bundle is handed on.
                    val fragment = TrackRequestFragment().apply { this.arguments = arguments }
                    fragmentManager.beginTransaction().apply {
                        replace(R.id.fragmentContainer, fragment, "ServiceOptionFragment")
                        // A back-stack entry is added only when the manager already holds a
                        // fragment, so Back never shows an empty container.
                        if (fragmentManager.fragments.isNotEmpty()) {
                            addToBackStack("ServiceOptionFragment")
                        }
                        setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        commit()
                    }
                }

                "TRACK_SERVICE_REQUEST" -> {
                    val fragment = TrackRequestListFragment().apply { this.arguments = arguments }
                    fragmentManager.beginTransaction().apply {
                        replace(R.id.fragmentContainer, fragment, "TrackRequestFragment")
                        if (fragmentManager.fragments.isNotEmpty()) {
                            addToBackStack("TrackRequestFragment")
                        }
                        setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        commit()
                    }
                }

                "NEW_SERVICE_REQUEST" -> {
                    val fragment = ServiceRequestFragment().apply { this.arguments = arguments }
                    fragmentManager.beginTransaction().apply {
                        // This branch never adds to the back stack, so Back does not undo this
                        // replace.
                        replace(R.id.fragmentContainer, fragment, "NewRequestFragment")
                        setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        commit()
                    }
                }
            }
        } else {
            // No tab for this module here; hand it over to the global module launcher
            context?.let {

                // requireContext cannot throw here, because this runs only when context is
                // non-null.
                ModuleLauncher.instance.startModule(requireContext(), moduleId, arguments)

            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle or a missing key both leave callFor at its current value. For example,
        // with no arguments it stays 1.
        this.callFor = this.getArguments()?.getInt("com.pelnelio.scm.CALL_FOR", this.callFor) ?: this.callFor
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_service_option, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Both view-model hooks are empty, so this screen does no view-model setup or observing.
     */
    override fun initViewModel() {
    }

    override fun observeViewModel() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // List order sets the tab order. NEW_SERVICE_REQUEST is added first, so it becomes the
        // initially selected module.
        val dashboardModuleList = ArrayList<ModuleEntry>()
        dashboardModuleList.add(ModuleEntry("NEW_SERVICE_REQUEST"))
        dashboardModuleList.add(ModuleEntry("TRACK_SERVICE_REQUEST"))
        dashboardModuleList.add(ModuleEntry("SAVED_SERVICE_REQUEST"))
        dashboardModuleList.forEach { module ->
            view.findViewById<TabLayout>(R.id.tlService)?.let { tabLayout ->
                val tab = tabLayout.newTab().apply {
                    text = module.title
                    contentDescription = module.title
                    tag = module
                }
                // The tab is selected only while tabCount is 0, so only the first tab starts
                // selected. The listener is not attached yet, so this selection does not call
                // openModule.
                tabLayout.addTab(tab, tabLayout.tabCount == 0) // Select the first tab
            }
        }
        view.findViewById<TabLayout>(R.id.tlService)?.let { styleTabLayout(it) }

        // The listener is attached only after all tabs exist, so adding tabs never triggers module
        // opening.
        view.findViewById<TabLayout>(R.id.tlService)?.addOnTabSelectedListener(tabListener)
        if (dashboardModuleList.isNotEmpty()) {
            // This explicit call opens the first module, because the earlier tab selection
            // happened without a listener. Its tab is already selected, and openModule detaches
            // the listener while it reselects.
            openModule(dashboardModuleList.first().moduleId, arguments)
        }
    }

    override fun getToolbarConfig(): ToolbarConfig {
        return buildToolbar(
            NavigationMenuHelper.instance.getTitle(if (this.callFor == 1) "SERVICES" else "CONNECT_ME")
        ).apply {
            // Sets the toolbar margin to zero on top of what buildToolbar returns.
            margin = 0.0f
        }
    }
}

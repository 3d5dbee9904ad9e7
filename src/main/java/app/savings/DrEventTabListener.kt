package app.savings

import app.data.DrEventTab
import app.util.updateTabTextStyles
import com.google.android.material.tabs.TabLayout
import com.pelnelio.ugi.ViewIds

/**
 * Forwards tab selection events to the fragment; each tab's tag is expected to be a DrEventTab.
 */
class DrEventTabListener(private val fragment: DrEventListFragment) : TabLayout.d_2 {

    override fun a(g: TabLayout.g_2?) {
        fragment.selectTab(g?.a as DrEventTab)
    }

    /**
     * A reselected tab is selected again, and the tab text styles are refreshed.
     */
    override fun c(g: TabLayout.g_2?) {
        fragment.selectTab(g?.a as DrEventTab)
        updateTabTextStyles(fragment.requireView().findViewById<TabLayout>(ViewIds.tlDREvents))
    }

    override fun b(g: TabLayout.g_2?) {}
}

/*
 * Passes each tab selection in the tlDREvents TabLayout to DrEventListFragment.selectTab with the
 * tab's DrEventTab tag. Reselecting a tab shows it again, and selecting one also refreshes the tab
 * text styles.
 */
package app.savings

import app.data.DrEventTab
import app.util.updateTabTextStyles
import com.google.android.material.tabs.TabLayout
import com.pelnelio.ugi.R.id as ViewIds

class DrEventTabListener(private val fragment: DrEventListFragment) : TabLayout.OnTabSelectedListener {

    override fun onTabReselected(g: TabLayout.Tab?) {
        // The tag must be a DrEventTab, and a null tab or tag makes this cast throw.
        DrEventListFragment.selectTab(fragment, g?.tag as DrEventTab)
    }

    /**
     * A selected tab is shown, and the tab text styles are refreshed.
     */
    override fun onTabSelected(g: TabLayout.Tab?) {
        DrEventListFragment.selectTab(fragment, g?.tag as DrEventTab)
        updateTabTextStyles(fragment.requireView().findViewById<TabLayout>(ViewIds.tlDREvents))
    }

    override fun onTabUnselected(g: TabLayout.Tab?) {}
}

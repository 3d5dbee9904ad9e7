/*
 * Connects the TabLayout to its fragment. Every tab must carry an AboutMyHomeTab as its tag, and
 * the fragment's view must exist when a tab is selected, because restyling finds the TabLayout
 * through requireView.
 */
package app.savings

import com.google.android.material.tabs.TabLayout
import com.pelnelio.ugi.R
import app.util.updateTabTextStyles

/**
 * When a tab is selected, shows the content of its [AboutMyHomeTab]
 * (taken from the tab tag) and refreshes the tab text styles.
 * Reselection and unselection are ignored.
 */
class AboutMyHomeTabListener(
    val module: AboutMyHomeFragment
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // This is an unchecked cast: a tab with no tag, or with a tag of another type, throws
        // here.
        val selectedTab = tab?.tag as AboutMyHomeTab
        module.showTab(selectedTab)
        // Styles are refreshed after the content switch so that the text of the newly selected tab
        // is restyled.
        updateTabTextStyles(module.requireView().findViewById<TabLayout>(R.id.tlWaysToSaveList))
    }

    /**
     * There is nothing to undo when a tab loses selection, because the next selection sets the
     * content.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}

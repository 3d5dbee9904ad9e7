/*
 * On tab selection, resets sortIndex to -1, stores the tagged WaysToSaveTab and its code under
 * "Tab" in the arguments, refetches the list and restyles the tab texts; reselecting the current
 * tab does nothing.
 */
package app.savings

import app.savings.WaysToSaveFragment.Companion.WaysToSaveTab
import app.util.updateTabTextStyles
import com.google.android.material.tabs.TabLayout
import com.pelnelio.ugi.R

class WaysToSaveTabListener(val fragment: WaysToSaveFragment) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        fragment.sortIndex = -1
        fragment.selectedTab = tab?.tag as WaysToSaveTab
        fragment.arguments?.putInt("Tab", fragment.selectedTab.code)
        fragment.fetchWaysToSave()
        updateTabTextStyles(fragment.requireView().findViewById(R.id.tlWaysToSaveList))
    }


    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {

    }

}

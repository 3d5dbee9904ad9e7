/*
 * On tab selection, stores the tab's GoalTab tag in fragment.tab, shows the matching list, then
 * restyles the tab texts; a null tab or a non-GoalTab tag makes the cast throw.
 */
package app.savings

import app.util.updateTabTextStyles
import com.google.android.material.tabs.TabLayout
import com.pelnelio.ugi.R

class AnnualGoalTabListener(val fragment: AnnualGoalFragment) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        fragment.tab = tab?.tag as GoalTab
        when (fragment.tab) {
            GoalTab.ANNUAL -> fragment.showSavingTips()
            GoalTab.TIP -> fragment.showEnlistedTips()
        }
        updateTabTextStyles(fragment.requireView().findViewById(R.id.tlWaysToSaveList))
    }


    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {

    }

}

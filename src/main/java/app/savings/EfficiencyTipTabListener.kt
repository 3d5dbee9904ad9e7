/*
 * Passes each selected or reselected tab's EfficiencyTipGoal tag to
 * EfficiencyTipsFragment.onTabSelected; a reselection also refreshes the tab text styles of the
 * fragment's tlEfficiencyTips layout.
 */
package app.savings

import app.data.EfficiencyTipGoal
import app.util.updateTabTextStyles
import com.google.android.material.tabs.TabLayout
import com.pelnelio.ugi.R

internal class EfficiencyTipTabListener(
    val fragment: EfficiencyTipsFragment
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Every tab must carry an EfficiencyTipGoal as its tag, or this cast throws.
        val tabDetails = tab?.tag as EfficiencyTipGoal
        EfficiencyTipsFragment.onTabSelected(fragment, tabDetails)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        val tabDetails = tab?.tag as EfficiencyTipGoal
        EfficiencyTipsFragment.onTabSelected(fragment, tabDetails)
        fragment.requireView().findViewById<TabLayout>(R.id.tlEfficiencyTips)
            .updateTabTextStyles()
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {

    }
}

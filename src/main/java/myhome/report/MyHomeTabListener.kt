/*
 * Keeps the home report fragment in step with its tabs. Selecting or reselecting a tab sets the
 * usage type from the tab's tag, then refetches the report and rebuilds the list.
 */
package myhome.report

import app.util.updateTabTextStyles
import com.google.android.material.tabs.TabLayout
import com.pelnelio.ugi.R

class MyHomeTabListener(private val fragment: MyHomeReportFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Every tab's tag must be a UsageType; a null tab or any other tag makes this cast throw.
        fragment.usageType = tab?.tag as UsageType
        fragment.fetchEnergyEfficiencyReport()
        fragment.setupReportList()
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        fragment.usageType = tab?.tag as UsageType
        fragment.fetchEnergyEfficiencyReport()
        fragment.setupReportList()

        val tabLayout = fragment.requireView().findViewById<TabLayout>(R.id.tlHomeReport)
        // Only reselection refreshes the tab text styles.
        tabLayout.updateTabTextStyles()
    }
    override fun onTabUnselected(tab: TabLayout.Tab?) {
        // No op
    }
}

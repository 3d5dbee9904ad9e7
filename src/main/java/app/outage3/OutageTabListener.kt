/*
 * Passes tab-bar events to OutageFragment: the OutageType tag of a selected or reselected tab
 * becomes the fragment's selected tab, and unselect events are ignored.
 */
package app.outage3

import com.google.android.material.tabs.TabLayout
import com.pelnelio.ugi.R
import app.util.updateTabTextStyles

class OutageTabListener(private val outageFragment: OutageFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        this.outageFragment.selectTab(tab?.tag as OutageType)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    /**
     * Reselecting a tab also reapplies the text styles across the whole tab layout.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {
        this.outageFragment.selectTab(tab?.tag as OutageType)
        val tabLayout = outageFragment.requireView().findViewById<TabLayout>(R.id.tlOutage)
        tabLayout.updateTabTextStyles()
    }
}

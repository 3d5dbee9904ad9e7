/*
 * Restores the unfiltered outage view when the search field becomes blank. In list mode it gives
 * the list fragment the full cached set for its selected tab. In any other mode it zooms the map
 * to the whole outage list for the selected tab. Non-blank text is ignored here; filtering happens
 * only through the editor action.
 */
package app.outage3

import android.text.Editable
import android.text.TextWatcher
import app.util.isBlank
import map.OutageMapSearchFilter
import map.OutageSearchFilterListener

class SearchTextWatcher(
    private val outageFragment: OutageFragment
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val searchStr = s?.toString() ?: ""
        // Only a blank field acts, for example after the user clears the text; typing a query
        // keeps the current view until the search action runs.
        if (searchStr.isBlank()) {
            // view mode 2 shows the outage list, any other mode the map
            if (outageFragment.viewMode == 2) {
                val listFrag = outageFragment.listFragment
                if (listFrag is OutageSearchFilterListener) {
                    outageFragment.showCurrentTab = listFrag.isCurrentSelected
                    if (outageFragment.showCurrentTab) {
                        listFrag.setupAdapter(OutageFragment.cachedOutages)
                    } else listFrag.setupAdapter(OutageFragment.cachedSearchResults)
                }
            } else {
                val mapFrag = outageFragment.mapFragment
                if (mapFrag is OutageMapSearchFilter) {
                    outageFragment.showPlannedTab = mapFrag.isCurrentTabSelected()
                    val outageData = if (outageFragment.showPlannedTab) {
                        outageFragment.outageState.current?.outageList
                    } else outageFragment.outageState.planned?.outageList

                    if (outageFragment.showPlannedTab) {
                        // outageData may be null when that state has not been loaded, and it is
                        // passed on unchanged.
                        mapFrag.zoomToOutages(outageData)
                    } else mapFrag.zoomToOutages(outageData)
                }
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {}
}

/*
 * Runs the search when the keyboard's Done or Search action fires in the outage screen's search
 * field. It reads the query from the fragment's edtSearch view and shows an alert if the query is
 * empty. Otherwise it branches on viewMode. The list branch filters the cached outage groups for
 * the list fragment's selected tab and shows the result only if some group has a child. The map
 * branch filters the outage list from outageState and zooms the map to the matches. In every case
 * it first copies the chosen tab into the fragment's state, and it shows an alert when nothing
 * matches.
 */
package app.outage3

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.pelnelio.scm.application.widget.SCMEditText
import com.pelnelio.ugi.R
import app.util.ScmAlertDialog
import app.util.hideKeyboard
import map.OutageMapSearchFilter
import map.OutageSearchFilterListener

class SearchEditorActionListener(
    private val outageFragment: OutageFragment
) : TextView.OnEditorActionListener {
    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        var handled = false
        // Any other action, such as Next, leaves handled false, so the editor's default handling
        // still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {
            handled = true
            val searchEdt = outageFragment.view?.findViewById<SCMEditText>(R.id.edtSearch)
            val searchStr = searchEdt?.text.toString()
            // Only a fully empty string counts as missing; whitespace-only text goes on to
            // filtering.
            if (searchStr.isEmpty()) {
                ScmAlertDialog
                    .show2(
                        outageFragment.getMlString(R.string.ML_Outages_ErrMsg_EnterCityZip),
                        outageFragment.requireActivity()
                    )
                outageFragment.activity?.hideKeyboard()
            } else {
                val searchText = searchEdt?.text.toString()
                // view mode 2 shows the outage list, any other mode the map
                if (outageFragment.viewMode == 2) {
                    val listFrag = outageFragment.listFragment
                    if (listFrag is OutageSearchFilterListener) {
                        // The selected tab is copied into the fragment before filtering, so later
                        // readers of showCurrentTab see the tab this search used.
                        outageFragment.showCurrentTab = listFrag.isCurrentSelected
                        var isOutageAvailable = false
                        val filteredOutages = if (outageFragment.showCurrentTab)
                            outageFragment.filterGroupsByQuery(searchText, OutageFragment.cachedOutages)
                        else outageFragment.filterGroupsByQuery(searchText, OutageFragment.cachedSearchResults)
                        // A match needs at least one group with a child; groups that come back
                        // with empty children count as no results.
                        for (index in filteredOutages.indices) {
                            if (filteredOutages[index].children.size > 0) {
                                isOutageAvailable = true
                                break
                            }
                        }
                        handled =
                            if (isOutageAvailable) {
                                // The keyboard is left open on this path; the map success path and
                                // the alert paths hide it.
                                listFrag.setupAdapter(filteredOutages)
                                true
                            } else {
                                ScmAlertDialog
                                    .show2(
                                        outageFragment.getMlString(R.string.ML_CountryZipCode_outside),
                                        outageFragment.requireActivity()
                                    )
                                outageFragment.activity?.hideKeyboard()
                                true
                            }
                    }
                } else {
                    val mapFrag = outageFragment.mapFragment
                    if (mapFrag is OutageMapSearchFilter) {
                        // showPlannedTab takes the map fragment's isCurrentTabSelected value, and
                        // the source list and message below are chosen by that flag.
                        outageFragment.showPlannedTab = mapFrag.isCurrentTabSelected()
                        // The source is current?.outageList for the planned tab and planned?.outageList otherwise. Either may be
                        // null when that state has not been loaded.
                        val filteredOutages = outageFragment.filterOutagesByQuery(
                            searchText,
                            if (outageFragment.showPlannedTab) {
                                outageFragment.outageState.current?.outageList
                            } else {
                                outageFragment.outageState.planned?.outageList
                            }
                        )
                        // Any non-empty result zooms the map to all matched outages at once.
                        handled = if (filteredOutages.isNotEmpty()) {
                            mapFrag.zoomToOutages(filteredOutages)
                            outageFragment.activity?.hideKeyboard()
                            true
                        } else {
                            // When showPlannedTab is true the alert is NoOutages, otherwise
                            // NoPlannedOutages.
                            ScmAlertDialog.show2(
                                if (outageFragment.showPlannedTab) outageFragment.getMlString(R.string.ML_Outages_ErrMsg_NoOutages)
                                else outageFragment.getMlString(R.string.ML_Outages_ErrMsg_NoPlannedOutages),
                                outageFragment.requireActivity()
                            )
                            outageFragment.activity?.hideKeyboard()
                            true
                        }
                    }
                }
            }
        }
        return handled
    }
}

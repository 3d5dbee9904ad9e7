/*
 * Handles the keyboard's done and search actions for two kinds of screen, chosen by mode. Mode 0
 * filters the owning MellaVexFragment's loaded payment locations by city or zip code and pushes
 * the hits to its list and map children. Any other mode hands the query to a
 * ChargingStationsFragment's view model. Both branches show an alert for an empty query, and the
 * return value tells the editor whether the action was handled.
 */
package app.payment2

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo.IME_ACTION_DONE
import android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.billing.MellaVex
import app.filepicker.BaseFragment
import app.util.ScmAlertDialog
import app.util.hideKeyboard
import app.util.hideKeyboard as hideKeyboardFromActivity
import com.pelnelio.scm.application.widget.SCMEditText
import com.pelnelio.ugi.R
import electricvehicle.ui.ChargingStationsFragment
import java.util.Locale

/**
 * Mode 0 requires the owner to be a MellaVexFragment. Any other mode requires a
 * ChargingStationsFragment, or the cast in onEditorAction throws.
 */
class SearchActionListener(owner: BaseFragment, mode: Int) : TextView.OnEditorActionListener {
    val owner: BaseFragment
    val mode: Int

    init{
        this.owner = owner
        this.mode = mode
    }

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when(mode){
            0 -> {
                var isActionPerformed = false
                var isChanged = false

                val fragment = owner as MellaVexFragment

                // Any other action id returns false, so the action is left unconsumed.
                if (actionId == IME_ACTION_DONE || actionId == IME_ACTION_SEARCH) {
                    isActionPerformed = true
                    val editSearch =
                        fragment.requireView().findViewById<CoordinatorLayout>(R.id.containerLayout)
                    editSearch.hideKeyboard()

                    val search = fragment.requireView().findViewById<SCMEditText>(R.id.edtSearch)?.text.toString()

                    // The check is isEmpty, not blank, so a query made only of spaces goes on to
                    // matching.
                    if (search.isEmpty()) {
                        ScmAlertDialog.show2(
                            message = fragment.getMlString(R.string.ML_Outages_ErrMsg_EnterCityZip),
                            activity = fragment.requireActivity()
                        )
                    } else {
                        // A location matches when the lowercased query equals its city name
                        // ignoring case, or equals its zip code exactly. For example, "Austin"
                        // becomes "austin" and matches city "AUSTIN", and "73301" matches zip
                        // "73301". A zip holding uppercase letters cannot match, since the query
                        // is lowercased.
                        val lowerSearch =
                            fragment.requireView().findViewById<SCMEditText>(R.id.edtSearch)?.text.toString().lowercase(
                                Locale.getDefault()
                            )
                        val data: ArrayList<MellaVex> = arrayListOf()
                        fragment.paymentLocations?.forEachIndexed { index, mellaVex ->
                            if (lowerSearch.equals(
                                    fragment.paymentLocations?.get(index)?.cityName?.lowercase(
                                        Locale.getDefault()
                                    ),
                                    true
                                ) || lowerSearch == fragment.paymentLocations?.get(
                                    index
                                )?.zipCode
                            ) {
                                data.add(fragment.paymentLocations!![index])
                                // Each hit goes both to data, which is sent to the children, and
                                // to the fragment's searchResults.
                                fragment.searchResults?.add(fragment.paymentLocations!![index])
                                isChanged = true
                            }
                        }

                        if (isChanged) {
                            // Both children get the same hits; only the order differs, with the
                            // currently hidden child updated first.
                            if (fragment.viewMode == ViewMode.MODE_MAP) {
                                if (fragment.listFragment is MellaVexListCallback)
                                    (fragment.listFragment as MellaVexListCallback).updateLocations(
                                        data
                                    )
                                // isChanged is true on this path, so the map is asked to zoom to
                                // the hits.
                                fragment.updateMap(isChanged, data, fragment.paymentLocations)
                            } else {
                                fragment.updateMap(isChanged, data, fragment.paymentLocations)
                                if (fragment.listFragment is MellaVexListCallback)
                                    (fragment.listFragment as MellaVexListCallback).updateLocations(
                                        data
                                    )
                            }
                        }

                        // When no city or zip matched, the children keep their previous data and
                        // only the alert appears.
                        if (!isChanged) {
                            ScmAlertDialog.show2(
                                message = fragment.getMlString(R.string.ML_Billing_MellaVex_NoData),
                                activity = fragment.requireActivity()
                            )
                        }
                    }
                }
                return isActionPerformed
            }
            else -> {
                // This branch does no local filtering; the search is left to the view model.
                val fragment = owner as ChargingStationsFragment

                var isActionPerformed = false
                if (actionId == IME_ACTION_DONE || actionId == IME_ACTION_SEARCH) {
                    val newQuery =
                        fragment.requireView().findViewById<SCMEditText>(R.id.edtSearch)?.text.toString()
                    if (newQuery.isEmpty()) {
                        ScmAlertDialog.show2(
                            message = fragment.getMlString(R.string.ML_ENTER_VALID_CITY_ZIP_CODE),
                            activity = fragment.requireActivity()
                        )

                        fragment.activity?.hideKeyboardFromActivity()
                    } else {
                        fragment.dismissProgress()
                        fragment.viewModel.searchChargingStations(newQuery)
                    }
                    // Set for both empty and non-empty queries, so done or search is always
                    // consumed here.
                    isActionPerformed = true
                }
                return isActionPerformed
            }
        }
    }
}

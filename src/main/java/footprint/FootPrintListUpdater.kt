/*
 * Applies the options the user picked to the footprint fragment's places and pushes the result to
 * its map and list children. The source list is the filtered response's places when that holds
 * any, else the full response's places, else an empty list. For each selected option, it adds
 * every place whose locationTypeId, as a string, equals the option id. The results are collected
 * in the fragment's shared filteredLocations list, which is cleared first.
 */
package footprint

import app.place.PlaceLocation
import app.ui.options.OptionBase
import app.ui.options.OptionsLoadListener
import listeners2.FootPrintListCallback
import listeners2.FootPrintMapCallback

class FootPrintListUpdater(private val fragment: FootPrintFragment) : OptionsLoadListener {
    override fun onOptionsLoaded(options: ArrayList<OptionBase>) {
        fragment.selectedTypes?.clear()
        fragment.selectedTypes = options
        fragment.showView(fragment.viewMode)
        fragment.filteredLocations.clear()
        val shownList: MutableList<PlaceLocation?> = ArrayList<PlaceLocation?>()
        // Prefer the filtered response when it holds locations
        val list =
            if (fragment.filteredResponse.places != null && !fragment.filteredResponse.places!!.isEmpty()) fragment.filteredResponse.places!!
            else (
                if (fragment.footPrintResponse.places != null) fragment.footPrintResponse.places!!
                else ArrayList<PlaceLocation?>())

        val typeCount = if (fragment.selectedTypes != null) fragment.selectedTypes!!.size else 0
        // Selected options form the outer loop, so results follow option order and then source
        // order; with options "3","1" and places typed 1,3,1 the result is the type-3 place, then
        // the two type-1 places.
        for (i in 0..<typeCount) {
            val s = fragment.selectedTypes?.get(i)?.getOptionId()
            val listSize = list.size
            for (j in 0..<listSize) {
                val location = list.get(j)
                // The type id is compared as text, so id 3 matches option id "3".
                if (location?.locationTypeId.toString() == s) {
                    val matched = list.get(j)
                    if (matched != null) {
                        fragment.filteredLocations.add(matched)
                    }
                }
            }
        }

        // When nothing matches, neither child is told, so the map and list keep showing what they
        // had.
        if (!fragment.filteredLocations.isEmpty()) {
            val filtered: ArrayList<PlaceLocation?> = fragment.filteredLocations

            val map = fragment.mapFragment
            if (map is FootPrintMapCallback) {
                (map as FootPrintMapCallback).onLocationsUpdated(filtered)
            }

            val list2 = fragment.listFragment
            if (list2 is FootPrintListCallback) {
                (list2 as FootPrintListCallback).refreshLocations(filtered)
            }
        }
    }
}

/*
 * Groups the legend sheet's view, its optional bottom-sheet behaviour and the count view so they
 * travel as one object.
 */
package app.legend

import android.content.Context
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelnelio.ugi.R

/**
 * The legend sheet under the footprint map: the sheet view, its bottom-sheet behaviour and
 * the text view that shows how many locations the map holds (FootPrintMapFragment sets it).
 */
class LegendBottomSheet(val context: Context, val sheetView: View, val behavior: BottomSheetBehavior<View?>?) {
    /**
     * Looked up once at construction; null when sheetView has no tvLegendCount child.
     */
    val countView: View? = sheetView.findViewById(R.id.tvLegendCount)
}

/*
 * Resets the payment-location search when the field is cleared. A blank text removes the search
 * results from the list child and returns the map to all locations without zooming.
 */
package app.payment2

import android.text.Editable
import android.text.TextWatcher
import app.util.isBlank

class SearchTextWatcher(fragment: MellaVexFragment) : TextWatcher {
    val fragment: MellaVexFragment

    init {
        this.fragment = fragment
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        // A null sequence is treated as empty, so it also counts as blank.
        val newText = (p0 ?: "").toString()
        if (newText.isBlank()) {

            if (fragment.listFragment is MellaVexListCallback)
                (fragment.listFragment as MellaVexListCallback).updateLocations(null)

            if (fragment.mapFragment is MellaVexMapCallback)
                (fragment.mapFragment as MellaVexMapCallback)
                    .updateCameraBounds(
                        zoomToLocation = false,
                        null,
                        fragment.paymentLocations
                    )
        }
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

    override fun afterTextChanged(p0: Editable?) {}
}

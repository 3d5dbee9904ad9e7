/*
 * An extension callable from any BaseFragment that restyles the passed CardView in place, taking
 * its sizes and colour from the card's own resources and theme.
 */
package app.onboarding

import android.util.TypedValue
import androidx.cardview.widget.CardView
import app.filepicker.BaseFragment
import com.pelnelio.ugi.R

/**
 * The onboarding pages' picture card: rounded corners, a small elevation and the theme's card
 * background (scmCardBackgroundColor) when the theme sets one.
 */
fun BaseFragment.styleCard(card: CardView) {
    val density = card.resources.displayMetrics.density
    // The dp values become pixels by the display density; at density 2.0 the radius is 24px and
    // the elevation 8px.
    card.radius = 12 * density
    card.cardElevation = 4 * density
    val value = TypedValue()
    // The resolved value is used only if its type is a colour int. A non-colour type or an unset
    // attribute leaves the card's current background.
    if (card.context.theme.resolveAttribute(R.attr.scmCardBackgroundColor, value, true) &&
        value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT
    ) {
        card.setCardBackgroundColor(value.data)
    }
}

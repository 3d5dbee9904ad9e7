/*
 * Replaces a view's background with an oval filled with one colour, resolved from a colour
 * resource id.
 */
package app.savings

import android.view.View
import androidx.core.content.ContextCompat
import graphics.ColorDrawableBuilder

/** The rank badges of the efficiency screens: a filled circle of the given colour behind the text. */
fun View.setCircleShape(colorRes: Int) {
    val builder = ColorDrawableBuilder()
    builder.attrs.solidColor = ContextCompat.getColor(context, colorRes)
    background = builder.setOval().build()
}

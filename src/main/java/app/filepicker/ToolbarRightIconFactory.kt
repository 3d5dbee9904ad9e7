package app.filepicker

import android.view.View
import androidx.core.content.ContextCompat
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.ugi.R

/**
 * ToolbarRightIcon as Kotlin callers build it, with named arguments: icon text, click listener,
 * isTextBelow (the icon's importantForAccessibility mode), text (its label / description), icon
 * size and colour (defaults: int_15, toolbar_controller_color; null colour = the default).
 */
fun ToolbarRightIcon(
    icon: String,
    listener: View.OnClickListener? = null,
    isTextBelow: Int = 2,
    text: String = "",
    iconSize: Int = GlobalAccess.getAppContext().resources.getInteger(R.integer.int_15),
    iconColor: Int? = null
): ToolbarRightIcon = ToolbarRightIcon(
    icon, listener, isTextBelow, text, iconSize,
    iconColor ?: ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.toolbar_controller_color), 0
)

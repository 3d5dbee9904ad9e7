/*
 * Applies a ToolbarConfig to the toolbar found under the given view, or under the activity's decor
 * view when none is passed, and returns with no change when no toolbar is found. Every part it
 * touches is reset on each call, so applying a second config to the same toolbar replaces the
 * first rather than adding to it; the right icons and search row are then built by
 * RightIconBinder.bindAll from the same config.
 */
package toolbar

import android.app.Activity
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.filepicker.ToolbarConfig
import app.filepicker.ToolbarRightIcon
import com.pelnelio.ugi.R

/**
 * Shows a ToolbarConfig in the toolbar views of layout_toolbar (included by the activities' layouts,
 * or by a dialog's view): colour, left icon, centre text and the right icons with their search row.
 */
object LazyFactory {
    @JvmStatic
    @JvmOverloads
    fun setupToolbar(activity: Activity, config: ToolbarConfig, view: View? = null) {
        val toolbar = (view ?: activity.window.decorView).findViewById<View>(R.id.toolbar) ?: return
        toolbar.visibility = View.VISIBLE
        // toolbarColor is a colour resource id resolved here, whereas toolbarIconColor below is
        // already a colour value.
        toolbar.setBackgroundColor(ContextCompat.getColor(activity, config.toolbarColor))

        val leftIcon = toolbar.findViewById<TextView>(R.id.tvToolbarLeftIcon)
        leftIcon.visibility = if (config.hasLeftIcon) View.VISIBLE else View.GONE
        leftIcon.text = config.leftIconText
        leftIcon.setTextColor(config.toolbarIconColor)
        leftIcon.contentDescription = config.leftIconAccessibilityText
        leftIcon.importantForAccessibility = config.leftIconMode
        leftIcon.setOnClickListener(config.leftIconClickListener)

        val title = toolbar.findViewById<TextView>(R.id.tvToolbarTitle)
        title.text = if (config.hasCenterText) config.centerText else ""
        title.importantForAccessibility = config.centerTextMode
        // An empty accessibility text falls back to the title just shown.
        title.contentDescription = config.toolbarAccessibilityText.ifEmpty { title.text }
        // A title that opens something (the account picker of BaseFragment.createAccountToolbar) takes the config's click.
        title.setOnClickListener(if (config.centerTextEnabled) config.navigationClickListener else null)
        title.isClickable = config.centerTextEnabled

        val rightIcons = toolbar.findViewById<LinearLayout>(R.id.llToolbarRightIcons)
        // Cleared first so icons from an earlier config do not pile up.
        rightIcons.removeAllViews()
        val layoutToolBar = toolbar.findViewById<View>(R.id.layoutToolBar)
        val layoutSearch = toolbar.findViewById<View>(R.id.layoutToolbarSearch)
        // The plain bar starts visible and the search row hidden before bindAll receives both.
        layoutToolBar.visibility = View.VISIBLE
        layoutSearch.visibility = View.GONE
        ToolbarRightIcon.RightIconBinder.bindAll(
            activity, rightIcons, layoutToolBar, layoutSearch,
            toolbar.findViewById(R.id.tvToolbarSearchClose),
            toolbar.findViewById<AutoCompleteTextView>(R.id.actvToolbarSearch), config
        )
    }
}

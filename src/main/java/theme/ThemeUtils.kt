package theme

import android.content.Context
import app.chart.ChartUtils
import com.pelnelio.ugi.R

/** Theme colours the option rows' backgrounds read (app/option and app/chooser OptionViewHolder). */
object ThemeUtils {
    /** The colour the theme attribute [attr] resolves to (0, transparent, when the theme doesn't set it). */
    @JvmStatic fun resolveColorAttr(context: Context, attr: Int): Int = ChartUtils.getThemeColor(context, attr)

    /** A row's border when not selected: the window background colour, so only the selected border shows. */
    @JvmStatic fun getStrokeColor(context: Context): Int = resolveColorAttr(context, android.R.attr.colorBackground)

    /** The theme's accent colour (colorAccent). */
    @JvmStatic fun getAccentColor(context: Context): Int = resolveColorAttr(context, R.attr.colorAccent)
}

/*
 * Loads the Open Sans regular and bold fonts from resources for chart text. The functions without
 * arguments load through the application context from GlobalAccess, and getTypeface loads through
 * the caller's context. The alias functions only forward to regularTypeface and boldTypeface.
 */
package app.chart

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.ugi.R

/** Typefaces of the chart labels and legends (the app's Open Sans fonts). */
object FontUtils {
    /**
     * Every call asks ResourcesCompat again, and nothing here keeps the Typeface between calls.
     */
    @JvmStatic
    fun regularTypeface(): Typeface? = ResourcesCompat.getFont(GlobalAccess.getAppContext(), R.font.opensans_regular)

    @JvmStatic
    fun boldTypeface(): Typeface? = ResourcesCompat.getFont(GlobalAccess.getAppContext(), R.font.opensans_bold)

    /** The regular typeface for labels drawn at [textSize] sp (the size is the chart's to apply). */
    @JvmStatic
    fun getTypeface(context: Context, textSize: Int): Typeface? = ResourcesCompat.getFont(context, R.font.opensans_regular)
    // The names DispatchingObserver kind 16 calls.
    @JvmStatic fun getRegularFont(): Typeface? = regularTypeface()
    @JvmStatic fun getBoldFont(): Typeface? = boldTypeface()
    /** A chart text size of [sp], scaled by the user's font scale (charts take sizes in dp). */
    @JvmStatic fun getScaledTextSize(context: Context, sp: Int): Float = sp * context.resources.configuration.fontScale
}

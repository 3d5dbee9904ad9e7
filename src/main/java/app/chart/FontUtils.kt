package app.chart

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.ugi.R

/** Typefaces of the chart labels and legends (the app's Open Sans fonts). */
object FontUtils {
    @JvmStatic
    fun regularTypeface(): Typeface? = ResourcesCompat.getFont(GlobalAccess.getAppContext(), R.font.opensans_regular)

    @JvmStatic
    fun boldTypeface(): Typeface? = ResourcesCompat.getFont(GlobalAccess.getAppContext(), R.font.opensans_bold)

    /** The regular typeface for labels drawn at [textSize] sp (the size is the chart's to apply). */
    @JvmStatic
    fun getTypeface(context: Context, textSize: Int): Typeface? = ResourcesCompat.getFont(context, R.font.opensans_regular)
}

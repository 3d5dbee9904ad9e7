package app.pdf

import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.ugi.R

/** The app's text typefaces for form labels: headings in the medium weight, other labels regular. */
object FontIconConstants {
    @JvmStatic
    val mediumTypeFace: Typeface by lazy { Typeface.create("sans-serif-medium", Typeface.NORMAL) }

    @JvmStatic
    val normalTypeFace: Typeface? by lazy { ResourcesCompat.getFont(GlobalAccess.getAppContext(), R.font.opensans_regular) }
}

/*
 * Supplies the text typefaces and a key-to-font-resource table that views and charts read their
 * fonts from. The two typefaces are built lazily on first read: one from the system
 * sans-serif-medium family, one loaded from a bundled font through the application context. The
 * table is one HashMap reachable under three field names, so a put through fontMap or fontResIds
 * changes what getTypeface returns. getTypeface turns a key into a font resource through the
 * table, then into a Typeface; an unknown key gives null.
 */
package app.pdf

import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.ugi.R

/** The app's text typefaces for form labels: headings in the medium weight, other labels regular. */
object FontIconConstants {
    @JvmStatic
    val mediumTypeFace: Typeface by lazy { Typeface.create("sans-serif-medium", Typeface.NORMAL) }

    /**
     * Nullable because ResourcesCompat.getFont can return null. Being lazy, it needs the
     * application context to be available by the first read.
     */
    @JvmStatic
    val normalTypeFace: Typeface? by lazy { ResourcesCompat.getFont(GlobalAccess.getAppContext(), R.font.opensans_regular) }

    /** The font table (key -> font resource) views look their font up in: 2 = the icon font (menu icons),
     *  12 = regular text (radio buttons), 20 = bold text (buttons, pass code; SCMButton reads it unguarded).
     *  Nothing fills it in the sources: it holds the app's three fonts. fontResIds is the same table. */
    @JvmField
    val fontResources: HashMap<Int, Int> = hashMapOf(2 to R.font.scmfonts_10, 12 to R.font.opensans_regular, 20 to R.font.opensans_bold)

    @JvmField
    val fontResIds: HashMap<Int, Int> = fontResources

    /** The same table as the core widgets name it (SCMButton, SCMRadioButton). */
    @JvmField
    val fontMap: HashMap<Int, Int> = fontResources

    /** The typeface registered under a key of the font table, or null when the table has none (ViewUtils.loadTypeface, the charts). */
    fun getTypeface(key: Int, context: android.content.Context): Typeface? =
        fontResources[key]?.let { ResourcesCompat.getFont(context, it) }
}

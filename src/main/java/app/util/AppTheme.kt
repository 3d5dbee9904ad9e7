/*
 * Gathers the app's styling helpers in one singleton: it resolves the configured theme and button
 * colours, builds drawables for buttons, cards, focus outlines and progress bars, styles windows
 * and text, and formats masked input. getThemeColor and getButtonColor read a stored preference
 * and, when it is empty, block on a ThemeConfigLoader and cache any value it returns; several
 * other helpers start from those colour strings. Resources come from GlobalAccess.getAppContext(),
 * so the application context must exist before any helper runs. Many members are aliases that
 * return the object itself or forward to another method under the name a caller uses.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.text.SpannableStringBuilder
import android.util.Base64
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import app.config.PreferenceHelper
import app.loader.ThemeConfigLoader
import app.model3.ThemeConfig
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMProgressBar
import com.pelnelio.ugi.R
import graphics.ColorDrawableBuilder
import graphics.DrawableState
import java.util.Locale
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import kotlin.math.roundToInt
import logging.ErrorLogger
import s1.KeyHolder

object AppTheme {

    /** The object itself, as Kotlin and Java callers name it (AppTheme.instance.x). */
    @JvmField val instance: AppTheme = this
    /** The theme colours/masks object as screens name it (AppTheme.IconStyles.x); getPrimaryColor() = the theme colour. */
    @JvmField val IconStyles: app.util.IconStyles = app.util.IconStyles
    fun getPrimaryColor(): String = getThemeColor()

    /**
     * Resolves the theme colour on each call, so the first call can wait on the config loader when
     * no colour is stored yet.
     */
    fun applyThemeTextColor(vararg textViews: TextView) {
        setTextColors(getThemeColor(), *textViews)
    }

    fun setTextColors(color: String, vararg textViews: TextView) {
        try {
            // The string is parsed once before the loop, so one that toColorInt cannot parse
            // throws here and is logged before any view changes.
            val colorInt = color.toColorInt()
            textViews.forEach { textView ->
                textView.setTextColor(colorInt)
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }


    /**
     * With a resource id, draws that resource behind the whole window under a transparent status
     * bar and picks the icon colour from the resource; with -1, paints the status bar in the theme
     * colour and resets the system UI flags to 0, which keeps light icons.
     */
    fun applyWindowStyle(activity: Activity, drawableResId: Int) {
        val window = activity.window

        // Ensure we can set the status bar and navigation bar colors
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // A translucent status bar ignores statusBarColor, so that flag is cleared before any
        // colour is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        // Set status bar color; -1 means no background resource was given
        if (drawableResId != -1) {
            window.statusBarColor =
                ContextCompat.getColor(activity, android.R.color.transparent) // Ensure no color overlay on the status bar
            window.setBackgroundDrawableResource(drawableResId) // Apply the drawable to the entire window

            // Check whether the resource resolves to a color and adjust the status bar icons accordingly
            val canResolveColor = try {
                ContextCompat.getColor(activity, drawableResId)
                true
            } catch (e: Exception) {
                false
            }
            if (canResolveColor) {
                // isLightColor is true at luminance 0.2 or less, so this branch runs for lighter
                // colours: #FFFFFF (luminance 1.0) gets dark icons, while #000000 (0.0) skips it
                // and leaves systemUiVisibility as it was.
                if (!isLightColor((ContextCompat.getColor(activity, drawableResId)))) {
                    // For light backgrounds, set the status bar icons to dark color
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
            } else {
                // For other backgrounds, keep the icons light
                window.decorView.systemUiVisibility = 0
            }
        } else {
            window.statusBarColor = getThemeColor().toColorInt()
            window.decorView.systemUiVisibility = 0
        }

    }

    /**
     * Lower-cases the whole string in the default locale, then capitalises the first character of
     * each space-separated word: "HELLO wORLD" becomes "Hello World"; runs of spaces stay, because
     * the empty words between them pass through unchanged.
     */
    fun formatWords(value: String): String {
        val locale = Locale.getDefault()
        return value.lowercase(locale).split(" ").joinToString(" ") { it.replaceFirstChar(Char::titlecase) }
    }

    /**
     * Converts with the application's display metrics and truncates: 5 dp at density 1.5 is 7.5
     * px, which is returned as 7.
     */
    fun dpToPx(dp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            GlobalAccess.getAppContext().resources.displayMetrics
        ).toInt()
    }

    /** The names SegmentedGroup calls: getInstance() = this object, dimenToPx = getDimensionPx. */
    fun getInstance(): AppTheme = this
    fun dimenToPx(dimenRes: Int): Int = getDimensionPx(dimenRes)

    /** The object as Java callers name a companion (AppTheme.Companion.x). */
    @JvmField val Companion: AppTheme = this

    /** More names the billing/payment Java screens use: the object itself (HELPER, ICON_STYLES),
     *  the colour set (iconStyles), a string resource (getIconLabel/getStringResource), the theme colour
     *  (getColorHex/getPrimaryColorHex), the default end icon (the right arrow), a text mask and a
     *  title-cased label ("STATEMENT DATE" -> "Statement Date", as the bill summary's own titles). */
    @JvmField val HELPER: AppTheme = this
    @JvmField val ICON_STYLES: AppTheme = this
    @JvmField val iconStyles: IconStyles = IconStyles
    fun getIconLabel(resId: Int): String = getString(resId)
    fun getStringResource(resId: Int): String = getString(resId)
    fun getColorHex(): String = getThemeColor()
    fun getPrimaryColorHex(): String = getThemeColor()
    fun getDefaultIconCode(): String = getRightArrow()
    fun formatMask(text: String, pattern: String): String = keepMatchingChars(text, pattern)
    fun formatWithMask(text: String, pattern: String): String = keepMatchingChars(text, pattern)
    /**
     * A null label is treated as empty; the text is lower-cased in the default locale and split on
     * single spaces before each word goes through LowerCaseTransform.
     */
    fun formatLabel(text: String?): String =
        (text ?: "").lowercase(java.util.Locale.getDefault()).split(" ").joinToString(" ") { LowerCaseTransform.INSTANCE.invoke(it) }

    /** The accent (the configured button colour) the widgets tint checks, switches and cursors with. */
    fun getAccentColor(): String = getButtonColor()

    /** Whether a text colour is the platform default (the theme's textColorPrimary/Secondary/Tertiary, or black at any opacity, as the light themes' #DE000000), i.e. no colour was set in XML. */
    fun isDefaultColor(color: Int): Boolean {
        val context = GlobalAccess.getAppContext()
        val defaults = intArrayOf(android.R.attr.textColorPrimary, android.R.attr.textColorSecondary, android.R.attr.textColorTertiary)
            .map { attr ->
                val value = TypedValue()
                if (context.theme.resolveAttribute(attr, value, true)) {
                    // An attribute that points to a resource, such as a colour state list,
                    // contributes that list's default colour; an inline colour contributes
                    // value.data; an unresolved attribute yields null, which never equals an Int.
                    if (value.resourceId != 0) ContextCompat.getColorStateList(context, value.resourceId)?.defaultColor else value.data
                } else null
            }
        // Masking off alpha makes every pure black match, from 0x00000000 to #DE000000, before the
        // theme defaults are checked.
        return (color and 0xFFFFFF) == 0 || defaults.contains(color)
    }

    /**
     * Gives a view with the default text colour the theme's scmTextColorPrimary (unchanged when the theme has none);
     * an SCMButton gets its own rule instead, white on a dark base colour, black on a light one (SCMButton's border rule).
     */
    fun applyDefaultTextColor(view: TextView) {
        // Buttons return early, so the theme attribute below never overrides their contrast
        // colour.
        if (view is com.pelnelio.scm.application.widget.SCMButton) {
            view.setTextColor(getContrastColor(view.baseColor))
            return
        }
        val value = TypedValue()
        // A reference to a colour state list falls outside the colour-int type range, so it too
        // leaves the text colour untouched.
        if (view.context.theme.resolveAttribute(R.attr.scmTextColorPrimary, value, true) &&
            value.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) {
            view.setTextColor(value.data)
        }
    }

    /** The colour at the given opacity (0..1): adjustColor(Color.WHITE, 0.4f) is white at 40%. */
    fun adjustColor(color: Int, alpha: Float): Int =
        Color.argb((alpha * 255).roundToInt(), Color.red(color), Color.green(color), Color.blue(color))

    /** Whether a colour is dark (luminance at most 0.2, the same test as isLightColor, which names it the other way round). */
    fun isDarkColor(color: Int): Boolean = isLightColor(color)

    /** adjustColor under the name the option rows call. */
    fun applyAlpha(color: Int, alpha: Float): Int = adjustColor(color, alpha)

    /** A dimension resource in whole pixels (getDimensionPx under the name the option rows call). */
    fun getDimen(dimenRes: Int): Int = getDimensionPx(dimenRes)

    /** The icon colour: the accent (button) colour, as a hex string. */
    fun getIconColor(): String = getAccentColor()

    /** White text on a colour isLightColor accepts (a dark one), black on any other. */
    fun getContrastColor(color: Int): Int = if (isLightColor(color)) Color.WHITE else Color.BLACK

    /**
     * SCMButton's background: fill baseColor, an outline of borderWidth in strokeColor, corners of
     * cornerRadius (style 1 passes half the height: a pill), and while pressed the borderColor
     * overlay on top.
     */
    fun applyButtonStyle(button: TextView, baseColor: Int, borderColor: Int, borderWidth: Int, strokeColor: Int, cornerRadius: Int) {
        // The same shape object serves both states; when pressed the overlay is layered above it,
        // so the base only shows through where borderColor is translucent.
        val shape = GradientDrawable().apply {
            setColor(baseColor)
            this.cornerRadius = cornerRadius.toFloat()
            if (borderWidth > 0) setStroke(borderWidth, strokeColor)
        }
        val overlay = GradientDrawable().apply {
            setColor(borderColor)
            this.cornerRadius = cornerRadius.toFloat()
        }
        val background = StateListDrawable()
        // The pressed entry must come first: StateListDrawable takes the first matching entry, and
        // the empty state set on the next line matches every state.
        background.addState(intArrayOf(android.R.attr.state_pressed), LayerDrawable(arrayOf(shape, overlay)))
        background.addState(intArrayOf(), shape)
        button.background = background
    }

    fun getDimensionPx(dimenRes: Int): Int {
        // getDimension returns pixels as a float and toInt truncates, so 10.5 px becomes 10.
        return GlobalAccess.getAppContext().resources.getDimension(dimenRes).toInt()
    }


    fun getRightArrow(): String {
        return getString(R.string.scm_arrow_right)
    }

    private fun getString(stringRes: Int): String {
        return GlobalAccess.getAppContext().resources.getString(stringRes)
    }

    // True when the color's luminance is at most 0.2
    fun isLightColor(color: Int): Boolean {
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        // Weighted brightness scaled to 0..1, with alpha ignored: pure black gives 0 (true), pure
        // white 1.0 (false), and mid grey 0x808080 about 0.50 (false).
        val luminance = (0.299 * red + 0.587 * green + 0.114 * blue) / 255
        return 1 - luminance >= 0.8
    }


    /**
     * Rebuilds the progress drawable on every call, a grey rounded track under a clipped rounded
     * bar in the given colour, then sets the progress with the text listener attached; a null view
     * returns with nothing changed.
     */
    fun updateProgressBar(color: Int, view: View?, progress: Int) {
        view ?: return

        // progressTextSize is used only as the corner radius, 5 dp in pixels, for both the bar and
        // the track.
        val progressTextSize = dpToPx(5)
        val progressBar = view.findViewById<SCMProgressBar>(R.id.progressBar)
        val progressText = view.findViewById<TextView>(R.id.txtProgress)

        val shadowBuilder = ColorDrawableBuilder()
        shadowBuilder.setCornerRadius(progressTextSize)
        shadowBuilder.attrs.solidColor = color

        val shadowColorDrawable = shadowBuilder.build()

        // The same builder is reused with only solidColor changed, so the grey track gets the same
        // corner radius as the coloured bar.
        shadowBuilder.setCornerRadius(progressTextSize)
        shadowBuilder.attrs.solidColor =
            ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.md_grey_100)

        val progressBackground = shadowBuilder.build()

        // ClipDrawable shows its bar from the start edge in proportion to its level, where 0 shows
        // nothing and 10000 shows the full width over the track.
        val clipDrawable = ClipDrawable(
            shadowColorDrawable,
            Gravity.START,
            ClipDrawable.HORIZONTAL
        )

        val layerStates = arrayListOf(
            DrawableState(progressBackground),
            DrawableState(clipDrawable)
        )
        val layers = LayerDrawable(
            layerStates.map { it.drawable }.toTypedArray()
        )

        // Each layer fills the bounds with no inset; relative start and end insets are applied
        // only when the DrawableState gives one other than Int.MIN_VALUE.
        for (i in 0 until layerStates.size) {
            val layer = layerStates[i]
            layers.setLayerInset(i, 0, 0, 0, 0)
            if (layer.insetStart != Int.MIN_VALUE || layer.insetEnd != Int.MIN_VALUE) {
                layers.setLayerInsetRelative(i, layer.insetStart, 0, layer.insetEnd, 0)
            }
            layers.setId(i, i)
            layers.setLayerGravity(i, Gravity.NO_GRAVITY)
            layers.setLayerInsetStart(i, layer.insetStart)
            layers.setLayerInsetEnd(i, layer.insetEnd)
        }
        layers.paddingMode = LayerDrawable.PADDING_MODE_NEST
        layers.setPadding(0, 0, 0, 0)
        layers.setPaddingRelative(0, 0, 0, 0)
        // These ids replace the index ids from the loop: layer 0 becomes android.R.id.background
        // and layer 1 android.R.id.progress, the ids platform progress drawables use for the track
        // and the fill.
        layers.setId(0, android.R.id.background)
        layers.setId(1, android.R.id.progress)

        progressBar.setProgressDrawable(layers)
        // The listener is attached before setProgress so the text view can show the value set
        // here, as "<progress>%".
        progressBar.setOnProgressBarChangeListener(ProgressTextListener(progressText))
        progressBar.setProgress(progress, true)

    }

    /**
     * Removes from value every character that appears in the pattern once its '#' signs are taken
     * out, ignoring case: value "(555) 123" with pattern "(###) ###" loses "() " and gives
     * "555123".
     */
    private fun stripCharacters(value: String, pattern: String): String {
        if (value.isEmpty()) return ""
        val cleanedValueBuilder = StringBuilder()
        val replace = pattern.replace("#", "")
        var pI = 0
        val n = value.length
        value.forEach {
            val cv = it
            var cp: Char
            pI++
            if (!replace.contains(cv.toString(), true) && pI < n + 1) {
                cp = value[pI - 1]
                cleanedValueBuilder.append(cp)
            }
        }
        return cleanedValueBuilder.toString()
    }

    /**
     * Lays the stripped text over the pattern: each '#' position (as isHashChar tests) takes the
     * next letter or digit and drops non-alphanumeric characters before it, every other pattern
     * character is copied and consumes the next text character only when they are equal, and
     * output stops once the text runs out. With pattern "(###) ###-####", "5551234" becomes "(555)
     * 123-4".
     */
    fun keepMatchingChars(text: String, pattern: String): String {
        val strippedValue = stripCharacters(text, pattern)
        val spannableString = SpannableStringBuilder(strippedValue)
        if (strippedValue.isEmpty())
            return ""
        val updatedValue = StringBuilder()
        val characterListCopy = spannableString.toMutableList() as ArrayList<Char>
        pattern.forEach { patternChar ->
            if (characterListCopy.isEmpty()) return@forEach
            var nextFormattedChar = characterListCopy[0]
            // When no letter or digit remains, the iterator empties the list and the guard below
            // appends nothing.
            if (patternChar.isHashChar()) {
                if (!nextFormattedChar.isLetterOrDigit()) {
                    val iterator = characterListCopy.iterator()
                    while (iterator.hasNext()) {
                        nextFormattedChar = iterator.next()
                        if (nextFormattedChar.isLetterOrDigit()) {
                            break
                        } else {
                            iterator.remove()
                        }
                    }
                }
                if (characterListCopy.isNotEmpty()) {
                    updatedValue.append(nextFormattedChar)
                    characterListCopy.removeAt(0)
                }
            } else {
                updatedValue.append(patternChar)
                if (patternChar == nextFormattedChar) {
                    characterListCopy.removeAt(0)
                }
            }
        }
        spannableString.replace(0, spannableString.length, updatedValue, 0, updatedValue.length)
        return spannableString.toString()
    }

    fun encodeKeyParts(): Array<String> {
        val keyHolder = KeyHolder()
        val value = (keyHolder.first as String) + (keyHolder.second as String) + (keyHolder.third as String)
        val mask = ByteArray(value.length)
        val masked = ByteArray(value.length)
        val keyBytes = value.toByteArray(Charsets.UTF_8)
        for (i in value.indices) {
            mask[i] = 0
            masked[i] = (mask[i].toInt() xor keyBytes[i].toInt()).toByte()
        }
        val encoded1 = Base64.encodeToString(mask, Base64.DEFAULT)
        val encoded2 = Base64.encodeToString(masked, Base64.DEFAULT)
        return arrayOf(encoded1, encoded2)
    }

    /**
     * Tints the text cursor through reflection on TextView's private fields: it reads the cursor
     * drawable resource id, loads and tints that drawable, and stores it twice in the editor's
     * mCursorDrawable array. Any failure, such as a field missing on the running platform, is
     * caught and printed, and the cursor stays unchanged because the write comes last.
     */
    fun tintCursor(editText: EditText, @ColorInt color: Int) {
        try {
            val f = TextView::class.java.getDeclaredField("mCursorDrawableRes")
            f.isAccessible = true
            val drawableResId = f.getInt(editText)
            val editorField = TextView::class.java.getDeclaredField("mEditor")
            editorField.isAccessible = true
            val editor = editorField[editText]
            val drawable =
                ContextCompat.getDrawable(
                    editText.context,
                    drawableResId
                )
            // SRC_ATOP paints the colour only where the drawable has pixels, so its shape is kept;
            // Android Q and later use the BlendMode form, earlier versions the PorterDuff one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                drawable?.colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
            } else {
                drawable?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            }
            val drawables = arrayOf(drawable, drawable)
            val cursorField = editor.javaClass.getDeclaredField("mCursorDrawable")
            cursorField.isAccessible = true
            cursorField[editor] = drawables
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    /**
     * Gives a view a shadowed background in which the focused, active and default states each get
     * their own but identical drawable: a focusedStateColor fill with a stroke of width
     * strokeWidthDp in color and the given corner radius.
     */
    fun setFocusBackground(
        view: View,
        focusedStateColor: Int,
        shadowColor: Int,
        strokeWidthDp: Int,
        color: Int,
        cornerRadius: Int
    ) {
        val stateListDrawable = StateListDrawable()

        // Focused state
        stateListDrawable.addState(
            intArrayOf(android.R.attr.state_focused),
            createStrokedDrawable(strokeWidthDp, color, focusedStateColor, cornerRadius)
        )
        // Active state
        stateListDrawable.addState(
            intArrayOf(android.R.attr.state_active),
            createStrokedDrawable(strokeWidthDp, color, focusedStateColor, cornerRadius)
        )
        // Default (unfocused) state
        stateListDrawable.addState(
            intArrayOf(), createStrokedDrawable(strokeWidthDp, color, focusedStateColor, cornerRadius)
        )

        // A second builder wraps the state list and adds the shadow in shadowColor.
        val shadowDrawableBuilder =  ColorDrawableBuilder()
        shadowDrawableBuilder.setDrawable(stateListDrawable)
        shadowDrawableBuilder.attrs.hasShadow = true
        shadowDrawableBuilder.attrs.shadowColor = shadowColor
        view.background = shadowDrawableBuilder.build()
    }

    /**
     * Two equal gradient stops give a flat fill; any exception while building is printed and null
     * is returned in place of the drawable.
     */
    private fun createStrokedDrawable(strokeWidthDp: Int, color: Int, focusedStateColor: Int, cornerRadius: Int): GradientDrawable? {
        try {
            val gradientDrawable = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                    focusedStateColor,
                    focusedStateColor
                )
            )
            gradientDrawable.setStroke(strokeWidthDp, color)
            gradientDrawable.cornerRadius = cornerRadius.toFloat()
            return gradientDrawable
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Returns the attribute's raw data when it resolves, with references followed; an attribute
     * the theme lacks gives Color.WHITE.
     */
    fun resolveThemeColor(@AttrRes colorAttr: Int, context: Context): Int {
        val typedValue = TypedValue()
        val theme: Resources.Theme = context.theme
        return if (theme.resolveAttribute(colorAttr, typedValue, true)) {
            typedValue.data
        } else {
            Color.WHITE
        }
    }


    fun getThemeColorHex(): String {
        // Masking off alpha and formatting six hex digits gives #RRGGBB: 0xFF1E88E5 becomes
        // "#1E88E5", which toColorInt later reads back as opaque.
        val currentColorInt = GlobalAccess.getAppContext().resources.getColor(R.color.app_theme_color, null) and 0xFFFFFF
        return "#%06X".format(currentColorInt)
    }


    /**
     * Same #RRGGBB form as getThemeColorHex, built from the button colour resource.
     */
    fun getButtonColorHex(): String {
        val currentColorInt = GlobalAccess.getAppContext().resources.getColor(R.color.app_theme_button_color, null) and 0xFFFFFF
        return "#%06X".format(currentColorInt)
    }

    /**
     * Only an exact match with the opaque resource theme colour selects the configured theme
     * colour; every other value, including that colour at a lower alpha, gets the button colour.
     */
    fun getColorForTheme(color: Int): String {
        return if (color == getThemeColorHex().toColorInt())
            getThemeColor()
        else
            getButtonColor()
    }

    /**
     * Returns the stored button colour; when none is stored it runs ThemeConfigLoader(48) on a
     * one-off thread and blocks until it ends. A non-empty result is saved to the preference so
     * later calls skip the loader; otherwise the colour resource is returned without saving, so
     * the next call tries the loader again.
     */
    fun getButtonColor(): String {
        var color = PreferenceHelper.getPreference("com.pelnelio.scm.button_color", "") as String
        if (color.isEmptyValue()) {
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(ThemeConfigLoader(48))
            // shutdown still lets the submitted task finish and then lets the thread exit, so no
            // idle executor is left behind.
            executor.shutdown()
            // An interrupt or a loader exception is logged and treated as no value, which leads to
            // the resource colour.
            val config = try {
                future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
                null
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
                null
            }
            val fetchedColor = (config as ThemeConfig?)?.configValue
            color = if (fetchedColor.isNotEmptyValue()) {
                PreferenceHelper.setPreference("com.pelnelio.scm.button_color", fetchedColor)
                fetchedColor!!
            } else {
                getButtonColorHex()
            }
        }
        return color
    }

    /**
     * Same lookup as getButtonColor, with its own preference key and ThemeConfigLoader(50),
     * falling back to the theme colour resource.
     */
    fun getThemeColor(): String {
        var color = PreferenceHelper.getPreference("com.pelnelio.scm.theme_color", "") as String
        if (color.isEmptyValue()) {
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(ThemeConfigLoader(50))
            executor.shutdown()
            val config = try {
                future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
                null
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
                null
            }
            val fetchedColor = (config as ThemeConfig?)?.configValue
            color = if (fetchedColor.isNotEmptyValue()) {
                PreferenceHelper.setPreference("com.pelnelio.scm.theme_color", fetchedColor)
                fetchedColor!!
            } else {
                getThemeColorHex()
            }
        }
        return color
    }

    /**
     * Compares against the opaque resource colours only, not the stored preference values, so a
     * colour that came from the loader matches only when it equals a resource colour.
     */
    fun isThemeColor(color: Int): Boolean {
        return color == getThemeColorHex().toColorInt() || color == getButtonColorHex().toColorInt()
    }

    /**
     * Builds an inner drawable with the theme colour as selected and stroke colour, the stepper
     * and card theme colours, margin_1dp padding and card_corner_radius corners, then wraps it in
     * a shadowed drawable whose shadow depends on uiBackgroundColor.
     */
    fun createCardBackground(context: Context): Drawable? {
        // isThemeColor holds the theme colour as an int, opaque when the stored string has six hex
        // digits.
        val isThemeColor = getThemeColor().toColorInt()
        val cardBackgroundBuilder = ColorDrawableBuilder()
        with(cardBackgroundBuilder) {
            strokeSelectedColor = isThemeColor
            val stepperValue = TypedValue()
            context.theme.resolveAttribute(R.attr.scmStepperBackgroundColor, stepperValue, true)
            // An attribute that is not an inline colour falls back to -1, which as an ARGB int is
            // opaque white.
            attrs.backgroundColor =
                if (stepperValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) stepperValue.data else -1
            selectedColor = isThemeColor
            val cardValue = TypedValue()
            context.theme.resolveAttribute(R.attr.scmCardBackgroundColor, cardValue, true)
            attrs.solidColor =
                if (cardValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) cardValue.data else -1
            attrs.padding = getDimensionPx(R.dimen.margin_1dp)
            setCornerRadius(getDimensionPx(R.dimen.card_corner_radius))
        }
        val cardBackground = cardBackgroundBuilder.build()
        val uiBackgroundValue = TypedValue()
        context.theme.resolveAttribute(R.attr.uiBackgroundColor, uiBackgroundValue, true)
        val uiBackgroundColor =
            if (uiBackgroundValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) uiBackgroundValue.data else -1

        // isLightColor is true for a dark background: the shadow is then white at alpha 255 × 0.4
        // = 102; otherwise it is the theme colour with its alpha scaled by 0.2, so 255 becomes 51.
        // The -1 fallback is white and so takes the theme-colour branch.
        val uiShadow = uiBackgroundColor.run {
           isLightColor(this)
        }.let { isLight ->
            val shadowColor = if (isLight) Color.WHITE else isThemeColor
            shadowColor.withAlpha(if (isLight) .4f else .20f)
        }
        val builder = ColorDrawableBuilder()
        with(builder) {
            attrs.hasShadow = true
            setDrawable(cardBackground)
            attrs.shadowColor = uiShadow
        }
        return builder.build()
    }

    /**
     * Scales the existing alpha instead of replacing it as adjustColor does: alpha 128 × 0.4 =
     * 51.2 rounds to 51. Because it is declared inside the object, it can be called only where
     * AppTheme is in scope as a receiver.
     */
    fun Int.withAlpha(alphaMultiplier: Float): Int {
        // Get the original alpha and apply multiplier
        val newAlpha = (Color.alpha(this) * alphaMultiplier).roundToInt()
        return Color.argb(newAlpha, Color.red(this), Color.green(this), Color.blue(this))
    }

}

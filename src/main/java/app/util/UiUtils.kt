/*
 * Collects Android UI helpers. They parse text leniently into numbers and booleans, treat null,
 * blank and the literal "null" as no value, and format decimals. They also show and hide the
 * keyboard, toggle visibility, style ripples, tabs and the stepper from AppTheme colors and theme
 * attributes, build clickable spans, and XOR-encode text. Theme colors come either from AppTheme
 * strings parsed with Color.parseColor or from resolved theme attributes that fall back to white.
 * Top-level functions with a mask argument mirror Kotlin's default-argument bit for Java callers.
 * In the parsing and formatting forms, bit 1 replaces the passed value with the function's own
 * default.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Base64
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.get
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import crypto.FeatureFlags
import text.LinkifyHelper
import app.span.LinkSpan
import com.google.android.material.tabs.TabLayout
import com.pelnelio.scm.application.widget.SCMStepper
import com.pelnelio.ugi.R
import graphics.ColorDrawableBuilder
import java.text.DecimalFormat
import java.util.regex.Pattern

@JvmField
val commonPattern = Pattern.compile("", Pattern.CASE_INSENSITIVE or Pattern.MULTILINE or Pattern.DOTALL)

/**
 * Safely parse String to Int with default value
 */
fun String?.parseIntOr(default: Int): Int {
    return try {
        // Null and "" take the default without throwing. Any other text goes to toInt, which does
        // not trim, so " 5" and "12a" both throw and fall back to default.
        this?.takeIf { it.isNotEmpty() }?.toInt() ?: default
    } catch (e: NumberFormatException) {
        default
    }
}

/**
 * Safely parse String to Int with default value (0)
 */
fun String?.parseIntOrDefault(default: Int = 0): Int {
    return this.parseIntOr(default)
}

/**
 * Safely parse String to Long with default value
 */
fun String?.parseLongOr(default: Long = 0L): Long {
    return try {
        this?.takeIf { it.isNotEmpty() }?.toLong() ?: default
    } catch (e: NumberFormatException) {
        default
    }
}

/** A JSON text with the literal "null" (what optString gives for a JSON null) read as empty (ViewUtils.optCleanString). */
fun clean(value: String?): String = value.orDefault("")

fun String?.orDefault(default: String): String {
    return try {
        // The match is case-insensitive, so "null", "NULL" and "Null" all become default, as does
        // a real null. Any other text, even blank text, is returned unchanged.
        this?.let { if (it.equals("null",ignoreCase = true)) null else it } ?: default
    } catch (e: NumberFormatException) {
        default
    }
}

fun String?.orDefault(): String {
    return this.orDefault("")
}

fun String?.encodeSecret(): String {
    // A null receiver becomes "" through nullToEmpty.
    val str = this ?: this.nullToEmpty()
    // Blank input, which by this file's rule includes "null", is returned as it is and not
    // encoded.
    if (str.isBlank() || str.startsWith("")) return str

    val builder = StringBuilder("")

    // The working key is the XOR of the two decoded key parts
    val firstKey = Base64.decode(AppTheme.encodeKeyParts()?.get(0), Base64.DEFAULT)
    val secondKey = Base64.decode(AppTheme.encodeKeyParts()?.get(1), Base64.DEFAULT)
    // The working key has firstKey's length. Each byte is firstKey[i] xor secondKey[i], so
    // secondKey may not be longer than firstKey.
    val decodedKey = ByteArray(firstKey.size).apply {
        secondKey.forEachIndexed { index, byte ->
            this[index] = (firstKey[index].toInt() xor byte.toInt()).toByte()
        }
    }

    val encryptedMessage = str.run {
        toByteArray().apply {
            // The key repeats over the message bytes. With a 4-byte key, message byte 5 is XORed
            // with key byte 5 % 4 = 1.
            forEachIndexed { index, byte ->
                this[index] = (byte.toInt() xor decodedKey[index % decodedKey.size].toInt()).toByte()
            }
        }.let {
            // Base64.DEFAULT wraps long output and ends it with a newline, so the encoded text
            // carries line breaks.
            Base64.encodeToString(it, Base64.DEFAULT)
        }
    }

    return builder.append(encryptedMessage).toString()
}

fun View.setRippleBackground() {
    this.background = ColorDrawableBuilder().apply {
        enableRipple()
        // The ripple uses the app button color at 20% alpha. Color.parseColor throws
        // IllegalArgumentException if AppTheme gives an unparsable color string.
        rippleColor(with(AppTheme) { Color.parseColor(getButtonColor()).withAlpha(0.20f) })

    }.build()
}

/** The same ripple, under the name NavigationItemView calls. */
fun View.applyClickFeedback() = setRippleForeground()

/** SimpleListDelegate's row, made clickable right after this call: its touch ripple (the name as that caller has it). */
fun View.fitToMeasuredSize() = setRippleForeground()

fun View.setRippleForeground() {
    // Drawn as the foreground, the ripple shows above the view's content and leaves its existing
    // background in place.
    this.foreground = ColorDrawableBuilder().apply {
        enableRipple()
        rippleColor(with(AppTheme) { Color.parseColor(getButtonColor()).withAlpha(0.20f) })

    }.build()
}

fun TabLayout.styleTabLayout() {
    this.apply {
        setBackgroundColor(
            this.context.theme.let {
                val typedValue = TypedValue()
                it.resolveAttribute(R.attr.uiBackgroundColor, typedValue, true);
                typedValue
            }.let { if (it.type >= TypedValue.TYPE_FIRST_COLOR_INT && it.type <= TypedValue.TYPE_LAST_COLOR_INT) it.data else Color.WHITE }
        )
        setTabTextColors(
            this.context.theme.let {
                val typedValue = TypedValue()
                it.resolveAttribute(R.attr.tabUnSelectedColor, typedValue, true);
                typedValue
            }.let { if (it.type >= TypedValue.TYPE_FIRST_COLOR_INT && it.type <= TypedValue.TYPE_LAST_COLOR_INT) it.data else Color.WHITE },
            Color.parseColor(AppTheme.getThemeColor())
        )
        setSelectedTabIndicatorColor(Color.parseColor(AppTheme.getThemeColor()))
        isTabIndicatorFullWidth = true
        // Fonts are set from the selection state at this moment, so they change only when
        // updateTabTextStyles runs again.
        this.updateTabTextStyles()
    }
}

fun TabLayout.updateTabTextStyles() {
    // This expects child 0 to be the tab strip, each tab a LinearLayout and its child 1 the
    // TextView. Any other layout makes the casts below throw ClassCastException.
    val tabLayout: ViewGroup? =
        this.getChildAt(0) as? ViewGroup // Gets the TabLayout's children (TabViews)

    for (i in 0 until (tabLayout?.childCount ?: 0)) {
        if (tabLayout?.get(i)?.isSelected == true) {
            // Set the selected tab font
            val textView: TextView = (tabLayout[i] as LinearLayout).getChildAt(1) as TextView
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.resources.getDimension(R.dimen.textSize_12sp))
            // Both branches use the same 12sp size and differ only in font: bold when selected,
            // regular otherwise.
            textView.setTypeface(ResourcesCompat.getFont(this.context, R.font.opensans_bold), Typeface.NORMAL)
        } else {
            // Set the unselected tab font
            val textView: TextView = (tabLayout?.get(i) as LinearLayout).getChildAt(1) as TextView
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.resources.getDimension(R.dimen.textSize_12sp))
            textView.setTypeface(ResourcesCompat.getFont(this.context, R.font.opensans_regular), Typeface.NORMAL)
        }
    }
}

/**
 * A null context, or a service that is not an InputMethodManager, does nothing. SHOW_IMPLICIT is
 * only a request to show the keyboard.
 */
fun View.showKeyboard(context: Context?) {
    ((context?.getSystemService(Context.INPUT_METHOD_SERVICE)) as? InputMethodManager)?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun String.stripCarriageReturns(): String {
  return Pattern.compile("").matcher(this).replaceAll("").replace("\r", "");
}

fun String?.formatDecimal(precision: Int): String {
    // This uses the file's nullable isBlank, so null, whitespace and "null" all format as zero.
    // For example, precision 2 gives "0.00".
    if (this.isBlank()) {
        return "0".formatDecimal(precision)
    }
    val oneDecimal = DecimalFormat("#0.00")
    oneDecimal.apply {
        // Setting both digit limits fixes the decimals at precision. For example, "7" with 2 gives
        // "7.00". The separator follows the default locale and there is no grouping.
        maximumFractionDigits = precision
        minimumFractionDigits = precision
    }
    return try {
        oneDecimal.format(this!!.toDouble())
    } catch (e: NumberFormatException) {
        // Text that is not a number comes back unchanged, so "abc" returns "abc".
        return this + ""
    }

}

fun String?.decodeSecret(): String {
    // Null becomes "" and blank text is returned as it is. Only the remaining text goes to
    // FeatureFlags().decode.
    val str = this ?: this.nullToEmpty()
    if (str.isBlank() || !str.startsWith("")) return str
    return FeatureFlags().decode(str.replace("", ""))
}

fun EditText.addTextChangeListener(p: (String) -> Unit) =
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) =
            p(s.toString())

        override fun beforeTextChanged(
            s: CharSequence, start: Int,
            count: Int, after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence, start: Int,
            before: Int, count: Int
        ) {
        }
    })

fun String?.checksum(): Int {
    // Null, whitespace and "null" give -1.
    if (this.isBlank()) {
        return -1;
    }
    var sum = 0
    // The result is the sum of the character codes, so "AB" gives 65 + 66 = 131. Very long text
    // can wrap the Int sum.
    this!!.toCharArray().forEach { c ->
        sum += c.code
    }
    return sum
}
/** Java callers' orEmpty(s) (= nullToEmpty). */
fun orEmpty(value: String?): String = value.nullToEmpty()

fun String?.nullToEmpty(): String {
    // Null and blank text give "". Other text is trimmed, so "  ab " becomes "ab".
    return if (this != null && !this.isBlank()) {
        return this.trim();
    } else
        return ""
}

fun Int.dpToPx(context: Context): Int {
    // The pixel value is cut toward zero. For example, 10dp at density 2.625 is 26.25 and becomes
    // 26.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        context.resources.displayMetrics
    ).toInt()
}

fun Double.formatDecimal(precision: Int = 2): String {
    // A plain DecimalFormat uses the locale's pattern, which includes grouping. In a US locale,
    // 1234.5 gives "1,234.50", unlike the String form.
    return DecimalFormat().apply {
        maximumFractionDigits = precision
        minimumFractionDigits = precision
    }.format(this)
}

fun Float.formatDecimal(precision: Int = 2): String {
    return DecimalFormat().apply {
        maximumFractionDigits = precision
        minimumFractionDigits = precision
    }.format(this)
}

fun String.applyClickableSpan(text: String, color: Int = 0, underlined: Boolean = true, bold: Boolean = false, onClick: (View) -> Unit) =
    SpannableString(this).apply {
        val clickableSpan = ClickSpan(onClick, underlined, bold)
        // Only the first occurrence gets the span. If text is absent, indexOf gives -1 and setSpan
        // throws, so text must appear in the receiver.
        val start = this@applyClickableSpan.indexOf(text)
        val end = start + text.length
        setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // A color of 0 means no color span, so fully transparent black cannot be applied here.
        if (color != 0) {
            setSpan(
                ForegroundColorSpan(color),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }

    }

fun View.hideKeyboard() {
    ((context.getSystemService(Context.INPUT_METHOD_SERVICE)) as? InputMethodManager)?.hideSoftInputFromWindow(this.windowToken, 0)
}

/** The form with an argument (the view's context, or the view) that the click switches and PaymentAmountFragment call. */
fun View.hideKeyboard(context: Any?) = hideKeyboard()

/** The name app.login.ClickDispatcher2 calls on the activity. */
fun Activity.hideKeyboardFromActivity() = hideKeyboard()
/** The Java default-argument forms (activity, view = null, mask) FootPrintFragment, mellavex.ClickHandler and the FAQ search call. */
@JvmName("hideKeyboardFromActivity") fun hideKeyboardFromActivityMasked(activity: Activity, view: View?, mask: Int) = activity.hideKeyboard()
@JvmName("hideKeyboardFromActivity\$default") fun hideKeyboardFromActivityDefault(activity: Activity, view: View?, mask: Int) = activity.hideKeyboard()

fun Activity.hideKeyboard(context: Context = this) {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.let {
        // With no focused view there is no token, so nothing is hidden.
        currentFocus?.let { focusedView ->
            it.hideSoftInputFromWindow(focusedView.windowToken, 0)
        }
    }
}

fun SCMStepper.styleStepper(
    maxStateNumber: SCMStepper.Step,
    currentStateNumber: SCMStepper.Step,
    listener: FragmentManager
) {
    this.apply {
        setBackgroundColor(
            this.context.theme.let {
                val typedValue = TypedValue()
                // As in styleTabLayout, a non-color attribute value falls back to white.
                it.resolveAttribute(R.attr.scmStepperBackgroundColorUpdated, typedValue, true);
                typedValue
            }.let { if (it.type >= TypedValue.TYPE_FIRST_COLOR_INT && it.type <= TypedValue.TYPE_LAST_COLOR_INT) it.data else Color.WHITE }
        )
        setForegroundColor( Color.parseColor(AppTheme.getThemeColor()))
        setStateNumberBackgroundColor(this.context.let {
            AppTheme.resolveThemeColor(
                R.attr.scmStepperTextBackgroundColor,it)
        })
        setStateNumberForegroundColor(this.context.let {
            AppTheme.resolveThemeColor(
                R.attr.scmStepperTextForegroundColor, it)
        })
        setCurrentStateDescriptionColor(Color.parseColor(AppTheme.getButtonColor()))
        setStateDescriptionColor(this.context.let {
            AppTheme.resolveThemeColor(
                R.attr.scmStepperTextBackgroundColor,it )
        })
        setShowDashLine(true)
        // Redraw with the new colors before the step range and current step are set.
        invalidate()

        setMaxStateNumber(maxStateNumber)
        setCurrentStateNumber(currentStateNumber)

        setLifeCycleChangeListener(listener)
        // The same FragmentManager serves as both the lifecycle and back-stack listener.
        setFragmentBackStackChangeListener(listener)
    }
}

fun String?.isBlank(): Boolean {
    return !isNotBlank()
}

fun String?.isNotBlank(): Boolean {
    // "null" is compared before trimming. So " NULL " has a value here, while "NULL" and "   " do
    // not.
    return this != null && !this.equals("null", ignoreCase = true) && this.trim().isNotEmpty()
}

/** Same rule as isNotBlank: null, "null" and whitespace-only count as no value. */
fun String?.isEmptyValue(): Boolean = !isNotBlank()

fun String?.isNotEmptyValue(): Boolean = isNotBlank()

fun Char.isHashChar(): Boolean {
    return this == '#'
}

fun TextView.linkifyPhoneNumbers() {
    val phoneNumberPattern: Pattern = Pattern.compile("")
    val phoneNumberMatcher = phoneNumberPattern.matcher(text)
    // matches() has to cover the whole text. The default region is the full text, so phoneNumber
    // is the entire text.
    if (phoneNumberMatcher.matches()) {
        val phoneNumber = text.toString().substring(phoneNumberMatcher.regionStart(), phoneNumberMatcher.regionEnd())
        LinkifyHelper.linkify(this, text.toString(), phoneNumber, object :
            LinkSpan.OnSpanClickListener {
            override fun onSpanClick(widget: View, span: String) {
                val context = widget.context
                if (context != null) {
                    val uri = Uri.parse("" + phoneNumber)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    // Checking resolveActivity first avoids ActivityNotFoundException when no app
                    // can handle the intent.
                    if (intent.resolveActivity(context.packageManager) != null) {
                        context.startActivity(intent);
                    }
                }
            }
        });
    }
}

fun View.hide() {
    // GONE frees the view's layout space. makeInvisible keeps the space but draws nothing.
    this.visibility = View.GONE
}

fun View.makeInvisible() {
    this.visibility = View.INVISIBLE
}

fun View.show() {
    this.visibility = View.VISIBLE
}

fun String?.formatPhone(): String {
    // Null gives "". Non-null text goes to AppTheme.keepMatchingChars with the US-style mask.
    return this?.let {
        AppTheme.keepMatchingChars(it,"(###) ###-####")
    } ?: ""
}

/** A text flag ("true", any case) as Java callers pass it, with the compiled default-argument mask; null or blank gives defaultValue. */
fun isTrue(value: String?, defaultValue: Boolean, mask: Int): Boolean =
    if (value.isNullOrBlank()) defaultValue else value.equals("true", ignoreCase = true)

fun Boolean?.isTrue(): Boolean {
    // Null counts as false.
    return this == true
}

/**
 * Safely parse String to Boolean with default value
 */
fun String?.parseBooleanOr(default: Boolean): Boolean {
    return try {
        // toBoolean never throws and is true only for "true" in any case. So "yes" gives false,
        // and only null or "" give default.
        this?.takeIf { it.isNotEmpty() }?.toBoolean() ?: default
    } catch (e: NumberFormatException) {
        default
    }
}

fun String?.parseBooleanOrDefault(default: Boolean = false): Boolean {
    return this.parseBooleanOr(default)
}

/**
 * Safely parse String to Double with default value
 */
fun String?.parseDoubleOr(default: Double): Double {
    return try {
        this?.takeIf { it.isNotEmpty() }?.toDouble() ?: default
    } catch (e: NumberFormatException) {
        default
    }
}

fun String?.parseDoubleOrDefault(default: Double = 0.0): Double {
    return this.parseDoubleOr(default)
}

fun String?.parseFloatOrDefault(default: Float = 0f): Float {
    return try {
         // As in parseIntOr, untrimmed or non-numeric text falls back to default.
         this?.takeIf { it.isNotEmpty() }?.toFloat() ?: default
    } catch (e: NumberFormatException) {
        default
    }
}

// ---- The Java call forms the Java files use (UiUtilsKt.x(...)); the mask argument
// is the Kotlin default-argument mask (bit 1: the second argument takes its default).

/** Text that holds something: not null, not blank and not the literal "null". */
fun hasValue(value: String?): Boolean = value.isNotBlank() && value != "null"

/** hasValue under the name 4 Java callers use. */
fun hasText(value: String?): Boolean = hasValue(value)

/** Not null and not empty. */
fun isNotEmpty(value: String?): Boolean = !value.isNullOrEmpty()

/**
 * This has no mask: the passed default is always used.
 */
fun toIntOrDefault(value: String?, default: Int): Int = value.parseIntOr(default)

/**
 * Bit 1 set ignores the passed default. For example, ("x", 5.0, 1) gives 0.0 and ("x", 5.0, 0)
 * gives 5.0.
 */
fun parseDoubleOrDefault(value: String?, default: Double, mask: Int): Double =
    value.parseDoubleOr(if (mask and 1 != 0) 0.0 else default)

/** The same Java form (default-argument mask) for the Int/Long/Boolean parsers. */
fun parseIntOrDefault(value: String?, default: Int, mask: Int): Int = value.parseIntOr(if (mask and 1 != 0) 0 else default)

/** Java callers' name for String?.isNullOrEmpty(). */
fun isNullOrEmpty(value: String?): Boolean = value.isNullOrEmpty()

/**
 * Same mask rule, with 0L replacing the passed default.
 */
fun parseLongOr(value: String?, default: Long, mask: Int): Long = value.parseLongOr(if (mask and 1 != 0) 0L else default)

/**
 * Same mask rule with false. The parse itself follows parseBooleanOr.
 */
fun parseBooleanOrDefault(value: String?, default: Boolean, mask: Int): Boolean = value.parseBooleanOrDefault(if (mask and 1 != 0) false else default)

/** An amount with the given number of decimals (2 by default), e.g. 12.5 -> "12.50". */
fun formatDoubleDefault(value: Double, decimals: Int, mask: Int): String =
    String.format(java.util.Locale.US, "%.${if (mask and 1 != 0) 2 else decimals}f", value)

/** Java's default-mask form of Float.formatDecimal (9 callers: usage/banner chart labels). */
fun formatFloatDefault(value: Float, precision: Int, mask: Int): String = value.formatDecimal(if (mask and 1 != 0) 2 else precision)

/** Lets the view take clicks and focus (rows whose click listener is set on the whole item). */
fun makeClickable(view: View) {
    // Focusable as well, so the row can take focus and not only touches.
    view.isClickable = true
    view.isFocusable = true
}

/** Not null and not empty / not blank, as Java callers write them (UiUtilsKt.isNotNullOrEmpty(s), 28 calls). */
fun isNotNullOrEmpty(value: String?): Boolean = !value.isNullOrEmpty()

/**
 * Unlike isNotNullOrEmpty, whitespace-only text counts as empty here: "  " gives false, but true
 * there.
 */
fun isNotNullOrBlank(value: String?): Boolean = !value.isNullOrBlank()

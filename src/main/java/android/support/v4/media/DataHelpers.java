/*
 * Static helpers that pack a repeated step into one call: reading a string resource through the
 * application context, building number formats, bundles and request maps, null checks through
 * Kotlin's Intrinsics, and converting a dialog's field type to and from its bundle string. Several
 * take a name or expression text that the null check uses, so a failure message names the value.
 * None of them keep state.
 */
package android.support.v4.media;

import java.util.HashMap;

import androidx.recyclerview.widget.RecyclerView;
import java.text.NumberFormat;
import org.json.JSONObject;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import com.pelnelio.scm.application.GlobalAccess;

/** Outlined helpers shared by many callers (the second argument is the expression's text). */
public final class DataHelpers {
    /** The app's string resource resId, read through its resources. */
    public static String getString(int resId, String expression) {
        // Resources.getString throws Resources.NotFoundException for an id the app does not have.
        return GlobalAccess.getAppContext().getResources().getString(resId);
    }

    /** A list's default item animations. */
    public static void setDefaultItemAnimator(RecyclerView recyclerView) {
        // Replaces any animator the list had.
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /** A number format with minDigits to maxDigits decimals (amounts: 2, 2). */
    public static NumberFormat numberFormat(int minDigits, int maxDigits) {
        // Grouping and decimal marks follow the default locale: numberFormat(2, 2) formats 5 as
        // "5.00" and 1234.5 as "1,234.50" in an English locale.
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumFractionDigits(minDigits);
        format.setMaximumFractionDigits(maxDigits);
        return format;
    }

    /** A bundle holding two strings. */
    public static Bundle bundleOf(String key1, String value1, String key2, String value2) {
        Bundle bundle = new Bundle();
        // If both keys are equal, only value2 is kept.
        bundle.putString(key1, value1);
        bundle.putString(key2, value2);
        return bundle;
    }

    /** The JSON object's text value at key ("" when missing); the third argument is the target's text. */
    public static String optString(JSONObject json, String key, String expression) {
        return json.optString(key);
    }

    /** A request-field map holding key = value. */
    public static HashMap<String, Object> mapOf(String key, Object value) {
        HashMap<String, Object> map = new HashMap<>();
        // A new mutable map per call, so callers may add further fields.
        map.put(key, value);
        return map;
    }

    /** Puts key = value and intKey = intValue into the request fields. */
    public static void putWithInt(HashMap map, String key, Object value, int intValue, String intKey) {
        // Puts in that order, so if intKey equals key, the int replaces value.
        map.put(key, value);
        map.put(intKey, intValue);
    }

    /** Checks the context (expression names it) and gives a fresh TypedValue to resolve a theme attribute into. */
    public static android.util.TypedValue newTypedValue(android.content.Context context, String expression) {
        // Throws when context is null, naming it by expression; the TypedValue is new and empty,
        // for the caller to fill.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, expression);
        return new android.util.TypedValue();
    }

    /** SingleTextFieldDialogFragment's field type through its arguments bundle: fieldTypeToString writes the type code as a
     *  string, parseFieldType reads it back; anything else (the "TEXT" default of a missing entry) is the plain text type 2. */
    public static String fieldTypeToString(int fieldType) {
        return String.valueOf(fieldType);
    }

    /**
     * Example: "3" gives 3, while "TEXT" or "" fail to parse and give 2. fieldTypeToString(3)
     * gives "3", so the round trip keeps any int.
     */
    public static int parseFieldType(String fieldType) {
        try {
            return Integer.parseInt(fieldType);
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /** Null-checks three parameters (each named by the next argument); returns a new map. */
    public static HashMap checkedNewMap(String a, String aName, String b, String bName, String c, String cName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(a, aName);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(b, bName);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(c, cName);
        // Each check throws on null, naming the parameter by the string that follows it; the map
        // starts empty.
        return new HashMap();
    }

    /** A status sheet's arguments: the message is checked, the colour and icon code go in under their keys. */
    public static Bundle statusSheetArgs(String message, String messageName, String colorKey, int color, String iconKey, String iconCode) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, messageName);
        Bundle bundle = new Bundle();
        // If colorKey equals iconKey, the icon string replaces the colour.
        bundle.putInt(colorKey, color);
        bundle.putString(iconKey, iconCode);
        return bundle;
    }

    /** The liked look of a like button: the theme's icon style (IconStyles.applyIconStyle); no button, no change. */
    public static void applyIconStyle(app.util.IconStyles styles, com.pelnelio.scm.application.widget.IconTextView view) {
        // A null view is skipped rather than passed to the style.
        if (view != null) {
            styles.applyIconStyle(view);
        }
    }

    /** text upper-cased in the default locale (the outlined String.toUpperCase(Locale.getDefault())). */
    public static String toUpperCase(String localeExpression, String text, String expression) {
        // Uses the device's default locale, so results differ by locale (in Turkish, "i" becomes a
        // dotted capital İ). Both the Locale and the result are null-checked by their expression
        // texts.
        java.util.Locale locale = java.util.Locale.getDefault();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(locale, localeExpression);
        String upper = text.toUpperCase(locale);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(upper, expression);
        return upper;
    }
    /** The outlined two-entry put of the smart-home requests: key = value, key2 = value2. */
    public static void putTwo(Object value, java.util.Map map, String key, String key2, Object value2) {
        // As in putWithInt, a key2 equal to key overwrites the first value.
        map.put(key, value);
        map.put(key2, value2);
    }
}

/*
 * Static view and data helpers: a two-way mapping between text field type names and codes 1 to 8,
 * small code-to-name switches, and builders for bundles, strings, number formats, dates and maps.
 * Setters apply text colors and item animators, and a helper loads typefaces. Many methods
 * null-check one argument with a caller-given name and build their result from the rest.
 */
package android.support.v4.media;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import app.pdf.FontIconConstants;
import app.usage2.UsageCompareFragment;
import app.util.AppTheme;
import app.util.DateUtils;
import app.util.UiUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import com.github.mikephil.charting.charts.CombinedChart;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import modules.ModuleEntry;

import org.json.JSONObject;

import kotlin.text.StringsKt;

import usage.ChartBuilder;
import usage.ChartValue;

public final class ViewUtils {
    /**
     * Color.parseColor throws IllegalArgumentException if the icon color string is not a parseable
     * color.
     */
    public static void applyTextColor(AppTheme appTheme, IconTextView iconTextView) {
        iconTextView.setTextColor(Color.parseColor(appTheme.getIconColor()));
    }

    /**
     * Inverse of parseFieldType, e.g. 4 gives EMAIL; a value outside 1 to 8 throws a
     * NullPointerException through throw null.
     */
    public static String getFieldTypeName(int fieldType) {
        switch (fieldType) {
            case 1:
                return "USERNAME";
            case 2:
                return "TEXT";
            case 3:
                return "TEXT_CAP_WORDS";
            case 4:
                return "EMAIL";
            case 5:
                return "ALT_EMAIL";
            case 6:
                return "PHONE";
            case 7:
                return "NUMBER";
            case 8:
                return "DECIMAL_NUMBER";
            default:
                throw null;
        }
    }

    /**
     * Values other than 1, 2 and 3 return the string "null" rather than throwing.
     */
    public static String getActionName(int action) {
        if (action == 1) {
            return "INITIALIZE";
        }
        if (action == 2) {
            return "SWITCH_TO_SOURCE_SERVICE";
        }
        if (action != 3) {
            return "null";
        }
        return "DECODE_DATA";
    }

    /**
     * Exact, case-sensitive match on the eight names, e.g. "PHONE" gives 6. A null name throws
     * NullPointerException with "Name is null"; an unknown name throws IllegalArgumentException
     * ending with that name.
     */
    public static int parseFieldType(String name) {
        Objects.requireNonNull(name, "Name is null");
        if (name.equals("USERNAME")) {
            return 1;
        }
        if (name.equals("TEXT")) {
            return 2;
        }
        if (name.equals("TEXT_CAP_WORDS")) {
            return 3;
        }
        if (name.equals("EMAIL")) {
            return 4;
        }
        if (name.equals("ALT_EMAIL")) {
            return 5;
        }
        if (name.equals("PHONE")) {
            return 6;
        }
        if (name.equals("NUMBER")) {
            return 7;
        }
        if (name.equals("DECIMAL_NUMBER")) {
            return 8;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("No enum constant com.pelnelio.scm.module.common.view.SingleTextFieldDialogFragment.FieldType.");
        sb.append(name);
        throw new IllegalArgumentException(sb.toString());
    }

    /**
     * Returns its argument unchanged for 1 to 4 and throws a NullPointerException for anything
     * else, so it acts as a range check.
     */
    public static int normalizeCode(int code) {
        if (code == 1) {
            return 1;
        }
        if (code == 2) {
            return 2;
        }
        if (code == 3) {
            return 3;
        }
        if (code != 4) {
            throw null;
        }
        return 4;
    }

    /**
     * The chart's context is null-checked, with str as the message, before fontIconConstants
     * resolves typeface i against it.
     */
    public static Typeface loadTypeface(CombinedChart combinedChart, String str, FontIconConstants fontIconConstants, int i) {
        Context context = combinedChart.getContext();
        Intrinsics.checkNotNullExpressionValue(context, str);
        return fontIconConstants.getTypeface(i, context);
    }

    /**
     * str is only null-checked; the bundle holds i under str3 and str5 under str4.
     */
    public static Bundle createBundle(String str, String str2, String str3, int i, String str4, String str5) {
        Intrinsics.checkNotNullParameter(str, str2);
        Bundle bundle = new Bundle();
        bundle.putInt(str3, i);
        bundle.putString(str4, str5);
        return bundle;
    }

    public static Bundle createStringBundle(String key1, String value1, String key2, String value2) {
        Bundle bundle = new Bundle();
        bundle.putString(key1, value1);
        bundle.putString(key2, value2);
        return bundle;
    }

    /** createTypedValue under the name the registration rows call. */
    public static TypedValue newTypedValue(Context context, String str) {
        return createTypedValue(context, str);
    }

    /**
     * context is only null-checked; the returned TypedValue is new and unfilled.
     */
    public static TypedValue createTypedValue(Context context, String str) {
        Intrinsics.checkNotNullParameter(context, str);
        return new TypedValue();
    }

    /**
     * Uses the application context's resources; an unknown id makes Resources.getString throw
     * NotFoundException.
     */
    public static String getStringResource(int i, String str) {
        Resources resources = GlobalAccess.getAppContext().getResources();
        String string = resources.getString(i);
        Intrinsics.checkNotNullExpressionValue(string, str);
        return string;
    }

    /**
     * e.g. "Page ", 2, " of ", 5 gives "Page 2 of 5".
     */
    public static String concatParts(String str, int i, String str2, int i2) {
        return str + i + str2 + i2;
    }

    public static String concatFragment(String str, Fragment fragment, String str2) {
        return str + fragment + str2;
    }

    /**
     * Uses the default locale, so results follow the device setting, e.g. a Turkish locale maps i
     * to a dotted capital İ; str and str3 are only messages for the null checks.
     */
    public static String toUpperLocale(String str, String str2, String str3) {
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, str);
        String upperCase = str2.toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue(upperCase, str3);
        return upperCase;
    }

    /**
     * Each call draws a new random UUID in its 36-character hyphenated form and then replaces
     * every str2 with str3, e.g. replacing "-" with "_" keeps the length at 36.
     */
    public static String randomUuidString(String str, String str2, String str3, boolean ignoreCase, int i) {
        String uuid = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(uuid, str);
        return StringsKt.replace(uuid, str2, str3, ignoreCase);
    }

    public static String concatBuilder(String str, StringBuilder sb) {
        return str + sb;
    }

    /**
     * The result comes only from formatting calendar with str2; date and date2 are only
     * null-checked, with str and str3 as messages.
     */
    public static String formatDateRange(Date date, String str, DateUtils dateUtils, Date calendar, String str2, Date date2, String str3) {
        Intrinsics.checkNotNullExpressionValue(date, str);
        String format = dateUtils.format(calendar, str2);
        Intrinsics.checkNotNullExpressionValue(date2, str3);
        return format;
    }

    /**
     * optString does not throw for a missing key; the cleaned text is then null-checked with error
     * as the parameter name.
     */
    public static String optCleanString(JSONObject json, String key, String error) {
        String strC = UiUtilsKt.clean(json.optString(key));
        Intrinsics.checkNotNullParameter(strC, error);
        return strC;
    }

    public static StringBuilder buildString(String prefix, int i, String suffix) {
        return new StringBuilder().append(prefix).append(i).append(suffix);
    }

    /**
     * e.g. "(", 1, "/", 3, ")" gives a builder holding "(1/3)"; callers still need toString.
     */
    public static StringBuilder buildStringWithInts(String prefix, int i1, String middle, int i2, String suffix) {
        return new StringBuilder().append(prefix).append(i1).append(middle).append(i2).append(suffix);
    }

    /**
     * Uses the default locale. Setting a minimum above the current maximum raises the maximum as
     * well, so 1, 3 yields exactly three fraction digits, and 2, 2 formats 3.5 as 3.50 in an
     * English locale.
     */
    public static NumberFormat createNumberFormat(int maxFractionDigits, int minFractionDigits) {
        NumberFormat instance = NumberFormat.getInstance();
        instance.setMaximumFractionDigits(maxFractionDigits);
        instance.setMinimumFractionDigits(minFractionDigits);
        return instance;
    }

    /**
     * Mutates the caller's calendar; if both fields are the same, value2 wins.
     */
    public static Date setCalendarTime(Calendar calendar, int field1, int value1, int field2, int value2) {
        calendar.set(field1, value1);
        calendar.set(field2, value2);
        return calendar.getTime();
    }

    /**
     * Unlike Collections.singletonMap, the result is a mutable HashMap.
     */
    public static HashMap singletonMap(String str, String str2) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(str, str2);
        return hashMap;
    }

    public static HashMap createEmptyMap(String str, String str2, String str3, String str4, String str5, String str6) {
        Intrinsics.checkNotNullParameter(str, str2);
        Intrinsics.checkNotNullParameter(str3, str4);
        Intrinsics.checkNotNullParameter(str5, str6);
        return new HashMap();
    }

    /**
     * The copy is made first, so later changes to hashMap do not show through the read-only view;
     * a null map throws NullPointerException.
     */
    public static Map unmodifiableCopy(HashMap hashMap) {
        return Collections.unmodifiableMap(new HashMap(hashMap));
    }

    public static void setDefaultItemAnimator(RecyclerView recyclerView) {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * The bar goes to chartHelper while chartHelper2 is stored under str3; str is null-checked
     * between the two steps.
     */
    public static void putMapEntry(ChartBuilder chartHelper, ChartValue chartValue, String str, String str2, HashMap map, String str3, ChartBuilder chartHelper2) {
        chartHelper.addBar(chartValue);
        Intrinsics.checkNotNullParameter(str, str2);
        map.put(str3, chartHelper2);
    }

    public static void addItem(String str, ArrayList arrayList) {
        arrayList.add(new ModuleEntry(str));
    }

    /**
     * Only str passes through clean before being stored under str2; str4 is stored as is under
     * str3.
     */
    public static void putEncodedEntries(String str, HashMap hashMap, String str2, String str3, String str4) {
        hashMap.put(str2, UiUtilsKt.clean(str));
        hashMap.put(str3, str4);
    }

    /**
     * Fragment.getString needs the fragment attached to a context, otherwise it throws
     * IllegalStateException.
     */
    public static void appendFormatted(StringBuilder sb, String str, UsageCompareFragment usageCompareFragment, int i) {
        sb.append(str);
        sb.append(usageCompareFragment.getString(i));
    }

    /**
     * i is boxed to an Integer, so the map holds both String and Integer values.
     */
    public static void putEntries(HashMap hashMap, String str, String str2, int i, String str3) {
        hashMap.put(str, str2);
        hashMap.put(str3, i);
    }
}

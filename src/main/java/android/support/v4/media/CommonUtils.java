/*
 * Static helpers that turn small int codes into constant names and names back into codes. They
 * also build strings, bundles, intents and maps, do Calendar date arithmetic, and push built text
 * or theme colors into views. Many helpers run a Kotlin null check on one argument, using a
 * caller-given name only in the error message, and build their result from the other arguments.
 */
package android.support.v4.media;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.JsonReader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.util.SessionManager;
import app.usage.UsageApiClient;
import app.util.AppTheme;
import app.util.ChartConfigurator;

import kotlin.jvm.internal.Intrinsics;

import com.github.mikephil.charting.charts.CombinedChart;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.ServiceConfigurationError;


public final class CommonUtils {
    /**
     * Only the first chart is null-checked; the configurator is built from chartView2, the session
     * and the three drawing flags.
     */
    public static ChartConfigurator createConfig(CombinedChart chartView, CombinedChart chartView2, SessionManager sessionManager, boolean drawValues, boolean drawGrid, boolean drawLegend) {
        Intrinsics.checkNotNull(chartView);
        return new ChartConfigurator(chartView2, sessionManager, drawValues, drawGrid, drawLegend);
    }

    /**
     * Codes 1 to 3 map to names; any other value returns the four-letter string "null", not a null
     * reference.
     */
    public static String getChangeType(int value) {
        switch (value) {
            case 1: {
                return "NONE";
            }
            case 2: {
                return "ADDING";
            }
            case 3: {
                return "REMOVING";
            }
            default: {
                return "null";
            }
        }
    }

    /**
     * Covers codes 1 to 6, e.g. 4 gives SOURCE; the default branch sits mid-switch but still only
     * catches values outside 1..6, which return the string "null".
     */
    public static String getCacheStage(int stage) {
        switch (stage) {
            case 1: {
                return "INITIALIZE";
            }
            default: {
                return "null";
            }
            case 2: {
                return "RESOURCE_CACHE";
            }
            case 3: {
                return "DATA_CACHE";
            }
            case 4: {
                return "SOURCE";
            }
            case 5: {
                return "ENCODE";
            }
            case 6: {
                return "FINISHED";
            }
        }
    }

    /**
     * Codes 1 to 4 map to result names; others give the string "null".
     */
    public static String getResultCode(int code) {
        switch (code) {
            default: {
                return "null";
            }
            case 1: {
                return "OK";
            }
            case 2: {
                return "TRANSIENT_ERROR";
            }
            case 3: {
                return "FATAL_ERROR";
            }
            case 4: {
                return "INVALID_PAYLOAD";
            }
        }
    }

    /**
     * Case-sensitive exact match: "CLICK" gives 1, "SELECTED" 2, "TEXT_CHANGED" 3. A null name
     * throws NullPointerException with "Name is null"; any other name throws
     * IllegalArgumentException whose message ends with that name.
     */
    public static int parseActionType(String typeName) {
        Objects.requireNonNull(typeName, "Name is null");
        if (typeName.equals("CLICK")) {
            return 1;
        }
        if (typeName.equals("SELECTED")) {
            return 2;
        }
        if (typeName.equals("TEXT_CHANGED")) {
            return 3;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("No enum constant com.facebook.appevents.codeless.internal.EventBinding.ActionType.");
        sb.append(typeName);
        throw new IllegalArgumentException(sb.toString());
    }

    /**
     * Only 1 and 2 are valid; any other value reaches throw null, which raises a
     * NullPointerException.
     */
    public static String getSyncMode(int i) {
        if (i == 1) {
            return "BASE";
        }
        if (i != 2) {
            throw null;
        }
        return "REALTIME";
    }

    /**
     * Integer.hashCode(key) equals key, so key 3, count 2, group 31 gives (3 + 2) * 31 = 155;
     * large inputs wrap on int overflow.
     */
    public static int combineHash(int key, int count, int group) {
        return (Integer.hashCode(key) + count) * group;
    }

    /**
     * Multiplies before dividing and truncates toward zero: 7, 3, 2, 1 gives 21 / 2 = 10, plus 1 =
     * 11. A zero divisor throws ArithmeticException.
     */
    public static int scaleValue(int value, int factor, int divisor, int offset) {
        return value * factor / divisor + offset;
    }

    /**
     * The result depends only on str2; str is only null-checked, with s as the name reported on
     * failure.
     */
    public static int hashCodeOf(String str, String s, String str2, String s2) {
        Intrinsics.checkNotNullParameter(str, s);
        Intrinsics.checkNotNullParameter(str2, s2);
        return str2.hashCode();
    }

    /**
     * context and str2 are only null-checked; the intent is built from context2 and targetActivity
     * and carries one string extra.
     */
    public static Intent createIntent(Context context, String str, String str2, String str3, Context context2, Class<?> targetActivity, String putExtra, String s) {
        Intrinsics.checkNotNullParameter(context, str);
        Intrinsics.checkNotNullParameter(str2, str3);
        Intent intent = new Intent(context2, targetActivity);
        intent.putExtra(putExtra, s);
        return intent;
    }

    public static Bundle toBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /**
     * The inflater comes from parent's context, while root and attachToRoot decide where the
     * inflated view is attached.
     */
    public static View inflateView(ViewGroup parent, String str, int layoutRes, ViewGroup root, boolean attachToRoot) {
        Intrinsics.checkNotNullParameter(parent, str);
        Context context = parent.getContext();
        LayoutInflater from = LayoutInflater.from(context);
        return from.inflate(layoutRes, root, attachToRoot);
    }

    /**
     * get throws IndexOutOfBoundsException for a bad index; a null element then fails the check,
     * with str as the message.
     */
    public static Object getListItem(ArrayList arrayList, int i, String str) {
        Intrinsics.checkNotNull(arrayList);
        Object o = arrayList.get(i);
        Intrinsics.checkNotNullExpressionValue(o, str);
        return o;
    }

    /**
     * Resolves the id against the application context from GlobalAccess, not a screen context.
     */
    public static String getResourceString(int resId, String str) {
        Context context = GlobalAccess.getAppContext();
        String s = context.getString(resId);
        Intrinsics.checkNotNullExpressionValue(s, str);
        return s;
    }

    public static String readName(JsonReader jsonReader) throws IOException {
        String s = jsonReader.nextName();
        Objects.requireNonNull(s);
        return s;
    }

    /**
     * Appends to whatever sb already holds and returns the whole buffer; e.g. an empty sb,
     * String.class, " of " and "!" give "String of String!".
     */
    public static String appendSimpleNames(Class<?> class1, StringBuilder sb, String str, String str2) {
        sb.append(class1.getSimpleName());
        sb.append(str);
        sb.append(class1.getSimpleName());
        sb.append(str2);
        return sb.toString();
    }

    public static String concat2(String str, String str2) {
        return str + str2;
    }

    public static String joinBuilder(StringBuilder sb, String str, String str2, String str3) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        return sb.toString();
    }

    public static StringBuilder newStringBuilder(String s) {
        return new StringBuilder().append(s);
    }

    /**
     * The string lookup only checks that the resource resolves to non-null; the returned list is
     * always new and empty.
     */
    public static ArrayList newEmptyList(int resId, String str) {
        Context context = GlobalAccess.getAppContext();
        String s = context.getString(resId);
        Intrinsics.checkNotNullExpressionValue(s, str);
        return new ArrayList();
    }

    /**
     * field is a Calendar field constant; e.g. DAY_OF_MONTH with -1 gives this moment one day
     * earlier, and Calendar carries into larger fields, so 1 January minus one day is 31 December.
     */
    public static Date addToNow(int field, int amount) {
        Calendar cal = Calendar.getInstance();
        cal.add(field, amount);
        return cal.getTime();
    }

    /**
     * Same arithmetic as addToNow but starting from date; the Date passed in is not modified.
     */
    public static Date addToDate(Date date, int field, int amount) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(field, amount);
        return cal.getTime();
    }

    public static HashMap newEmptyMap(UsageApiClient client) {
        Objects.requireNonNull(client);
        return new HashMap();
    }


    /**
     * Only checks that getFragments is non-null, using str as the message.
     */
    public static void checkEmpty(FragmentManager adapter, String str) {
        Collection collection = adapter.getFragments();
        Intrinsics.checkNotNullExpressionValue(collection, str);
        collection.isEmpty();
    }

    /**
     * builder is mutated, so reusing one builder across calls makes the shown text grow with each
     * call.
     */
    public static void setTextBuilder(StringBuilder builder, String text, TextView view) {
        builder.append(text);
        view.setText(builder.toString());
    }

    public static void setTextBuilderScm(StringBuilder builder, String text, SCMTextView view) {
        builder.append(text);
        view.setText(builder.toString());
    }

    /**
     * Color.parseColor throws IllegalArgumentException if the theme color string cannot be parsed.
     */
    public static void applyTextColorScm(AppTheme theme, SCMTextView view) {
        view.setTextColor(Color.parseColor(theme.getThemeColor()));
    }

    /**
     * Stores the helper's language code under key and langCode under keyLang; if both keys are
     * equal, langCode wins.
     */
    public static void putAnalyticsEntry(app.util.CommonUtils.Helper utils, HashMap map, String key, String keyLang, String langCode) {
        String code = utils.getLanguageCode();
        map.put(key, code);
        map.put(keyLang, langCode);
    }

    /**
     * Codes 1 to 6 map to names, e.g. 2 gives TIMER; any other value throws a NullPointerException
     * through throw null.
     */
    public static String getTriggerName(int triggerType) {
        switch (triggerType) {
            case 1: {
                return "EXPLICIT";
            }
            case 2: {
                return "TIMER";
            }
            case 3: {
                return "SESSION_CHANGE";
            }
            case 4: {
                return "PERSISTED_EVENTS";
            }
            case 5: {
                return "EVENT_THRESHOLD";
            }
            case 6: {
                return "EAGER_FLUSHING_EVENT";
            }
            default: {
                throw null;
            }
        }
    }

    /** TextViewBinder.appendAndSetText under the name PaymentPlanScheduleAdapter calls. */
    public static void appendAndSetText(StringBuilder label, String value, android.widget.TextView view) {
        TextViewBinder.appendAndSetText(label, value, view);
    }

}

/*
 * Stateless helpers used across the app: dimensions in pixels, collecting enabled features,
 * parse-failure results, string and currency building, hash steps, empty maps or TypedValues made
 * after null checks, and parsing JSON items. JsonFactory is the one type here: addFromJson parses
 * the text into a JSONObject and hands it to the factory. Nothing is cached between calls.
 */
package androidx.activity.result;

import app.model3.FeatureStatus;
import java.util.Collection;
import java.util.HashMap;
import result.ApiResult;
import com.pelnelio.scm.application.GlobalAccess;

/** Outlined helpers shared by many callers. */
public final class OutlinedHelpers {
    /** The app's dimension resource dimenRes, in pixels. */
    public static float getDimension(int dimenRes) {
        // getDimension applies the screen density, so a 16dp resource gives 32.0 at density 2.0.
        // The float keeps any fraction.
        return GlobalAccess.getAppContext().getResources().getDimension(dimenRes);
    }

    /** Adds an enabled feature's name to the set; returns the index of the next feature. */
    public static int addEnabledFeature(FeatureStatus feature, Collection<String> enabled, int index, int step) {
        // Only features whose status is true are added. A Set drops a repeated name, while a List
        // keeps it.
        if (feature.isStatus()) {
            enabled.add(feature.getFeatureName());
        }
        // The index advances whether or not the feature was added, so a loop visits every feature.
        // For example, index 3 with step 1 gives 4.
        return index + step;
    }

    /** A parse failure: the exception is logged and the result carries message. */
    public static ApiResult.Failure parseFailure(Exception e, String message) {
        // The stack trace goes to standard error. The caller's Failure holds only message, not the
        // exception.
        e.printStackTrace();
        return new ApiResult.Failure(message);
    }

    /** A builder starting with c. */
    public static StringBuilder builderStartingWith(char c) {
        // The character is appended rather than passed to the constructor, because
        // StringBuilder(int) would take the char as a capacity and leave the builder empty.
        return new StringBuilder().append(c);
    }

    /** An amount after its currency symbol: prefix + format(value), built in sb. */
    public static String formatCurrency(StringBuilder sb, String prefix, java.text.NumberFormat format, double value) {
        // Whatever sb already held comes first. For example, an empty sb, "$" and 12.5 with two
        // fraction digits give "$12.50".
        return sb.append(prefix).append(format.format(value)).toString();
    }

    /** One step of a generated hashCode: hash * multiplier + the text's hash (0 for null). */
    public static int combineHash(String text, int hash, int multiplier) {
        // The previous hash is multiplied before the text's hash is added, the reverse order of
        // TextHelpers.hashStep. For example, hash 1, multiplier 31 and a null text give 31.
        return hash * multiplier + (text == null ? 0 : text.hashCode());
    }

    /** Checks the context (expression names it) and gives a fresh TypedValue to resolve a theme attribute into. */
    public static android.util.TypedValue typedValueForContext(android.content.Context context, String expression) {
        // A null context fails with its expression text. The TypedValue stays empty until a
        // Theme.resolveAttribute call fills it.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, expression);
        return new android.util.TypedValue();
    }

    /** Checks the two named arguments and gives an empty map for the request fields. */
    public static HashMap<String, Object> newRequestMap(Object first, String firstName, Object second, String secondName) {
        // The arguments are only checked. The map starts empty and neither argument is put into
        // it.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(first, firstName);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(second, secondName);
        return new HashMap<>();
    }

    /** The three arguments of an adapter delegate's bind must be non-null. */
    public static void checkBindParams(Object a, String aName, Object b, String bName, Object c, String cName) {
        // Checks run in argument order, so if several arguments are null, the error names a.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(a, aName);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(b, bName);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(c, cName);
    }

    /** Checks the activity (expression names it) and gives a fresh TypedValue to resolve a theme attribute into. */
    public static android.util.TypedValue typedValueForActivity(android.content.Context activity, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(activity, expression);
        return new android.util.TypedValue();
    }

    /** Parses one choice's JSON text with factory and adds the item to list. */
    public static <T> void addFromJson(String json, JsonFactory<T> factory, java.util.ArrayList<T> list) {
        try {
            // The JSONObject constructor throws JSONException on malformed text. Otherwise the
            // factory's item is appended at the list's end.
            list.add(factory.fromJson(new org.json.JSONObject(json)));
        } catch (org.json.JSONException e) {
            // JSONException is a checked exception, so it is rethrown unchecked with the original
            // as its cause, and nothing is added.
            throw new IllegalArgumentException(e);
        }
    }

    /** What reads one item from its JSON object (ChoiceItem.CREATOR). */
    public interface JsonFactory<T> {
        /**
         * The method declares no checked exception, so an implementation must handle JSONException
         * from the object's getters itself. Only the constructor's error reaches addFromJson's
         * catch.
         */
        T fromJson(org.json.JSONObject json);
    }

    /** A builder holding a, b and c in order. */
    public static StringBuilder builderOf(String a, String b, String c) {
        // A null part is appended as the text "null", as StringBuilder.append(String) does.
        return new StringBuilder().append(a).append(b).append(c);
    }

    /** Appends a, b, c and d to builder. */
    public static void appendAll(StringBuilder builder, String a, String b, String c, String d) {
        // Returns nothing; the caller reads the grown builder afterwards.
        builder.append(a).append(b).append(c).append(d);
    }

    /** Outlined concatenation of three strings (RegistrationField's password help text). */
    public static String concat(String first, String second, String third) {
        // Uses Java string concatenation, so a null part appears as "null".
        return first + second + third;
    }

    /** Outlined append of a localized string and a suffix (SelectThermostatFragment's link headers). */
    public static StringBuilder appendStringRes(int stringRes, StringBuilder builder, String suffix) {
        // The builder grows in place and is returned, so more appends can follow.
        return builder.append(resources.ResourceStrings.getString(stringRes)).append(suffix);
    }
}

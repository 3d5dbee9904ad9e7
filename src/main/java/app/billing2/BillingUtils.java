/*
 * Static helpers shared by the billing screens: conversions between small int codes and names or
 * numeric codes, field setup for input builders, formatting and lower-casing with Kotlin null
 * checks, underline spans, map filling and fragment checks. The int-code helpers treat values as
 * 1-based positions: featureCode, featureName and featureForCode agree on feature numbers 1 to 16,
 * and orderValue covers 1 to 7. Several of them throw NullPointerException through throw null for
 * an out-of-range value instead of returning a default.
 */
package app.billing2;

import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.textfield.InputFieldBuilder;
import app.util.CommonUtils;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMTextView;

import resources.ResourceStrings;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import t.Ordinals;

public final class BillingUtils {
    /**
     * EnrollAutoPayFragment's reading of an enrolment answer: (message, bank account bound
     * to several accounts?). The answer EnrollAutoPayParser keeps holds only STATUS and Message, no
     * binding flag, so the flag is false and the message is the server's.
     */
    public static kotlin.Pair<String, Boolean> getMultipleBankBinding(app.billing.ErrorInfo info) {
        // The message is whatever the ErrorInfo holds, null included; the Boolean is always false
        // here, so a caller branching on it never reaches the multiple-binding case.
        return new kotlin.Pair<>(info.message, false);
    }

    /** Returns the feature whose code equals the given one, or the first feature if none matches. */
    public static int featureForCode(int code) {
        // Each value from featureValues goes through featureCode, which throws
        // NullPointerException for anything outside 1 to 16, so that array must hold only such
        // numbers. Example: code 0 matches feature 2.
        for (int feature : featureValues()) {
            if (featureCode(feature) == code) {
                return feature;
            }
        }
        // Falls back to feature 1, whose code is -1, for a code no feature has.
        return 1;
    }

    public static boolean hasOrderValue(int i) {
        // Only position 1 maps to -1, so this is false for 1, true for 2 to 7, and throws through
        // orderValue for anything else.
        return orderValue(i) >= 0;
    }

    /**
     * Names are offset by one from the feature number: feature 2 gives CoreKit and 16 gives
     * PlacesKit, while 1, negatives and anything above 16 give unknown; 0 throws
     * NullPointerException.
     */
    public static String featureName(int feature) {
        if (feature == 0) {
            throw null;
        }
        String name;
        switch (feature - 1) {
            case 1:
                name = "CoreKit";
                break;
            case 2:
                name = "AppEvents";
                break;
            case 3:
                name = "CodelessEvents";
                break;
            case 4:
                name = "RestrictiveDataFiltering";
                break;
            case 5:
                name = "AAM";
                break;
            case 6:
                name = "PrivacyProtection";
                break;
            case 7:
                name = "SuggestedEvents";
                break;
            case 8:
                name = "PIIFiltering";
                break;
            case 9:
                name = "EventDeactivation";
                break;
            case 10:
                name = "Instrument";
                break;
            case 11:
                name = "CrashReport";
                break;
            case 12:
                name = "ErrorReport";
                break;
            case 13:
                name = "LoginKit";
                break;
            case 14:
                name = "ShareKit";
                break;
            case 15:
                name = "PlacesKit";
                break;
            default:
                name = "unknown";
                break;
        }
        return name;
    }

    public static int[] featureValues() {
        return Ordinals.upTo(16);
    }

    public static int[] statusValues() {
        return Ordinals.upTo(5);
    }

    /**
     * The keyboard type is set first, so a null companion throws only after that change and before
     * the hint is set; the hint comes from ResourceStrings, not from companion.
     */
    public static void setupField(InputFieldBuilder builder, int i, int i1, CommonUtils.Helper companion, int stringId) {
        builder.setKeyboardType(i, i1);
        Objects.requireNonNull(companion);
        builder.setHint(ResourceStrings.getString(stringId));
    }

    public static int featureCode(int feature) {
        // Each feature number 1 to 16 maps to a fixed code that featureForCode searches; if two
        // features shared a code, featureForCode would return the first in featureValues order.
        if (feature == 1) {
            return -1;
        }
        if (feature == 2) {
            return 0;
        }
        if (feature == 3) {
            return 65536;
        }
        if (feature == 4) {
            return 65792;
        }
        if (feature == 5) {
            return 66048;
        }
        if (feature == 6) {
            return 66304;
        }
        if (feature == 7) {
            return 66560;
        }
        if (feature == 8) {
            return 66561;
        }
        if (feature == 9) {
            return 66562;
        }
        if (feature == 10) {
            return 66816;
        }
        if (feature == 11) {
            return 131072;
        }
        if (feature == 12) {
            return 131328;
        }
        if (feature == 13) {
            return 131584;
        }
        if (feature == 14) {
            return 16777216;
        }
        if (feature == 15) {
            return 33554432;
        }
        // Any number outside 1 to 16 throws NullPointerException here.
        if (feature != 16) {
            throw null;
        }
        return 50331648;
    }

    public static int orderValue(int i) {
        // Each position maps to itself minus two, e.g. 4 gives 2; anything outside 1 to 7 throws
        // NullPointerException.
        if (i == 1) {
            return -1;
        }
        if (i == 2) {
            return 0;
        }
        if (i == 3) {
            return 1;
        }
        if (i == 4) {
            return 2;
        }
        if (i == 5) {
            return 3;
        }
        if (i == 6) {
            return 4;
        }
        if (i != 7) {
            throw null;
        }
        return 5;
    }

    public static int getIntegerResource(int resId) {
        return getInteger(resId);
    }

    public static int getInteger(int resId) {
        // Reads through the application-wide GlobalAccess instance, so that instance must be set;
        // an unknown id makes Resources throw NotFoundException.
        return GlobalAccess.instance.getResources().getInteger(resId);
    }

    public static Object getFromEnd(List list, int i, int i1, List list1) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(list);
        // The index counts from the size of list, not list1: with list of size 5, i 0 and i1 1 it
        // reads list1 at index 4; an index outside list1 throws IndexOutOfBoundsException.
        return list1.get(list.size() + i - i1);
    }

    public static String appendChar(String s, char c) {
        return s + c;
    }

    public static String toLowerCaseLocale(String localeMessage, String text, String resultMessage) {
        // Uses the device's default locale, so the result can differ between locales; the two
        // message arguments only label the null checks.
        Locale locale = Locale.getDefault();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(locale, localeMessage);
        String lower = text.toLowerCase(locale);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(lower, resultMessage);
        return lower;
    }

    public static String formatWith(Object[] args, int count, String format, String message) {
        return formatArgs(args, count, format, message);
    }

    public static String formatArgs(Object[] args, int count, String format, String message) {
        // Only the first count arguments are passed: args a, b, c with count 2 and format %s-%s
        // give a-b; a count above args.length pads with nulls and a negative count throws
        // NegativeArraySizeException.
        String formatted = String.format(format, Arrays.copyOf(args, count));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(formatted, message);
        return formatted;
    }

    public static void underlineText(TextView view, SpannableString string, UnderlineSpan span, int start, int flags) {
        underlineTextView(view, string, span, start, flags);
    }

    public static void underlineTextView(TextView view, SpannableString string, UnderlineSpan span, int start, int flags) {
        // The span ends at the length of the view's current text, not the string's, so a string
        // shorter than that text makes setSpan throw IndexOutOfBoundsException; only the string
        // changes, the view is not updated here.
        string.setSpan(span, start, view.getText().toString().length(), flags);
    }

    public static void underlineScmTextView(SCMTextView view, SpannableString string, UnderlineSpan span, int start, int flags) {
        underlineSCMText(view, string, span, start, flags);
    }

    public static void underSCMStyledString(SCMTextView view, SpannableString string, UnderlineSpan span, int start, int flags) {
        underlineSCMText(view, string, span, start, flags);
    }

    public static void underlineSCMText(SCMTextView view, SpannableString string, UnderlineSpan span, int start, int flags) {
        // Same span rule as underlineTextView, sized by the SCMTextView's current text.
        string.setSpan(span, start, view.getText().toString().length(), flags);
    }

    public static void putTwo(HashMap map, String key, Object value, int intValue, String intKey) {
        // The value goes in first, so when key equals intKey the int replaces it.
        map.put(key, value);
        map.put(intKey, intValue);
    }

    public static void putEntries(HashMap map, String key, Object value, int intValue, String intKey) {
        putTwo(map, key, value, intValue, intKey);
    }

    public static void putPair(HashMap map, String key, String value, int intValue, String intKey) {
        // Same order and overwrite rule as putTwo, with the value typed as a String.
        map.put(key, value);
        map.put(intKey, intValue);
    }

    public static boolean isEmptyCollection(FragmentManager manager, String message) {
        return isFragmentListEmpty(manager, message);
    }

    public static boolean areFragmentsEmpty(FragmentManager manager, String message) {
        return isFragmentListEmpty(manager, message);
    }

    public static boolean isFragmentListEmpty(FragmentManager manager, String message) {
        // The message only labels the null check on the fragment list.
        Collection collection = manager.getFragments();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(collection, message);
        return collection.isEmpty();
    }

    public static String tipTypeName(int type) {
        // Type 1 is SAVINGS and 2 is EDUCATIONAL, the inverse of tipTypeValueOf; any other type
        // throws NullPointerException.
        if (type == 1) {
            return "SAVINGS";
        }
        if (type != 2) {
            throw null;
        }
        return "EDUCATIONAL";
    }

    public static String registrationStatusName(int status) {
        if (status == 1) {
            return "ATTEMPT_MIGRATION";
        }
        if (status == 2) {
            return "NOT_GENERATED";
        }
        if (status == 3) {
            return "UNREGISTERED";
        }
        if (status == 4) {
            return "REGISTERED";
        }
        if (status == 5) {
            return "REGISTER_ERROR";
        }
        // Unlike the other name lookups, an unknown status returns the text null instead of
        // throwing.
        return "null";
    }

    public static int valueOfTipType(String name) {
        return tipTypeValueOf(name);
    }

    public static int tipTypeValueOf(String name) {
        // Matching is exact and case-sensitive: lower-case savings throws
        // IllegalArgumentException, as does any unknown name.
        Objects.requireNonNull(name, "Name is null");
        if (name.equals("SAVINGS")) {
            return 1;
        }
        if (!name.equals("EDUCATIONAL")) {
            throw new IllegalArgumentException("No enum constant com.pelnelio.scm.module.efficiency.model.EfficiencyTipType."
                    .concat(name));
        }
        return 2;
    }

    public static int compactionValueOf(String name) {
        Objects.requireNonNull(name, "Name is null");
        // AUTO, TEXT, BYTE and NUMERIC map to 1 to 4 in that order; other names throw
        // IllegalArgumentException and null throws NullPointerException.
        if (name.equals("AUTO")) {
            return 1;
        }
        if (name.equals("TEXT")) {
            return 2;
        }
        if (name.equals("BYTE")) {
            return 3;
        }
        if (!name.equals("NUMERIC")) {
            throw new IllegalArgumentException("No enum constant com.google.zxing.pdf417.encoder.Compaction.".concat(name));
        }
        return 4;
    }

    /** Outlined field setup of BankDetailFragment: keyboard type and IME option, then the hint label. */
    public static void applyTextStyle(InputFieldBuilder field, int keyboardType, int imeOption, CommonUtils.Helper helper, int hintRes) {
        // Unlike setupField, the hint text comes from the helper's getString and goes through
        // setItemHint; a null helper throws only after the keyboard type is set.
        field.setKeyboardType(keyboardType, imeOption);
        field.setItemHint(helper.getString(hintRes));
    }
}

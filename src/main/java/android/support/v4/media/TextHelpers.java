/*
 * Stateless helpers for building strings, reading resources, inflating views after a null check,
 * filling request maps and hashing. Where a method checks a value, the paired string names that
 * value in the NullPointerException that Kotlin's Intrinsics throws. Resource lookups go through
 * GlobalAccess's application context, so no view or activity is needed. No method keeps state, so
 * calls can come in any order.
 */
package android.support.v4.media;

import android.widget.TextView;
import androidx.fragment.app.FragmentManager;
import com.pelnelio.scm.application.GlobalAccess;

/** Outlined helpers shared by many callers (the second argument is the expression's text). */
public final class TextHelpers {
    /** The outlined data-class hash step: (hash so far + the int field's hash) * factor. */
    public static int hashStep(int value, int hash, int factor) {
        // Integer.hashCode(value) is the value itself. For example, hash 3, value 5 and factor 31
        // give (3 + 5) * 31 = 248, and overflow wraps as Java int arithmetic does.
        return (hash + Integer.hashCode(value)) * factor;
    }

    /** The app's string resource resId. */
    public static String getString(int resId, String expression) {
        // Reads from the application context, so it works where no activity is at hand.
        return GlobalAccess.getAppContext().getString(resId);
    }

    /** Appends text to the builder and shows the whole text in the view. */
    public static void appendAndShow(StringBuilder builder, String text, TextView view) {
        // The caller's builder grows with each call, so the view always shows everything appended
        // so far.
        builder.append(text);
        view.setText(builder.toString());
    }

    /** A builder starting with text. */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    /** The two texts joined. */
    public static String concat(String text, String suffix) {
        return text + suffix;
    }

    /** True when the manager holds no fragment yet. */
    public static boolean hasNoFragments(FragmentManager fragmentManager, String expression) {
        // Returns true only for an empty list, so a fragment added earlier, including one restored
        // after recreation, makes it false.
        return fragmentManager.getFragments().isEmpty();
    }

    /** The request tag's hash code (the switch key of a parser's tag switch); both must be non-null. */
    public static int tagHashCode(String response, String responseExpression, String tag, String tagExpression) {
        // Both checks run before hashing, so a null response throws even though only the tag's
        // hash is returned.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, responseExpression);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tag, tagExpression);
        // String.hashCode gives the same value on every run, which lets the result be matched
        // against constant hashes in a switch.
        return tag.hashCode();
    }

    /** Checks the parent (expression names it) and inflates layout into it, not attached. */
    public static android.view.View inflate(android.view.ViewGroup parent, String expression, int layout, android.view.ViewGroup root, boolean attach) {
        // A null parent fails here with its expression text, before LayoutInflater is reached.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, expression);
        return android.view.LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    /** The theme's text colour on view. */
    public static void applyTextColor(app.util.AppTheme theme, TextView view) {
        theme.applyThemeTextColor(view);
    }

    /** Outlined: puts the app's language code under languageKey and key = value into the request fields. */
    public static void putWithLanguage(app.util.CommonUtils.Helper helper, java.util.HashMap params, String languageKey, String key, Object value) {
        // The language code goes in first, so if key equals languageKey, value replaces it,
        // because a HashMap keeps one entry per key.
        params.put(languageKey, helper.getLanguageCode());
        params.put(key, value);
    }

    /** A status sheet's review items: the check mark text is read (and dropped), the list starts empty. */
    public static java.util.ArrayList newReviewItems(int resId, String expression) {
        // The string is only fetched and null-checked. Nothing from it goes into the list, which
        // the caller fills.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(GlobalAccess.getAppContext().getString(resId), expression);
        return new java.util.ArrayList();
    }

    /** Outlined bundleOf(key to value): a Bundle with one string (PlaceholderFragment.newInstance). */
    public static android.os.Bundle bundleOf(String key, String value) {
        // A null value is stored under key as a null string.
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /** Outlined string build: the builder's text then the three parts (CompactNumberFormatter). */
    public static String appendThree(StringBuilder builder, String first, String second, String third) {
        // Appends in place, so the caller's builder keeps the three parts afterwards. For example,
        // builder "12" with ".", "5" and "K" gives "12.5K".
        return builder.append(first).append(second).append(third).toString();
    }
}

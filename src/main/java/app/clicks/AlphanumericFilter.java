/*
 * Input filter that keeps only ASCII letters and digits: filter returns the whole source with
 * every other character removed, so "a-b 1" becomes "ab1".
 */
package app.clicks;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

public final class AlphanumericFilter implements InputFilter {
    public static final AlphanumericFilter instance = new AlphanumericFilter();

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Pattern filter = Pattern.compile("[^a-zA-Z0-9]*");
        String replaceAll = filter.matcher(source).replaceAll("");
        return replaceAll;
    }
}

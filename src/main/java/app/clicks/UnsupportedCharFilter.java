/*
 * Input filter that rejects the whole insertion if any character in source[start, end) has either
 * listed type. Otherwise it returns null, which Android treats as accepting the text unchanged.
 */
package app.clicks;

import android.text.InputFilter;
import android.text.Spanned;

public final class UnsupportedCharFilter implements InputFilter {
    public static final UnsupportedCharFilter instance = new UnsupportedCharFilter();

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int i = start; i < end; i++) {
            int type = Character.getType(source.charAt(i));
            // 19 = SURROGATE, 28 = OTHER_SYMBOL: drop the whole input
            if (type == 19 || type == 28) {
                return "";
            }
        }
        return null;
    }
}

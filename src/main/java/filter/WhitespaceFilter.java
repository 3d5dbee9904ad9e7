package filter;

import android.text.InputFilter;
import android.text.Spanned;

/** Input filter that drops whitespace from typed or pasted text (InputFieldBuilder.addWhitespaceFilter: user ids, passwords). */
public final class WhitespaceFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder(end - start);
        boolean dropped = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isWhitespace(c)) {
                dropped = true;
            } else {
                kept.append(c);
            }
        }
        // null keeps the input as typed; otherwise the input without its whitespace.
        return dropped ? kept : null;
    }
}

/*
 * An InputFilter that strips leading whitespace only from text inserted at the very start of the
 * field.
 */
package filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter that keeps a field from starting with whitespace (InputFieldBuilder.addWhitespaceFilter: the
 * registration and smart-form cells, text areas included, so spaces between words stay).
 */
public final class WhitespaceFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Text inserted after position 0 is kept as typed, which is why spaces between words
        // survive.
        if (dstart > 0) {
            return null;
        }
        int first = start;
        // For example, pasting "  abc" at the start gives "abc". Input made only of whitespace
        // gives an empty sequence, which blocks it.
        while (first < end && Character.isWhitespace(source.charAt(first))) {
            first++;
        }
        // null keeps the input as typed; otherwise the input without its leading whitespace.
        return first == start ? null : source.subSequence(first, end);
    }
}

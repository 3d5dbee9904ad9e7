/*
 * Wraps the whole text in a SpannableString and bolds one match found by lastIndexOf.
 */
package l2;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;

/**
 * The outlined text helper DrEventDetailFragment calls with (view, text, value): shows
 * text in the view with its last occurrence of value (the count after the label) in bold.
 */
public final class BoldText {
    private BoldText() {
    }

    public static void setLastInBold(TextView view, String text, String value) {
        if (view == null) {
            return;
        }
        SpannableString span = new SpannableString(text);
        int start = value == null ? -1 : text.lastIndexOf(value);
        // The length check matters because lastIndexOf of an empty value returns text.length().
        // For example, text "Total 5 of 5" with value "5" bolds only index 11 to 12.
        if (start >= 0 && value.length() > 0) {
            span.setSpan(new StyleSpan(Typeface.BOLD), start, start + value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(span);
    }
}

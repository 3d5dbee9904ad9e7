/*
 * Appends a value to a label builder and shows the combined text in a view.
 */
package android.support.v4.media;

import android.widget.TextView;

/** The outlined "label + value" setter: the value is appended to the label builder and the view shows the result. */
public final class TextViewBinder {
    private TextViewBinder() {
    }

    /**
     * The label is changed in place, so reusing one builder for two values shows both.
     */
    public static void appendAndSetText(StringBuilder label, String value, TextView view) {
        label.append(value);
        view.setText(label.toString());
    }
}

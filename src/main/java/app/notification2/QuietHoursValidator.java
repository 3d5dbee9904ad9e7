/*
 * Validates a quiet-hours range by reading the fragment's start and stop pickers directly; the
 * string passed to validate is ignored. It passes only when the start text exists and differs from
 * the stop text, compared ignoring case. A missing stop picker or missing text counts as empty.
 */
package app.notification2;

import kotlin.text.StringsKt;
import app.textfield.InputFieldBuilder;
import picker.FieldValidator;

public final class QuietHoursValidator extends FieldValidator {
    public final QuietHoursFragment fragment;

    public QuietHoursValidator(QuietHoursFragment quietHoursFragment, String str) {
        super(str);
        this.fragment = quietHoursFragment;
    }

    @Override
    public boolean validate(String str) {
        InputFieldBuilder startTimePicker = this.fragment.startTimePicker;
        boolean z = true;
        if (startTimePicker != null) {
            CharSequence text = startTimePicker.getText();
            if (text != null) {
                String startTime = text.toString();
                if (startTime != null) {
                    InputFieldBuilder stopTimePicker = this.fragment.stopTimePicker;
                    CharSequence stopText;
                    String stopTime;
                    // Example: a start of 9:00 PM against a stop of 9:00 pm fails, and an empty
                    // start against a missing stop fails as well.
                    if (stopTimePicker == null || (stopText = stopTimePicker.getText()) == null || (stopTime = stopText.toString()) == null) {
                        stopTime = "";
                    }
                    // Start and stop times must differ.
                    if (!StringsKt.equals(startTime, stopTime, true)) {
                        return z;
                    }
                }
            }
        }
        return false;
    }
}

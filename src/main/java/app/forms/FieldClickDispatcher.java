/*
 * Dispatches view clicks by an integer kind to an untyped target. The target must match the kind,
 * since kind 3 casts it to QuietHoursFragment, and other kinds do nothing.
 */
package app.forms;

import android.view.View;

import app.notification2.QuietHoursFragment;

/** Taps on a form's picker fields: 3 opens the quiet-hours stop-time picker. */
public final class FieldClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public FieldClickDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 3) {
            QuietHoursFragment fragment = (QuietHoursFragment) target;
            fragment.showTimePicker(fragment.stopTimePicker, fragment.stopTimeCal);
        }
    }
}

/*
 * Receives the chosen time from a quiet-hours time picker and writes it into one of the fragment's
 * time fields. The hour and minute go into the calendar, which is formatted as h:mm with an AM/PM
 * marker and stored in the timeInString holder. The calendar then becomes the fragment's start or
 * stop time, depending on which input controller this listener was built for.
 */
package app.notification2;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import kotlin.jvm.internal.Ref;
import app.textfield.InputFieldBuilder;
import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class QuietHoursTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final Calendar calendar;
    public final Ref.ObjectRef<String> timeInString;
    public final InputFieldBuilder inputController;
    public final QuietHoursFragment fragment;

    @Override
    public final void onTimeSet(TimePicker timePicker, int i, int i2) {
        Calendar calendar2 = this.calendar;
        Ref.ObjectRef<String> mutableValue = this.timeInString;
        InputFieldBuilder inputFieldBuilder = this.inputController;
        QuietHoursFragment quietHoursFragment = this.fragment;
        Intrinsics.checkNotNullParameter(mutableValue, "$timeInString");
        Intrinsics.checkNotNullParameter(quietHoursFragment, "this$0");
        // Callbacks from a picker that is not on screen are ignored, leaving the calendar and the
        // text untouched.
        if (timePicker.isShown()) {
            // Fields 11 and 12 are Calendar.HOUR_OF_DAY and Calendar.MINUTE. For example, 21 and 5
            // format as 9:05 PM in an English locale.
            calendar2.set(11, i);
            calendar2.set(12, i2);
            mutableValue.element = new SimpleDateFormat("h:mm aa", Locale.getDefault()).format(calendar2.getTime());
            // Any controller other than startTimePicker, including null, counts as the stop field.
            // The calendar object itself is stored, so later changes made through it also change
            // the fragment's value.
            if (Intrinsics.areEqual(inputFieldBuilder, quietHoursFragment.startTimePicker)) {
                quietHoursFragment.startTimeCal = calendar2;
            } else {
                quietHoursFragment.stopTimeCal = calendar2;
            }
            if (inputFieldBuilder != null) {
                String time = mutableValue.element;
                // Upper-cases the time text in the default locale.
                String str = android.support.v4.media.DataHelpers.toUpperCase("getDefault()", time == null ? "" : time,
                        "this as java.lang.String).toUpperCase(locale)");
                inputFieldBuilder.editText.setText(str);
            }
        }
    }

    public QuietHoursTimeSetListener(Calendar calendar2, Ref.ObjectRef<String> mutableValue, InputFieldBuilder inputFieldBuilder, QuietHoursFragment quietHoursFragment) {
        this.calendar = calendar2;
        this.timeInString = mutableValue;
        this.inputController = inputFieldBuilder;
        this.fragment = quietHoursFragment;
    }
}

/*
 * Receives the time chosen in a TimePickerDialog and stores it in the shared Calendar. It then
 * writes that time into the input layout, formatted with timeFormat in the default locale and
 * upper-cased.
 */
package app.attachment;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import app.textfield.InputFieldBuilder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class TimePickerListener implements TimePickerDialog.OnTimeSetListener {
    public final Calendar calendar;

    public final String timeFormat;
    public final InputFieldBuilder itemContentView;

    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        Calendar calendar = this.calendar;
        String timeFormat = this.timeFormat;
        InputFieldBuilder itemContentView = this.itemContentView;

        // Callbacks arriving while the picker view is not shown are ignored, leaving both the
        // calendar and the text unchanged.
        if (view.isShown()) {
            // Only the hour and minute fields change; the calendar's date and seconds keep their
            // earlier values.
            calendar.set(11, hourOfDay);
            calendar.set(12, minute);
            String formatted = (new SimpleDateFormat(timeFormat, Locale.getDefault())).format(calendar.getTime());
            // With a format such as "hh:mm a", 2:05 pm reads "02:05 PM" after upper-casing; a null
            // result from format becomes an empty string first.
            String upperCased = android.support.v4.media.DataHelpers.toUpperCase("getDefault()", formatted == null ? "" : formatted,
                    "this as java.lang.String).toUpperCase(locale)");


            itemContentView.inputLayout.setText(upperCased);
        }
    }

    public TimePickerListener(Calendar calendar, String timeFormat, InputFieldBuilder itemContentView) {
        this.calendar = calendar;
        this.timeFormat = timeFormat;
        this.itemContentView = itemContentView;
    }
}

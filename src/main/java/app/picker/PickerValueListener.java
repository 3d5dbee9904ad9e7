/*
 * One listener serves both the month and year spinners of a YearMonthPicker. It copies the current
 * selection into tempCalendar, applies the spinner's change there, and writes the result back
 * through setYearMonth. It then refreshes the spinners and notifies the picker's changeListener,
 * if one is set.
 */
package app.picker;

import android.widget.NumberPicker;

import java.util.Calendar;

public final class PickerValueListener implements NumberPicker.OnValueChangeListener {
    public final YearMonthPicker owner;

    public PickerValueListener(YearMonthPicker yearMonthPicker) {
        this.owner = yearMonthPicker;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int previousValue, int i) {
        Calendar tempCalendar = this.owner.tempCalendar;
        Calendar selectedCalendar = this.owner.selectedCalendar;
        // Starting from selectedCalendar makes the change relative to the current selection.
        // selectedCalendar itself changes only through setYearMonth.
        tempCalendar.setTimeInMillis(selectedCalendar.getTimeInMillis());
        if (numberPicker == this.owner.monthPicker) {
            // Wrapping the month spinner around also moves the year.
            if (previousValue == 11 && i == 0) {
                // Field 2 is Calendar.MONTH. Going from 11 to 0 adds one month, so December of
                // year Y becomes January of Y+1 rather than moving back 11 months.
                this.owner.tempCalendar.add(2, 1);
            } else if (previousValue == 0 && i == 11) {
                // Going from 0 to 11 subtracts one month, so January of Y becomes December of Y-1.
                this.owner.tempCalendar.add(2, -1);
            } else {
                // Other moves add the plain difference; for example, 3 to 5 adds two months.
                this.owner.tempCalendar.add(2, i - previousValue);
            }
        } else if (numberPicker == this.owner.yearPicker) {
            // Field 1 is Calendar.YEAR, so the year spinner shifts the year by the spinner
            // difference.
            this.owner.tempCalendar.add(1, i - previousValue);
        } else {
            // Any other picker is not one this listener was built for.
            throw new IllegalArgumentException();
        }
        YearMonthPicker yearMonthPicker = this.owner;
        int year = yearMonthPicker.tempCalendar.get(1);
        yearMonthPicker.setYearMonth(year, this.owner.tempCalendar.get(2));
        this.owner.updateSpinners();
        YearMonthPicker.OnDateChangedListener changeListener = this.owner.changeListener;
        if (changeListener != null) {
            // The listener is called after setYearMonth and updateSpinners, so it reads the values
            // the owner now holds.
            changeListener.onDateChanged(this.owner.getYear(), this.owner.getMonth());
        }
    }
}

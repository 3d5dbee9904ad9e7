/*
 * Decides, for one form field, which days a Material date picker lets the user choose. It combines
 * a weekday mask with an optional first and last day, and all three are fixed when the validator
 * is built from the field. The constructor turns today's local calendar date into the UTC midnight
 * the picker uses, so the bounds line up with the millis that isValid receives. The object is
 * Parcelable so the picker can keep it: the parcel constructor and writeToParcel must handle the
 * array, start and end in the same order.
 */
package app.attachment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.material.datepicker.CalendarConstraints;

import java.util.Calendar;
import java.util.TimeZone;

import app.form.model.FormField;

/**
 * The smart form date field's picker rule (app.filepicker.HintClickListener kind 1), built from
 * the field: only the weekdays the field allows (allowedDays, index 0 = Sunday, from
 * "DaysNotToAllow"), not before today + daysToBeSkipped for futureOnlyDate, not after today for
 * previousOnlyDate. The picker hands UTC midnights, so days are compared in UTC.
 */
public final class DateRangeValidator implements CalendarConstraints.DateValidator {
    public final boolean[] allowedDays;
    /** First / last allowed day as UTC midnight millis; 0 = no bound. */
    public final long start;
    public final long end;

    public DateRangeValidator(FormField field) {
        // The array is cloned, so later edits to the field's array do not change a validator
        // already handed to the picker.
        allowedDays = field.allowedDays.clone();
        Calendar today = Calendar.getInstance();
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear() zeroes the hour, minute, second and millisecond, so the set below gives exactly
        // UTC midnight of today's local date, even when the UTC date is already a different day.
        utc.clear();
        utc.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        long todayUtc = utc.getTimeInMillis();
        end = field.previousOnlyDate ? todayUtc : 0L;
        if (field.futureOnlyDate) {
            // This adds to the same calendar, so start is today plus daysToBeSkipped. For example,
            // 2 skipped days on the 10th makes the 12th the first day that can be picked, and 0
            // makes today pickable.
            utc.add(Calendar.DATE, field.daysToBeSkipped);
            start = utc.getTimeInMillis();
        } else {
            start = 0L;
        }
    }

    /**
     * Reads the values in the order writeToParcel writes them: the array, then start, then end.
     */
    private DateRangeValidator(Parcel parcel) {
        allowedDays = parcel.createBooleanArray();
        start = parcel.readLong();
        end = parcel.readLong();
    }

    @Override
    public boolean isValid(long date) {
        // A bound of 0 means there is no bound. Both checks are inclusive, so the bound days
        // themselves pass.
        if (start != 0L && date < start) return false;
        if (end != 0L && date > end) return false;
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        day.setTimeInMillis(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives the 0-based
        // index; allowedDays must have at least 7 entries.
        return allowedDays[day.get(Calendar.DAY_OF_WEEK) - 1];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeBooleanArray(allowedDays);
        parcel.writeLong(start);
        parcel.writeLong(end);
    }

    public static final Parcelable.Creator<DateRangeValidator> CREATOR = new Parcelable.Creator<DateRangeValidator>() {
        @Override
        public DateRangeValidator createFromParcel(Parcel parcel) {
            return new DateRangeValidator(parcel);
        }

        @Override
        public DateRangeValidator[] newArray(int size) {
            return new DateRangeValidator[size];
        }
    };
}

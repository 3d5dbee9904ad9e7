package app.datepicker;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.material.datepicker.CalendarConstraints;

import java.util.Calendar;
import java.util.TimeZone;

import app.util.SessionManager;

public final class RangeDateValidator implements CalendarConstraints.DateValidator {
    public static final RangeCreator CREATOR;
    public long end;
    public long start;

    // A set start moves to the beginning of its day, a set end to the last millisecond of its day.
    public RangeDateValidator(long start, long end) {
        this.start = start;
        this.end = end;
        Calendar instance = Calendar.getInstance();
        // Zero means no bound on that side, so it is kept as zero rather than moved to a day
        // boundary.
        if (this.start != 0) {
            instance.setTimeInMillis(this.start);
            // Fields 11 to 14 are Calendar HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND.
            instance.set(11, 0);
            instance.set(12, 0);
            instance.set(13, 0);
            instance.set(14, 0);
            this.start = instance.getTimeInMillis();
        }
        if (this.end != 0) {
            instance.setTimeInMillis(this.end);
            instance.set(11, 23);
            instance.set(12, 59);
            instance.set(13, 59);
            instance.set(14, 999);
            this.end = instance.getTimeInMillis();
        }
    }


    // The picker's date is shifted by the local time zone offset before it is compared with the bounds.
    @Override // com.google.android.material.datepicker.CalendarConstraints.DateValidator
    public boolean isValid(long date) {
        // In a zone at UTC+2 the offset is 7,200,000 ms, so the date is moved two hours earlier
        // before comparing.
        long offset = date - ((long) TimeZone.getDefault().getOffset(date));
        long start = this.start;
        if (start == 0 && this.end == 0) {
            return true;
        }
        // With only an end set, the comparison is strict; otherwise each set bound is inclusive.
        if (start == 0) {
            return offset < this.end;
        }
        long end = this.end;
        if (end == 0) {
            return offset >= start;
        }
        return offset <= end && start <= offset;
    }


    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // Start is written before end, and createFromParcel reads them back in that order.
        parcel.writeLong(this.start);
        parcel.writeLong(this.end);
    }


    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }


    public static final class RangeCreator implements Parcelable.Creator<RangeDateValidator> {
        public RangeCreator(SessionManager sessionManager) {
        }


        public RangeDateValidator createFromParcel(Parcel parcel) {
            // The constructor normalizes the values again, which leaves already-normalized nonzero
            // bounds unchanged.
            return new RangeDateValidator(parcel.readLong(), parcel.readLong());
        }


        public RangeDateValidator[] newArray(int size) {
            return new RangeDateValidator[size];
        }
    }

    static {
        RangeCreator rangeCreator = new RangeCreator(null);
        CREATOR = rangeCreator;
    }
}

/*
 * Holds a Parcelable label and int count that round-trip through a Parcel. writeToParcel writes
 * the count first and then the label. The Parcel constructor reads them in that same order and
 * turns a null label into "". The creator only delegates to that constructor.
 */
package app.payment;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ParcelableRecord
        implements Parcelable {

    public static final ParcelableRecordCreator CREATOR = new ParcelableRecordCreator(null);

    public String label;
    /**
     * The no-argument constructor leaves this at Java's default of 0.
     */
    public int count;

    public ParcelableRecord() {
        this.label = "";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int goes first. Swapping these two lines without swapping the reads in the Parcel
        // constructor would misread the data.
        dest.writeInt(this.count);
        dest.writeString(this.label);
    }

    public ParcelableRecord(Parcel parcel) {
        this.count = parcel.readInt();
        String label = parcel.readString();
        this.label = label != null ? label : "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final class ParcelableRecordCreator
            implements Creator {

        public ParcelableRecordCreator(DefaultConstructorMarker $constructor_marker) {
        }

        @Override
        public ParcelableRecord createFromParcel(Parcel parcel) {
            return new ParcelableRecord(parcel);
        }

        @Override
        public ParcelableRecord[] newArray(int newSize) {
            return new ParcelableRecord[newSize];
        }
    }
}

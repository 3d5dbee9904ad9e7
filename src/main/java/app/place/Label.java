/*
 * A Parcelable pair of an integer code and a text label. The parcel holds the code first and the
 * label second, and the reading constructor must keep that order.
 */
package app.place;

import android.os.Parcel;
import android.os.Parcelable;

public final class Label implements Parcelable {

    public Label() {
        label = "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(code);
        parcel.writeString(label);
    }

    public final static class Creator implements Parcelable.Creator<Label> {

        @Override
        public Label createFromParcel(Parcel parcel) {
            return new Label(parcel);
        }

        @Override
        public Label[] newArray(int i) {
            return new Label[i];
        }

    }

    public static final Label.Creator CREATOR = new Label.Creator();

    public Label(Parcel parcel) {
        code = parcel.readInt();
        String label = parcel.readString();
        // A null string from the parcel becomes "", so a label read from a parcel is never null.
        if (label == null) {
            label = "";
        }
        this.label = label;
    }

    public String label;

    public int code;
}

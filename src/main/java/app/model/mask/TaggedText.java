/*
 * Pairs an int kind with a string text and passes them as a Parcelable. writeToParcel writes kind
 * and then text. CREATOR's createFromParcel reads them back in that same order and turns a null
 * string into "", so the constructor's non-null check holds.
 */
package app.model.mask;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TaggedText implements Parcelable {
    public static final TaggedTextCreator CREATOR = new TaggedTextCreator((DefaultConstructorMarker) null);
    public final int kind;
    public final String text;

    public static final class TaggedTextCreator implements Creator<TaggedText> {
        // The parameter is not used; it only marks this constructor.
        public TaggedTextCreator(DefaultConstructorMarker marker) {
        }

        @Override
        public TaggedText createFromParcel(Parcel parcel) {
            String str;
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // kind is read first because it was written first; the reads must match
            // writeToParcel's order.
            int readInt = parcel.readInt();
            String readString = parcel.readString();
            if (readString == null) {
                str = "";
            } else {
                str = readString;
            }
            return new app.model.mask.TaggedText(readInt, str);
        }

        @Override
        public TaggedText[] newArray(int i) {
            return new app.model.mask.TaggedText[i];

        }
    }

    public TaggedText(int i, String str) {
        // A null text throws here; kind accepts any int, negatives included.
        Intrinsics.checkNotNullParameter(str, "data");
        this.kind = i;
        this.text = str;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(this.kind);
        parcel.writeString(this.text);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

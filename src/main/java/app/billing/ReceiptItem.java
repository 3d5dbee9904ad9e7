/*
 * Carries one receipt line as four strings that can travel in an Android Parcel. writeToParcel
 * writes them and CREATOR reads them back in the same order.
 */
package app.billing;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class ReceiptItem implements Parcelable {
    public String itemLabel = "";
    public String itemValue = "";
    public String itemCode = "";
    public String itemExtra = "";

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes label, value, code, then extra. createFromParcel must read in exactly this order,
        // or the fields swap.
        Intrinsics.checkNotNullParameter(out, "parcel");
        out.writeString(this.itemLabel);
        out.writeString(this.itemValue);
        out.writeString(this.itemCode);
        out.writeString(this.itemExtra);
    }

    public static final Parcelable.Creator<ReceiptItem> CREATOR = new Parcelable.Creator<ReceiptItem>() {
        @Override
        public ReceiptItem createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "source");
            final ReceiptItem item = new ReceiptItem();
            // readString returns null when null was written, so a field set to null comes back
            // null rather than as the "" default.
            item.itemLabel = in.readString();
            item.itemValue = in.readString();
            item.itemCode = in.readString();
            item.itemExtra = in.readString();
            return item;
        }

        @Override
        public ReceiptItem[] newArray(int size) {
            return new ReceiptItem[size];
        }
    };
}

/*
 * Carries a receipt's seven strings in a form that can be written to, and restored from, an
 * Android Parcel.
 */
package app.billing;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class ReceiptSummary implements Parcelable {
    public String reference = "";
    public String receiptDate = "";
    public String paymentMethod = "";
    public String receiptStatus = "";
    public String receiptAccount = "";
    public String receiptNote = "";
    public String receiptAmount = "";

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "parcel");
        // The parcel order is reference, date, amount, method, status, account, note, which
        // differs from the order the fields are declared in. createFromParcel reads the same
        // sequence, so both sides must change together or values land in the wrong fields.
        out.writeString(this.reference);
        out.writeString(this.receiptDate);
        out.writeString(this.receiptAmount);
        out.writeString(this.paymentMethod);
        out.writeString(this.receiptStatus);
        out.writeString(this.receiptAccount);
        out.writeString(this.receiptNote);
    }

    public static final Parcelable.Creator<ReceiptSummary> CREATOR = new Parcelable.Creator<ReceiptSummary>() {
        @Override
        public ReceiptSummary createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "source");
            final ReceiptSummary summary = new ReceiptSummary();
            // Reads mirror the writes one for one, with the amount third. A null written for any
            // field reads back as null, not "".
            summary.reference = in.readString();
            summary.receiptDate = in.readString();
            summary.receiptAmount = in.readString();
            summary.paymentMethod = in.readString();
            summary.receiptStatus = in.readString();
            summary.receiptAccount = in.readString();
            summary.receiptNote = in.readString();
            return summary;
        }

        @Override
        public ReceiptSummary[] newArray(int size) {
            return new ReceiptSummary[size];
        }
    };
}

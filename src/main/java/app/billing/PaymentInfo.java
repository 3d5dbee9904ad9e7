/*
 * Carries one payment between Android components as a Parcelable. The card, bill summary, amount,
 * optional date, reference, note and paid flag are written and read back in the same order.
 * isOverdue, contract and status are not parcelled, so after a round trip they come back false or
 * null.
 */
package app.billing;

import android.os.Parcel;
import android.os.Parcelable;

import app.payment.PaymentCard;

import java.util.Date;

public final class PaymentInfo implements Parcelable {

    public static final Parcelable.Creator<PaymentInfo> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            PaymentInfo paymentInfo = new PaymentInfo();
            paymentInfo.account = (PaymentCard) source.readParcelable(PaymentCard.class.getClassLoader());
            paymentInfo.billDetail = (BillSummary) source.readParcelable(BillSummary.class.getClassLoader());
            paymentInfo.amount = source.readDouble();

            // An int marker comes before the date: 1 means epoch milliseconds follow and 0 means
            // no date, so a null date stays distinct from time zero.
            if (source.readInt() != 0) {
                paymentInfo.date = new Date(source.readLong());
            } else {
                paymentInfo.date = null;
            }

            String reference = source.readString();
            paymentInfo.reference = reference != null ? reference : "";

            String note = source.readString();
            paymentInfo.note = note != null ? note : "";

            String isPaid = source.readString();
            // isPaid travels as the text "true" or "false"; any other text, or null, reads back as
            // false.
            paymentInfo.isPaid = isPaid != null ? isPaid.equals("true") : false;

            return paymentInfo;
        }

        @Override
        public Object[] newArray(int size) {
            return new PaymentInfo[size];
        }
    };
    public PaymentCard account;
    public BillSummary billDetail;
    public double amount;
    public Date date;
    public String reference = "";
    public String note = "";
    public boolean isPaid;
    public boolean isOverdue;
    public ConvenienceFee contract;
    public BillAccountDetails status;

    /** ScreenObserver's names: the verification reply (kind 12) and the fee reply's amount limits (kind 13). */
    public BillAccountDetails getBillValidation() { return status; }
    public void setBillValidation(BillAccountDetails value) { status = value; }
    public ConvenienceFee getPaymentLimits() { return contract; }
    public void setPaymentLimits(ConvenienceFee value) { contract = value; }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each nested Parcelable is written with its class, so readParcelable can rebuild it using
        // the matching class loader on the other side.
        parcel.writeParcelable(this.account, flags);
        parcel.writeParcelable(this.billDetail, flags);
        parcel.writeDouble(this.amount);

        Date date = this.date;
        if (date != null) {
            parcel.writeInt(1);
            parcel.writeLong(date.getTime());
        } else {
            parcel.writeInt(0);
        }

        parcel.writeString(this.reference);
        parcel.writeString(this.note);
        // Written as text rather than as a number, matching the string comparison in
        // createFromParcel.
        parcel.writeString(this.isPaid ? "true" : "false");
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

/*
 * Lets a payment record travel inside Android Parcels and builds records from JSON.
 * PaymentRecordCreator, exposed as the static CREATOR, has two factories: fromJson for JSON
 * payloads and createFromParcel for reading back what writeToParcel wrote. The two parcel methods
 * must handle the fields in the same order. The setters let other code fill a record field by
 * field.
 */
package app.billing;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import app.util.SessionManager;

public final class PaymentRecord implements Parcelable
{
    public String dueDate;
    public String amount;
    public String bankAccount;
    public String type;
    public int futurePayId;
    public String paymentDateTime;
    public int isApproved;
    public int paymentType;
    public String orderNumber;
    public String txnRefNum;
    public boolean isOverPayment;
    /**
     * Android looks up this static field by name to rebuild records from a Parcel. It is assigned
     * once, in the static block.
     */
    public static final PaymentRecord.PaymentRecordCreator CREATOR;

    /** Getters the scheduled-payment rows call. */
    public String getBankAccount() { return bankAccount; }

    public String getDueDate() { return dueDate; }

    public String getAmount() { return amount; }
    /** The setters ScheduledPaymentsFragment fills a record through. */
    public void setAmount(String amount) { this.amount = amount; }
    public void setBankAccount(String bankAccount) { this.bankAccount = bankAccount; }
    public void setDueDate(String dueDate) { this.dueDate = dueDate; }
    public void setFuturePayId(int futurePayId) { this.futurePayId = futurePayId; }
    public void setApproved(int isApproved) { this.isApproved = isApproved; }
    public void setOverPayment(boolean isOverPayment) { this.isOverPayment = isOverPayment; }
    public void setOrderNumber(String orderNumber) { this.orderNumber = orderNumber; }
    public void setPaymentDateTime(String paymentDateTime) { this.paymentDateTime = paymentDateTime; }
    public void setPaymentType(int paymentType) { this.paymentType = paymentType; }
    public void setTxnRefNum(String txnRefNum) { this.txnRefNum = txnRefNum; }
    public void setType(String type) { this.type = type; }

    /**
     * Presets the seven string fields to empty. The three int fields stay 0 and isOverPayment
     * stays false.
     */
    public PaymentRecord() {
        this.dueDate = "";
        this.amount = "";
        this.bankAccount = "";
        this.type = "";
        this.paymentDateTime = "";
        this.orderNumber = "";
        this.txnRefNum = "";
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        // The write order is dueDate, amount, bankAccount, type, futurePayId, paymentDateTime,
        // isApproved, paymentType, orderNumber, txnRefNum, isOverPayment. It must match
        // createFromParcel exactly, because swapping two writes without swapping the matching
        // reads puts values into the wrong fields.
        parcel.writeString(this.dueDate);
        parcel.writeString(this.amount);
        parcel.writeString(this.bankAccount);
        parcel.writeString(this.type);
        parcel.writeInt(this.futurePayId);
        parcel.writeString(this.paymentDateTime);
        parcel.writeInt(this.isApproved);
        parcel.writeInt(this.paymentType);
        parcel.writeString(this.orderNumber);
        parcel.writeString(this.txnRefNum);
        // The boolean is written as a byte, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        parcel.writeByte((byte)(this.isOverPayment ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Zero signals that the parcel holds no file descriptors.
        return 0;
    }

    static {
        CREATOR = new PaymentRecord.PaymentRecordCreator(null);
    }

    public static final class PaymentRecordCreator implements Parcelable.Creator
    {
        public PaymentRecordCreator(final SessionManager marker) {
        }

        public final PaymentRecord fromJson(final JSONObject jsonObject) {
            final PaymentRecord PaymentRecord = new PaymentRecord();
            // optString, optInt and optBoolean fall back to an empty string, 0 and false for
            // missing keys, so a sparse payload still yields a complete record.
            String nullToEmpty = jsonObject.optString("DueDate");
            PaymentRecord.dueDate = nullToEmpty;
            nullToEmpty = jsonObject.optString("Amount");
            PaymentRecord.amount = nullToEmpty;
            nullToEmpty = jsonObject.optString("BankAccount");
            PaymentRecord.bankAccount = nullToEmpty;
            PaymentRecord.futurePayId = jsonObject.optInt("FuturePayId");
            nullToEmpty = jsonObject.optString("PaymentDateTime");
            PaymentRecord.paymentDateTime = nullToEmpty;
            PaymentRecord.isApproved = jsonObject.optInt("IsApproved");
            // Key case matters: paymentType, orderNumber and txnRefNum start lowercase, while the
            // other keys are capitalised.
            PaymentRecord.paymentType = jsonObject.optInt("paymentType");
            nullToEmpty = jsonObject.optString("Type");
            PaymentRecord.type = nullToEmpty;
            nullToEmpty = jsonObject.optString("orderNumber");
            PaymentRecord.orderNumber = nullToEmpty;
            nullToEmpty = jsonObject.optString("txnRefNum");
            PaymentRecord.txnRefNum = nullToEmpty;
            PaymentRecord.isOverPayment = jsonObject.optBoolean("IsOverPayment");
            return PaymentRecord;
        }

        @Override
        public Object createFromParcel(final Parcel parcel) {
            final PaymentRecord paymentRecord = new PaymentRecord();
            final String dueDate = parcel.readString();
            // A null string read from the parcel becomes empty, which keeps the string fields
            // non-null just as the constructor leaves them.
            paymentRecord.dueDate = dueDate == null ? "" : dueDate;
            final String amount = parcel.readString();
            paymentRecord.amount = amount == null ? "" : amount;
            final String bankAccount = parcel.readString();
            paymentRecord.bankAccount = bankAccount == null ? "" : bankAccount;
            final String type = parcel.readString();
            paymentRecord.type = type == null ? "" : type;
            paymentRecord.futurePayId = parcel.readInt();
            final String paymentDateTime = parcel.readString();
            paymentRecord.paymentDateTime = paymentDateTime == null ? "" : paymentDateTime;
            paymentRecord.isApproved = parcel.readInt();
            paymentRecord.paymentType = parcel.readInt();
            final String orderNumber = parcel.readString();
            paymentRecord.orderNumber = orderNumber == null ? "" : orderNumber;
            final String txnRefNum = parcel.readString();
            paymentRecord.txnRefNum = txnRefNum == null ? "" : txnRefNum;
            paymentRecord.isOverPayment = (parcel.readByte() != 0);
            return paymentRecord;
        }

        @Override
        public Object[] newArray(final int n) {
            // Returns a PaymentRecord array of length n with every slot null, as the Creator
            // contract expects.
            return new PaymentRecord[n];
        }
    }
}

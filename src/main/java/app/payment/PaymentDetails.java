/*
 * Holds one set of payment data as string fields that start out empty: method, card and bank
 * account details. Instances come either from a JSON object through Creator.fromJson or from a
 * parcel through createFromParcel. writeToParcel writes the same ten fields in the order
 * createFromParcel reads them back. isDirectDebit classifies the payment method code.
 */
package app.payment;

import kotlin.text.StringsKt;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.SessionManager;
import app.util.UiUtilsKt;

import org.json.JSONObject;

public final class PaymentDetails implements Parcelable {
    /**
     * Android uses this static CREATOR field to rebuild a PaymentDetails from a parcel.
     */
    public static final Creator CREATOR = new Creator(null);
    /**
     * Every field is public and mutable. Starting each at "" means a new instance holds no null
     * strings, though callers can still assign null.
     */
    public String bankAccountHolderName = "";
    public String bankAccountNumber = "";
    public String bankBranchNumber = "";
    public String creditCardExpiry = "";
    public String creditCardHolderName = "";
    public String creditCardNumber = "";
    public String creditCardType = "";
    public String linkedPaymentMethod = "";
    public String paymentMethod = "";
    public String paymentMethodDescription = "";

    public static final class Creator implements Parcelable.Creator<PaymentDetails> {
        public Creator(SessionManager marker) {
        }

        /**
         * Each key is looked up with optString, which gives an empty string when the key is
         * absent, and the result then goes through nullToEmpty. Keys match exactly, so a key
         * "PaymentMethod" with a capital P would leave paymentMethod empty.
         */
        public final PaymentDetails fromJson(JSONObject json) {
            PaymentDetails paymentDetails = new PaymentDetails();
            paymentDetails.paymentMethodDescription = UiUtilsKt.nullToEmpty(json.optString("paymentMethodDescription"));
            paymentDetails.paymentMethod = UiUtilsKt.nullToEmpty(json.optString("paymentMethod"));
            paymentDetails.linkedPaymentMethod = UiUtilsKt.nullToEmpty(json.optString("linkedPaymentMethod"));
            paymentDetails.creditCardType = UiUtilsKt.nullToEmpty(json.optString("creditCardType"));
            paymentDetails.creditCardNumber = UiUtilsKt.nullToEmpty(json.optString("creditCardNumber"));
            paymentDetails.creditCardExpiry = UiUtilsKt.nullToEmpty(json.optString("creditCardExpiry"));
            paymentDetails.creditCardHolderName = UiUtilsKt.nullToEmpty(json.optString("creditCardHolderName"));
            paymentDetails.bankAccountHolderName = UiUtilsKt.nullToEmpty(json.optString("bankAccountHolderName"));
            paymentDetails.bankBranchNumber = UiUtilsKt.nullToEmpty(json.optString("bankBranchNumber"));
            paymentDetails.bankAccountNumber = UiUtilsKt.nullToEmpty(json.optString("bankAccountNumber"));
            return paymentDetails;
        }

        @Override // android.os.Parcelable.Creator
        public PaymentDetails createFromParcel(Parcel parcel) {
            PaymentDetails paymentDetails = new PaymentDetails();
            String description = parcel.readString();
            String empty = "";
            if (description == null) {
                description = empty;
            }
            paymentDetails.paymentMethodDescription = description;
            String method = parcel.readString();
            if (method == null) {
                method = empty;
            }
            paymentDetails.paymentMethod = method;
            String linkedMethod = parcel.readString();
            if (linkedMethod == null) {
                linkedMethod = empty;
            }
            paymentDetails.linkedPaymentMethod = linkedMethod;
            String cardType = parcel.readString();
            if (cardType == null) {
                cardType = empty;
            }
            paymentDetails.creditCardType = cardType;
            String cardNumber = parcel.readString();
            if (cardNumber == null) {
                cardNumber = empty;
            }
            paymentDetails.creditCardNumber = cardNumber;
            String cardExpiry = parcel.readString();
            if (cardExpiry == null) {
                cardExpiry = empty;
            }
            paymentDetails.creditCardExpiry = cardExpiry;
            String cardHolderName = parcel.readString();
            if (cardHolderName == null) {
                cardHolderName = empty;
            }
            paymentDetails.creditCardHolderName = cardHolderName;
            String accountHolderName = parcel.readString();
            if (accountHolderName == null) {
                accountHolderName = empty;
            }
            paymentDetails.bankAccountHolderName = accountHolderName;
            String branchNumber = parcel.readString();
            if (branchNumber == null) {
                branchNumber = empty;
            }
            paymentDetails.bankBranchNumber = branchNumber;
            // The last field reuses the local fallback variable. It stays "" unless the parcel
            // held a non-null account number, which then takes its place.
            String accountNumber = parcel.readString();
            if (accountNumber != null) {
                empty = accountNumber;
            }
            paymentDetails.bankAccountNumber = empty;
            return paymentDetails;
        }

        @Override // android.os.Parcelable.Creator
        public PaymentDetails[] newArray(int size) {
            return new PaymentDetails[size];
        }
    }

    /**
     * Compares the method code to "DD" ignoring case, so "dd" and "Dd" both count as direct debit.
     * A null or any other code gives false.
     */
    public final boolean isDirectDebit() {
        return StringsKt.equals(this.paymentMethod, "DD", true);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.paymentMethodDescription);
        parcel.writeString(this.paymentMethod);
        parcel.writeString(this.linkedPaymentMethod);
        parcel.writeString(this.creditCardType);
        parcel.writeString(this.creditCardNumber);
        parcel.writeString(this.creditCardExpiry);
        parcel.writeString(this.creditCardHolderName);
        parcel.writeString(this.bankAccountHolderName);
        parcel.writeString(this.bankBranchNumber);
        parcel.writeString(this.bankAccountNumber);
    }
}

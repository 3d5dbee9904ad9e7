/*
 * Holds a Parcelable payment method, either a card or a bank account, with mostly string fields.
 * The no-argument constructor sets each string to "" and accountType to "CARD". accountType
 * decides every masking choice. getDisplayLabel masks cardNumber in place through
 * buildMaskedNumber, which relies on the creator's maskAccountNumber. isExpired reads expiryDate
 * as MM/yy. Parceling writes the fields in one fixed order that createFromParcel mirrors. Booleans
 * travel as "true"/"false" strings, version travels as an int near the end, and isSelected is not
 * parceled.
 */
package app.payment;

import kotlin.text.StringsKt;

import android.os.Parcel;
import android.os.Parcelable;


import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.util.DateUtils;
import app.util.UiUtilsKt;

public final class PaymentCard
        implements Parcelable {

    /**
     * Android looks up this public static CREATOR to rebuild instances from a Parcel.
     */
    public static final PaymentCardCreator CREATOR = new PaymentCardCreator(null);

    public String cardId;
    public String userId;
    public String nickname;
    public String holderName;
    public String bankName;
    public String cardNumber;
    public String cardBrand;
    public String address;
    public String accountType;
    public String cardHolderId;
    public String email;
    public String bankCode;
    public String accountNumber;
    public String ifscCode;
    public String branchName;
    public String city;
    public String firstName;
    public String expiryDate;
    public String searchKey;
    public String stateId;
    public String zipCode;
    public String countryCode;
    public boolean isPrimary;
    public boolean isDeleted;
    /**
     * isSelected is not written by writeToParcel, so a copy rebuilt from a Parcel always has it
     * false.
     */
    public boolean isSelected;
    public String pinCode;
    /**
     * Parceled with writeInt between serviceId and displayText, unlike the string fields around
     * it.
     */
    public int version;
    public String status;
    public String message;
    public String bankAccountId;
    public String referenceId;
    public String modifiedDate;
    public String updatedAt;
    public boolean isVerified;
    public String ownerId;
    public String ownerName;
    public String serviceId;

    public final void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public String displayText;
    public String maskedNumber;
    public String lastUpdated;

    public final void setCardHolderId(String cardHolderId) {
        this.cardHolderId = cardHolderId;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    public final void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public final void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public final void setMaskedNumber(String maskedNumber) {
        this.maskedNumber = maskedNumber;
    }

    public final void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * accountType starts as "CARD", so a fresh object masks as a card. Booleans start false and
     * version starts 0.
     */
    public PaymentCard() {
        this.cardId = "";
        this.userId = "";
        this.nickname = "";
        this.holderName = "";
        this.bankName = "";
        this.cardNumber = "";
        this.cardBrand = "";
        this.address = "";
        this.accountType = "CARD";
        this.cardHolderId = "";
        this.email = "";
        this.bankCode = "";
        this.accountNumber = "";
        this.ifscCode = "";
        this.branchName = "";
        this.city = "";
        this.firstName = "";
        this.expiryDate = "";
        this.searchKey = "";
        this.stateId = "";
        this.zipCode = "";
        this.countryCode = "";
        this.pinCode = "";
        this.status = "";
        this.message = "";
        this.bankAccountId = "";
        this.referenceId = "";
        this.modifiedDate = "";
        this.updatedAt = "";
        this.ownerId = "";
        this.ownerName = "";
        this.serviceId = "";
        this.displayText = "";
        this.maskedNumber = "";
        this.lastUpdated = "";
    }

    /**
     * Changes state: the first call replaces cardNumber with its masked form, and later calls see
     * the "*" and keep it. For example, bankName "Bank" with CARD number "4111111111111111"
     * becomes "Bank-(**** **** **** 1111)". An accountType other than BANK or CARD turns
     * cardNumber into "NA", and a blank number gives "Bank-()".
     */
    public final String getDisplayLabel() {
        // Mask the number once, unless it is already masked
        if (UiUtilsKt.isNotBlank(this.cardNumber) && !StringsKt.contains(this.cardNumber, "*", false)) {
            this.cardNumber = this.buildMaskedNumber(this);
        }

        return this.bankName + "-(" + this.cardNumber + ')';
    }

    /**
     * Masks the card passed in, not this. For BANK the trimmed bankCode comes first, then a space,
     * then the masked account number, e.g. bankCode " XY " and account "123456789" give "XY
     * ********6789".
     */
    public final String buildMaskedNumber(PaymentCard card) {
        String accountType = card.accountType;

        String result;
        // Objects.equals accepts a null accountType, which falls through to "NA".
        if (Objects.equals(accountType, "BANK")) {
            result = StringsKt.trim((CharSequence) card.bankCode).toString() + " " + CREATOR.maskAccountNumber(card);
        } else if (Objects.equals(accountType, "CARD")) {
            result = CREATOR.maskAccountNumber(card);
        } else {
            result = "NA";
        }

        return result;
    }

    /** holderName is the pay type id (PaymentService sends it as PayTypeId): "1" a card, "2" a bank account. */
    public final String getPaymentType() {
        return holderName;
    }

    public final boolean isBankAccount() {
        // True for every holderName other than exactly "1", including "" and "2".
        return !"1".equals(holderName);
    }

    /** The account's default method (sent as MakePrimary). */
    public final boolean isDefaultMethod() {
        return isPrimary;
    }

    public final boolean hasEmail() {
        return UiUtilsKt.isNotBlank(this.email);
    }

    public final boolean matchesSearchKey() {
        // A blank searchKey never matches. Otherwise it must equal firstName or email ignoring
        // case, so key "ann" matches firstName "ANN" but not "Anna".
        return UiUtilsKt.isNotBlank(this.searchKey)
                && (StringsKt.equals(this.firstName, this.searchKey, true) || StringsKt.equals(this.email, this.searchKey, true));
    }

    /**
     * Parses MM/yy with the default locale. An unparseable value, such as an empty expiryDate,
     * makes parse throw and the method return false. The card counts as expired only if its year
     * is before this year, or the year matches and its month is earlier. A card whose expiry month
     * is the current one is still valid.
     */
    public final boolean isExpired() {
        DateUtils dateUtils = DateUtils.INSTANCE;
        String expiryDate = this.expiryDate;
        Calendar expiry = Calendar.getInstance();
        boolean expired = false;

        try {
            Date date = new SimpleDateFormat("MM/yy", Locale.getDefault()).parse(expiryDate);
            // A null parse result falls back to the current date, which then counts as not
            // expired.
            expiry.setTime(date == null ? new Date() : date);
        } catch (Exception e) {
            return expired;
        }

        // Calendar.MONTH is zero-based on both sides of the comparison, so the offset cancels out.
        int month = expiry.get(Calendar.MONTH);
        int year = expiry.get(Calendar.YEAR);
        Calendar now = Calendar.getInstance();
        if (year < now.get(Calendar.YEAR) || year == now.get(Calendar.YEAR) && month < now.get(Calendar.MONTH)) {
            expired = true;
        }

        return expired;
    }

    public final void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public final void setBankAccountId(String bankAccountId) {
        this.bankAccountId = bankAccountId;
    }

    public final void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public final void setBankName(String bankName) {
        this.bankName = bankName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the contract with createFromParcel: cardId first, lastUpdated last. Any
        // change must be made in the same place in both methods.
        dest.writeString(this.cardId);
        dest.writeString(this.userId);
        dest.writeString(this.nickname);
        dest.writeString(this.holderName);
        dest.writeString(this.bankName);
        dest.writeString(this.cardNumber);
        dest.writeString(this.cardBrand);
        dest.writeString(this.address);
        dest.writeString(this.accountType);
        dest.writeString(this.cardHolderId);
        dest.writeString(this.email);
        dest.writeString(this.bankCode);
        dest.writeString(this.accountNumber);
        dest.writeString(this.ifscCode);
        dest.writeString(this.branchName);
        dest.writeString(this.city);
        dest.writeString(this.firstName);
        dest.writeString(this.expiryDate);
        dest.writeString(this.searchKey);
        dest.writeString(this.stateId);
        dest.writeString(this.zipCode);
        dest.writeString(this.countryCode);
        // Booleans are stored as strings. The reader treats only the exact text "true" as true.
        dest.writeString(this.isPrimary ? "true" : "false");
        dest.writeString(this.pinCode);
        dest.writeString(this.status);
        dest.writeString(this.message);
        dest.writeString(this.bankAccountId);
        dest.writeString(this.referenceId);
        dest.writeString(this.modifiedDate);
        dest.writeString(this.updatedAt);
        dest.writeString(this.isVerified ? "true" : "false");
        dest.writeString(this.ownerId);
        dest.writeString(this.ownerName);
        dest.writeString(this.serviceId);
        // The only int in the stream. The reader must call readInt at this same position, after
        // serviceId.
        dest.writeInt(this.version);
        dest.writeString(this.displayText);
        dest.writeString(this.maskedNumber);
        dest.writeString(this.lastUpdated);
    }

    public static final class PaymentCardCreator
            implements Creator {

        public PaymentCardCreator(DefaultConstructorMarker $constructor_marker) {
        }

        @Override
        public PaymentCard createFromParcel(Parcel parcel) {
            // Starts from the constructor defaults, but each read overwrites them. A null
            // accountType therefore becomes "", not "CARD", and masks as "NA".
            PaymentCard card = new PaymentCard();
            String value = parcel.readString();
            card.cardId = value == null ? "" : value;
            value = parcel.readString();
            card.userId = value == null ? "" : value;
            value = parcel.readString();
            card.nickname = value == null ? "" : value;
            value = parcel.readString();
            card.holderName = value == null ? "" : value;
            value = parcel.readString();
            card.bankName = value == null ? "" : value;
            value = parcel.readString();
            card.cardNumber = value == null ? "" : value;
            value = parcel.readString();
            card.cardBrand = value == null ? "" : value;
            value = parcel.readString();
            card.address = value == null ? "" : value;
            value = parcel.readString();
            card.accountType = value == null ? "" : value;
            value = parcel.readString();
            card.cardHolderId = value == null ? "" : value;
            value = parcel.readString();
            card.email = value == null ? "" : value;
            value = parcel.readString();
            card.bankCode = value == null ? "" : value;
            value = parcel.readString();
            card.accountNumber = value == null ? "" : value;
            value = parcel.readString();
            card.ifscCode = value == null ? "" : value;
            value = parcel.readString();
            card.branchName = value == null ? "" : value;
            value = parcel.readString();
            card.city = value == null ? "" : value;
            value = parcel.readString();
            card.firstName = value == null ? "" : value;
            value = parcel.readString();
            card.expiryDate = value == null ? "" : value;
            value = parcel.readString();
            card.searchKey = value == null ? "" : value;
            value = parcel.readString();
            card.stateId = value == null ? "" : value;
            value = parcel.readString();
            card.zipCode = value == null ? "" : value;
            value = parcel.readString();
            card.countryCode = value == null ? "" : value;
            value = parcel.readString();
            // A null or any text other than "true" gives false.
            card.isPrimary = value != null ? value.equals("true") : false;
            value = parcel.readString();
            card.pinCode = value == null ? "" : value;
            value = parcel.readString();
            card.status = value == null ? "" : value;
            value = parcel.readString();
            card.message = value == null ? "" : value;
            value = parcel.readString();
            card.bankAccountId = value == null ? "" : value;
            value = parcel.readString();
            card.referenceId = value == null ? "" : value;
            value = parcel.readString();
            card.modifiedDate = value == null ? "" : value;
            value = parcel.readString();
            card.updatedAt = value == null ? "" : value;
            value = parcel.readString();
            card.isVerified = value != null ? value.equals("true") : false;
            value = parcel.readString();
            card.ownerId = value == null ? "" : value;
            value = parcel.readString();
            card.ownerName = value == null ? "" : value;
            value = parcel.readString();
            card.serviceId = value == null ? "" : value;
            // Read at the position where writeToParcel wrote version with writeInt.
            card.version = parcel.readInt();
            value = parcel.readString();
            card.displayText = value == null ? "" : value;
            value = parcel.readString();
            card.maskedNumber = value == null ? "" : value;
            value = parcel.readString();
            card.lastUpdated = value == null ? "" : value;
            return card;
        }

        @Override
        public PaymentCard[] newArray(int newSize) {
            return new PaymentCard[newSize];
        }

        /**
         * Keeps the last four characters and prefixes a fixed mask. BANK uses accountNumber with
         * "********", and CARD uses cardNumber with "**** **** **** ". Values shorter than four
         * characters are kept whole, so card number "12" gives "**** **** **** 12". Any other type
         * gives "NA".
         */
        public final String maskAccountNumber(PaymentCard card) {
            String accountType = card.accountType;

            String masked;
            if (Objects.equals(accountType, "BANK")) {
                String lastDigits;
                if (card.accountNumber.length() >= 4) {
                    String accountNumber = card.accountNumber;
                    lastDigits = accountNumber.substring(accountNumber.length() - 4);
                } else {
                    lastDigits = card.accountNumber;
                }

                masked = "********" + lastDigits;
            } else if (Objects.equals(accountType, "CARD")) {
                String lastDigits;
                if (card.cardNumber.length() >= 4) {
                    String cardNumber = card.cardNumber;
                    lastDigits = cardNumber.substring(cardNumber.length() - 4);
                } else {
                    lastDigits = card.cardNumber;
                }

                masked = "**** **** **** " + lastDigits;
            } else {
                masked = "NA";
            }

            return masked;
        }

        /**
         * Every branch returns the same text as maskAccountNumber: String.valueOf leaves its
         * non-null result unchanged, and the fallback is "NA" in both methods.
         */
        public final String formatAccountNumber(PaymentCard card) {
            String accountType = card.accountType;
            String formatted;
            if (Objects.equals(accountType, "BANK")) {
                formatted = String.valueOf(this.maskAccountNumber(card));
            } else if (Objects.equals(accountType, "CARD")) {
                formatted = this.maskAccountNumber(card);
            } else {
                formatted = "NA";
            }

            return formatted;
        }
    }
}

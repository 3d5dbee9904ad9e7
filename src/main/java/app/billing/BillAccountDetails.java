/*
 * Holds one account's details for a payment made without login. Creator.fromJson fills them from
 * the verification reply, then the payment screens write the payer's entries into the public
 * fields and read everything back through the accessors. Every string starts as "" so readers can
 * compare without null checks. Several accessors are aliases: isRecharge, isPrepaid and
 * getHasBalance all read the one recharge flag, and getAccountType, getBusinessName, getAddress
 * and getEmailAddress return customerType, fullName, address1 and email.
 */
package app.billing;

import org.json.JSONObject;

import app.util.UiUtilsKt;

/**
 * The account a payment without login is made for, as the one-time payment verification answers it
 * (PRE_LOGIN_BILLING_AUTH), with what the payer then types in (name, email, phone, address). The
 * account's own name and zip code are kept apart (accountFirstName, accountLastName, zipFallback)
 * and are sent when the payer leaves those fields empty.
 */
public final class BillAccountDetails {
    /**
     * One shared parser instance serves all callers, because Creator keeps no fields.
     */
    public static final Creator CREATOR = new Creator();

    public String userId = "";
    public String utilityAccountNumber = "";
    public String accountNumber = "";
    public String bpNumber = "";
    public String userType = "";
    public String accountFirstName = "";
    public String accountLastName = "";
    public String zipFallback = "";
    public String amountDue = "";
    public boolean recharge;

    /**
     * These are the payer's fields. fromJson pre-fills email, phoneNumber, address1, cityName and
     * stateName from the reply, while firstName, lastName and zipCode stay "" until a screen sets
     * them.
     */
    public String firstName = "";
    public String lastName = "";
    public String email = "";
    public String phoneNumber = "";
    public String address1 = "";
    public String cityName = "";
    public String stateName = "";
    public String zipCode = "";
    /** Read by the pre-login pay-bill step two: fee category of the convenience fee, customer type ("1" = residential,
     *  else the full name is a business name), full name, partner (linked) account. */
    public String feeCategory = "";
    public String customerType = "";
    public String fullName = "";
    public String partnerAccount = "";
    /**
     * The check's outcome as ScreenObserver kind 12 reads it: Status "0" refuses (Message
     * says why); HasOverdue "true" asks before going on unless the bill may be paid as it is.
     */
    public String statusCode = "";
    public String statusMessage = "";
    public String hasOverdue = "";

    /**
     * Returns true unless hasOverdue is exactly the string "true", so "", "false" or "TRUE" all
     * let the payment go on.
     */
    public final boolean canProceed() {
        return !"true".equals(hasOverdue);
    }

    public final boolean isRecharge() {
        return this.recharge;
    }

    /** A prepaid account is paid by recharge. */
    public final boolean isPrepaid() {
        return this.recharge;
    }

    /** The names the pre-login review step reads the same details by (accountType = customerType, businessName =
     *  fullName, address = address1; hasBalance: a prepaid (balance/recharge) account, as isRecharge()). */
    public final String getAccountType() {
        return this.customerType;
    }

    public final String getBusinessName() {
        return this.fullName;
    }

    public final String getAddress() {
        return this.address1;
    }

    public final boolean getHasBalance() {
        return this.recharge;
    }

    public final String getEmailAddress() {
        return this.email;
    }

    /**
     * This is the only setter; the other fields are public and written directly.
     */
    public final void setPhone(String phone) {
        this.phoneNumber = phone;
    }

    public static final class Creator {
        /** Reads the verification answer; missing keys give empty strings. */
        public final BillAccountDetails fromJson(JSONObject json) {
            BillAccountDetails details = new BillAccountDetails();
            // optString gives "" for a key the reply lacks, so a missing key leaves that field
            // empty rather than null.
            details.userId = UiUtilsKt.nullToEmpty(json.optString("UserID"));
            details.utilityAccountNumber = UiUtilsKt.nullToEmpty(json.optString("UtilityAccountNumber"));
            details.accountNumber = UiUtilsKt.nullToEmpty(json.optString("AccountNumber"));
            details.bpNumber = UiUtilsKt.nullToEmpty(json.optString("BpNumber"));
            details.userType = UiUtilsKt.nullToEmpty(json.optString("UserType"));
            // The reply's FirstName, LastName and ZipCode go to the account-side fields, never to
            // firstName, lastName or zipCode, so what the payer types cannot overwrite the
            // account's own values.
            details.accountFirstName = UiUtilsKt.nullToEmpty(json.optString("FirstName"));
            details.accountLastName = UiUtilsKt.nullToEmpty(json.optString("LastName"));
            details.zipFallback = UiUtilsKt.nullToEmpty(json.optString("ZipCode"));
            details.amountDue = UiUtilsKt.nullToEmpty(json.optString("AmountDue"));
            // optBoolean is false when the key is missing or cannot be read as a boolean, so an
            // account counts as not prepaid by default.
            details.recharge = json.optBoolean("IsRecharge");
            details.email = UiUtilsKt.nullToEmpty(json.optString("EmailID"));
            details.phoneNumber = UiUtilsKt.nullToEmpty(json.optString("MobilePhone"));
            details.address1 = UiUtilsKt.nullToEmpty(json.optString("Address1"));
            details.cityName = UiUtilsKt.nullToEmpty(json.optString("CityName"));
            details.stateName = UiUtilsKt.nullToEmpty(json.optString("StateName"));
            details.feeCategory = UiUtilsKt.nullToEmpty(json.optString("FeeCategory"));
            details.customerType = UiUtilsKt.nullToEmpty(json.optString("CustomerType"));
            details.fullName = UiUtilsKt.nullToEmpty(json.optString("FullName"));
            details.partnerAccount = UiUtilsKt.nullToEmpty(json.optString("PartnerAccount"));
            details.statusCode = UiUtilsKt.nullToEmpty(json.optString("Status"));
            details.statusMessage = UiUtilsKt.nullToEmpty(json.optString("Message"));
            details.hasOverdue = UiUtilsKt.nullToEmpty(json.optString("HasOverdue"));
            return details;
        }
    }
}

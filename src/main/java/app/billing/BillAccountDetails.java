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

    public String firstName = "";
    public String lastName = "";
    public String email = "";
    public String phoneNumber = "";
    public String address1 = "";
    public String cityName = "";
    public String stateName = "";
    public String zipCode = "";

    public final boolean isRecharge() {
        return this.recharge;
    }

    public final void setPhone(String phone) {
        this.phoneNumber = phone;
    }

    public static final class Creator {
        /** Reads the verification answer; missing keys give empty strings. */
        public final BillAccountDetails fromJson(JSONObject json) {
            BillAccountDetails details = new BillAccountDetails();
            details.userId = UiUtilsKt.nullToEmpty(json.optString("UserID"));
            details.utilityAccountNumber = UiUtilsKt.nullToEmpty(json.optString("UtilityAccountNumber"));
            details.accountNumber = UiUtilsKt.nullToEmpty(json.optString("AccountNumber"));
            details.bpNumber = UiUtilsKt.nullToEmpty(json.optString("BpNumber"));
            details.userType = UiUtilsKt.nullToEmpty(json.optString("UserType"));
            details.accountFirstName = UiUtilsKt.nullToEmpty(json.optString("FirstName"));
            details.accountLastName = UiUtilsKt.nullToEmpty(json.optString("LastName"));
            details.zipFallback = UiUtilsKt.nullToEmpty(json.optString("ZipCode"));
            details.amountDue = UiUtilsKt.nullToEmpty(json.optString("AmountDue"));
            details.recharge = json.optBoolean("IsRecharge");
            details.email = UiUtilsKt.nullToEmpty(json.optString("EmailID"));
            details.phoneNumber = UiUtilsKt.nullToEmpty(json.optString("MobilePhone"));
            details.address1 = UiUtilsKt.nullToEmpty(json.optString("Address1"));
            details.cityName = UiUtilsKt.nullToEmpty(json.optString("CityName"));
            details.stateName = UiUtilsKt.nullToEmpty(json.optString("StateName"));
            return details;
        }
    }
}

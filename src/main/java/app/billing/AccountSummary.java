/*
 * Turns an account-summary JSON payload into an AccountSummary that holds a single string, the
 * first account's annual billing amount. fromJson walks the top level, the first element of the
 * accounts array and the supplyAddress object, and uses empty containers in place of missing ones.
 */
package app.billing;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.UiUtilsKt;

/**
 * Account summary; of the parsed fields only the first account's annual billing amount is kept.
 */
public final class AccountSummary
{
    /**
     * Defaults to empty, so an instance built without fromJson still has a non-null amount.
     */
    public String annualBillingAmount = "";

    /**
     * Parses an account-summary payload. Only {@code annualBillingAmount} of the first
     * entry in {@code accounts} is stored; the other fields are read and discarded.
     */
    public static AccountSummary fromJson(final JSONObject jsonObject) {
        // The payload itself must be non-null, since only the nested parts get substitutes.
        final AccountSummary accountSummary = new AccountSummary();
        String nullToEmpty = UiUtilsKt.nullToEmpty(jsonObject.optString("customerId"));
        nullToEmpty = UiUtilsKt.nullToEmpty(jsonObject.optString("paymentPlan"));
        JSONArray accounts;
        // A missing accounts array becomes empty, and an empty array turns the first account into
        // an object with no keys. The amount is then read from that empty object.
        if ((accounts = jsonObject.optJSONArray("accounts")) == null) {
            accounts = new JSONArray();
        }
        JSONObject firstAccount;
        if (accounts.length() > 0) {
            firstAccount = accounts.optJSONObject(0);
        }
        else {
            firstAccount = new JSONObject();
        }
        nullToEmpty = UiUtilsKt.nullToEmpty(firstAccount.optString("accountNumber"));
        nullToEmpty = UiUtilsKt.nullToEmpty(firstAccount.optString("accountType"));
        nullToEmpty = UiUtilsKt.nullToEmpty(firstAccount.optString("supplyPointIdentifier"));
        nullToEmpty = UiUtilsKt.nullToEmpty(firstAccount.optString("consumption"));
        nullToEmpty = UiUtilsKt.nullToEmpty(firstAccount.optString("annualConsumption"));
        nullToEmpty = UiUtilsKt.nullToEmpty(firstAccount.optString("annualBillingAmount"));
        accountSummary.annualBillingAmount = nullToEmpty;
        nullToEmpty = UiUtilsKt.nullToEmpty(jsonObject.optString("addressLine1"));
        JSONObject supplyAddress;
        if ((supplyAddress = jsonObject.optJSONObject("supplyAddress")) == null) {
            supplyAddress = new JSONObject();
        }
        nullToEmpty = UiUtilsKt.nullToEmpty(supplyAddress.optString("addressLine1"));
        nullToEmpty = UiUtilsKt.nullToEmpty(supplyAddress.optString("suburb"));
        nullToEmpty = UiUtilsKt.nullToEmpty(supplyAddress.optString("state"));
        nullToEmpty = UiUtilsKt.nullToEmpty(supplyAddress.optString("postcode"));
        return accountSummary;
    }
}

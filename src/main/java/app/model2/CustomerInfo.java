/*
 * Builds a customer record from a JSON object and derives a name to show for it. fromJson reads a
 * long series of keys with optString. It stores only the customer type, name parts, business
 * partner, organisation, address, trading name and phone numbers, plus an alternate email taken
 * from the first entry of the accountField array. getDisplayName picks the trading name or the
 * first name by customer type and passes it through cleanValue, so the name shown is trimmed or
 * empty.
 */
package app.model2;

import kotlin.text.StringsKt;

import app.util.UiUtilsKt;

import org.json.JSONArray;
import org.json.JSONObject;


public final class CustomerInfo {
    /**
     * Every field starts as an empty string, and fromJson replaces only the ones it assigns;
     * optString gives an empty string for a key that is absent.
     */
    public String customerType = "";
    public String firstName = "";
    public String middleName = "";
    public String lastName = "";
    public String tradingName = "";
    public String mobile = "";
    public String telephone = "";
    public String alternateEmail = "";
    public String businessPartner = "";
    public String orgName = "";
    public String houseNum = "";
    public String street = "";
    public String city = "";

    public static final CustomerInfo fromJson(JSONObject innerJsonObject) {
        CustomerInfo customerInfo = new CustomerInfo();
        // Most reads into fieldValue are overwritten by the next read without being stored, so
        // only keys whose value is assigned to a field affect the result.
        String fieldValue = innerJsonObject.optString("customerIDField");
        fieldValue = innerJsonObject.optString("customerTypeField");
        customerInfo.customerType = fieldValue;
        fieldValue = innerJsonObject.optString("nameField");
        fieldValue = innerJsonObject.optString("title_CodeField");
        fieldValue = innerJsonObject.optString("firstName");
        customerInfo.firstName = fieldValue;
        fieldValue = innerJsonObject.optString("middleName");
        customerInfo.middleName = fieldValue;
        fieldValue = innerJsonObject.optString("lastName");
        customerInfo.lastName = fieldValue;
        fieldValue = innerJsonObject.optString("houseNumber");
        fieldValue = innerJsonObject.optString("contractAccount");
        fieldValue = innerJsonObject.optString("zipCode");
        fieldValue = innerJsonObject.optString("businessPartner");
        customerInfo.businessPartner = fieldValue;
        fieldValue = innerJsonObject.optString("nc_Col_Flag");
        fieldValue = innerJsonObject.optString("active");
        fieldValue = innerJsonObject.optString("inactive");
        fieldValue = innerJsonObject.optString("title");
        fieldValue = innerJsonObject.optString("prefix");
        fieldValue = innerJsonObject.optString("nameSupplement");
        fieldValue = innerJsonObject.optString("initials");
        fieldValue = innerJsonObject.optString("orgName");
        customerInfo.orgName = fieldValue;
        fieldValue = innerJsonObject.optString("org2");
        fieldValue = innerJsonObject.optString("org3");
        fieldValue = innerJsonObject.optString("org4");
        fieldValue = innerJsonObject.optString("houseNum");
        customerInfo.houseNum = fieldValue;
        fieldValue = innerJsonObject.optString("street");
        customerInfo.street = fieldValue;
        fieldValue = innerJsonObject.optString("city");
        customerInfo.city = fieldValue;
        fieldValue = innerJsonObject.optString("region");
        fieldValue = innerJsonObject.optString("country");
        fieldValue = innerJsonObject.optString("postCode");
        fieldValue = innerJsonObject.optString("email");
        fieldValue = innerJsonObject.optString("message");
        fieldValue = innerJsonObject.optString("adId");
        fieldValue = innerJsonObject.optString("dateOfBirthField");
        fieldValue = innerJsonObject.optString("dateOfBirthFieldSpecified");
        fieldValue = innerJsonObject.optString("tradingNameField");
        customerInfo.tradingName = fieldValue;
        fieldValue = innerJsonObject.optString("australianBusinessNumberField");
        fieldValue = innerJsonObject.optString("concessionStatusField");
        fieldValue = innerJsonObject.optString("mobile");
        // Spaces are removed everywhere in the number, not just at the ends, e.g. "0412 345 678"
        // becomes "0412345678"; the telephone value below is treated the same way.
        customerInfo.mobile = StringsKt.replace(fieldValue, " ", "", false);
        fieldValue = innerJsonObject.optString("telephone");
        customerInfo.telephone = StringsKt.replace(fieldValue, " ", "", false);
        JSONArray optionalAccountFields = innerJsonObject.optJSONArray("accountField");
        JSONArray accountFields = optionalAccountFields;
        JSONObject accountFieldObject;
        // optJSONArray yields null when the key is missing or is not an array; an empty array is
        // used then so the length check below can run.
        if (optionalAccountFields == null) {
            accountFields = new JSONArray();
        }

        // Only the first account entry is read; if there is none, or it is not an object, an empty
        // object is used and alternateEmail ends up empty.
        if (accountFields.length() > 0) {
            accountFieldObject = accountFields.optJSONObject(0);
            if (accountFieldObject == null) {
                accountFieldObject = new JSONObject();
            }
        } else {
            accountFieldObject = new JSONObject();
        }

        fieldValue = accountFieldObject.optString("AlternateEmailID");
        customerInfo.alternateEmail = fieldValue;
        return customerInfo;
    }

    public final String cleanValue(String value) {
        String result;
        // A value that UiUtilsKt.isBlank accepts becomes an empty string; anything else is
        // trimmed, e.g. "  Sam " gives "Sam".
        if (UiUtilsKt.isBlank(value)) {
            result = "";
        } else {
            result = StringsKt.trim(value).toString();
        }

        return result;
    }

    // Commercial customers are shown by trading name, others by first name
    public final String getDisplayName() {
        String name;
        // The type check ignores case, so "com" or "Com" also selects the trading name.
        if (StringsKt.equals(this.customerType, "COM", true)) {
            name = this.tradingName;
        } else {
            name = this.firstName;
        }

        return this.cleanValue(name);
    }
}

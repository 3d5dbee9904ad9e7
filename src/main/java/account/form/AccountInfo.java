/*
 * Builds an AccountInfo from a JSON object by reading the account's top-level fields and its
 * nested mailing-address object with org.json's opt getters, so absent keys yield defaults instead
 * of exceptions.
 */
package account.form;

import org.json.JSONObject;

public final class AccountInfo {

    public static final AccountInfo fromJson(JSONObject jsonObject) {
        AccountInfo accountInfo = new AccountInfo();
        // the values below are read but not kept on the returned instance
        String accNumber = jsonObject.optString("accountNumber");
        String accId = jsonObject.optString("accountId");
        // A missing or non-numeric paperlessFlag reads as 0, while accountType and status below
        // fall back to -1 and the string fields to an empty string.
        int pFlag = jsonObject.optInt("paperlessFlag", 0);
        String pDate = jsonObject.optString("paperlessStatusDate");
        int type = jsonObject.optInt("accountType", -1);
        int status = jsonObject.optInt("status", -1);
        String cDate = jsonObject.optString("accountClosedDate");

        JSONObject addressJson = jsonObject.optJSONObject("mailingAddressVm");
        // A missing or non-object mailingAddressVm is replaced by an empty object, so each address
        // lookup below returns its default rather than throwing NullPointerException.
        if (addressJson == null) {
            addressJson = new JSONObject();
        }
        String addressType = addressJson.optString("addressType");
        String address1 = addressJson.optString("address1", "");
        String address2 = addressJson.optString("address2", "");
        String address3 = addressJson.optString("address3", "");
        String city = addressJson.optString("city");
        String state = addressJson.optString("state");
        String country = addressJson.optString("country");
        String postalCode = addressJson.optString("postalCode");
        String nickName = addressJson.optString("nickName");

        return accountInfo;
    }

}

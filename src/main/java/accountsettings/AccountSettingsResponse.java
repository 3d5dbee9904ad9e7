/*
 * Turns a JSON answer into two lists: account setting items from the "objAccountSettingData" array
 * and language entries from the "objLanguageData" array. Each array is walked in index order, so
 * list order follows the JSON. A missing or non-array key leaves its list empty rather than null.
 * Values come from the org.json opt getters, so absent keys fall back to their defaults: 0 for
 * ints and false for booleans.
 */
package accountsettings;

import com.pelnelio.scm.module.settings_legal.model.LanguageData;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Both public lists are filled only by fromJson; an instance built directly leaves them null.
 */
public final class AccountSettingsResponse implements Serializable {

    /**
     * The argument must not be null, since its first call reads from it.
     */
    public static final AccountSettingsResponse fromJson(JSONObject jsonObject) {
        AccountSettingsResponse accountSettingsResponse = new AccountSettingsResponse();
        JSONArray accountSettingDataJsonArray = jsonObject.optJSONArray("objAccountSettingData");


        // One item is added per array element, and the length is read once before the loop.
        ArrayList<AccountSettingItem> accountSettingDataArrayList = new ArrayList<>();
        if (accountSettingDataJsonArray != null) {
            int accountSettingsDataJsonArrayLen = accountSettingDataJsonArray.length();
            for (int i = 0; i < accountSettingsDataJsonArrayLen; i++) {
                JSONObject accountSettingObj = accountSettingDataJsonArray.optJSONObject(i);
                AccountSettingItem accountSettingItem = new AccountSettingItem();
                // Only some of the fields are kept; the others are read and dropped
                accountSettingObj.optString("FullName");
                accountSettingObj.optString("HomePhone");
                accountSettingObj.optString("EmailID");
                accountSettingObj.optBoolean("EmailNotify");
                accountSettingObj.optBoolean("BudgetFiftyNotify");
                accountSettingObj.optBoolean("BudgetSeventyFiveNotify");
                accountSettingObj.optBoolean("BudgetNinetyNotify");
                // For example, {"PaymentConfig":"2"} gives 2, because optInt also converts numeric
                // strings; a missing key gives 0.
                accountSettingItem.paymentConfig = accountSettingObj.optInt("PaymentConfig");
                accountSettingObj.optDouble("BudgetOtherNotify");
                accountSettingObj.optString("HoursFrom");
                accountSettingObj.optString("HoursTo");
                accountSettingItem.paperless = accountSettingObj.optBoolean("Paperless");
                accountSettingObj.optBoolean("RecurringPayStatus");
                accountSettingItem.loginMode = accountSettingObj.optInt("LoginMode");
                accountSettingObj.optString("Offset");
                accountSettingItem.timeZoneId = accountSettingObj.optInt("TimeZoneId");
                accountSettingObj.optBoolean("IsModernStyle");
                accountSettingObj.optString("MobilePhone");
                accountSettingObj.optString("ZipCode");
                accountSettingItem.showHcf = accountSettingObj.optBoolean("IsShowHCF");
                accountSettingItem.showGallon = accountSettingObj.optBoolean("IsShowGallon");
                accountSettingObj.optInt("DashboardOption");
                accountSettingObj.optBoolean("IsQuietHours");
                accountSettingItem.graphMode = accountSettingObj.optBoolean("GraphMode");
                accountSettingObj.optDouble("RecurringPayAmount");
                accountSettingObj.optString("LanguageCode");
                accountSettingObj.optString("UserFont");

                accountSettingDataArrayList.add(accountSettingItem);
            }
        }

        // The list is assigned even when empty, so callers can iterate without a null check.
        accountSettingsResponse.accountSettings = accountSettingDataArrayList;

        JSONArray languageDataJsonArray = jsonObject.optJSONArray("objLanguageData");

        ArrayList<LanguageData> languageDataArrayList = new ArrayList<>();
        if (languageDataJsonArray != null) {
            for (int i = 0, len = languageDataJsonArray.length(); i < len; i++) {
                // Each element is handed to the LanguageData parser as it is, which includes a
                // null when an element is not an object.
                languageDataArrayList.add(LanguageData.Companion.fromJson(languageDataJsonArray.optJSONObject(i)));
            }
        }
        accountSettingsResponse.languages = languageDataArrayList;

        return accountSettingsResponse;
    }

    public ArrayList<AccountSettingItem> accountSettings;

    public ArrayList<LanguageData> languages;
}

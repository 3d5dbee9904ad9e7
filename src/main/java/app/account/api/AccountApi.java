/*
 * Builds and posts account requests: each public method fills a HashMap body from its arguments,
 * then passes this object, an endpoint and the caller's request tag to ApiRequest.post. The tag
 * travels with the request, so AccountResponseParser.parseByRequestTag, which createHandler
 * supplies, can route the response. That parser is created on first use and reused for every
 * request made through the same instance. The alias methods forward unchanged, so either name
 * gives the same request.
 */
package app.account.api;

import app.config.PreferenceHelper;

import kotlin.Lazy;
import kotlin.LazyKt;
import network.ResponseListener;

import app.network.ApiResponseParser;

import api.request.ApiRequest;

import java.util.HashMap;

public final class AccountApi extends ApiRequest {

    /**
     * Kotlin Lazy built from ProcessorFactory; its value is computed on the first getValue call
     * and cached, so all responses for this instance share one AccountResponseParser.
     */
    public final Lazy processor;

    @Override
    public ApiResponseParser createHandler() {
        // The cast holds because ProcessorFactory always produces an AccountResponseParser.
        return (ApiResponseParser) processor.getValue();
    }

    public AccountApi(ResponseListener callback) {
        super(callback);

        processor = LazyKt.lazy(ProcessorFactory.INSTANCE);
    }

    /**
     * Argument order differs from the profile methods: userId comes before the account numbers
     * here, while setAddressProfile and its siblings take accountNumber before userId.
     */
    public final void getAccountSetting(String requestTag, String userId, String utilityAccountNumber, String accountNumber) {
        String apiUrl = "https://utility-api.example/API/Account/GetMyAccountSetting";
        HashMap jsonObject = new HashMap();
        jsonObject.put("UserId", userId);
        // The language code is read from stored preferences at call time, with EN as the fallback
        // when none is saved; the profile methods take it as an argument instead.
        jsonObject.put("LanguageCode", (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        // This lookup sends IsCSR as true, while both profile updates below send false.
        jsonObject.put("IsCSR", true);
        jsonObject.put("AccountNumber", accountNumber);
        jsonObject.put("UtilityAccountNumber", utilityAccountNumber);
        ApiRequest.post(this, apiUrl, requestTag, jsonObject, null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    /** getAccountSetting under the name the service-account detail screen calls. */
    public final void getAccountSettingInfo(String requestTag, String userId, String utilityAccountNumber, String accountNumber) {
        getAccountSetting(requestTag, userId, utilityAccountNumber, accountNumber);
    }

    /** setAddressProfile / updateNotificationPreference under the names the detail screen's observers call. */
    public final void updateAccountProfile(String requestTag, String accountNumber, String userId, String languageCode, boolean isModernStyle, int paymentConfig, int paperless, boolean isGallon, boolean isHCF, boolean graphMode, String userFont, String nickName, String utilityAccountNumber) {
        // Arguments pass through in the same order as the target's signature, so the alias and its
        // target stay interchangeable.
        setAddressProfile(requestTag, accountNumber, userId, languageCode, isModernStyle, paymentConfig, paperless, isGallon, isHCF, graphMode, userFont, nickName, utilityAccountNumber);
    }

    public final void updateNotification(String requestTag, String accountNumber, String userId, String languageCode, boolean isModernStyle, int paymentConfig, int paperless, boolean isGallon, boolean isHCF, boolean graphMode, String userFont, String nickName, String utilityAccountNumber) {
        updateNotificationPreference(requestTag, accountNumber, userId, languageCode, isModernStyle, paymentConfig, paperless, isGallon, isHCF, graphMode, userFont, nickName, utilityAccountNumber);
    }

    /**
     * Mode is fixed at 0, and TimeZoneId, DashboardOption and the external login id are always
     * sent empty, so callers cannot set them through this method.
     */
    public final void setAddressProfile(String requestTag, String accountNumber, String userId, String languageCode, boolean isModernStyle, int paymentConfig, int paperless, boolean isGallon, boolean isHCF, boolean graphMode, String userFont, String nickName, String utilityAccountNumber) {
        String apiUrl = "https://utility-api.example/API/Account/SetAddressProfile";
        HashMap jsonObject = new HashMap();
        jsonObject.put("AccountNumber", accountNumber);
        jsonObject.put("UserId", userId);
        jsonObject.put("LanguageCode", languageCode);
        jsonObject.put("IsCSR", false);
        jsonObject.put("Mode", 0);
        jsonObject.put("IsModernStyle", isModernStyle);
        jsonObject.put("PaymentConfig", paymentConfig);
        jsonObject.put("TimeZoneId", "");
        jsonObject.put("Paperless", paperless);
        jsonObject.put("DashboardOption", "");
        jsonObject.put("IsShowGallon", isGallon);
        jsonObject.put("IsShowHCF", isHCF);
        jsonObject.put("GraphMode", graphMode);
        jsonObject.put("UserFont", userFont);
        jsonObject.put("ExternalLoginFacebookId", "");
        jsonObject.put("NickName", nickName);
        jsonObject.put("UtilityAccountNumber", utilityAccountNumber);
        ApiRequest.post(this, apiUrl, requestTag, jsonObject, null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    /**
     * Builds the same body as setAddressProfile and differs only in the endpoint, so a key added
     * to one needs checking against the other.
     */
    public final void updateNotificationPreference(String requestTag, String accountNumber, String userId, String languageCode, boolean isModernStyle, int paymentConfig, int paperless, boolean isGallon, boolean isHCF, boolean graphMode, String userFont, String nickName, String utilityAccountNumber) {
        String apiUrl = "https://utility-api.example/Service/Account/UpdateNotificationprefrence";
        HashMap jsonObject = new HashMap();
        jsonObject.put("AccountNumber", accountNumber);
        jsonObject.put("UserId", userId);
        jsonObject.put("LanguageCode", languageCode);
        jsonObject.put("IsCSR", false);
        jsonObject.put("Mode", 0);
        jsonObject.put("IsModernStyle", isModernStyle);
        jsonObject.put("PaymentConfig", paymentConfig);
        jsonObject.put("TimeZoneId", "");
        jsonObject.put("Paperless", paperless);
        jsonObject.put("DashboardOption", "");
        jsonObject.put("IsShowGallon", isGallon);
        jsonObject.put("IsShowHCF", isHCF);
        jsonObject.put("GraphMode", graphMode);
        jsonObject.put("UserFont", userFont);
        jsonObject.put("ExternalLoginFacebookId", "");
        jsonObject.put("NickName", nickName);
        jsonObject.put("UtilityAccountNumber", utilityAccountNumber);
        ApiRequest.post(this, apiUrl, requestTag, jsonObject, null, null, false, false, 0, null, false, null, false, 4088, null);
    }
}

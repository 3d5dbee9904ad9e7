/*
 * Builds and sends three kinds of requests through the inherited post$default: a control-detail
 * lookup, an attachment validation and a file upload. Each call reads the current account, user
 * and tokens from SessionManager's static state when it runs, so the values sent follow whoever is
 * signed in at that moment. createHandler returns one ServiceResponseParser, built on first use
 * and reused afterwards. The methods share no state with one another and need no call order.
 */
package app.service2;

import android.support.v4.media.TextHelpers;


import api.request.ApiRequest;

import app.model3.AccountInfo;
import app.network.ApiResponseParser;
import app.userdata.UserProfile;

import app.config.PreferenceHelper;

import kotlin.Lazy;

import network.ResponseListener;

import app.util.SessionManager;
import app.util.UiUtilsKt;

import kotlin.jvm.internal.Lambda;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class AttachmentService extends ApiRequest {

    /**
     * Kotlin lazy: LazyFactory runs once, on the first getValue, and later calls return the same
     * parser.
     */
    public final Lazy api$delegate = kotlin.LazyKt.lazy(LazyFactory.instance);

    // Entry point with default arguments: bit 4 forces isNewApi, bit 8 clears the module name.
    public static void validateAttachmentWithDefaults(AttachmentService service, String requestTag, String attachmentId, boolean isNewApi, String moduleName, int flags) {
        // Example: flags 12 both forces isNewApi and empties moduleName; flags 0 passes the
        // caller's values through unchanged.
        if ((flags & 4) != 0) isNewApi = true;
        if ((flags & 8) != 0) moduleName = "";
        service.validateAttachment(requestTag, attachmentId, isNewApi, moduleName);
    }

    public AttachmentService(ResponseListener callback) {
        super(callback);
    }

    @Override
    public ApiResponseParser createHandler() {
        return (ApiResponseParser) this.api$delegate.getValue();
    }

    /**
     * The caller's map is passed on as given, alongside a separate map that holds only the
     * AccountNumber header.
     */
    public final void loadControlDetails(String requestTag, HashMap<String, Object> map) {
        HashMap headers = new HashMap();
        SessionManager sessionManagerObj = SessionManager.instance;
        UserProfile userProfile = SessionManager.getUserProfile();
        AccountInfo currentAccount = SessionManager.accountInfo;
        String accountNumber;
        if (currentAccount == null || (accountNumber = currentAccount.getAccountNumber()) == null) {
            accountNumber = "";
        }
        headers.put("AccountNumber", accountNumber);
        // The account number comes from the current account;
        // an empty string is sent when there is no current account or account number.
        post$default(this, "https://utility-prod.example/API/Dynamic/GetControlDetailsByTemplate", requestTag, map, null, null, false, false, 0, headers, false, null, false, 3832, null);
    }

    public final void validateAttachment(String requestTag, String attachmentId, boolean isNewApi, String moduleName) {
        HashMap headers = android.support.v4.media.DataHelpers.checkedNewMap(requestTag, "requestTag", attachmentId, "attachmentId", moduleName, "moduleName");
        AccountInfo currentAccount = SessionManager.accountInfo;
        // UserId and AccountNumber both fall back to "0" here, unlike loadControlDetails, which
        // sends an empty account number.
        String accountNumber = "0";
        String userId;
        if (currentAccount == null || (userId = currentAccount.getUserId()) == null) {
            userId = "0";
        }
        headers.put("UserId", userId);
        AccountInfo currentAccount2 = SessionManager.accountInfo;
        if (currentAccount2 != null) {
            String number = currentAccount2.getAccountNumber();
            if (number != null) {
                accountNumber = number;
            }
        }
        headers.put("AccountNumber", accountNumber);
        // Stored language code preference, or "EN" when none is saved.
        headers.put("LanguageCode", (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        headers.put("IsCSR", Boolean.TRUE);
        // Path example: attachmentId "42" gives "Notification/42" when isNewApi is true, otherwise
        // moduleName + "/42"; an empty moduleName then gives "/42".
        android.support.v4.media.DataHelpers.putWithInt(headers, "AttachmentId", isNewApi ? TextHelpers.concat("Notification/", attachmentId) : moduleName + "/" + attachmentId, 1, "Mode");
        headers.put("UniqueId", "");
        // The built map goes in the slot where loadControlDetails passes the caller's map, and no
        // separate headers map is given.
        post$default(this, "https://utility-prod.example/API/Common/GetValidateAttachment", requestTag, headers, null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    public final void uploadFile(String requestTag, File file, String guid) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(requestTag, "requestTag");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(file, "file");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(guid, "guid");
        Map params = new HashMap();
        SessionManager sessionManagerObj = SessionManager.instance;
        // Signed-in users send their auth token and others a guest token, both under AUTH_TOKEN.
        String authHeader = SessionManager.isLoggedIn() ? SessionManager.getAuthToken() : SessionManager.getGuestToken();
        params.put("q", guid);
        params.put("EncType", "A");
        Map headers = new HashMap();
        headers.put("AUTH_TOKEN", authHeader);
        Map files = new HashMap();
        files.put("attachment", file);
        // Identity headers are added only for signed-in users, so a guest upload carries just the
        // token header, with guid as q and EncType "A" as parameters.
        if (SessionManager.isLoggedIn()) {
            UserProfile userProfile = SessionManager.getUserProfile();
            String userId;
            // UserId comes from the user profile here, not from the account as in
            // validateAttachment; a missing id is sent as an empty string.
            if (userProfile == null || (userId = userProfile.userId) == null) {
                userId = "";
            }
            headers.put("UserId", userId);
            AccountInfo currentAccount = SessionManager.accountInfo;
            headers.put("AccountNumber", UiUtilsKt.nullToEmpty(currentAccount != null ? currentAccount.getAccountNumber() : null));
            headers.put("isMobile", "true");
        }
        post$default(this, "https://onlineaccount.example/Portal/Upload.ashx", requestTag, null, params, files, false, false, 0, headers, false, null, false, 3812, null);
    }

    public static final class LazyFactory extends Lambda implements kotlin.jvm.functions.Function0 {
        public static final LazyFactory instance = new LazyFactory();

        public LazyFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            // Each invoke builds a new parser; the lazy delegate makes sure it runs only once per
            // service.
            return new ServiceResponseParser();
        }
    }
}

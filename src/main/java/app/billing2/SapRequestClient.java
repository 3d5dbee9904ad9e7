/*
 * Issues billing requests for the current account through ApiRequest.post, each tagged with the
 * caller's requestTag, and lets ApiRequest parse the replies with one lazily created
 * BillingResponseParser. Several requests go to a single gateway endpoint, wrapping a method name,
 * HTTP verb, modelData and jsonInput in a map plus an isPreLogin flag from SessionManager. The
 * others post flat maps straight to their own endpoints. Account fields are read from
 * SessionManager.getInstance on each call, so a request reflects the account current when it is
 * built.
 */
package app.billing2;

import java.util.HashMap;
import java.util.Map;

import app.model3.AccountInfo;
import app.network.ApiResponseParser;
import api.request.ApiRequest;
import app.config.PreferenceHelper;
import network.ResponseListener;
import app.util.SessionManager;

import org.json.JSONObject;

public final class SapRequestClient extends ApiRequest {
    /**
     * Kotlin lazy computes the parser once, on the first createHandler call, and returns that same
     * object to every later call.
     */
    public final kotlin.Lazy service = kotlin.LazyKt.lazy(BillingProviderFactory.INSTANCE);

    public SapRequestClient(ResponseListener callback) {
        super(callback);
    }

    @Override
    public ApiResponseParser createHandler() {
        // The cast requires BillingResponseParser to be an ApiResponseParser; otherwise the first
        // call throws ClassCastException.
        return (ApiResponseParser) service.getValue();
    }

    public final void fetchDocumentDisplay(String requestTag) {
        // Builds the same gateway map as postSapRequest inline, with method DocumentDisplay and
        // verb POST; the try is there because JSONObject.putOpt declares JSONException.
        try {
            JSONObject modelData = new JSONObject();
            AccountInfo account = SessionManager.getInstance();
            // putOpt skips a null value, so with no current account contractAccountNumber is left
            // out of modelData instead of being sent as null.
            modelData.putOpt("contractAccountNumber", account != null ? account.getUtilityAccountNumberValue() : null);
            modelData.putOpt("inProcessItem", 0);
            HashMap hashMap = new HashMap<>();
            hashMap.put("Method", "DocumentDisplay");
            hashMap.put("modelData", modelData);
            hashMap.put("MethodType", "POST");
            hashMap.put("jsonInput", new JSONObject());
            SessionManager loginUtils = SessionManager.INSTANCE;
            // 1 when nobody is logged in, 0 otherwise.
            hashMap.put("isPreLogin", !SessionManager.isLoggedIn() ? 1 : 0);
            ApiRequest.post$default(this, "https://utility-prod.example/Service/SAPODataAPI/ODataSAPAPI", requestTag, hashMap, null, null, false, false, 0, null, false, null, false, 4088, null);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public final void fetchAccountStatus(String requestTag) {
        // Same gateway shape as fetchDocumentDisplay but GET account/GetAccountStatus, and the
        // modelData key here is ContractAccountNumber with a capital C.
        try {
            JSONObject modelData = new JSONObject();
            AccountInfo account = SessionManager.getInstance();
            modelData.putOpt("ContractAccountNumber", account != null ? account.getUtilityAccountNumberValue() : null);
            HashMap hashMap = new HashMap<>();
            hashMap.put("Method", "account/GetAccountStatus");
            hashMap.put("modelData", modelData);
            hashMap.put("MethodType", "GET");
            hashMap.put("jsonInput", new JSONObject());
            SessionManager loginUtils = SessionManager.INSTANCE;
            hashMap.put("isPreLogin", !SessionManager.isLoggedIn() ? 1 : 0);
            ApiRequest.post$default(this, "https://utility-prod.example/Service/SAPODataAPI/ODataSAPAPI", requestTag, hashMap, null, null, false, false, 0, null, false, null, false, 4088, null);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public final void fetchRecurringPayment(String requestTag, String accessToken) {
        // newRequestMap receives requestTag and accessToken, each with a label string;
        // LanguageCode then defaults to EN when no preference is stored.
        Map map = androidx.activity.result.OutlinedHelpers.newRequestMap(requestTag, "requestTag", accessToken, "accessToken");
        map.put("LanguageCode", (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        AccountInfo account = SessionManager.getInstance();
        String userId = "";
        String utilityAccountNumber;
        // Each account field falls back to an empty string when there is no account or the field
        // is null, so these keys never carry null.
        if (account == null || (utilityAccountNumber = account.getUtilityAccountNumberValue()) == null) {
            utilityAccountNumber = "";
        }
        map.put("UtilityAccountNumber", utilityAccountNumber);
        AccountInfo account2 = SessionManager.getInstance();
        String defaultAccountNumber;
        // AccountNumber here is the account's default account number, while fetchPrepaidBillData
        // and fetchCurrentBill send getAccountNumber.
        if (account2 == null || (defaultAccountNumber = account2.getDefaultAccountNumber()) == null) {
            defaultAccountNumber = "";
        }
        map.put("AccountNumber", defaultAccountNumber);
        AccountInfo account3 = SessionManager.getInstance();
        if (account3 != null) {
            String accountUserId = account3.getUserId();
            if (accountUserId != null) {
                userId = accountUserId;
            }
        }
        map.put("UserId", userId);
        ApiRequest.post$default(this, "https://utility-prod.example/Service/Billing/GetAccountRecurringPayment", requestTag, map, null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    public final void fetchPrepaidBillData(String requestTag) {
        HashMap hashMap = new HashMap<>();
        AccountInfo account = SessionManager.getInstance();
        String userId = "";
        String accountNumber;
        if (account == null || (accountNumber = account.getAccountNumber()) == null) {
            accountNumber = "";
        }
        hashMap.put("AccountNumber", accountNumber);
        AccountInfo account2 = SessionManager.getInstance();
        if (account2 != null) {
            String accountUserId = account2.getUserId();
            if (accountUserId != null) {
                userId = accountUserId;
            }
        }
        // The user key is spelled UserID here but UserId in fetchRecurringPayment.
        hashMap.put("UserID", userId);
        ApiRequest.post$default(this, "https://utility-prod.example/API/Prepaid/GetPrePaidBillData", requestTag, hashMap, null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    /**
     * The bill summary of the current account (amount due, remaining balance, due date), under
     * requestTag (BILL_SUMMARY).
     */
    public final void fetch(String requestTag) {
        try {
            JSONObject modelData = new JSONObject();
            AccountInfo account = SessionManager.getInstance();
            modelData.putOpt("ContractAccountNumber", account != null ? account.getUtilityAccountNumberValue() : null);
            // Delegates to postSapRequest, so this request differs from the inline gateway
            // builders only in its method name, verb and modelData.
            postSapRequest(requestTag, "account/GetBillSummary", "GET", modelData, new JSONObject());
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * The current account's bill (GetBill, without the PDF), under requestTag (GET_CURRENT_BILL):
     * the parameters AutoPayFragment.fetchCurrentBill sends; CurrentBillFragment keeps the answer
     * as billResponse, which its payment extension reads.
     */
    public final void fetchCurrentBill(String requestTag) {
        HashMap hashMap = new HashMap<>();
        hashMap.put("LanguageCode", (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        AccountInfo account = SessionManager.getInstance();
        // A missing account or field falls back to an empty string, as in the other builders;
        // IsBillPDF is sent as the string 0, not a number.
        hashMap.put("UserID", account != null && account.getUserId() != null ? account.getUserId() : "");
        hashMap.put("AccountNumber", account != null && account.getAccountNumber() != null ? account.getAccountNumber() : "");
        hashMap.put("IsBillPDF", "0");
        ApiRequest.post$default(this, "https://api.utility.example/API/Billing/GetBill", requestTag, hashMap, null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    public final void postSapRequest(String requestTag, String method, String methodType, JSONObject modelData, JSONObject jsonInput) {
        HashMap hashMap = new HashMap<>();
        hashMap.put("Method", method);
        hashMap.put("modelData", modelData);
        hashMap.put("MethodType", methodType);
        hashMap.put("jsonInput", jsonInput);
        SessionManager loginUtils = SessionManager.INSTANCE;
        // A boxed Integer, not a Boolean: 1 before login, 0 after.
        hashMap.put("isPreLogin", !SessionManager.isLoggedIn() ? 1 : 0);
        ApiRequest.post$default(this, "https://utility-prod.example/Service/SAPODataAPI/ODataSAPAPI", requestTag, hashMap, null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Holds the screen state for a level-pay billing plan and sends its enrolment request.
 * enrollLevelPay gathers the account number and language from the session and preferences, then
 * hands them with the LEVEL_PAY_ENROLL tag to the lazily built request client. Replies come back
 * through onResponse, which routes each successful result by its tag to one LiveData field and
 * turns every failure into a TransactionResponse on the inherited messages stream.
 */
package app.billing.viewmodel;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.HashMap;

import api.request.ApiRequest;
import app.model3.AccountInfo;
import app.billing.AverageBilling;
import app.billing.DisplayConfig;
import app.billing.TextHolder;
import app.billing2.SapRequestClient;
import app.network.TransactionResponse;
import app.viewmodel.BaseViewModel;
import app.config.PreferenceHelper;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.Lazy;
import result.ApiResult;
import app.util.SessionManager;

public final class LevelPayViewModel extends BaseViewModel {

    public final MutableLiveData<String> levelPayResult = new MutableLiveData<>();

    public final MutableLiveData<ArrayList<DisplayConfig>> actBills = new MutableLiveData<>();

    public final MutableLiveData<AverageBilling> enrollment = new MutableLiveData<>();

    public final MutableLiveData<Boolean> levelPayStatus = new MutableLiveData<>();

    /**
     * unEnrollLevelPayData below is the same object, so a post here reaches observers registered
     * under either name.
     */
    public final MutableLiveData<TextHolder> unenrollment = new MutableLiveData<>();
    /** The unenrolment reply under the name BudgetBillingFragment observes (DispatchingObserver kind 2). */
    public final MutableLiveData<TextHolder> unEnrollLevelPayData = unenrollment;

    /**
     * Built on the first getValue call and then reused; the client is given this view model when
     * it is created.
     */
    public final Lazy requestClient = LazyKt.lazy(new Function0<SapRequestClient>() {
        @Override
        public SapRequestClient invoke() {
            return new SapRequestClient(LevelPayViewModel.this);
        }
    });

    @Override
    public void onResponse(String requestTag, ApiResult<? extends Object> result) {
        // A successful result with a null or unknown tag posts nothing, while a failure is
        // reported whatever its tag, null included.
        if (result instanceof ApiResult.Success) {
            if (requestTag != null) {
                switch (requestTag) {
                    case "LEVEL_PAY": {
                        // Each cast assumes the payload type of its tag, and a payload of another
                        // class throws ClassCastException here. postValue may be called off the
                        // main thread, and if several posts arrive before delivery, observers see
                        // only the last.
                        levelPayResult.postValue((String) ((ApiResult.Success<?>) result).data);
                        break;
                    }
                    case "LEVEL_PAY_ENROLL": {
                        enrollment.postValue((AverageBilling) ((ApiResult.Success<?>) result).data);
                        break;
                    }
                    case "GET_LEVEL_PAY_ACT_BILL": {
                        actBills.postValue(((ApiResult.Success<ArrayList<DisplayConfig>>) result).data);
                        break;
                    }
                    case "GET_LEVEL_PAY_STATUS": {
                        levelPayStatus.postValue((Boolean) ((ApiResult.Success<?>) result).data);
                        break;
                    }
                    case "LEVEL_PAY_UN_ENROLL": {
                        unenrollment.postValue((TextHolder) ((ApiResult.Success<?>) result).data);
                        break;
                    }default:break;
                }
            }
        } else if (result instanceof ApiResult.Failure) {
            messages.postValue(new TransactionResponse(requestTag,((ApiResult.Failure) result).message,((ApiResult.Failure) result).code, 0, 0, 24));
        }
    }

    public final void enrollLevelPay(String mode) {
        SapRequestClient client = (SapRequestClient) this.requestClient.getValue();
        HashMap<String, Object> params = new HashMap<>();
        AccountInfo account = SessionManager.getCurrentAccount();
        String accountNumber;
        // A missing account or a missing account number is sent as an empty string rather than
        // null.
        if (account == null || (accountNumber = account.getAccountNumber()) == null) {
            accountNumber = "";
        }
        params.put("AccountNumber", accountNumber);
        // Falls back to EN when no language code is stored.
        params.put("LanguageCode", (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        params.put("Mode", mode);
        params.put("IsAverageBilling", Boolean.TRUE);
        ApiRequest.execute(client, "https://utility-prod.example/Service/Billing/EnrollLevelPlan", "LEVEL_PAY_ENROLL", params, null,
                null, false, false, 0, null, false, null, false, 4088, null);
    }
}

/*
 * Turns billing answers into LiveData. The SapRequestClient is built lazily with this model, and
 * answers reach onResponse, an override of BaseViewModel. It routes a success by its tag to one
 * LiveData and any failure to messages. Observers watch the public LiveData fields, and nothing
 * here starts a request.
 */
package billing.dashboard;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

import app.billing.ReceiptSummary;
import app.billing2.SapRequestClient;
import app.network.TransactionResponse;
import app.viewmodel.BaseViewModel;
import appconfig.Banner;
import com.pelnelio.scm.module.billing.network.UtilityBillingResponse;
import kotlin.Lazy;
import kotlin.LazyKt;
import org.json.JSONObject;
import result.ApiResult;

/**
 * The home dashboard's billing data: the requests go out through one billing client bound to this
 * model, and each answer is posted to the LiveData of its tag (account status, bill summary,
 * banners, current bill, prepaid bill); a failure goes to messages.
 */
public final class BillingDashboardViewModel extends BaseViewModel {
    /**
     * Built on the first getComparisonVm() call, not when the model is created.
     */
    private final Lazy<SapRequestClient> comparisonVm = LazyKt.lazy(() -> new SapRequestClient(this));
    public final MutableLiveData<String> accountStatusLiveData = new MutableLiveData<>();
    public final MutableLiveData<JSONObject> billingLiveData = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<Banner>> filterLiveData = new MutableLiveData<>();
    public final MutableLiveData<UtilityBillingResponse> comparisonLiveData = new MutableLiveData<>();
    public final MutableLiveData<ReceiptSummary> featureLiveData = new MutableLiveData<>();

    public SapRequestClient getComparisonVm() {
        return comparisonVm.getValue();
    }

    @Override
    public void onResponse(String tag, ApiResult<?> result) {
        // Results that are neither Success nor Failure are dropped.
        if (result instanceof ApiResult.Success) {
            Object data = ((ApiResult.Success<?>) result).data;
            // A null tag makes this String switch throw a NullPointerException, and a tag not
            // listed below drops the success silently.
            switch (tag) {
                case "GET_ACCOUNT_STATUS_TAG":
                    // Each cast must match the tag's data type or it throws ClassCastException.
                    // postValue may be called from any thread, and several posts before the main
                    // thread runs deliver only the last.
                    accountStatusLiveData.postValue((String) data);
                    break;
                case "BILL_SUMMARY":
                    billingLiveData.postValue((JSONObject) data);
                    break;
                case "GET_BANNER_DATA":
                    // Only the raw ArrayList is checked at runtime; the Banner element type is
                    // not.
                    filterLiveData.postValue((ArrayList<Banner>) data);
                    break;
                case "GET_CURRENT_BILL":
                    comparisonLiveData.postValue((UtilityBillingResponse) data);
                    break;
                case "GET_PREPAID_BILL":
                    featureLiveData.postValue((ReceiptSummary) data);
                    break;
                default:
                    break;
            }
        } else if (result instanceof ApiResult.Failure) {
            ApiResult.Failure failure = (ApiResult.Failure) result;
            // Failures are posted for every tag, including ones the success switch ignores.
            messages.postValue(new TransactionResponse(tag, failure.message, failure.code, 0, 0, 24));
        }
    }
}

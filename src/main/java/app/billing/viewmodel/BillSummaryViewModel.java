/*
 * Holds the bill summary, bill history and prepaid billing and payment LiveData for the billing
 * screens, and fills them from tagged answers in onResponse. No method here sends a request.
 * Callers obtain the shared SapRequestClient through getApiClient, which builds it lazily with
 * this view model, and the tag of each answer picks the LiveData to post. Any failure becomes a
 * TransactionResponse on the inherited client LiveData.
 */
package app.billing.viewmodel;

import androidx.lifecycle.MutableLiveData;

import result.ApiResult;
import app.billing2.SapRequestClient;
import app.billing.BillHeader;
import app.billing.BillHistory;
import app.billing.BillingSummary;
import app.billing.PrepaidBillSummary;
import app.billing.ReceiptItem;
import kotlin.jvm.functions.Function0;
import kotlin.LazyKt;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import app.network.TransactionResponse;
import app.viewmodel.BaseViewModel;

import java.util.ArrayList;

public final class BillSummaryViewModel extends BaseViewModel {

    public final Lazy apiClient$delegate;

    public final MutableLiveData<BillHistory> billHistory;

    /**
     * Fed by the tag GET_BILL_SUMMERY, a different string from GET_BILL_SUMMARY, which feeds
     * billSummary; each spelling reaches only its own LiveData.
     */
    public final MutableLiveData<ArrayList<BillHeader>> billSummaryList = new MutableLiveData<>();

    public final MutableLiveData<BillingSummary> billSummary = new MutableLiveData<>();

    public final MutableLiveData<ArrayList<PrepaidBillSummary>> billingDetailPrepaid;

    public final MutableLiveData<ArrayList<ReceiptItem>> paymentDetailsPrepaid;
    /** The prepaid lists DispatchingObserver kind 1 keeps for BillingHistoryFragment: payments (receipts, newest first) and statements. */
    public ArrayList paymentHistory; public ArrayList statementHistory;

    public BillSummaryViewModel() {
        this.apiClient$delegate = LazyKt.lazy(new SapRequestClientFactory());

        this.billHistory = new MutableLiveData<>();
        this.billingDetailPrepaid = new MutableLiveData<>();
        this.paymentDetailsPrepaid = new MutableLiveData<>();
    }

    /**
     * The first call builds the client through SapRequestClientFactory; later calls return the
     * same one.
     */
    public final SapRequestClient getApiClient() {
        return (SapRequestClient) apiClient$delegate.getValue();
    }

    /**
     * A Success with a null or unknown tag is ignored; a known tag's payload must be of the cast
     * type, or the cast throws ClassCastException.
     */
    @Override
    public void onResponse(String requestTag, ApiResult<?> response) {
        if (response instanceof ApiResult.Success) {
            if (requestTag != null) {
                switch (requestTag) {
                    case "GET_BILL_SUMMARY": {
                        billSummary.postValue((BillingSummary) ((ApiResult.Success<?>) response).data);
                        return;
                    }
                    case "GET_BILLING_DETAIL_PREPAID": {
                        billingDetailPrepaid.postValue((ArrayList<PrepaidBillSummary>) ((ApiResult.Success<?>) response).data);
                        return;
                    }
                    case "GET_PAYMENT_DETAILS_PREPAID": {
                        paymentDetailsPrepaid.postValue((ArrayList<ReceiptItem>) ((ApiResult.Success<?>) response).data);
                        return;
                    }
                    case "GET_BILL_SUMMERY": {
                        billSummaryList.postValue((ArrayList<BillHeader>) ((ApiResult.Success<?>) response).data);
                        return;
                    }
                    case "GET_BILL_HISTORY": {
                        billHistory.postValue((BillHistory) ((ApiResult.Success<?>) response).data);
                        return;
                    }
                    default: {
                        return;
                    }
                }
            }
            return;
        }

        if (response instanceof ApiResult.Failure) {
            // Errors carry the request tag, message and code, so the observer of client can tell
            // which call failed.
            client.postValue(new TransactionResponse(
                    requestTag,
                    ((ApiResult.Failure) response).message,
                    ((ApiResult.Failure) response).code,
                    0,
                    0,
                    24
            ));
        }
    }

    private class SapRequestClientFactory extends Lambda implements Function0 {
        public SapRequestClientFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new SapRequestClient(BillSummaryViewModel.this);
        }
    }
}

package app.billing.viewmodel;

import androidx.lifecycle.q_2;

import result.ApiResult;
import app.billing2.SapRequestClient;
import app.billing.BillHeader;
import app.billing.BillHistory;
import billingmodel.BillSummary;
import billingmodel.PrepaidBillingDetail;
import app.billing.ReceiptItem;
import kotlin.jvm.functions.Function0;
import helpers.LazyFactory;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import app.network.TransactionResponse;
import app.viewmodel.BaseViewModel;

import java.util.ArrayList;

/**
 * Publishes bill summary, history and prepaid billing and payment data, one observable field per
 * request tag.
 */
public final class BillSummaryViewModel extends BaseViewModel {

    public final Lazy apiClient$delegate;

    public final q_2<BillHistory> billHistory;

    /**
     * Fed by the "GET_BILL_SUMMERY" tag, which is a different tag from "GET_BILL_SUMMARY", the one
     * that feeds billSummary.
     */
    public final q_2<ArrayList<BillHeader>> billSummaryList = new q_2<>();

    public final q_2<BillSummary> billSummary = new q_2<>();

    public final q_2<ArrayList<PrepaidBillingDetail>> billingDetailPrepaid;

    public final q_2<ArrayList<ReceiptItem>> paymentDetailsPrepaid;

    public BillSummaryViewModel() {
        this.apiClient$delegate = LazyFactory.create(new SapRequestClientFactory());

        this.billHistory = new q_2<>();
        this.billingDetailPrepaid = new q_2<>();
        this.paymentDetailsPrepaid = new q_2<>();
    }

    public final SapRequestClient getApiClient() {
        return (SapRequestClient) apiClient$delegate.getValue();
    }

    @Override
    public void onResponse(String requestTag, ApiResult<?> response) {
        // Each success payload is cast unchecked; a payload of the wrong type fails only when an
        // observer reads it.
        if (response instanceof ApiResult.Success) {
            if (requestTag != null) {
                switch (requestTag) {
                    case "GET_BILL_SUMMARY": {
                        billSummary.k((BillSummary) ((ApiResult.Success<?>) response).data);
                        return;
                    }
                    case "GET_BILLING_DETAIL_PREPAID": {
                        billingDetailPrepaid.k((ArrayList<PrepaidBillingDetail>) ((ApiResult.Success<?>) response).data);
                        return;
                    }
                    case "GET_PAYMENT_DETAILS_PREPAID": {
                        paymentDetailsPrepaid.k((ArrayList<ReceiptItem>) ((ApiResult.Success<?>) response).data);
                        return;
                    }
                    case "GET_BILL_SUMMERY": {
                        billSummaryList.k((ArrayList<BillHeader>) ((ApiResult.Success<?>) response).data);
                        return;
                    }
                    case "GET_BILL_HISTORY": {
                        billHistory.k((BillHistory) ((ApiResult.Success<?>) response).data);
                        return;
                    }
                    default: {
                        return;
                    }
                }
            }
            return;
        }

        // Failures of any tag are published once on the shared client channel, tagged with the
        // request tag.
        if (response instanceof ApiResult.Failure) {
            client.k(new TransactionResponse(
                    requestTag,
                    ((ApiResult.Failure<?>) response).message,
                    ((ApiResult.Failure<?>) response).code,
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

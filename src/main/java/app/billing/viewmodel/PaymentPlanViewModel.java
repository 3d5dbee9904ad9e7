package app.billing.viewmodel;

import androidx.lifecycle.q_2;

import java.util.ArrayList;

import app.billing.AccountDetails;
import app.billing.AccountSummary;
import app.billing.EntryHolder;
import app.billing2.SapRequestClient;
import app.network.TransactionResponse;
import app.payment.PaymentDetails;
import app.viewmodel.BaseViewModel;
import factory.LazyFactory;
import kotlin.jvm.functions.Function0;
import kotlin.Lazy;
import payment.PaymentService;
import result.ApiResult;

/**
 * Holds one observable field per request tag; onResponse routes each successful result to the
 * field whose tag matches, and any failure goes to the shared messages stream.
 */
public final class PaymentPlanViewModel extends BaseViewModel {

    public final q_2<ArrayList<PaymentDetails>> paymentMethods = new q_2<>();

    public final q_2<EntryHolder> customerPaymentPlan = new q_2<>();

    public final q_2<String> cancelResult = new q_2<>();

    public final q_2<EntryHolder> billSchedule = new q_2<>();

    public final q_2<EntryHolder> savedPaymentPlan = new q_2<>();

    public final q_2<EntryHolder> paymentMethodUpdate = new q_2<>();

    public final q_2<AccountSummary> unpaidBills = new q_2<>();

    public final q_2<ArrayList<AccountDetails>> directDebit = new q_2<>();

    /**
     * Created on first getValue, so a PaymentService is built only when something asks for it, and
     * it reports back to this view model.
     */
    public final Lazy paymentRepository = LazyFactory.create(new Function0<PaymentService>() {
        @Override
        public PaymentService invoke() {
            return new PaymentService(PaymentPlanViewModel.this);
        }
    });

    /**
     * Created lazily on first use; the client is handed this view model, so its replies arrive
     * through onResponse.
     */
    public final Lazy planClient = LazyFactory.create(new Function0<SapRequestClient>() {
        @Override
        public SapRequestClient invoke() {
            return new SapRequestClient(PaymentPlanViewModel.this);
        }
    });

    @Override
    public void onResponse(String requestTag, ApiResult<? extends Object> result) {
        // A success with a null tag, or with a tag not listed below, is dropped without any
        // notice.
        if (result instanceof ApiResult.Success) {
            if (requestTag != null) {
                switch (requestTag) {
                    case "CANCEL_PAYMENT_PLAN": {
                        // Each cast assumes the payload type that goes with that tag; a payload of
                        // another type fails here with ClassCastException.
                        cancelResult.k((String) ((ApiResult.Success<?>) result).data);
                        break;
                    }
                    case "GENERATE_BILL_SCHEDULE": {
                        billSchedule.k((EntryHolder) ((ApiResult.Success<?>) result).data);
                        break;
                    }
                    case "UPDATE_PAYMENT_METHOD_FOR_PAYMENT_PLAN": {
                        paymentMethodUpdate.k((EntryHolder) ((ApiResult.Success<?>) result).data);
                        break;
                    }
                    case "GET_UNPAID_BILLS": {
                        unpaidBills.k((AccountSummary) ((ApiResult.Success<?>) result).data);
                        break;
                    }
                    case "GET_DIRECT_DEBIT": {
                        // The cast on the list type is unchecked, so a list holding other elements
                        // only fails later, when an element is read.
                        directDebit.k((ArrayList<AccountDetails>) ((ApiResult.Success<?>) result).data);
                        break;
                    }
                    case "GET_PAYMENT_METHOD_FOR_PAYMENT_PLAN": {
                        paymentMethods.k((ArrayList<PaymentDetails>) ((ApiResult.Success<?>) result).data);
                        break;
                    }
                    case "SAVE_PAYMENT_PLAN": {
                        savedPaymentPlan.k((EntryHolder) ((ApiResult.Success<?>) result).data);
                        break;
                    }
                    case "GET_CUSTOMER_PAYMENT_PLAN": {
                        customerPaymentPlan.k((EntryHolder) ((ApiResult.Success<?>) result).data);
                        break;
                    } default:break;


                }
            }
        } else if (result instanceof ApiResult.Failure) {
            // Failures are reported for every tag, including a null one, because the tag is passed
            // through as it stands.
            messages.k(new TransactionResponse(requestTag,((ApiResult.Failure<?>) result).message,((ApiResult.Failure<?>) result).code, 0, 0, 24));
        }
    }
}

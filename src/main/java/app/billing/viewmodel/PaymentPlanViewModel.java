/*
 * Keeps the screen state for payment plans, direct debit and unpaid bills as LiveData fields
 * filled from request replies. onResponse matches each successful reply by its tag to exactly one
 * field, and posts every failure, whatever its tag, to the inherited messages stream as a
 * TransactionResponse. Two lazily built collaborators, a PaymentService and a SapRequestClient,
 * both receive this view model; the class itself defines no method that sends a request.
 */
package app.billing.viewmodel;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

import app.billing.AccountDetails;
import app.billing.AccountSummary;
import app.billing.EntryHolder;
import app.billing2.SapRequestClient;
import app.network.TransactionResponse;
import app.payment.PaymentDetails;
import app.viewmodel.BaseViewModel;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.Lazy;
import payment.PaymentService;
import result.ApiResult;

public final class PaymentPlanViewModel extends BaseViewModel {

    public final MutableLiveData<ArrayList<PaymentDetails>> paymentMethods = new MutableLiveData<>();

    public final MutableLiveData<EntryHolder> customerPaymentPlan = new MutableLiveData<>();

    public final MutableLiveData<String> cancelResult = new MutableLiveData<>();

    public final MutableLiveData<EntryHolder> billSchedule = new MutableLiveData<>();

    public final MutableLiveData<EntryHolder> savedPaymentPlan = new MutableLiveData<>();

    public final MutableLiveData<EntryHolder> paymentMethodUpdate = new MutableLiveData<>();

    public final MutableLiveData<AccountSummary> unpaidBills = new MutableLiveData<>();

    public final MutableLiveData<ArrayList<AccountDetails>> directDebit = new MutableLiveData<>();

    /**
     * Created on the first getValue call; later calls return the same instance.
     */
    public final Lazy paymentRepository = LazyKt.lazy(new Function0<PaymentService>() {
        @Override
        public PaymentService invoke() {
            return new PaymentService(PaymentPlanViewModel.this);
        }
    });

    /**
     * Built lazily like paymentRepository, as a separate object with its own initializer.
     */
    public final Lazy planClient = LazyKt.lazy(new Function0<SapRequestClient>() {
        @Override
        public SapRequestClient invoke() {
            return new SapRequestClient(PaymentPlanViewModel.this);
        }
    });

    @Override
    public void onResponse(String requestTag, ApiResult<? extends Object> result) {
        if (result instanceof ApiResult.Success) {
            // A null or unrecognised tag on success is ignored, so nothing is posted and no
            // message is raised.
            if (requestTag != null) {
                switch (requestTag) {
                    case "CANCEL_PAYMENT_PLAN": {
                        // Each cast must match the payload for its tag, or ClassCastException is
                        // thrown. The list casts are unchecked, so wrong element types only fail
                        // later, when an element is read.
                        cancelResult.postValue((String) ((ApiResult.Success<?>) result).data);
                        break;
                    }
                    case "GENERATE_BILL_SCHEDULE": {
                        billSchedule.postValue((EntryHolder) ((ApiResult.Success<?>) result).data);
                        break;
                    }
                    case "UPDATE_PAYMENT_METHOD_FOR_PAYMENT_PLAN": {
                        paymentMethodUpdate.postValue((EntryHolder) ((ApiResult.Success<?>) result).data);
                        break;
                    }
                    case "GET_UNPAID_BILLS": {
                        unpaidBills.postValue((AccountSummary) ((ApiResult.Success<?>) result).data);
                        break;
                    }
                    case "GET_DIRECT_DEBIT": {
                        directDebit.postValue((ArrayList<AccountDetails>) ((ApiResult.Success<?>) result).data);
                        break;
                    }
                    case "GET_PAYMENT_METHOD_FOR_PAYMENT_PLAN": {
                        paymentMethods.postValue((ArrayList<PaymentDetails>) ((ApiResult.Success<?>) result).data);
                        break;
                    }
                    case "SAVE_PAYMENT_PLAN": {
                        // SAVE_PAYMENT_PLAN, GENERATE_BILL_SCHEDULE,
                        // UPDATE_PAYMENT_METHOD_FOR_PAYMENT_PLAN and GET_CUSTOMER_PAYMENT_PLAN all
                        // carry an EntryHolder but go to separate fields, so observers can tell
                        // the replies apart.
                        savedPaymentPlan.postValue((EntryHolder) ((ApiResult.Success<?>) result).data);
                        break;
                    }
                    case "GET_CUSTOMER_PAYMENT_PLAN": {
                        customerPaymentPlan.postValue((EntryHolder) ((ApiResult.Success<?>) result).data);
                        break;
                    } default:break;


                }
            }
        } else if (result instanceof ApiResult.Failure) {
            // The message and code come from the failure; the remaining constructor arguments are
            // the same for every failed tag.
            messages.postValue(new TransactionResponse(requestTag,((ApiResult.Failure) result).message,((ApiResult.Failure) result).code, 0, 0, 24));
        }
    }
}

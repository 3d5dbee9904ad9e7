/*
 * Drives the autopay screens: it sends requests for autopay enrolment and removal, direct-debit
 * lookup and saved payment methods, and turns the answers into LiveData updates. Requests go out
 * through a lazily built SapRequestClient or PaymentService, each constructed with this view
 * model. Each request carries a string tag, and onResponse switches on that tag to pick the
 * LiveData to post. Account identifiers are read afresh from SessionManager.getCurrentAccount()
 * for every field, with an empty string whenever the account or the value is null. Failures of any
 * tag are wrapped in a TransactionResponse and posted to the inherited client LiveData.
 */
package app.billing.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.model3.AccountInfo;
import result.ApiResult;
import app.billing2.SapRequestClient;
import app.billing.AccountDetails;
import app.billing.PaymentCard;
import app.billing.ErrorInfo;
import com.pelnelio.scm.module.billing.network.UtilityBillingResponse;
import app.config.PreferenceHelper;
import kotlin.jvm.functions.Function0;
import kotlin.LazyKt;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import app.network.TransactionResponse;
import payment.PaymentService;
import app.payment.TimestampHolder;
import api.request.ApiRequest;
import app.util.SessionManager;
import app.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AutopayViewModel extends BaseViewModel {

    /**
     * Built by SapRequestClientFactory on the first getApiClient() call; Kotlin's lazy then hands
     * back that same client for the life of this view model.
     */
    public final Lazy apiClient$delegate = LazyKt.lazy(new SapRequestClientFactory());

    /**
     * Within this class only fetchPaymentMethods reads this, so the PaymentService is not built
     * until payment methods are first requested.
     */
    public final Lazy repository$delegate = LazyKt.lazy(new PaymentServiceFactory());

    public final MutableLiveData<ArrayList<AccountDetails>> directDebit;

    public final MutableLiveData<List<app.payment.PaymentCard>> paymentMethods;

    public final MutableLiveData<TimestampHolder> authToken;

    public final MutableLiveData<ArrayList<PaymentCard>> autopay;

    /**
     * deletedAutopay and enrolledAutopay get a value only when the successful payload is an
     * ErrorInfo; any other payload leaves them untouched.
     */
    public final MutableLiveData<ErrorInfo> deletedAutopay;

    public final MutableLiveData<ErrorInfo> enrolledAutopay;

    public final MutableLiveData<UtilityBillingResponse> currentBill;
    /** The names the enrolment screens observe: the token (refreshData) and the saved methods. */
    public MutableLiveData<TimestampHolder> refreshData;
    public MutableLiveData<List<app.payment.PaymentCard>> paymentMethodsData;

    public AutopayViewModel() {
        this.directDebit = new MutableLiveData<>();
        this.paymentMethods = new MutableLiveData<>();
        this.authToken = new MutableLiveData<>();
        this.autopay = new MutableLiveData<>();
        this.deletedAutopay = new MutableLiveData<>();
        this.enrolledAutopay = new MutableLiveData<>();
        this.currentBill = new MutableLiveData<>();
        // refreshData and paymentMethodsData are the same LiveData objects as authToken and
        // paymentMethods, so a post on one reaches observers of the alias; assigning a new object
        // to an alias later would cut that link.
        this.refreshData = this.authToken;
        this.paymentMethodsData = this.paymentMethods;
    }

    /**
     * Dispatches on requestTag only for ApiResult.Success; a null tag or a tag with no case is
     * dropped without any post. Each case casts the payload to the type its LiveData holds, so a
     * payload of another class makes the cast throw ClassCastException; the ArrayList and List
     * casts check only the outer collection class.
     */
    @Override
    public void onResponse(String requestTag, ApiResult<?> response) {
        if (response instanceof ApiResult.Success) {
            if (requestTag != null) {
                switch (requestTag) {
                    case "GET_DIRECT_DEBIT": {
                        directDebit.postValue((ArrayList<AccountDetails>) ((ApiResult.Success<?>) response).data);
                        return;
                    }
                    case "GET_PAYMENT_METHOD_TAG": {
                        paymentMethods.postValue((List<app.payment.PaymentCard>) ((ApiResult.Success<?>) response).data);
                        return;
                    }
                    case "GET_CURRENT_BILL": {
                        currentBill.postValue((UtilityBillingResponse) ((ApiResult.Success<?>) response).data);
                        return;
                    }
                    case "GET_AUTHTOKEN_TAG": {
                        TimestampHolder token = (TimestampHolder) ((ApiResult.Success<?>) response).data;
                        // The token is stored on SessionManager first because postValue delivers
                        // to observers later on the main thread, so code reading the session from
                        // this point on already sees the new token.
                        SessionManager.authToken = token;
                        authToken.postValue(token);
                        return;
                    }
                    case "GET_AUTOPAY": {
                        autopay.postValue((ArrayList<PaymentCard>) ((ApiResult.Success<?>) response).data);
                        return;
                    }
                    case "DELETE_AUTOPAY": {
                        Object obj = ((ApiResult.Success<?>) response).data;
                        if (obj instanceof ErrorInfo) {
                            deletedAutopay.postValue((ErrorInfo) obj);
                        }
                        return;
                    }
                    case "ENROLL_AUTOPAY": {
                        Object obj = ((ApiResult.Success<?>) response).data;
                        if (obj instanceof ErrorInfo) {
                            enrolledAutopay.postValue((ErrorInfo) obj);
                        }
                        return;
                    }
                    default: {
                        return;
                    }
                }
            }
            return;
        }

        // handle Failure
        if (response instanceof ApiResult.Failure) {
            // Failures for every tag, known or not, become one TransactionResponse carrying the
            // tag, message and code, so one observer of client handles errors for the whole
            // screen; results that are neither Success nor Failure are ignored.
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

    /**
     * Sends the autopay record recurringId with IsDeleted set to "1" under tag DELETE_AUTOPAY, to
     * the same endpoint enrollAutopay uses; the answer arrives in onResponse and, if it is an
     * ErrorInfo, on deletedAutopay.
     */
    public final void deleteAutopay(String recurringId) {
        String utilityAccountNumber;
        SapRequestClient apiClient = getApiClient();
        HashMap<String, Object> map = new HashMap<>();
        map.put("LanguageCode", PreferenceHelper.getPreference(
                "com.pelnelio.scm.language_code",
                "EN",
                null,
                4
        ));
        // The current account is fetched again for each field; with no account,
        // UtilityAccountNumber, AccountNumber and UserID are all sent as empty strings rather than
        // left out.
        AccountInfo account = SessionManager.getCurrentAccount();
        if (account == null || (utilityAccountNumber = account.getUtilityAccountNumberValue()) == null) {
            utilityAccountNumber = "";
        }
        map.put("UtilityAccountNumber", utilityAccountNumber);
        String accountNumber;
        AccountInfo account2 = SessionManager.getCurrentAccount();
        if (account2 == null || (accountNumber = account2.getDefaultAccountNumber()) == null) {
            accountNumber = "";
        }
        map.put("AccountNumber", accountNumber);
        String userId;
        AccountInfo account3 = SessionManager.getCurrentAccount();
        if (account3 == null || (userId = account3.getUserId()) == null) {
            userId = "";
        }
        map.put("UserID", userId);
        map.put("IsDeleted", "1");
        map.put("Id", recurringId);
        ApiRequest.post(
                apiClient,
                "https://gateway.example/Service/Billing/SetAccountRecurringPayment",
                "DELETE_AUTOPAY",
                map,
                null,
                null,
                false,
                false,
                0,
                null,
                false,
                null,
                false,
                4088,
                null
        );
    }

    /**
     * Posts an enrolment under ENROLL_AUTOPAY: isAdd goes out as PayTypeId, accountType as PayId,
     * subType as UserProfileId, recurringDate as RecPaymentDate and scheduleTiming as the integer
     * PaymentSubType, with PaymentConfigID fixed at 1.
     */
    public final void enrollAutopay(
            String recurringDate,
            String isAdd,
            String accountType,
            int scheduleTiming,
            String subType) {

        String accountNumber;
        String utilityAccountNumber;
        String userId;

        SapRequestClient apiClient = getApiClient();

        HashMap<String, Object> map = new HashMap<>();
        AccountInfo account = SessionManager.getCurrentAccount();
        if (account == null || (accountNumber = account.getDefaultAccountNumber()) == null) {
            accountNumber = "";
        }
        map.put("AccountNumber", accountNumber);
        map.put("PayTypeId", isAdd);
        map.put("PayId", accountType);
        // Of the caller's arguments only subType is null-guarded; a null recurringDate, isAdd or
        // accountType is stored as a null map value, which HashMap allows.
        map.put("UserProfileId", subType == null ? "" : subType);
        map.put("RecPaymentDate", recurringDate);

        AccountInfo account2 = SessionManager.getCurrentAccount();
        // Same null fallback as the other account fields, written inline: a null account or number
        // gives an empty string.
        map.put("UtilityAccountNumber",
                account2 != null && (utilityAccountNumber = account2.getUtilityAccountNumberValue()) != null ? utilityAccountNumber : "");
        map.put("LanguageCode", PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        AccountInfo account3 = SessionManager.getCurrentAccount();
        if (account3 == null || (userId = account3.getUserId()) == null) {
            userId = "";
        }
        map.put("UserID", userId);
        map.put("PaymentConfigID", 1);
        map.put("PaymentSubType", scheduleTiming);

        ApiRequest.post(
                apiClient,
                "https://gateway.example/Service/Billing/SetAccountRecurringPayment",
                "ENROLL_AUTOPAY",
                map,
                null,
                null,
                false,
                false,
                0,
                null,
                false,
                null,
                false,
                4088,
                null
        );
    }

    /**
     * Looks up direct-debit accounts from the five caller values plus the language preference,
     * using no session data; the answer, tagged GET_DIRECT_DEBIT, is posted to directDebit as an
     * ArrayList of AccountDetails.
     */
    public final void fetchDirectDebit(
            String customerNumber,
            String postCode,
            String customerType,
            String dateOfBirth,
            String abnNumber) {

        SapRequestClient apiClient = getApiClient();
        HashMap<String, Object> map = new HashMap<>();
        map.put("CustomerNo", customerNumber);
        map.put("PostalCode", postCode);
        map.put("LanguageCode", PreferenceHelper.getPreference(
                "com.pelnelio.scm.language_code",
                "EN",
                null,
                4
        ));
        map.put("CustomerType", customerType);
        map.put("DOB", dateOfBirth);
        map.put("ABN", abnNumber);
        ApiRequest.post(
                apiClient,
                "https://gateway.example/API/Account/GetEBilling",
                "GET_DIRECT_DEBIT",
                map,
                null,
                null,
                false,
                false,
                0,
                null,
                false,
                null,
                false,
                4088,
                null
        );
    }

    /** fetchPaymentMethods under the name EnrollAutoPayStepOneFragment calls. */
    public final void loadPaymentMethods(String token) {
        fetchPaymentMethods(token);
    }

    /** The autopay enrolments (GET_AUTOPAY, answered into autopay) of the session's account, as AutoPayFragment asks for them; SapRequestClient reads the account from the session, so the number passed is not sent. */
    public final void fetchAutopay(String accountNumber) {
        getApiClient().fetchRecurringPayment("GET_AUTOPAY", "");
    }

    /**
     * Hands the user id, utility account number and account number to
     * PaymentService.requestBillPayMode under GET_PAYMENT_METHOD_TAG, each defaulting to an empty
     * string, together with the token; the answer lands in paymentMethods. The account number here
     * comes from getAccountNumber, whereas deleteAutopay and enrollAutopay send
     * getDefaultAccountNumber.
     */
    public final void fetchPaymentMethods(String token) {
        String userId;
        String utilityAccountNumber;
        String accountNumber;
        AccountInfo account = SessionManager.getCurrentAccount();
        if (account == null || (userId = account.getUserId()) == null) {
            userId = "";
        }
        AccountInfo account2 = SessionManager.getCurrentAccount();
        if (account2 == null || (utilityAccountNumber = account2.getUtilityAccountNumberValue()) == null) {
            utilityAccountNumber = "";
        }
        AccountInfo account3 = SessionManager.getCurrentAccount();
        if (account3 == null || (accountNumber = account3.getAccountNumber()) == null) {
            accountNumber = "";
        }
        ((PaymentService) repository$delegate.getValue()).requestBillPayMode("GET_PAYMENT_METHOD_TAG", userId, utilityAccountNumber, accountNumber, token, true);
    }

    /**
     * All SapRequestClient requests in this class obtain the client here, so they share one
     * instance built on first use.
     */
    public final SapRequestClient getApiClient() {
        return (SapRequestClient) apiClient$delegate.getValue();
    }

    /**
     * Function0 passed to LazyKt.lazy; invoke runs at most once per Lazy and binds the new
     * PaymentService to the enclosing view model.
     */
    private final class PaymentServiceFactory extends Lambda implements Function0 {
        public PaymentServiceFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new PaymentService(AutopayViewModel.this);
        }
    }

    /**
     * Same pattern for the SapRequestClient held by apiClient$delegate.
     */
    private final class SapRequestClientFactory extends Lambda implements Function0 {
        public SapRequestClientFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new SapRequestClient(AutopayViewModel.this);
        }
    }
}

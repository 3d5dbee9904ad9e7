/*
 * Reads and updates the account's budget bill. fetchMyBudgetBill and setBudgetBill each build a
 * parameter map from SessionManager's current account and send it through one lazily created
 * SapRequestClient, tagged GET_BUDGET_MY_BILL_DATA or SET_BUDGET_MY_BILL_DATA. onResponse posts a
 * successful read to budgetMyBillData as a BudgetResponse and a successful update to
 * budgetSetResult as a String. Any failure becomes a TransactionResponse on the inherited client
 * LiveData.
 */
package app.billing.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.model3.AccountInfo;
import result.ApiResult;
import app.billing2.SapRequestClient;
import app.billing.BudgetResponse;
import kotlin.jvm.internal.Intrinsics;
import app.config.PreferenceHelper;
import kotlin.jvm.functions.Function0;
import kotlin.LazyKt;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import app.network.TransactionResponse;
import api.request.ApiRequest;
import app.util.SessionManager;
import app.viewmodel.BaseViewModel;

import java.util.HashMap;

public final class BudgetBillViewModel extends BaseViewModel {

    /**
     * Built on the first request by SapRequestClientFactory and reused for every later one.
     */
    public final Lazy apiClient$delegate;

    public final MutableLiveData<String> budgetSetResult;

    public final MutableLiveData<BudgetResponse> budgetMyBillData;

    public BudgetBillViewModel() {
        this.apiClient$delegate = LazyKt.lazy(new SapRequestClientFactory());
        this.budgetSetResult = new MutableLiveData<>();
        this.budgetMyBillData = new MutableLiveData<>();
    }

    @Override
    public void onResponse(String requestTag, ApiResult<?> response) {
        if (response instanceof ApiResult.Success) {
            // Intrinsics.areEqual compares null-safely, so a null tag matches neither branch; a
            // Success under any other tag posts nothing.
            if (Intrinsics.areEqual(requestTag, "SET_BUDGET_MY_BILL_DATA")) {
                // The update's payload must be a String and the read's a BudgetResponse, otherwise
                // the cast throws ClassCastException.
                budgetSetResult.postValue((String) ((ApiResult.Success<?>) response).data);
            } else if (Intrinsics.areEqual(requestTag, "GET_BUDGET_MY_BILL_DATA")) {
                budgetMyBillData.postValue((BudgetResponse) ((ApiResult.Success<?>) response).data);
            }
        } else if (response instanceof ApiResult.Failure) {
            client.postValue(new TransactionResponse(
                    requestTag,
                    ((ApiResult.Failure) response).message,
                    ((ApiResult.Failure) response).code,
                    0, 0, 24
            ));
        }
    }

    public final void fetchMyBudgetBill() {
        SapRequestClient apiClient = (SapRequestClient) apiClient$delegate.getValue();
        HashMap<String, Object> params = new HashMap<>();

        String accountNumber;
        AccountInfo accountInfo = SessionManager.getCurrentAccount();
        // Uses getAccountNumber, not getDefaultAccountNumber; a missing account or number is sent
        // as an empty string, as are the user id and utility account number below.
        if (accountInfo == null || (accountNumber = accountInfo.getAccountNumber()) == null) {
            accountNumber = "";
        }
        params.put("AccountNumber", accountNumber);

        params.put("LanguageCode", PreferenceHelper.getPreference(
                "com.pelnelio.scm.language_code", "EN", null, 4
        ));
        String userId;
        AccountInfo accountInfo2 = SessionManager.getCurrentAccount();
        if (accountInfo2 == null || (userId = accountInfo2.getUserId()) == null) {
            userId = "";
        }
        params.put("UserID", userId);

        String utilityAccountNumber;
        AccountInfo accountInfo3 = SessionManager.getCurrentAccount();
        if (accountInfo3 == null || (utilityAccountNumber = accountInfo3.getUtilityAccountNumberValue()) == null) {
            utilityAccountNumber = "";
        }
        params.put("UtilityAccountNumber", utilityAccountNumber);

        SessionManager.getCurrentAccount();

        ApiRequest.post(apiClient,
                "https://gateway.example/API/Billing/GetMyBudgetBill",
                "GET_BUDGET_MY_BILL_DATA",
                params,
                null, null, false, false, 0, null, false, null, false, 4088, null
        );
    }

    /**
     * Sends the amount and notifyFlag with the account number and user id; unlike
     * fetchMyBudgetBill it adds no language code or utility account number.
     */
    public final void setBudgetBill(String amount, int notifyFlag) {
        SapRequestClient apiClient = (SapRequestClient) apiClient$delegate.getValue();
        HashMap<String, Object> params = new HashMap<>();

        String accountNumber;
        AccountInfo accountInfo = SessionManager.getCurrentAccount();
        if (accountInfo == null || (accountNumber = accountInfo.getAccountNumber()) == null) {
            accountNumber = "";
        }
        params.put("AccountNumber", accountNumber);

        // The amount goes into the map as a String, while notifyFlag on the next line is boxed and
        // stored as an Integer.
        params.put("Amount", "" + amount);
        params.put("Notify", notifyFlag);

        String userId;
        AccountInfo accountInfo2 = SessionManager.getCurrentAccount();
        if (accountInfo2 == null || (userId = accountInfo2.getUserId()) == null) {
            userId = "";
        }
        params.put("UserID", userId);

        ApiRequest.post(apiClient,
                "https://gateway.example/API/Billing/SetBudgetBill",
                "SET_BUDGET_MY_BILL_DATA",
                params,
                null, null, false, false, 0, null, false, null, false, 4088, null
        );
    }

    /**
     * Function0 for LazyKt.lazy; invoke binds the new client to this view model.
     */
    private class SapRequestClientFactory extends Lambda implements Function0 {
        public SapRequestClientFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new SapRequestClient(BudgetBillViewModel.this);
        }
    }
}

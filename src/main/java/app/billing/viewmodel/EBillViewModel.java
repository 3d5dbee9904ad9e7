/*
 * Looks up direct-debit account details before login and publishes the outcome through LiveData.
 * requestDirectDebit builds a parameter map and posts it under the tag GET_E_BILL through a
 * SapRequestClient that is created on first use. onResponse then routes a successful payload by
 * tag to eBillResult or billingInfoResult. Any failure becomes a TransactionResponse on the
 * inherited messages LiveData.
 */
package app.billing.viewmodel;

import androidx.lifecycle.MutableLiveData;

import api.request.ApiRequest;

import kotlin.jvm.internal.Intrinsics;

import app.config.PreferenceHelper;

import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;

import kotlin.LazyKt;

import app.billing.AccountDetailsView;

import app.network.TransactionResponse;

import app.billing2.SapRequestClient;

import result.ApiResult;

import app.viewmodel.BaseViewModel;

public final class EBillViewModel extends BaseViewModel {

    /**
     * Created on the first getValue through SapClientInit and reused afterwards; the client is
     * constructed with this view model.
     */
    public final Lazy apiClient = LazyKt.lazy(new SapClientInit());
    public final MutableLiveData<ArrayList<AccountDetailsView>> eBillResult = new MutableLiveData<>();
    public final MutableLiveData<String>  billingInfoResult = new MutableLiveData<>();

    @Override
    public void onResponse(String tag, ApiResult<? extends Object> data) {
        if (data instanceof ApiResult.Success) {
            if (Intrinsics.areEqual(tag,"GET_E_BILL")) {
                // postValue may be called from a background thread; a payload that is not an
                // ArrayList throws ClassCastException here.
                eBillResult.postValue((ArrayList)((ApiResult.Success)data).data);
            } else if (Intrinsics.areEqual(tag,"SET_BILLING_INFO")){
                billingInfoResult.postValue((String)((ApiResult.Success)data).data);
            }

        } else if (data instanceof ApiResult.Failure) {
            ApiResult.Failure failure = (ApiResult.Failure) data;
            // Failures are reported for every tag, including tags that have no success branch
            // here.
            this.messages.postValue(new TransactionResponse(tag, failure.code, failure.message, 0, 0, 24));
        }

    }

    public final void requestDirectDebit(String customerNumber, String postCode, String customerType, String dateOfBirth, String abnNumber) {
        SapRequestClient client = (SapRequestClient)this.apiClient.getValue();
        HashMap params = new HashMap<>();
        params.put("CustomerNo", customerNumber);
        params.put("PostalCode", postCode);
        params.put("LanguageCode", (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        params.put("CustomerType", customerType);
        params.put("DOB", dateOfBirth);
        params.put("ABN", abnNumber);
        // Sent as a pre-login request with an empty utility account number; identity rests on the
        // caller's customer number, post code, customer type, date of birth and ABN.
        params.put("IsPreLogin", "1");
        params.put("UtilityAccountNumber", "");
        ApiRequest.post$default(client, "https://api.utility.example/API/Account/GetDirectDebit", "GET_E_BILL", params, null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    private final class SapClientInit extends Lambda implements Function0 {

        SapClientInit() {
            super(0);
        }

        @Override
        public final SapRequestClient invoke() {
            return new SapRequestClient(EBillViewModel.this);
        }
    }
}

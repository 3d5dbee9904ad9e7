/*
 * Loads a list of payment locations for the current user. fetchMellaVex builds the language, login
 * state and user id parameters and issues one request tagged PAYMENT_LOCATION. onResponse posts
 * the successful list to paymentLocations and sends failures to the inherited messages stream as
 * TransactionResponse objects.
 */
package app.billing.viewmodel;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.HashMap;

import api.request.ApiRequest;
import app.model3.AccountInfo;
import app.billing.MellaVex;
import app.billing2.SapRequestClient;
import app.network.TransactionResponse;
import app.viewmodel.BaseViewModel;
import app.config.PreferenceHelper;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.Lazy;
import result.ApiResult;
import app.util.SessionManager;

public final class MellaVexViewModel extends BaseViewModel {

    /**
     * Created once, on first use, with this view model passed to the client.
     */
    public final Lazy requestClient = LazyKt.lazy(new Function0<SapRequestClient>() {
        @Override
        public SapRequestClient invoke() {
            return new SapRequestClient(MellaVexViewModel.this);
        }
    });

    public final MutableLiveData<ArrayList<MellaVex>> paymentLocations = new MutableLiveData<>();

    @Override
    public void onResponse(String requestTag, ApiResult<? extends Object> result) {
        if (result instanceof ApiResult.Success) {
            // areEqual is null-safe, so a null tag simply fails to match and the result is
            // dropped.
            if (kotlin.jvm.internal.Intrinsics.areEqual(requestTag, "PAYMENT_LOCATION")) {
                paymentLocations.postValue((ArrayList<MellaVex>) ((ApiResult.Success<?>) result).data);
            }
        } else if (result instanceof ApiResult.Failure) {
            messages.postValue(new TransactionResponse(requestTag,((ApiResult.Failure) result).message,((ApiResult.Failure) result).code, 0, 0, 24));
        }
    }

    public final void fetchMellaVex() {
        SapRequestClient client = (SapRequestClient) this.requestClient.getValue();
        HashMap<String, Object> params = new HashMap<>();
        params.put("LanguageCode", (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        // The flag is inverted for the server: a logged-in user sends IsPreLogin 0, and anyone not
        // logged in sends 1.
        if (PreferenceHelper.getBoolean2("com.pelnelio.scm.isLogin")) {
            params.put("IsPreLogin", "0");
        } else {
            params.put("IsPreLogin", "1");
        }
        AccountInfo account = SessionManager.getCurrentAccount();
        String userId;
        // Without an account or a user id, the request carries an empty Userid.
        if (account == null || (userId = account.getUserId()) == null) {
            userId = "";
        }
        params.put("Userid", userId);
        ApiRequest.execute(client, "https://utility-prod.example/API/Billing/GetMellaVex", "PAYMENT_LOCATION", params, null,
                null, false, false, 0, null, false, null, false, 4088, null);
    }
}

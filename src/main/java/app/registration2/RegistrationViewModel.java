/*
 * Drives a customer registration screen: requests are built as maps of form parameters and sent
 * through a lazily created registration client, and each response comes back through onResponse
 * keyed by a string tag. On success, onResponse routes the result by tag into one LiveData per
 * request type, which the screen observes. Failures go to the inherited messages stream as a
 * TransactionResponse. fetchRegistrationForm and submitCustomerRegistration send their requests
 * under the tags GET_REGISTRATION_FORM and SET_CUSTOMER_REGISTRATION, which onResponse matches.
 * Both lazy clients are built with this view model as their only constructor argument.
 */
package app.registration2;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import api.request.ApiRequest;
import app.config.PreferenceHelper;
import app.model2.CustomerInfo;
import app.model2.RegistrationFormData;
import app.network.TransactionResponse;
import app.sap.api.SapApiClient;
import app.util.CommonUtils;
import app.viewmodel.BaseViewModel;
import kotlin.Lazy;
import kotlin.LazyKt;
import registration.RegistrationApiClient;
import result.ApiResult;

public final class RegistrationViewModel extends BaseViewModel {
    /**
     * Not created at construction: RegistrationClientInit runs on the first getValue call, which
     * getRegistrationApi makes and then casts to RegistrationApiClient.
     */
    public final Lazy registrationApi = LazyKt.lazy(new RegistrationClientInit(this));
    /**
     * Built by SapClientInit on first access; getRepository is the only reader shown here.
     */
    public final Lazy accountApi = LazyKt.lazy(new SapClientInit(this));

    {
        new MutableLiveData<>();
    }

    /**
     * Each of these LiveData fields is fed only by postValue in onResponse, so results may arrive
     * from a background thread and observers still receive them on the main thread.
     */
    public final MutableLiveData<CustomerInfo> validateAccountResult = new MutableLiveData<>();
    public final MutableLiveData<RegistrationFormData> registrationFormResult = new MutableLiveData<>();
    public final MutableLiveData<String> customerRegistrationResult = new MutableLiveData<>();
    public final MutableLiveData<String> addAccountUrlResult = new MutableLiveData<>();
    public final MutableLiveData<Boolean> usernameAvailableResult = new MutableLiveData<>();

    public final RegistrationApiClient getRegistrationApi() {
        return (RegistrationApiClient) registrationApi.getValue();
    }

    /**
     * Builds the GET_REGISTRATION_FORM query: CustomerType as a string, the stored language code
     * with EN as fallback, and IsAccount as the integer 0 when accountFlag is 0 and 1 for any
     * other value; for example, accountFlag 5 sends IsAccount 1. The form does not come back as a
     * return value; it arrives later through onResponse.
     */
    public final void fetchRegistrationForm(int customerType, int accountFlag, boolean showLoader) {
        RegistrationApiClient client = getRegistrationApi();
        Objects.requireNonNull(client);
        HashMap map = new HashMap<>();
        map.put("CustomerType", String.valueOf(customerType));
        map.put("LanguageCode", (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        if (accountFlag == 0) {
            map.put("IsAccount", 0);
        } else {
            map.put("IsAccount", 1);
        }
        ApiRequest.makeRequest(client, "https://api-prod.example/Service/Registration/GetRegistrationForm", "GET_REGISTRATION_FORM",
                map, null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    /**
     * Merges the login parameters and then every entry of mainAttrs into one request map.
     * mainAttrs is copied last, so a key it shares with CustomerType or a login parameter
     * overwrites that value. If UtilityAccountNumber is absent, both extra maps are sent empty.
     */
    public final void submitCustomerRegistration(HashMap<String, Object> mainAttrs, int customerType, boolean showLoader) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainAttrs, "mainAttrs");
        RegistrationApiClient client = getRegistrationApi();
        Objects.requireNonNull(client);
        HashMap params = new HashMap<>();
        HashMap accountParams = new HashMap<>();
        HashMap duplicateAccountParams = new HashMap<>();
        params.put("CustomerType", String.valueOf(customerType));
        params.putAll(CommonUtils.Companion.getLoginParams(false));
        for (Map.Entry<String, Object> entry : mainAttrs.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (kotlin.jvm.internal.Intrinsics.areEqual(key, "UtilityAccountNumber")) {
                // The account number is stored as a string in both extra maps, while params keeps
                // the original object. value.toString() throws NullPointerException when this key
                // maps to null.
                accountParams.put(key, value.toString());
                duplicateAccountParams.put(key, value.toString());
            }
            params.put(key, value);
        }
        ApiRequest.makeRequest(client, "https://api-prod.example/Service/Registration/SetCustomerRegistration",
                "SET_CUSTOMER_REGISTRATION", params, null, null, false, false, 0, duplicateAccountParams, false, accountParams, showLoader, 760, null);
    }

    /**
     * Supplies the registration client for the lazy registrationApi field and hands the owning
     * view model to its constructor.
     */
    public static final class RegistrationClientInit extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
            final RegistrationViewModel viewModel;

            RegistrationClientInit(RegistrationViewModel viewModel) {
                super(0);
                this.viewModel = viewModel;
            }

            @Override
            public final RegistrationApiClient invoke() {
                return new RegistrationApiClient(this.viewModel);
            }
        }

        /**
         * Supplies the client for the lazy accountApi field in the same way, passing the owning
         * view model.
         */
        public static final class SapClientInit extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
            final RegistrationViewModel viewModel;

            SapClientInit(RegistrationViewModel viewModel) {
                super(0);
                this.viewModel = viewModel;
            }

            @Override
            public final SapApiClient invoke() {
                return new SapApiClient(this.viewModel);
            }
        }

    @Override
    public void onResponse(String tag, ApiResult<? extends Object> result) {
        if (result instanceof ApiResult.Success) {
            if (tag != null) {
                switch (tag) {
                    case "VALIDATE_USER_ACCOUNT":
                        ApiResult.Success success = (ApiResult.Success) result;
                        validateAccountResult.postValue((CustomerInfo) success.data);
                        break;
                    case "ADD_NEW_ACCOUNT_URL":
                        ApiResult.Success urlSuccess = (ApiResult.Success) result;
                        addAccountUrlResult.postValue((String) urlSuccess.data);
                        break;
                    case "GET_REGISTRATION_FORM":
                        Object data = ((ApiResult.Success) result).data;
                        if (data instanceof RegistrationFormData) {
                            registrationFormResult.postValue((RegistrationFormData) data);
                            break;
                        }
                        break;
                    case "SET_CUSTOMER_REGISTRATION":
                        ApiResult.Success registrationSuccess = (ApiResult.Success) result;
                        customerRegistrationResult.postValue((String) registrationSuccess.data);
                        break;
                    case "USERNAME_AVAILABLE_TAG":
                        ApiResult.Success usernameSuccess = (ApiResult.Success) result;
                        usernameAvailableResult.postValue((Boolean) usernameSuccess.data);
                        break;
                    default:
                        break;
                }
            }
        } else if (result instanceof ApiResult.Failure) {
            ApiResult.Failure failure = (ApiResult.Failure) result;
            // Emit error
            messages.postValue(new TransactionResponse(tag, failure.message, failure.code, 0, 0, 24));
        }
    }

    // app.messages.ClickDispatcher case 23 (link-account form): submitForm = submitCustomerRegistration;
    // repository = the account (SAP) client, whose TagResponseParser reads ADD_NEW_ACCOUNT_URL.
    public final void submitForm(HashMap<String, Object> mainAttrs, int customerType, boolean showLoader) { submitCustomerRegistration(mainAttrs, customerType, showLoader); }
    /**
     * Casting accountValue's lazy value builds the SapApiClient on the first call; later calls
     * return that same instance.
     */
    public final SapApiClient getRepository() { return (SapApiClient) accountApi.getValue(); }
}

/*
 * Results arrive through onResponse, keyed by a request tag. The AccountRequestProvider is created
 * on the first getModule() call and is given this view model. Successes for three known tags go to
 * messageLiveData, and failures for any tag go to the inherited errorData.
 */
package login;

import app.auth2.AccountRequestProvider;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;

import kotlin.LazyKt;

import app.network.TransactionResponse;

import result.ApiResult;

import app.viewmodel.BaseViewModel;

/** Publishes the message returned by the forgot-username, forgot-password and sign-in-problem requests. */
public final class LoginViewModel extends BaseViewModel {

    /**
     * Holds the AccountRequestProvider; its producer runs only once, on the first getValue().
     */
    public final Lazy moduleLazy;

    /**
     * Updated with postValue, so results may arrive off the main thread, and observers see only
     * the latest value.
     */
    public final MutableLiveData<String> messageLiveData;

    public LoginViewModel() {
        final class ModuleProducer extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return new AccountRequestProvider(LoginViewModel.this);
            }

            public ModuleProducer() {
                super(0);
            }
        }
        this.moduleLazy = LazyKt.lazy(new ModuleProducer());
        this.messageLiveData = new MutableLiveData<>();
    }

    @Override
    public void onResponse(String str, ApiResult<? extends Object> apiResult) {
        if (apiResult instanceof ApiResult.Success) {
            if (str != null) {
                int hashCode = str.hashCode();
                // Each numeric case is paired with an equals check on one tag, so only exact
                // matches post. Successes for any other tag, or for a null tag, are dropped.
                if (hashCode != -604935897) {
                    if (hashCode != 1368644466) {
                        if (hashCode == 1809585197 && str.equals("FORGOT_USERNAME_TAG")) {
                            // For these tags the Success payload must be a String, otherwise the
                            // cast throws.
                            this.messageLiveData.postValue((String) ((ApiResult.Success) apiResult).data);
                            return;
                        }
                        return;
                    }
                    if (str.equals("FORGOT_PASSWORD_TAG")) {
                        this.messageLiveData.postValue((String) ((ApiResult.Success) apiResult).data);
                        return;
                    }
                    return;
                }
                if (str.equals("PROBLEM_SIGN_IN")) {
                    this.messageLiveData.postValue((String) ((ApiResult.Success) apiResult).data);
                }
            }
        } else if (apiResult instanceof ApiResult.Failure) {
            // Failures are reported for any tag, including null, carrying the tag, message and
            // code.
            errorData.postValue(
                    new TransactionResponse(
                            str,
                            ((ApiResult.Failure) apiResult).message,
                            ((ApiResult.Failure) apiResult).code,
                            0,
                            0,
                            24));
        }
    }

    public final AccountRequestProvider getModule() {
        return (AccountRequestProvider) moduleLazy.getValue();
    }
}

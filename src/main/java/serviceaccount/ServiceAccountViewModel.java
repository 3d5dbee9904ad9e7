/*
 * Turns tagged network results into LiveData updates: a successful GET_ACCOUNT_ADDRESS_TAG result
 * is posted to serviceAccountResult, and any failure, whatever its tag, is posted to the inherited
 * messages stream as a TransactionResponse. The login service is built lazily on first access and
 * receives this view model at construction.
 */
package serviceaccount;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

import app.login.data.UserLoginService;
import app.model3.AccountInfo;
import app.network.TransactionResponse;
import app.viewmodel.BaseViewModel;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import result.ApiResult;

/**
 * The link-account form's (app.address.DynamicFormFragment) view model
 * for the user's service accounts: once an account is linked, app.savings.ResultObserver kind 28 asks
 * userService for the account list again (GetUserSetting, tag GET_ACCOUNT_ADDRESS_TAG); the list arrives
 * in serviceAccountResult, a failure in messages. Missing from the sources; only the members its callers use.
 */
public final class ServiceAccountViewModel extends BaseViewModel {
    /** Built on first use, answering to this view model. */
    public final Lazy userService = LazyKt.lazy(new UserServiceProvider());
    public final MutableLiveData<ArrayList<AccountInfo>> serviceAccountResult = new MutableLiveData<>();

    /**
     * Zero-arity initializer for LazyKt.lazy; the default lazy mode runs invoke once, on the first
     * read of the value.
     */
    final class UserServiceProvider extends Lambda implements Function0 {
        UserServiceProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new UserLoginService(ServiceAccountViewModel.this);
        }
    }

    @Override
    public void onResponse(String tag, ApiResult<? extends Object> result) {
        if (result instanceof ApiResult.Success) {
            // Successes under any other tag are dropped.
            if ("GET_ACCOUNT_ADDRESS_TAG".equals(tag)) {
                // postValue allows calls from a background thread; observers receive the list on
                // the main thread.
                this.serviceAccountResult.postValue((ArrayList) ((ApiResult.Success) result).data);
            }
        } else if (result instanceof ApiResult.Failure) {
            ApiResult.Failure failure = (ApiResult.Failure) result;
            this.messages.postValue(new TransactionResponse(tag, failure.message, failure.code, 0, 0, 24));
        }
    }
}

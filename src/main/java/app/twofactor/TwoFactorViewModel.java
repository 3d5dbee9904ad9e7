/*
 * Holds the two-factor login flow's state, routing API results by request tag into LiveData that
 * screens observe. Two lazily built helpers, a TwoFactorAuthRequestHandler and a UserLoginService,
 * are each given this view model. Successful results arriving in onResponse are posted to the
 * matching field, while failures go to the inherited messages channel.
 */
package app.twofactor;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

import app.login.data.UserLoginService;
import app.model.mask.MaskedContact;
import app.model3.AccountInfo;
import app.network.TransactionResponse;
import app.userdata.UserProfile;
import app.viewmodel.BaseViewModel;

import kotlin.LazyKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;

import result.ApiResult;

import twofactor.TwoFactorAuthRequestHandler;

public final class TwoFactorViewModel extends BaseViewModel {
    /**
     * Both delegates are created in the constructor but build their helper only on first access.
     */
    public final Lazy twoFactorRepo$delegate;
    public final Lazy verificationRepo$delegate;
    public final MutableLiveData<MaskedContact> twoFactorResult;
    public final MutableLiveData<MaskedContact> tokenResult;
    public final MutableLiveData<UserProfile> verifyResult;
    /** The failure channel (messages) under the names the MFA screens observe. */
    public final MutableLiveData<app.network.TransactionResponse> passCodeResult = messages;
    public final MutableLiveData<app.network.TransactionResponse> statusResult = messages;

    /**
     * Receives the list from a successful GET_ACCOUNT_ADDRESS_TAG result.
     */
    public final MutableLiveData<ArrayList<AccountInfo>> addressTags;

    /** The login service the MFA screen uses after verification (account list request). */
    public final UserLoginService getLoginService() {
        return (UserLoginService) this.verificationRepo$delegate.getValue();
    }

    /**
     * Returns the handler, building it on the first call.
     */
    public final TwoFactorAuthRequestHandler getTwoFactorRepo() {
        return (TwoFactorAuthRequestHandler) this.twoFactorRepo$delegate.getValue();
    }

    public TwoFactorViewModel() {
        final class TwoFactorRepoProvider extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return new TwoFactorAuthRequestHandler(TwoFactorViewModel.this);
            }

            public TwoFactorRepoProvider() {
                super(0);
            }
        }
        // LazyKt.lazy with no mode argument is synchronized, so the handler is created once on the
        // first getTwoFactorRepo() call even if threads race.
        this.twoFactorRepo$delegate = LazyKt.lazy(new TwoFactorRepoProvider());
        final class VerificationRepoProvider extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return new UserLoginService(TwoFactorViewModel.this);
            }

            public VerificationRepoProvider() {
                super(0);
            }
        }
        // Built on the first getLoginService() call.
        this.verificationRepo$delegate = LazyKt.lazy(new VerificationRepoProvider());
        this.twoFactorResult = new MutableLiveData<>();
        this.tokenResult = new MutableLiveData<>();
        this.verifyResult = new MutableLiveData<>();
        this.addressTags = new MutableLiveData<>();
    }

    @Override
    public void onResponse(String tag, ApiResult<? extends Object> result) {
        if (result instanceof ApiResult.Success) {
            if (tag != null) {
                switch (tag) {
                    case "CreateUserTwoFactorAuthenticationToken":
                        break;
                    case "GetUserTwoFactorAuthentication": {
                        Object data = ((ApiResult.Success) result).data;
                        if (data instanceof MaskedContact) {
                            this.twoFactorResult.postValue((MaskedContact) data);
                        }
                        return;
                    }
                    case "ResentUserTwoFactorAuthenticationToken":
                        break;
                    case "GET_ACCOUNT_ADDRESS_TAG":
                        // The data is cast to ArrayList without a type check, so a result of
                        // another type here throws ClassCastException.
                        this.addressTags.postValue((ArrayList) ((ApiResult.Success) result).data);
                        return;
                    case "VerifyUserTwoFactorAuthenticationTokenAsync": {
                        Object data = ((ApiResult.Success) result).data;
                        if (data instanceof UserProfile) {
                            this.verifyResult.postValue((UserProfile) data);
                        }
                        return;
                    }
                    default:
                        return;
                }

                // Token creation and resend share the same result handling
                Object data = ((ApiResult.Success) result).data;
                if (data instanceof MaskedContact) {
                    this.tokenResult.postValue((MaskedContact) data);
                }
            }
        } else if (result instanceof ApiResult.Failure) {
            ApiResult.Failure failure = (ApiResult.Failure) result;
            int code = failure.code;
            // Failures with code 106 are dropped; every other failure is posted to messages with
            // its tag, message and code.
            if (code != 106) {
                this.messages.postValue(new TransactionResponse(tag, failure.message, code, 0, 0, 24));
            }
        }

    }
}

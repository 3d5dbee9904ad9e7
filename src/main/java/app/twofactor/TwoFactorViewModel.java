package app.twofactor;

import androidx.lifecycle.q_2;

import java.util.ArrayList;

import app.login.data.UserLoginService;
import app.model.mask.MaskedContact;
import app.model3.AccountInfo;
import app.network.TransactionResponse;
import app.userdata.UserProfile;
import app.viewmodel.BaseViewModel;

import delegate.LazyFactory;

import function.Function0;

import lambda.Lambda;

import lazy.Lazy;

import result.ApiResult;

import twofactor.TwoFactorAuthRequestHandler;

/**
 * Holds the results of the two-factor and login requests for the screen, with the request handlers
 * built lazily on first use.
 */
public final class TwoFactorViewModel extends BaseViewModel {
    public final Lazy twoFactorRepo$delegate;
    public final Lazy verificationRepo$delegate;
    public final q_2<MaskedContact> twoFactorResult;
    public final q_2<MaskedContact> tokenResult;
    public final q_2<UserProfile> verifyResult;

    public final q_2<ArrayList<AccountInfo>> addressTags;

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
        // The handler is made on first access and gets this model as its response target.
        this.twoFactorRepo$delegate = LazyFactory.lazy(new TwoFactorRepoProvider());
        final class VerificationRepoProvider extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return new UserLoginService(TwoFactorViewModel.this);
            }

            public VerificationRepoProvider() {
                super(0);
            }
        }
        // Nothing in this class reads this delegate; it is only built if accessed elsewhere.
        this.verificationRepo$delegate = LazyFactory.lazy(new VerificationRepoProvider());
        this.twoFactorResult = new q_2<>();
        this.tokenResult = new q_2<>();
        this.verifyResult = new q_2<>();
        this.addressTags = new q_2<>();
    }

    /**
     * Sends each successful response to the result matching its request tag; other tags and nulls
     * are ignored.
     */
    @Override
    public void onResponse(String tag, ApiResult<? extends Object> result) {
        if (result instanceof ApiResult.Success) {
            if (tag != null) {
                switch (tag) {
                    // Falls through the switch to the shared token handling below.
                    case "CreateUserTwoFactorAuthenticationToken":
                        break;
                    case "GetUserTwoFactorAuthentication": {
                        Object data = ((ApiResult.Success) result).data;
                        // A success whose data is not of the expected type posts nothing.
                        if (data instanceof MaskedContact) {
                            this.twoFactorResult.k((MaskedContact) data);
                        }
                        return;
                    }
                    case "ResentUserTwoFactorAuthenticationToken":
                        break;
                    case "GET_ACCOUNT_ADDRESS_TAG":
                        // The unchecked cast accepts whatever data came back, including null.
                        this.addressTags.k((ArrayList) ((ApiResult.Success) result).data);
                        return;
                    case "VerifyUserTwoFactorAuthenticationTokenAsync": {
                        Object data = ((ApiResult.Success) result).data;
                        if (data instanceof UserProfile) {
                            this.verifyResult.k((UserProfile) data);
                        }
                        return;
                    }
                    default:
                        return;
                }

                // Token creation and resend share the same result handling
                Object data = ((ApiResult.Success) result).data;
                if (data instanceof MaskedContact) {
                    this.tokenResult.k((MaskedContact) data);
                }
            }
        } else if (result instanceof ApiResult.Failure) {
            ApiResult.Failure failure = (ApiResult.Failure) result;
            int code = failure.code;
            // Failures with code 106 are not reported; every other failure becomes a message with
            // the request tag.
            if (code != 106) {
                this.messages.k(new TransactionResponse(tag, failure.message, code, 0, 0, 24));
            }
        }

    }
}

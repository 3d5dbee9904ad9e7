package login;

import app.auth2.AccountRequestProvider;

import androidx.lifecycle.q_2;

import function.Producer;

import lambda.BaseLambda;

import lazy.LazyValue;

import lazyinit.LazyFactory;

import app.network.TransactionResponse;

import result.ApiResult;

import app.viewmodel.BaseViewModel;

/** Publishes the message returned by the forgot-username, forgot-password and sign-in-problem requests. */
public final class LoginViewModel extends BaseViewModel {

    public final LazyValue moduleLazy;

    public final q_2<String> messageLiveData;

    public LoginViewModel() {
        final class ModuleProducer extends BaseLambda implements Producer {
            @Override
            public Object invoke() {
                return new AccountRequestProvider(LoginViewModel.this);
            }

            public ModuleProducer() {
                super(0);
            }
        }
        this.moduleLazy = LazyFactory.create(new ModuleProducer());
        this.messageLiveData = new q_2<>();
    }

    @Override
    public void onResponse(String str, ApiResult<? extends Object> apiResult) {
        if (apiResult instanceof ApiResult.Success) {
            if (str != null) {
                int hashCode = str.hashCode();
                if (hashCode != -604935897) {
                    if (hashCode != 1368644466) {
                        if (hashCode == 1809585197 && str.equals("FORGOT_USERNAME_TAG")) {
                            this.messageLiveData.k((String) ((ApiResult.Success) apiResult).data);
                            return;
                        }
                        return;
                    }
                    if (str.equals("FORGOT_PASSWORD_TAG")) {
                        this.messageLiveData.k((String) ((ApiResult.Success) apiResult).data);
                        return;
                    }
                    return;
                }
                if (str.equals("PROBLEM_SIGN_IN")) {
                    this.messageLiveData.k((String) ((ApiResult.Success) apiResult).data);
                }
            }
        } else if (apiResult instanceof ApiResult.Failure) {
            errorData.k(
                    new TransactionResponse(
                            str,
                            ((ApiResult.Failure) apiResult).error,
                            ((ApiResult.Failure) apiResult).message,
                            0,
                            0,
                            24));
        }
    }

    public final AccountRequestProvider getModule() {
        return (AccountRequestProvider) moduleLazy.getValue();
    }
}

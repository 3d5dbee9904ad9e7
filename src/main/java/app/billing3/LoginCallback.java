/*
 * Closes the host's dialog on any login response, and on a successful "USERLOGIN_GETID" response
 * saves the returned login data in the session before asking the host to continue with pre-login
 * billing authorization.
 */
package app.billing3;

import app.model3.StringTriple;
import app.util.SessionManager;
import kotlin.jvm.internal.Intrinsics;
import network.ResponseListener;
import result.ApiResult;
import app.filepicker.BaseFragment;

public final class LoginCallback implements ResponseListener {

    public final PreLoginPaymentFragment host;

    public LoginCallback(PreLoginPaymentFragment host) {
        this.host = host;
    }

    @Override
    public void onResponse(String tag, ApiResult<? extends Object> result) {
        // Runs for every response, failures and other tags included, so the dialog never stays
        // open.
        this.host.dismissDialog();
        // Any other tag or a failed result stops here, and no login data is saved.
        if (result instanceof ApiResult.Success && Intrinsics.areEqual(tag, "USERLOGIN_GETID")) {
            StringTriple data = (StringTriple) ((ApiResult.Success) result).data;
            SessionManager sessionManager = SessionManager.INSTANCE;
            // Session data must be saved before the authorization step, which runs with the new
            // login.
            SessionManager.saveLoginData(data);
            this.host.handleAuthorization("PRE_LOGIN_BILLING_AUTH");
        }
    }
}

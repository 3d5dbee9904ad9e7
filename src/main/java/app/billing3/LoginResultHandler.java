/*
 * Handles a network response for its host fragment. Every response dismisses the host's dialog.
 * Only a successful "USERLOGIN_GETID" response goes further: it saves the returned user data and
 * asks the host for "GET_PAYMENT_DETAIL".
 */
package app.billing3;

import app.filepicker.BaseFragment;
import app.model3.StringTriple;
import result.ApiResult;
import app.util.SessionManager;
import kotlin.jvm.internal.Intrinsics;
import network.ResponseListener;

public final class LoginResultHandler implements ResponseListener {
    public final PreLoginPaymentsStepTwoFragment host;

    public LoginResultHandler(PreLoginPaymentsStepTwoFragment host) {
        this.host = host;
    }

    @Override
    public void onResponse(String str, ApiResult<? extends Object> res) {
        host.dismissDialog();
        // Failures and other request keys stop after the dismissal. The success data must be a
        // StringTriple, or the cast throws.
        if (res instanceof ApiResult.Success && Intrinsics.areEqual(str, "USERLOGIN_GETID")) {
            StringTriple data = (StringTriple)((ApiResult.Success) res).data;
            SessionManager sessionManager = SessionManager.INSTANCE;
            SessionManager.saveUser(data);
            host.handleRequest("GET_PAYMENT_DETAIL");
        }
    }
}

/*
 * Handles the user-login ID lookup. The host's dialog is dismissed on every response. Only a
 * Success tagged USERLOGIN_GETID saves the returned StringTriple as the profile and resumes the
 * host through onActionClicked("USER_LOGIN"). Failures and other tags end after the dismissal.
 */
package app.billing3;

import result.ApiResult;
import app.model3.StringTriple;
import app.util.SessionManager;
import network.ResponseListener;

public final class UserLoginCallback implements ResponseListener {
    public final BillPaymentFragment host;

    public UserLoginCallback(BillPaymentFragment host) {
        this.host = host;
    }

    @Override
    public void onResponse(String requestTag, ApiResult<? extends Object> result) {
        this.host.dismissDialog();
        if (result instanceof ApiResult.Success && kotlin.jvm.internal.Intrinsics.areEqual(requestTag, "USERLOGIN_GETID")) {
            // The cast assumes a success under this tag always carries a StringTriple; any other
            // payload throws ClassCastException.
            StringTriple profile = (StringTriple) ((ApiResult.Success) result).mObject;
            SessionManager.saveProfile(profile);
            this.host.onActionClicked("USER_LOGIN");
        }

    }
}

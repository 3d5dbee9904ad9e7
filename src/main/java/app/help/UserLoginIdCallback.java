/*
 * Receives the result of the user-id lookup that LoginStateObserver starts on a 401. It closes the
 * progress dialog on every response. On success for the USERLOGIN_GETID request, it saves the
 * returned login data in the session and replays the request whose tag was stored in
 * BaseActivity.currentTitle.
 */
package app.help;

import result.ApiResult;
import kotlin.jvm.internal.Intrinsics;
import app.filepicker.BaseActivity;
import app.model3.StringTriple;
import app.util.SessionManager;

import com.pelnelio.scm.module.login.view.LoginActivity;

import network.ResponseListener;

public final class UserLoginIdCallback implements ResponseListener {
    public final LoginActivity activity;

    public UserLoginIdCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override // network.ResponseListener
    public void onResponse(String str, ApiResult<? extends Object> apiResult) {
        this.activity.dismissProgressDialog();
        // Failures, and responses for any other tag, stop after the dialog closes, so the original
        // request is not replayed.
        if ((apiResult instanceof ApiResult.Success) && Intrinsics.areEqual(str, "USERLOGIN_GETID")) {
            // The success payload is cast to StringTriple; any other payload type throws
            // ClassCastException.
            StringTriple stringTriple = (StringTriple) ((ApiResult.Success) apiResult).data;
            SessionManager sessionManager = SessionManager.instance;
            SessionManager.saveLoginData(stringTriple);
            this.activity.handleTagResponse(BaseActivity.currentTitle);
        }
    }
}

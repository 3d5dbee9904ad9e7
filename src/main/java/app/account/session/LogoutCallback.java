/*
 * Handles the reply to the logout request for ChangePasswordDialog and, when it succeeds, sends
 * the user back to the login screen.
 */
package app.account.session;

import android.app.Activity;
import android.content.Intent;

import com.pelnelio.scm.module.login.view.LoginActivity;

import network.ResponseListener;
import result.ApiResult;

public final class LogoutCallback implements ResponseListener {
    public final ChangePasswordDialog dialog;
    public final Activity activity;

    public LogoutCallback(ChangePasswordDialog changePasswordDialog, Activity activity) {
        this.dialog = changePasswordDialog;
        this.activity = activity;
    }

    @Override
    public void onResponse(String str, ApiResult<? extends Object> apiResult) {
        // Runs for every result, so the progress dialog closes even on failure, when the user
        // stays on the current screen.
        this.dialog.dismissDialog();
        if (apiResult instanceof ApiResult.Success) {
            Intent intent = LoginActivity.Starter.createIntent(LoginActivity.starter, this.activity, null, 2);
            intent.addFlags(268468224);
            this.activity.startActivity(intent);
            // Finishing removes the current activity once the login screen has been started.
            this.activity.finish();
        }
    }
}

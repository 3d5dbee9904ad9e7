/*
 * Receives the logout reply and acts only on a success result. It then starts the login screen in
 * a fresh task with FROM_LOGOUT set to true and finishes the current activity. Any other result is
 * ignored, so the user stays on the current screen.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;

import com.pelnelio.scm.module.login.view.LoginActivity;

import network.ResponseListener;
import result.ApiResult;

public final class LogoutCallback implements ResponseListener {
    public final Activity activity;

    public LogoutCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String tag, ApiResult<? extends Object> result) {
        // The tag argument is never read; the result type alone decides.
        if (result instanceof ApiResult.Success) {
            Intent startActivity = LoginActivity.Starter.createIntent(LoginActivity.Companion,
                                                                      activity, null, 2);
            // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
            startActivity.addFlags(268468224);
            startActivity.putExtra("FROM_LOGOUT", true);
            activity.startActivity(startActivity);
            activity.finish();
        }
    }
}

/*
 * Handles the finished token request for the login screen; target is cast to LoginActivity without
 * a check. Only a successful task has any effect.
 */
package app.dispatch;

import android.util.Log;

import app.util.UiUtilsKt;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.login.view.LoginActivity;

/**
 * LoginActivity's push-token listener (FirebaseMessaging.getToken): a non-empty token becomes the
 * screen's pushToken; an empty one leaves the earlier token in place. In the first commit this is
 * the default branch of app.dispatch.CallbackAdapter.onComplete; the rest of that class is Firebase
 * internals (datatransport, messaging, crashlytics) and stays out of the build.
 */
public final class PushTokenListener implements OnCompleteListener<String> {
    public final int kind;
    public final Object target;

    public PushTokenListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onComplete(Task<String> taskResult) {
        LoginActivity loginActivity = (LoginActivity) this.target;
        // A failed task is ignored: no token is set and nothing is logged.
        if (taskResult.isSuccessful()) {
            String pushToken = taskResult.getResult();
            if (UiUtilsKt.isNotEmpty(pushToken)) {
                loginActivity.setPushToken(pushToken);
            }
            // The log line states only that a token arrived, never its value. It runs only when
            // logging is enabled, and it runs after any successful task, even one whose token was
            // empty.
            if (GlobalAccess.instance.loggingEnabled) {
                Log.e("LoginActivity", "Push token received");
            }
        }
    }
}

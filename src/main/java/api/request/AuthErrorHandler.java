/*
 * Intercepts API responses. A failure with code 401 while a session is active becomes a
 * session-expired dialog on the current activity, or a fresh login screen when no activity is
 * current. Every other result goes on to the wrapped request's client listener.
 */
package api.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.login.view.LoginActivity;

import network.ResponseListener;

import result.ApiResult;

import app.util.ScmAlertDialog;
import app.util.SessionManager;

public final class AuthErrorHandler implements ResponseListener {
    public final ApiRequest delegate;

    public AuthErrorHandler(ApiRequest delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onResponse(String requestId, ApiResult<? extends Object> result) {
        SessionManager session = SessionManager.instance;
        boolean isUnauthorized = false;
        // Only a 401 counts, and only while a session is active. A 401 with no active session
        // falls through to the client like any other result.
        if (SessionManager.isSessionActive()) {
            if (result instanceof ApiResult.Failure) {
                if (((ApiResult.Failure) result).code == 401) {
                    isUnauthorized = true;
                }
            }
        }
        if (isUnauthorized) {
            GlobalAccess globalAccess = GlobalAccess.instance;
            Activity currentActivity = null;
            if ((globalAccess != null ? globalAccess.currentActivity : null) != null) {
                ScmAlertDialog.Companion companion = ScmAlertDialog.companion;
                if (globalAccess != null) {
                    currentActivity = globalAccess.currentActivity;
                }
                companion.showSessionExpired(currentActivity);
            } else {
                // The dialog needs an activity to show on, so with none current the login screen
                // is started from the application context instead.
                Context context = GlobalAccess.getAppContext();
                LoginActivity.Starter starter = LoginActivity.starter;
                Intent intent = new Intent(context, LoginActivity.class);
                intent.addFlags(268468224);
                context.startActivity(intent);
            }
        } else {
            // Results reach the wrapped request's client only on this branch, so a 401 handled
            // above is never passed on, and a null client drops the result.
            ResponseListener responseListener = this.delegate.client;
            if (responseListener != null) {
                responseListener.onResponse(requestId, result);
            }
        }
    }
}

/*
 * Handles the logout response for AutoPaySuccessFragment. It calls dismissDialog on every result,
 * whether success or failure. Only on success does it open the login screen with FROM_LOGOUT set
 * to true, dismiss the fragment and finish the current activity, so after a failure the user stays
 * on the success screen.
 */
package app.success;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.scm.module.login.view.LoginActivity;

import network.ResponseListener;
import result.ApiResult;

public final class LogoutResultHandler implements ResponseListener {
    public final AutoPaySuccessFragment fragment;

    public LogoutResultHandler(AutoPaySuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String tag, ApiResult<? extends Object> result) {
        fragment.dismissDialog();
        if (result instanceof ApiResult.Success) {
            LoginActivity.Starter starter = LoginActivity.Companion;
            FragmentActivity activity = fragment.requireActivity();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            Intent intent = LoginActivity.Starter.createIntent(starter, activity, null, 2);
            // start login in a new task, clearing the existing one
            intent.addFlags(268468224);
            intent.putExtra("FROM_LOGOUT", true);
            fragment.requireActivity().startActivity(intent);
            fragment.dismiss();
            fragment.requireActivity().finish();
        }
    }
}

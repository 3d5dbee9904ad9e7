/*
 * Serves the login screen in three roles. After a successful form validation it logs in with the
 * typed username and password. A click on its link span opens the guest login screen. When the
 * language dialog reports a back action, it re-runs the activity's onResume.
 */
package app.help;

import android.content.Intent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import app.span.LinkSpan;
import app.textfield.InputFieldBuilder;
import app.ui.options.BackListener;

import com.pelnelio.scm.module.login.view.LoginActivity;
import com.pelnelio.scm.module.login.view.LoginGuestActivity;

import password.validation.FormValidator;

import java.util.List;

public final class LoginActionListener implements FormValidator.ValidationListener, LinkSpan.OnSpanClickListener, BackListener {
    public final LoginActivity activity;

    public LoginActionListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override // app.ui.options.BackListener
    public void onBack() {
        // This listener is handed to the language dialog in LoginClickHandler as its back
        // callback. Calling onResume directly makes the screen re-apply whatever onResume sets up.
        this.activity.onResume();
    }

    @Override // password.validation.FormValidator.ValidationListener
    public void onValidationFailed(List list) {
        Intrinsics.checkNotNullParameter(list, "errors");
    }

    @Override // password.validation.FormValidator.ValidationListener
    public void onValidationSucceeded(List list) {
        Intrinsics.checkNotNullParameter(list, "values");
        LoginActivity loginActivity = this.activity;
        InputFieldBuilder inputFieldBuilder = loginActivity.usernameHelper;
        String valueOf = String.valueOf(inputFieldBuilder != null ? inputFieldBuilder.getText() : null);
        InputFieldBuilder inputFieldBuilder2 = this.activity.passwordHelper;
        // Unlike the biometric path, no stored password is used here: an empty password field is
        // sent as typed.
        LoginActivity.validateAndLogin(loginActivity, valueOf, String.valueOf(inputFieldBuilder2 != null ? inputFieldBuilder2.getText() : null), 1);
    }

    @Override // app.span.LinkSpan.OnSpanClickListener
    public void onSpanClick(View view, String str) {
        Intrinsics.checkNotNullParameter(view, "widget");
        Intrinsics.checkNotNullParameter(str, "span");
        LoginActivity loginActivity = this.activity;
        Intrinsics.checkNotNullParameter(loginActivity, "context");
        // The span text and view are only null-checked, so any click on this link goes to the
        // guest screen.
        loginActivity.startActivity(new Intent(loginActivity, LoginGuestActivity.class));
    }
}

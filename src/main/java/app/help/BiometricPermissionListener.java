/*
 * Completes a biometric-started login once username validation passes. It reads the typed username
 * and picks the typed password, or the cached one when the field is empty, then hands both to
 * LoginActivity.validateAndLogin. Failed validation only null-checks the error list.
 */
package app.help;

import kotlin.jvm.internal.Intrinsics;
import app.config.PreferenceHelper;
import app.textfield.InputFieldBuilder;
import android.text.TextUtils;

import com.pelnelio.scm.module.login.view.LoginActivity;

import password.validation.FormValidator;

import java.util.List;

public final class BiometricPermissionListener implements FormValidator.ValidationListener {
    public final LoginActivity activity;

    public BiometricPermissionListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override // password.validation.FormValidator.ValidationListener
    public void onValidationFailed(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "errors");
    }

    @Override // password.validation.FormValidator.ValidationListener
    public void onValidationSucceeded(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "values");
        LoginActivity loginActivity = this.activity;
        InputFieldBuilder usernameHelper = loginActivity.usernameHelper;
        CharSequence empty = null;
        // String.valueOf turns a missing field into the text "null" rather than a null reference,
        // so userName itself is never null.
        String userName = String.valueOf(usernameHelper != null ? usernameHelper.getText() : null);
        InputFieldBuilder passwordHelper = this.activity.passwordHelper;
        String password;
        // Prefer the typed password, fall back to the stored one
        if (!TextUtils.isEmpty(String.valueOf(passwordHelper != null ? passwordHelper.getText() : null))) {
            InputFieldBuilder inputFieldBuilder = this.activity.passwordHelper;
            password = String.valueOf(inputFieldBuilder != null ? inputFieldBuilder.getText() : empty);
        } else {
            // Reads the value under the same "password" key that LoginResultObserver writes after
            // a login, so a biometric login can go ahead without the user typing a password.
            password = PreferenceHelper.getCachedString("password");
        }
        // The final argument 1 is the same one the typed-credentials path in LoginActionListener
        // passes.
        LoginActivity.validateAndLogin(loginActivity, userName, password, 1);
    }
}

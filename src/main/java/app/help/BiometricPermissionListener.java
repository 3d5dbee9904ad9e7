package app.help;

import app.checks.NullChecks;
import app.config.PreferenceHelper;
import app.textfield.InputFieldBuilder;
import app.util.StringChecks;

import com.pelnelio.scm.module.login.view.LoginActivity;

import password.validation.FormValidator;

import java.util.List;

/**
 * Runs after biometric validation succeeds and starts the credential login.
 */
public final class BiometricPermissionListener implements FormValidator.ValidationListener {
    public final LoginActivity activity;

    public BiometricPermissionListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override // password.validation.FormValidator.ValidationListener
    public void onValidationFailed(List<String> list) {
        NullChecks.checkParameterNotNull(list, "errors");
    }

    @Override // password.validation.FormValidator.ValidationListener
    public void onValidationSucceeded(List<String> list) {
        NullChecks.checkParameterNotNull(list, "values");
        LoginActivity loginActivity = this.activity;
        InputFieldBuilder usernameHelper = loginActivity.usernameHelper;
        CharSequence empty = null;
        // A missing username field yields the string "null", not an empty string.
        String userName = String.valueOf(usernameHelper != null ? usernameHelper.getText() : null);
        InputFieldBuilder passwordHelper = this.activity.passwordHelper;
        String password;
        // Prefer the typed password, fall back to the stored one
        if (StringChecks.isNotEmpty(String.valueOf(passwordHelper != null ? passwordHelper.getText() : null))) {
            InputFieldBuilder inputFieldBuilder = this.activity.passwordHelper;
            password = String.valueOf(inputFieldBuilder != null ? inputFieldBuilder.getText() : empty);
        } else {
            password = PreferenceHelper.getCachedString("password");
        }
        LoginActivity.validateCredentials(loginActivity, userName, password, 1);
    }
}

/*
 * Handles the outcome of a biometric prompt for the login activity. Cancel and failure do nothing.
 * Success sets the activity's loginPending flag and runs a one-field form validation on the
 * username, whose result goes to a BiometricPermissionListener that performs the actual login.
 */
package app.help;

import android.content.Context;

import androidx.biometric.BiometricPrompt;

import app.biometric.BiometricListener;
import kotlin.jvm.internal.Intrinsics;
import app.textfield.InputFieldBuilder;

import com.pelnelio.scm.module.login.view.LoginActivity;

import password.validation.FieldValidation;
import password.validation.FormValidator;

public final class BiometricAuthCallback implements BiometricListener {
    public final LoginActivity activity;

    public BiometricAuthCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override // app.biometric.BiometricListener
    public void onAuthenticationCancelled() {
    }

    @Override // app.biometric.BiometricListener
    public void onAuthenticationFailed() {
    }

    @Override // app.biometric.BiometricListener
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult authenticationResult) {
        LoginActivity loginActivity = this.activity;
        // Set before validation starts, so that LoginResultObserver switches touch login on when
        // this login attempt's result arrives.
        loginActivity.loginPending = true;
        Context applicationContext = loginActivity.getApplicationContext();
        FormValidator formValidator = new FormValidator(applicationContext, null);
        formValidator.listener = new BiometricPermissionListener(this.activity);
        FieldValidation[] validations = new FieldValidation[1];
        InputFieldBuilder usernameHelper = this.activity.usernameHelper;
        // Throws if the username field has not been set up yet. The validator needs that field's
        // validation manager as its single entry.
        Intrinsics.checkNotNull(usernameHelper);
        validations[0] = usernameHelper.validationManager;
        // Only the username is validated here. The password may be left empty because
        // BiometricPermissionListener falls back to the stored one.
        formValidator.setValidationsArray(validations);
    }
}

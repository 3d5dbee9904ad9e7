/*
 * Handles the login screen's taps, with one instance per action; actionType is fixed when the
 * listener is built. Each branch only hands work on, to the navigator for help or to a newly built
 * FormValidator for login.
 */
package app.help;

import android.view.View;

import app.util.ModuleNavigator;

import com.pelnelio.scm.module.login.view.LoginActivity;
import com.pelnelio.scm.module.services.view.ServiceActivity;

import password.validation.FormValidator;

/**
 * Click listener of the login screen; actionType picks the behaviour: 0 opens help and support
 * (the CONNECT_ME module on its contact tab), any other value validates the user id and password
 * fields and, when both pass, sends the login through LoginActionListener.
 */
public final class LoginClickListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final int actionType;

    public LoginClickListener(LoginActivity loginActivity, int actionType) {
        this.activity = loginActivity;
        this.actionType = actionType;
    }

    @Override
    public void onClick(View view) {
        switch (this.actionType) {
            case 0:
                ModuleNavigator.instance.startModule(this.activity, "CONNECT_ME", ServiceActivity.createArguments(2));
                return;
            default:
                // A blank field shows its validator's message on the field; only when both fields
                // pass does the listener start the login.
                FormValidator formValidator = new FormValidator(this.activity.getApplicationContext(), null);
                // The listener is attached before setValidationsArray receives the user id and
                // password managers. A fresh validator is built on every tap, so nothing carries
                // over from an earlier attempt.
                formValidator.listener = new LoginActionListener(this.activity);
                formValidator.setValidationsArray(this.activity.usernameHelper.getValidationManager(),
                        this.activity.passwordHelper.getValidationManager());
                return;
        }
    }
}

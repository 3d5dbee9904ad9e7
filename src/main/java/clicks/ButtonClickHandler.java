/*
 * Every click calls goBack on the target, which must be a LoginHelpFragment; the kind passed in
 * does not change what a click does.
 */
package clicks;

import android.view.View;

import app.login.LoginHelpFragment;

/**
 * The login-help screen's Cancel button ({@code new ButtonClickHandler(loginHelpFragment, 28)}): back to
 * the screen before. Missing from the sources; written from its one caller.
 */
public final class ButtonClickHandler implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ButtonClickHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ((LoginHelpFragment) target).goBack();
    }
}

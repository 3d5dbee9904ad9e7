/*
 * Routes clicks on step-one fragment views by action code. Code 0 selects method 2, the email
 * option, and redraws the choice. Any other code submits the token request.
 */
package app.mfa;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final MfaStepOneFragment fragment;

    public ActionClickListener(MfaStepOneFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        switch (action) {
            case 0 -> {
                MfaStepOneFragment fragment = this.fragment;
                fragment.selectedMethod = 2;
                fragment.updateMethodSelection();
            }
            default -> {
                MfaStepOneFragment fragment = this.fragment;
                // A null tokenHolder makes the click do nothing.
                if (fragment.tokenHolder != null) {
                    fragment.createAuthToken();
                }
            }
        }
    }
}

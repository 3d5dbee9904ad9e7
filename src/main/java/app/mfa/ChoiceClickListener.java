/*
 * Routes clicks on step-one fragment views by action code. Code 0 selects method 1, the phone
 * option, and refreshes the radio and card views. Any other code navigates back through
 * BaseFragment.goBack.
 */
package app.mfa;

import android.view.View;

import app.filepicker.BaseFragment;

public final class ChoiceClickListener implements View.OnClickListener {
    public final int action;
    public final MfaStepOneFragment fragment;

    public ChoiceClickListener(MfaStepOneFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        switch (action) {
            case 0 -> {
                MfaStepOneFragment fragment = this.fragment;
                fragment.selectedMethod = 1;
                fragment.updateMethodSelection();
            }
            default -> {
                BaseFragment fragment = this.fragment;
                fragment.goBack();
            }
        }
    }
}

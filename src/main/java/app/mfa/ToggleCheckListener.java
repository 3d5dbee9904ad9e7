/*
 * Reacts to check changes on the step-one email radio (code 0) and the terms checkbox (other
 * codes). It keeps selectedMethod and the Next button's enabled state consistent.
 */
package app.mfa;

import android.widget.CompoundButton;

import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.pelnelio.ugi.R;

import app.util.UiUtilsKt;

public final class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int action;
    public final MfaStepOneFragment fragment;

    public ToggleCheckListener(MfaStepOneFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (action) {
            case 0 -> {
                MfaStepOneFragment fragment = this.fragment;
                // Only a check acts, and unchecking leaves selectedMethod unchanged. A check
                // selects email, hides the terms box and enables Next, since email needs no terms
                // consent.
                if (isChecked) {
                    fragment.selectedMethod = 2;
                    fragment.updateMethodSelection();
                    SCMCheckBox termsBox = (SCMCheckBox) fragment.findCachedView(R.id.chkTermsAndCond);
                    if (termsBox != null) {
                        UiUtilsKt.hide(termsBox);
                    }

                    SCMButton nextButton = (SCMButton) fragment.findCachedView(R.id.btnNext);
                    if (nextButton != null) {
                        nextButton.setEnabled(true);
                    }
                }
            }
            default -> {
                MfaStepOneFragment fragment = this.fragment;
                SCMButton nextButton = (SCMButton) fragment.findCachedView(R.id.btnNext);
                if (nextButton != null) {
                    // Next is enabled when the box is ticked or the method is not phone. For
                    // example, method 1 unticked gives false and method 2 unticked gives true.
                    nextButton.setEnabled(isChecked || fragment.selectedMethod != 1);
                }
            }
        }
    }
}

/*
 * Handles check-state changes for three different fragments, chosen by kind: 0 for
 * DirectDebitStepOneFragment, 1 for EBillEditDialogFragment, anything else for MfaStepOneFragment.
 * The owner is stored as Object and cast in each branch, so the owner passed in must match its
 * kind or a ClassCastException follows.
 */
package app.billing3;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import app.mfa.MfaStepOneFragment;
import app.util.UiUtilsKt;
import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.pelnelio.scm.application.widget.SCMRadioButton;
import com.pelnelio.ugi.R;
import org.jetbrains.annotations.NotNull;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object owner;

    public CheckedChangeListener(@NotNull Fragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton checkBox, boolean b) {
        if (this.kind == 0) {
            DirectDebitStepOneFragment this0 = (DirectDebitStepOneFragment) owner;

            if (b) {
                ((SCMRadioButton) this0.findCachedView(R.id.rbABN)).setChecked(false);
            }
            // Runs on both check and uncheck; the rbABN radio is cleared only when this button
            // becomes checked.
            this0.configureFieldsAndListeners();
        } else if (this.kind == 1) {
            EBillEditDialogFragment this0 = (EBillEditDialogFragment) owner;
            this0.updateUi();
        } else {
            MfaStepOneFragment this0 = (MfaStepOneFragment) owner;
            // Checking picks selectedMethod 1 and shows and ticks the terms checkbox; unchecking
            // only hides it and leaves its checked state as it was.
            if (b) {
                this0.selectedMethod = 1;
                this0.updateMethodSelection();
                CheckBox chkTermsAndCond = (SCMCheckBox) this0.findCachedView(R.id.chkTermsAndCond);
                if (chkTermsAndCond != null) UiUtilsKt.show(chkTermsAndCond);
                chkTermsAndCond = (SCMCheckBox) this0.findCachedView(R.id.chkTermsAndCond);
                if (chkTermsAndCond != null) chkTermsAndCond.setChecked(true);
            } else {
                CheckBox t = (SCMCheckBox) this0.findCachedView(R.id.chkTermsAndCond);
                if (t != null) UiUtilsKt.hide(t);
            }
        }
    }

}

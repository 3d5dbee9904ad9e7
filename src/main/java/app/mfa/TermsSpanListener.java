/*
 * Handles a tap on the terms span in the step-one checkbox. It shows an alert titled with the
 * authentication terms string, whose message is the terms label string, then flips the checkbox.
 */
package app.mfa;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.pelnelio.ugi.R;

import app.util.ScmAlertDialog;

import app.span.LinkSpan;

public final class TermsSpanListener implements LinkSpan.OnSpanClickListener {
    public final MfaStepOneFragment fragment;

    public TermsSpanListener(MfaStepOneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSpanClick(View widget, String span) {
        MfaStepOneFragment fragment = this.fragment;
        String title = fragment.getMlString(R.string.ML_Authentication_TC);
        ScmAlertDialog.Companion companion = ScmAlertDialog.companion;
        FragmentActivity activity = fragment.requireActivity();
        // After the dialog is shown, the checkbox is inverted, which fires its ToggleCheckListener
        // and re-evaluates Next. The inversion throws if the checkbox is missing.
        ScmAlertDialog.Companion.show$default(companion, title, activity, fragment.getMlString(R.string.ML_CONNECTME_Lbl_Terms), false,
                null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524280);
        ((SCMCheckBox) this.fragment.findCachedView(R.id.chkTermsAndCond))
                .setChecked(!((SCMCheckBox) this.fragment.findCachedView(R.id.chkTermsAndCond)).isChecked());
    }
}

/*
 * Handles the two actions of the level-pay bottom sheet for the budget billing fragment: enrolling
 * shows an alert with the recurring-billing terms message, and unenrolling opens the terms and
 * conditions dialog.
 */
package app.billing3;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pelnelio.ugi.R;

import app.util.ScmAlertDialog;
import kotlin.jvm.internal.Intrinsics;

public final class TermsDialogListener implements LevelPayBottomSheet.OnSheetActionListener {
    public final BudgetBillingFragment fragment;

    public TermsDialogListener(BudgetBillingFragment budgetBillingFragment) {
        this.fragment = budgetBillingFragment;
    }

    @Override
    public void onEnroll() {
        ScmAlertDialog.Companion companion = ScmAlertDialog.companion;
        // The message text is read through the fragment, and the alert is shown over the
        // fragment's activity.
        String message = this.fragment.getMlString(R.string.ML_Billing_Recurring_Msg_TandC);
        FragmentActivity activity = this.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        ScmAlertDialog.Companion.show2(companion, message, activity, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
    }

    @Override
    public void onUnenroll() {
        // The new dialog is stored in TermsConditionDialogFragment.instance before it is shown,
        // and the child fragment manager ties it to this fragment's lifecycle under a fixed tag.
        FragmentManager childFragmentManager = this.fragment.getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        (TermsConditionDialogFragment.instance = new TermsConditionDialogFragment()).show(childFragmentManager, "AutoPayTermsConditionDialogFragment");
    }
}

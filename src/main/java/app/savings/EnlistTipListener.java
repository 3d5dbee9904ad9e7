/*
 * Handles the two actions on an enlisted tip row in AnnualGoalFragment. A delete click asks for
 * confirmation in an alert with an upper-cased yes button and a cancel button. Its yes action goes
 * to an ActionClickListener that holds the fragment and the tip. A detail click opens
 * EnlistDetailViewActivity with the tip as the "data" extra. That activity is started for a result
 * under addRequestCode, so the fragment reloads the goal when it returns.
 */
package app.savings;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.data.BudgetBill;
import app.efficiency.ui.TipsAdapterDelegate;
import app.util.ScmAlertDialog;

import com.pelnelio.scm.module.efficiency.view.EnlistDetailViewActivity;
import com.pelnelio.ugi.R;

import java.util.Locale;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import app.filepicker.ActionClickListener;

public final class EnlistTipListener implements TipsAdapterDelegate.TipsClickListener {
    public final AnnualGoalFragment fragment;

    public EnlistTipListener(AnnualGoalFragment annualGoalFragment) {
        this.fragment = annualGoalFragment;
    }

    @Override
    public void onDeleteClick(BudgetBill budgetBill) {
        Intrinsics.checkNotNullParameter(budgetBill, "item");
        AnnualGoalFragment annualGoalFragment = this.fragment;
        ScmAlertDialog.Companion companion = ScmAlertDialog.companion;
        String mlString = annualGoalFragment.getMlString(R.string.ML_YearlyBudget_Span_Msg_ConfirmDel);
        FragmentActivity requireActivity = annualGoalFragment.requireActivity();
        String mlString2 = annualGoalFragment.getMlString(R.string.ML_Confirm_remove);
        // Upper-cased with the device's default locale, so the result follows that locale's case
        // rules.
        String upperCase = annualGoalFragment.getMlString(R.string.ML_EFFICIENCY_Yes).toUpperCase(Locale.getDefault());
        Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(locale)");
        String mlString3 = annualGoalFragment.getMlString(R.string.ML_Common_Navigation_cancel);
        ActionClickListener actionClickListener = new ActionClickListener(annualGoalFragment, budgetBill, 13);
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        ScmAlertDialog.Companion.show$default(companion, mlString, requireActivity, mlString2, false, upperCase, actionClickListener, null, null, mlString3, null, null, null, false, 0, 0, 0, 0, 0, false, 523976);
    }

    @Override
    public void onDetailClick(BudgetBill budgetBill) {
        Intrinsics.checkNotNullParameter(budgetBill, "item");
        AnnualGoalFragment annualGoalFragment = this.fragment;
        Objects.requireNonNull(annualGoalFragment);
        Intent intent = new Intent(annualGoalFragment.getActivity(), EnlistDetailViewActivity.class);
        intent.putExtra("data", budgetBill);
        // Uses the fragment's startActivityForResult so that the result reaches
        // AnnualGoalFragment.onActivityResult rather than only the activity.
        annualGoalFragment.startActivityForResult(intent, annualGoalFragment.addRequestCode);
    }
}

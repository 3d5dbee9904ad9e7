package app.savings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.scm.module.efficiency.view.EfficiencyActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Confirm action of the no-tips dialog: opens the ways to save screen so the user can enlist a
 * tip.
 */
public final class AnnualGoalFragment$showEnlistedTips1 implements View.OnClickListener {
    public final FragmentActivity $it;
    public final AnnualGoalFragment this$0;

    public AnnualGoalFragment$showEnlistedTips1(final FragmentActivity $it, final AnnualGoalFragment this$0) {
        this.$it = $it;
        this.this$0 = this$0;
    }

    @Override
    public void onClick(final View view) {
        final Bundle bundle = new Bundle();
        // Tab 3 is passed to the efficiency activity to choose its starting tab.
        bundle.putInt("Tab", 3);
        final FragmentActivity activity = this.$it;
        Intrinsics.checkNotNullExpressionValue(activity, "it");
        final Intent intent = EfficiencyActivity.createIntent(activity, "WAYS_TO_SAVE", bundle);
        // enlistRequestCode sends the result to the branch that resets to the annual tab and
        // reloads.
        this.this$0.startActivityForResult(intent, this.this$0.enlistRequestCode);
    }
}

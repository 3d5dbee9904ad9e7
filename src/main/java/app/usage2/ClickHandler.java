/*
 * Click listener shared by views of the demand response screen, where the constructor's integer
 * fixes which action an instance performs. Case 0 opens the campaign picker dialog. The dialog is
 * seeded with the fragment's campaign list and current campaign, and it is wired to a
 * DialogResultListener that applies the choice. Any other value simply refetches
 * actual-versus-expected usage.
 */
package app.usage2;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.filter.DemandResponseDialogFragment;
import usage.FilterState;
import kotlin.jvm.internal.Intrinsics;

public final class ClickHandler implements View.OnClickListener
{

    public final int caseId;
    public final DemandResponseUsageFragment owner;

    public ClickHandler(DemandResponseUsageFragment demandResponseUsageFragment, int i)
    {
        this.caseId = i;
        this.owner = demandResponseUsageFragment;
    }
    @Override
    public final void onClick(View view)
    {
        switch (caseId) {
            case 0:
                DemandResponseUsageFragment fragment = owner;
                int i = DemandResponseUsageFragment.START_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The items and the selection are written into the filter data before the dialog
                // is built, so the dialog receives a filter state that already holds the current
                // campaign list and campaign.
                fragment.getDemandResponseFilterData().setItems(
                        fragment.campaigns);
                FilterState filterState = fragment.getDemandResponseFilterData();
                filterState.selectedItem = fragment.campaign;
                FragmentManager childFragmentManager =
                        fragment.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager,
                        "childFragmentManager");
                FilterState demandResponseFilterData =
                        fragment.getDemandResponseFilterData();
                DialogResultListener dialogResultListener =
                        new DialogResultListener(fragment);
                DemandResponseDialogFragment demandResponseDialogFragment =
                        new DemandResponseDialogFragment();
                // The new dialog is also stored in the static instance field, replacing whatever
                // instance was stored there before.
                DemandResponseDialogFragment.instance = demandResponseDialogFragment;
                demandResponseDialogFragment.resultListener =
                        dialogResultListener;
                demandResponseDialogFragment.filterState =
                        demandResponseFilterData;
                demandResponseDialogFragment.show(childFragmentManager, "DemandResponseDialogFragment");
                return;
            // Any caseId other than 0 takes this branch.
            default:
                DemandResponseUsageFragment fragment2 = owner;
                int i2 = DemandResponseUsageFragment.START_INDEX;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                fragment2.fetchActualVsExpectedUsage();
                return;
        }
    }
}

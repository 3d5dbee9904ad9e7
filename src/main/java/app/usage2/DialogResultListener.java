/*
 * Applies the campaign picked in the demand response dialog: the returned filter state and its
 * selected item are written to the owning fragment, and then usage is refetched.
 */
package app.usage2;

import app.filter.DemandResponseDialogFragment;
import usage.FilterState;

import java.util.Objects;

public final class DialogResultListener implements DemandResponseDialogFragment.ResultListener
{

    public final DemandResponseUsageFragment owner;

    public DialogResultListener(DemandResponseUsageFragment demandResponseUsageFragment)
    {
        this.owner = demandResponseUsageFragment;
    }
    @Override
    public void onResult(FilterState filterState)
    {
        DemandResponseUsageFragment fragment = owner;
        // Both fields are assigned before fetchActualVsExpectedUsage is called.
        Objects.requireNonNull(fragment);
        fragment.demandResponseFilterData = filterState;
        DemandResponseUsageFragment fragment2 = owner;
        fragment2.campaign = filterState.selectedItem;
        fragment2.fetchActualVsExpectedUsage();
    }
}

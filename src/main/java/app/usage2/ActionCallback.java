/*
 * Confirmation callback for a dialog: when the user confirms, the owning demand response fragment
 * refetches its actual-versus-expected usage, and nothing else happens.
 */
package app.usage2;

import app.click.DialogCallbacks;

public final class ActionCallback implements DialogCallbacks.ConfirmCallback
{

    public final DemandResponseUsageFragment owner;

    public ActionCallback(DemandResponseUsageFragment demandResponseUsageFragment)
    {
        this.owner = demandResponseUsageFragment;
    }
    @Override
    public void onConfirm()
    {
        DemandResponseUsageFragment fragment = owner;
        int i = DemandResponseUsageFragment.START_INDEX;
        fragment.fetchActualVsExpectedUsage();
    }
}

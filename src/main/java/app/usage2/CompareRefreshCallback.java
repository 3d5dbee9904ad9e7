/*
 * Dialog confirm callback bound to one compare fragment. Confirming calls requestCompareData,
 * which recomputes the twelve-month range and posts the comparison request again.
 */
package app.usage2;

import app.click.DialogCallbacks;

/**
 * Retry callback from the no-connection dialog; confirming re-runs the compare request.
 */
public final class CompareRefreshCallback implements DialogCallbacks.ConfirmCallback
{

    public final UsageCompareFragment owner;

    public CompareRefreshCallback(UsageCompareFragment usageCompareFragment)
    {
        this.owner = usageCompareFragment;
    }
    @Override
    public void onConfirm()
    {
        UsageCompareFragment fragment = owner;
        int i = UsageCompareFragment.DEFAULT_METER_TYPE;
        fragment.requestCompareData();
    }
}

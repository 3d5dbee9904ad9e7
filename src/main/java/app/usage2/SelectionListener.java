/*
 * Reacts to a new selection in the comparison filter dialog: it reassigns the fragment's filter
 * data from its own getter, refreshes the meter name and then requests comparison data again.
 */
package app.usage2;

import app.filter.CompareDialogFragment;
import usage.UsageFilters;

public final class SelectionListener implements CompareDialogFragment.SelectionChangeListener
{

    public final UsageCompareFragment owner;

    public SelectionListener(UsageCompareFragment usageCompareFragment)
    {
        this.owner = usageCompareFragment;
    }
    @Override
    public void onSelectionChanged(UsageFilters usageFilters)
    {
        owner.compareFilterData = owner.getCompareFilterData();
        owner.updateMeterName();
        owner.requestCompareData();
    }
}

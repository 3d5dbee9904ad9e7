/*
 * Applies a filter chosen in the usage filter bottom sheet to UsageOverviewFragment. It stores the
 * filter and its current meter, then refreshes the meter label, reloads usage data and updates
 * alert visibility, in that order.
 */
package app.usage2;

import app.filter.UsageFilterBottomSheet;
import usage.UsageViewModel;

public final class MeterSelectionListener implements UsageFilterBottomSheet.ApplyListener {
    public final UsageOverviewFragment fragment;

    public MeterSelectionListener(UsageOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFilterApplied(UsageViewModel filter) {
        fragment.usageFilterData = filter;
        fragment.selectedMeter = filter.currentItem;
        fragment.updateMeterLabel();
        fragment.loadUsageData();
        fragment.updateAlertVisibility();
    }
}

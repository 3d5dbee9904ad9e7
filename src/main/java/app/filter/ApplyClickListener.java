/*
 * Handles clicks for three dialogs with one class. dispatchId picks the branch, and owner is cast
 * to that branch's dialog type. The demand-response branch copies the dialog's pending date and
 * campaign into its FilterState and hands that state to the dialog's listener. The compare branch
 * only dismisses. The default branch turns the usage sheet's checked radio buttons and two
 * switches into codes and flags, writes them with the date and meter into the sheet's
 * UsageViewModel, and passes that model to the sheet's listener.
 */
package app.filter;

import android.view.View;
import android.widget.RadioGroup;

import com.pelnelio.scm.application.widget.SCMSwitchButton;
import com.pelnelio.scm.application.widget.SegmentedGroup;
import com.pelnelio.scm.application.widget.flexbox_radiogroup.FlexBoxRadioGroup;
import com.pelnelio.ugi.R;

import app.filepicker.BaseDialogFragment;

import usage.FilterState;
import usage.UsageViewModel;

public final class ApplyClickListener implements View.OnClickListener {

    /**
     * Chooses the branch in onClick: 0 is the demand-response dialog, 1 the compare dialog, and
     * any other value the usage filter sheet.
     */
    public final int dispatchId;
    /**
     * Cast to the dialog type of the branch that dispatchId chooses; a mismatch throws
     * ClassCastException on click.
     */
    public final Object owner;

    public ApplyClickListener(BaseDialogFragment fragment, int dispatchId) {
        this.dispatchId = dispatchId;
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (dispatchId) {
            case 0: {
                DemandResponseDialogFragment demandFragment = (DemandResponseDialogFragment) owner;
                DemandResponseDialogFragment companion = DemandResponseDialogFragment.companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(demandFragment, "this$0");
                FilterState.FilterSelection selection = null;
                FilterState filterState = demandFragment.filterState;
                if (filterState != null) {
                    selection = filterState.getFilterSelection();
                }
                // Throws NullPointerException when filterState is null or has no selection, so a
                // missing state stops the apply before anything is written or the listener is
                // reached.
                kotlin.jvm.internal.Intrinsics.checkNotNull(selection);
                // The date picked in the calendar reaches the shared selection only here, on
                // click; DateChangeListener just holds it on the fragment.
                selection.date = demandFragment.selectedDate;
                FilterState filterState2 = demandFragment.filterState;
                if (filterState2 != null) {
                    // selectedItem is null when ItemSelectListener found no matching campaign, and
                    // it is copied as is.
                    filterState2.selectedItem = demandFragment.selectedItem;
                }
                DemandResponseDialogFragment.ApplyListener applyListener = demandFragment.listener;
                // With no listener set, the state is still updated in place, but no one is
                // notified.
                if (applyListener != null) {
                    kotlin.jvm.internal.Intrinsics.checkNotNull(filterState2);
                    applyListener.onFilterApplied(filterState2);
                }
                break;
            }

            case 1: {
                androidx.fragment.app.DialogFragment compareFragment = (CompareDialogFragment) owner;
                CompareDialogFragment companion = CompareDialogFragment.companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(compareFragment, "this$0");
                // Only closes the dialog; no compare values are written.
                compareFragment.dismiss();
                break;
            }

            default: {
                UsageFilterBottomSheet usageFilterBottomSheet = (UsageFilterBottomSheet) owner;
                UsageFilterBottomSheet companion = UsageFilterBottomSheet.instance;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(usageFilterBottomSheet, "this$0");
                // Unit code from the segment group: type 1 gives "D". Type 2 gives "K" for
                // selectedUnit 1 or 4, "W" for 2 and "C" for any other value. No check or a
                // missing group gives "G". Example: type 2 with selectedUnit 3 yields "C".
                RadioGroup segmentGroup2 = (SegmentedGroup) usageFilterBottomSheet.findCachedView(R.id.segmentGroup);
                Integer checkedUnitId = segmentGroup2 != null ? segmentGroup2.getCheckedRadioButtonId() : null;
                String unitCode2 = ((checkedUnitId == null || checkedUnitId.intValue() != R.id.rbUsageUnitType1) ?
                        (checkedUnitId == null || checkedUnitId.intValue() != R.id.rbUsageUnitType2) ? "G" :
                                usageFilterBottomSheet.selectedUnit == 1 ? "K" :
                                        usageFilterBottomSheet.selectedUnit == 2 ? "W" :
                                                usageFilterBottomSheet.selectedUnit != 4 ? "C" : "K"
                        : "D");
                FlexBoxRadioGroup durationGroup = (FlexBoxRadioGroup) usageFilterBottomSheet.findCachedView(R.id.rgDuration);
                Integer checkedDurationValue = durationGroup != null ? durationGroup.getCheckedRadioButtonId() : null;
                // Period code: month, day, hour, minute, seasonal and bi-monthly map to "M", "D",
                // "H", "MI", "S" and "B". A missing group or an unmatched id falls back to "M".
                String periodCode3 = ((checkedDurationValue == null || checkedDurationValue.intValue() != R.id.rbMonth) ?
                        (checkedDurationValue != null && checkedDurationValue.intValue() == R.id.rbDay) ? "D" :
                                (checkedDurationValue != null && checkedDurationValue.intValue() == R.id.rbHour) ? "H" :
                                        (checkedDurationValue != null && checkedDurationValue.intValue() == R.id.rbMinute) ? "MI" :
                                                (checkedDurationValue != null && checkedDurationValue.intValue() == R.id.rbSeasonal) ? "S" :
                                                        (checkedDurationValue != null && checkedDurationValue.intValue() == R.id.rbBiMonthly) ? "B" :
                                                                "M"
                        : "M");
                UsageViewModel filter = usageFilterBottomSheet.filter;
                UsageViewModel.FilterSelection selection2 = null;
                if (filter != null) {
                    selection2 = filter.getFilterSelection();
                }
                // Throws NullPointerException when the sheet has no filter, before any selection
                // field is written.
                kotlin.jvm.internal.Intrinsics.checkNotNull(selection2);
                SCMSwitchButton netMeteringSwitch = (SCMSwitchButton) usageFilterBottomSheet.findCachedView(R.id.swNetUsage);
                // A missing switch view counts as off.
                selection2.isSelected = netMeteringSwitch != null ? netMeteringSwitch.isChecked() : false;
                // Example: with weather on and period "H", isActive becomes true; with period "M"
                // it is false whatever the switch says.
                SCMSwitchButton weatherSwitch = (SCMSwitchButton) usageFilterBottomSheet.findCachedView(R.id.swWeather);
                // Weather overlay only applies to hourly and daily views.
                selection2.isActive = (!(weatherSwitch != null ? weatherSwitch.isChecked() : false) || (!kotlin.jvm.internal.Intrinsics.areEqual(periodCode3, "H") && !kotlin.jvm.internal.Intrinsics.areEqual(periodCode3, "D"))) ? false : true;
                // unit receives the period code and code receives the unit code;
                // ItemChangeListener reads them back in that sense when it rebinds.
                selection2.unit = periodCode3;
                selection2.code = unitCode2;
                selection2.date = usageFilterBottomSheet.selectedDate;
                UsageViewModel filter2 = usageFilterBottomSheet.filter;
                if (filter2 != null) {
                    // The meter picked through ItemChangeListener is committed to the model only
                    // here.
                    filter2.currentItem = usageFilterBottomSheet.selectedMeter;
                }
                UsageFilterBottomSheet.ApplyListener applyListener2 = usageFilterBottomSheet.listener;
                if (applyListener2 != null) {
                    // A null filter would already have thrown at the earlier checkNotNull, so this
                    // check holds whenever it is reached.
                    kotlin.jvm.internal.Intrinsics.checkNotNull(filter2);
                    applyListener2.onFilterApplied(filter2);
                }
                break;
            }
        }
    }
}

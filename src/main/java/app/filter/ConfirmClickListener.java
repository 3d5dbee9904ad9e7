/*
 * Handles two unrelated clicks, chosen by dispatchId. 0 commits the compare dialog's choices, and
 * any other value forwards to a scheduled-payments callback. For the compare dialog, it turns the
 * checked unit and compare-type radio buttons into short codes. It writes them with the picked
 * date into the dialog's UsageFilters selection and passes those filters to the dialog's listener.
 */
package app.filter;

import android.view.View;
import android.widget.RadioGroup;

import com.pelnelio.scm.application.widget.SegmentedGroup;
import com.pelnelio.scm.application.widget.flexbox_radiogroup.FlexBoxRadioGroup;
import com.pelnelio.ugi.R;

import app.billing.quicklinks.ScheduledPaymentsDelegate;

import usage.UsageFilters;

public final class ConfirmClickListener implements View.OnClickListener {

    public final int dispatchId;
    /**
     * Typed as Object because the two branches expect different owners: a CompareDialogFragment or
     * a ScheduledPaymentsCallback.
     */
    public final Object owner;

    public ConfirmClickListener(Object owner, int dispatchId) {
        this.dispatchId = dispatchId;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (dispatchId) {
            case 0: {
                CompareDialogFragment compareFragment = (CompareDialogFragment) owner;
                CompareDialogFragment companion = CompareDialogFragment.companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(compareFragment, "this$0");
                // Default unit code, kept when the unit group is missing or neither unit type is
                // checked.
                String unitCode = "G";
                RadioGroup segmentGroup = (SegmentedGroup) compareFragment.findCachedView(R.id.segmentGroup);
                Integer checkedUnitId = segmentGroup != null ? segmentGroup.getCheckedRadioButtonId() : null;
                // Same mapping as the usage sheet: type 1 gives "D", and type 2 gives "K" for
                // selectedUnit 1 or 4, "W" for 2 and "C" otherwise. Example: type 2 with
                // selectedUnit 4 gives "K".
                if (checkedUnitId == null || checkedUnitId.intValue() != R.id.rbUsageUnitType1) {
                    if (checkedUnitId != null && checkedUnitId.intValue() == R.id.rbUsageUnitType2) {
                        int i = compareFragment.selectedUnit;
                        if (i == 1) {
                            unitCode = "K";
                        } else if (i == 2) {
                            unitCode = "W";
                        } else {
                            unitCode = i != 4 ? "C" : "K";
                        }
                    }
                } else {
                    unitCode = "D";
                }
                String periodCode;
                FlexBoxRadioGroup durationGroup = (FlexBoxRadioGroup) compareFragment.findCachedView(R.id.rgCompareType);
                Integer checkedValue = durationGroup != null ? durationGroup.getCheckedRadioButtonId() : null;
                // Compare type to code: me, or nothing matched, gives "2"; zip gives "3", utility
                // "4" and all "1".
                if (checkedValue == null || checkedValue.intValue() != R.id.rbCompareMe) {
                    if (checkedValue != null && checkedValue.intValue() == R.id.rbCompareZip) {
                        periodCode = "3";
                    } else if (checkedValue != null && checkedValue.intValue() == R.id.rbCompareUtility) {
                        periodCode = "4";
                    } else if (checkedValue != null && checkedValue.intValue() == R.id.rbCompareAll) {
                        periodCode = "1";
                    } else {
                        periodCode = "2";
                    }
                } else {
                    periodCode = "2";
                }
                UsageFilters usageFilters = compareFragment.usageFilters;
                UsageFilters.FilterSelection selection = usageFilters != null ? usageFilters.getFilterSelection() : null;
                // Throws NullPointerException when usageFilters is null, before the selection is
                // touched.
                kotlin.jvm.internal.Intrinsics.checkNotNull(selection);
                // periodName gets the compare-type code and sourceName the unit code.
                selection.periodName = periodCode;
                selection.sourceName = unitCode;
                selection.date = compareFragment.selectedDate;
                CompareDialogFragment.ApplyListener listener = compareFragment.listener;
                // Without a listener, the selection is still changed in place but no one is
                // notified.
                if (listener != null) {
                    UsageFilters filters = compareFragment.usageFilters;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(filters);
                    listener.onFilterApplied(filters);
                }
                break;
            }

            default: {
                ScheduledPaymentsDelegate.ScheduledPaymentsCallback callbackListener = (ScheduledPaymentsDelegate.ScheduledPaymentsCallback) owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callbackListener, "$callBack");
                // Only forwards the click; no dialog state is involved in this branch.
                callbackListener.onViewAll();
                break;
            }
        }
    }
}

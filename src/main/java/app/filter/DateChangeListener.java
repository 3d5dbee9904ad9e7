/*
 * Stores the day picked in a CalendarView on one of two dialogs. dispatchId 0 writes the
 * demand-response dialog's selectedDate, and any other value writes the usage filter sheet's. The
 * date is only held on the dialog; ApplyClickListener later copies it into the filter selection.
 */
package app.filter;

import android.widget.CalendarView;

import app.filepicker.BaseDialogFragment;

import java.util.Calendar;
import java.util.Date;

public final class DateChangeListener implements CalendarView.OnDateChangeListener {

    public final int dispatchId;
    public final Object owner;

    /**
     * owner is cast per branch on each date change, so the fragment must match the type that
     * dispatchId selects.
     */
    public DateChangeListener(BaseDialogFragment fragment, int dispatchId) {
        this.dispatchId = dispatchId;
        this.owner = fragment;
    }

    @Override
    public final void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        switch (dispatchId) {
            case 0: {
                DemandResponseDialogFragment demandFragment = (DemandResponseDialogFragment) owner;
                DemandResponseDialogFragment companion2 = DemandResponseDialogFragment.companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(demandFragment, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
                // Starts from now, so the stored Date keeps the current time of day. Fields 1, 2
                // and 5 are YEAR, MONTH and DAY_OF_MONTH, and the view's zero-based month is what
                // Calendar expects. Example: month 0, day 15 gives January 15 at the current clock
                // time.
                Calendar calendar = Calendar.getInstance();
                calendar.set(1, year);
                calendar.set(2, month);
                calendar.set(5, dayOfMonth);
                Date date = calendar.getTime();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(date, "calendar.time");
                demandFragment.selectedDate = date;
                break;
            }

            default: {
                UsageFilterBottomSheet usageSheet = (UsageFilterBottomSheet) owner;
                UsageFilterBottomSheet companion = UsageFilterBottomSheet.instance;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(usageSheet, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
                Calendar calendar2 = Calendar.getInstance();
                calendar2.set(1, year);
                calendar2.set(2, month);
                calendar2.set(5, dayOfMonth);
                // Same computation as branch 0, stored without the non-null check on the resulting
                // Date.
                usageSheet.selectedDate = calendar2.getTime();
                break;
            }
        }
    }
}

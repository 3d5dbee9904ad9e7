/*
 * Stores the day picked in the compare dialog's CalendarView as that dialog's selectedDate, for
 * ConfirmClickListener to copy into the filters on confirm.
 */
package app.filter;

import android.widget.CalendarView;

import java.util.Calendar;
import java.util.Date;

public final class DateSelectListener implements CalendarView.OnDateChangeListener {

    public final CompareDialogFragment owner;

    public DateSelectListener(CompareDialogFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        CompareDialogFragment compareFragment = this.owner;
        CompareDialogFragment companion = CompareDialogFragment.companion;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(compareFragment, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");

        // Built from the current instant, so the time of day is now's. Fields 1, 2 and 5 are year,
        // zero-based month and day, as the view supplies them.
        Calendar cal = Calendar.getInstance();
        cal.set(1, year);
        cal.set(2, month);
        cal.set(5, dayOfMonth);
        Date selectedDate = cal.getTime();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(selectedDate, "calendar.time");
        compareFragment.selectedDate = selectedDate;
    }
}

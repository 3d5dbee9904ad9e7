package app.filter;

import com.pelnelio.scm.application.widget.monthdatepicker.views.MonthPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Year and month are set with the day pinned to the first, so the chosen month is kept even when
 * today's day does not exist in it.
 */
public final class MonthSelectListener implements MonthPicker.OnMonthChangedListener {

    public final CompareDialogFragment owner;

    public MonthSelectListener(CompareDialogFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onMonthChanged(int month, int year) {
        Calendar cal = Calendar.getInstance();
        cal.set(5, 1);
        cal.set(1, year);
        cal.set(2, month);
        CompareDialogFragment compareFragment = this.owner;
        Date selectedDate = cal.getTime();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(selectedDate, "calendar.time");
        compareFragment.selectedDate = selectedDate;
    }
}

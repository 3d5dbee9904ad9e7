package app.filter;

import com.pelnelio.scm.application.widget.monthdatepicker.views.MonthPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Only year and month are set, so the day stays today's; on a short month a late day rolls over
 * into the next month.
 */
public final class MonthSelectListener implements MonthPicker.OnMonthChangedListener {

    public final CompareDialogFragment owner;

    public MonthSelectListener(CompareDialogFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onMonthChanged(int month, int year) {
        Calendar cal = Calendar.getInstance();
        cal.set(1, year);
        cal.set(2, month);
        CompareDialogFragment compareFragment = this.owner;
        Date selectedDate = cal.getTime();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(selectedDate, "calendar.time");
        compareFragment.selectedDate = selectedDate;
    }
}

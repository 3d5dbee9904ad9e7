package app.filter;

import android.widget.CalendarView;

import java.util.Calendar;
import java.util.Date;

/**
 * Stores the chosen day as the compare date, keeping today's time of day.
 */
public final class DateSelectListener implements CalendarView.OnDateChangeListener {

    public final CompareDialogFragment owner;

    public DateSelectListener(CompareDialogFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        CompareDialogFragment compareFragment = this.owner;
        CompareDialogFragment companion = CompareDialogFragment.companion;
        w2.d_2.o(compareFragment, "this$0");
        w2.d_2.o(view, "<anonymous parameter 0>");

        Calendar cal = Calendar.getInstance();
        cal.set(1, year);
        cal.set(2, month);
        cal.set(5, dayOfMonth);
        Date selectedDate = cal.getTime();
        w2.d_2.n(selectedDate, "calendar.time");
        compareFragment.selectedDate = selectedDate;
    }
}

package app.filter;

import com.pelnelio.scm.application.widget.monthdatepicker.views.MonthPicker;

import java.util.Calendar;

/**
 * Sets year and month only, keeping today's day (capped to the month's length) and time of day.
 */
public final class MonthPickListener implements MonthPicker.OnMonthChangedListener {

    public final UsageFilterBottomSheet owner;

    public MonthPickListener(UsageFilterBottomSheet sheet) {
        this.owner = sheet;
    }

    @Override
    public void onMonthChanged(int month, int year) {
        Calendar cal = Calendar.getInstance();
        int day = cal.get(Calendar.DAY_OF_MONTH);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(1, year);
        cal.set(2, month);
        cal.set(Calendar.DAY_OF_MONTH, Math.min(day, cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
        owner.selectedDate = cal.getTime();
    }
}

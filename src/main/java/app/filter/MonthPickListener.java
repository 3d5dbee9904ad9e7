package app.filter;

import com.pelnelio.scm.application.widget.monthdatepicker.views.MonthPicker;

import java.util.Calendar;

/**
 * Sets year and month only, keeping today's day and time of day.
 */
public final class MonthPickListener implements MonthPicker.OnMonthChangedListener {

    public final UsageFilterBottomSheet owner;

    public MonthPickListener(UsageFilterBottomSheet sheet) {
        this.owner = sheet;
    }

    @Override
    public void onMonthChanged(int month, int year) {
        Calendar cal = Calendar.getInstance();
        cal.set(1, year);
        cal.set(2, month);
        owner.selectedDate = cal.getTime();
    }
}

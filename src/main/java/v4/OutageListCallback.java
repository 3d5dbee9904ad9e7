/*
 * Switches the filter sheet between its day and month pickers and shows or hides its weather
 * controls whenever the duration radio choice changes. It also gives the sheet its selected date,
 * once.
 */
package v4;

import android.view.View;

import com.pelnelio.scm.application.widget.flexbox_radiogroup.FlexBoxRadioGroup;
import com.pelnelio.ugi.R;

import java.util.Date;

import app.filter.UsageFilterBottomSheet;
import usage.UsageViewModel;

/**
 * The usage filter's duration choice: a daily, hourly or 15-minute view picks a day (calendar),
 * a monthly, bi-monthly or seasonal view picks a month (month picker); the weather switch shows
 * only for hourly and daily views when the filter allows the weather overlay. The chosen date is
 * kept.
 */
public final class OutageListCallback implements FlexBoxRadioGroup.OnCheckedChangeListener {
    public final Date date;
    public final UsageFilterBottomSheet sheet;
    public final UsageViewModel filter;

    public OutageListCallback(Date date, UsageFilterBottomSheet sheet, UsageViewModel filter) {
        this.date = date;
        this.sheet = sheet;
        this.filter = filter;
    }

    @Override
    public void onCheckedChanged(FlexBoxRadioGroup group, int checkedId) {
        View root = sheet.getView();
        // The sheet has no view before it is created or after it is destroyed; the change is then
        // ignored, so findViewById is never called on null.
        if (root == null) {
            return;
        }
        // Any id other than day, hour or minute counts as a month view, so the month picker shows
        // for it.
        boolean pickDay = checkedId == R.id.rbDay || checkedId == R.id.rbHour || checkedId == R.id.rbMinute;
        showIf(root.findViewById(R.id.calendarView), pickDay);
        showIf(root.findViewById(R.id.monthPicker), !pickDay);
        // A null filter hides the weather switch and its divider together.
        boolean weather = filter != null && filter.weatherOverlay && (checkedId == R.id.rbDay || checkedId == R.id.rbHour);
        showIf(root.findViewById(R.id.swWeather), weather);
        showIf(root.findViewById(R.id.weather_divider), weather);
        // Fills the date only when none is selected, so a date the user already picked survives
        // later duration changes.
        if (sheet.selectedDate == null) {
            sheet.selectedDate = date;
        }
    }

    /**
     * Missing views are skipped; hidden views use GONE, so they take no layout space.
     */
    private static void showIf(View view, boolean shown) {
        if (view != null) {
            view.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }
}

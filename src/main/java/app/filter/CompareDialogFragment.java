/*
 * A dialog that reflects the current UsageFilters choice when it opens and wires its buttons and
 * calendar to separate listener classes that hold this fragment. onViewCreated reads
 * usageFilters.filterSelection to check the matching compare and unit buttons and to place the
 * calendar. It then hands control to DateSelectListener, ConfirmClickListener, ApplyClickListener
 * and DoneClickListener. usageFilters, selectedIndex and listener are read as they stand when the
 * view is created; a null filter falls back to compare-with-me, the second unit button and the
 * calendar's own day.
 */
package app.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.RadioGroup;

import java.util.Calendar;
import java.util.Date;

import app.address.DoneClickListener;
import app.filepicker.BaseDialogFragment;
import com.pelnelio.scm.application.widget.flexbox_radiogroup.FlexBoxRadioGroup;
import com.pelnelio.ugi.R;
import usage.UsageFilters;

/**
 * The usage comparison's filter (UsageCompareFragment's filter icon, app.messages.ClickDispatcher
 * default case): unit (usage or dollars), what to compare with (myself, zip code, utility, all)
 * and the end date. Apply (ConfirmClickListener case 0) writes them into usageFilters and tells
 * the listener; the dialog stays until the comparison arrives (CompareObserver kind 1 dismisses
 * instance). Close: ApplyClickListener case 1, Cancel: DoneClickListener case 4.
 */
public final class CompareDialogFragment extends BaseDialogFragment {
    /** The dialog shown last (set by its opener). */
    public static CompareDialogFragment instance;
    /** The callers' name of the (stateless) companion; read, never used. */
    public static CompareDialogFragment companion;

    /** The utility compared (the screen's graphType: 1 power, 2 water, 3 gas, 4 solar). */
    public int selectedIndex;
    /** The utility the unit buttons stand for (ConfirmClickListener: 1 K, 2 W, 4 K, else C). */
    public int selectedUnit = -1;
    public Date selectedDate;
    public UsageFilters usageFilters;
    public ApplyListener listener;

    /** Told when the filter is applied. */
    public interface ApplyListener {
        void onFilterApplied(UsageFilters filters);
    }

    /** The comparison screen's listener (SelectionListener): a changed selection. */
    public interface SelectionChangeListener extends ApplyListener {
        void onSelectionChanged(UsageFilters filters);

        /**
         * The default lets a SelectionChangeListener sit in the plain listener field, so an
         * applied filter arrives as onSelectionChanged.
         */
        @Override
        default void onFilterApplied(UsageFilters filters) {
            onSelectionChanged(filters);
        }
    }

    public final SelectionChangeListener getCompareListener() {
        // A plain ApplyListener, or none, reads back as null; the setter writes the same field, so
        // it replaces whatever listener was there.
        return listener instanceof SelectionChangeListener ? (SelectionChangeListener) listener : null;
    }

    public final void setCompareListener(SelectionChangeListener compareListener) {
        this.listener = compareListener;
    }

    public final View findCachedView(int id) {
        View view = getView();
        // Null before onCreateView and after the view is destroyed.
        return view != null ? view.findViewById(id) : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.compare_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The unit buttons start out standing for the compared utility; changing selectedIndex
        // after this point leaves selectedUnit as it was.
        selectedUnit = selectedIndex;
        UsageFilters.FilterSelection selection = usageFilters != null ? usageFilters.filterSelection : null;
        // The filter's current choice is checked again (period code 1 all, 2 me, 3 zip, 4 utility).
        String code = selection != null ? selection.periodName : "2";
        // Example: periodName "3" checks rbCompareZip, while no selection, a null code or any
        // unlisted code such as "2" falls to rbCompareMe.
        int compareId = "1".equals(code) ? R.id.rbCompareAll : "3".equals(code) ? R.id.rbCompareZip
                : "4".equals(code) ? R.id.rbCompareUtility : R.id.rbCompareMe;
        ((FlexBoxRadioGroup) view.findViewById(R.id.rgCompareType)).check(compareId);
        // Only sourceName "D" checks the first unit button; anything else, including no selection,
        // checks the second.
        boolean dollars = selection != null && "D".equals(selection.sourceName);
        ((RadioGroup) view.findViewById(R.id.segmentGroup)).check(dollars ? R.id.rbUsageUnitType1 : R.id.rbUsageUnitType2);
        // selectedDate starts as the filter's date; when it is null, the calendar keeps its own
        // default day.
        selectedDate = selection != null ? selection.date : null;
        CalendarView calendar = view.findViewById(R.id.calendarView);
        // No future day can be picked.
        calendar.setMaxDate(Calendar.getInstance().getTimeInMillis());
        if (selectedDate != null) {
            calendar.setDate(selectedDate.getTime());
        }
        // Each control gets a listener instance that holds this fragment and a case number, so the
        // Apply, Close and Cancel behaviour lives in those classes.
        calendar.setOnDateChangeListener(new DateSelectListener(this));
        view.findViewById(R.id.btnCompareApply).setOnClickListener(new ConfirmClickListener(this, 0));
        view.findViewById(R.id.btnCompareClose).setOnClickListener(new ApplyClickListener(this, 1));
        view.findViewById(R.id.btnCompareCancel).setOnClickListener(new DoneClickListener(this, 4));
    }
}

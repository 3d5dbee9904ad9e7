/*
 * A dialog that shows the demand-response filter's current campaign and day and hands every
 * interaction to listener classes holding this fragment. onViewCreated reads filterState and the
 * two listener fields as they stand when the view is built. It copies the chosen item and date out
 * of filterState, labels the campaign row and caps the calendar at now. It then attaches the
 * campaign, calendar, apply and close listeners.
 */
package app.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

import app.filepicker.BaseDialogFragment;
import com.pelnelio.ugi.R;
import usage.FilterItem;
import usage.FilterState;

/**
 * The demand-response usage filter (DemandResponseUsageFragment, app.usage2.ClickHandler
 * kind 0): the campaign (SelectionClickListener 0 opens the picker, ItemSelectListener keeps the
 * choice), the day (DateChangeListener 0), Apply (ApplyClickListener 0 writes both into the filter
 * state and tells the listener), close (SelectionClickListener 1).
 */
public final class DemandResponseDialogFragment extends BaseDialogFragment {
    /** The dialog last opened (app.usage2.ClickHandler sets it). */
    public static DemandResponseDialogFragment instance;
    /** The static slot the click listeners read (their decompiled companion read); never set. */
    public static DemandResponseDialogFragment companion;

    public FilterState filterState;
    public Date selectedDate;
    public FilterItem selectedItem;
    public ApplyListener listener;
    public ResultListener resultListener;

    /** Told the applied filter state. */
    public interface ApplyListener {
        void onFilterApplied(FilterState filterState);
    }

    /** The opener's listener (DialogResultListener): the applied filter state under onResult. */
    public interface ResultListener extends ApplyListener {
        void onResult(FilterState filterState);

        /**
         * The default turns an applied filter into onResult, which is what lets resultListener
         * stand in as listener.
         */
        @Override
        default void onFilterApplied(FilterState filterState) {
            onResult(filterState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.demand_response_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (listener == null) {
            // A listener set directly takes precedence; when only resultListener is set, it
            // becomes listener too, so onFilterApplied calls reach the opener's onResult.
            listener = resultListener;
        }
        selectedItem = filterState != null ? filterState.selectedItem : null;
        // A null filterState, or one without filterSelection, leaves selectedDate null and the
        // calendar on its default day.
        selectedDate = filterState != null && filterState.filterSelection != null ? filterState.filterSelection.date : null;
        TextView campaign = view.findViewById(R.id.tvDrCampaign);
        // With no campaign chosen, the row shows the localized ML_DR_Select_Campaign label instead
        // of an item label.
        campaign.setText(selectedItem != null ? selectedItem.label : getMlString(R.string.ML_DR_Select_Campaign));
        campaign.setOnClickListener(new SelectionClickListener(this, 0));
        CalendarView calendar = view.findViewById(R.id.drCalendarView);
        // Caps the calendar at the current moment, so no future day can be picked.
        calendar.setMaxDate(Calendar.getInstance().getTimeInMillis());
        if (selectedDate != null) {
            calendar.setDate(selectedDate.getTime());
        }
        calendar.setOnDateChangeListener(new DateChangeListener(this, 0));
        view.findViewById(R.id.btnDrFilterApply).setOnClickListener(new ApplyClickListener(this, 0));
        view.findViewById(R.id.btnDrFilterClose).setOnClickListener(new SelectionClickListener(this, 1));
    }
}

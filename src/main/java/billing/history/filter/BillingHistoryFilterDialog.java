/*
 * A dialog that keeps the chosen option and range dates in fields, restores them from the JSON
 * argument in onViewCreated, and shows them in radio buttons, row selection and date text. Views
 * are looked up through getCachedView, which keeps findViewById results until onDestroyView clears
 * them. Click listener classes and the date-picker callback change the fields. applyFilter turns
 * them into a FilterData and hands it to listener before dismissing.
 */
package billing.history.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.gson.Gson;
import com.pelnelio.ugi.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import app.textfield.InputFieldBuilder;

/**
 * The billing history's filter (opened from BillingHistoryFragment with the filter in use as JSON
 * under SELECTED_FILTER_DATA_KEY): all entries (option 1), the last year (2), the last two years
 * (3) or a range of dates picked in a date picker (5). Apply hands the choice to listener and
 * closes the dialog. The option rows, the date picks and the apply button are handled by
 * LastYearClickListener, Last2YearClickListener, DatePickedListener and FilterClickListener.
 */
public final class BillingHistoryFilterDialog extends DialogFragment {
    public static final int REQUEST_CODE = 0;
    public static int classInit;

    /** Receives the chosen filter. */
    public interface FilterListener {
        void onFilterApplied(FilterData data);
    }

    /** A filter choice: the option and, for a range, its two dates. */
    public static final class FilterData {
        /**
         * Starts at 1, so a FilterData built or parsed without an option means all entries.
         */
        public int option = 1;
        /**
         * Null for option 1 and for an unpicked end of a range.
         */
        public Date fromDate;
        public Date toDate;
    }

    /**
     * Set by the opener; when it is null, apply still dismisses without reporting.
     */
    public FilterListener listener;
    public int selectedOption = 1;
    public Date selectedFromDate;
    public Date selectedToDate;
    public String selectedDateText = "";
    public InputFieldBuilder fromDatePicker;
    public InputFieldBuilder toDatePicker;
    public final Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.billing_history_filter_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // With no arguments or no saved filter, the defaults stay: option 1 and no dates.
        String saved = arguments != null ? arguments.getString("SELECTED_FILTER_DATA_KEY") : null;
        if (saved != null && !saved.isEmpty()) {
            // Gson builds FilterData through its no-arg constructor, so an option missing from the
            // JSON stays 1.
            FilterData data = new Gson().fromJson(saved, FilterData.class);
            this.selectedOption = data.option;
            this.selectedFromDate = data.fromDate;
            this.selectedToDate = data.toDate;
        }
        View lastYear = getCachedView(R.id.clLastOneYear);
        if (lastYear != null) {
            lastYear.setOnClickListener(new LastYearClickListener(this, 1));
        }
        View last2Years = getCachedView(R.id.clLast2Year);
        if (last2Years != null) {
            last2Years.setOnClickListener(new Last2YearClickListener(this, 1));
        }
        View close = getCachedView(R.id.btnCancel);
        if (close != null) {
            close.setOnClickListener(new LastYearClickListener(this, 0));
        }
        View apply = getCachedView(R.id.btnApply);
        if (apply != null) {
            apply.setOnClickListener(new FilterClickListener(this, 0));
        }
        View from = getCachedView(R.id.tvFromDate);
        if (from != null) {
            // The from field opens the picker directly, while the to field goes through
            // FilterClickListener.
            from.setOnClickListener(v -> showDatePicker(true));
        }
        View to = getCachedView(R.id.tvToDate);
        if (to != null) {
            to.setOnClickListener(new FilterClickListener(this, 1));
        }
        AppCompatRadioButton rbLastOneYear = (AppCompatRadioButton) getCachedView(R.id.rbLastOneYear);
        if (rbLastOneYear != null) {
            // Options 1 and 5 leave both radio buttons unchecked.
            rbLastOneYear.setChecked(this.selectedOption == 2);
        }
        AppCompatRadioButton rbLast2Year = (AppCompatRadioButton) getCachedView(R.id.rbLast2Year);
        if (rbLast2Year != null) {
            rbLast2Year.setChecked(this.selectedOption == 3);
        }
        // Restored range dates refill both text fields, or blank them when null.
        setDateText(true, this.selectedFromDate);
        setDateText(false, this.selectedToDate);
        updateOptionStyles();
    }

    /**
     * Looks in the cache first, then calls findViewById. Before the view exists getView() is null
     * and this returns null. An id that is not found is not cached, so it is searched again on
     * each call.
     */
    public View getCachedView(int id) {
        View view = this.viewCache.get(id);
        if (view == null && getView() != null) {
            view = getView().findViewById(id);
            if (view != null) {
                this.viewCache.put(id, view);
            }
        }
        return view;
    }

    /** The option rows show which one is chosen. */
    public final void updateOptionStyles() {
        // setSelected sets the rows' selected state, which state-list drawables can show. The
        // casts assume these ids are ConstraintLayouts in the layout.
        ConstraintLayout lastYear = (ConstraintLayout) getCachedView(R.id.clLastOneYear);
        if (lastYear != null) {
            lastYear.setSelected(this.selectedOption == 2);
        }
        ConstraintLayout last2Years = (ConstraintLayout) getCachedView(R.id.clLast2Year);
        if (last2Years != null) {
            last2Years.setSelected(this.selectedOption == 3);
        }
    }

    /** Drops a picked range (a preset option was chosen). */
    public final void clearDates() {
        // Only the dates and their text are cleared; selectedOption is left to the caller.
        this.selectedFromDate = null;
        this.selectedToDate = null;
        setDateText(true, null);
        setDateText(false, null);
    }

    /** Shows a picked date (MM/dd/yyyy) in the from or to field. */
    public final void setDateText(boolean isStart, Date date) {
        TextView field = (TextView) getCachedView(isStart ? R.id.tvFromDate : R.id.tvToDate);
        // A new formatter is made per call, and Locale.US keeps ASCII digits whatever the device
        // locale is. selectedDateText follows only the from field.
        String text = date == null ? "" : new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(date);
        if (isStart) {
            this.selectedDateText = text;
        }
        if (field != null) {
            field.setText(text);
        }
    }

    /** Opens the date picker for the from (isStart) or to date; the pick reaches DatePickedListener. */
    public final void showDatePicker(boolean isStart) {
        MaterialDatePicker<Long> picker = MaterialDatePicker.Builder.datePicker().build();
        picker.addOnPositiveButtonClickListener(new DatePickedListener(this, isStart, 0));
        // The child fragment manager ties the picker to this dialog, so it goes away with it.
        picker.show(getChildFragmentManager(), "BillingHistoryDatePicker");
    }

    /** Hands the choice to the listener and closes: presets become a date range ending now. */
    public final void applyFilter() {
        FilterData data = new FilterData();
        data.option = this.selectedOption;
        // Presets are computed at apply time. With option 2, toDate is now and fromDate is the
        // same moment one year earlier; option 3 goes back two years.
        if (this.selectedOption == 2 || this.selectedOption == 3) {
            Calendar calendar = Calendar.getInstance();
            data.toDate = calendar.getTime();
            calendar.add(Calendar.YEAR, this.selectedOption == 2 ? -1 : -2);
            data.fromDate = calendar.getTime();
        } else if (this.selectedOption == 5) {
            data.fromDate = this.selectedFromDate;
            data.toDate = this.selectedToDate;
        }
        if (this.listener != null) {
            this.listener.onFilterApplied(data);
        }
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy, so clearing stops getCachedView
        // returning them after the view is recreated.
        this.viewCache.clear();
    }
}

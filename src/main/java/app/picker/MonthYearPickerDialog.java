/*
 * Dialog that shows a month/year picker inflated from a layout, with OK and Cancel buttons. It
 * limits the picker to dates from just before now up to eleven years ahead. It registers itself as
 * the picker's change listener, and it saves and restores the chosen year and month through the
 * instance-state Bundle.
 */
package app.picker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import app.clicks2.ClickDispatcher;
import app.config.PreferenceHelper;
import app.observers.ActionClickListener;

import com.pelnelio.ugi.R;

import java.util.Calendar;

public final class MonthYearPickerDialog extends AlertDialog implements DialogInterface.OnClickListener, YearMonthPicker.OnDateChangedListener {
    public static final int INITIAL_VALUE = 0;
    private static final String YEAR = "year";
    private static final String MONTH = "month";
    public final OnDateSetListener listener;
    public YearMonthPicker picker;

    public MonthYearPickerDialog(Context context, OnDateSetListener listener, int initialYear, int initialMonth) {
        super(context, 0);
        this.listener = listener;
        Context dialogContext = getContext();
        String languageCode = (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
        View view = LayoutInflater.from(dialogContext).inflate(R.layout.month_year_picker, null);
        Button btnOk = (Button) view.findViewById(R.id.btnOk);
        // Each button gets a listener bound to this dialog together with a numeric code.
        btnOk.setOnClickListener(new ClickDispatcher(this, 6));
        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new ActionClickListener(this, 5));
        setView(view);
        // The picker wraps the inflated view, so setView must come first for the dialog to show
        // the same spinners.
        YearMonthPicker yearMonthPicker = new YearMonthPicker(view);
        this.picker = yearMonthPicker;
        // The initial year and month go in first, and updateSpinners then refreshes the spinner
        // views from them. After that, the dialog becomes the listener that PickerValueListener
        // calls after each spinner change.
        yearMonthPicker.setYearMonth(initialYear, initialMonth);
        yearMonthPicker.updateSpinners();
        yearMonthPicker.changeListener = this;
        Calendar instance = Calendar.getInstance();
        YearMonthPicker yearMonthPicker2 = this.picker;
        // Subtracting 100 ms keeps the current instant itself selectable.
        yearMonthPicker2.setMinDate(instance.getTimeInMillis() - 100);
        // Field 1 is Calendar.YEAR, so the maximum is this same instant eleven years later.
        instance.add(1, 11);
        YearMonthPicker yearMonthPicker3 = this.picker;
        yearMonthPicker3.setMaxDate(instance.getTimeInMillis());
    }

    @Override 
    public void onDateChanged(int year, int month) {

    }

    @Override 
    public void onClick(DialogInterface dialog, int which) {

    }

    /**
     * Bundle.getInt returns 0 for a missing key, so a Bundle without these entries restores year 0
     * and month 0.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        int year = savedInstanceState.getInt(YEAR);
        int month = savedInstanceState.getInt(MONTH);
        YearMonthPicker yearMonthPicker = this.picker;
        // Passing this as the listener lets the restored date go through the same change callback
        // as user edits.
        yearMonthPicker.setDate(year, month, this);
    }

    @Override
    public Bundle onSaveInstanceState() {
        // Calling super first keeps the dialog's own saved state. The year and month are then
        // added under the same keys that onRestoreInstanceState reads.
        Bundle bundle = super.onSaveInstanceState();
        YearMonthPicker yearMonthPicker = this.picker;
        bundle.putInt(YEAR, yearMonthPicker.getYear());
        YearMonthPicker yearMonthPicker2 = this.picker;
        bundle.putInt(MONTH, yearMonthPicker2.getMonth());
        return bundle;
    }

    /**
     * Receives the year and month the user finally chooses.
     */
    public interface OnDateSetListener {
        public void onDateSet(int year, int month);
    }
}

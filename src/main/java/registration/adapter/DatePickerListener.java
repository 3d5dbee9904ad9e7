/*
 * Handles the confirm click of a Material date picker for a calendar field. It reads the picked
 * time in milliseconds, logs it when logging is on, and saves it into the RegistrationField
 * formatted as day/month/year. It then shows the saved value in the input field.
 */
package registration.adapter;

import android.util.Log;

import app.model2.RegistrationField;
import app.textfield.InputFieldBuilder;
import app.util.DateUtils;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.pelnelio.scm.application.GlobalAccess;

import java.util.Date;

public final class DatePickerListener implements MaterialPickerOnPositiveButtonClickListener {

    public final RegistrationField registrationData;
    public final CalendarAdapterDelegate.CalendarModule module;
    public final InputFieldBuilder itemContentView;

    public DatePickerListener(RegistrationField registrationData,CalendarAdapterDelegate.CalendarModule module,
                              InputFieldBuilder itemContentView) {
        this.registrationData = registrationData;
        this.module = module;
        this.itemContentView = itemContentView;
    }

    @Override
    public final void onPositiveButtonClick(Object obj) {
        RegistrationField registrationData = this.registrationData;
        CalendarAdapterDelegate.CalendarModule module = this.module;
        InputFieldBuilder itemContentView = this.itemContentView;
        // The selection must be a non-null Long: null throws NullPointerException on unboxing, and
        // any other type fails the cast.
        final long it = (Long) obj;
        String sb = "Date String = " + new Date(it);

        GlobalAccess globalAccess = GlobalAccess.instance;
        if (globalAccess.loggingEnabled) {
            Log.e( "DatePicker Activity", sb);
        }
        Date date = new Date(it);
        // Saved with an empty field code; the display then reads back exactly what was stored.
        registrationData.saveResponse("",DateUtils.INSTANCE.formatDateOrDefault(date, "dd/MM/yyyy"));
        itemContentView.setText(registrationData.getSavedResponse().value);

    }
}

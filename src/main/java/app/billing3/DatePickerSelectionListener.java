/*
 * Receives the date chosen in a Material date picker and, depending on the kind given at
 * construction, routes it to one target. It fills the date-of-birth field on one of two direct
 * debit fragments, stores the date on an invite-user fragment, or sets it as formatted text on a
 * plain input field. The target must match the kind: each case casts it to its own type, and a
 * mismatch throws ClassCastException.
 */
package app.billing3;

import android.util.Log;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.pelnelio.scm.application.GlobalAccess;

import account.InviteUserFragment;
import app.config.AppConfig;
import app.loader.MetricSystemLoader;
import app.textfield.InputFieldBuilder;
import app.util.DateUtils;
import logging.ErrorLogger;

import java.util.Date;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class DatePickerSelectionListener implements MaterialPickerOnPositiveButtonClickListener {
    public final int kind;

    public final Object target;

    public DatePickerSelectionListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onPositiveButtonClick(Object obj) {
        // The picker hands over the selection as a Long of epoch milliseconds, and each case turns
        // it into a Date.
        switch (this.kind) {
            case 0: {
                // The fragment's own dateFormat is used for the text. If its date field has not
                // been created, the pick is dropped.
                DirectDebitStep1Fragment fragment = (DirectDebitStep1Fragment) this.target;
                Long selection = (Long) obj;
                InputFieldBuilder dateField = fragment.dateOfBirthValidator;
                if (dateField != null) {
                    Date date = new Date(selection);
                    String format = fragment.dateFormat;
                    dateField.setText(DateUtils.INSTANCE.formatDate(date, format));
                }
                return;
            }
            case 1: {
                // Handled the same way, but through the dateOfBirthField of this fragment type.
                DirectDebitStepOneFragment fragment = (DirectDebitStepOneFragment) this.target;
                Long selection = (Long) obj;
                InputFieldBuilder dateField = fragment.dateOfBirthField;
                if (dateField != null) {
                    Date date = new Date(selection);
                    String format = fragment.dateFormat;
                    dateField.setText(DateUtils.INSTANCE.formatDate(date, format));
                }
                return;
            }
            case 2: {
                InviteUserFragment fragment = (InviteUserFragment) this.target;
                Long selection = (Long) obj;
                // The message is built every time but written to the log only when global logging
                // is switched on.
                String message = "Date String = " + new Date(selection);
                if (GlobalAccess.instance.loggingEnabled) {
                    Log.e("DatePicker Activity", message);
                }
                // The fragment receives the date first and is then told to update.
                fragment.selectedDate = new Date(selection);
                fragment.updateSelectedDate();
                return;
            }
            default: {
                InputFieldBuilder field = (InputFieldBuilder) this.target;
                Long selection = (Long) obj;
                // Only this case checks for a null selection; a null leaves the field untouched.
                if (selection != null) {
                    Date date = new Date(selection);
                    // runs the settings task when no settings are present
                    if (AppConfig.settings.isEmpty()) {
                        // The loader runs on its own thread, but the caller waits for it, so the
                        // settings are loaded before the format lookup below. A failure is only
                        // logged.
                        ExecutorService service = Executors.newSingleThreadExecutor();
                        Future future = service.submit(MetricSystemLoader.INSTANCE);
                        service.shutdown();
                        try {
                            future.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                    }
                    String format = AppConfig.settings.get("DateFormat");
                    // Without a DateFormat setting, the pattern MMMM d, yyyy is used.
                    field.setText(DateUtils.INSTANCE.formatDate(date, format == null ? "MMMM d, yyyy" : format));
                }
                return;
            }
        }
    }
}

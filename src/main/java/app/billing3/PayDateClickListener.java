/*
 * Click handler for the payment-date dialog, chosen by kind. Kind 0 dismisses the dialog. Any
 * other kind marks date type 3 as selected and opens a date picker whose result goes to a
 * DatePickerListener. The picker runs from tomorrow to 90 days after the date parsed from the
 * owner's getDueAmount, and starts at the stored pay-later date or at tomorrow. App settings are
 * loaded synchronously first when they are empty, so the DateFormat setting can be read.
 */
package app.billing3;

import kotlin.text.StringsKt;

import android.view.View;

import com.pelnelio.ugi.R;

import androidx.fragment.app.FragmentManager;

import app.util.DateUtils;
import app.util.DatePickerListener;
import app.loader.MetricSystemLoader;
import app.config.AppConfig;
import logging.ErrorLogger;
import resources.ResourceStrings;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class PayDateClickListener implements View.OnClickListener {
    public final PaymentDateDialogFragment owner;
    public final int kind;

    public PayDateClickListener(PaymentDateDialogFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }


    @Override
    public final void onClick(View view) {
        switch(kind){
            case 0: 
            PaymentDateDialogFragment this$0 = owner;
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            this$0.dismiss();
            break;
            default: 
            PaymentDateDialogFragment this$01 = owner;
            Intrinsics.checkNotNullParameter(this$01, "this$0");
            // The selection switches to type 3 and the UI refreshes before the picker opens, so
            // the dialog already shows that option as chosen.
            if (this$01.getSelectedDateType() != 3) {
                this$01.setSelectedDateType(3);
                this$01.updateSelectionUi();
            }
            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            // Adding one day makes the earliest selectable date tomorrow: a click on the 10th
            // gives a minimum of the 11th.
            calendar.add(Calendar.DATE, 1);
            Date minDate = calendar.getTime();
            // An empty stored date, or one for which daysUntil returns 0, falls back to tomorrow
            // as the picker's initial date.
            if (!StringsKt.equals(this$01.getPayLaterDate(), "", true) && DateUtils.INSTANCE.daysUntil(this$01.getPayLaterDate()) != 0) {
                this$01.setSelectedDate(DateUtils.INSTANCE.parseDateWithFormat(this$01.getPayLaterDate(), "MMMM d, yyyy", false));
            } else {
                this$01.setSelectedDate(calendar.getTime());
            }
            DateUtils dateUtils = DateUtils.INSTANCE;
            String displayFormat = "MMMM d, yyyy";
            // Load the settings synchronously when they have not been fetched yet
            if (AppConfig.settings.isEmpty()) {
                MetricSystemLoader loader = MetricSystemLoader.INSTANCE;
                Object result = new ArrayList<>();
                ExecutorService service = Executors.newSingleThreadExecutor();
                // future.get() blocks this click until the loader finishes. Interruption or
                // failure is only logged, and the code goes on with whatever settings exist.
                Future future = service.submit(loader);
                // shutdown stops new submissions but lets the already submitted loader run to
                // completion.
                service.shutdown();
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                ArrayList list = (ArrayList) result;
            }
            // Without a DateFormat setting the date is parsed as "MMMM d, yyyy", for example
            // "March 1, 2024".
            String dateFormat = AppConfig.settings.get("DateFormat");
            Date fromDate = DateUtils.INSTANCE.parseDateWithFormat(this$01.getDueAmount(),
                    dateFormat != null ? dateFormat : displayFormat, false);
            calendar.setTime(fromDate);
            // The calendar is reused for the upper bound: a parsed date of March 1 gives a maximum
            // of May 30.
            calendar.add(Calendar.DATE, 90);
            Date maxDate = calendar.getTime();
            // A detached fragment has no context, so the picker is not shown.
            if (this$01.getContext() == null) {
                return;
            }
            FragmentManager fragmentManager = this$01.getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
            DateUtils.showDatePicker$default(dateUtils, fragmentManager, new DatePickerListener(this$01, 1),
                    ResourceStrings.getLabel(R.string.ML_Choose_Pay_Date),
                    minDate, maxDate, this$01.getSelectedDate(), null,
                    true, 64);
        }
    }


}

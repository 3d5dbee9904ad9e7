/*
 * Handles the positive button of a material date picker for four screens, chosen by the kind code.
 * Kind 0 shifts the picked time and forwards it to another picker listener. Kinds 1 and 2 store
 * the date on the payment or mailing-address fragment and show it formatted, and any other kind
 * sets the usage fragment's end date. The selection arrives as a Long of epoch milliseconds;
 * outside kind 0 it must be non-null and is logged when app logging is on.
 */
package app.util;

import android.util.Log;
import android.widget.TextView;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.ugi.R;

import app.address.MailingAddressFragment;
import app.billing3.PaymentDateDialogFragment;
import kotlin.jvm.internal.Intrinsics;
import app.textfield.InputFieldBuilder;
import app.usage2.EnergyUsageDataFragment;

import java.util.Date;
import java.util.TimeZone;

public final class DatePickerListener implements com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener {
    public final Object target;
    /**
     * Values 0 to 2 have their own cases and every other value uses the usage-fragment branch, so
     * target must match the kind.
     */
    public final int kind;

    public DatePickerListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onPositiveButtonClick(Object t) {
        Date dateSelected;
        String msg;
        switch (this.kind) {
            case 0:
                // Shift the picked UTC time into the local time zone before forwarding it
                com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener editTextDatePicker = (com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener) this.target;
                Long l1 = (Long) t;
                if (l1 != null) {
                    TimeZone timeZone = TimeZone.getDefault();
                    // Subtracts the zone offset at that instant. For example, 1,000,000,000 ms in
                    // a zone at UTC+2 becomes 1,000,000,000 - 7,200,000 = 992,800,000. West of UTC
                    // the offset is negative and the value grows.
                    l1 -= (long) timeZone.getOffset(l1.longValue());
                }

                // A null target skips forwarding; a null selection is forwarded unchanged as null.
                if (editTextDatePicker != null) {
                    editTextDatePicker.onPositiveButtonClick(l1);
                }
                break;
            case 1:
                PaymentDateDialogFragment paymentFragment = (PaymentDateDialogFragment) this.target;
                Long selection = (Long) t;
                Intrinsics.checkNotNullParameter(paymentFragment, "this$0");

                // Throws if the picker gave no selection, before anything on the fragment changes.
                Intrinsics.checkNotNullExpressionValue(selection, "it");
                dateSelected = new Date(selection);
                msg = "Date String = " + dateSelected;
                Intrinsics.checkNotNullParameter(msg, "msg");
                // The app instance must exist here; logging depends on its loggingEnabled flag and
                // is written at error level.
                Intrinsics.checkNotNull(GlobalAccess.instance);
                if (GlobalAccess.instance.loggingEnabled) {
                    Log.e("DatePicker Activity", msg);
                }
                // The date is stored first and then read back through getSelectedDate for
                // formatting, so the label shows the stored value. The label is written only when
                // the cached tvPayLater view exists.
                paymentFragment.setSelectedDate(new Date(selection));
                SCMTextView textView = (SCMTextView) paymentFragment.getCachedView(R.id.tvPayLater);
                if (textView != null) {
                    DateUtils dateUtils = DateUtils.INSTANCE;
                    Date selectedDate = paymentFragment.getSelectedDate();
                    Intrinsics.checkNotNull(selectedDate);
                    textView.setText(dateUtils.formatLongDate(selectedDate));
                }
                break;
            case 2:
                MailingAddressFragment addressFragment = (MailingAddressFragment) this.target;
                Long expirySelection = (Long) t;
                Intrinsics.checkNotNullParameter(addressFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(expirySelection, "it");
                dateSelected = new Date(expirySelection);
                msg = "Date String = " + dateSelected;
                Intrinsics.checkNotNullParameter(msg, "msg");
                Intrinsics.checkNotNull(GlobalAccess.instance);
                if (GlobalAccess.instance.loggingEnabled) {
                    Log.e("DatePicker Activity", msg);
                }
                // Stored as the expiry date; when the input field exists, it shows that date in
                // the long format.
                addressFragment.expiryDate = new Date(expirySelection);
                InputFieldBuilder inputFieldBuilder = addressFragment.expiryDateField;
                if (inputFieldBuilder != null) {
                    Date expiryDate = addressFragment.expiryDate;
                    inputFieldBuilder.setText(DateUtils.INSTANCE.formatLongDate(expiryDate));
                }
                break;
            default:
                EnergyUsageDataFragment usageFragment = (EnergyUsageDataFragment) this.target;
                Long tillSelection = (Long) t;
                Intrinsics.checkNotNullParameter(usageFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(tillSelection, "it");
                dateSelected = new Date(tillSelection);
                msg = "Date String = " + dateSelected;
                Intrinsics.checkNotNullParameter(msg, "msg");
                Intrinsics.checkNotNull(GlobalAccess.instance);
                if (GlobalAccess.instance.loggingEnabled) {
                    Log.e("DatePicker Activity", msg);
                }

                // Sets the end of the usage range, then copies it into the subtitle when that view
                // exists.
                usageFragment.endDate = new Date(tillSelection);
                TextView tillDateSubtitle = usageFragment.tillDateSubtitle;
                if (tillDateSubtitle != null) {
                    Date endDate = usageFragment.endDate;
                    tillDateSubtitle.setText(DateUtils.INSTANCE.formatLongDate(endDate));
                }
        }
    }
}

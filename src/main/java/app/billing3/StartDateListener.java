/*
 * Takes the date confirmed in the start date picker, stores it on the payment plan fragment as its
 * start date, and then has the fragment repopulate its fields.
 */
package app.billing3;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;


import java.util.Date;

public final class StartDateListener implements MaterialPickerOnPositiveButtonClickListener {
    public final PaymentPlanStepOneFragment owner;

    public StartDateListener(PaymentPlanStepOneFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onPositiveButtonClick(Object obj) {
        Long it = (Long) obj;

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.owner, "this$0");
        // A null selection fails this check with an exception, before the start date is changed.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(it, "it");
        // The picked epoch milliseconds become the start date before populateFields is called.
        owner.startDate = new Date(it.longValue());
        owner.populateFields();
    }
}

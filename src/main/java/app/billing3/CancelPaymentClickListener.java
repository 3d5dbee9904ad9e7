/*
 * Positive-button handler for the cancel-scheduled-payment dialog. It keeps the list position
 * given at construction, and on click it dismisses the fragment's progress indicator and asks the
 * fragment's PaymentViewModel to cancel the payment at that position.
 */
package app.billing3;

import android.view.View;

import app.billing.viewmodel.PaymentViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class CancelPaymentClickListener implements View.OnClickListener {
    public final ScheduledPaymentsFragment fragment;
    public final int position;

    public CancelPaymentClickListener(ScheduledPaymentsFragment fragment, int i) {
        this.fragment = fragment;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        ScheduledPaymentsFragment this$0 = this.fragment;
        int position=this.position;

        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismissProgress();
        PaymentViewModel viewModel = this$0.viewModel;
        // viewModel is set in initViewModel, so a click before that throws the
        // uninitialized-property exception.
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        viewModel.cancelScheduledPayment(position);
    }




}

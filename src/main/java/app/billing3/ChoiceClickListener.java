/*
 * Routes clicks from the payment amount views back into the PaymentAmountFragment, picking the
 * action from the constructor's mode.
 */
package app.billing3;

import android.view.View;

/**
 * One listener class serves two views; mode 0 selects option 1, and any other mode calls dismiss on the
 * fragment.
 */
public final class ChoiceClickListener implements View.OnClickListener {
    /**
     * Only 0 has its own branch, so any other value, not just 1, dismisses.
     */
    public final int mode;
    public final PaymentAmountFragment owner;

    public ChoiceClickListener(PaymentAmountFragment paymentAmountFragment, int i8) {
        this.mode = i8;
        this.owner = paymentAmountFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                PaymentAmountFragment paymentAmountFragment = this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(paymentAmountFragment, "this$0");
                // Tapping the option that is already selected returns without calling
                // updateSelection, so repeated taps cause no refresh.
                if (paymentAmountFragment.getSelectedMethod() != 1) {
                    paymentAmountFragment.setSelectedMethod(1);
                    paymentAmountFragment.updateSelection();
                    return;
                }
                return;
            default:
                PaymentAmountFragment fragment = this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.dismiss();
                return;
        }
    }
}

/*
 * Shared stateless task that dismisses the current PaymentConfirmationFragment.instance if one
 * exists. BillPaymentObserver starts it on a new thread after a payment succeeds.
 */
package app.billing3;

import androidx.fragment.app.DialogFragment;

import app.success.PaymentConfirmationFragment;

public final class ProgressDismisser implements Runnable {
    /**
     * Single instance created in the static initializer, so callers reuse one object rather than
     * allocate each time.
     */
    public static final ProgressDismisser INSTANCE;

    @Override
    public final void run() {
        int i = PayBillFragment.DEFAULT_INDEX;
        DialogFragment box = PaymentConfirmationFragment.instance;
        if (box != null) {
            box.dismiss();
        }

    }

    static {
        ProgressDismisser dismisser = new ProgressDismisser();
        INSTANCE = dismisser;
    }
}

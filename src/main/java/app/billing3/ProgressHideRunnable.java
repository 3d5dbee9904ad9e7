/*
 * Shared stateless task that dismisses the current PaymentConfirmationFragment.instance if one is
 * set, and does nothing otherwise.
 */
package app.billing3;

import androidx.fragment.app.DialogFragment;

import app.success.PaymentConfirmationFragment;

public final class ProgressHideRunnable implements Runnable {
    /**
     * Single instance created once in the static initializer and reused by every caller.
     */
    public static final ProgressHideRunnable INSTANCE;

    @Override
    public final void run() {
        int i = PayBillFragment.DEFAULT_INDEX;
        DialogFragment box = PaymentConfirmationFragment.instance;
        if (box != null) {
            box.dismiss();
        }

    }

    static {
        ProgressHideRunnable runnable = new ProgressHideRunnable();
        INSTANCE = runnable;
    }
}

/*
 * Turns a click into a call on the bill breakdown callback held as target, with kind choosing the
 * action string; kinds other than 28 and 29 do nothing.
 */
package callbacks;

import android.view.View;

import app.billing.quicklinks.BillBreakdownAdapter;

/**
 * Click switch picked by kind. 28: the bill breakdown row's "view PDF" link, the
 * breakdown's callback (CurrentBillFragment) opens the bill PDF, as its other PDF link does
 * (onAction with no source). 29: the row's payment extension link, handed to the callback as
 * "PAYMENT_EXTENSION" (CurrentBillFragment.handlePaymentAction's action).
 */
public final class CallbackClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public CallbackClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Both branches expect target to be a BillBreakdownCallback: a null target skips the call,
        // and any other type fails the cast.
        if (kind == 28) {
            BillBreakdownAdapter.BillBreakdownCallback callback = (BillBreakdownAdapter.BillBreakdownCallback) target;
            if (callback != null) {
                callback.onAction("");
            }
        } else if (kind == 29 && target != null) {
            ((BillBreakdownAdapter.BillBreakdownCallback) target).onAction("PAYMENT_EXTENSION");
        }
    }
}

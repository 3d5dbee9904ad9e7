/*
 * A click listener whose onClick does nothing. The target and action are only stored, and closing
 * the dialog is left to the dialog itself.
 */
package app.billing3;

import android.view.View;

/**
 * The overdue-bill dialog's Cancel of the pre-login payment's verification step
 * (ScreenObserver kind 12, action 1): the dialog closes and the user stays on the step.
 */
public final class CancelPaymentListener implements View.OnClickListener {
    public final Object target;
    public final int action;

    public CancelPaymentListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
    }
}

/*
 * On click, asks the payment screen's navigator to move to the next step. target must be a
 * PreLoginPaymentFragment or the cast throws, and action is stored but not read here.
 */
package app.billing3;

import android.view.View;

import callbacks.ActionHandler;

/**
 * The overdue-bill dialog's Continue of the pre-login payment's verification step
 * (ScreenObserver kind 12, action 1): the payment goes on to the next step all the same.
 */
public final class ContinuePaymentListener implements View.OnClickListener {
    public final Object target;
    public final int action;

    public ContinuePaymentListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        ActionHandler navigator = ((PreLoginPaymentFragment) target).getPaymentNavigator();
        // With no navigator, the click does nothing.
        if (navigator != null) {
            navigator.onNextStep();
        }
    }
}

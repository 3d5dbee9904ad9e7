/*
 * Runs one of two screen actions on click, choosing by kind; target and payload are fixed when the
 * listener is built, and kinds other than 24 and 28 do nothing.
 */
package click;

import android.view.View;

/**
 * Click switch with a payload, kind per screen (missing from the sources; written from its callers
 * in app.outage3.ChangeDispatcher): 28 = the smart-home screen's Retry on the failure snackbar (the failed request
 * again, as DeviceActionCallback does for the no-connection dialog). Kind 24 (CardDetailFragment): OK of the
 * "card saved" message hands the saved card to the host (SelectionCallback.onSelected: the payment-method activity
 * ends with it as RESULT_OK), as the bank form's success does (app.billing3.ClickDispatcher 20).
 */
public final class ActionDispatcher implements View.OnClickListener {
    public final Object target;
    public final Object payload;
    public final int kind;

    public ActionDispatcher(Object target, Object payload, int kind) {
        this.target = target;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Kind 24 expects a CardDetailFragment target and hands its paymentMethodData to the
        // fragment's listener; with no listener set, the click does nothing.
        if (kind == 24) {
            app.payment.carddetail.CardDetailFragment fragment = (app.payment.carddetail.CardDetailFragment) target;
            if (fragment.listener != null) {
                fragment.listener.onSelected(fragment.paymentMethodData);
            }
        }
        // Kind 28 expects a SmartHomeFragment target and a TransactionResponse payload, whose
        // requestTag is replayed through handleCommand.
        if (kind == 28) {
            app.thermostat.SmartHomeFragment fragment = (app.thermostat.SmartHomeFragment) target;
            fragment.handleCommand(((app.network.TransactionResponse) payload).requestTag);
        }
    }
}

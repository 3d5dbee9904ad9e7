package click;

import android.view.View;

/**
 * (messages-outage) Click switch with a payload, kind per screen (missing from the sources; written from its callers
 * in app.outage3.ChangeDispatcher): 28 = the smart-home screen's Retry on the failure snackbar (the failed request
 * again, as DeviceActionCallback does for the no-connection dialog). Kind 24 (CardDetailFragment) is payment's: no
 * case yet, the click does nothing.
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
        if (kind == 28) {
            app.thermostat.SmartHomeFragment fragment = (app.thermostat.SmartHomeFragment) target;
            fragment.handleCommand(((app.network.TransactionResponse) payload).requestTag);
        }
    }
}

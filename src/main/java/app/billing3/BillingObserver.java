/*
 * Routes LiveData updates to an AutoPayFragment, with observerType chosen at construction deciding
 * how each update is handled. Type 0 stores a billing response on the fragment and refreshes
 * auto-pay. Every other type treats the update only as a trigger and may refetch the status. Both
 * paths first dismiss the fragment's dialog.
 */
package app.billing3;

import com.pelnelio.scm.module.billing.network.UtilityBillingResponse;

import androidx.lifecycle.Observer;
import app.payment.TimestampHolder;

public final class BillingObserver implements Observer {
    public final int observerType;
    public final AutoPayFragment owner;

    public BillingObserver(AutoPayFragment owner, int observerType) {
        super();
        this.observerType = observerType;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.observerType) {
            case 0: {
                AutoPayFragment fragment = this.owner;
                UtilityBillingResponse response = (UtilityBillingResponse) object;
                fragment.dismissDialog();
                // The response is stored before refreshAutoPay runs, so the refresh reads the new
                // value.
                fragment.billingResponse = response;
                fragment.refreshAutoPay();
                break;
            }
            // Any observerType other than 0 lands here. The payload must still be a
            // TimestampHolder or the cast throws.
            default: {
                AutoPayFragment fragment = this.owner;
                TimestampHolder timestamp = (TimestampHolder) object;
                fragment.dismissDialog();
                // A refetch happens only while selectedIndex holds 5. For other values the update
                // just dismisses the dialog.
                if (fragment.selectedIndex == 5) {
                    fragment.fetchAutoPayStatus();
                }
                break;
            }
        }
    }
}

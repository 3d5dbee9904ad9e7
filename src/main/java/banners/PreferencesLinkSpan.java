/*
 * A clickable text span that forwards a tap on the billing preferences link to the listener's
 * onPreferencesClick and does nothing when no listener was given.
 */
package banners;

import android.text.style.ClickableSpan;
import android.view.View;

public final class PreferencesLinkSpan extends ClickableSpan {

    public final BillingCellAdapter.BillingActionListener listener;

    public PreferencesLinkSpan(BillingCellAdapter.BillingActionListener billingActionListener) {
        this.listener = billingActionListener;
    }

    @Override
    public void onClick(View view) {
        BillingCellAdapter.BillingActionListener billingActionListener = this.listener;
        if (billingActionListener != null) {
            billingActionListener.onPreferencesClick();
        }
    }
}

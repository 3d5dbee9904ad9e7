/*
 * On change, records analytics event 6 and finishes the host's activity, skipping the finish when
 * the fragment has no activity.
 */
package app.billing3;

import android.app.Activity;

import events.AnalyticsTracker;
import app.profile.ChangeListener;

public final class CloseActionListener implements ChangeListener {
    public final BillPaymentFragment host;

    public CloseActionListener(BillPaymentFragment host) {
        this.host = host;
    }

    @Override
    public void onChanged() {
        AnalyticsTracker instance = AnalyticsTracker.INSTANCE;
        AnalyticsTracker.trackEvent(6);
        Activity activity = this.host.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}

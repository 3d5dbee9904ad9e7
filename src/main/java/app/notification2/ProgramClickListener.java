/*
 * Maps a row's kind to the category name that the list fragment's openCategory receives; each
 * click opens exactly one category, because every kind reaches one of the three calls.
 */
package app.notification2;

import android.view.View;

/** Rows of the notification-preference list that open a category: 0 bill available (BillingReady), 1 connect-me, 2 correspondence (PPI). */
public final class ProgramClickListener implements View.OnClickListener {
    public final NotificationPreferenceFragment fragment;
    public final int kind;

    public ProgramClickListener(NotificationPreferenceFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                fragment.openCategory("BillingReady");
                break;
            case 1:
                fragment.openCategory("ConnectMe");
                break;
            // default catches 2 and every other value, so an unexpected kind opens
            // CorrespondenceDelivery rather than nothing.
            default:
                fragment.openCategory("CorrespondenceDelivery");
                break;
        }
    }
}

/*
 * Opens a notification category on the preference list fragment by name: kind 0 passes "Outage" to
 * openCategory, and every other value, not only 1, passes "Services".
 */
package app.notification2;

import android.view.View;

/** Rows of the notification-preference list that open a category: 0 outage notifications, 1 services. */
public final class OutageClickListener implements View.OnClickListener {
    public final NotificationPreferenceFragment fragment;
    public final int kind;

    public OutageClickListener(NotificationPreferenceFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        fragment.openCategory(kind == 0 ? "Outage" : "Services");
    }
}

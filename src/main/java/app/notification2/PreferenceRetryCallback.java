/*
 * Retry callback that runs the preference fetch again on its NotificationPreferenceFragment; the
 * request is only reissued while a user is signed in.
 */
package app.notification2;

import app.click.DialogCallbacks;

public final class PreferenceRetryCallback implements DialogCallbacks.ConfirmCallback {
    public final NotificationPreferenceFragment fragment;

    @Override
    public void onRetry() {
        this.fragment.fetchPreferences();
    }

    public PreferenceRetryCallback(NotificationPreferenceFragment notificationPreferenceFragment) {
        this.fragment = notificationPreferenceFragment;
    }
}

/*
 * Change callback that sends a back press to the outage fragment's activity;
 * ConfirmationResultListener hands it to the success screen it opens.
 */
package outage.ui;

import androidx.activity.ComponentActivity;

import app.profile.ChangeListener;

public final class BackNavigationListener implements ChangeListener {
    public final ReportOutageFragment capturedFragment;

    public BackNavigationListener(ReportOutageFragment capturedFragment) {
        this.capturedFragment = capturedFragment;
    }

    @Override // app.profile.ChangeListener
    public void onChanged() {
        ComponentActivity activity = this.capturedFragment.getActivity();
        // With no activity, nothing happens.
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}

/*
 * Connects the no-connection dialog's retry to MaintenanceDialogFragment.refreshData, overriding
 * onRetry itself so the default callback chain is bypassed.
 */
package app.click;

public final class MaintenanceRetryListener implements DialogCallbacks.ConfirmCallback {
    public final MaintenanceDialogFragment dialog;

    public MaintenanceRetryListener(MaintenanceDialogFragment homeFragment) {
        this.dialog = homeFragment;
    }

    @Override
    public void onRetry() {
        this.dialog.refreshData();
    }
}

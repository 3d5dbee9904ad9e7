/*
 * Confirmation callback that reloads the usage overview through loadUsageData once the dialog
 * reports it has finished.
 */
package app.usage2;

import app.click.DialogCallbacks;

public final class RefreshCallback implements DialogCallbacks.ConfirmCallback {
    public final UsageOverviewFragment fragment;

    public RefreshCallback(UsageOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinished() {
        fragment.loadUsageData();
    }
}

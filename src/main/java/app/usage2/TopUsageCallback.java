/*
 * Confirmation callback that reloads the high-usage alert through loadHighUsageData once the
 * dialog finishes.
 */
package app.usage2;

import app.click.DialogCallbacks;

public final class TopUsageCallback implements DialogCallbacks.ConfirmCallback {
    public final HighUsageAlertFragment fragment;

    public TopUsageCallback(HighUsageAlertFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinished() {
        fragment.loadHighUsageData();
    }
}

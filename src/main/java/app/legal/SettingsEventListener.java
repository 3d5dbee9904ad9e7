/*
 * Retry callback for a failed request: onRetry passes the event's tag to handleRequestTag, which
 * repeats a load or a save and ignores any other tag.
 */
package app.legal;

import app.click.DialogCallbacks;
import app.network.TransactionResponse;

public final class SettingsEventListener implements DialogCallbacks.ConfirmCallback {
    public final TransactionResponse event;
    public final AppSettingsFragment fragment;

    public SettingsEventListener(AppSettingsFragment appSettingsFragment, TransactionResponse transactionResponse) {
        this.fragment = appSettingsFragment;
        this.event = transactionResponse;
    }

    @Override
    public void onRetry() {
        this.fragment.handleRequestTag(this.event.tag);
    }
}

/*
 * Retries a failed request, chosen by the failed response's action, on the QuietHoursFragment.
 * UPDATE_PREFERENCE saves quiet hours again, GET_TIMEZONES fetches time zones again, and any other
 * action makes the retry do nothing.
 */
package app.notification2;

import app.click.DialogCallbacks;
import app.network.TransactionResponse;
import kotlin.jvm.internal.Intrinsics;

public final class PreferenceResponseCallback implements DialogCallbacks.ConfirmCallback {
    public final TransactionResponse response;
    public final QuietHoursFragment fragment;

    @Override
    public void onRetry() {
        String action = this.response.action;
        if (Intrinsics.areEqual(action, "UPDATE_PREFERENCE")) {
            this.fragment.saveQuietHours();
        } else if (Intrinsics.areEqual(action, "GET_TIMEZONES")) {
            this.fragment.fetchTimeZones();
        }
    }

    public PreferenceResponseCallback(TransactionResponse transactionResponse, QuietHoursFragment quietHoursFragment) {
        this.response = transactionResponse;
        this.fragment = quietHoursFragment;
    }
}

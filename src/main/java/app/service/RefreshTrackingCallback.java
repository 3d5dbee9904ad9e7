/*
 * Confirm callback for the detail fragment. On confirm it reloads the message body, but only when
 * the stored response's tag is SERVICE_TRACKING_DETAILS_TAG. Any other tag does nothing, and so
 * does a null tag, because areEqual with null is false.
 */
package app.service;

import app.click.DialogCallbacks;
import app.network.TransactionResponse;
import kotlin.jvm.internal.Intrinsics;

public final class RefreshTrackingCallback implements DialogCallbacks.ConfirmCallback {
    public final TrackRequestDetailFragment fragment;
    public final TransactionResponse message;

    public RefreshTrackingCallback(TrackRequestDetailFragment fragment, TransactionResponse message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void onConfirm() {
        TrackRequestDetailFragment fragment = this.fragment;
        String tagValue = message.tag;
        int defaultInt = TrackRequestDetailFragment.DEFAULT_INT;
        if (Intrinsics.areEqual(tagValue, "SERVICE_TRACKING_DETAILS_TAG")) {
            fragment.fetchMessageBody();
        }
    }
}

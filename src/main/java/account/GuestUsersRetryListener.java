/*
 * Retry callback for a failed request on the guest users screen. It reloads the list only when the
 * stored response carries GET_GUEST_USERS_TAG, the tag loadGuestUsers sets; it ignores responses
 * with any other tag.
 */
package account;

import app.click.DialogCallbacks;
import app.network.TransactionResponse;
import java.util.Objects;

public final class GuestUsersRetryListener implements DialogCallbacks.ConfirmCallback {
    public final GuestUserFragment fragment;
    public final TransactionResponse response;

    public GuestUsersRetryListener(GuestUserFragment fragment, TransactionResponse response) {
        this.fragment = fragment;
        this.response = response;
    }

    @Override
    public void onRetry() {
        GuestUserFragment fragment = this.fragment;
        TransactionResponse response2 = this.response;
        if (Objects.equals(response2.tag, "GET_GUEST_USERS_TAG")) {
            fragment.loadGuestUsers();
        }
    }
}

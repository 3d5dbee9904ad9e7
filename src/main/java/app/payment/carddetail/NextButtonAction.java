/*
 * Retry action for a failed transaction on the card detail screen. It clicks the Next button
 * again, so the whole submit path runs once more from the start.
 */
package app.payment.carddetail;

import app.click.DialogCallbacks;
import app.network.TransactionResponse;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.ugi.R;

public final class NextButtonAction implements DialogCallbacks.ConfirmCallback {
    public final TransactionResponse event;
    public final CardDetailFragment fragment;

    public NextButtonAction(CardDetailFragment cardDetailFragment, TransactionResponse transactionResponse) {
        this.fragment = cardDetailFragment;
        this.event = transactionResponse;
    }

    @Override
    public void onRetry() {
        ((SCMButton) this.fragment.findCachedView(R.id.btnNext)).performClick();
    }
}

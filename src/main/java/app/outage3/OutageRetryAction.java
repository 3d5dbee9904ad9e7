/*
 * Confirm callback for the no-connection dialog that passes the failed response's request tag back
 * to the fragment's handleTagSelection.
 */
package app.outage3;

import app.click.DialogCallbacks;
import app.network.TransactionResponse;

public final class OutageRetryAction implements DialogCallbacks.ConfirmCallback {
  @Override
  public void onConfirm() {
    this.fragment.handleTagSelection(this.transaction.requestTag);
  }

  public OutageRetryAction(OutageFragment fragment, TransactionResponse transaction) {
    this.fragment = fragment;
    this.transaction = transaction;
  }

  public final OutageFragment fragment;
  public final TransactionResponse transaction;
}

/*
 * Confirm-dialog callback that, on confirmation, hands the stored transaction response's reference
 * id to the owning fragment's submitIfAutoPay.
 */
package app.billing3;

import app.click.DialogCallbacks;
import app.network.TransactionResponse;

public final class BillRefreshCallback implements DialogCallbacks.ConfirmCallback {
  public final EnrollAutoPayFragment owner;
  public final TransactionResponse data;

  public BillRefreshCallback(EnrollAutoPayFragment owner, TransactionResponse data) {
    this.owner = owner;
    this.data = data;
  }

  @Override
  public void onConfirm() {
    owner.submitIfAutoPay(data.referenceId);
  }
}

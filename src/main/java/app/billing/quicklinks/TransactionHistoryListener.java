/*
 * Callbacks for choosing a receipt item or a prepaid transaction summary from history.
 */
package app.billing.quicklinks;

import app.billing.PrepaidBillSummary;
import app.billing.ReceiptItem;

public interface TransactionHistoryListener {

    void onBillSelected(ReceiptItem billRecord);

    void onTransactionSelected(PrepaidBillSummary billRecord);
}

/*
 * Callback contract for choosing a BillRecord from billing history.
 */
package app.billing.quicklinks;

import app.billing.BillRecord;

public interface BillingHistoryListener {
    void onBillSelected(BillRecord billRecord);
}

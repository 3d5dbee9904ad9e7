/*
 * Confirm-dialog callback that asks the billing summary activity to fetch the bill summary again,
 * but only when the response it was built with carries the GET_BILL_SUMMERY tag.
 */
package app.billing3;

import app.click.DialogCallbacks;
import com.pelnelio.scm.module.billing.view.BillingSummaryActivity;
import kotlin.jvm.internal.Intrinsics;
import app.network.TransactionResponse;

public final class BillingSummaryListener implements DialogCallbacks.ConfirmCallback {
        public final BillingSummaryActivity activity;
        public final TransactionResponse request;

        public BillingSummaryListener(BillingSummaryActivity activity, TransactionResponse request) {
                this.activity = activity;
                this.request = request;
        }

        @Override
        public void onSummaryAction() {
                // areEqual is null-safe, so a null requestTag does nothing instead of throwing.
                if (Intrinsics.areEqual(request.requestTag,"GET_BILL_SUMMERY")) activity.fetchBillSummary();
        }

}

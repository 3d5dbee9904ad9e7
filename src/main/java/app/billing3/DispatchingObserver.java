/*
 * Handles values emitted to a lifecycle observer for a CurrentBillFragment, with the branch fixed
 * at construction choosing the handling. Branch 0 stores an account status and then requests the
 * bill summary. Branch 1 closes the dialog and shows the message in an alert. Any other branch
 * closes the dialog, stores the ReceiptSummary and rebuilds the list. Each branch casts the value,
 * so the emitted type must match its branch.
 */
package app.billing3;

import app.billing.ReceiptSummary;
import app.billing.viewmodel.PaymentViewModel;
import app.config.PreferenceHelper;
import app.util.ScmAlertDialog;
import app.util.UiUtilsKt;

public final class DispatchingObserver implements androidx.lifecycle.Observer<Object> {
	public final int branch;
	public final CurrentBillFragment owner;

	public DispatchingObserver(CurrentBillFragment owner, int branch) {
		this.branch = branch;
		this.owner = owner;
	}

	@Override
	public final void onChanged(Object data) {
		switch (branch) {
			case 0: {
				CurrentBillFragment fragment = owner;
				String value = (String) data;
				// A blank account status falls back to "NORM".
				PreferenceHelper.setPreference("ACCOUNT_STATUS", !UiUtilsKt.isNotBlank(value) ? "NORM" : value, null, 4);
				PaymentViewModel viewModel = fragment.viewModel;
				// The fetch is requested only after the status preference has been written.
				viewModel.getApiClient().fetch("BILL_SUMMARY");
			}
				return;
			case 1: {
				CurrentBillFragment fragment = owner;
				String message = (String) data;
				fragment.dismissDialog();
				// A null message throws NullPointerException at toString before any alert is
				// shown.
				ScmAlertDialog.Companion.showAlert(ScmAlertDialog.companion, message.toString(), fragment.requireActivity(), null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
			}
				return;
			default: {
				CurrentBillFragment fragment = owner;
				ReceiptSummary summary = (ReceiptSummary) data;
				fragment.dismissDialog();
				// The summary is assigned before setupRecyclerView is called, so that call sees
				// the new value in the field.
				fragment.billInfo = summary;
				fragment.setupRecyclerView();
			}
		}
	}
}

/*
 * Form-validation callback for the first direct debit step. On success it reads the unmasked
 * customer number, postcode, account number and date of birth from the fragment's validators. It
 * sends them to AutopayViewModel.fetchDirectDebit with the chosen mode. Validation failures are
 * ignored.
 */
package app.billing3;

import com.pelnelio.scm.application.widget.SCMRadioButton;
import com.pelnelio.ugi.R;
import kotlin.jvm.internal.Intrinsics;
import app.util.DateUtils;
import password.validation.FormValidator;
import app.billing.viewmodel.AutopayViewModel;

import java.util.List;

public final class ValidationSubmitListener implements FormValidator.ValidationListener {
	public final DirectDebitStep1Fragment owner;
		public ValidationSubmitListener(DirectDebitStep1Fragment owner) {
				this.owner = owner;
		}

		@Override
		public void onValidationFailed(List<String> errors) {
				Intrinsics.checkNotNullParameter(errors, "errors");
		}

		@Override
		public void onValidationSucceeded(List<String> values) {
				Intrinsics.checkNotNullParameter(values, "values");
				String accountNumber;
				// Mode 1 is the default and sends the date with an empty account number. Mode 2 is
				// chosen when rbABN is checked and sends the account number with an empty date.
				// The mode reaches the view model as "1" or "2".
				int radioSelactedIndex = 1;
				String finaldate = DateUtils.INSTANCE.convertDate(owner.dateOfBirthValidator != null ? owner
						.dateOfBirthValidator.getUnmaskedText() : "", owner.dateFormat, "MM/dd/yyyy", false);
				if (((SCMRadioButton)owner.findCachedView(R.id.rbABN)).isChecked()) {
						radioSelactedIndex = 2;
				}
				accountNumber = owner.abnValidator != null ? owner.abnValidator.getUnmaskedText() :null;
				// A null validator throws NullPointerException here, even in mode 1 where the
				// account number is later replaced.
				Intrinsics.checkNotNull(accountNumber);
				String customerNo = owner.customerNumberValidator != null ? owner
						.customerNumberValidator.getUnmaskedText(): null;
				Intrinsics.checkNotNull(customerNo);
				String pCode = owner.postcodeValidator != null ? owner.postcodeValidator.getUnmaskedText(): null; Intrinsics.checkNotNull(pCode);
				if (radioSelactedIndex == 1) {
        accountNumber = "";
				}
				else if (radioSelactedIndex == 2) {
						finaldate = "";
				}

				owner.dismissProgress();
				AutopayViewModel viewModel = owner.viewModel;
				if (viewModel != null) {
						viewModel.fetchDirectDebit(customerNo, pCode, String.valueOf(radioSelactedIndex),
								finaldate, accountNumber);
				} else {
						// Throws UninitializedPropertyAccessException when viewModel has not been
						// assigned yet.
						Intrinsics.throwUninitializedPropertyAccessException("viewModel");
				}
		}
}

/*
 * When the form check in EBillEditDialogFragment succeeds, reads the delivery choice from the
 * dialog's views and passes it to the dialog's delivery listener. The dialog's views are then
 * cleared whether or not a listener is set. Failed validation does nothing here.
 */
package app.billing3;

import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.pelnelio.scm.application.widget.SCMRadioButton;
import com.pelnelio.ugi.R;

import java.util.List;

import app.billing.AccountDetails;
import password.validation.FormValidator;

public final class SaveOptionsCallback implements FormValidator.ValidationListener {
    public final EBillEditDialogFragment f$0;

    public SaveOptionsCallback(EBillEditDialogFragment fragment) {
        f$0 = fragment;
    }

    @Override
    public void onValidationSucceeded(List<String> values) {
        EBillEditDialogFragment fragment = this.f$0;
        EBillEditDialogFragment.OnDeliveryMethodListener callback = fragment.listener;
        if (callback != null) {
            // Any state other than paper checked counts as e-billing.
            String deliveryMethod = ((SCMRadioButton) fragment.requireView().findViewById(R.id.rb_Paper)).isChecked() ? "paper" : "ebilling";
            boolean useForAll = ((SCMCheckBox) this.f$0.requireView().findViewById(R.id.chkUseForAllPayment)).isChecked();
            boolean paperSelected = ((SCMRadioButton) this.f$0.requireView().findViewById(R.id.rb_Paper)).isChecked();
            String accountNumber = "";
            String email;
            // Paper delivery sends an empty email; e-billing sends the email field's unmasked
            // text.
            if (paperSelected) {
                email = "";
            } else {
                email = this.f$0.emailField.getUnmaskedText();
            }

            AccountDetails billingInfo = this.f$0.billingInfo;
            if (billingInfo != null) {
                String number = billingInfo.accountNumber;
                if (number != null) {
                    // A missing account or account number is sent as an empty string.
                    accountNumber = number;
                }
            }

            callback.onSave(deliveryMethod, useForAll, email, accountNumber);
        }

        this.f$0.clearViews();
    }

    @Override
    public void onValidationFailed(List<String> errors) {
    }
}

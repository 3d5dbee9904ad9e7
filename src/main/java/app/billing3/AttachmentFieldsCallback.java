/*
 * Reacts to form validation on the pre-login payment screen. On success it clears the account held
 * in the pay-bill data and hides progress. It then asks the view model to start one-time payment
 * verification with the unmasked account number and ZIP code.
 */
package app.billing3;

import app.billing.PaymentInfo;
import app.billing.viewmodel.PaymentViewModel;
import app.textfield.InputFieldBuilder;
import password.validation.FormValidator;

import java.util.List;

public final class AttachmentFieldsCallback implements FormValidator.ValidationListener {

    public final PreLoginPaymentFragment fragment;

    public AttachmentFieldsCallback(PreLoginPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValidationFailed(List<String> errors) {
        // A failed validation needs no action here beyond the null check on the list.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(errors, "errors");
    }

    @Override
    public void onValidationSucceeded(List<String> values) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(values, "values");
        PaymentInfo paymentInfo = fragment.payBillData;

        if (paymentInfo != null) {
            paymentInfo.account = null;
        }
        fragment.dismissProgress();
        PaymentViewModel paymentViewModel2 = fragment.viewModel;
        // The view model must be assigned before validation can succeed; otherwise this throws
        // UninitializedPropertyAccessException.
        if (paymentViewModel2 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        InputFieldBuilder inputFieldBuilder = fragment.accountNumberField;
        // A field that was never created is sent as an empty string instead of null, and the
        // middle argument is always empty.
        String obj = inputFieldBuilder != null ? inputFieldBuilder.getUnmaskedText() : "";
        InputFieldBuilder inputFieldBuilder2 = fragment.zipCodeField;
        paymentViewModel2.requestOneTimePaymentVerification(obj, "", inputFieldBuilder2 != null ? inputFieldBuilder2.getUnmaskedText() : "");
    }
}

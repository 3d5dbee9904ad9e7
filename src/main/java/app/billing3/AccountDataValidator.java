/*
 * Passes only when the owning step-two fragment already holds payment data with a non-null
 * account; the text being validated is not consulted at all.
 */
package app.billing3;

import app.billing.PaymentInfo;
import picker.FieldValidator;

public final class AccountDataValidator extends FieldValidator {
    public final PreLoginPaymentsStepTwoFragment owner;

    public AccountDataValidator(PreLoginPaymentsStepTwoFragment preLoginPaymentsStepTwoFragment, String str) {
        super(str);
        this.owner = preLoginPaymentsStepTwoFragment;
    }

    @Override
    public boolean isValid(String str) {
        PaymentInfo paymentInfo = owner.payBillData;
        return (paymentInfo != null ? paymentInfo.account : null) != null;
    }
}

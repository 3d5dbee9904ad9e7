/*
 * Applies the same matching rule as ConfirmFieldValidator to the account number and
 * confirm-account fields. The string passed to isValid is not used.
 */
package app.payment.carddetail;

import kotlin.text.StringsKt;

import app.textfield.InputFieldBuilder;
import picker.FieldValidator;

public final class SecondaryConfirmValidator extends FieldValidator {
    public final BankDetailFragment fragment;

    public SecondaryConfirmValidator(BankDetailFragment bankDetailFragment, String str) {
        super(str);
        this.fragment = bankDetailFragment;
    }

    @Override
    public boolean isValid(String str) {
        boolean z;
        InputFieldBuilder inputFieldBuilder = this.fragment.accountNumberField;
        // An empty account number passes, so a mismatch is reported only after one is typed. For
        // example, "12345" against "1234" fails, identical text passes, and letters compare
        // without regard to case.
        if (!StringsKt.equals(String.valueOf(inputFieldBuilder != null ? inputFieldBuilder.getText() : null), "", true)) {
            InputFieldBuilder inputFieldBuilder2 = this.fragment.accountNumberField;
            String valueOf = String.valueOf(inputFieldBuilder2 != null ? inputFieldBuilder2.getText() : null);
            InputFieldBuilder inputFieldBuilder3 = this.fragment.confirmAccountField;
            z = StringsKt.equals(valueOf, String.valueOf(inputFieldBuilder3 != null ? inputFieldBuilder3.getText() : null), true);
        } else {
            z = true;
        }
        return z;
    }
}

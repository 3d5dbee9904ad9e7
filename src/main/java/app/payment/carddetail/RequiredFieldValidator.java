/*
 * Passes only when the fragment has a selected account type; the text handed to isValid plays no
 * part.
 */
package app.payment.carddetail;

import picker.FieldValidator;

public final class RequiredFieldValidator extends FieldValidator {
    public final BankDetailFragment fragment;

    public RequiredFieldValidator(BankDetailFragment bankDetailFragment, String str) {
        super(str);
        this.fragment = bankDetailFragment;
    }

    @Override
    public boolean isValid(String str) {
        return this.fragment.selectedAccountType != null;
    }
}

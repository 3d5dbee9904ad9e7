/*
 * Implements FormValidator.ValidationListener for one input field given at construction, with both
 * outcomes handled as no-ops.
 */
package app.address.ui;

import java.util.List;

import app.textfield.InputFieldBuilder;
import password.validation.FormValidator;

/**
 * The listener of the check VerifiedAddressAdapter runs when it binds the checked row of an
 * address that asks for validation: the validator itself marks the street-number field, so both
 * outcomes need nothing more here. Missing from the sources; the decompiled name is kept because
 * VerifiedAddressAdapter names it.
 */
public final class BillingFragment implements FormValidator.ValidationListener {
    /**
     * Public and final, so the code that created the listener can read back which field it belongs
     * to.
     */
    public final InputFieldBuilder textField;

    public BillingFragment(InputFieldBuilder textField) {
        this.textField = textField;
    }

    @Override
    public void onValidationFailed(List<String> errors) {
    }

    @Override
    public void onValidationSucceeded(List<String> validated) {
    }
}

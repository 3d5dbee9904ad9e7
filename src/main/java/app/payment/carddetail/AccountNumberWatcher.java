/*
 * Reacts to edits of a BankDetailFragment field. Each edit drops the stored routing lookup. A
 * nine-character entry validates the confirm-routing field, and AccountValidationListener fetches
 * routing data on success.
 */
package app.payment.carddetail;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import app.textfield.InputFieldBuilder;
import kotlin.jvm.internal.Intrinsics;
import password.validation.FieldValidation;
import password.validation.FormValidator;

public final class AccountNumberWatcher implements TextWatcher {
    public final BankDetailFragment fragment;

    public AccountNumberWatcher(BankDetailFragment bankDetailFragment) {
        this.fragment = bankDetailFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Only a text of exactly nine characters starts validation, and a subAction of 4 skips it
        // altogether. Any other length does nothing here.
        if ((editable != null && editable.length() == 9) && this.fragment.subAction != 4) {
            InputFieldBuilder inputFieldBuilder2 = this.fragment.routingNumberField;
            // String.valueOf turns a missing field or null text into "null", so this check also
            // passes then; only empty text stops validation.
            if ((String.valueOf(inputFieldBuilder2 != null ? inputFieldBuilder2.getText() : null).length() > 0 ? 1 : 0) != 0) {
                Context context = this.fragment.getContext();
                FormValidator formValidator = new FormValidator(context, null);
                formValidator.setListener(new AccountValidationListener(this.fragment));
                FieldValidation[] fieldValidationArr = new FieldValidation[1];
                BankDetailFragment bankDetailFragment = this.fragment;
                InputFieldBuilder inputFieldBuilder3 = bankDetailFragment.confirmRoutingField;
                // Throws if the confirm-routing field was never built.
                Intrinsics.checkNotNull(inputFieldBuilder3);
                fieldValidationArr[0] = inputFieldBuilder3.validationManager;
                formValidator.setValidationsArray(fieldValidationArr);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Runs on every keystroke, before fillBankName, so a lookup made for earlier text is
        // dropped.
        this.fragment.bankRoutingData = null;
        this.fragment.fillBankName();
    }
}

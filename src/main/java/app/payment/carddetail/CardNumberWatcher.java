/*
 * Follows the same flow as AccountNumberWatcher with the two routing fields swapped. A
 * nine-character entry, while the confirm-routing field has text, validates the routing number
 * field, and ValidationListener fetches routing data on success. Each edit drops the stored
 * lookup.
 */
package app.payment.carddetail;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import app.textfield.InputFieldBuilder;
import kotlin.jvm.internal.Intrinsics;
import password.validation.FieldValidation;
import password.validation.FormValidator;

public final class CardNumberWatcher implements TextWatcher {
    public final BankDetailFragment fragment;

    public CardNumberWatcher(BankDetailFragment bankDetailFragment) {
        this.fragment = bankDetailFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Text of any other length, or a subAction of 4, skips validation.
        if ((editable != null && editable.length() == 9) && this.fragment.subAction != 4) {
            InputFieldBuilder inputFieldBuilder2 = this.fragment.confirmRoutingField;
            // A missing confirm field or null text becomes "null" here, which also passes; only
            // empty text stops validation.
            if ((String.valueOf(inputFieldBuilder2 != null ? inputFieldBuilder2.getText() : null).length() > 0 ? 1 : 0) != 0) {
                Context context = this.fragment.getContext();
                FormValidator formValidator = new FormValidator(context, null);
                formValidator.setListener(new ValidationListener(this.fragment));
                FieldValidation[] fieldValidationArr = new FieldValidation[1];
                BankDetailFragment bankDetailFragment = this.fragment;
                InputFieldBuilder inputFieldBuilder3 = bankDetailFragment.routingNumberField;
                // Throws if routingNumberField was never built.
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
        // Cleared before fillBankName on each edit, so a lookup made for earlier text is not kept.
        this.fragment.bankRoutingData = null;
        this.fragment.fillBankName();
    }
}

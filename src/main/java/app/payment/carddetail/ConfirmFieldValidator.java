/*
 * Ignores the string handed to isValid and instead checks that the confirm-routing field matches
 * the routing number field, ignoring case.
 */
package app.payment.carddetail;

import kotlin.text.StringsKt;

import app.textfield.InputFieldBuilder;
import picker.FieldValidator;

public final class ConfirmFieldValidator extends FieldValidator {
    public final BankDetailFragment fragment;

    public ConfirmFieldValidator(BankDetailFragment bankDetailFragment, String str) {
        super(str);
        this.fragment = bankDetailFragment;
    }

    @Override
    public boolean isValid(String str) {
        boolean z;
        InputFieldBuilder inputFieldBuilder = this.fragment.routingNumberField;
        // An empty routing field passes, so the confirm field is only compared once a routing
        // number is typed. For example, routing "021000021" with confirm "02100002" fails, while
        // identical strings pass.
        if (!StringsKt.equals(String.valueOf(inputFieldBuilder != null ? inputFieldBuilder.getText() : null), "", true)) {
            InputFieldBuilder inputFieldBuilder2 = this.fragment.routingNumberField;
            String valueOf = String.valueOf(inputFieldBuilder2 != null ? inputFieldBuilder2.getText() : null);
            InputFieldBuilder inputFieldBuilder3 = this.fragment.confirmRoutingField;
            z = StringsKt.equals(valueOf, String.valueOf(inputFieldBuilder3 != null ? inputFieldBuilder3.getText() : null), true);
        } else {
            z = true;
        }
        return z;
    }
}

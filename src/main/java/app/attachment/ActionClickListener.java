/*
 * On each click, builds a FormValidator for the row's context and registers a listener. On
 * success, that listener passes the row's address and the typed text to the list listener. Finally
 * it hands the validator the field's validation rules.
 */
package app.attachment;

import android.view.View;

import java.util.List;

import account.form.RangeInputField;
import app.address.ui.VerifiedAddressAdapter;
import app.textfield.InputFieldBuilder;
import password.validation.FormValidator;

/**
 * The "Use this address" button of a verified-address row
 * (VerifiedAddressAdapter): runs the street-number field's validators and, when they pass, hands
 * the row's address with the entered number to the list's listener (onRadioSelected, which builds
 * the edited address). A failed check leaves the error the validator shows on the field. Missing from the
 * sources.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final VerifiedAddressAdapter.VerifiedAddressModule module;
    public final View itemView;
    public final InputFieldBuilder textField;
    public final VerifiedAddressAdapter.VerifiedAddressListener listener;
    public final VerifiedAddressAdapter.VerifiedAddressModule.VerifiedAddressData item;

    public ActionClickListener(VerifiedAddressAdapter.VerifiedAddressModule module, View itemView, InputFieldBuilder textField,
                               VerifiedAddressAdapter.VerifiedAddressListener listener,
                               VerifiedAddressAdapter.VerifiedAddressModule.VerifiedAddressData item) {
        this.module = module;
        this.itemView = itemView;
        this.textField = textField;
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // A new validator is made per click, so listeners from earlier clicks are not kept.
        FormValidator validator = new FormValidator(itemView.getContext(), null);
        // The listener is registered before the rules are handed over, so any result the validator
        // reports from that call reaches it.
        validator.setListener(new FormValidator.ValidationListener() {
            @Override
            public void onValidationFailed(List<String> errors) {
            }

            @Override
            public void onValidationSucceeded(List<String> validated) {
                // The address comes from the item captured at creation, not from the adapter's
                // current position.
                RangeInputField address = item.address;
                // A null text is sent as "", so the list listener always gets a non-null number.
                CharSequence text = textField.getText();
                // With no list listener, a passing check does nothing.
                if (listener != null) {
                    listener.onRadioSelected(address, text != null ? text.toString() : "");
                }
            }
        });
        validator.setValidationsArray(textField.validationManager);
    }
}

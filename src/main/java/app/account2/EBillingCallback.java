/*
 * Completes the e-billing form of a SingleTextFieldDialogFragment once its validator reports
 * success. It reads the fragment's checkbox state and the unmasked text of its email input, and
 * hands both to the fragment's listener under the key "ebilling". It then dismisses the fragment
 * when dismissOnDone is set, and does nothing when validation fails.
 */
package app.account2;

import android.widget.CheckBox;

import app.textfield.InputFieldBuilder;

import password.validation.FormValidator;

import java.util.List;
import java.util.Objects;

public final class EBillingCallback implements FormValidator.ValidationListener {
    public final SingleTextFieldDialogFragment owner;

    public EBillingCallback(SingleTextFieldDialogFragment owner) {
        this.owner = owner;
    }

    @Override // password.validation.FormValidator.ValidationListener
    public void onValidationFailed(List<String> errors) {
        // Validation errors need no handling here
    }

    /**
     * The checkbox and the unmasked email text must both be present. A missing checkbox, a missing
     * input helper or a null text makes requireNonNull throw before the listener is called or the
     * dialog is dismissed.
     */
    @Override // password.validation.FormValidator.ValidationListener
    public void onValidationSucceeded(List<String> values) {
        SingleTextFieldDialogFragment fragment = this.owner;
        CheckBox checkBox = fragment.checkBox;
        Objects.requireNonNull(checkBox);
        boolean isChecked = checkBox.isChecked();
        InputFieldBuilder inputFieldBuilder = this.owner.emailInputHelper;
        String unmaskedText = inputFieldBuilder != null ? inputFieldBuilder.getUnmaskedText() : null;
        Objects.requireNonNull(unmaskedText);
        SingleTextFieldDialogFragment.SingleTextFieldListener singleTextFieldListener = fragment.listener;
        if (singleTextFieldListener != null) {
            singleTextFieldListener.onFieldSaved("ebilling", isChecked, unmaskedText, fragment);
        }
        if (fragment.dismissOnDone) {
            fragment.dismiss();
        }
    }
}

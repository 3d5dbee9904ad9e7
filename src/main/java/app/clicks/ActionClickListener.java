/*
 * Handles taps for SingleTextFieldDialogFragment: action 0 runs the submit flow, and any other
 * action value opens an alert showing the fragment's infoText under the Common_Message string.
 * Submission either calls onSubmit directly or goes through a FormValidator whose listener,
 * SaveCallback or MultiSaveCallback, calls onSubmit only when validation succeeds.
 */
package app.clicks;

import android.view.View;

import com.pelnelio.ugi.R;

import app.textfield.InputFieldBuilder;
import app.util.ScmAlertDialog;
import app.util.UiUtilsKt;
import password.validation.FieldValidation;
import password.validation.FormValidator;
import resources.ResourceStrings;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick; only 0 is handled specially, and every other value shows the
     * info alert.
     */
    public final int action;
    public final SingleTextFieldDialogFragment fragment;

    public ActionClickListener(SingleTextFieldDialogFragment singleTextFieldDialogFragment, int i) {
        this.action = i;
        this.fragment = singleTextFieldDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                SingleTextFieldDialogFragment dialogFragment = this.fragment;
                int fieldType = dialogFragment.fieldType;
                if (fieldType != 1 && fieldType != 4) {
                    boolean isNotBlank;
                    // For field type 5, validation is skipped when the unmasked text is blank. For
                    // any other type besides 1 and 4 the flag stays true, so hasValidation alone
                    // decides. Example: type 5 with hasValidation true and blank text calls
                    // onSubmit at once, without validating.
                    if (fieldType == 5) {
                        InputFieldBuilder textField = dialogFragment.textField;
                        isNotBlank = UiUtilsKt.isNotBlank(textField != null ? textField.getUnmaskedText() : null);
                    } else {
                        isNotBlank = true;
                    }
                    if (dialogFragment.hasValidation && isNotBlank) {
                        // The listener is assigned before setValidationsArray, the last call on
                        // this branch; here onSubmit is reached only through SaveCallback's
                        // success path.
                        FormValidator formValidator = new FormValidator(view.getContext(), null);
                        formValidator.listener = new SaveCallback(dialogFragment);
                        FieldValidation[] validations = new FieldValidation[1];
                        InputFieldBuilder inputFieldBuilder = dialogFragment.textField;
                        validations[0] = inputFieldBuilder.validationManager;
                        formValidator.setValidationsArray(validations);
                    } else {
                        dialogFragment.onSubmit();
                    }
                } else {
                    // Field types 1 and 4 always validate the password field together with the text field
                    FormValidator formValidator2 = new FormValidator(view.getContext(), null);
                    formValidator2.listener = new MultiSaveCallback(dialogFragment);
                    // The password field's validation goes first in the array and the text field's
                    // second.
                    FieldValidation[] validations2 = new FieldValidation[2];
                    InputFieldBuilder inputFieldBuilder2 = dialogFragment.passwordField;
                    validations2[0] = inputFieldBuilder2.validationManager;
                    InputFieldBuilder inputFieldBuilder3 = dialogFragment.textField;
                    validations2[1] = inputFieldBuilder3.validationManager;
                    formValidator2.setValidationsArray(validations2);
                }
                return;
            default:
                SingleTextFieldDialogFragment dialogFragment2 = this.fragment;
                ScmAlertDialog.Companion.show2(ScmAlertDialog.companion, dialogFragment2.infoText, dialogFragment2.requireActivity(), ResourceStrings.getString(R.string.Common_Message), false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524280);
                return;
        }
    }
}

/*
 * Runs a set of field validations in one pass and reports the outcome through a listener and an
 * optional Boolean callback. Callers supply FieldValidation entries through setValidations,
 * setValidationsList, validate(List) or setValidationsArray. Each of these replaces the current
 * list and validates at once. validate first clears the errors on every layout. It then checks
 * each field's base rules and, if they all pass, its secondary rules, and reportError puts the
 * first failing rule's message on that field. The listener and the Boolean callback both receive
 * the same verdict.
 */
package password.validation;

import android.content.Context;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import app.validation3.ValidationState;
import picker.FieldValidator;
import validation.ValidationResult;

import app.util.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class FormValidator {
    public final Context context;
    public ValidationListener listener;
    /**
     * Replaced wholesale by each setter below; validate iterates it directly.
     */
    public ArrayList<FieldValidation> validations;
    /** Each validation pass's outcome as one boolean, as the Kotlin switch classes set it
     *  (validator.validationResultListener = { isValid -> ... }); told right after the listener. */
    public kotlin.jvm.functions.Function1<? super Boolean, kotlin.Unit> validationResultListener;

    public interface ValidationListener {
        void onValidationFailed(List<String> errors);

        void onValidationSucceeded(List<String> validated) throws IndexOutOfBoundsException;
    }

    public FormValidator(Context context, SessionManager sessionManager) {
        this.context = context;
        this.validations = new ArrayList<>();
    }

    /** The listener under the name the click switches (app.login.ClickDispatcher2) set: validator.callback = ... */
    public final ValidationListener getCallback() {
        return this.listener;
    }

    public final void setCallback(ValidationListener callback) {
        this.listener = callback;
    }

    public final FormValidator setListener(ValidationListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Acts only when the rule reports isOptional. A selected rule's message is looked up as a
     * string resource from getCount; otherwise a required rule supplies its own text. With a null
     * context the list gets an empty string and the layout's error is set to null. A rule that is
     * neither selected nor required adds no message, so a failed field can leave errors empty.
     */
    public final void reportError(FieldValidation validation, ValidationState rule, ArrayList<String> errors) {
        Context context = this.context;
        if (rule.isOptional()) {
            TextInputLayout layout = validation.layout;
            if (layout != null) {
                layout.setErrorEnabled(true);
            }
            if (rule.isSelected()) {
                String errMsg = context != null ? context.getString(rule.getCount()) : null;
                errors.add(errMsg == null ? "" : errMsg);
                TextInputLayout errorLayout = validation.layout;
                if (errorLayout != null) {
                    errorLayout.setError(errMsg);
                }
            } else if (rule.isRequired()) {
                String errMsg2 = rule.getText();
                errors.add(errMsg2);
                TextInputLayout errorLayout2 = validation.layout;
                if (errorLayout2 != null) {
                    errorLayout2.setError(errMsg2);
                }
            }
        }
    }

    /**
     * Example: three fields, where the first passes, the second fails its first base rule and the
     * third has neither a layout nor textInput. The third is skipped, result goes false, and
     * onValidationFailed receives only the second field's message.
     */
    public final void validate() {
        ArrayList<String> failedErrorMessageList = new ArrayList<>();
        ArrayList<String> newSuccess = new ArrayList<>();
        // isValid becomes true once any field passes, and result becomes false once any field
        // fails. Success needs both, so an empty list, or one where no field has input, reports
        // failure with an empty message list.
        boolean isAllValidated = false;
        boolean isValid = false;
        Iterator<FieldValidation> fieldValidations = this.validations.iterator();
        // Clearing every field first keeps messages from a previous pass off fields that now pass
        // or are skipped.
        while (fieldValidations.hasNext()) {
            FieldValidation validation = fieldValidations.next();
            TextInputLayout layout = validation.layout;
            if (layout != null) {
                layout.setError(null);
            }
            TextInputLayout layout2 = validation.layout;
            if (layout2 != null) {
                layout2.setErrorEnabled(false);
            }
        }
        boolean result = true;
        Iterator<FieldValidation> fieldValidations2 = this.validations.iterator();
        while (fieldValidations2.hasNext()) {
            FieldValidation validation2 = fieldValidations2.next();
            TextInputLayout layout3 = validation2.layout;
            EditText editText = layout3 != null ? layout3.getEditText() : null;
            // Falls back to the plain text input when there is no edit text or it has no text.
            Object text = editText != null ? editText.getText() : null;
            if (text == null) {
                text = validation2.textInput;
            }
            String inputValue = text != null ? text.toString() : null;
            // A field with no input at all counts as neither passed nor failed.
            if (inputValue != null) {
                Iterator<FieldValidator> it = validation2.baseRules.iterator();
                boolean isValidated = true;
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    FieldValidator rule = it.next();
                    // Only the first failing base rule is reported; the rules after it are not run
                    // for this field.
                    if (!rule.isValid(inputValue)) {
                        reportError(validation2, rule, failedErrorMessageList);
                        isValidated = false;
                        break;
                    }
                }
                // Secondary rules run only after all base rules pass; if there are none, the field
                // passes.
                if (isValidated) {
                    Iterator<ValidationResult> it2 = validation2.secondaryRules.iterator();
                    while (true) {
                        if (!it2.hasNext()) {
                            isAllValidated = isValidated;
                            break;
                        }
                        ValidationResult rule2 = it2.next();
                        if (!rule2.validate(inputValue)) {
                            reportError(validation2, rule2, failedErrorMessageList);
                            isAllValidated = false;
                            break;
                        }
                    }
                } else {
                    isAllValidated = isValidated;
                }
                // isAllValidated is reassigned on every path above, so a previous field's value
                // never carries over.
                if (isAllValidated) {
                    newSuccess.add(inputValue);
                    isValid = true;
                } else {
                    result = false;
                }
            }
        }
        // newSuccess holds the passing inputs in field order.
        if (isValid && result) {
            ValidationListener validationListener = this.listener;
            if (validationListener != null) {
                validationListener.onValidationSucceeded(newSuccess);
            }
        } else {
            ValidationListener validationListener2 = this.listener;
            if (validationListener2 != null) {
                validationListener2.onValidationFailed(failedErrorMessageList);
            }
        }
        // Runs after the listener, whether or not a listener is set.
        if (validationResultListener != null) {
            validationResultListener.invoke(isValid && result);
        }
    }

    /**
     * addAll copies the given elements in, so later changes to the caller's list are not seen;
     * validation runs immediately afterwards.
     */
    public final void setValidations(List<FieldValidation> validationList) {
        this.validations.clear();
        this.validations.addAll(validationList);
        validate();
    }

    /** setValidations under the names other screens call (app.clicks2.ClickDispatcher, app.observers.ActionClickListener). */
    public final void setValidationsList(List<FieldValidation> validationList) {
        setValidations(validationList);
    }

    public final void validate(List<FieldValidation> validationList) {
        setValidations(validationList);
    }

    /** A read-only form field (app.attachment.TextInputDelegate): the view and everything in it stop taking input. */
    public final void disableView(android.view.View view) {
        // Children are disabled before the group itself, recursing through nested groups to any
        // depth.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                disableView(group.getChildAt(i));
            }
        }
        view.setEnabled(false);
    }

    /**
     * Varargs form of setValidations; with no arguments the list is emptied and validate reports
     * failure.
     */
    public final void setValidationsArray(FieldValidation... validationList) {
        this.validations.clear();
        Collection<FieldValidation> target = this.validations;
        target.addAll(Arrays.asList(validationList));
        validate();
    }
}

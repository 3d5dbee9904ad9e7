/*
 * Base for forms whose subclasses supply field rules. validate runs those rules through the
 * password.validation FormValidator and returns the outcome, while submit runs an explicit set of
 * rules and only updates hasErrors. Both install a listener that records success or failure before
 * handing the rules to setValidations.
 */
package app.profile;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import password.validation.FieldValidation;
import kotlin.jvm.internal.Ref;

public abstract class FormValidator {
    // Outcome of the most recent validation run: true when it reported errors.
    public boolean hasErrors;

    /**
     * Called again on every validate, so subclasses may return a fresh list each time.
     */
    public abstract List<FieldValidation> getRules();

    /** validate(context) under the name the click switches call (field.isValid(activity)). */
    public final boolean isValid(Context context) {
        return validate(context);
    }

    public final boolean validate(Context context) {
        // A local captured by the anonymous listener must be effectively final, so the result is
        // written into this holder's element instead.
        Ref.BooleanRef validateFlag = new Ref.BooleanRef();
        password.validation.FormValidator validator = new password.validation.FormValidator(context, null);
        validator.listener = new password.validation.FormValidator.ValidationListener() {
                           @Override
                           public void onValidationSucceeded(List<String> values) {
                               hasErrors = false;
                               validateFlag.element = true;
                           }

                           @Override
                           public void onValidationFailed(List<String> errors) {
                               hasErrors = true;
                               validateFlag.element = false;
                           }
                       };
        validator.setValidations(
        getRules());
        // Returns whatever the listener recorded before setValidations returned; if no callback
        // ran by then, the element keeps its default false.
        return validateFlag.element;
    }

    /**
     * Copies the varargs into a list and validates them; the outcome is visible only through
     * hasErrors.
     */
    public final void submit(Context context, FieldValidation... fieldValidations) {
        ArrayList<FieldValidation> value = new ArrayList<>();
        for (FieldValidation validation : fieldValidations) {
            value.add(validation);
        }
        password.validation.FormValidator obj2 = new password.validation.FormValidator(context, null);
        obj2.listener = new password.validation.FormValidator.ValidationListener() {
            @Override
            public void onValidationSucceeded(List<String> values) {
                hasErrors = false;
            }

            @Override
            public void onValidationFailed(List<String> errors) {
                hasErrors = true;
            }
        };
        obj2.setValidations(
        value);
    }
}

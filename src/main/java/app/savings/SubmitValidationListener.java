/*
 * Sets a shared boolean to true when a form passes validation and ignores failures, so the code
 * that owns the BooleanRef can check the result once validation has run.
 */
package app.savings;

import androidx.annotation.NonNull;

import java.util.List;

import password.validation.FormValidator;

public final class SubmitValidationListener implements FormValidator.ValidationListener {

    /**
     * Shared with the constructor's caller. It is only ever set to true here, never reset, so it
     * starts true only if that caller set it so.
     */
    public final kotlin.jvm.internal.Ref.BooleanRef holder;

    public SubmitValidationListener(kotlin.jvm.internal.Ref.BooleanRef state) {
        this.holder = state;
    }

    @Override
    public void onValidationFailed(@NonNull List<String> errors) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(errors, "errors");
    }

    @Override
    public void onValidationSucceeded(@NonNull List<String> values) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(values, "values");
        holder.element = true;
    }

}

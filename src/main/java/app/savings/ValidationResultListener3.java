package app.savings;


import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import password.validation.FormValidator;

/**
 * Sets target.valid only on success. Failure leaves the flag unchanged and ignores the errors, so
 * a flag already true stays true.
 */
public final class ValidationResultListener3 implements FormValidator.ValidationListener {

    public final kotlin.jvm.internal.Ref.BooleanRef target;

    public ValidationResultListener3(kotlin.jvm.internal.Ref.BooleanRef state) {
        target = state;
    }

    @Override
    public void onValidationFailed(List<String> errors) {
        Intrinsics.checkNotNullParameter(errors, "errors");
    }

    @Override
    public void onValidationSucceeded(List<String> values) {
        Intrinsics.checkNotNullParameter(values, "values");
        target.element = true;
    }
}

/*
 * A validation listener that records success by setting the shared BooleanRef to true. A failed
 * validation leaves the flag unchanged, so the caller reads holder after validation runs.
 */
package app.savings;

import java.util.List;

import password.validation.FormValidator;
import kotlin.jvm.internal.Intrinsics;

public final class ProgressFlagCallback implements FormValidator.ValidationListener {

    public final kotlin.jvm.internal.Ref.BooleanRef holder;

    public ProgressFlagCallback(kotlin.jvm.internal.Ref.BooleanRef validationState) {
        this.holder = validationState;
    }

    @Override
    public void onValidationFailed(List<String> list) {
        Intrinsics.checkNotNullParameter((Object) list, (String) "errors");
    }

    @Override
    public void onValidationSucceeded(List<String> list) {
        Intrinsics.checkNotNullParameter((Object) list, (String) "values");
        this.holder.element = true;
    }

}

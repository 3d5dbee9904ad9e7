/*
 * Routes the quiet-hours form's validation result. On success it saves quiet hours through the
 * fragment and ignores the returned values; on failure it does nothing beyond the null check on
 * the error list.
 */
package app.notification2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import password.validation.FormValidator;

public final class ValidationCallback implements FormValidator.ValidationListener {
    public final QuietHoursFragment fragment;

    @Override
    public void onValidationFailed(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "errors");
    }

    public ValidationCallback(QuietHoursFragment quietHoursFragment) {
        this.fragment = quietHoursFragment;
    }

    @Override
    public void onValidationSucceeded(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "values");
        this.fragment.saveQuietHours();
    }
}

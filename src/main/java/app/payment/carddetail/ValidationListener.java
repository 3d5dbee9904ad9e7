/*
 * Receives the outcome of the validator that CardNumberWatcher builds and behaves like
 * AccountValidationListener. Failure does nothing, and success calls fetchRoutingNumber.
 */
package app.payment.carddetail;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import password.validation.FormValidator;

public final class ValidationListener implements FormValidator.ValidationListener {
    public final BankDetailFragment fragment;

    public ValidationListener(BankDetailFragment bankDetailFragment) {
        this.fragment = bankDetailFragment;
    }

    @Override
    public void onValidationFailed(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "errors");
    }

    @Override
    public void onValidationSucceeded(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "values");
        int i = BankDetailFragment.NO_ACTION;
        // The values list is not used.
        this.fragment.fetchRoutingNumber();
    }
}

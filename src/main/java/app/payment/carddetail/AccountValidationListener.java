/*
 * Receives the outcome of the validator that AccountNumberWatcher builds. Only on success does it
 * ask the fragment to fetch routing data.
 */
package app.payment.carddetail;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import password.validation.FormValidator;

public final class AccountValidationListener implements FormValidator.ValidationListener {
    public final BankDetailFragment fragment;

    public AccountValidationListener(BankDetailFragment bankDetailFragment) {
        this.fragment = bankDetailFragment;
    }

    @Override
    public void onValidationFailed(List<String> list) {
        // Errors are ignored, so a failed check starts no lookup.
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

/*
 * Receives the result of the custom range validation set up by FilterClickListener: success
 * applies the filter on the dialog, and failure does nothing here.
 */
package billing.history.filter;

import java.util.List;

import password.validation.FormValidator;

public final class FilterResultCallback implements FormValidator.ValidationListener {
    public final BillingHistoryFilterDialog fragment;

    public FilterResultCallback(BillingHistoryFilterDialog dialog) {
        this.fragment = dialog;
    }

    @Override
    public void onValidationSucceeded(List<String> list) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "values");
        final BillingHistoryFilterDialog dialog = this.fragment;
        int requestCode = BillingHistoryFilterDialog.REQUEST_CODE;
        dialog.applyFilter();
    }

    /**
     * The error list is checked for null and otherwise not used.
     */
    @Override
    public void onValidationFailed(List<String> list) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "errors");
    }
}

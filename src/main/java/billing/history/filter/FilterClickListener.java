/*
 * Handles two clicks of the billing history filter dialog, chosen by mode. Mode 0 applies the
 * filter. Preset options apply at once, while the custom option 5 first sets up a FormValidator
 * over the start and end date fields and leaves applyFilter to FilterResultCallback. Any other
 * mode calls showDatePicker with false.
 */
package billing.history.filter;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.textfield.InputFieldBuilder;

import password.validation.FieldValidation;
import password.validation.FormValidator;

public final class FilterClickListener implements View.OnClickListener {
    public final int mode;
    public final BillingHistoryFilterDialog fragment;

    public FilterClickListener(BillingHistoryFilterDialog dialog, int clickMode) {
        this.mode = clickMode;
        this.fragment = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                final BillingHistoryFilterDialog dialog = this.fragment;
                int requestCode = BillingHistoryFilterDialog.REQUEST_CODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog,"this$0");
                if(dialog.selectedOption == 5) {
                    // A custom date range must pass validation before the filter is applied
                    final FragmentActivity activity = dialog.getActivity();
                    // With no attached activity nothing happens, and the filter is not applied.
                    if(activity != null) {
                        final FormValidator validator = new FormValidator(activity, null);
                        // From this branch, FilterResultCallback is the only path to applyFilter,
                        // and it calls it only on success.
                        validator.listener = new FilterResultCallback(dialog);
                        final FieldValidation[] validations = new FieldValidation[2];
                        final InputFieldBuilder fromDatePicker = dialog.fromDatePicker;
                        // checkNotNull throws NullPointerException if either date picker field has
                        // not been built yet.
                        kotlin.jvm.internal.Intrinsics.checkNotNull(fromDatePicker);
                        validations[0] = fromDatePicker.validationManager;
                        final InputFieldBuilder toDatePicker = dialog.toDatePicker;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(toDatePicker);
                        validations[1] = toDatePicker.validationManager;
                        validator.setValidationsArray(validations);
                    }
                }
                else {
                    dialog.applyFilter();
                }
                return;

            default:
                final BillingHistoryFilterDialog dialog2 = this.fragment;
                int requestCode2 = BillingHistoryFilterDialog.REQUEST_CODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog2,"this$0");
                dialog2.showDatePicker(false);
        }
    }
}

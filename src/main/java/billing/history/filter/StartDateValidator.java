/*
 * Passes only once the filter dialog holds a start date; the rule argument is ignored and the
 * error message goes to FieldValidator.
 */
package billing.history.filter;

import picker.FieldValidator;

public final class StartDateValidator extends FieldValidator {
    public final BillingHistoryFilterDialog fragment;

    public StartDateValidator(BillingHistoryFilterDialog dialog, String errorMessage) {
        super(errorMessage);
        this.fragment = dialog;
    }

    @Override
    public boolean isValid(String rule) {
        return this.fragment.selectedFromDate != null;
    }
}

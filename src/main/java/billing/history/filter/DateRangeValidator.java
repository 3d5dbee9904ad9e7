/*
 * Validates the filter dialog's custom range, failing only when both dates are set and the start
 * falls after the end.
 */
package billing.history.filter;

import java.util.Date;

import picker.FieldValidator;

public final class DateRangeValidator extends FieldValidator {
    public final BillingHistoryFilterDialog fragment;

    public DateRangeValidator(BillingHistoryFilterDialog dialog, String errorMessage) {
        super(errorMessage);
        this.fragment = dialog;
    }

    @Override
    public boolean isValid(String rule) {
        // Starts as true, so a missing date passes here; equal dates also pass because compareTo
        // returns 0. The rule argument is not read.
        boolean z = true;
        final Date selectedFromDate = this.fragment.selectedFromDate;
        if (selectedFromDate != null && this.fragment.selectedToDate != null) {
            kotlin.jvm.internal.Intrinsics.checkNotNull(selectedFromDate);

            final Date selectedToDate = this.fragment.selectedToDate;
            kotlin.jvm.internal.Intrinsics.checkNotNull(selectedToDate);
            if (selectedFromDate.compareTo(selectedToDate) > 0) {
                z = false;
            }
        }
        return z;
    }
}

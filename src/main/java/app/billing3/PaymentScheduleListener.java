/*
 * Applies a billing-history filter chosen in the filter dialog. It stores the filter on
 * BillingHistoryFragment, either clears the date range or formats it into timestamp strings, and
 * then asks the fragment to validate and fetch with those strings.
 */
package app.billing3;

import java.util.Date;

import billing.history.filter.BillingHistoryFilterDialog;
import app.util.DateUtils;

public final class PaymentScheduleListener implements BillingHistoryFilterDialog.FilterListener {
    public final BillingHistoryFragment fragment;

    public PaymentScheduleListener(BillingHistoryFragment billingHistoryFragment) {
        this.fragment = billingHistoryFragment;
    }

    @Override
    public void onFilterApplied(BillingHistoryFilterDialog.FilterData data) {
        BillingHistoryFragment historyFragment = this.fragment;
        historyFragment.filter = data;
        // Option 1 clears both bounds to empty strings. Any other option formats the chosen dates,
        // using the current time for any bound left null.
        if (data.option == 1) {
            historyFragment.fromDate = "";
            historyFragment.toDate = "";
        } else {
            DateUtils dateUtils = DateUtils.INSTANCE;
            Date date = data.fromDate;
            if (date == null) {
                date = new Date();
            }
            historyFragment.fromDate = dateUtils.formatDate(date, "yyyy-MM-dd'T'HH:mm:ss");
            Date date2 = data.toDate;
            if (date2 == null) {
                date2 = new Date();
            }
            historyFragment.toDate = dateUtils.formatDate(date2, "yyyy-MM-dd'T'HH:mm:ss");
        }
        BillingHistoryFragment billingHistoryFragment = this.fragment;
        // Reads the values just written to the fragment, so the fetch always uses this filter's
        // range.
        billingHistoryFragment.validateAndFetch(billingHistoryFragment.fromDate, billingHistoryFragment.toDate);
    }
}

/*
 * Connects UsageFragment's LiveData streams to its chart-building steps, and kind chooses the
 * behaviour. With kind 0 a UsageSummaryData arrives. It becomes the fragment's chartData, the
 * record list is emptied, and monthly ("MO") readings for a one-year range ending at the selected
 * date, or yesterday, are requested from the view model for the fragment's utility type. With any
 * other kind an ArrayList of readings arrives: the loader is hidden, the readings replace
 * usageRecords, and they are aggregated into chartData before the views are refreshed. That second
 * path needs the first to have run, because it requires chartData to be non-null.
 */
package app.pager;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import usage.UsageSummaryData;
import app.usage3.UsageViewModel;
import app.util.DateUtils;

// Observes changes on usage summary records
@SuppressWarnings("rawtypes")
public final class UsageChangeObserver implements Observer {

    /**
     * The value 0 selects the summary branch; every other value selects the record-list branch.
     */
    public final int kind;
    public final UsageFragment owner;

    public UsageChangeObserver(UsageFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        UsageViewModel usageViewModel;
        switch (this.kind) {
            case 0: {
                UsageFragment fragment = this.owner;
                UsageSummaryData summary = (UsageSummaryData) value;
                int paddingMode = UsageFragment.compatPaddingMode;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.chartData = summary;
                // Readings from an earlier request are discarded as soon as a new summary arrives.
                fragment.usageRecords.clear();

                Date toDate = fragment.getUsageFilterData().getFilterSelection().date;
                // With no selected date the range ends yesterday; field 5 is Calendar.DATE.
                if (toDate == null) {
                    final Calendar calendar = Calendar.getInstance();
                    calendar.add(5, -1);
                    toDate = calendar.getTime();
                }

                Calendar fromCal = Calendar.getInstance();
                fromCal.setTime(toDate);
                fromCal.add(Calendar.YEAR, -1);
                // Both calendars move back one year from toDate, and the range uses toCal. A
                // toDate on some day therefore gives a fromDate on the same day one year earlier,
                // and both are written as yyyy-MM-dd.
                Calendar toCal = Calendar.getInstance();
                toCal.setTime(toDate);
                toCal.add(Calendar.YEAR, -1);
                Date fromDate = toCal.getTime();
                DateUtils dateUtils = DateUtils.INSTANCE;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fromDate, "fromDate");
                String fromDateString = dateUtils.formatDate(fromDate, "yyyy-MM-dd");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(toDate, "toDate");
                String toDateString = dateUtils.formatDate(toDate, "yyyy-MM-dd");
                final String unit;
                // Type 1 uses kWh, 2 uses HCF and 3 uses CCF. Type 4 and any unlisted type fall to
                // the default kWh.
                switch (fragment.utilityType) {
                    case 1:
                        unit = "kWh";
                        break;
                    case 2:
                        unit = "HCF";
                        break;
                    case 3:
                        unit = "CCF";
                        break;
                    default:
                        unit = "kWh";
                }

                final String meterUnit = unit;
                // Types 1 to 4 call fetchElectric, fetchWater, fetchGas and fetchGeneration. Any
                // other type requests nothing here.
                switch (fragment.utilityType) {
                    case 1:
                        usageViewModel = fragment.viewModel;
                        if (usageViewModel == null) {
                            // viewModel is set by UsageFragment.initViewModel; reading it before
                            // that throws an uninitialized-property exception.
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }

                        usageViewModel.fetchElectric("all", fromDateString, toDateString, meterUnit, "MO");
                        break;
                    case 2:
                        usageViewModel = fragment.viewModel;
                        if (usageViewModel == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }

                        usageViewModel.fetchWater("all", fromDateString, toDateString, meterUnit, "MO");
                        break;
                    case 3:
                        usageViewModel = fragment.viewModel;
                        if (usageViewModel == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }

                        usageViewModel.fetchGas("all", fromDateString, toDateString, meterUnit, "MO");
                        break;
                    case 4:
                        usageViewModel = fragment.viewModel;
                        if (usageViewModel == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }

                        usageViewModel.fetchGeneration("all", fromDateString, toDateString, meterUnit, "MO");
                        break;
                }
                return;
            }
            default: {
                UsageFragment fragment = this.owner;
                ArrayList records = (ArrayList) value;
                int paddingMode = UsageFragment.compatPaddingMode;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Hides the fragment's progress bar and shows its comparison layout now that
                // readings are in.
                fragment.dismissDialog();
                fragment.usageRecords.clear();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(records, "it");
                // A new ArrayList is built from the delivered list, so later changes to the
                // fragment's list leave the delivered list untouched.
                fragment.usageRecords = new ArrayList(records);

                final UsageSummaryData summary = fragment.chartData;
                // Throws if no summary has been stored since onViewCreated set chartData to null.
                kotlin.jvm.internal.Intrinsics.checkNotNull(summary);
                // Aggregation writes the average, the highest total and the bars into this same
                // summary object, which updateUsageViews then reads through chartData.
                fragment.buildUsageChartData(records, summary);
                fragment.updateUsageViews();
                return;
            }
        }

    }
}

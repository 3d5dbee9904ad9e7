/*
 * Drives UsageOverviewFragment through the gas side of its loading chain, with one observer per
 * LiveData stream and the stream picked by the type given at construction. Any type other than 0–2
 * stores the raw records, groups them and asks the view model for projected gas usage over the
 * month window. Type 1 applies that projection and type 0 applies rates to the items; each then
 * either refreshes the date range and requests weather (filter active) or closes the dialog and
 * draws the chart. Type 2 attaches the received weather days to the usage records, rebuilds the
 * chart labels and starts a background task on the weather list.
 */
package app.usage2;

import android.os.AsyncTask;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import usage.ProjectedUsage;
import usage.UsageData;
import usage.UsageSummaryData;
import usage.WeatherDay;

import app.util.DateUtils;
import app.util.ThumbnailLoadTask;
import app.util.UiUtilsKt;

import app.usage3.UsageViewModel;

import kotlin.text.StringsKt;

public final class UsageListObserver implements Observer {
    /**
     * Fixed for the observer's lifetime and picks the branch of onChanged, so each registered
     * instance must carry the type of the stream it watches.
     */
    public final int type;
    public final UsageOverviewFragment fragment;

    public UsageListObserver(UsageOverviewFragment fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0: {
                UsageOverviewFragment fragment = this.fragment;
                ArrayList records = (ArrayList) obj;
                int mode = UsageOverviewFragment.usageModeNone;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(records, "it");
                fragment.applyRateToItems(records);
                // With the filter active the chart is not drawn here; the date range is refreshed
                // from the summary's records, if present, and weather data is requested instead.
                if (fragment.getUsageFilterData().getFilterSelection().isActive) {
                    UsageSummaryData usageSummary = fragment.usageDataSet;
                    if (usageSummary != null && usageSummary.usageRecords != null) {
                        ArrayList<UsageData> usageRecords = usageSummary.usageRecords;
                        fragment.updateDateRange(usageRecords);
                    }
                    fragment.requestWeatherData();
                    return;
                }
                fragment.dismissDialog();
                fragment.renderUsageChart();
                return;
            }
            case 1: {
                UsageOverviewFragment fragment = this.fragment;
                ProjectedUsage projectedUsage = (ProjectedUsage) obj;
                int mode = UsageOverviewFragment.usageModeNone;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(projectedUsage, "it");
                fragment.applyUsageSummary(projectedUsage);
                if (fragment.getUsageFilterData().getFilterSelection().isActive) {
                    // Unlike type 0, weather is requested only when raw records are already
                    // loaded; with none, nothing further happens and the dialog stays open.
                    if (fragment.rawUsageRecords.size() != 0) {
                        UsageSummaryData usageSummary = fragment.usageDataSet;
                        if (usageSummary != null && usageSummary.usageRecords != null) {
                            ArrayList<UsageData> usageRecords = usageSummary.usageRecords;
                            fragment.updateDateRange(usageRecords);
                        }
                        fragment.requestWeatherData();
                        return;
                    }
                    return;
                }
                fragment.dismissDialog();
                fragment.renderUsageChart();
                return;
            }
            case 2: {
                UsageOverviewFragment fragment = this.fragment;
                ArrayList<WeatherDay> weatherDays = (ArrayList) obj;
                int mode = UsageOverviewFragment.usageModeNone;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Labels are cleared up front, so an empty weather list leaves the chart with no
                // labels at all.
                fragment.chartLabels.clear();
                Intrinsics.checkNotNullExpressionValue(weatherDays, "it");
                for (WeatherDay weatherDay : weatherDays) {
                    UsageSummaryData usageSummary = fragment.usageDataSet;
                    if (usageSummary != null) {
                        ArrayList<UsageData> usageRecords = usageSummary.usageRecords;
                        if (usageRecords != null) {
                            for (UsageData usageData : usageRecords) {
                                // Days with an hourly value must match a record on both time of
                                // day and calendar date, each compared ignoring case; days without
                                // one match on date alone, compared exactly. A record matched by
                                // several days keeps the last one, and a record matched by none
                                // keeps the style it already had.
                                if (!UiUtilsKt.isBlank(weatherDay.hourly)) {
                                    DateUtils dateUtils = DateUtils.INSTANCE;
                                    if (StringsKt.equals(dateUtils.formatDisplayTime(weatherDay.hourly, "hh:mm aa"), dateUtils.formatDisplayTime(usageData.label, "yyyy-MM-dd'T'HH:mm:ss"), true) && StringsKt.equals(weatherDay.date, dateUtils.convertDate(usageData.label, "yyyy-MM-dd'T'HH:mm:ss", "MMMM dd, yyyy", false), true)) {
                                        usageData.style = weatherDay;
                                    }
                                } else if (Intrinsics.areEqual(weatherDay.date, DateUtils.INSTANCE.convertDate(usageData.label, "yyyy-MM-dd'T'HH:mm:ss", "MMMM dd, yyyy", false))) {
                                    usageData.style = weatherDay;
                                }
                            }
                        }
                    }
                }
                if (!weatherDays.isEmpty()) {
                    UsageSummaryData dataSet = fragment.usageDataSet;
                    int size;
                    if (dataSet != null && dataSet.usageRecords != null) {
                        size = dataSet.usageRecords.size();
                    } else {
                        size = 0;
                    }
                    // One label per usage record in record order, null where a record has no
                    // style, so 24 hourly records give 24 labels even if only 3 weather days
                    // arrived.
                    ArrayList labels = new ArrayList<>(size);
                    UsageSummaryData labelSource = fragment.usageDataSet;
                    if (labelSource != null && labelSource.usageRecords != null) {
                        for (UsageData usageData : labelSource.usageRecords) {
                            labels.add(usageData.style);
                        }
                    }
                    fragment.chartLabels.clear();
                    fragment.chartLabels.addAll(labels);
                }
                WeatherListener weatherListener = new WeatherListener(fragment);
                // The weather list goes to a background task on the shared AsyncTask thread pool,
                // and WeatherListener is handed the fragment so the result can be applied to it.
                new ThumbnailLoadTask(weatherDays, weatherListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                return;
            }
            default: {
                UsageOverviewFragment fragment = this.fragment;
                ArrayList records = (ArrayList) obj;
                int mode = UsageOverviewFragment.usageModeNone;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.rawUsageRecords.clear();
                Intrinsics.checkNotNullExpressionValue(records, "it");
                // From here on, the fragment holds this same list instance.
                fragment.rawUsageRecords = records;
                fragment.buildGroupedUsage(records);
                UsageViewModel usageViewModel = fragment.viewModel;
                if (usageViewModel != null) {
                    // The month window fields are read as they stand now; an uninitialized
                    // viewModel throws instead of fetching.
                    usageViewModel.fetchProjectedGas(fragment.monthStartDate, fragment.monthEndDate);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            }
        }
    }
}

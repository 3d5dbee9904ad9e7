/*
 * Handles the electric side of the usage overview's LiveData chain, with one observer per stream
 * and the stream picked by the type given at construction. Type 2 replaces the raw records, groups
 * them and fetches the month's projected electric usage. Type 0 applies a projection and then, for
 * accounts with the demand feature, derives a from/to window from the filter's unit and date and
 * sends a KW demand query for electric or water. Type 1 stores the summary data set, and any other
 * type applies rates to the items. After types 0, 1 and the default, the filter's isSelected and
 * isActive flags choose between requesting net usage, refreshing the date range and requesting
 * weather, or closing the dialog and drawing the chart.
 */
package app.usage2;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.jvm.internal.Intrinsics;

import app.loader.FetchTask;

import logging.ErrorLogger;

import app.model3.AccountInfo;
import app.model3.AppConfig;

import app.util.SessionManager;

import app.util.CommonUtils;
import app.util.DateUtils;

import app.usage.UsageApiClient;

import app.usage3.UsageViewModel;

import api.request.ApiRequest;

import kotlin.text.StringsKt;

import usage.MeterDetails;
import usage.ProjectedUsage;
import usage.UsageData;
import usage.UsageSummaryData;

public final class UsageStateObserver implements Observer {
    /**
     * Fixed at construction and picks the branch of onChanged, so each registered instance must
     * carry the type of the stream it observes.
     */
    public final int type;
    public final UsageOverviewFragment fragment;

    public UsageStateObserver(UsageOverviewFragment usageOverviewFragment, int i) {
        this.type = i;
        this.fragment = usageOverviewFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0: {
                UsageOverviewFragment fragment = this.fragment;
                ProjectedUsage projectedUsage = (ProjectedUsage) obj;
                int mode = UsageOverviewFragment.usageModeNone;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(projectedUsage, "it");
                fragment.applyUsageSummary(projectedUsage);
                CommonUtils.Helper helper = CommonUtils.HELPER;
                // Demand requests are sent only when the Usage.Demand feature is on and the
                // account type code is 2; every other account falls through to the filter-flag
                // branches below.
                if (helper.hasFeature("Usage.Demand") && helper.getAccountTypeCode() == 2) {
                    Date toDate = fragment.getUsageFilterData().getFilterSelection().date;
                    // With no date picked, the window ends yesterday: Calendar field 5 is DATE, so
                    // add(5, -1) steps back one day from now.
                    if (toDate == null) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.add(5, -1);
                        toDate = calendar.getTime();
                    }
                    Calendar yearBack = Calendar.getInstance();
                    yearBack.setTime(toDate);
                    // Field 1 is YEAR; this one-year span stays the window for any unit that none
                    // of the cases below matches.
                    yearBack.add(1, -1);
                    Date fromDate = yearBack.getTime();
                    String frequency = fragment.getUsageFilterData().getFilterSelection().unit;
                    // Each hash case re-checks the exact string, so a unit whose hash collides
                    // breaks out and keeps the one-year window.
                    switch (frequency.hashCode()) {
                        case 66:
                            if (!frequency.equals("B")) {
                                break;
                            } else {
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(toDate);
                                // FetchTask(0) runs on a fresh single-thread executor and
                                // future.get() blocks this observer until it finishes; shutdown
                                // only refuses new work, so the submitted task still runs.
                                FetchTask fetchTask = new FetchTask(0);
                                ExecutorService service = Executors.newSingleThreadExecutor();
                                Future future = service.submit(fetchTask);
                                service.shutdown();
                                Object result;
                                try {
                                    result = future.get();
                                } catch (InterruptedException e) {
                                    ErrorLogger.log(e);
                                    result = null;
                                } catch (ExecutionException e) {
                                    ErrorLogger.log(e);
                                    result = null;
                                }
                                // If the task failed or returned nothing, the span falls back to
                                // 12 months; field 2 is MONTH, so a duration of 12 from the 15th
                                // of a month starts the window on the 15th of that month a year
                                // earlier.
                                AppConfig config = (AppConfig) result;
                                calendar.add(2, -(config != null ? config.getUsageMonthDuration() : 12));
                                fromDate = calendar.getTime();
                                break;
                            }
                        case 68:
                            if (!frequency.equals("D")) {
                                break;
                            } else {
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(toDate);
                                // Day unit: 29 days back from toDate, so a toDate on the 30th
                                // starts the window on the 1st, 30 days counted inclusively.
                                calendar.add(5, -29);
                                fromDate = calendar.getTime();
                                break;
                            }
                        case 72:
                            if (!frequency.equals("H")) {
                                break;
                            } else {
                                Calendar startOfDay = Calendar.getInstance();
                                startOfDay.setTime(toDate);
                                // Hour unit narrows the window to toDate's own day; fields 11 to
                                // 14 are hour of day, minute, second and millisecond, so from
                                // becomes 00:00:00.000 and to becomes 23:59:00.000 of that day.
                                startOfDay.set(11, 0);
                                startOfDay.set(12, 0);
                                startOfDay.set(13, 0);
                                startOfDay.set(14, 0);
                                fromDate = startOfDay.getTime();
                                Calendar endOfDay = Calendar.getInstance();
                                endOfDay.setTime(toDate);
                                endOfDay.set(11, 23);
                                endOfDay.set(12, 59);
                                endOfDay.set(13, 0);
                                endOfDay.set(14, 0);
                                toDate = endOfDay.getTime();
                                break;
                            }
                        case 77:
                            if (!frequency.equals("M")) {
                                break;
                            } else {
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(toDate);
                                // Month unit takes the same configured month span as B, with the
                                // same 12-month fallback when the task gives no config.
                                FetchTask fetchTask = new FetchTask(0);
                                ExecutorService service = Executors.newSingleThreadExecutor();
                                Future future = service.submit(fetchTask);
                                service.shutdown();
                                Object result;
                                try {
                                    result = future.get();
                                } catch (InterruptedException e) {
                                    ErrorLogger.log(e);
                                    result = null;
                                } catch (ExecutionException e) {
                                    ErrorLogger.log(e);
                                    result = null;
                                }
                                AppConfig config = (AppConfig) result;
                                calendar.add(2, -(config != null ? config.getUsageMonthDuration() : 12));
                                fromDate = calendar.getTime();
                                break;
                            }
                        case 83:
                            if (!frequency.equals("S")) {
                                break;
                            } else {
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(toDate);
                                // S unit goes back one year, which matches the fallback window.
                                calendar.add(1, -1);
                                fromDate = calendar.getTime();
                                break;
                            }
                        case 2460:
                            if (!frequency.equals("MI")) {
                                break;
                            } else {
                                // MI gets the same start and end of the chosen day as H.
                                Calendar startOfDay = Calendar.getInstance();
                                startOfDay.setTime(toDate);
                                startOfDay.set(11, 0);
                                startOfDay.set(12, 0);
                                startOfDay.set(13, 0);
                                startOfDay.set(14, 0);
                                fromDate = startOfDay.getTime();
                                Calendar endOfDay = Calendar.getInstance();
                                endOfDay.setTime(toDate);
                                endOfDay.set(11, 23);
                                endOfDay.set(12, 59);
                                endOfDay.set(13, 0);
                                endOfDay.set(14, 0);
                                toDate = endOfDay.getTime();
                                break;
                            }
                    }
                    String from;
                    String to;
                    // Only H and MI carry a time of day, so they are sent as yyyy-MM-dd HH:mm:ss;
                    // every other unit, matched or not, is sent as a plain yyyy-MM-dd date.
                    if (!Intrinsics.areEqual(fragment.getUsageFilterData().getFilterSelection().unit, "H") && !Intrinsics.areEqual(fragment.getUsageFilterData().getFilterSelection().unit, "MI")) {
                        DateUtils dateUtils = DateUtils.INSTANCE;
                        Intrinsics.checkNotNullExpressionValue(fromDate, "fromDate");
                        from = dateUtils.formatDate(fromDate, "yyyy-MM-dd");
                        Intrinsics.checkNotNullExpressionValue(toDate, "toDate");
                        to = dateUtils.formatDate(toDate, "yyyy-MM-dd");
                    } else {
                        DateUtils dateUtils = DateUtils.INSTANCE;
                        Intrinsics.checkNotNullExpressionValue(fromDate, "fromDate");
                        from = dateUtils.formatDate(fromDate, "yyyy-MM-dd HH:mm:ss");
                        Intrinsics.checkNotNullExpressionValue(toDate, "toDate");
                        to = dateUtils.formatDate(toDate, "yyyy-MM-dd HH:mm:ss");
                    }
                    // Progress is dismissed before any request is built, even when the graph type
                    // matches neither branch and nothing is sent.
                    fragment.dismissProgress();
                    // The Periodicity parameter is the fragment's code for the filter unit, not
                    // the raw unit letter.
                    String periodicity = fragment.toDateFormatCode(fragment.getUsageFilterData().getFilterSelection().unit);
                    int graphType = fragment.graphType;
                    // Graph type 1 sends the electric demand request and 2 the water one; any
                    // other graph type sends nothing.
                    if (graphType != 1) {
                        if (graphType == 2) {
                            UsageViewModel usageViewModel = fragment.viewModel;
                            if (usageViewModel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                            MeterDetails meterDetails = fragment.selectedMeter;
                            String meterNumber;
                            // A missing meter becomes an empty string, which is still sent as
                            // MeterNumber; only a meter named All, in any letter case, leaves the
                            // parameter out.
                            if (meterDetails == null || (meterNumber = meterDetails.meterNumber) == null) {
                                meterNumber = "";
                            }
                            UsageApiClient apiClient = usageViewModel.getClient();
                            Objects.requireNonNull(apiClient);
                            HashMap map = new HashMap<>();
                            AccountInfo account = SessionManager.getCurrentAccount();
                            String accountNumber;
                            // Without a current account, AccountNumber and later UserType are sent
                            // as empty strings rather than left out.
                            if (account == null || (accountNumber = account.getAccountNumber()) == null) {
                                accountNumber = "";
                            }
                            map.put("AccountNumber", accountNumber);
                            if (!StringsKt.equals(meterNumber, "All", true)) {
                                map.put("MeterNumber", meterNumber);
                            }
                            map.put("From", from);
                            map.put("To", to);
                            map.put("Uom", "KW");
                            map.put("Periodicity", periodicity);
                            AccountInfo currentAccount = SessionManager.getCurrentAccount();
                            String userType;
                            if (currentAccount == null || (userType = currentAccount.getCustomerTypeDesc()) == null) {
                                userType = "";
                            }
                            map.put("UserType", userType);
                            // Tagged GET_DEMAND_WATER, so the client's response handling can tell
                            // this water query from the electric one below, which is built from
                            // the same parameters.
                            ApiRequest.requestWithDefaults(apiClient, "https://usage-api.example/UsageAPI/api/V1/Water",
                                    "GET_DEMAND_WATER", map, false, false, 0, null, false, 248, null);
                        }
                    } else {
                        UsageViewModel usageViewModel = fragment.viewModel;
                        if (usageViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        MeterDetails meterDetails = fragment.selectedMeter;
                        String meterNumber;
                        if (meterDetails == null || (meterNumber = meterDetails.meterNumber) == null) {
                            meterNumber = "";
                        }
                        UsageApiClient apiClient = usageViewModel.getClient();
                        Objects.requireNonNull(apiClient);
                        HashMap map = new HashMap<>();
                        AccountInfo account = SessionManager.getCurrentAccount();
                        String accountNumber;
                        if (account == null || (accountNumber = account.getAccountNumber()) == null) {
                            accountNumber = "";
                        }
                        map.put("AccountNumber", accountNumber);
                        if (!StringsKt.equals(meterNumber, "All", true)) {
                            map.put("MeterNumber", meterNumber);
                        }
                        map.put("From", from);
                        map.put("To", to);
                        map.put("Uom", "KW");
                        map.put("Periodicity", periodicity);
                        AccountInfo currentAccount = SessionManager.getCurrentAccount();
                        String userType;
                        if (currentAccount == null || (userType = currentAccount.getCustomerTypeDesc()) == null) {
                            userType = "";
                        }
                        map.put("UserType", userType);
                        // Same parameter set as the water branch, sent under the
                        // GET_DEMAND_ELECTRIC tag.
                        ApiRequest.requestWithDefaults(apiClient, "https://usage-api.example/Service/Electric", "GET_DEMAND_ELECTRIC", map,
                                false, false, 0, null, false, 248, null);
                    }
                    return;
                } else if (fragment.getUsageFilterData().getFilterSelection().isSelected && fragment.getUsageFilterData().getFilterSelection().isActive) {
                    fragment.requestNetUsage();
                    return;
                } else if (fragment.getUsageFilterData().getFilterSelection().isActive && !fragment.getUsageFilterData().getFilterSelection().isSelected) {
                    // Active only: weather follows just when raw records exist, after the date
                    // range is refreshed from the summary's records; with no records nothing
                    // happens and the dialog stays open.
                    if (fragment.rawUsageRecords.size() != 0) {
                        UsageSummaryData usageSummary = fragment.usageDataSet;
                        if (!(usageSummary == null || usageSummary.usageRecords == null)) {
                            ArrayList<UsageData> usageRecords = usageSummary.usageRecords;
                            fragment.updateDateRange(usageRecords);
                        }
                        fragment.requestWeatherData();
                        return;
                    }
                    return;
                } else if (fragment.getUsageFilterData().getFilterSelection().isSelected && !fragment.getUsageFilterData().getFilterSelection().isActive) {
                    // Selected only: net usage waits for raw records, and unlike the same case in
                    // the default branch the date range is not refreshed first.
                    if (fragment.rawUsageRecords.size() != 0) {
                        fragment.requestNetUsage();
                        return;
                    }
                    return;
                } else {
                    // Neither flag set: the chart is drawn from what the fragment already holds.
                    fragment.dismissDialog();
                    fragment.renderUsageChart();
                    return;
                }
            }
            case 1: {
                UsageOverviewFragment fragment = this.fragment;
                UsageSummaryData usageSummary = (UsageSummaryData) obj;
                int mode = UsageOverviewFragment.usageModeNone;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The summary replaces the fragment's data set, and its decimal places are copied
                // into the filter data, where the other steps read it.
                fragment.usageDataSet = usageSummary;
                fragment.getUsageFilterData().upToDecimalPlaces = usageSummary.upToDecimalPlaces;
                // Only isActive is tested here, so a filter that is selected but inactive draws
                // the chart directly instead of requesting net usage.
                if (fragment.getUsageFilterData().getFilterSelection().isActive) {
                    fragment.requestWeatherData();
                    return;
                }
                fragment.dismissDialog();
                fragment.renderUsageChart();
                return;
            }
            case 2: {
                UsageOverviewFragment fragment = this.fragment;
                ArrayList records = (ArrayList) obj;
                int mode = UsageOverviewFragment.usageModeNone;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The old list is cleared only when a different list arrives; clearing the same
                // instance would wipe the records just delivered.
                if (fragment.rawUsageRecords != records) {
                    fragment.rawUsageRecords.clear();
                }
                Intrinsics.checkNotNullExpressionValue(records, "it");
                fragment.rawUsageRecords = records;
                fragment.buildGroupedUsage(records);
                UsageViewModel usageViewModel = fragment.viewModel;
                if (usageViewModel != null) {
                    // The projected electric usage is fetched for the fragment's current month
                    // window; an uninitialized viewModel throws instead.
                    usageViewModel.fetchProjectedElectric(fragment.monthStartDate, fragment.monthEndDate);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            }
            default: {
                UsageOverviewFragment fragment = this.fragment;
                ArrayList records = (ArrayList) obj;
                int mode = UsageOverviewFragment.usageModeNone;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(records, "it");
                // Rates are applied to the delivered items first, and the filter flags then decide
                // the next step.
                fragment.applyRateToItems(records);
                if (fragment.getUsageFilterData().getFilterSelection().isSelected && fragment.getUsageFilterData().getFilterSelection().isActive) {
                    fragment.requestNetUsage();
                } else if (fragment.getUsageFilterData().getFilterSelection().isActive && !fragment.getUsageFilterData().getFilterSelection().isSelected) {
                    if (fragment.rawUsageRecords.size() != 0) {
                        UsageSummaryData usageSummary = fragment.usageDataSet;
                        if (usageSummary != null) {
                            ArrayList<UsageData> usageRecords = usageSummary.usageRecords;
                            if (usageRecords != null) {
                                fragment.updateDateRange(usageRecords);
                            }
                        }
                        fragment.requestWeatherData();
                    }
                } else if (fragment.getUsageFilterData().getFilterSelection().isSelected && !fragment.getUsageFilterData().getFilterSelection().isActive) {
                    // Selected only: with raw records present, the date range is refreshed before
                    // net usage is requested.
                    if (fragment.rawUsageRecords.size() != 0) {
                        UsageSummaryData usageSummary = fragment.usageDataSet;
                        if (usageSummary != null) {
                            ArrayList<UsageData> usageRecords = usageSummary.usageRecords;
                            if (usageRecords != null) {
                                fragment.updateDateRange(usageRecords);
                            }
                        }
                        fragment.requestNetUsage();
                    }
                } else {
                    fragment.dismissDialog();
                    fragment.renderUsageChart();
                }
                return;
            }
        }
    }
}

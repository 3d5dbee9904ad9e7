/*
 * Reacts to lifecycle Observer updates for the usage overview screen, with kind choosing the
 * payload type and the handling. Kind 0 merges meter readings into the current usage records. Kind
 * 1 acts on a transaction result, and for a GET_USAGE result it works out the date window and
 * units and starts the next utility-specific fetch. Kind 2 installs the meter list and starts
 * loading, and any other kind groups a usage list. Every branch works on the fields of the one
 * owner fragment and ends by rendering its chart, by updating the range and requesting weather
 * data, or by showing the result's status to the user.
 */
package app.usage2;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.pelnelio.ugi.R;

import app.config.AppConfig;
import app.filter.UsageFilterBottomSheet;
import app.loader.FetchTask;
import app.loader.UserQueryTask;
import app.model3.FeatureStatus;
import app.network.TransactionResponse;
import usage.MeterDetails;
import usage.MeterReadingData;
import usage.UsageData;
import usage.UsageSummaryData;
import app.usage3.UsageViewModel;
import app.userdata.UserProfile;
import app.util.DateUtils;
import app.util.ScmAlertDialog;
import app.util.SessionManager;
import app.util.SnackbarHelper;
import app.util.UiUtilsKt;
import kotlin.jvm.internal.Intrinsics;
import logging.ErrorLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class UsageObserver implements Observer {
    /**
     * Chooses the onChanged branch and so the runtime type obj is cast to: 0 an ArrayList of
     * MeterReadingData, 1 a TransactionResponse, 2 an ArrayList of MeterDetails, anything else an
     * ArrayList of UsageData.
     */
    public final int kind;
    /**
     * Fragment read and changed by every branch; onChanged never checks it for null.
     */
    public final UsageOverviewFragment owner;

    public UsageObserver(UsageOverviewFragment meterReadingBottomFragment, int i) {
        this.kind = i;
        this.owner = meterReadingBottomFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                UsageOverviewFragment fragment = this.owner;
                ArrayList<MeterReadingData> readings = (ArrayList) obj;
                int mode = UsageOverviewFragment.usageModeNone;
                // An empty reading list merges nothing, but the range or render step below still
                // runs.
                if (readings.size() != 0) {
                    UsageSummaryData usageSummary = fragment.usageDataSet;
                    if (usageSummary != null) {
                        ArrayList<UsageData> records = usageSummary.usageRecords;
                        if (records != null) {
                            // Every usage record is compared with every reading, so a record
                            // matched by several readings keeps the value from the last of them in
                            // list order. Unit "M" matches the record label against readingFrom,
                            // and other units match against readDate. Filter code "D" takes
                            // amount, and other codes take generation.
                            for (UsageData usageData : records) {
                                for (MeterReadingData meterReadingData : readings) {
                                    if (Intrinsics.areEqual(fragment.getUsageFilterData().getFilterSelection().unit, "M")) {
                                        if (Intrinsics.areEqual(usageData.label, meterReadingData.readingFrom) && Intrinsics.areEqual(fragment.getUsageFilterData().getFilterSelection().code, "D")) {
                                            usageData.actualValue = UiUtilsKt.parseDoubleOrDefault(meterReadingData.amount, 0.0d, 1);
                                        } else if (Intrinsics.areEqual(usageData.label, meterReadingData.readingFrom)) {
                                            usageData.actualValue = UiUtilsKt.parseDoubleOrDefault(meterReadingData.generation, 0.0d, 1);
                                        }
                                    } else if (Intrinsics.areEqual(usageData.label, meterReadingData.readDate) && Intrinsics.areEqual(fragment.getUsageFilterData().getFilterSelection().code, "D")) {
                                        usageData.actualValue = UiUtilsKt.parseDoubleOrDefault(meterReadingData.amount, 0.0d, 1);
                                    } else if (Intrinsics.areEqual(usageData.label, meterReadingData.readDate)) {
                                        usageData.actualValue = UiUtilsKt.parseDoubleOrDefault(meterReadingData.generation, 0.0d, 1);
                                    }
                                }
                            }
                        }
                    }
                }
                // With a range enabled the chart is not drawn here. If rawUsageRecords is empty,
                // nothing further runs and this branch leaves the dialog as it is.
                if (fragment.getUsageFilterData().getFilterSelection().rangeEnabled) {
                    if (fragment.rawUsageRecords.size() != 0) {
                        UsageSummaryData usageSummary = fragment.usageDataSet;
                        if (usageSummary != null) {
                            ArrayList<UsageData> records = usageSummary.usageRecords;
                            if (records != null) {
                                fragment.updateDateRange(records);
                            }
                        }
                        fragment.requestWeatherData();
                    }
                } else {
                    fragment.dismissDialog();
                    fragment.renderUsageChart();
                }
                return;
            }
            case 1: {
                UsageOverviewFragment fragment = this.owner;
                TransactionResponse it = (TransactionResponse) obj;
                int mode = UsageOverviewFragment.usageModeNone;
                // The dialog is dismissed for every transaction result before its title is
                // examined.
                fragment.dismissDialog();
                // GET_NET_USAGE and GET_GENERATION results skip all title handling and go straight
                // to the range step at the end.
                if (!Intrinsics.areEqual(it.title, "GET_NET_USAGE") && !Intrinsics.areEqual(it.title, "GET_GENERATION")) {
                    if (Intrinsics.areEqual(it.title, "GET_WEATHER_DATA")) {
                        fragment.renderUsageChart();
                    } else if (Intrinsics.areEqual(it.title, "GET_USAGE")) {
                        // Graph types 1, 2 and 3 differ only in the feature name checked
                        // ("Power.Rate", "Water.Rate", "Gas.Rate") and the profile flag. Rates are
                        // requested when the feature is listed and either there is no profile or
                        // that flag is false.
                        int graphType = fragment.graphType;
                        if (graphType == 1) {
                            // Feature names are loaded once, on a background executor
                            if (AppConfig.featureNames.size() <= 0) {
                                UserQueryTask task = UserQueryTask.HIDE_SHOW_INSTANCE;
                                Object result = new ArrayList<>();
                                ExecutorService service = Executors.newSingleThreadExecutor();
                                // get() blocks the calling thread until the task ends. Calling
                                // shutdown() right after submit still lets that one task finish
                                // and then releases the thread. On either exception result stays
                                // the empty list, nothing is added, and the next GET_USAGE result
                                // tries again because featureNames is still empty.
                                Future future = service.submit(task);
                                service.shutdown();
                                try {
                                    result = future.get();
                                } catch (InterruptedException e) {
                                    ErrorLogger.log(e);
                                } catch (ExecutionException e) {
                                    ErrorLogger.log(e);
                                }
                                // Each element is cast to FeatureStatus, so the task's list must
                                // hold only that type.
                                ArrayList features = (ArrayList) result;
                                int size = features.size();
                                for (int index = 0; index < size; index++) {
                                    AppConfig.featureNames.add(((FeatureStatus) features.get(index)).getFeatureName());
                                }
                            }
                            if (AppConfig.featureNames.contains("Power.Rate")) {
                                UserProfile userProfile = SessionManager.getUserProfile();
                                if (!(userProfile != null && userProfile.powerRateAllowed)) {
                                    fragment.requestUsageRates();
                                }
                            }
                        } else if (graphType == 2) {
                            // Same one-time load as for graph type 1. Whichever branch runs first
                            // fills the shared AppConfig.featureNames for the other two.
                            if (AppConfig.featureNames.size() <= 0) {
                                UserQueryTask task = UserQueryTask.HIDE_SHOW_INSTANCE;
                                Object result = new ArrayList<>();
                                ExecutorService service = Executors.newSingleThreadExecutor();
                                Future future = service.submit(task);
                                service.shutdown();
                                try {
                                    result = future.get();
                                } catch (InterruptedException e) {
                                    ErrorLogger.log(e);
                                } catch (ExecutionException e) {
                                    ErrorLogger.log(e);
                                }
                                ArrayList features = (ArrayList) result;
                                int size = features.size();
                                for (int index = 0; index < size; index++) {
                                    AppConfig.featureNames.add(((FeatureStatus) features.get(index)).getFeatureName());
                                }
                            }
                            if (AppConfig.featureNames.contains("Water.Rate")) {
                                UserProfile userProfile = SessionManager.getUserProfile();
                                if (!(userProfile != null && userProfile.waterRateAllowed)) {
                                    fragment.requestUsageRates();
                                }
                            }
                        } else if (graphType == 3) {
                            if (AppConfig.featureNames.size() <= 0) {
                                UserQueryTask task = UserQueryTask.HIDE_SHOW_INSTANCE;
                                Object result = new ArrayList<>();
                                ExecutorService service = Executors.newSingleThreadExecutor();
                                Future future = service.submit(task);
                                service.shutdown();
                                try {
                                    result = future.get();
                                } catch (InterruptedException e) {
                                    ErrorLogger.log(e);
                                } catch (ExecutionException e) {
                                    ErrorLogger.log(e);
                                }
                                ArrayList features = (ArrayList) result;
                                int size = features.size();
                                for (int index = 0; index < size; index++) {
                                    AppConfig.featureNames.add(((FeatureStatus) features.get(index)).getFeatureName());
                                }
                            }
                            if (AppConfig.featureNames.contains("Gas.Rate")) {
                                UserProfile userProfile = SessionManager.getUserProfile();
                                if (!(userProfile != null && userProfile.gasRateAllowed)) {
                                    fragment.requestUsageRates();
                                }
                            }
                        }
                        // A visible filter sheet gets dismiss() called on it before the new query is
                        // built.
                        Fragment filterFragment = UsageFilterBottomSheet.instance;
                        if (filterFragment != null && filterFragment.isVisible()) {
                            DialogFragment usageFilterBottomSheet = UsageFilterBottomSheet.instance;
                            if (usageFilterBottomSheet != null) {
                                usageFilterBottomSheet.dismiss();
                            }
                        }
                        // With no date in the filter, the end defaults to yesterday (Calendar
                        // field 5 is DATE).
                        Date endDate = fragment.getUsageFilterData().getFilterSelection().date;
                        if (endDate == null) {
                            Calendar instance2 = Calendar.getInstance();
                            instance2.add(5, -1);
                            endDate = instance2.getTime();
                        }
                        MeterDetails meterDetails = fragment.selectedMeter;
                        // Only a selected meter whose amiMeter flag passes isTrue keeps its end
                        // date unchanged here.
                        if (!UiUtilsKt.isTrue(meterDetails != null ? Boolean.valueOf(meterDetails.amiMeter) : null)) {
                            // Non-AMI meters end at the last day of the previous month
                            Date now = new Date();
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMM", Locale.getDefault());
                            // Comparing yyyyMM strings tests for the same year and month. For
                            // example, day 15 of the current month is set to day 1 and moved back
                            // one day, which gives the last day of the previous month. An end date
                            // in an earlier month is left alone.
                            if (Intrinsics.areEqual(simpleDateFormat.format(endDate), simpleDateFormat.format(now))) {
                                Calendar instance3 = Calendar.getInstance();
                                instance3.setTime(endDate);
                                instance3.set(5, 1);
                                instance3.add(5, -1);
                                endDate = instance3.getTime();
                            }
                        }
                        // The start defaults to one year before the end (field 1 is YEAR). The "S"
                        // case and unknown units keep this value.
                        Calendar instance4 = Calendar.getInstance();
                        instance4.setTime(endDate);
                        instance4.add(1, -1);
                        Date time = instance4.getTime();
                        String periodType = fragment.getUsageFilterData().getFilterSelection().unit;
                        // A switch on a null String throws NullPointerException, so unit must be
                        // set. Only M/B, H/MI and D store rangeStart and rangeEnd. S and unknown
                        // units leave the fragment's previous values in place.
                        switch (periodType) {
                            case "M":
                            case "B": {
                                Calendar instance5 = Calendar.getInstance();
                                instance5.setTime(endDate);
                                // FetchTask(0) is run and awaited the same blocking way, and its
                                // result is cast to app.model3.AppConfig. On an exception or a
                                // null result the window falls back to 12 months. For example, a
                                // getUsageMonthDuration of 24 puts the start two years (field 2 is
                                // MONTH) before the end.
                                FetchTask task = new FetchTask(0);
                                ExecutorService service = Executors.newSingleThreadExecutor();
                                Future future = service.submit(task);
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
                                app.model3.AppConfig userSettings = (app.model3.AppConfig) result;
                                instance5.add(2, -(userSettings != null ? userSettings.getUsageMonthDuration() : 12));
                                time = instance5.getTime();
                                fragment.rangeStart = time;
                                fragment.rangeEnd = endDate;
                                break;
                            }
                            case "S": {
                                Calendar instance8 = Calendar.getInstance();
                                instance8.setTime(endDate);
                                instance8.add(1, -1);
                                time = instance8.getTime();
                                break;
                            }
                            case "H":
                            case "MI": {
                                Calendar instance5 = Calendar.getInstance();
                                instance5.setTime(endDate);
                                // Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND.
                                // The window therefore runs from 00:00:00.000 to 23:59:00.000 on
                                // the end date's day, so the seconds of the last minute fall
                                // outside it.
                                instance5.set(11, 0);
                                instance5.set(12, 0);
                                instance5.set(13, 0);
                                instance5.set(14, 0);
                                time = instance5.getTime();
                                Calendar instance6 = Calendar.getInstance();
                                instance6.setTime(endDate);
                                instance6.set(11, 23);
                                instance6.set(12, 59);
                                instance6.set(13, 0);
                                instance6.set(14, 0);
                                endDate = instance6.getTime();
                                fragment.rangeStart = time;
                                fragment.rangeEnd = endDate;
                                break;
                            }
                            case "D": {
                                Calendar instance7 = Calendar.getInstance();
                                instance7.setTime(endDate);
                                // Going back 29 days gives a 30-day window when both end days are
                                // counted.
                                instance7.add(5, -29);
                                time = instance7.getTime();
                                fragment.rangeStart = time;
                                fragment.rangeEnd = endDate;
                                break;
                            }
                            default:
                                break;
                        }
                        fragment.dismissProgress();
                        String str;
                        String str2;
                        // Hourly and minute units send the full timestamp because the window
                        // covers only part of one day. Other units send dates only.
                        if (!Intrinsics.areEqual(fragment.getUsageFilterData().getFilterSelection().unit, "H") && !Intrinsics.areEqual(fragment.getUsageFilterData().getFilterSelection().unit, "MI")) {
                            DateUtils instance9 = DateUtils.INSTANCE;
                            str = instance9.formatDate(time, "yyyy-MM-dd");
                            str2 = instance9.formatDate(endDate, "yyyy-MM-dd");
                        } else {
                            DateUtils instance10 = DateUtils.INSTANCE;
                            str = instance10.formatDate(time, "yyyy-MM-dd HH:mm:ss");
                            str2 = instance10.formatDate(endDate, "yyyy-MM-dd HH:mm:ss");
                        }
                        String str5 = fragment.toDateFormatCode(fragment.getUsageFilterData().getFilterSelection().unit);
                        String unitType = fragment.getUsageFilterData().getFilterSelection().code;
                        String str4;
                        // Maps the filter code to the unit label passed to the fetch: C gives CCF,
                        // G and W give HCF, and D depends on graph type (2 gives HCF, 3 gives CCF,
                        // anything else kWh). Every other code gives kWh. A null code throws here,
                        // as with unit.
                        switch (unitType) {
                            case "C":
                                str4 = "CCF";
                                break;
                            case "D": {
                                int i = fragment.graphType;
                                if (i == 2) {
                                    str4 = "HCF";
                                } else if (i == 3) {
                                    str4 = "CCF";
                                } else {
                                    str4 = "kWh";
                                }
                                break;
                            }
                            case "G":
                            case "W":
                                str4 = "HCF";
                                break;
                            default:
                                str4 = "kWh";
                                break;
                        }

                        // Graph types 1 to 4 call fetchElectric, fetchWater, fetchGas and
                        // fetchGeneration with the same five arguments. An empty meter number is
                        // passed when there is no selected meter or it has no number. Any other
                        // graph type fetches nothing but still renders below.
                        int i2 = fragment.graphType;
                        if (i2 == 1) {
                            UsageViewModel usageViewModel = fragment.viewModel;
                            if (usageViewModel != null) {
                                MeterDetails meterDetails2 = fragment.selectedMeter;
                                String meterNumber;
                                if (meterDetails2 == null || (meterNumber = meterDetails2.meterNumber) == null) {
                                    meterNumber = "";
                                }
                                usageViewModel.fetchElectric(meterNumber, str, str2, str4, str5);
                            } else {
                                // A null viewModel throws here, so viewModel must be assigned
                                // before any GET_USAGE result arrives.
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                        } else if (i2 == 2) {
                            UsageViewModel usageViewModel2 = fragment.viewModel;
                            if (usageViewModel2 != null) {
                                MeterDetails meterDetails3 = fragment.selectedMeter;
                                String meterNumber;
                                if (meterDetails3 == null || (meterNumber = meterDetails3.meterNumber) == null) {
                                    meterNumber = "";
                                }
                                usageViewModel2.fetchWater(meterNumber, str, str2, str4, str5);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                        } else if (i2 == 3) {
                            UsageViewModel usageViewModel3 = fragment.viewModel;
                            if (usageViewModel3 != null) {
                                MeterDetails meterDetails4 = fragment.selectedMeter;
                                String meterNumber;
                                if (meterDetails4 == null || (meterNumber = meterDetails4.meterNumber) == null) {
                                    meterNumber = "";
                                }
                                usageViewModel3.fetchGas(meterNumber, str, str2, str4, str5);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                        } else if (i2 == 4) {
                            UsageViewModel usageViewModel4 = fragment.viewModel;
                            if (usageViewModel4 != null) {
                                MeterDetails meterDetails5 = fragment.selectedMeter;
                                String meterNumber;
                                if (meterDetails5 == null || (meterNumber = meterDetails5.meterNumber) == null) {
                                    meterNumber = "";
                                }
                                usageViewModel4.fetchGeneration(meterNumber, str, str2, str4, str5);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                        }
                        // The chart is drawn right after the fetch starts, using whatever data the
                        // fragment holds at that moment.
                        fragment.renderUsageChart();
                    } else {
                        // For the remaining titles, GET_USAGE_RATES skips rendering and goes to
                        // the status check. Electric, water and gas results render and then reach
                        // the check too. Demand and projected results render and return without
                        // it. Any other title reaches the check without rendering.
                        if (!Intrinsics.areEqual(it.title, "GET_USAGE_RATES")) {
                            if (!Intrinsics.areEqual(it.title, "GET_ELECTRIC") && !Intrinsics.areEqual(it.title, "GET_WATER")
                                    && !Intrinsics.areEqual(it.title, "GET_GAS") && !Intrinsics.areEqual(it.title, "GET_NET_USAGE")) {
                                if (Intrinsics.areEqual(it.title, "GET_DEMAND_ELECTRIC") || Intrinsics.areEqual(it.title, "GET_DEMAND_WATER")) {
                                    fragment.renderUsageChart();
                                    return;
                                }
                                // Non-short-circuit | evaluates all three comparisons, but the
                                // result is the same as with ||.
                                if (Intrinsics.areEqual(it.title, "GET_PROJECTED_ELECTRIC") | Intrinsics.areEqual(it.title, "GET_PROJECTED_WATER")
                                        | Intrinsics.areEqual(it.title, "GET_PROJECTED_GAS")) {
                                    fragment.renderUsageChart();
                                    return;
                                }
                            } else {
                                fragment.renderUsageChart();
                            }
                        }
                        int statusCode = it.code;
                        // 102 and 103 show a snackbar with the message and a Retry action
                        // (RetryClick with 1). 105 goes through handleTokenExpired with a
                        // ChartRedirect, and 401 shows the session-expired dialog. Any other code
                        // shows the message in an alert, except for GET_USAGE_RATES results, which
                        // show nothing.
                        if (statusCode == 102 || statusCode == 103) {
                            FragmentActivity activity = fragment.getActivity();
                            if (activity != null) {
                                SnackbarHelper.Companion.show$default(SnackbarHelper.Companion, activity, it.message, -2, fragment.getMlString(R.string.ML_Retry), new RetryClick(fragment, 1), null, null, 0, 224);
                            }
                        } else if (statusCode != 105) {
                            if (statusCode != 401) {
                                if (!Intrinsics.areEqual(it.title, "GET_USAGE_RATES")) {
                                    FragmentActivity activity2 = fragment.getActivity();
                                    if (activity2 != null) {
                                        ScmAlertDialog.Companion.show2$default(ScmAlertDialog.Companion, it.message, activity2, null, false, null, null, null,
                                                null, null, null, null, null, false, 0, 0, 0, 0, 0, false,
                                                524284);
                                    }
                                }
                            } else {
                                // requireActivity throws IllegalStateException when the fragment
                                // is detached, unlike the getActivity null checks in the other
                                // branches.
                                FragmentActivity requireActivity = fragment.requireActivity();
                                ScmAlertDialog.showSessionExpired(requireActivity);
                            }
                        } else {
                            fragment.handleTokenExpired(new ChartRedirect(fragment));
                        }
                    }
                } else if (fragment.getUsageFilterData().getFilterSelection().rangeEnabled) {
                    // A missing usageDataSet or record list counts as zero records and does
                    // nothing. Otherwise the range is updated and weather data requested. Without
                    // a range enabled these results do nothing further.
                    Integer recordCount = null;
                    UsageSummaryData usageSummary = fragment.usageDataSet;
                    if (usageSummary != null) {
                        ArrayList<UsageData> records = usageSummary.usageRecords;
                        if (records != null) {
                            recordCount = records.size();
                        }
                    }
                    if ((recordCount != null ? recordCount.intValue() : 0) != 0) {
                        UsageSummaryData usageSummary2 = fragment.usageDataSet;
                        if (usageSummary2 != null) {
                            ArrayList<UsageData> records = usageSummary2.usageRecords;
                            if (records != null) {
                                fragment.updateDateRange(records);
                            }
                        }
                        fragment.requestWeatherData();
                    }
                }
                return;
            }
            case 2: {
                UsageOverviewFragment fragment = this.owner;
                ArrayList<MeterDetails> meters = (ArrayList) obj;
                int i3 = UsageOverviewFragment.usageModeNone;
                fragment.dismissDialog();
                // The list is rebuilt from scratch, so earlier meters, including a previous "All"
                // entry, are dropped.
                fragment.meterList.clear();
                fragment.meterList.addAll(meters);
                // The "All" entry is added only when at least two real meters arrive, so a single
                // meter is selected directly. Its amiMeter comes from allMetersUnchecked().
                if (fragment.meterList.size() > 1) {
                    // Extra "All" entry in front of the real meters
                    MeterDetails allMeters = MeterDetails.CREATOR.fromJson(null);
                    allMeters.amiMeter = fragment.allMetersUnchecked();
                    allMeters.meterNumber = "All";
                    fragment.meterList.add(0, allMeters);
                }
                fragment.getUsageFilterData().setItems(fragment.meterList);
                Collection collection = fragment.meterList;
                // When the "All" entry exists it sits at index 0 and becomes the default
                // selection. An empty list clears both the fragment's and the filter's selection.
                if (collection != null && !collection.isEmpty()) {
                    fragment.getUsageFilterData().currentItem = fragment.meterList.get(0);
                    fragment.selectedMeter = fragment.meterList.get(0);
                } else {
                    fragment.selectedMeter = null;
                    fragment.getUsageFilterData().currentItem = null;
                }
                usage.UsageViewModel usageFilterData = fragment.getUsageFilterData();
                int graphType = fragment.graphType;
                MeterDetails currentItem = fragment.getUsageFilterData().currentItem;
                // setPeriod gets the selection's amiMeter, or allMetersUnchecked() when nothing is
                // selected.
                usageFilterData.setPeriod(graphType, currentItem != null ? currentItem.amiMeter : fragment.allMetersUnchecked());
                // The label, load and toggle calls come after selectedMeter and the period are
                // stored, so each one sees the new meter.
                fragment.updateMeterLabel();
                fragment.loadUsageData();
                fragment.setupUtilityToggle();
                return;
            }
            default: {
                UsageOverviewFragment fragment = this.owner;
                // Mirrors kind 0's range step, but it tests the size of the incoming list rather
                // than rawUsageRecords. buildGroupedUsage runs before usageDataSet is read.
                ArrayList<UsageData> usageList = (ArrayList) obj;
                int mode = UsageOverviewFragment.usageModeNone;
                fragment.dismissDialog();
                fragment.buildGroupedUsage(usageList);
                if (fragment.getUsageFilterData().getFilterSelection().rangeEnabled) {
                    if (usageList.size() != 0) {
                        UsageSummaryData usageSummary = fragment.usageDataSet;
                        if (usageSummary != null) {
                            ArrayList<UsageData> records = usageSummary.usageRecords;
                            if (records != null) {
                                fragment.updateDateRange(records);
                            }
                        }
                        fragment.requestWeatherData();
                    }
                } else {
                    // Without a range the chart is rendered at once. With a range and an empty
                    // list nothing more happens.
                    fragment.dismissDialog();
                    fragment.renderUsageChart();
                }
                return;
            }
        }
    }
}

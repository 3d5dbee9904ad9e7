/*
 * Drives several fragments' selection radio groups through one listener. Each branch writes the
 * chosen option into its owner's state, then rebuilds that owner's chart, list or filter and, for
 * the usage screens, starts a new fetch through the owner's UsageViewModel. The usage overview
 * branch also decides whether to show the Green Button link, loading the feature list on first use
 * and caching it in AppConfig.featureNames.
 */
package app.savings;

import android.widget.RadioGroup;

import com.github.mikephil.charting.charts.CombinedChart;
import com.pelnelio.scm.application.widget.SCMRadioButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.ugi.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.config.AppConfig;
import app.loader.UserQueryTask;
import logging.ErrorLogger;
import app.model3.FeatureStatus;
import app.outage3.OutageListFragment;
import app.outage3.OutageListAdapter;
import app.usage2.UsageCompareFragment;
import app.usage2.UsageOverviewFragment;
import app.usage3.UsageViewModel;
import app.util.UiUtilsKt;
import app.filepicker.BaseFragment;

/**
 * Shared radio-group listener; kind picks the owner's type and behaviour: 0 DrEventDetailFragment,
 * 1 OutageListFragment, 2 UsageCompareFragment, any other value UsageOverviewFragment. The owner cast
 * throws ClassCastException if kind and owner disagree.
 */
public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final int kind;
    public final Object owner;

    /**
     * The constructor does not check that the fragment's type matches kind; a mismatch only shows
     * up as a cast failure on the first selection.
     */
    public RadioCheckListener(BaseFragment baseFragment, int kind) {
        this.kind = kind;
        this.owner = baseFragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        int graphType;
        // Preset to 1 so that a checked id the overview branch does not recognise still selects
        // graph type 1.
        int overviewType = 1;
        switch (this.kind) {
            case 0:
                DrEventDetailFragment drEventDetailFragment = (DrEventDetailFragment) this.owner;
                int zero = DrEventDetailFragment.ZERO;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(drEventDetailFragment, "this$0");
                // Event, monthly and yearly map to savingsType 1, 2 and 3, and the chart is
                // rebuilt after each; an unknown id leaves both the type and the chart unchanged.
                if (checkedId == R.id.rbEvent) {
                    drEventDetailFragment.savingsType = 1;
                    drEventDetailFragment.setupDrChart();
                } else if (checkedId == R.id.rbMonthly) {
                    drEventDetailFragment.savingsType = 2;
                    drEventDetailFragment.setupDrChart();
                } else if (checkedId == R.id.rbYearly) {
                    drEventDetailFragment.savingsType = 3;
                    drEventDetailFragment.setupDrChart();
                }
                return;
            case 1:
                OutageListFragment outageFragment2 = (OutageListFragment) this.owner;
                OutageListFragment.Companion companion = OutageListFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(outageFragment2, "this$0");
                // The two flags are always set as opposites. The county option shows the current
                // items with the adapter in active mode, and the zip option shows the planned
                // items; setupAdapter runs even when no adapter exists yet.
                if (checkedId == R.id.radCounty) {
                    outageFragment2.isCurrentSelected = true;
                    outageFragment2.isZipSelected = false;
                    OutageListAdapter outageListAdapter = outageFragment2.adapter;
                    if (outageListAdapter != null) {
                        outageListAdapter.setShowingActive(true);
                    }
                    outageFragment2.setupAdapter(OutageListFragment.Companion.getCurrentItems());
                } else if (checkedId == R.id.radZip) {
                    outageFragment2.isCurrentSelected = false;
                    outageFragment2.isZipSelected = true;
                    OutageListAdapter outageListAdapter2 = outageFragment2.adapter;
                    if (outageListAdapter2 != null) {
                        outageListAdapter2.setShowingActive(false);
                    }
                    outageFragment2.setupAdapter(OutageListFragment.Companion.getPlannedItems());
                }
                return;
            case 2:
                UsageCompareFragment usageCompareFragment = (UsageCompareFragment) this.owner;
                int defaultMeterType = UsageCompareFragment.DEFAULT_METER_TYPE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(usageCompareFragment, "this$0");
                ((CombinedChart) usageCompareFragment.findViewCached(R.id.usageChart)).highlightValue(null, false);
                switch (checkedId) {
                    case R.id.rbUtilityGas:
                        // The graph type comes from the radio button's tag text; a button without
                        // a tag makes getTag().toString() throw NullPointerException.
                        graphType = UiUtilsKt.parseIntOrDefault(((SCMRadioButton) usageCompareFragment.findViewCached(R.id.rbUtilityGas)).getTag().toString(), 0, 1);
                        break;
                    case R.id.rbUtilityPower:
                        graphType = UiUtilsKt.parseIntOrDefault(((SCMRadioButton) usageCompareFragment.findViewCached(R.id.rbUtilityPower)).getTag().toString(), 0, 1);
                        break;
                    default:
                        graphType = 1;
                        break;
                }
                // The new type is stored before the filter is rebuilt, because createFilterData
                // reads graphType from the fragment.
                usageCompareFragment.graphType = graphType;
                usageCompareFragment.createFilterData();
                usageCompareFragment.dismissProgress();
                UsageViewModel usageViewModel = usageCompareFragment.viewModel;
                if (usageViewModel == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                usageViewModel.fetchHasNonAmiMeter();
                return;
            default:
                UsageOverviewFragment usageOverviewFragment = (UsageOverviewFragment) this.owner;
                int usageMode = UsageOverviewFragment.usageModeNone;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(usageOverviewFragment, "this$0");
                switch (checkedId) {
                    case R.id.rbUtilityGas:
                        overviewType = UiUtilsKt.parseIntOrDefault(((SCMRadioButton) usageOverviewFragment.findCachedView(R.id.rbUtilityGas)).getTag().toString(), 0, 1);
                        break;
                    case R.id.rbUtilityPower:
                        overviewType = UiUtilsKt.parseIntOrDefault(((SCMRadioButton) usageOverviewFragment.findCachedView(R.id.rbUtilityPower)).getTag().toString(), 0, 1);
                        break;
                    case R.id.rbUtilityWater:
                        overviewType = UiUtilsKt.parseIntOrDefault(((SCMRadioButton) usageOverviewFragment.findCachedView(R.id.rbUtilityWater)).getTag().toString(), 0, 1);
                        break;
                }
                usageOverviewFragment.graphType = overviewType;
                usageOverviewFragment.initUsageFilter();
                int selectedType = usageOverviewFragment.graphType;
                // The Green Button link stays visible only for these types when the feature is enabled
                greenButton:
                {
                    if (selectedType == 1 || selectedType == 2 || selectedType == 3) {
                        AppConfig appConfig = AppConfig.INSTANCE;
                        // The feature list is loaded only while the cache is empty. The query runs
                        // on its own thread, but get() blocks this listener's thread until it
                        // finishes.
                        if (AppConfig.featureNames.size() <= 0) {
                            UserQueryTask userQueryTask = UserQueryTask.HIDE_SHOW_INSTANCE;
                            Object result = new ArrayList<>();
                            ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                            Future submit = newSingleThreadExecutor.submit(userQueryTask);
                            // shutdown only stops new submissions; the submitted query still runs
                            // to completion.
                            newSingleThreadExecutor.shutdown();
                            try {
                                result = submit.get();
                            } catch (InterruptedException e) {
                                // If the query is interrupted or fails, result stays an empty
                                // list, nothing is cached, and the next selection tries again.
                                ErrorLogger.logException(e);
                            } catch (ExecutionException e) {
                                ErrorLogger.logException(e);
                            }
                            ArrayList arrayList = (ArrayList) result;
                            int size = arrayList.size();
                            for (int index = 0; index < size; index++) {
                                AppConfig appConfig2 = AppConfig.INSTANCE;
                                AppConfig.featureNames.add(((FeatureStatus) arrayList.get(index)).getFeatureName());
                            }
                        }
                        AppConfig appConfig3 = AppConfig.INSTANCE;
                        if (AppConfig.featureNames.contains("Usage.IsGreenButton")) {
                            SCMTextView sCMTextView = (SCMTextView) usageOverviewFragment.findCachedView(R.id.tvGreenButton);
                            if (sCMTextView != null) {
                                UiUtilsKt.show(sCMTextView);
                            }
                            // Leaving the block here skips the hide step below.
                            break greenButton;
                        }
                    }
                    // Reached when the type is not 1, 2 or 3, or when the feature name is absent.
                    // For example, type 4 always hides the link.
                    SCMTextView sCMTextView2 = (SCMTextView) usageOverviewFragment.findCachedView(R.id.tvGreenButton);
                    if (sCMTextView2 != null) {
                        UiUtilsKt.hide(sCMTextView2);
                    }
                }
                usageOverviewFragment.dismissProgress();
                UsageViewModel usageViewModel2 = usageOverviewFragment.viewModel;
                if (usageViewModel2 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                int currentType = usageOverviewFragment.graphType;
                // Maps graphType to the meter code: 2 to "W", 3 to "G", 4 to "PV", and any other
                // value, including 1, to "E". For example, type 3 fetches "G".
                usageViewModel2.fetchMultiMeterUsage(currentType != 2 ? currentType != 3 ? currentType != 4 ? "E" : "PV" : "G" : "W");
                // Alert visibility is refreshed last, after the new type is stored and the fetch
                // has started.
                usageOverviewFragment.updateAlertVisibility();
                return;
        }
    }
}

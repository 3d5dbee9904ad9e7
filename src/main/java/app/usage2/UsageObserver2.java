/*
 * Reacts to the usage screen's live data on behalf of a UsageOverviewFragment, with one observer
 * instance per stream chosen by the change type. A comma-separated list of utility codes decides
 * which utility tabs show, which one is selected and which service code the first usage load
 * requests. An incoming usage list replaces the fragment's list, is bound, and triggers a
 * projected-usage request for the fragment's date range. The projected result then redraws the
 * chart or the projection. Detail lists are appended to the fragment's detail list.
 */
package app.usage2;

import android.view.View;
import android.widget.RadioGroup;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.pelnelio.scm.application.widget.SCMRadioButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.SegmentedGroup;
import com.pelnelio.ugi.R;

import app.usage3.UsageViewModel;
import app.util.UiUtilsKt;
import usage.ProjectedUsage;
import usage.UsageData;
import usage.UsageSummaryData;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class UsageObserver2 implements Observer {
    public final int changeType;
    public final UsageOverviewFragment owner;

    public UsageObserver2(UsageOverviewFragment owner, int changeType) {
        this.changeType = changeType;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        // Each case casts the value to the type its stream carries; a value of another type fails
        // with ClassCastException.
        switch (changeType) {
            case 0: {
                String utilities = (String) obj;
                owner.hideLoader();
                // With no utilities, the no-data text shows and the chart becomes invisible but
                // keeps its space. The top values and the period are hidden, and no usage is
                // loaded.
                if (UiUtilsKt.isEmpty(utilities)) {
                    SCMTextView noDataView = (SCMTextView) owner.getCachedView(R.id.tvNoUsageData);
                    if (noDataView != null) {
                        UiUtilsKt.show(noDataView);
                    }
                    View chartView = (CombinedChart) owner.getCachedView(R.id.usageChart);
                    if (chartView != null) {
                        chartView.setVisibility(View.INVISIBLE);
                    }
                    RecyclerView topValuesView = (RecyclerView) owner.getCachedView(R.id.rcvTopValues);
                    if (topValuesView != null) {
                        UiUtilsKt.hide(topValuesView);
                    }
                    SCMTextView periodView = (SCMTextView) owner.getCachedView(R.id.tvUsagePeriod);
                    if (periodView != null) {
                        UiUtilsKt.hide(periodView);
                    }
                } else {
                    // Both tabs are hidden before the loop, so only codes present in the list show
                    // one; unknown codes are ignored.
                    SCMRadioButton powerButton = (SCMRadioButton) owner.getCachedView(R.id.rbUtilityPower);
                    UiUtilsKt.hide(powerButton);
                    SCMRadioButton gasButton = (SCMRadioButton) owner.getCachedView(R.id.rbUtilityGas);
                    UiUtilsKt.hide(gasButton);
                    List<String> utilityCodes = StringsKt.split(utilities, new String[]{","}, false, 0);
                    // "20" enables the power tab, "10" the gas tab
                    for (String code : utilityCodes) {
                        if (Intrinsics.areEqual(code, "20")) {
                            SCMRadioButton button = (SCMRadioButton) owner.getCachedView(R.id.rbUtilityPower);
                            UiUtilsKt.show(button);
                            continue;
                        }
                        if (Intrinsics.areEqual(code, "10")) {
                            SCMRadioButton button = (SCMRadioButton) owner.getCachedView(R.id.rbUtilityGas);
                            UiUtilsKt.show(button);
                        }
                    }
                    // Power wins whenever code 20 is present: "10,20" selects power with utility
                    // type 1. Any list without 20, even one with no known code, selects gas with
                    // type 3.
                    if (utilityCodes.contains("20")) {
                        owner.utilityType = 1;
                        owner.updateUtilityUi();
                        RadioGroup group = (SegmentedGroup) owner.getCachedView(R.id.segmentUtility);
                        if (group != null) {
                            group.check(R.id.rbUtilityPower);
                        }
                    } else {
                        owner.utilityType = 3;
                        owner.updateUtilityUi();
                        RadioGroup group = (SegmentedGroup) owner.getCachedView(R.id.segmentUtility);
                        if (group != null) {
                            group.check(R.id.rbUtilityGas);
                        }
                    }
                    owner.updateUsageView();
                    owner.showLoader();
                    UsageViewModel viewModel = owner.viewModel;
                    // viewModel must be assigned before this observer fires; otherwise the call
                    // ends with an uninitialized-property exception.
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // The nested conditional maps 2 to "W", 3 to "G", 4 to "PV" and every other
                    // value to "E". Here type 1 gives "E" and type 3 gives "G".
                    int utilityType = owner.utilityType;
                    // request the data with the service code of the selected utility
                    viewModel.loadUsage(utilityType != 2 ? utilityType != 3 ? utilityType != 4 ? "E" : "PV" : "G" : "W");
                }
                return;
            }
            case 1: {
                ProjectedUsage projectedUsage = (ProjectedUsage) obj;
                owner.showProjectedUsage(projectedUsage);
                // With projection enabled, the chart is redrawn only when usage has already
                // arrived, plotting the summary's data when both the summary and its list exist.
                // With it disabled, the loader is hidden and the projection updated instead.
                if (owner.getUsageConfig().getConfig().projectionEnabled) {
                    if (owner.usageList.size() != 0) {
                        UsageSummaryData usageSummary = owner.usageSummary;
                        if (usageSummary != null) {
                            ArrayList<UsageData> usageDataList = usageSummary.usageDataList;
                            if (usageDataList != null) {
                                owner.plotUsageData(usageDataList);
                            }
                        }
                        owner.refreshUsageChart();
                    }
                } else {
                    owner.hideLoader();
                    owner.updateProjection();
                }
                return;
            }
            case 2: {
                ArrayList list = (ArrayList) obj;
                // Details accumulate: each emission is added to the existing list without clearing
                // it, so repeated emissions of the same data duplicate entries.
                owner.usageDetailList.addAll(list);
                owner.usageDetailList.size();
                return;
            }
            default: {
                ArrayList list = (ArrayList) obj;
                // The previous list object is emptied before the reference is replaced by the
                // incoming one, unless it is the incoming one.
                if (owner.usageList != list) owner.usageList.clear();
                owner.usageList = list;
                owner.bindUsageList(list);
                UsageViewModel viewModel = owner.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // Runs after every usage list, including an empty one, using the fragment's
                // current startDate and endDate.
                viewModel.loadProjectedUsage(owner.startDate, owner.endDate);
                return;
            }
        }
    }
}

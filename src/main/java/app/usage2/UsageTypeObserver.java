/*
 * Observer for the usage comparison screen whose constructor integer fixes one of four handlers,
 * each starting with dismissDialog. The meter-type handler takes a comma-separated code list,
 * shows the matching utility buttons, picks the graph type and checks its segment before calling
 * fetchHasNonAmiMeter. The other handlers redraw projected usage, store the chosen comparison type
 * and request data, or apply zip data and continue by period.
 */
package app.usage2;

import android.view.View;

import kotlin.text.StringsKt;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.pelnelio.scm.application.widget.SCMRadioButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.SegmentedGroup;
import com.pelnelio.ugi.R;

import usage.ComparisonData;
import usage.ProjectedUsage;
import app.usage3.UsageViewModel;
import app.util.UiUtilsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

public final class UsageTypeObserver implements Observer
{

    /**
     * 0, 1 and 2 pick their branch, and any other value picks the zip-data branch.
     */
    public final int caseId;
    public final UsageCompareFragment owner;

    public UsageTypeObserver(UsageCompareFragment fragment, int i)
    {
        this.caseId = i;
        this.owner = fragment;
    }
    @Override
    public final void onChanged(Object obj)
    {
        switch (caseId) {
            case 0:
                UsageCompareFragment fragment = owner;
                // The emitted string is the meter code list; it is split only in the non-blank
                // branch, after a null check.
                String str = (String) obj;
                int i = UsageCompareFragment.DEFAULT_METER_TYPE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.dismissDialog();
                // A blank code list shows the no-usage text and makes the chart INVISIBLE, so it
                // keeps its layout space. It also hides the top values list and the period;
                // missing views are skipped by the null checks.
                if (UiUtilsKt.isBlank(str))
                {
                    SCMTextView noUsageDataText = (SCMTextView) fragment.
                            findViewCached(R.id.tvNoUsageData);
                    if (noUsageDataText != null)
                        UiUtilsKt.show(noUsageDataText);
                    CombinedChart combinedChart = (CombinedChart) fragment.
                            findViewCached(R.id.usageChart);
                    if (combinedChart != null)
                        combinedChart.setVisibility(View.INVISIBLE);
                    RecyclerView recyclerView = (RecyclerView) fragment.
                            findViewCached(R.id.rcvTopValues);
                    if (recyclerView != null)
                        UiUtilsKt.hide(recyclerView);
                    SCMTextView usagePeriod = (SCMTextView) fragment.
                            findViewCached(R.id.tvUsagePeriod);
                    if (usagePeriod != null)
                        UiUtilsKt.hide(usagePeriod);
                } else
                {
                    // Both utility buttons are hidden first, so only codes present in this list
                    // show a button. Here a missing view throws NullPointerException through
                    // checkNotNullExpressionValue.
                    SCMRadioButton power = (SCMRadioButton) fragment.
                            findViewCached(R.id.rbUtilityPower);
                    Intrinsics.checkNotNullExpressionValue(power, "rbUtilityPower");
                    UiUtilsKt.hide(power);
                    SCMRadioButton gas = (SCMRadioButton) fragment.
                            findViewCached(R.id.rbUtilityGas);
                    Intrinsics.checkNotNullExpressionValue(gas, "rbUtilityGas");
                    UiUtilsKt.hide(gas);
                    Intrinsics.checkNotNullExpressionValue(str, "it");
                    // Splits on commas with no limit and no trimming. So "20,10" gives
                    // ["20","10"], while "20, 10" gives ["20"," 10"], and that second entry
                    // matches neither code.
                    List split = StringsKt.split(str, new String[]{","}, false, 0);
                    Iterator it = split.iterator();
                    while (it.hasNext())
                    {
                        String str2 = (String) it.next();
                        // Code "20" shows the power button and "10" shows the gas button; any
                        // other code is ignored.
                        if (Intrinsics.areEqual(str2, "20"))
                        {
                            SCMRadioButton power2 = (SCMRadioButton) fragment.
                                    findViewCached(R.id.rbUtilityPower);
                            Intrinsics.checkNotNullExpressionValue(power2, "rbUtilityPower");
                            UiUtilsKt.show(power2);
                        } else if (Intrinsics.areEqual(str2, "10"))
                        {
                            SCMRadioButton gas2 = (SCMRadioButton) fragment.
                                    findViewCached(R.id.rbUtilityGas);
                            Intrinsics.checkNotNullExpressionValue(gas2, "rbUtilityGas");
                            UiUtilsKt.show(gas2);
                        }
                    }
                    // Power wins when present: "10,20" sets graphType 1. "10" alone, or a list
                    // with neither code such as "30", sets graphType 3 and checks the gas button.
                    if (split.contains("20"))
                    {
                        fragment.graphType = 1;
                        fragment.createFilterData();
                        SegmentedGroup segment = (SegmentedGroup) fragment.
                                findViewCached(R.id.segmentUtility);
                        if (segment != null)
                            segment.check(R.id.rbUtilityPower);
                    } else
                    {
                        fragment.graphType = 3;
                        fragment.createFilterData();
                        SegmentedGroup segment2 = (SegmentedGroup) fragment.
                                findViewCached(R.id.segmentUtility);
                        if (segment2 != null)
                            segment2.check(R.id.rbUtilityGas);
                    }
                    // After the segment is checked, setupUtilitySegment and dismissProgress run
                    // before fetchHasNonAmiMeter. The else branch throws
                    // UninitializedPropertyAccessException if viewModel was never set.
                    fragment.setupUtilitySegment();
                    fragment.dismissProgress();
                    UsageViewModel usageViewModel =
                            fragment.viewModel;
                    if (usageViewModel != null)
                        usageViewModel.fetchHasNonAmiMeter();
                    else
                    {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                }
                return;
            case 1:
                UsageCompareFragment fragment2 = owner;
                // For projected usage, a null value throws before applyUsageValues; otherwise the
                // chart is redrawn after the values are applied.
                ProjectedUsage projectedUsage = (ProjectedUsage) obj;
                int i2 = UsageCompareFragment.DEFAULT_METER_TYPE;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                fragment2.dismissDialog();
                Intrinsics.checkNotNullExpressionValue(projectedUsage, "it");
                fragment2.applyUsageValues(projectedUsage);
                fragment2.renderUsageChart();
                return;
            // The chosen comparison type string is stored on the fragment before
            // requestCompareData is called; a null emission throws NullPointerException and
            // nothing is stored.
            case 2:
                UsageCompareFragment fragment3 = owner;
                String str3 = (String) obj;
                int i3 = UsageCompareFragment.DEFAULT_METER_TYPE;
                Intrinsics.checkNotNullParameter(fragment3, "this$0");
                fragment3.dismissDialog();
                Intrinsics.checkNotNullExpressionValue(str3, "it");
                fragment3.selectedCompareType = str3;
                fragment3.requestCompareData();
                return;
            // For zip data, period 3 reloads usage, and period 1 goes on to request utility
            // electric neighbours with argument "2". Any other period, or a null one, stops after
            // the data is applied.
            default:
                UsageCompareFragment fragment4 = owner;
                ComparisonData data = (ComparisonData) obj;
                int i4 = UsageCompareFragment.DEFAULT_METER_TYPE;
                Intrinsics.checkNotNullParameter(fragment4, "this$0");
                fragment4.dismissDialog();
                Intrinsics.checkNotNullExpressionValue(data, "it");
                fragment4.applyZipData(data);
                usage.UsageFilters compareFilterData =
                        fragment4.getCompareFilterData();
                String s = compareFilterData.getFilterSelection().periodName;
                if (Intrinsics.areEqual(s, "3"))
                    fragment4.loadUsageData();
                else if (Intrinsics.areEqual(s, "1"))
                {
                    fragment4.dismissProgress();
                    UsageViewModel usageViewModel2 = fragment4.viewModel;
                    if (usageViewModel2 != null)
                    {
                        usageViewModel2.getClient().fetchElectricNeighbourUsage(
                                "GET_COMPARE_UTILITY_ELECTRIC_NEIGHBOUR", "2");
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                return;
        }
    }
}

/*
 * Observer for the usage comparison screen whose constructor integer fixes one of four handlers,
 * and every handler first calls dismissDialog. The handlers do one of four things. They apply
 * utility data and reload usage for periods 4 and 1, or apply projected usage and redraw the
 * chart. They may instead apply comparison data and request electric neighbour data by period.
 * Otherwise they apply zip data and then reload usage or request utility water neighbour data.
 */
package app.usage2;

import androidx.lifecycle.Observer;

import usage.ComparisonData;
import usage.ProjectedUsage;
import app.usage3.UsageViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class UsageChangeObserver implements Observer
{

    /**
     * 0, 1 and 2 select their branch, and any other value selects the zip-data branch.
     */
    public final int caseId;
    public final UsageCompareFragment owner;

    public UsageChangeObserver(UsageCompareFragment fragment, int i)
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
                // The emitted value is cast to ComparisonData; a LiveData of another type throws
                // ClassCastException here.
                ComparisonData data = (ComparisonData) obj;
                int i = UsageCompareFragment.DEFAULT_METER_TYPE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.dismissDialog();
                Intrinsics.checkNotNullExpressionValue(data, "it");
                fragment.applyUtilityData(data);
                // Periods 2 and 3 apply the data without reloading; areEqual also treats a null
                // period as no match.
                if (Intrinsics.areEqual(fragment.getCompareFilterData().getFilterSelection().periodName, "4") ||
                        Intrinsics.areEqual(fragment.getCompareFilterData().getFilterSelection().periodName, "1"))
                    fragment.loadUsageData();
                return;
            case 1:
                UsageCompareFragment fragment2 = owner;
                ProjectedUsage projectedUsage = (ProjectedUsage) obj;
                int i2 = UsageCompareFragment.DEFAULT_METER_TYPE;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                fragment2.dismissDialog();
                // Throws NullPointerException for a null emission before anything is applied.
                Intrinsics.checkNotNullExpressionValue(projectedUsage, "it");
                fragment2.applyUsageValues(projectedUsage);
                fragment2.renderUsageChart();
                return;
            case 2:
                UsageCompareFragment fragment3 = owner;
                ComparisonData data2 = (ComparisonData) obj;
                int i3 = UsageCompareFragment.DEFAULT_METER_TYPE;
                Intrinsics.checkNotNullParameter(fragment3, "this$0");
                fragment3.dismissDialog();
                Intrinsics.checkNotNullExpressionValue(data2, "it");
                fragment3.applyCompareData(data2);
                usage.UsageFilters compareFilterData2 =
                        fragment3.getCompareFilterData();
                String s2 = compareFilterData2.getFilterSelection().
                        periodName;
                // The period string is matched exactly through hashCode and then equals, where "1"
                // through "4" hash to 49 through 52; a null periodName throws here.
                switch (s2.hashCode())
                {
                    case 49:
                        if (s2.equals("1"))
                        {
                            // Periods 1 and 3 dismiss progress and request zip electric neighbours
                            // with argument "1".
                            fragment3.dismissProgress();
                            UsageViewModel usageViewModel = fragment3.viewModel;
                            if (usageViewModel != null)
                            {
                                // GET_COMPARE_ZIP_ELECTRIC_NEIGHBOUR is one of the tags that
                                // MessageObserver's response routing matches before it prunes
                                // allUsages and reloads usage.
                                usageViewModel.getClient().
                                        fetchElectricNeighbourUsage(
                                                "GET_COMPARE_ZIP_ELECTRIC_NEIGHBOUR", "1");
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        break;
                    case 50:
                        if (s2.equals("2"))
                        {
                            // Period 2 needs no neighbour data and reloads usage straight away,
                            // without dismissing progress here.
                            fragment3.loadUsageData();
                            return;
                        }
                        break;
                    case 51:
                        if (s2.equals("3"))
                        {
                            fragment3.dismissProgress();
                            UsageViewModel usageViewModel2 = fragment3.viewModel;
                            if (usageViewModel2 != null)
                            {
                                usageViewModel2.getClient().
                                        fetchElectricNeighbourUsage(
                                                "GET_COMPARE_ZIP_ELECTRIC_NEIGHBOUR", "1");
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        break;
                    case 52:
                        if (s2.equals("4"))
                        {
                            // Period 4 requests utility electric neighbours with argument "2"
                            // instead.
                            fragment3.dismissProgress();
                            UsageViewModel usageViewModel3 = fragment3.viewModel;
                            if (usageViewModel3 != null)
                            {
                                usageViewModel3.getClient().
                                        fetchElectricNeighbourUsage(
                                                "GET_COMPARE_UTILITY_ELECTRIC_NEIGHBOUR", "2");
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        break;
                }
                // Any other period ends here after the data is applied.
                return;
            // Zip data then decides what follows: period 3 reloads usage, period 1 continues to
            // the utility request below, and other periods stop.
            default:
                UsageCompareFragment fragment4 = owner;
                ComparisonData data3 = (ComparisonData) obj;
                int i4 = UsageCompareFragment.DEFAULT_METER_TYPE;
                Intrinsics.checkNotNullParameter(fragment4, "this$0");
                fragment4.dismissDialog();
                Intrinsics.checkNotNullExpressionValue(data3, "it");
                fragment4.applyZipData(data3);
                usage.UsageFilters compareFilterData3 =
                        fragment4.getCompareFilterData();
                String s3 = compareFilterData3.getFilterSelection().periodName;
                // areEqual tolerates null, so a null period skips both branches, unlike the
                // hashCode switch above.
                if (Intrinsics.areEqual(s3, "3"))
                    fragment4.loadUsageData();
                else if (Intrinsics.areEqual(s3, "1"))
                {
                    fragment4.dismissProgress();
                    UsageViewModel usageViewModel4 = fragment4.viewModel;
                    if (usageViewModel4 != null)
                    {
                        // Sends the GET_COMPARE_UTILITY_WATER_NEIGHBOUR request with argument "2";
                        // that tag is among the utility neighbour actions that MessageObserver
                        // answers by pruning allUsages and reloading usage.
                        usageViewModel4.getClient().fetchWaterNeighbourUsage(
                                "GET_COMPARE_UTILITY_WATER_NEIGHBOUR", "2");
                        return;
                    }
                    // Reached only when viewModel was never assigned; the helper throws
                    // UninitializedPropertyAccessException.
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                return;
        }
    }
}

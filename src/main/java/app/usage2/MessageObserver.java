/*
 * Observer for the usage comparison screen with four handlers chosen by the constructor integer,
 * and every handler first calls dismissDialog. Two handlers apply utility or zip comparison data
 * and then, by selected period, reload usage or request further neighbour data. One applies
 * comparison data and requests water neighbour data. The last routes each transaction response by
 * its action tag to a chart redraw, a usage reload or a follow-up request, and turns failures into
 * a snackbar, a dialog or a session-expired prompt.
 */
package app.usage2;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.messages.MessageActionClickListener;
import app.network.TransactionResponse;
import usage.ComparisonData;
import usage.UsageSummary;
import app.usage3.UsageViewModel;
import app.util.ScmAlertDialog;
import app.util.SnackbarHelper;
import kotlin.jvm.internal.Intrinsics;
import com.pelnelio.ugi.R;

import java.util.ArrayList;

public final class MessageObserver implements Observer
{

    /**
     * Fixed at construction: 0, 1 and 2 pick their branch, and any other value picks the zip-data
     * branch.
     */
    public final int caseId;
    public final UsageCompareFragment owner;

    public MessageObserver(UsageCompareFragment fragment, int i)
    {
        this.caseId = i;
        this.owner = fragment;
    }
    @Override
    public final void onChanged(Object obj)
    {
        // The emitted value is cast to the type its caseId expects; a different type throws
        // ClassCastException.
        switch (caseId) {
            case 0:
                UsageCompareFragment fragment = owner;
                ComparisonData data = (ComparisonData) obj;
                int i = UsageCompareFragment.DEFAULT_METER_TYPE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.dismissDialog();
                Intrinsics.checkNotNullExpressionValue(data, "it");
                // Usage is reloaded only for periods 4 and 1; areEqual tolerates a null periodName
                // and simply skips the reload.
                fragment.applyUtilityData(data);
                if (Intrinsics.areEqual(fragment.getCompareFilterData().getFilterSelection().periodName, "4") ||
                        Intrinsics.areEqual(fragment.getCompareFilterData().getFilterSelection().periodName, "1"))
                    fragment.loadUsageData();
                return;
            case 1:
                // The action tag is tested first, and the status code is examined only when the
                // action matches none of the listed tags, so a listed action is handled the same
                // whatever its code.
                UsageCompareFragment fragment2 = owner;
                TransactionResponse transactionResponse = (TransactionResponse) obj;
                int i2 = UsageCompareFragment.DEFAULT_METER_TYPE;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                fragment2.dismissDialog();
                // Weather data redraws the chart, GET_COMPARE also sets up the utility segment,
                // and the electric, water and gas comparison actions reload usage. The | between
                // those tests evaluates every areEqual but gives the same result as ||.
                if (Intrinsics.areEqual(transactionResponse.
                        action, "GET_WEATHER_DATA"))
                    fragment2.renderUsageChart();
                else if (Intrinsics.areEqual(transactionResponse.
                        action, "GET_COMPARE"))
                {
                    fragment2.renderUsageChart();
                    fragment2.setupUtilitySegment();
                } else if (Intrinsics.areEqual(transactionResponse.
                        action, "GET_COMPARE_ELECTRIC") |
                        Intrinsics.areEqual(transactionResponse.
                                action, "GET_COMPARE_WATER") |
                        Intrinsics.areEqual(transactionResponse.
                                action, "GET_COMPARE_GAS"))
                    fragment2.loadUsageData();
                else if
                (Intrinsics.areEqual(transactionResponse.
                        action, "GET_COMPARE_ZIP_ELECTRIC_NEIGHBOUR") |
                        Intrinsics.areEqual(transactionResponse.
                                action, "GET_COMPARE_ZIP_WATER_NEIGHBOUR") |
                        Intrinsics.areEqual(transactionResponse
                                .action, "GET_COMPARE_ZIP_GAS_NEIGHBOUR"))
                {
                    // After a zip neighbour response, every entry of compareMePrevious is removed
                    // from allUsages before usage is reloaded. ArrayList.removeAll throws
                    // NullPointerException when given null, so compareMePrevious must be set
                    // whenever allUsages is.
                    UsageSummary usageSummary = fragment2.compareData;
                    // With no stored summary or no allUsages list, the removal is skipped and
                    // usage is still reloaded.
                    if (usageSummary != null)
                    {
                        ArrayList arrayList = usageSummary.
                                allUsages;
                        if (arrayList != null)
                            arrayList.removeAll(
                                    usageSummary.compareMePrevious);
                    }
                    fragment2.loadUsageData();
                } else if (Intrinsics.areEqual(transactionResponse.
                        action, "GET_COMPARE_UTILITY_ELECTRIC_NEIGHBOUR") |
                        Intrinsics.areEqual(transactionResponse.
                                action, "GET_COMPARE_UTILITY_WATER_NEIGHBOUR") |
                        Intrinsics.areEqual(transactionResponse
                                .action, "GET_COMPARE_UTILITY_GAS_NEIGHBOUR"))
                {
                    // Applies the same pruning as the zip branch, here for the utility neighbour
                    // actions.
                    UsageSummary usageSummary2 = fragment2.compareData;
                    if (usageSummary2 != null)
                    {
                        ArrayList arrayList2 = usageSummary2.
                                allUsages;
                        if (arrayList2 != null)
                            arrayList2.removeAll(
                                    usageSummary2.compareMePrevious);
                    }
                    fragment2.loadUsageData();
                } else if (Intrinsics.areEqual(transactionResponse.
                        action, "GET_PROJECTED_ELECTRIC") |
                        Intrinsics.areEqual(transactionResponse.
                                action, "GET_PROJECTED_WATER") |
                        Intrinsics.areEqual(transactionResponse
                                .action, "GET_PROJECTED_GAS"))
                    fragment2.renderUsageChart();
                else
                {
                    // Only responses with none of the actions above reach these code checks. Codes
                    // 102 or 103 offer a Retry snackbar bound to this response, 105 shows the
                    // no-connection dialog with a CompareRefreshCallback, and 401 shows the
                    // session-expired prompt. Any other code runs requestCompareData for
                    // GET_METER_TYPE, or else shows a plain alert with the response message.
                    int i3 = transactionResponse.code;
                    if (i3 ==
                            102 || i3 ==
                            103)
                    {
                        FragmentActivity activity =
                                fragment2.getActivity();
                        // Without an attached activity, no snackbar is shown for this response.
                        if (activity != null)
                        {
                            SnackbarHelper.Companion.show$default(SnackbarHelper.companion, activity,
                                    transactionResponse.message, -2,
                                    fragment2.getMlString(
                                            R.string.
                                                    ML_Retry),
                                    new MessageActionClickListener(
                                            transactionResponse,
                                            fragment2, 12), null, null,
                                    0, 224);
                        }
                    } else if (i3 ==
                            105)
                    {
                        fragment2.showNoConnectionDialog(
                                new CompareRefreshCallback(fragment2));
                    } else if (i3 ==
                            401)
                    {
                        // requireActivity throws IllegalStateException if the fragment is not
                        // attached, unlike the getActivity null checks in the other branches.
                        ScmAlertDialog.companion.
                                showSessionExpired(fragment2.requireActivity());
                    } else if
                    (Intrinsics.areEqual(transactionResponse.
                            action, "GET_METER_TYPE"))
                        fragment2.requestCompareData();
                    else
                    {
                        FragmentActivity activity2 =
                                fragment2.getActivity();
                        // Like the snackbar, the alert is skipped when the fragment has no
                        // activity.
                        if (activity2 != null)
                            ScmAlertDialog.Companion.show(ScmAlertDialog.companion, transactionResponse.
                                    message, activity2, null, false,
                                    null, null, null, null,
                                    null, null, null, null,
                                    false, 0, 0, 0, 0, 0,
                                    false, 524284);
                    }
                }
                return;
            // In the water comparison branch, periods 1 and 3 request zip water neighbours with
            // argument "1", and period 4 requests utility water neighbours with "2". Period 2
            // reloads usage at once, and other values stop here.
            case 2:
                UsageCompareFragment fragment3 = owner;
                ComparisonData data2 = (ComparisonData) obj;
                int i4 = UsageCompareFragment.DEFAULT_METER_TYPE;
                Intrinsics.checkNotNullParameter(fragment3, "this$0");
                fragment3.dismissDialog();
                Intrinsics.checkNotNullExpressionValue(data2, "it");
                fragment3.applyCompareData(data2);
                usage.UsageFilters compareFilterData2 =
                        fragment3.getCompareFilterData();
                String s2 = compareFilterData2.getFilterSelection().periodName;
                // hashCode followed by equals matches the period exactly ("1" hashes to 49 through
                // "4" to 52); a null periodName throws NullPointerException here.
                switch (s2.hashCode())
                {
                    case 49:
                        if (s2.equals("1"))
                        {
                            // Progress is dismissed before each neighbour fetch, whose tag is
                            // among those the response branch above matches.
                            fragment3.dismissProgress();
                            UsageViewModel usageViewModel =
                                    fragment3.viewModel;
                            if (usageViewModel != null)
                            {
                                usageViewModel.getClient().
                                        fetchWaterNeighbourUsage(
                                                "GET_COMPARE_ZIP_WATER_NEIGHBOUR", "1");
                                return;
                            }
                            // Thrown when viewModel was never assigned; the throw null that
                            // follows never runs.
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        break;
                    case 50:
                        if (s2.equals("2"))
                        {
                            fragment3.loadUsageData();
                            return;
                        }
                        break;
                    case 51:
                        if (s2.equals("3"))
                        {
                            fragment3.dismissProgress();
                            UsageViewModel usageViewModel2 =
                                    fragment3.viewModel;
                            if (usageViewModel2 != null)
                            {
                                usageViewModel2.getClient().
                                        fetchWaterNeighbourUsage(
                                                "GET_COMPARE_ZIP_WATER_NEIGHBOUR", "1");
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        break;
                    case 52:
                        if (s2.equals("4"))
                        {
                            fragment3.dismissProgress();
                            UsageViewModel usageViewModel3 = fragment3.viewModel;
                            if (usageViewModel3 != null)
                            {
                                usageViewModel3.getClient().
                                        fetchWaterNeighbourUsage(
                                                "GET_COMPARE_UTILITY_WATER_NEIGHBOUR", "2");
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        break;
                }
                return;
            // For zip comparison data, period 3 reloads usage right away, and period 1 goes on to
            // request utility gas neighbours. Any other period stops after the data is applied.
            default:
                UsageCompareFragment fragment4 = owner;
                ComparisonData data3 = (ComparisonData) obj;
                int i5 = UsageCompareFragment.DEFAULT_METER_TYPE;
                Intrinsics.checkNotNullParameter(fragment4, "this$0");
                fragment4.dismissDialog();
                Intrinsics.checkNotNullExpressionValue(data3, "it");
                fragment4.applyZipData(data3);
                usage.UsageFilters compareFilterData3 =
                        fragment4.getCompareFilterData();
                String s3 = compareFilterData3.getFilterSelection().periodName;
                // areEqual tolerates null, so a null period falls through to the return.
                if (Intrinsics.areEqual(s3, "3"))
                    fragment4.loadUsageData();
                else if (Intrinsics.areEqual(s3, "1"))
                {
                    // The utility request for period 1 carries argument "2", matching the utility
                    // requests sent from the comparison branch.
                    fragment4.dismissProgress();
                    UsageViewModel usageViewModel4 = fragment4.viewModel;
                    if (usageViewModel4 != null)
                    {
                        usageViewModel4.getClient().fetchGasNeighbourUsage(
                                "GET_COMPARE_UTILITY_GAS_NEIGHBOUR", "2");
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                return;
        }
    }
}

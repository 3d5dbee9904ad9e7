/*
 * LiveData observer for the usage comparison screen; the constructor integer picks one of four
 * handlers for the instance's lifetime, and every handler first calls dismissDialog on the
 * fragment. One handler applies projected usage and redraws the chart. One stores a usage summary
 * and sends the comparison request for the current graph type. One applies comparison data and, by
 * selected period, loads usage or requests gas neighbour data. One applies utility data and
 * reloads usage for some periods. The fragment's viewModel must be set before any branch that
 * issues a request, or an UninitializedPropertyAccessException is thrown.
 */
package app.usage2;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.filter.CompareDialogFragment;
import app.model3.AccountInfo;
import usage.ComparisonData;
import usage.ProjectedUsage;
import usage.UsageSummary;
import app.usage3.UsageViewModel;
import app.usage.UsageApiClient;
import api.request.ApiRequest;
import kotlin.jvm.internal.Intrinsics;
import app.util.SessionManager;

import java.util.HashMap;
import java.util.Objects;

public final class CompareObserver implements Observer
{

    /**
     * Fixed at construction: values 0, 1 and 2 select their own branch, and any other value
     * selects the utility-data branch.
     */
    public final int caseId;
    public final UsageCompareFragment owner;

    public CompareObserver(UsageCompareFragment fragment, int i)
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
                // The cast assumes the observed LiveData carries the type this caseId expects; a
                // value of another type throws ClassCastException.
                ProjectedUsage projectedUsage = (ProjectedUsage) obj;
                int i = UsageCompareFragment.DEFAULT_METER_TYPE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.dismissDialog();
                // Throws NullPointerException for a null emission before applyUsageValues touches
                // it.
                Intrinsics.checkNotNullExpressionValue(projectedUsage, "it");
                fragment.applyUsageValues(projectedUsage);
                fragment.renderUsageChart();
                return;
            case 1:
                UsageCompareFragment fragment2 = owner;
                UsageSummary usageSummary = (UsageSummary) obj;
                int i2 = UsageCompareFragment.DEFAULT_METER_TYPE;
                Intrinsics.checkNotNullParameter(fragment2,
                        "this$0");
                fragment2.dismissDialog();
                // Stored on the fragment, where MessageObserver's neighbour-response handling
                // later reads allUsages and compareMePrevious from it.
                fragment2.compareData = usageSummary;
                // Only a visible dialog is dismissed; a null or hidden instance is left as it is.
                Fragment compareDialog = CompareDialogFragment.instance;
                if ((compareDialog != null && compareDialog.isVisible()))
                {
                    DialogFragment dialogFragment = CompareDialogFragment.instance;
                    if (dialogFragment != null)
                        dialogFragment.dismiss();
                }
                fragment2.dismissProgress();
                fragment2.updateMeterName();
                // graphType picks the endpoint: 1 requests the electric comparison, 2 water and 3
                // gas. Any other value issues no request and skips computeDateRange.
                int i3 = fragment2.graphType;
                // This is the fallback account number when the session has no account info or the
                // account has no utility account number, so AccountNumber is still sent in those
                // cases.
                String str = "";
                if (i3 == 1)
                {
                    UsageViewModel usageViewModel =
                            fragment2.viewModel;
                    if (usageViewModel != null)
                    {
                        UsageApiClient client = usageViewModel.getClient();
                        // Throws NullPointerException if the view model has no client, before any
                        // request is built.
                        Objects.requireNonNull(client);
                        HashMap hashMap = new HashMap();
                        AccountInfo accountInfo = SessionManager.
                                getAccountInfo();
                        if (accountInfo != null)
                        {
                            String string = accountInfo.
                                    getUtilityAccountNumberValue();
                            if (string !=
                                    null)
                                str = string;
                        }
                        hashMap.put("AccountNumber", str);
                        // GET_COMPARE_ELECTRIC is one of the action tags that MessageObserver's
                        // response routing matches and answers with loadUsageData.
                        ApiRequest.get(client,
                                "https://usage-api.example/SCM_10.0_S-UsageAPI/api/V1/CompareElectric",
                                "GET_COMPARE_ELECTRIC", hashMap, false,
                                false, 0, null, false, 248, null);
                        // computeDateRange runs after ApiRequest.get returns, on every path that
                        // sends a request.
                        fragment2.computeDateRange();
                        return;
                    }
                    // Reached when viewModel was never assigned; the helper throws
                    // UninitializedPropertyAccessException, so the throw null after it never runs.
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                } else if (i3 !=
                        2)
                {
                    if (i3 ==
                            3)
                    {
                        UsageViewModel usageViewModel2 = fragment2.viewModel;
                        if (usageViewModel2 != null)
                        {
                            UsageApiClient client2 =
                                    usageViewModel2.getClient();
                            Objects.requireNonNull(client2);
                            HashMap hashMap2 = new HashMap();
                            AccountInfo accountInfo2 = SessionManager.
                                    getAccountInfo();
                            if (accountInfo2 != null)
                            {
                                String string2 = accountInfo2.
                                        getUtilityAccountNumberValue();
                                if (string2 !=
                                        null)
                                    str = string2;
                            }
                            hashMap2.put("AccountNumber", str);
                            // This request has the same shape as the electric branch, but uses the
                            // gas comparison endpoint and the action tag GET_COMPARE_GAS.
                            ApiRequest.get(client2,
                                    "https://usage-api.example/SCM_10.0_S-UsageAPI/api/V1/CompareGas",
                                    "GET_COMPARE_GAS", hashMap2, false,
                                    false, 0, null, false, 248, null);
                            fragment2.computeDateRange();
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Reached for any graph type other than 1, 2 or 3: the summary is stored and
                    // the dialog is closed, but nothing is requested.
                    return;
                } else
                {
                    // graphType 2 sends the water comparison request, tagged GET_COMPARE_WATER.
                    UsageViewModel usageViewModel3 = fragment2.viewModel;
                    if (usageViewModel3 != null)
                    {
                        UsageApiClient client3 = usageViewModel3.getClient();
                        Objects.requireNonNull(client3);
                        HashMap hashMap3 = new HashMap();
                        AccountInfo accountInfo3 =
                                SessionManager.getAccountInfo();
                        if (accountInfo3 != null)
                        {
                            String string3 = accountInfo3.getUtilityAccountNumberValue();
                            if (string3 !=
                                    null)
                                str = string3;
                        }
                        hashMap3.put("AccountNumber", str);
                        ApiRequest.get(client3,
                                "https://usage-api.example/SCM_10.0_S-UsageAPI/api/V1/CompareWater",
                                "GET_COMPARE_WATER", hashMap3, false,
                                false, 0, null, false, 248, null);
                        fragment2.computeDateRange();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            // After the comparison data is applied, the selected period decides what follows.
            // Periods 1 and 3 fetch gas neighbours by zip, period 4 fetches utility gas
            // neighbours, period 2 loads usage at once, and any other value does nothing more.
            case 2:
                UsageCompareFragment fragment3 = owner;
                ComparisonData data = (ComparisonData) obj;
                int i4 = UsageCompareFragment.DEFAULT_METER_TYPE;
                Intrinsics.checkNotNullParameter(fragment3, "this$0");
                fragment3.dismissDialog();
                Intrinsics.checkNotNullExpressionValue(data, "it");
                fragment3.applyCompareData(data);
                usage.UsageFilters compareFilterData =
                        fragment3.getCompareFilterData();
                String s = compareFilterData.getFilterSelection().periodName;
                // A switch on hashCode followed by equals matches the period string exactly. A
                // one-character string hashes to its character code, so "1" lands in case 49 and
                // "4" in case 52.
                switch (s.hashCode())
                {
                    case 49:
                        if (s.equals("1"))
                        {
                            // Progress is dismissed before each neighbour fetch; period 2 goes to
                            // loadUsageData without dismissing it here.
                            fragment3.dismissProgress();
                            UsageViewModel usageViewModel4 = fragment3.viewModel;
                            if (usageViewModel4 != null)
                            {
                                // GET_COMPARE_ZIP_GAS_NEIGHBOUR is one of the actions that
                                // MessageObserver's response branch matches before it prunes
                                // allUsages and reloads usage.
                                usageViewModel4.getClient().
                                        fetchGasNeighbourUsage(
                                                "GET_COMPARE_ZIP_GAS_NEIGHBOUR", "1");
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        break;
                    case 50:
                        if (s.equals("2"))
                        {
                            fragment3.loadUsageData();
                            return;
                        }
                        break;
                    case 51:
                        // Period 3 sends the same zip request as period 1.
                        if (s.equals("3"))
                        {
                            fragment3.dismissProgress();
                            UsageViewModel usageViewModel5 =
                                    fragment3.viewModel;
                            if (usageViewModel5 != null)
                            {
                                usageViewModel5.getClient().
                                        fetchGasNeighbourUsage(
                                                "GET_COMPARE_ZIP_GAS_NEIGHBOUR", "1");
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        break;
                    case 52:
                        if (s.equals("4"))
                        {
                            fragment3.dismissProgress();
                            UsageViewModel usageViewModel6 = fragment3.viewModel;
                            if (usageViewModel6 != null)
                            {
                                // Period 4 sends the utility neighbour request, tagged
                                // GET_COMPARE_UTILITY_GAS_NEIGHBOUR, with argument "2" where the
                                // zip request uses "1".
                                usageViewModel6.getClient().
                                        fetchGasNeighbourUsage(
                                                "GET_COMPARE_UTILITY_GAS_NEIGHBOUR", "2");
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        break;
                }
                // Periods outside 1 to 4 end here with no further request; a null periodName would
                // already have thrown NullPointerException on hashCode.
                return;
            // After the utility-level comparison data is applied, usage is reloaded only when the
            // period is 4 or 1; for 2 and 3 nothing follows.
            default:
                UsageCompareFragment fragment4 = owner;
                ComparisonData data2 = (ComparisonData) obj;
                int i5 = UsageCompareFragment.DEFAULT_METER_TYPE;
                Intrinsics.checkNotNullParameter(fragment4, "this$0");
                fragment4.dismissDialog();
                Intrinsics.checkNotNullExpressionValue(data2, "it");
                fragment4.applyUtilityData(data2);
                // Intrinsics.areEqual tolerates null, so unlike the switch above, a null
                // periodName just skips the reload.
                if (Intrinsics.areEqual(fragment4.getCompareFilterData().getFilterSelection().periodName, "4") ||
                        Intrinsics.areEqual(fragment4.getCompareFilterData().getFilterSelection().periodName, "1"))
                    fragment4.loadUsageData();
                return;
        }
    }
}

package usage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.chart.BarChartData;
import app.chart.BarChartDataBuilder;
import app.chart.ChartEntryGroup;
import app.data.DoubleValue;
import app.usage2.DemandResponseUsageFragment;
import app.usage2.HighUsageAlertFragment;
import app.usage2.UsageCompareFragment;
import app.usage2.UsageFragment;
import app.usage2.UsageOverviewFragment;
import app.util.ModuleNavigator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.ugi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;
import standin.UsageRoutes;
import support.App;

import java.util.ArrayList;
import java.util.List;

/** The dashboard's USAGE tab charts the usage of the account's meter from the server; a failed
 * meter request shows the error and asks for no usage. */
@RunWith(RobolectricTestRunner.class)
public class UsageTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start(0);
        GlobalAccess.instance.baseUrl = server.baseUrl();
        host.Device.prepare(GlobalAccess.instance);
    }

    @After
    public void tearDown() {
        server.stop();
        UsageFragment.Companion.setCurrentModule("USAGE_SNAPSHOT"); // the tab the next start opens, as a new process has it
        app.util.SessionManager.accountInfo = null; // the account the next login reads afresh, as a new process has none
    }

    static UsageOverviewFragment openUsage(DashboardActivity dashboard) {
        dashboard.openModule("USAGE", new Bundle());
        App.idle();
        UsageFragment usage = (UsageFragment) dashboard.getSupportFragmentManager().findFragmentByTag("UsageFragment");
        assertNotNull("no usage tab", usage);
        App.await(() -> usage.getChildFragmentManager().findFragmentByTag("UsageOverviewFragment") != null);
        Fragment child = usage.getChildFragmentManager().findFragmentByTag("UsageOverviewFragment");
        assertNotNull("no overview", child);
        return (UsageOverviewFragment) child;
    }

    @Test
    public void usageTabChartsTheMetersMonthsFromTheServer() {
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        UsageOverviewFragment overview = openUsage(dashboard);
        CombinedChart chart = overview.requireView().findViewById(R.id.usageChart);
        App.await(() -> chart.getData() != null);
        CombinedData data = chart.getData();
        assertNotNull("no chart data", data);
        IDataSet<? extends Entry> set = data.getBarData().getDataSets().get(0);
        assertEquals(12, set.getEntryCount());
        assertEquals(640.3f, set.getEntryForIndex(11).getY(), 0.01f);
        assertTrue(server.hits(UsageRoutes.METERS) >= 1);
        assertTrue(server.hits(UsageRoutes.USAGE) >= 1);
        // the average of the twelve months the server holds for the meter
        assertTrue(App.textOf(overview.requireView()).contains("Average: 626.95 kWh"));
    }

    /** The usage tab opened with no service types cached (as on its first opening): the UI thread leaves the view's
     * creation without waiting for them (no tab is built yet then), and the tabs fill once they are read. */
    @Test
    public void usageTabReadsTheServiceTypesOffTheUiThread() {
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        app.config.AppConfig.serviceTypes.clear();
        int[] tabsOnCreation = {-1};
        dashboard.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(androidx.fragment.app.FragmentManager fm, Fragment f, View v, Bundle state) {
                if (f instanceof UsageFragment) tabsOnCreation[0] = ((com.google.android.material.tabs.TabLayout) v.findViewById(R.id.tlUsage)).getTabCount();
            }
        }, false);
        UsageFragment usage = (UsageFragment) openUsage(dashboard).getParentFragment();
        assertEquals("the UI thread waited for the service types", 0, tabsOnCreation[0]);
        assertEquals(3, ((com.google.android.material.tabs.TabLayout) usage.requireView().findViewById(R.id.tlUsage)).getTabCount());
        assertTrue(app.config.AppConfig.serviceTypes.contains("Power"));
    }

    /** An account with only a water meter: the overview opens on its water, the one utility button shown. */
    @Test
    public void waterOnlyAccountOpensOnItsWater() {
        JsonArray meters = server.state().object("usage").getAsJsonObject("accounts").getAsJsonObject("100200300").getAsJsonArray("meters");
        meters.remove(0);   // the power meter E-0001; the water meter W-0001 stays
        UsageOverviewFragment overview = openUsage(App.login("demo", "Demo@1234"));
        App.await(() -> server.hits(UsageRoutes.METERS) >= 1);
        assertTrue(((android.widget.RadioButton) overview.requireView().findViewById(R.id.rbUtilityWater)).isChecked());
        assertTrue(server.requests(UsageRoutes.METERS).stream().allMatch(r -> "W".equals(r.field("MeterType"))));
    }

    /** With the utility's kWh unit turned off, the usage tab asks for the meter's usage in dollars. */
    @Test
    public void usageTabWithoutKwhAsksForDollars() {
        server.state().setFeature("Power.kWh", false);
        UsageOverviewFragment overview = openUsage(App.login("demo", "Demo@1234"));
        CombinedChart chart = overview.requireView().findViewById(R.id.usageChart);
        App.await(() -> chart.getData() != null);
        standin.Request asked = server.requests(UsageRoutes.USAGE).get(server.requests(UsageRoutes.USAGE).size() - 1);
        assertEquals("D", asked.field("Type"));
    }

    @Test
    public void failedMeterRequestShowsTheError() {
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        // the tab asks for the meters once per selection of its first tab (twice on opening)
        server.failNext(UsageRoutes.METERS);
        server.failNext(UsageRoutes.METERS);
        server.failNext(UsageRoutes.METERS);
        UsageOverviewFragment overview = openUsage(dashboard);
        App.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(App.textOf(ShadowDialog.getLatestDialog()).contains("the service is unavailable"));
        // without a meter the overview asks for no meter's usage and draws nothing
        assertTrue(server.requests(UsageRoutes.USAGE).stream().noneMatch(r -> "E-0001".equals(r.field("MeterNumber"))));
        assertEquals(null, ((CombinedChart) overview.requireView().findViewById(R.id.usageChart)).getData());
    }

    /** USAGE_COMPARE: the home screen's "Compare" opens the usage tab on its comparison. */
    static UsageCompareFragment openCompare(DashboardActivity dashboard) {
        Bundle args = new Bundle();
        args.putString("com.pelnelio.scm.MODULE", "USAGE_COMPARE");
        dashboard.openModule("USAGE", args);
        App.idle();
        UsageFragment usage = (UsageFragment) dashboard.getSupportFragmentManager().findFragmentByTag("UsageFragment");
        App.await(() -> usage.getChildFragmentManager().findFragmentByTag("UsageCompareFragment") != null);
        UsageCompareFragment compare = (UsageCompareFragment) usage.getChildFragmentManager().findFragmentByTag("UsageCompareFragment");
        assertNotNull("no compare tab", compare);
        return compare;
    }

    @Test
    public void compareTabChartsTheAccountsMonthsAgainstItsProjection() {
        UsageCompareFragment compare = openCompare(App.login("demo", "Demo@1234"));
        CombinedChart chart = compare.requireView().findViewById(R.id.usageChart);
        App.await(() -> chart.getData() != null && compare.projectedUsage != null);
        IDataSet<? extends Entry> set = chart.getData().getBarData().getDataSets().get(0);
        // the account has power (and a non-AMI water meter, MeterType "1"): the power comparison of the billed months
        // (the month in progress left out) and the projection were asked for
        assertEquals(11, set.getEntryCount());
        assertEquals(575.2f, set.getEntryForIndex(10).getY(), 0.01f);
        assertEquals("1", server.requests(UsageRoutes.COMPARE).get(0).field("MeterType"));
        assertEquals("E", server.requests(UsageRoutes.COMPARE).get(0).field("UsageType"));
        assertEquals(640.3, compare.projectedUsage.projectedConsumption, 0.01);
        assertTrue(server.hits(UsageRoutes.USAGE_API + "CompareElectric") >= 1);
    }

    @Test
    public void failedCompareRequestShowsNoChart() {
        // the utility buttons ask for the meter type up to three times, each answer asks for the comparison
        for (int i = 0; i < 3; i++) server.failNext(UsageRoutes.COMPARE);
        UsageCompareFragment compare = openCompare(App.login("demo", "Demo@1234"));
        CombinedChart chart = compare.requireView().findViewById(R.id.usageChart);
        App.await(() -> server.hits(UsageRoutes.COMPARE) >= 1 && chart.getVisibility() == android.view.View.GONE);
        assertEquals(android.view.View.VISIBLE, compare.requireView().findViewById(R.id.tvNoUsageData).getVisibility());
        assertEquals(null, chart.getData());
        assertEquals(0, server.hits(UsageRoutes.USAGE_API + "CompareElectric"));
    }

    /** An account with power and gas: Power and Gas each show their whole word (real text widths: native graphics), and
     * a tap on Gas compares the gas. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void compareTabsUtilityButtonsShowTheirWordsAndGasIsCompared() {
        JsonArray meters = server.state().object("usage").getAsJsonObject("accounts").getAsJsonObject("100200300").getAsJsonArray("meters");
        JsonObject gas = meters.get(0).getAsJsonObject().deepCopy();
        gas.addProperty("MeterNumber", "G-0001");
        gas.addProperty("MeterType", "G");
        meters.add(gas);
        UsageCompareFragment compare = openCompare(App.login("demo", "Demo@1234"));
        CombinedChart chart = compare.requireView().findViewById(R.id.usageChart);
        App.await(() -> compare.requireView().findViewById(R.id.segmentUtility).isShown() && chart.getData() != null);
        TextView power = compare.requireView().findViewById(R.id.rbUtilityPower), gasButton = compare.requireView().findViewById(R.id.rbUtilityGas);
        // each word ends 4dp clear of where its segment is seen to end (Gas lies over Power's right edge)
        float clear = 4 * power.getResources().getDisplayMetrics().density;
        assertTrue(power.getLeft() + power.getTotalPaddingLeft() + power.getLayout().getLineWidth(0) + clear <= gasButton.getLeft());
        assertTrue(gasButton.getLeft() + gasButton.getTotalPaddingLeft() + gasButton.getLayout().getLineWidth(0) + clear <= gasButton.getRight());
        // as a user waits for the loading dialog to close (it takes a tap while it shows)
        App.await(() -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing));
        App.tap(gasButton);
        App.await(() -> server.requests(UsageRoutes.COMPARE).stream().anyMatch(r -> "G".equals(r.field("UsageType"))));
        assertTrue(server.requests(UsageRoutes.COMPARE).stream().anyMatch(r -> "G".equals(r.field("UsageType"))));
    }

    /** USAGE_HISTORY (as ModuleNavigator starts it): each compare cell draws its chart, and its options button, with
     * its words, opens the options menu. */
    @Test
    public void usageHistoryCompareCellShowsItsChartAndOptions() {
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        ModuleNavigator.instance.startModule(dashboard, "USAGE_HISTORY", null);
        Activity activity = App.open(App.nextStarted(dashboard));
        RecyclerView cells = activity.findViewById(R.id.rcvUsageHistory);
        App.await(() -> cells.getChildCount() > 0 && ((CombinedChart) cells.getChildAt(0).findViewById(R.id.chartCompare)).getData() != null);
        assertTrue(cells.getChildAt(0).findViewById(R.id.chartCompare).getHeight() > 0);
        TextView options = cells.getChildAt(0).findViewById(R.id.btnControls);
        assertEquals("More options", options.getText().toString());
        App.tap(options);
        assertTrue(App.textOf(shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()).contains("Units in kW"));
    }

    /** The compare cell's bars built into chart data that already holds a single-bar set, then built again: each
     * index's group holds the value of every set once. */
    @Test
    public void compareBarsBuiltBesideOtherSetsGroupEverySetsValue() {
        BarComparator byValue = new BarComparator() { public float getBarValue(ChartValue value) { return value.getValue(); } };
        ChartValue single = new DoubleValue(2, "single"), stacked = new DoubleValue(3, "stacked");
        BarData data = new BarData();
        new BarChartData(new ChartBuilder(new ArrayList<>(List.of(single)), null), byValue).buildChartData(data);
        BarChartDataBuilder compare = new BarChartDataBuilder(new SeriesCollection(new ArrayList<>(List.of(new ChartBuilder(new ArrayList<>(List.of(stacked)), null))), null), byValue);
        compare.buildBarData(data);
        compare.buildBarData(data);
        assertEquals(List.of(single, stacked, stacked), ((ChartEntryGroup) data.getDataSetByIndex(0).getEntryForIndex(0).getData()).barValues);
    }

    /** The overview's high-usage alert link opens the alert settings of the power meter; its row. */
    static View openHighUsageAlert(UsageOverviewFragment overview) {
        View link = overview.requireView().findViewById(R.id.tvHighUsageAlert);
        App.await(link::isShown);
        link.performClick();
        App.idle();
        HighUsageAlertFragment alert = (HighUsageAlertFragment) overview.getChildFragmentManager().findFragmentByTag("HighUsageAlertDialogFragment");
        assertNotNull("no alert settings", alert);
        RecyclerView rows = alert.requireView().findViewById(R.id.rcvHighUsageAlert);
        App.await(() -> rows.getChildCount() == 1);
        return rows.getChildAt(0);
    }

    /** The field's edit text (InputFieldBuilder renumbers its id). */
    static EditText editTextIn(View view) {
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            EditText found = editTextIn(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void highUsageAlertLimitIsKeptByTheServer() {
        UsageOverviewFragment overview = openUsage(App.login("demo", "Demo@1234"));
        View row = openHighUsageAlert(overview);
        assertTrue(App.textOf(row).contains("E-0001"));
        ((CheckBox) row.findViewById(R.id.cbMonthlyAlert)).setChecked(true);
        editTextIn(row.findViewById(R.id.eltMonthlyAlert)).setText("900");
        HighUsageAlertFragment alert = (HighUsageAlertFragment) overview.getChildFragmentManager().findFragmentByTag("HighUsageAlertDialogFragment");
        alert.requireView().findViewById(R.id.btnDone).performClick();
        App.await(() -> !alert.isAdded());
        assertEquals("900.0", server.state().object("usage").getAsJsonObject("accounts").getAsJsonObject("100200300")
                .getAsJsonObject("alerts").getAsJsonObject("E-0001").get("MonthLimit").getAsString());
        assertTrue(App.dialogText(), App.dialogText().contains("Your high usage alert settings are saved."));
    }

    @Test
    public void highUsageAlertWithoutItsLimitIsNotSent() {
        UsageOverviewFragment overview = openUsage(App.login("demo", "Demo@1234"));
        View row = openHighUsageAlert(overview);
        ((CheckBox) row.findViewById(R.id.cbMonthlyAlert)).setChecked(true);
        HighUsageAlertFragment alert = (HighUsageAlertFragment) overview.getChildFragmentManager().findFragmentByTag("HighUsageAlertDialogFragment");
        alert.requireView().findViewById(R.id.btnDone).performClick();
        App.idle();
        assertTrue(alert.isAdded());
        assertTrue(server.requests(UsageRoutes.HIGH_USAGE_ALERT).stream().noneMatch(r -> "1".equals(r.field("Mode"))));
    }

    /** The usage screen's third tab (demand response). */
    static DemandResponseUsageFragment openDemandResponseTab(DashboardActivity dashboard) {
        openUsage(dashboard);
        UsageFragment usage = (UsageFragment) dashboard.getSupportFragmentManager().findFragmentByTag("UsageFragment");
        ((com.google.android.material.tabs.TabLayout) usage.requireView().findViewById(R.id.tlUsage)).getTabAt(2).select();
        App.idle();
        return (DemandResponseUsageFragment) usage.getChildFragmentManager().findFragmentByTag("UsageDemandResponseFragment");
    }

    /** USAGE_DEMAND_RESPONSE: the usage screen's demand-response tab charts the account's campaign events, expected
     * against actual, with the saving the server computes. */
    @Test
    public void demandResponseTabChartsTheCampaignsEventsAndSaving() {
        DemandResponseUsageFragment dr = openDemandResponseTab(App.login("demo", "Demo@1234"));
        CombinedChart chart = dr.requireView().findViewById(R.id.drUsageChart);
        App.await(() -> chart.getData() != null);
        assertEquals(3, chart.getData().getBarData().getDataSets().get(0).getEntryCount());
        String totals = App.textOf(dr.requireView().findViewById(R.id.tvDrTotals));
        assertTrue(totals, totals.contains("58.1") && totals.contains("45.9") && totals.contains("12.2"));
        assertEquals("7", server.requests(UsageRoutes.DEMAND_RESPONSE).get(0).field("CampaignId"));
    }

    /** The tab's campaign filter (app.usage2.ClickHandler 0, which no view of the tab opens yet, with the filter state it
     * reads): its picker lists the campaigns by name and keeps the one chosen. */
    @Test
    public void demandResponseCampaignPickerListsNamesAndKeepsTheChoice() {
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        DemandResponseUsageFragment dr = openDemandResponseTab(dashboard);
        App.await(() -> !dr.campaigns.isEmpty());
        dr.demandResponseFilterData = new usage.FilterState(null);
        new app.usage2.ClickHandler(dr, 0).onClick(null);
        App.idle();
        app.filter.DemandResponseDialogFragment filter = app.filter.DemandResponseDialogFragment.instance;
        filter.requireView().findViewById(R.id.tvDrCampaign).performClick();
        App.idle();
        androidx.fragment.app.DialogFragment picker = null;
        for (Fragment f : dashboard.getSupportFragmentManager().getFragments()) {
            if (f instanceof app.ui.options.ItemSelectionDialogFragment) picker = (androidx.fragment.app.DialogFragment) f;
        }
        assertTrue(App.textOf(picker.requireView()), App.textOf(picker.requireView()).contains("Summer Peak Saver 2026"));
        GreenButtonTest.choose(picker, "Summer Peak Saver 2026");
        assertEquals("7", filter.selectedItem.key);
    }

    @Test
    public void failedCampaignRequestShowsNoDemandResponseChart() {
        server.failNext(UsageRoutes.CAMPAIGNS);
        DemandResponseUsageFragment dr = openDemandResponseTab(App.login("demo", "Demo@1234"));
        View chart = dr.requireView().findViewById(R.id.drUsageChart);
        App.await(() -> server.hits(UsageRoutes.CAMPAIGNS) == 1 && chart.getVisibility() == View.GONE);
        assertEquals(View.GONE, chart.getVisibility());
        assertEquals(View.VISIBLE, dr.requireView().findViewById(R.id.tvNoDrData).getVisibility());
        assertEquals(0, server.hits(UsageRoutes.DEMAND_RESPONSE));
    }

    /** The usage filter (overview's filter icon): another meter, period and unit applied ask the server for that meter's
     * days in dollars, and the chart shows them; a period without readings (hours) hides them and their figures. */
    @Test
    public void usageFilterAppliesTheChosenMeterPeriodAndUnitToTheChart() {
        // a second power meter with days of its own
        com.google.gson.JsonObject account = GreenButtonTest.addMeter(server, "E-0002", "E");
        account.getAsJsonObject("daily").add("E-0002", new com.google.gson.Gson().toJsonTree(new double[]{4, 6, 10}));
        UsageOverviewFragment overview = openUsage(App.login("demo", "Demo@1234"));
        CombinedChart chart = overview.requireView().findViewById(R.id.usageChart);
        App.await(() -> chart.getData() != null);
        CombinedData before = chart.getData();
        assertEquals(12, before.getBarData().getDataSets().get(0).getEntryCount());
        overview.requireView().findViewById(R.id.iconFilter).performClick();
        App.idle();
        app.filter.UsageFilterBottomSheet sheet = (app.filter.UsageFilterBottomSheet)
                overview.getChildFragmentManager().findFragmentByTag("UsageDialogFragment");
        assertNotNull("no usage filter", sheet);
        App.await(() -> sheet.getView() != null);
        sheet.requireView().findViewById(R.id.txtSelectedMeter).performClick();
        App.idle();
        androidx.fragment.app.DialogFragment chooser = null;
        for (Fragment f : overview.requireActivity().getSupportFragmentManager().getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment) chooser = (androidx.fragment.app.DialogFragment) f;
        }
        GreenButtonTest.choose(chooser, "E-0002");
        sheet.requireView().findViewById(R.id.rbDay).performClick();
        sheet.requireView().findViewById(R.id.rbUsageUnitType1).performClick();
        sheet.requireView().findViewById(R.id.btnApply).performClick();
        // the chart may be drawn again before the chosen meter's answer arrives: wait for its three days
        App.await(() -> chart.getData() != null && chart.getData() != before
                && chart.getData().getBarData().getDataSets().get(0).getEntryCount() == 3);
        standin.Request asked = server.requests(UsageRoutes.USAGE).get(server.requests(UsageRoutes.USAGE).size() - 1);
        assertEquals("E-0002", asked.field("MeterNumber"));
        assertEquals("D", asked.field("Mode"));
        assertEquals("D", asked.field("Type"));
        // the meter's three days at the seed's $0.15 a kWh
        IDataSet<? extends Entry> days = chart.getData().getBarData().getDataSets().get(0);
        assertEquals(3, days.getEntryCount());
        assertEquals(1.5f, days.getEntryForIndex(2).getY(), 0.001f);
        assertTrue(App.textOf(overview.requireView()).contains("Average: $1.00"));
        overview.requireView().findViewById(R.id.iconFilter).performClick();
        App.idle();
        View hours = ((Fragment) overview.getChildFragmentManager().findFragmentByTag("UsageDialogFragment")).requireView();
        hours.findViewById(R.id.rbHour).performClick();
        hours.findViewById(R.id.btnApply).performClick();
        App.await(() -> !chart.isShown());
        String shown = App.textOf(overview.requireView());
        assertTrue(shown, shown.contains("No usage data for this period.") && !shown.contains("Average"));
    }
}

package usage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.savings.SavingTipsFragment;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.google.gson.JsonArray;
import app.util.ModuleNavigator;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.efficiency.view.EfficiencyActivity;
import com.pelnelio.ugi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.EfficiencyRoutes;
import standin.StandInServer;
import support.App;

/** Efficiency: the saving tips come from the server, and a tip added to the account's list is saved there
 * and shows as added; the efficiency rank shows the account's rank among its neighbours; the annual goal adds up the
 * saving of the account's tips. */
@RunWith(RobolectricTestRunner.class)
public class EfficiencyTest {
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
    }

    static EfficiencyActivity openEfficiency(String moduleId) {
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        ModuleNavigator.instance.startModule(dashboard, moduleId, null);
        Intent intent = App.nextStarted(dashboard);
        assertEquals(EfficiencyActivity.class.getName(), intent.getComponent().getClassName());
        return App.open(intent);
    }

    static RecyclerView tipsList(EfficiencyActivity activity) {
        SavingTipsFragment tips = (SavingTipsFragment) activity.getSupportFragmentManager().findFragmentByTag("SavingTipsFragment");
        assertNotNull(tips);
        return tips.requireView().findViewById(R.id.rcvSavingTips);
    }

    @Test
    public void addedTipIsSavedAndShownAsAdded() {
        EfficiencyActivity activity = openEfficiency("SAVING_TIPS");
        RecyclerView list = tipsList(activity);
        App.await(() -> list.getChildCount() > 0);
        assertTrue(App.textOf(list).contains("Set the thermostat to 68F in winter"));
        View first = list.getChildAt(0);
        first.findViewById(R.id.enrollButton).performClick();
        App.await(() -> App.textOf(list.getChildAt(0)).contains("Tip added"));
        assertEquals("101", server.requests(EfficiencyRoutes.ADD_DELETE).get(0).field("PromotionId"));
        assertTrue(App.textOf(list.getChildAt(0)).contains("Tip added"));
        assertTrue(App.textOf(list.getChildAt(1)).contains("Add tip"));
    }

    @Test
    public void failedTipsRequestShowsTheError() {
        server.failNext(EfficiencyRoutes.TIPS);
        EfficiencyActivity activity = openEfficiency("SAVING_TIPS");
        TextView empty = activity.findViewById(R.id.tvNoSavingTips);
        App.await(() -> empty.isShown());
        assertTrue(empty.isShown());
        assertTrue(empty.getText().toString().contains("the service is unavailable"));
    }

    @Test
    public void rankShowsTheAccountsLatestRankFromTheServer() {
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        EfficiencyActivity activity = App.open(EfficiencyActivity.createIntent(dashboard, "EFFICIENCY_RANK", null));
        TextView rank = activity.findViewById(R.id.tvEfficiencyRank);
        App.await(() -> "37".contentEquals(rank.getText()));
        assertEquals("37", rank.getText().toString());
        BarChart months = activity.findViewById(R.id.generationBarChart);
        assertEquals(3, months.getData().getEntryCount());
    }

    @Test
    public void accountWithoutRankIsToldSo() {
        server.state().object("efficiency").getAsJsonObject("rank").remove("100200300");
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        App.open(EfficiencyActivity.createIntent(dashboard, "EFFICIENCY_RANK", null));
        App.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(App.textOf(ShadowDialog.getLatestDialog()).contains("No efficiency rank is available"));
    }

    /** ANNUAL_GOAL: the saving of the tips the account added to its list, against its goal; one tap on the
     * "Enlisted tips" tab (shown above the goal) lists those tips. */
    @Test
    public void annualGoalAddsUpTheSavingOfTheAccountsTips() {
        JsonArray saved = new JsonArray();
        saved.add("101");
        saved.add("103");
        server.state().object("efficiency").getAsJsonObject("saved").add("100200300", saved);
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        EfficiencyActivity activity = App.open(EfficiencyActivity.createIntent(dashboard, "ANNUAL_GOAL", null));
        App.await(() -> activity.findViewById(R.id.goalYearChart) != null
                && ((CombinedChart) activity.findViewById(R.id.goalYearChart)).getData() != null);
        CombinedChart goal = activity.findViewById(R.id.goalYearChart);
        assertEquals(105f, goal.getData().getBarData().getDataSets().get(0).getEntryForIndex(0).getY(), 0.01f);
        // the saving bar is drawn in its legend's colour (the theme's listIconColor), not white on the white chart
        assertEquals(activity.getColor(R.color.previous_year_usage), goal.getData().getBarData().getDataSets().get(0).getColor(0));
        assertTrue(App.textOf(activity.getWindow().getDecorView()).contains("Saving $105.00"));
        com.google.android.material.tabs.TabLayout tabs = activity.findViewById(R.id.tlWaysToSaveList);
        assertTrue(tabs.getHeight() > 0);
        tabs.getTabAt(1).view.performClick();
        App.idle();
        assertTrue(shown(activity), shown(activity).contains("Set the thermostat to 68F in winter\n")
                && shown(activity).contains("Switch to LED bulbs\n"));
        App.click(activity.getWindow().getDecorView(), "Remove from goal");     // the link beside a tip's counts deletes it, as its word says
        assertTrue(App.dialogText(), App.dialogText().contains("Are you sure you want to delete this tip?"));
        App.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "YES");
        App.await(() -> App.dialogText().contains("The tip was removed from your list."));
        assertTrue(App.dialogText(), App.dialogText().contains("The tip was removed from your list."));      // the server's message, not an empty box
        assertEquals(1, server.state().object("efficiency").getAsJsonObject("saved").getAsJsonArray("100200300").size());
    }

    static String shown(EfficiencyActivity activity) {
        return App.textOf(activity.getWindow().getDecorView());
    }

    /** WAYS_TO_SAVE (menu): the rebates come from the server, one tap on another tab asks for its category; a rebate's
     * "read more" opens WAYS_TO_SAVE_DETAIL, whose view the server counts. */
    @Test
    public void aRebateOpensItsDetailAndTheServerCountsTheView() {
        EfficiencyActivity activity = openEfficiency("WAYS_TO_SAVE");
        RecyclerView list = activity.findViewById(R.id.rcvWaysToSaveList);
        App.await(() -> list.getChildCount() > 0);
        assertTrue(App.textOf(list).contains("Heat pump water heater rebate"));
        ((com.google.android.material.tabs.TabLayout) activity.findViewById(R.id.tlWaysToSaveList)).getTabAt(1).view.performClick();
        App.await(() -> server.hits(EfficiencyRoutes.TIPS) == 2 && App.textOf(list).contains("Home energy audit")); // its answer shown: the next tab's is not raced by it
        assertEquals("4", server.requests(EfficiencyRoutes.TIPS).get(1).field("CategoryId"));
        ((com.google.android.material.tabs.TabLayout) activity.findViewById(R.id.tlWaysToSaveList)).getTabAt(0).view.performClick();
        App.await(() -> server.hits(EfficiencyRoutes.TIPS) == 3 && App.textOf(list).contains("Heat pump water heater rebate"));
        list.getChildAt(0).findViewById(R.id.tvReadMore).performClick();
        App.await(() -> activity.getSupportFragmentManager().findFragmentByTag("WaysToSaveDetailFragment") != null
                && server.hits(EfficiencyRoutes.VIEW) > 0);
        App.await(() -> shown(activity).contains("22"));
        assertTrue(shown(activity), shown(activity).contains("Up to $300 back"));
        assertEquals("301", server.requests(EfficiencyRoutes.VIEW).get(0).field("PromotionId"));
    }

    /** EFFICIENCY_MY_APPLICATION (menu; ModuleNavigator has no case, opened as the menu's EfficiencyActivity ids): the
     * account's programs from the server; one opens EFFICIENCY_MY_APPLICATION_DETAIL. */
    @Test
    public void myApplicationsListTheServersProgramsAndOpenTheirDetail() {
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        EfficiencyActivity activity = App.open(EfficiencyActivity.createIntent(dashboard, "EFFICIENCY_MY_APPLICATION", null));
        RecyclerView list = activity.findViewById(R.id.rcvMyApplicationList);
        App.await(() -> list.getChildCount() > 0);
        assertTrue(App.textOf(list).contains("Home energy audit"));
        assertEquals("1", server.requests(EfficiencyRoutes.TIPS).get(0).field("Mode"));
        list.getChildAt(0).findViewById(R.id.tvReadMore).performClick();
        App.await(() -> activity.getSupportFragmentManager().findFragmentByTag("EfficiencyMyApplicationDetailFragment") != null);
        assertTrue(shown(activity), shown(activity).contains("A free visit that finds where your home loses energy."));
    }

    /** EDUCATION_TIPS (menu; opened as above): the first commit lists ten sample tips (no request); a tip's "view
     * detail" opens EFFICIENCY_TIP_DETAIL. */
    @Test
    public void anEducationTipOpensItsDetail() {
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        EfficiencyActivity activity = App.open(EfficiencyActivity.createIntent(dashboard, "EDUCATION_TIPS", null));
        RecyclerView list = activity.findViewById(R.id.rcvEfficiencyTips);
        App.await(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.btnViewDetail).performClick();
        App.await(() -> activity.getSupportFragmentManager().findFragmentByTag("TipDetailFragment") != null);
        // the sample tips carry no title or counts: the detail shows the screen with the tip's (empty) texts
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("TipDetailFragment").isAdded());
    }

    /** ENROLL_PAPERLESS_BILLING: the e-mail and mobile typed in their dialogs, Next shows the review, whose terms link
     * reads the configuration off the UI thread: the tap returns before the in-app browser opens. */
    @Test
    public void paperlessReviewTermsOpenAfterTheTapReturns() {
        EfficiencyActivity activity = openEfficiency("ENROLL_PAPERLESS_BILLING");
        androidx.fragment.app.Fragment stepOne = activity.getSupportFragmentManager().findFragmentByTag("EnrollPaperlessBillingFragment")
                .getChildFragmentManager().findFragmentByTag("EnrollPaperlessBillingStepOneFragment");
        int[] rows = {R.id.clEmailDetail, R.id.clMobileDetail};
        String[] typed = {"alex.sample@mail.example", "5555550123"};
        for (int i = 0; i < rows.length; i++) {
            stepOne.requireView().findViewById(rows[i]).performClick();
            App.idle();
            app.clicks.SingleTextFieldDialogFragment dialog = (app.clicks.SingleTextFieldDialogFragment)
                    stepOne.getChildFragmentManager().findFragmentByTag("SingleTextFieldDialogFragment");
            dialog.textField.editText.setText(typed[i]);
            if (dialog.passwordField != null) dialog.passwordField.editText.setText("Demo@1234");
            dialog.getDialog().getWindow().getDecorView().findViewById(R.id.btnDone).performClick();
            App.idle();
        }
        stepOne.requireView().findViewById(R.id.btnNext).performClick();
        App.await(() -> activity.findViewById(R.id.tvTnC) != null);
        activity.findViewById(R.id.tvTnC).performClick();
        assertNull("the tap waited for the configuration", org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity());
        assertEquals("com.pelnelio.scm.module.browser.view.SCMBrowserActivity", App.nextStarted(activity).getComponent().getClassName());
    }

    /** ENROLL_PAPERLESS_BILLING: Cancel on the first step leaves the enrolment. */
    @Test
    public void paperlessStepOneCancelLeavesTheEnrolment() {
        EfficiencyActivity activity = openEfficiency("ENROLL_PAPERLESS_BILLING");
        androidx.fragment.app.Fragment stepOne = activity.getSupportFragmentManager().findFragmentByTag("EnrollPaperlessBillingFragment")
                .getChildFragmentManager().findFragmentByTag("EnrollPaperlessBillingStepOneFragment");
        App.tap(stepOne.requireView().findViewById(R.id.btnCancel));
        assertTrue(activity.isFinishing());
    }
}

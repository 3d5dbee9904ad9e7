package usage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.savings.EnergyAssistanceFragment;
import app.util.ModuleNavigator;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.efficiency.view.EnergyAssistanceActivity;
import com.pelnelio.scm.module.efficiency.view.EnergyAssistanceFormActivity;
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

/** Job 7 (energy assistance): the questionnaire's choices come from the server; a household that qualifies for bill
 * assistance goes on to the application form, one that doesn't is told so; Next with nothing chosen shows the fields'
 * messages. */
@RunWith(RobolectricTestRunner.class)
public class EnergyAssistanceTest {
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

    static EnergyAssistanceFragment open() {
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        ModuleNavigator.instance.startModule(dashboard, "ENERGY_ASSISTANCE", null);
        EnergyAssistanceActivity activity = App.open(App.nextStarted(dashboard));
        EnergyAssistanceFragment f = (EnergyAssistanceFragment) activity.getSupportFragmentManager().findFragmentByTag("EnergyAssistanceFragment");
        assertNotNull(f);
        return f;
    }

    @Test
    public void householdSizeChoicesComeFromTheServer() {
        EnergyAssistanceFragment assistance = open();
        App.await(() -> !assistance.householdSizeOptions.isEmpty());
        assistance.householdSizePicker.editText.performClick();
        App.idle();
        DialogFragment picker = null;
        for (Fragment f : assistance.getChildFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) picker = (DialogFragment) f;
        }
        assertNotNull("no choices shown", picker);
        // one choice per occupancy of the server's list
        String shown = App.textOf(picker.requireView());
        assertTrue(shown.contains("1 person\n2 people\n3-4 people\n"));
        assertEquals(1, server.hits(EfficiencyRoutes.MASTERS));
    }

    @Test
    public void householdAboveTheIncomeLimitIsToldItDoesNotQualify() {
        EnergyAssistanceFragment assistance = open();
        App.await(() -> !assistance.householdSizeOptions.isEmpty());
        choose(assistance, assistance.monthlyBillPicker.editText, "Springfield Power & Light");
        choose(assistance, assistance.householdSizePicker.editText, "2 people");
        choose(assistance, assistance.incomePicker.editText, "$25,000 - $50,000");
        assistance.requireView().findViewById(R.id.btnNext).performClick();
        App.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.layoutBillAssistance).performClick();
        App.await(() -> server.hits(EfficiencyRoutes.ELIGIBILITY) > 0 && ShadowDialog.getLatestDialog().isShowing()
                && App.textOf(ShadowDialog.getLatestDialog()).contains("Message"));
        assertEquals("2", server.requests(EfficiencyRoutes.ELIGIBILITY).get(0).field("HHIncomeId"));
        assertTrue(App.textOf(ShadowDialog.getLatestDialog()).contains("Message"));
        assertEquals(null, shadowOf(assistance.requireActivity()).getNextStartedActivity());
    }

    @Test
    public void nextWithNothingChosenShowsTheFieldsMessages() {
        EnergyAssistanceFragment assistance = open();
        App.await(() -> !assistance.householdSizeOptions.isEmpty());
        assistance.requireView().findViewById(R.id.btnNext).performClick();
        App.idle();
        String shown = App.textOf(assistance.requireView());
        assertTrue(shown.contains("Please select your typical monthly energy bill."));
        assertTrue(shown.contains("Please select your household size."));
        assertTrue(shown.contains("Please select your household income."));
        // the programmes sheet opens only once the three answers are given
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Clicks the shown text (or the nearest clickable view holding it) under the view. */
    static boolean click(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            View v = root;
            while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            return v.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static void choose(EnergyAssistanceFragment assistance, View picker, String option) {
        picker.performClick();
        App.idle();
        DialogFragment dialog = null;
        for (Fragment f : assistance.getChildFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) dialog = (DialogFragment) f;
        }
        View root = dialog.requireView();
        assertTrue(click(root, option));
        App.idle();
        root.findViewById(R.id.btnDone).performClick();
        App.idle();
    }

    @Test
    public void eligibleHouseholdGoesOnToTheApplicationForm() {
        EnergyAssistanceFragment assistance = open();
        App.await(() -> !assistance.householdSizeOptions.isEmpty());
        choose(assistance, assistance.monthlyBillPicker.editText, "Springfield Power & Light");
        choose(assistance, assistance.householdSizePicker.editText, "2 people");
        choose(assistance, assistance.incomePicker.editText, "Under $25,000");
        assertTrue(App.textOf(assistance.requireView()).contains("2 people\n"));
        assistance.requireView().findViewById(R.id.btnNext).performClick();
        App.idle();
        // the programmes sheet: bill assistance asks the server whether the household qualifies
        ShadowDialog.getLatestDialog().findViewById(R.id.layoutBillAssistance).performClick();
        Intent next = App.nextStarted(assistance.requireActivity());
        assertEquals(EnergyAssistanceFormActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("FORM_ONE", next.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID"));
        assertEquals("1", server.requests(EfficiencyRoutes.ELIGIBILITY).get(0).field("HHIncomeId"));
    }
}

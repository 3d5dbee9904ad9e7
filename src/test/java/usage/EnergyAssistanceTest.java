/*
 * Walks the energy assistance screens end to end against a StandInServer: the questionnaire
 * fragment loads its choices, the test picks an answer in each of three picker dialogs, Next opens
 * a programmes sheet, and tapping bill assistance sends the eligibility check. A qualifying answer
 * starts EnergyAssistanceFormActivity on FORM_ONE, which the test fills step by step, each Next
 * putting the following step's fragment in the same container; a household that doesn't qualify
 * gets a message dialog and nothing starts. The helpers find dialog fragments among the
 * questionnaire's children, click by shown text, and tap the first day in the Material date
 * picker's month grid.
 */
package usage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.savings.EnergyAssistanceFragment;
import com.google.android.material.datepicker.MaterialDatePicker;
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

/** Energy assistance: the questionnaire's choices come from the server; a household that qualifies for bill
 * assistance goes on to the application form (its monthly bill's id sent with the check) and through its first step
 * with a household member and its second step to the income rows, one that doesn't is told so; Next with nothing chosen shows the fields' messages. */
@RunWith(RobolectricTestRunner.class)
public class EnergyAssistanceTest {
    /**
     * A fresh server for each test, so requests read by index are this test's own.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start(0);
        // Set before login so the choices and the eligibility check reach this server.
        GlobalAccess.instance.baseUrl = server.baseUrl();
        host.Device.prepare(GlobalAccess.instance);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens the module through the navigator after login and returns the questionnaire fragment;
     * its choices may still be loading, so callers wait on householdSizeOptions.
     */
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
        // householdSizeOptions fills once the masters answer arrives; the picker has nothing to
        // show before that.
        App.await(() -> !assistance.householdSizeOptions.isEmpty());
        assistance.householdSizePicker.editText.performClick();
        App.idle();
        DialogFragment picker = null;
        // The picker is a DialogFragment among the questionnaire's child fragments; if several are
        // listed, the last is kept.
        for (Fragment f : assistance.getChildFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) picker = (DialogFragment) f;
        }
        assertNotNull("no choices shown", picker);
        // one choice per occupancy of the server's list
        String shown = App.textOf(picker.requireView());
        // One string with newlines checks both the choices and their order.
        assertTrue(shown.contains("1 person\n2 people\n3-4 people\n"));
        // The server saw a single masters request, both for the load and for the opened picker.
        assertEquals(1, server.hits(EfficiencyRoutes.MASTERS));
    }

    @Test
    public void householdAboveTheIncomeLimitIsToldItDoesNotQualify() {
        EnergyAssistanceFragment assistance = open();
        App.await(() -> !assistance.householdSizeOptions.isEmpty());
        choose(assistance, assistance.monthlyBillPicker.editText, "Under $100");
        choose(assistance, assistance.householdSizePicker.editText, "2 people");
        choose(assistance, assistance.incomePicker.editText, "$25,000 - $50,000");
        assistance.requireView().findViewById(R.id.btnNext).performClick();
        App.idle();
        // The programmes sheet is the latest dialog; its bill-assistance row starts the
        // eligibility check.
        ShadowDialog.getLatestDialog().findViewById(R.id.layoutBillAssistance).performClick();
        // Waits for the request and for the reply dialog, whose text contains Message.
        App.await(() -> server.hits(EfficiencyRoutes.ELIGIBILITY) > 0 && ShadowDialog.getLatestDialog().isShowing()
                && App.textOf(ShadowDialog.getLatestDialog()).contains("Message"));
        // The first eligibility request carries the income choice's id.
        assertEquals("2", server.requests(EfficiencyRoutes.ELIGIBILITY).get(0).field("HHIncomeId"));
        assertTrue(App.textOf(ShadowDialog.getLatestDialog()).contains("Message"));
        // No intent is queued: a household that doesn't qualify stays on the questionnaire.
        assertEquals(null, shadowOf(assistance.requireActivity()).getNextStartedActivity());
    }

    @Test
    public void nextWithNothingChosenShowsTheFieldsMessages() {
        EnergyAssistanceFragment assistance = open();
        App.await(() -> !assistance.householdSizeOptions.isEmpty());
        // With no answers, Next shows each field's own message instead of opening the sheet.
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
        // Matches a TextView whose text equals the option, shown or not, then climbs to the first
        // clickable ancestor, since the text may sit inside a clickable row; if none is clickable,
        // the climb stops at the root and its performClick result is returned.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            View v = root;
            while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            return v.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Depth first, stopping at the first match; false when no text matches, which
                // choose asserts against.
                if (click(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static void choose(EnergyAssistanceFragment assistance, View picker, String option) {
        // Tapping the field opens its choice dialog as a child fragment; idle lets that
        // transaction run.
        picker.performClick();
        App.idle();
        DialogFragment dialog = null;
        for (Fragment f : assistance.getChildFragmentManager().getFragments()) {
            // Keeps the last DialogFragment listed, so a picker left open from an earlier choice
            // would be read instead.
            if (f instanceof DialogFragment) dialog = (DialogFragment) f;
        }
        View root = dialog.requireView();
        assertTrue(click(root, option));
        App.idle();
        // The choice is confirmed with the dialog's Done button, then idle lets the dialog close.
        root.findViewById(R.id.btnDone).performClick();
        App.idle();
    }

    /** Taps day 1 of the month the date picker shows (a day of its month grid). */
    static boolean tapFirstDay(View view) {
        // Within a month grid, the first cell whose text reads 1 is clicked through the grid's
        // item click, as a tap on that cell would be.
        if (view instanceof GridView) {
            GridView month = (GridView) view;
            for (int i = 0; i < month.getChildCount(); i++) {
                View day = month.getChildAt(i);
                if (day instanceof TextView && "1".contentEquals(((TextView) day).getText())) {
                    // A child's index counts from the first visible cell, so the adapter position
                    // adds getFirstVisiblePosition; example: first visible 7 and child 3 give
                    // position 10.
                    int position = month.getFirstVisiblePosition() + i;
                    return month.performItemClick(day, position, month.getItemIdAtPosition(position));
                }
            }
        }
        // Recurses into each child group, stopping at the first grid that held a 1; false when
        // there is none.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tapFirstDay(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    /** The household member's field's edit text (InputFieldBuilder renumbers its id). */
    static android.widget.EditText edit(View row, int id) {
        return UsageTest.editTextIn(row.findViewById(id));
    }

    @Test
    public void eligibleHouseholdFillsTheApplicationFormsFirstTwoSteps() {
        EnergyAssistanceFragment assistance = open();
        App.await(() -> !assistance.householdSizeOptions.isEmpty());
        choose(assistance, assistance.monthlyBillPicker.editText, "$100 - $200");
        choose(assistance, assistance.householdSizePicker.editText, "2 people");
        choose(assistance, assistance.incomePicker.editText, "Under $25,000");
        // The household size field shows the chosen text, proving choose kept the answer.
        assertTrue(App.textOf(assistance.requireView()).contains("2 people\n"));
        assistance.requireView().findViewById(R.id.btnNext).performClick();
        App.idle();
        // the programmes sheet: bill assistance asks the server whether the household qualifies
        ShadowDialog.getLatestDialog().findViewById(R.id.layoutBillAssistance).performClick();
        // Waits for the eligibility answer to start the form activity.
        Intent next = App.nextStarted(assistance.requireActivity());
        assertEquals(EnergyAssistanceFormActivity.class.getName(), next.getComponent().getClassName());
        // The form is told to open on its first step by the module id extra.
        assertEquals("FORM_ONE", next.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID"));
        assertEquals("1", server.requests(EfficiencyRoutes.ELIGIBILITY).get(0).field("HHIncomeId"));
        // The bill choice goes with the check as MonthlyEnergyBillId.
        assertEquals("2", server.requests(EfficiencyRoutes.ELIGIBILITY).get(0).field("MonthlyEnergyBillId"));

        // FORM_ONE: the household member, the service address, Next
        EnergyAssistanceFormActivity form = App.open(next);
        // Each step is a fragment in the same activity, found by its tag after the previous step's
        // Next.
        Fragment one = form.getSupportFragmentManager().findFragmentByTag("EnergyAssistanceFormOne");
        fillStepOne(one);
        Fragment two = form.getSupportFragmentManager().findFragmentByTag("EnergyAssistanceFormTwo");
        assertNotNull("no second step", two);
        // The first item of the first entry in formOneData holds the first name typed in step one.
        assertEquals("Ada", form.formOneData.entries.get(0).items.get(0).label);

        // FORM_TWO: the dwelling type (a tap fills it), the ownership (chosen from its list), the landlord's mobile, Next opens the income step's rows
        fillStepTwo(two);
        Fragment three = form.getSupportFragmentManager().findFragmentByTag("EnergyAssistanceFormThree");
        assertNotNull("no income step", three);
        RecyclerView incomes = three.requireView().findViewById(R.id.recyclerIncomeDetail);
        // The income step starts with exactly one row.
        App.await(() -> incomes.getChildCount() == 1);
        // Field captions are read as their TextInputLayout hints through hint.
        assertEquals("Employer", hint(incomes.getChildAt(0), R.id.edtEmployer));
        assertEquals("Gross pay", hint(incomes.getChildAt(0), R.id.edtGrossPay));
    }

    @Test
    public void previousFromTheIncomeStepGoesBackOneStepAtATime() {
        EnergyAssistanceFragment assistance = open();
        App.await(() -> !assistance.householdSizeOptions.isEmpty());
        choose(assistance, assistance.monthlyBillPicker.editText, "$100 - $200");
        choose(assistance, assistance.householdSizePicker.editText, "2 people");
        choose(assistance, assistance.incomePicker.editText, "Under $25,000");
        assistance.requireView().findViewById(R.id.btnNext).performClick();
        App.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.layoutBillAssistance).performClick();
        EnergyAssistanceFormActivity form = App.open(App.nextStarted(assistance.requireActivity()));
        Fragment one = form.getSupportFragmentManager().findFragmentByTag("EnergyAssistanceFormOne");
        fillStepOne(one);
        Fragment two = form.getSupportFragmentManager().findFragmentByTag("EnergyAssistanceFormTwo");
        fillStepTwo(two);

        // Previous on the income step shows the second step, Previous there the first, and the form stays open
        form.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).requireView().findViewById(R.id.btnPrevious).performClick();
        App.idle();
        Fragment shown = form.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // Previous from the income step shows step two.
        assertEquals("EnergyAssistanceFormTwo", shown.getTag());
        shown.requireView().findViewById(R.id.btnPrevious).performClick();
        App.idle();
        // A second Previous shows step one while the activity keeps running.
        assertTrue("the form closed", !form.isFinishing());
        assertEquals("EnergyAssistanceFormOne", form.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getTag());
    }

    /** FORM_ONE: the household member (its birth date from the picker), the service address, Next. */
    private static void fillStepOne(Fragment one) {
        RecyclerView members = one.requireView().findViewById(R.id.familyRow);
        // The member list starts with one row, which holds the first member's fields.
        App.await(() -> members.getChildCount() == 1);
        View member = members.getChildAt(0);
        edit(member, R.id.edtFirstName).setText("Ada");
        edit(member, R.id.edtLastName).setText("Moss");
        edit(member, R.id.edtRelation).setText("Self");
        edit(member, R.id.edtSocialSecurity).setText("123456789");
        // Tapping the birth date opens a MaterialDatePicker as a child of the step fragment.
        edit(member, R.id.edtDob).performClick();
        App.idle();
        MaterialDatePicker<?> date = null;
        for (Fragment f : one.getChildFragmentManager().getFragments()) {
            if (f instanceof MaterialDatePicker) date = (MaterialDatePicker<?>) f;
        }
        assertNotNull("no date picker", date);
        // Day 1 of whatever month the picker opens on; the exact date isn't checked.
        assertTrue("no day shown", tapFirstDay(date.getDialog().getWindow().getDecorView()));
        App.idle();
        // Confirm closes the picker with the tapped day.
        date.getDialog().findViewById(com.google.android.material.R.id.confirm_button).performClick();
        App.idle();
        UsageTest.editTextIn(one.requireView().findViewById(R.id.edtAddressLineOne)).setText("12 Sample Street");
        // Next moves to FORM_TWO; callers find that fragment by its tag.
        one.requireView().findViewById(R.id.btnNext).performClick();
        App.idle();
    }

    /** FORM_TWO: the dwelling type (a tap fills it), the ownership (chosen from its list), the landlord's mobile, Next. */
    private static void fillStepTwo(Fragment two) {
        UsageTest.editTextIn(two.requireView().findViewById(R.id.edtDwelling)).performClick();
        UsageTest.editTextIn(two.requireView().findViewById(R.id.edtOwnerShip)).performClick();
        // The ownership list opens as an AlertDialog, and item 0 is picked through its ListView.
        App.idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0); // "Owner"
        App.idle();
        UsageTest.editTextIn(two.requireView().findViewById(R.id.edtLandLordsMobile)).setText("2175550123");
        // Next opens the income step.
        two.requireView().findViewById(R.id.btnNext).performClick();
        App.idle();
    }

    /** The caption of a field of a row (its text input layout's hint). */
    static String hint(View row, int id) {
        // Reads the hint off the TextInputLayout with id scm_til inside the field's container;
        // String.valueOf turns a null hint into the text null.
        return String.valueOf(((com.google.android.material.textfield.TextInputLayout) row.findViewById(id)
                .findViewById(R.id.scm_til)).getHint());
    }
}

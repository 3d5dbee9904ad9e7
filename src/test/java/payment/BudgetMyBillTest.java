/*
 * Covers the monthly budget screen, opened from the dashboard as BillingActivity with
 * BILLING_BUDGET_MY_BILL. Both tests first wait for the slider to reach the saved budget of 120
 * that the server returns. One clears the amount and submits, expecting an error on the field and
 * no SET_BUDGET request. The other checks that the controls below the chart are laid out, taps the
 * notify box, types 150, saves, and checks the amount and flag sent.
 */
package payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.google.android.material.slider.Slider;
import com.pelnelio.ugi.R;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.billing.view.BillingActivity;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.billing3.BudgetMyBillFragment;
import app.util.ModuleNavigator;
import standin.PaymentRoutes;
import standin.StandInServer;
import support.App;

/** BILLING_BUDGET_MY_BILL: the monthly budget, set and saved. */
@RunWith(RobolectricTestRunner.class)
public class BudgetMyBillTest {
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

    @Test
    public void emptyAmountShowsItsMessageAndSendsNothing() {
        BillingActivity activity = openBudget();
        Slider slider = activity.findViewById(R.id.budgetSeekBar);
        // Waiting for 120 makes sure the server's budget has been applied before the amount field
        // is cleared.
        App.await(() -> slider.getValue() == 120f);
        PaymentMethodsTest.type(activity, R.id.manualSet, "");
        activity.findViewById(R.id.btnSetBudget).performClick();
        App.idle();
        BudgetMyBillFragment form = (BudgetMyBillFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // The error sits on the manual amount editor's input layout; only its presence is checked,
        // not its wording.
        assertNotNull(form.manualSetEditor.inputLayout.getError());
        // Zero hits shows the empty amount is stopped before any request is made.
        assertEquals(0, server.hits(PaymentRoutes.SET_BUDGET));
    }

    static BillingActivity openBudget() {
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        ModuleNavigator.instance.startModule(dashboard, "BILLING_BUDGET_MY_BILL", null);
        Intent next = App.nextStarted(dashboard);
        assertEquals(BillingActivity.class.getName(), next.getComponent().getClassName());
        return App.open(next);
    }

    @Test
    public void savesTheNewMonthlyBudget() {
        BillingActivity activity = openBudget();
        Slider slider = activity.findViewById(R.id.budgetSeekBar);
        App.await(() -> slider.getValue() == 120f);
        assertEquals(120f, slider.getValue(), 0.001); // the saved budget, from the server
        for (int id : new int[]{R.id.budgetSeekBar, R.id.manualSet, R.id.tvMaxLimit, R.id.usagelegendlayout}) {
            assertTrue(activity.getResources().getResourceEntryName(id), activity.findViewById(id).getHeight() > 0); // below the chart, each shows
        }
        android.widget.CheckBox notify = activity.findViewById(R.id.budgetNotificationChecked);
        assertEquals("Notify me when my bill nears my budget", notify.getText().toString());
        App.tap(notify);
        // The amount is typed after the notify tap, and the idle lets the field's listeners run
        // before Set budget is pressed.
        PaymentMethodsTest.type(activity, R.id.manualSet, "150");
        App.idle();
        activity.findViewById(R.id.btnSetBudget).performClick();
        App.await(() -> ShadowDialog.getLatestDialog() != null && App.textOf(ShadowDialog.getLatestDialog()).contains("Your monthly budget was saved."));
        // The typed "150" arrives as "150.0", the floating-point form of the number, so the amount
        // is sent as a decimal value rather than as the raw text.
        assertEquals("150.0", server.requests(PaymentRoutes.SET_BUDGET).get(0).field("Amount"));
        // The notify choice travels as "1" in the same request.
        assertEquals("1", server.requests(PaymentRoutes.SET_BUDGET).get(0).field("Notify"));
    }
}

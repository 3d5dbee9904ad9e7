/*
 * Exercises the level pay screen. openLevelPay logs in, starts LEVEL_PAY and waits until the
 * contracts list shows two rows, a load that costs one LEVEL_PLAN request. One test ticks the
 * Electric contract, accepts the terms, enrolls, and follows each request sent, including the
 * reload after OK. The other presses Enroll with nothing ticked and expects a prompt and no
 * further request.
 */
package payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.billing.view.BillingActivity;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.ugi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.util.ModuleNavigator;
import standin.PaymentRoutes;
import standin.Request;
import standin.StandInServer;
import support.App;

/** LEVEL_PAY: the account's contracts and the level pay enrolment. */
@RunWith(RobolectricTestRunner.class)
public class LevelPayTest {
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

    /** Opens LEVEL_PAY from the dashboard and waits for the account's two contracts. */
    static BillingActivity openLevelPay() {
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        ModuleNavigator.instance.startModule(dashboard, "LEVEL_PAY", null);
        Intent next = App.nextStarted(dashboard);
        assertEquals(BillingActivity.class.getName(), next.getComponent().getClassName());
        BillingActivity activity = App.open(next);
        RecyclerView list = activity.findViewById(R.id.budgetBillingList);
        // Two child rows mean the contract load has finished and been bound; looking up a row any
        // earlier could find none.
        App.await(() -> list.getAdapter() != null && list.getChildCount() == 2);
        return activity;
    }

    @Test
    public void enrollsTheChosenContractInLevelPay() {
        BillingActivity activity = openLevelPay();
        RecyclerView list = activity.findViewById(R.id.budgetBillingList);
        assertTrue(App.textOf(list), App.textOf(list).contains("Electric"));
        View electric = PaymentMethodsTest.rowShowing(list, "Electric");
        ((CheckBox) electric.findViewById(R.id.itemCheck)).setChecked(true);
        View enroll = activity.findViewById(R.id.btnEnroll);
        // The enrol button must be visible before it is pressed.
        assertEquals(View.VISIBLE, enroll.getVisibility());
        enroll.performClick();
        App.idle();
        ((CheckBox) activity.findViewById(R.id.cb_accept_terms)).setChecked(true);
        // The terms box is ticked before the bottom Enroll is pressed.
        activity.findViewById(R.id.btnBottomEnroll).performClick();
        App.await(() -> ShadowDialog.getLatestDialog() != null && App.textOf(ShadowDialog.getLatestDialog()).contains("You are enrolled in Level Pay."));
        // Index 1 is used because request 0 was the contract load in openLevelPay, so the
        // enrolment is the second LEVEL_PLAN request and carries Mode 1 and the chosen contract.
        Request sent = server.requests(PaymentRoutes.LEVEL_PLAN).get(1);
        assertEquals("1", sent.field("Mode"));
        assertEquals("5000100", sent.field("Contracts"));
        // OK reloads the contracts: the electric one is now on level pay
        PaymentMethodsTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        // Three hits are the first load, the enrolment and the reload after OK; the third carries
        // Mode "0", as a plain load does.
        App.await(() -> server.hits(PaymentRoutes.LEVEL_PLAN) == 3 && ShadowDialog.getLatestDialog() != null);
        App.idle();
        assertEquals(3, server.hits(PaymentRoutes.LEVEL_PLAN));
        assertEquals("0", server.requests(PaymentRoutes.LEVEL_PLAN).get(2).field("Mode"));
    }

    @Test
    public void enrollWithoutAContractAsksForOneAndSendsNothing() {
        BillingActivity activity = openLevelPay();
        activity.findViewById(R.id.btnEnroll).performClick();
        App.idle();
        assertTrue(App.textOf(ShadowDialog.getLatestDialog()).contains("Please select a service type"));
        // Still one hit, the initial load: the prompt appears without any request being sent.
        assertEquals(1, server.hits(PaymentRoutes.LEVEL_PLAN));
    }
}

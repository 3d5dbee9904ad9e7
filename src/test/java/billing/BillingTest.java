/*
 * Drives the billing screens with Robolectric from a fresh login against each test's own
 * StandInServer, and checks both the drawn text and what the server recorded: hit counts, request
 * fields and the billing JSON state. billingTab opens the dashboard's billing tab on its history,
 * currentBill switches to the utility bill tab and waits for the balance, and payBill follows
 * "Make a payment" into the Pay_Bill module. Module screens open as new activities, so tests take
 * the started intent, check its KEY_MODULE_ID extra and then open it. Reads of the server's state
 * are made while holding the state object's lock.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.ugi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.BillingRoutes;
import standin.SapProxy;
import standin.StandInServer;
import support.App;

/** The current bill, paying it, the history and auto pay, from the app's start (login -> dashboard -> BILLING tab); the bill card's payment extension, the payment plan's "Apply Now". */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start(0);
        // Pointed at this test's server before prepare and before login, so every request made by
        // the app goes there.
        GlobalAccess.instance.baseUrl = server.baseUrl();
        host.Device.prepare(GlobalAccess.instance);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs in and taps the dashboard's BILLING tab (the bar reads HOME, BILLING, ...); it opens on its last tab, the history. */
    static DashboardActivity billingTab() {
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        ViewGroup bar = dashboard.findViewById(R.id.bottomNavigationView);
        // Child 1 of the bottom bar is the BILLING tab.
        bar.getChildAt(1).performClick();
        App.idle();
        return dashboard;
    }

    /**
     * Fails the test if the billing tab's fragment is missing. Otherwise it returns that
     * fragment's child with the tag, or null.
     */
    static Fragment shown(DashboardActivity dashboard, String tag) {
        Fragment billing = dashboard.getSupportFragmentManager().findFragmentByTag("BillingFragment");
        assertNotNull("billing tab not shown", billing);
        return billing.getChildFragmentManager().findFragmentByTag(tag);
    }

    /** The utility bill tab, with the bill loaded. */
    static DashboardActivity currentBill() {
        DashboardActivity dashboard = billingTab();
        ((TabLayout) dashboard.findViewById(R.id.tlBilling)).getTabAt(0).select();
        App.idle();
        assertNotNull(shown(dashboard, "CurrentBillFragment"));
        App.await(() -> App.textOf(dashboard.findViewById(R.id.rcvCurrentBill)).contains("$128.45"));
        return dashboard;
    }

    /** Pay_Bill, opened from the current bill's "Make a payment": step one with the saved card chosen. */
    private FragmentActivity payBill() {
        DashboardActivity dashboard = currentBill();
        App.click(dashboard.findViewById(R.id.rcvCurrentBill), "Make a payment");
        Intent next = App.nextStarted(dashboard);
        // The module is checked before the activity is opened, so a wrong destination fails here.
        assertEquals("Pay_Bill", next.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID"));
        FragmentActivity pay = App.open(next);
        // The saved card's label shows once step one has loaded and chosen it.
        App.await(() -> App.textOf(pay.getWindow().getDecorView()).contains("Visa-(411111******1111)"));
        return pay;
    }

    /** A step added over the one before it hides it and takes the taps on it: opaque, clickable, as large as their container. */
    static void coversTheStepUnder(android.view.View step) {
        // Clickable with an opaque background, so the step under it neither shows through nor
        // takes taps.
        assertTrue(step.isClickable() && step.getBackground() != null && step.getBackground().getOpacity() == android.graphics.PixelFormat.OPAQUE);
        // The same height as its parent, so no strip of the step below stays exposed.
        assertEquals(((android.view.View) step.getParent()).getHeight(), step.getHeight());
    }

    @Test
    public void utilityBillTabShowsTheBalanceDue() {
        DashboardActivity dashboard = currentBill();
        String bill = App.textOf(dashboard.findViewById(R.id.rcvCurrentBill));
        assertTrue(bill, bill.contains("$128.45") && bill.contains("12/28/2026"));
    }

    @Test
    public void payingWithTheSavedCardLowersTheBalanceAndIsListedInTheHistory() {
        FragmentActivity pay = payBill();
        ((TextView) pay.findViewById(R.id.edtPrepaidAmount)).setText("50.00");
        pay.findViewById(R.id.btnNext).performClick();          // step one -> review
        App.idle();
        Fragment review = pay.getSupportFragmentManager().findFragmentByTag("PayBillFragment")
                .getChildFragmentManager().findFragmentByTag("ReviewDetailsFragment");
        coversTheStepUnder(review.requireView());
        // on this 470dp screen Submit stands below the bottom: the user swipes the review up (DOWN, MOVE, MOVE, UP), then taps it
        int[][] swipe = {{0, 400}, {2, 300}, {2, 100}, {1, 50}};
        // Action codes are the MotionEvent constants: 0 DOWN, 2 MOVE, 1 UP. The y position falls
        // from 400 to 50 at x 160, one event every 20 ms.
        long now = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i < swipe.length; i++) {
            review.requireView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 20 * i, swipe[i][0], 160, swipe[i][1], 0));
        }
        App.tap(review.requireView().findViewById(R.id.btnNext));          // review -> pay
        App.await(() -> server.hits(BillingRoutes.PAY) > 0);
        // The state is read under its own lock.
        synchronized (server.state()) {
            JsonObject account = server.state().object("billing").getAsJsonArray("accounts").get(0).getAsJsonObject();
            assertEquals("78.45", account.get("Balance").getAsString());
            // History entry 0 is the newest one, the payment just made.
            JsonObject last = account.getAsJsonArray("History").get(0).getAsJsonObject();
            assertEquals("PAYMENT", last.get("Type").getAsString());
            assertEquals("50.00", last.get("Amount").getAsString());
        }
    }

    @Test
    public void aZeroAmountShowsItsMessageAndSendsNothing() {
        FragmentActivity pay = payBill();
        ((TextView) pay.findViewById(R.id.edtPrepaidAmount)).setText("0");
        pay.findViewById(R.id.btnNext).performClick();
        App.idle();
        // The zero amount is caught in the app, so a dialog shows its message and no PAY request
        // reaches the server.
        assertTrue(App.dialogText(), App.dialogText().contains("Please enter an amount greater than zero."));
        assertEquals(0, server.hits(BillingRoutes.PAY));
    }

    @Test
    public void billingTabOpensTheHistoryOfBillsAndOfPayments() {
        DashboardActivity dashboard = billingTab();
        // The history loads through the SapProxy route, with the Method field naming
        // account/GetBillPaymentHistory. The test waits for that call before checking the
        // fragment.
        App.await(() -> server.requests(SapProxy.PATH).stream().anyMatch(r -> "account/GetBillPaymentHistory".equals(r.field("Method"))));
        assertNotNull(shown(dashboard, "BillingHistoryFragment"));
        App.await(() -> App.textOf(dashboard.findViewById(R.id.rcvBillingHistory)).contains("128.45"));
        String bills = App.textOf(dashboard.findViewById(R.id.rcvBillingHistory));
        assertTrue(bills, bills.contains("12/01/2026") && bills.contains("$128.45"));
        // The segment switch shows the payments list in the same RecyclerView.
        App.tap(App.find(dashboard.findViewById(R.id.segmentGroup), "Payment"));          // the payments side of the history
        App.await(() -> App.textOf(dashboard.findViewById(R.id.rcvBillingHistory)).contains("$112.30"));
        String payments = App.textOf(dashboard.findViewById(R.id.rcvBillingHistory));
        // The payment row shows its "Clear" status, and no row reads "open".
        assertTrue(payments, payments.contains("11/18/2026") && payments.contains("$112.30") && payments.contains("Clear") && !payments.contains("open"));
    }

    @Test
    public void theHistoryFilterAsksForTheLastYear() {
        DashboardActivity dashboard = billingTab();
        App.await(() -> App.textOf(dashboard.findViewById(R.id.rcvBillingHistory)).contains("$128.45"));
        dashboard.findViewById(R.id.iconFilter).performClick();
        App.idle();
        Fragment filter = shown(dashboard, "BillingHistoryFragment").getChildFragmentManager().findFragmentByTag("BillingHistoryFilterDialog");
        assertNotNull(filter);
        filter.requireView().findViewById(R.id.clLastOneYear).performClick();      // "Last year"
        filter.requireView().findViewById(R.id.btnApply).performClick();
        // The first history request is the tab's own load and the second comes from Apply, so
        // index 1 holds the filter's dates.
        App.await(() -> historyRequests().size() > 1);
        JsonObject asked = com.google.gson.JsonParser.parseString(historyRequests().get(1).field("modelData")).getAsJsonObject();
        // The start date must begin with today's date minus one year in ISO form, so the check
        // moves with the day the test runs.
        assertTrue(asked.toString(), asked.get("StartDate").getAsString().startsWith(java.time.LocalDate.now().minusYears(1).toString()));
        App.await(() -> App.textOf(dashboard.findViewById(R.id.rcvBillingHistory)).contains("$128.45"));
    }

    private java.util.List<standin.Request> historyRequests() {
        // Only the history calls among all proxy requests, kept in the order requests() returns
        // them.
        return server.requests(SapProxy.PATH).stream().filter(r -> "account/GetBillPaymentHistory".equals(r.field("Method"))).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void autoPayTabOffersEnrolmentToAnAccountWithoutAutoPay() {
        DashboardActivity dashboard = billingTab();
        ((TabLayout) dashboard.findViewById(R.id.tlBilling)).getTabAt(1).select();
        App.idle();
        assertNotNull(shown(dashboard, "AutoPayFragment"));
        App.await(() -> ((TextView) dashboard.findViewById(R.id.tvAccount)).getText().length() > 0);
        // Opening the tab sends exactly one recurring-payment request.
        assertEquals(1, server.hits(BillingRoutes.RECURRING));
        assertTrue(((TextView) dashboard.findViewById(R.id.tvAccount)).getText().toString().contains("100200300"));
        // The no-auto-pay panel shows because the server's account has no recurring payment.
        assertTrue(dashboard.findViewById(R.id.llNoAutoPay).isShown());
        dashboard.findViewById(R.id.btnEnrollInAutoPay).performClick();
        Intent next = App.nextStarted(dashboard);
        assertEquals("ENROLL_AUTO_PAY", next.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID"));
        FragmentActivity enroll = App.open(next);
        // The enrolment's first step is searched among the children of the new activity's first
        // fragment, by simple class name.
        assertNotNull(enroll.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().stream()
                .filter(f -> f.getClass().getSimpleName().equals("EnrollAutoPayStepOneFragment")).findFirst().orElse(null));
    }

    @Test
    public void theBillCardsExtensionLinkMovesTheDueDate() {
        DashboardActivity dashboard = currentBill();
        androidx.recyclerview.widget.RecyclerView bills = dashboard.findViewById(R.id.rcvCurrentBill);
        // the bill card; each later answer (scheduled payments, ...) sets a new adapter, which scrolls back to the top
        App.await(() -> { bills.scrollToPosition(1); return App.find(bills, "Request a payment extension") != null; });
        // This click is made after the await, which leaves the list at the bill card.
        App.click(bills, "Request a payment extension");
        App.await(() -> App.dialogText().contains("Your payment extension is confirmed."));
        assertTrue(App.dialogText(), App.dialogText().contains("The new due date is 01/07/2027."));
        // The extension request names the bill by its BillingId.
        assertEquals("B-2611", server.requests(BillingRoutes.EXTENSION).get(0).field("BillingId"));
        synchronized (server.state()) {
            // The server stores the new due date in ISO form, while the dialog shows it as
            // month/day/year.
            assertEquals("2027-01-07", server.state().object("billing").getAsJsonArray("accounts").get(0).getAsJsonObject().get("DueDate").getAsString());
        }
    }

    @Test
    public void thePaymentPlansApplyNowOpensTheEnrolmentsFirstStep() {
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        // The payment plan is opened through ModuleNavigator directly, not through the tabs.
        app.util.ModuleNavigator.instance.startModule(dashboard, "BILLING_PAYMENT_PLAN", null);
        FragmentActivity plan = App.open(App.nextStarted(dashboard));
        App.click(plan.getWindow().getDecorView(), "Apply Now");
        Intent next = App.nextStarted(plan);
        assertEquals("ENROLL_PAYMENT_PLAN", next.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID"));
        FragmentActivity enroll = App.open(next);
        Fragment host = enroll.getSupportFragmentManager().findFragmentByTag("EnrollPaymentPlanFragment");
        // The enrolment opens on its first step, inside the EnrollPaymentPlanFragment.
        assertNotNull(host.getChildFragmentManager().findFragmentByTag("EnrollPaymentPlanStepOneFragment"));
        assertTrue(App.textOf(enroll.getWindow().getDecorView()).contains("View your plan"));
    }
}

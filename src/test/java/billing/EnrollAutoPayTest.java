/*
 * Enrols the seeded account in auto pay through the whole app path and checks the server's
 * records. enrol opens ENROLL_AUTO_PAY from the AutoPay tab, and enrolFromReview goes through step
 * one and the review until SetAccountRecurringPayment has been sent. The tests vary what happens
 * before that: the saved card as is, an enrolment added to the server's state in between, or a new
 * bank account added through the payment-method screens, after which the same test unenrols from
 * the tab's menu. BillingTest.billingTab supplies the logged-in dashboard, and each test gets a
 * new StandInServer.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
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

/** ENROLL_AUTO_PAY: enrolling the account in auto pay with the saved card, from the app's start (login -> BILLING -> AutoPay tab -> Enrol); with a new bank account, then unenrolled from the tab's menu. */
@RunWith(RobolectricTestRunner.class)
public class EnrollAutoPayTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start(0);
        // The app's base URL is set from this test's server before login.
        GlobalAccess.instance.baseUrl = server.baseUrl();
        host.Device.prepare(GlobalAccess.instance);
    }

    @After
    public void tearDown() {
        // A new server per test, so one test's enrolment never shows in the next.
        server.stop();
    }

    /** BILLING -> AutoPay tab -> "Enrol": ENROLL_AUTO_PAY step one. */
    private FragmentActivity enrol(DashboardActivity dashboard) {
        ((TabLayout) dashboard.findViewById(R.id.tlBilling)).getTabAt(1).select();
        App.idle();
        // The Enrol button is only offered in the "no auto pay" panel, which appears once the
        // tab's request has been answered.
        App.await(() -> dashboard.findViewById(R.id.llNoAutoPay) != null && dashboard.findViewById(R.id.llNoAutoPay).isShown());
        dashboard.findViewById(R.id.btnEnrollInAutoPay).performClick();
        Intent next = App.nextStarted(dashboard);
        assertEquals("ENROLL_AUTO_PAY", next.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID"));
        return App.open(next);
    }

    /** Step one (the saved card, "On Due Date") -> Next -> review -> Enroll: SetAccountRecurringPayment. */
    private Fragment enrolFromReview(FragmentActivity enroll) {
        View next = enroll.findViewById(R.id.btnNext);
        // Next stays disabled until the saved methods have loaded and a method and date are
        // chosen.
        App.await(next::isEnabled);     // the saved methods loaded, the card chosen
        assertTrue("step one's Next waits for a card and a date", next.isEnabled());
        next.performClick();
        App.idle();
        // The enrol screen's steps are children of its first fragment, which is returned so
        // callers can find later steps.
        Fragment host = enroll.getSupportFragmentManager().getFragments().get(0);
        App.await(() -> host.getChildFragmentManager().findFragmentByTag("ReviewDetailsFragment") != null);
        Fragment review = host.getChildFragmentManager().findFragmentByTag("ReviewDetailsFragment");
        assertNotNull(review);
        // The review's button sends the enrolment.
        review.requireView().findViewById(R.id.btnNext).performClick();
        // Returns only once the server has received SET_RECURRING; any message dialog comes after.
        App.await(() -> server.hits(BillingRoutes.SET_RECURRING) > 0);
        return host;
    }

    @Test
    public void enrollingWithTheSavedCardEnrolsTheAccount() {
        FragmentActivity enroll = enrol(BillingTest.billingTab());
        enrolFromReview(enroll);
        App.await(() -> App.dialogText().contains("Success!"));
        assertTrue(App.dialogText(), App.dialogText().contains("Success!") && App.dialogText().contains("You are enrolled in AutoPay."));
        // The request names the saved Visa by its PayId.
        assertEquals("C-1", server.requests(BillingRoutes.SET_RECURRING).get(0).field("PayId"));   // the saved Visa
        synchronized (server.state()) {
            JsonObject account = server.state().object("billing").getAsJsonArray("accounts").get(0).getAsJsonObject();
            // Exactly one entry in AutoPay after a single enrolment.
            assertEquals(1, account.getAsJsonArray("AutoPay").size());
            assertEquals("C-1", account.getAsJsonArray("AutoPay").get(0).getAsJsonObject().get("PayId").getAsString());
        }
    }

    @Test
    public void anEnrolmentTheServerRefusesShowsItsMessage() {
        FragmentActivity enroll = enrol(BillingTest.billingTab());
        // Done after the enrol screen has opened, so step one still starts as for an account
        // without auto pay.
        synchronized (server.state()) {      // enrolled meanwhile (another device): the server refuses a second enrolment
            JsonObject other = new JsonObject();
            other.addProperty("Id", "4999");
            other.addProperty("PayId", "B-1");
            other.addProperty("RecPaymentDate", "0");
            // The account now has an AutoPay entry, so the server answers the enrolment below with
            // a refusal.
            server.state().object("billing").getAsJsonArray("accounts").get(0).getAsJsonObject().getAsJsonArray("AutoPay").add(other);
        }
        enrolFromReview(enroll);
        App.await(() -> App.dialogText().contains("already enrolled"));
        assertTrue(App.dialogText(), App.dialogText().contains("This account is already enrolled in AutoPay."));
        // The refusal's message is shown instead of the success dialog, not next to it.
        assertTrue(!App.dialogText().contains("Success!"));
    }

    /**
     * Step one's payment-method row -> PaymentMethodActivity's "Add Payment Method" -> the type sheet's "Bank Account" ->
     * the bank form (saved, SetInsertBillPayMode) -> back on step one, shown as a bank (its name) -> enrol; then the AutoPay tab shows the enrolment
     * and its menu's "Unenroll" -> Yes ends it.
     */
    @Test
    public void enrollingWithANewBankAccountThenUnenrolling() {
        DashboardActivity dashboard = BillingTest.billingTab();
        FragmentActivity enroll = enrol(dashboard);
        App.await(() -> enroll.findViewById(R.id.btnNext).isEnabled());
        App.tap(enroll.findViewById(R.id.clPaymentMethod));      // the payment-method row, as a finger finds it
        // The chooser intent is kept because its result is handed back to the enrol screen further
        // down.
        Intent chooser = App.nextStarted(enroll);
        FragmentActivity methods = App.open(chooser);
        App.click(methods.getWindow().getDecorView(), "Add Payment Method");
        PreLoginPaymentTest.clickText(methods.getWindow().getDecorView(), "Bank Account");
        // typeKeys enters the digits into the field, and the routing number is typed twice, as the
        // form asks for a confirmation.
        PreLoginPaymentTest.typeKeys(methods, R.id.eltRoutingNumber, "011000015");
        PreLoginPaymentTest.typeKeys(methods, R.id.eltConfirmRoutingNumber, "011000015");
        // the bank is looked up once both routing numbers are typed: its answer fills the bank name Next checks
        App.await(() -> App.textOf(methods.findViewById(R.id.eltBankName1)).contains("Sample Savings Bank"));
        PreLoginPaymentTest.typeKeys(methods, R.id.eltAccountHolderName, "Alex Sample");
        PreLoginPaymentTest.typeKeys(methods, R.id.eltBankAccountNumber, "987654321");
        PreLoginPaymentTest.typeKeys(methods, R.id.eltConfirmBankAccountNumber, "987654321");
        // The account-type field opens a choice dialog, which is the latest dialog for the two
        // clicks that follow.
        PreLoginPaymentTest.firstEdit(methods.findViewById(R.id.eltBankAccountType)).performClick();
        App.idle();
        PreLoginPaymentTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Checking");
        PreLoginPaymentTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        methods.findViewById(R.id.btnNext).performClick();
        // Next saves the bank on the server before this message appears.
        App.await(() -> App.dialogText().contains("The payment method was added."));
        PreLoginPaymentTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        // Closing the message finishes the payment-method screen.
        assertTrue(methods.isFinishing());
        // Robolectric doesn't hand a finished activity's result to its caller, so the methods
        // screen's result code and intent are delivered to the enrol screen as the answer to the
        // chooser intent.
        org.robolectric.Shadows.shadowOf(enroll).receiveResult(chooser, org.robolectric.Shadows.shadowOf(methods).getResultCode(), org.robolectric.Shadows.shadowOf(methods).getResultIntent());
        App.idle();
        // The new method is shown by its bank name followed by a dash.
        assertTrue(App.textOf(enroll.findViewById(R.id.clPaymentMethod)), App.textOf(enroll.findViewById(R.id.clPaymentMethod)).contains("Sample Savings Bank-"));
        enrolFromReview(enroll);
        String bank;
        synchronized (server.state()) {
            JsonObject account = server.state().object("billing").getAsJsonArray("accounts").get(0).getAsJsonObject();
            // The test takes the bank at index 1 of Banks as the one the form just added, and
            // checks that auto pay points at it.
            bank = account.getAsJsonArray("Banks").get(1).getAsJsonObject().get("UserProfileId").getAsString();
            assertEquals(bank, account.getAsJsonArray("AutoPay").get(0).getAsJsonObject().get("PayId").getAsString());
            assertEquals("2", account.getAsJsonArray("AutoPay").get(0).getAsJsonObject().get("PayTypeId").getAsString());
        }
        ((TabLayout) dashboard.findViewById(R.id.tlBilling)).getTabAt(0).select();
        App.idle();
        ((TabLayout) dashboard.findViewById(R.id.tlBilling)).getTabAt(1).select();
        App.idle();
        app.billing3.AutoPayFragment autoPay = (app.billing3.AutoPayFragment) BillingTest.shown(dashboard, "AutoPayFragment");
        // The menu's three dots only appear once the enrolment is shown.
        App.await(() -> autoPay.findViewCached(R.id.threeDots).isShown());
        // The account number 987654321 is shown masked down to its last four digits, 4321.
        assertTrue(App.textOf(autoPay.requireView()), App.textOf(autoPay.requireView()).contains("Sample Savings Bank - *****4321"));
        autoPay.findViewCached(R.id.threeDots).performClick();
        App.idle();
        // The three dots open a popup window, the application's latest one, whose "Unenroll" item
        // asks for confirmation.
        PreLoginPaymentTest.clickText(org.robolectric.Shadows.shadowOf(dashboard.getApplication()).getLatestPopupWindow().getContentView(), "Unenroll");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        // The unenrolment is the second SET_RECURRING request, after the enrolment.
        App.await(() -> server.hits(BillingRoutes.SET_RECURRING) > 1);
        // The same route ends an enrolment when IsDeleted is "1".
        assertEquals("1", server.requests(BillingRoutes.SET_RECURRING).get(1).field("IsDeleted"));
        synchronized (server.state()) {
            // After unenrolling, the account's AutoPay list is empty again.
            assertEquals(0, server.state().object("billing").getAsJsonArray("accounts").get(0).getAsJsonObject().getAsJsonArray("AutoPay").size());
        }
    }
}

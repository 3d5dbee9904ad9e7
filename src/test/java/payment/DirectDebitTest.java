/*
 * Runs the pre-login direct debit flow. openStepOne boots the login screen from the splash intent
 * and then opens PreLoginDirectDebitActivity directly; the step-one fragment is found by its tag.
 * fill writes the customer number, postcode and birth date straight into the validators' edit
 * texts. Next then either advances, shows a validation error, or shows the server's no-customer
 * message, and the GET_E_BILLING hit count tells whether a lookup was sent.
 */
package payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.billing.view.PreLoginDirectDebitActivity;
import com.pelnelio.scm.module.login.view.LoginActivity;
import com.pelnelio.ugi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.billing3.DirectDebitStep1Fragment;
import app.billing3.AutoPayFragment;
import standin.PaymentRoutes;
import standin.StandInServer;
import support.App;

/**
 * Direct debit without logging in. Step one (DirectDebitStep1Fragment in
 * PreLoginDirectDebitActivity, the guest entry "Direct_Debit") looks the customer up (GetEBilling); a
 * match opens step two (AutoPayFragment, DIRECT_DEBIT_STEP_2) with the customer's accounts.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectDebitTest {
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

    /** Splash -> login screen, then the direct-debit guest entry's activity (no module id: step one). */
    private PreLoginDirectDebitActivity openStepOne() {
        // The login screen is built from the splash's start intent and fully set up, giving a live
        // activity context to launch the guest entry from.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, App.startFromSplash()).setup().get();
        PreLoginDirectDebitActivity ebill = App.open(new Intent(login, PreLoginDirectDebitActivity.class));
        // Idling lets the activity add its step-one fragment so the tag lookup that follows finds
        // it.
        App.idle();
        return ebill;
    }

    private static DirectDebitStep1Fragment stepOne(PreLoginDirectDebitActivity a) {
        return (DirectDebitStep1Fragment) a.getSupportFragmentManager().findFragmentByTag("DirectDebitStep1Fragment");
    }

    private static void fill(DirectDebitStep1Fragment f, String customer, String postCode, String dob) {
        // Text goes straight into the validators' edit texts; the fragment's checks run when Next
        // is pressed.
        f.customerNumberValidator.editText.setText(customer);
        f.postcodeValidator.editText.setText(postCode);
        f.dateOfBirthValidator.editText.setText(dob);
    }

    @Test
    public void aMatchingCustomerOpensStepTwoWithTheAccounts() {
        PreLoginDirectDebitActivity a = openStepOne();
        fill(stepOne(a), "100200300", "62701", "15/04/1980"); // the ZIP length comes from the validations config (5)
        a.findViewById(R.id.btnNext).performClick();
        // Step two is added after the lookup answers, so the test waits for its tag instead of
        // checking at once.
        App.await(() -> a.getSupportFragmentManager().findFragmentByTag("AutoPayFragment") != null);
        Fragment settings = a.getSupportFragmentManager().findFragmentByTag("AutoPayFragment");
        assertTrue(settings instanceof AutoPayFragment);
        // step two gets the identity the server matched (its pre-login rows show no texts yet: README)
        assertEquals("100200300", settings.requireArguments().getString("EXTRA_CUSTOMER_NUMBER"));
        assertEquals("62701", settings.requireArguments().getString("EXTRA_POST_CODE"));
        assertTrue(server.hits(PaymentRoutes.GET_E_BILLING) >= 1);
    }

    @Test
    public void aShortCustomerNumberShowsTheSixToNineDigitRuleAndSendsNothing() {
        PreLoginDirectDebitActivity a = openStepOne();
        DirectDebitStep1Fragment f = stepOne(a);
        // Three digits fall below the 6 to 9 digit rule, so the check fails on the device.
        fill(f, "123", "62701", "15/04/1980");
        a.findViewById(R.id.btnNext).performClick();
        App.idle();
        assertNotNull(f.customerNumberValidator.inputLayout.getError());
        assertEquals("Please enter a valid 6 to 9 digit Customer Number.", String.valueOf(f.customerNumberValidator.inputLayout.getError()));
        // No GET_E_BILLING hit shows that the failed check keeps the lookup from being sent.
        assertEquals(0, server.hits(PaymentRoutes.GET_E_BILLING));
    }

    @Test
    public void aCustomerTheServerDoesNotKnowShowsItsMessageAndStays() {
        PreLoginDirectDebitActivity a = openStepOne();
        // 100200399 is a number the server has no match for, whereas 100200300 in the first test
        // is matched.
        fill(stepOne(a), "100200399", "62701", "15/04/1980");
        a.findViewById(R.id.btnNext).performClick();
        App.await(() -> ShadowDialog.getLatestDialog() != null && App.textOf(ShadowDialog.getLatestDialog()).contains(PaymentRoutes.NO_CUSTOMER));
        assertTrue(App.textOf(ShadowDialog.getLatestDialog()), App.textOf(ShadowDialog.getLatestDialog()).contains(PaymentRoutes.NO_CUSTOMER));
        assertEquals(1, server.hits(PaymentRoutes.GET_E_BILLING));
        // No AutoPayFragment was added: after the message the flow stays on step one.
        assertEquals(null, a.getSupportFragmentManager().findFragmentByTag("AutoPayFragment"));
    }
}

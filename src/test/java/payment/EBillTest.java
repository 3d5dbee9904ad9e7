/*
 * Runs the pre-login e-bill flow against a StandInServer started fresh for each test. openStepOne
 * launches PreLoginEBillActivity from a set-up login screen. Its step-one fragment is looked up
 * under the tag EBillStep1Fragment even though its class is DirectDebitStepOneFragment, and a
 * match adds EBillStep2Fragment. The tests cover the match, the short-number error and the
 * unknown-customer message. The last one edits one account's delivery choice through an
 * ItemSelectionDialogFragment and checks the SET_BILL_DELIVERY request the server recorded.
 */
package payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.billing.view.PreLoginEBillActivity;
import com.pelnelio.scm.module.login.view.LoginActivity;
import com.pelnelio.ugi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.billing3.DirectDebitStepOneFragment;
import app.billing3.EBillSettingsFragment;
import standin.PaymentRoutes;
import standin.StandInServer;
import support.App;

/**
 * E-bill settings without logging in. Step one (DirectDebitStepOneFragment in
 * PreLoginEBillActivity, the guest entry "E_BILL") looks the customer up (GetDirectDebit); a match
 * opens the e-bill settings (EBillSettingsFragment) with the customer's accounts.
 */
@RunWith(RobolectricTestRunner.class)
public class EBillTest {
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

    /** Splash -> login screen, then the e-bill guest entry's activity (no module id: step one). */
    private PreLoginEBillActivity openStepOne() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, App.startFromSplash()).setup().get();
        PreLoginEBillActivity ebill = App.open(new Intent(login, PreLoginEBillActivity.class));
        App.idle();
        return ebill;
    }

    private static DirectDebitStepOneFragment stepOne(PreLoginEBillActivity a) {
        // The tag and the class name differ, so this cast depends on the activity adding that
        // class under this tag.
        return (DirectDebitStepOneFragment) a.getSupportFragmentManager().findFragmentByTag("EBillStep1Fragment");
    }

    private static void fill(DirectDebitStepOneFragment f, String customer, String postCode, String dob) {
        // Fields are set directly on the edit texts the fragment holds; validation runs when Next
        // is clicked.
        f.customerNumberField.editText.setText(customer);
        f.postCodeField.editText.setText(postCode);
        f.dateOfBirthField.editText.setText(dob);
    }

    @Test
    public void aMatchingCustomerOpensTheEBillSettingsWithTheAccounts() {
        PreLoginEBillActivity a = openStepOne();
        // The postcode here has four digits, and this form accepts it for a matching customer.
        fill(stepOne(a), "100200300", "6270", "15/04/1980");
        a.findViewById(R.id.btnNext).performClick();
        App.await(() -> a.getSupportFragmentManager().findFragmentByTag("EBillStep2Fragment") != null);
        Fragment settings = a.getSupportFragmentManager().findFragmentByTag("EBillStep2Fragment");
        assertTrue(settings instanceof EBillSettingsFragment);
        // The settings fragment fills its account rows after it is added, so the test waits for
        // the customer number to appear in its view before asserting.
        App.await(() -> App.textOf(settings.requireView()).contains("100200300"));
        assertTrue(App.textOf(settings.requireView()), App.textOf(settings.requireView()).contains("100200300"));
        assertTrue(server.hits(PaymentRoutes.GET_DIRECT_DEBIT) >= 1);
    }

    @Test
    public void aShortCustomerNumberShowsTheSixToNineDigitRuleAndSendsNothing() {
        PreLoginEBillActivity a = openStepOne();
        DirectDebitStepOneFragment f = stepOne(a);
        fill(f, "123", "6270", "15/04/1980");
        a.findViewById(R.id.btnNext).performClick();
        App.idle();
        assertNotNull(f.customerNumberField.inputLayout.getError());
        assertEquals("Please enter a valid 6 to 9 digit Customer Number.", String.valueOf(f.customerNumberField.inputLayout.getError()));
        // Zero GET_DIRECT_DEBIT hits shows the short number is rejected before any lookup.
        assertEquals(0, server.hits(PaymentRoutes.GET_DIRECT_DEBIT));
    }

    @Test
    public void aCustomerTheServerDoesNotKnowShowsItsMessageAndStays() {
        PreLoginEBillActivity a = openStepOne();
        fill(stepOne(a), "100200399", "6270", "15/04/1980");
        a.findViewById(R.id.btnNext).performClick();
        App.await(() -> ShadowDialog.getLatestDialog() != null && App.textOf(ShadowDialog.getLatestDialog()).contains(PaymentRoutes.NO_CUSTOMER));
        assertTrue(App.textOf(ShadowDialog.getLatestDialog()), App.textOf(ShadowDialog.getLatestDialog()).contains(PaymentRoutes.NO_CUSTOMER));
        assertEquals(1, server.hits(PaymentRoutes.GET_DIRECT_DEBIT));
        // No EBillStep2Fragment exists, so the flow stayed on step one after the message.
        assertEquals(null, a.getSupportFragmentManager().findFragmentByTag("EBillStep2Fragment"));
    }

    /** The account row's Edit -> "paper" (the dialog's choice for a paper account) -> Done: saved for that account only. */
    @Test
    public void aPaperChoiceIsSavedForTheEditedAccount() {
        PreLoginEBillActivity a = openStepOne();
        fill(stepOne(a), "100200300", "6270", "15/04/1980");
        a.findViewById(R.id.btnNext).performClick();
        // The Edit link exists only once an account row is bound, so both the fragment and that
        // link are waited for.
        App.await(() -> a.getSupportFragmentManager().findFragmentByTag("EBillStep2Fragment") != null
                && a.getSupportFragmentManager().findFragmentByTag("EBillStep2Fragment").getView().findViewById(R.id.txtEdit) != null);
        Fragment settings = a.getSupportFragmentManager().findFragmentByTag("EBillStep2Fragment");
        settings.requireView().findViewById(R.id.txtEdit).performClick();
        App.idle();
        // The delivery picker is added to the settings fragment's child fragment manager, so it is
        // looked up there.
        Fragment dialog = settings.getChildFragmentManager().findFragmentByTag("ItemSelectionDialogFragment");
        // For this account the dialog opens with Paper already checked, so Done submits Paper
        // without any change of choice.
        assertTrue(((android.widget.RadioButton) dialog.requireView().findViewById(R.id.rb_Paper)).isChecked());
        dialog.requireView().findViewById(R.id.btnDone).performClick();
        // Waiting on the confirmation text means the save response has come back before the
        // recorded request is read.
        App.await(() -> App.dialogText().contains("Your bill delivery method has been updated."));
        assertTrue(App.dialogText(), App.dialogText().contains("Your bill delivery method has been updated."));
        standin.Request sent = server.requests(standin.AccountRoutes.SET_BILL_DELIVERY).get(0);
        assertEquals("Paper", sent.field("BillDeliveryOpt"));
        // IsSelectedAllAcc is "false" and the edited account's number is sent, so the choice
        // applies to that one account.
        assertEquals("false", sent.field("IsSelectedAllAcc"));
        assertEquals("100200300", sent.field("Utilityaccountnumber"));
    }
}

/*
 * Checks that the e-bill settings reached without logging in save their changes. openSettings
 * fills step one with the seeded customer and waits for the settings page, and the tests go from
 * there either into the Edit dialog, whose Done sends SetBillDelivery, or through the direct-debit
 * row into PreLoginDirectDebitActivity. Each test checks the dialog's message, the requests the
 * server recorded, and the first account of the server's first e-bill customer. A new
 * StandInServer is started per test, so every test begins from paper delivery.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.billing.view.PreLoginDirectDebitActivity;
import com.pelnelio.scm.module.billing.view.PreLoginEBillActivity;
import com.pelnelio.scm.module.login.view.LoginActivity;
import com.pelnelio.ugi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.billing3.DirectDebitStepOneFragment;
import app.billing3.EBillEditDialogFragment;
import standin.AccountRoutes;
import standin.StandInServer;
import support.App;

/**
 * The e-bill settings' save without logging in. The customer found at step one
 * (PreLoginEBillActivity, as in payment.EBillTest) -> the account row's Edit -> EBillEditDialogFragment
 * -> e-billing with an e-mail -> Done: SetBillDelivery (IsPrelogin "1") changes the customer's account;
 * the settings' direct-debit row hands the customer on to PreLoginDirectDebitActivity's step two.
 */
@RunWith(RobolectricTestRunner.class)
public class EBillDeliveryTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start(0);
        // The app's base URL is set from this test's server before any screen opens.
        GlobalAccess.instance.baseUrl = server.baseUrl();
        host.Device.prepare(GlobalAccess.instance);
    }

    @After
    public void tearDown() {
        // Stopping per test keeps a changed delivery method from reaching the next test.
        server.stop();
    }

    /** Step one filled with the seed's customer -> the e-bill settings (EBillSettingsFragment) with its rows. */
    private Fragment openSettings() {
        // The login screen is built from the splash start so the app is set up as at launch; it
        // then serves as the context for the e-bill intent.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, App.startFromSplash()).setup().get();
        PreLoginEBillActivity a = App.open(new Intent(login, PreLoginEBillActivity.class));
        App.idle();
        // Step one of the e-bill flow is a DirectDebitStepOneFragment registered under its own
        // tag.
        DirectDebitStepOneFragment one = (DirectDebitStepOneFragment) a.getSupportFragmentManager().findFragmentByTag("EBillStep1Fragment");
        // These must match the seeded customer, or the server finds no one and step two never
        // appears.
        one.customerNumberField.editText.setText("100200300");
        one.postCodeField.editText.setText("6270");
        one.dateOfBirthField.editText.setText("15/04/1980");
        a.findViewById(R.id.btnNext).performClick();
        // The step two fragment may be added before its rows are bound, so the wait also requires
        // the Edit row to exist.
        App.await(() -> a.getSupportFragmentManager().findFragmentByTag("EBillStep2Fragment") != null
                && a.getSupportFragmentManager().findFragmentByTag("EBillStep2Fragment").getView().findViewById(R.id.txtEdit) != null);
        return a.getSupportFragmentManager().findFragmentByTag("EBillStep2Fragment");
    }

    /** The account row's Edit: the bill delivery dialog. */
    private EBillEditDialogFragment openEditDialog() {
        Fragment settings = openSettings();
        settings.requireView().findViewById(R.id.txtEdit).performClick();
        App.idle();
        // The delivery dialog is added to the settings page's child manager under this tag and is
        // cast to its concrete class.
        return (EBillEditDialogFragment) settings.getChildFragmentManager().findFragmentByTag("ItemSelectionDialogFragment");
    }

    private void save(EBillEditDialogFragment dialog, String email) {
        ((RadioButton) dialog.requireView().findViewById(R.id.rb_EBilling)).setChecked(true);
        // The e-mail is typed after e-billing is chosen, as a user would; an empty string leaves
        // the field blank.
        dialog.emailField.editText.setText(email);
        // Done sends the choice to the server; the result arrives later as a dialog.
        dialog.requireView().findViewById(R.id.btnDone).performClick();
    }

    private JsonObject account() {
        // The first account of the first e-bill customer in the server's payment state, the one
        // step one found.
        return server.state().object("payment").getAsJsonArray("eBill").get(0).getAsJsonObject()
                .getAsJsonArray("accounts").get(0).getAsJsonObject();
    }

    @Test
    public void choosingEBillingWithAnEmailChangesTheAccountsDelivery() {
        save(openEditDialog(), "bills@example.com");
        App.await(() -> App.dialogText().contains("Your bill delivery method has been updated."));
        // After the save, the account's delivery field no longer holds Paper.
        assertEquals("EP", account().get("billDeliveryMethodField").getAsString());
        assertEquals("bills@example.com", account().get("primaryEmailField").getAsString());
        // IsPrelogin "1" shows the save went out as the not-logged-in call.
        assertEquals("1", server.requests(AccountRoutes.SET_BILL_DELIVERY).get(0).field("IsPrelogin"));
    }

    @Test
    public void eBillingWithoutAnEmailShowsTheServersMessageAndKeepsPaper() {
        // An empty e-mail is not stopped in the app: the request still goes out and the server
        // answers with its message.
        save(openEditDialog(), "");
        App.await(() -> App.dialogText().contains("Please enter the e-mail address for your e-bills."));
        assertEquals("Paper", account().get("billDeliveryMethodField").getAsString());
        // Exactly one request, so the message shown is the server's reply and the app didn't
        // retry.
        assertTrue(server.hits(AccountRoutes.SET_BILL_DELIVERY) == 1);
    }

    /** The settings' direct-debit row (not logged in) takes the same customer to direct debit's step two. */
    @Test
    public void theDirectDebitRowOpensDirectDebitStepTwoForTheCustomer() {
        Fragment settings = openSettings();
        RecyclerView rows = settings.requireView().findViewById(R.id.rcvDirectDebitDetails);
        // The direct-debit row has to be bound before its view can be clicked, and idling lets the
        // list lay it out.
        rows.scrollToPosition(1); // the row under the account's
        App.idle();
        settings.requireView().findViewById(R.id.tv_ebill).performClick();
        Intent next = App.nextStarted(settings.requireActivity());
        assertEquals(PreLoginDirectDebitActivity.class.getName(), next.getComponent().getClassName());
        // The settings screen finishes as it hands the customer on, so back doesn't return to it.
        assertTrue(settings.requireActivity().isFinishing());
        PreLoginDirectDebitActivity dd = App.open(next);
        App.await(() -> dd.getSupportFragmentManager().findFragmentByTag("AutoPayFragment") != null);
        // The customer number reaches direct debit's step two as a fragment argument, so the
        // customer isn't asked for again.
        assertEquals("100200300", dd.getSupportFragmentManager().findFragmentByTag("AutoPayFragment").requireArguments().getString("EXTRA_CUSTOMER_NUMBER"));
    }
}

/*
 * Drives the logged-in payment methods module through Robolectric against a StandInServer started
 * fresh for each test. openBankForm logs in, opens the module, waits for the saved methods list
 * and taps through the add row to the bank account form. One test scrolls that form with synthetic
 * swipes and checks that its last field ends up fully on screen. The other checks the field
 * captions, fills the form, picks an account type from a dialog and submits, then inspects both
 * the request the server recorded and the billing state it stored.
 */
package payment;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.payment_method.view.ManagePaymentMethodActivity;
import com.pelnelio.scm.module.payment_method.view.NewPaymentMethodActivity;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.ugi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.util.ModuleNavigator;
import standin.Request;
import standin.PaymentRoutes;
import standin.StandInServer;
import support.App;

/** PAYMENT_METHODS: a bank account added from the add row. */
@RunWith(RobolectricTestRunner.class)
public class BankAccountTest {
    private StandInServer server;

    @Before
    public void setUp() {
        // The server is started first because its baseUrl is what the app is pointed at on the
        // next line, so every request the screens make during the test lands there and is
        // recorded.
        server = StandInServer.start(0);
        GlobalAccess.instance.baseUrl = server.baseUrl();
        host.Device.prepare(GlobalAccess.instance);
    }

    @After
    public void tearDown() {
        // Stopping the server after each test means every test starts with a new one, so request
        // lists and hit counts hold only what that test caused.
        server.stop();
    }

    /** PAYMENT_METHODS -> the add row -> Bank account: the new bank account form. */
    private static NewPaymentMethodActivity openBankForm() {
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        ModuleNavigator.instance.startModule(dashboard, "PAYMENT_METHODS", null);
        ManagePaymentMethodActivity activity = App.open(App.nextStarted(dashboard));
        RecyclerView list = activity.findViewById(R.id.rcvPaymentMethod);
        // Waits until the saved methods have loaded (the list shows Visa) so the add row exists
        // inside the list before it is looked up and clicked.
        App.await(() -> list.getAdapter() != null && App.textOf(list).contains("Visa"));
        list.findViewById(R.id.btnChooseNewPaymentMethod).performClick();
        activity.findViewById(R.id.llBankAccount).performClick();
        // Each click starts an activity that App.nextStarted picks up, so the Bank account row
        // must be clicked before this line reads the started intent.
        return App.open(App.nextStarted(activity));
    }

    /** The form is longer than the screen: swipes up bring its last field, State, wholly into view. */
    @Test
    public void theFormScrollsToItsStateField() {
        NewPaymentMethodActivity add = openBankForm();
        android.view.View state = add.findViewById(R.id.icvBillingAddressState), screen = add.getWindow().getDecorView();
        // Six swipes are sent, each dragging from 80% to 20% of the screen height in ten MOVE
        // events 20 ms apart. On a 1000 px tall screen that is y 800 to y 200, and step 5 lands at
        // y 500 at 100 ms.
        for (int swipe = 0; swipe < 6; swipe++) {
            long now = android.os.SystemClock.uptimeMillis();
            float x = screen.getWidth() / 2f, from = screen.getHeight() * 0.8f, to = screen.getHeight() * 0.2f;
            screen.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
            for (int step = 1; step <= 10; step++) {
                screen.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + step * 20, android.view.MotionEvent.ACTION_MOVE, x, from + (to - from) * step / 10, 0));
            }
            screen.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 400, android.view.MotionEvent.ACTION_UP, x, to, 0));
            // Lets the scroll settle before the next swipe starts.
            App.idle();
        }
        android.graphics.Rect shown = new android.graphics.Rect();
        // getGlobalVisibleRect is true when any part of the view shows, so the next line also
        // requires the visible height to equal the full height, meaning State is wholly in view
        // and not cut off at an edge.
        org.junit.Assert.assertTrue(state.getGlobalVisibleRect(shown) && state.getHeight() > 0);
        assertEquals(state.getHeight(), shown.height());
    }

    @Test
    public void addsABankAccount() {
        NewPaymentMethodActivity add = openBankForm();
        StringBuilder captions = new StringBuilder(((android.widget.CheckBox) add.findViewById(R.id.cbMakeDefaultMethod)).getText() + "|"); // each bank field says what it asks for
        // Each field is a wrapper whose TextInputLayout has the id scm_til. Hints are appended in
        // this array's order after the Make default caption, and the expected string follows that
        // order.
        for (int id : new int[]{R.id.eltAccountHolderName, R.id.eltBankAccountNumber, R.id.eltBankAccountType, R.id.eltConfirmBankAccountNumber, R.id.eltConfirmRoutingNumber, R.id.eltRoutingNumber}) {
            captions.append(((com.google.android.material.textfield.TextInputLayout) add.findViewById(id).findViewById(R.id.scm_til)).getHint()).append('|');
        }
        assertEquals("Make default|Account holder name|Bank account|Account type|Confirm bank account number|Confirm routing number|Routing number|", captions.toString());
        PaymentMethodsTest.type(add, R.id.eltRoutingNumber, "011000015");
        PaymentMethodsTest.type(add, R.id.eltConfirmRoutingNumber, "011000015");
        // the bank is looked up once both routing numbers are typed: its answer fills the bank name Next checks
        App.await(() -> App.textOf(add.findViewById(R.id.eltBankName1)).contains("Sample Savings Bank"));
        PaymentMethodsTest.type(add, R.id.eltAccountHolderName, "Alex Sample");
        PaymentMethodsTest.type(add, R.id.eltBankAccountNumber, "123456789");
        PaymentMethodsTest.type(add, R.id.eltConfirmBankAccountNumber, "123456789");
        android.widget.EditText typeField = PaymentMethodsTest.firstEditTextOf(add.findViewById(R.id.eltBankAccountType));
        typeField.performClick();
        App.idle();
        PaymentMethodsTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Checking"); // the account type picker
        App.idle();
        // After Checking is chosen, OK in the same latest dialog is clicked so the picker is
        // closed before Next is pressed.
        PaymentMethodsTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        App.idle();
        add.findViewById(R.id.btnNext).performClick();
        App.idle();
        // Waiting for the success text means the save request has already reached the server, so
        // its recorded request can be read below.
        App.await(() -> ShadowDialog.getLatestDialog() != null && App.textOf(ShadowDialog.getLatestDialog()).contains("The payment method was added."));
        // The first SET_PAY_MODE request this test's server recorded is the one Next sent. Fields
        // come back as strings, so the flags compare to "1".
        Request sent = server.requests(PaymentRoutes.SET_PAY_MODE).get(0);
        assertEquals("1", sent.field("Mode"));
        assertEquals("1", sent.field("IsBankAccount"));
        assertEquals("123456789", sent.field("BankAccount"));
        assertEquals("011000015", sent.field("BankRouting"));
        assertEquals("Springfield", sent.field("CityName")); // the billing address block goes along
        PaymentMethodsTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        assertEquals(android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(add).getResultCode()); // back to the list, which reloads
        // The server's stored billing state is read directly: after the save, the first account's
        // Banks array must hold two entries.
        assertEquals(2, server.state().object("billing").getAsJsonArray("accounts").get(0).getAsJsonObject().getAsJsonArray("Banks").size());
    }
}

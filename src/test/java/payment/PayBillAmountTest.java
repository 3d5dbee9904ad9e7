/*
 * Drives the bill payment flow from the dashboard and checks how the amount field handles keys
 * typed one at a time. payBill logs in, opens the current bill and waits until the saved card
 * shows. typeAmount empties and retypes the amount, and payFromReview presses Pay on the review
 * step and reads back what the server recorded. Each test gets a new StandInServer that the app is
 * pointed at, so balances and payment history start from the same seeded state every time.
 */
package payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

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

import standin.BillingRoutes;
import standin.StandInServer;
import support.App;

/** Pay_Bill with an amount typed key by key (cents after the dot), and the $1.00 minimum; a cent digit deleted, an emptied field. */
@RunWith(RobolectricTestRunner.class)
public class PayBillAmountTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start(0);
        // Set before any screen opens, so the login and every later request in the test reach this
        // test's server.
        GlobalAccess.instance.baseUrl = server.baseUrl();
        host.Device.prepare(GlobalAccess.instance);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** BILLING tab -> current bill -> "Make a payment": Pay_Bill's first step with the saved card. */
    private FragmentActivity payBill() {
        // Child 1 of the bottom navigation bar is taken as the billing tab and tab 0 as the
        // current bill, so reordering either menu breaks every test here.
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        ((ViewGroup) dashboard.findViewById(R.id.bottomNavigationView)).getChildAt(1).performClick();
        App.idle();
        ((TabLayout) dashboard.findViewById(R.id.tlBilling)).getTabAt(0).select();
        // Waiting for the bill amount proves the bill list has loaded before "Make a payment" is
        // clicked inside it; the 128.45 shown here is the balance the first test subtracts from.
        App.await(() -> App.textOf(dashboard.findViewById(R.id.rcvCurrentBill)).contains("$128.45"));
        App.click(dashboard.findViewById(R.id.rcvCurrentBill), "Make a payment");
        Intent next = App.nextStarted(dashboard);
        FragmentActivity pay = App.open(next);
        // The saved card's label appearing means the payment step has loaded its pay modes, so the
        // amount field typed into next belongs to a ready form.
        App.await(() -> App.textOf(pay.getWindow().getDecorView()).contains("Visa-(411111******1111)"));
        return pay;
    }

    /** The user deletes the offered amount and types a new one, key by key. */
    private static EditText typeAmount(FragmentActivity pay, String amount) {
        // Backspaces from the end until nothing is left, then appends each character separately,
        // so the field's formatting sees every keystroke as a user would make it; the shown text
        // gains a leading dollar sign, as the expected values in the tests show.
        EditText field = pay.findViewById(R.id.edtPrepaidAmount);
        while (field.length() > 0) field.getText().delete(field.length() - 1, field.length());
        for (char c : amount.toCharArray()) field.getText().append(String.valueOf(c));
        return field;
    }

    @Test
    public void centsTypedAfterClearingTheFieldArePaidAsTyped() {
        FragmentActivity pay = payBill();
        assertEquals("$1.50", typeAmount(pay, "1.50").getText().toString());
        pay.findViewById(R.id.btnNext).performClick();
        App.idle();
        // 1.50 paid against the 128.45 bill leaves 128.45 − 1.50 = 126.95 on the first account,
        // which shows that the typed cents were charged and not a rounded or offered amount.
        assertEquals("1.50", payFromReview(pay));
        synchronized (server.state()) {
            JsonObject account = server.state().object("billing").getAsJsonArray("accounts").get(0).getAsJsonObject();
            assertEquals("126.95", account.get("Balance").getAsString());
        }
    }

    @Test
    public void anAmountUnderOneDollarShowsTheMinimumAndSendsNothing() {
        FragmentActivity pay = payBill();
        // Fifty cents is under the one-dollar minimum: the field still shows it as typed, but Next
        // raises the minimum message and no PAY request is made.
        assertEquals("$0.50", typeAmount(pay, "0.50").getText().toString());
        pay.findViewById(R.id.btnNext).performClick();
        App.idle();
        assertTrue(App.dialogText(), App.dialogText().contains("The payment amount cannot be less than $1.00."));
        assertEquals(0, server.hits(BillingRoutes.PAY));
    }

    /** Review -> Pay: the amount the server records. */
    private String payFromReview(FragmentActivity pay) {
        // The review step is a child fragment of PayBillFragment, so it is looked up through that
        // fragment's own manager; null means Next did not get past validation, and the dialog text
        // is given as the failure message to show why.
        Fragment review = pay.getSupportFragmentManager().findFragmentByTag("PayBillFragment")
                .getChildFragmentManager().findFragmentByTag("ReviewDetailsFragment");
        assertNotNull(App.dialogText(), review);
        review.requireView().findViewById(R.id.btnNext).performClick();
        // Pay is answered asynchronously, so the history is read only after the server has counted
        // a PAY request, and History entry 0 is taken as the payment just made.
        App.await(() -> server.hits(BillingRoutes.PAY) > 0);
        // Reading while holding the state object's monitor keeps the read from overlapping any
        // server-side update that locks the same object.
        synchronized (server.state()) {
            return server.state().object("billing").getAsJsonArray("accounts").get(0).getAsJsonObject()
                    .getAsJsonArray("History").get(0).getAsJsonObject().get("Amount").getAsString();
        }
    }

    @Test
    public void deletingACentDigitKeepsTheOtherCent() {
        FragmentActivity pay = payBill();
        EditText field = typeAmount(pay, "12.75");
        // One backspace removes the last cent digit, so "12.75" becomes "12.7"; the test checks it
        // is still paid as 12.70, with the 7 kept as tens of cents.
        field.getText().delete(field.length() - 1, field.length());
        assertEquals("$12.7", field.getText().toString());
        pay.findViewById(R.id.btnNext).performClick();
        App.idle();
        assertEquals("12.70", payFromReview(pay));
    }

    @Test
    public void anEmptiedAmountShowsTheZeroMessageInsteadOfTheOfferedAmount() {
        FragmentActivity pay = payBill();
        // An empty string leaves the field blank, and the offered bill amount is not put back when
        // Next is pressed.
        assertEquals("", typeAmount(pay, "").getText().toString());
        pay.findViewById(R.id.btnNext).performClick();
        App.idle();
        assertTrue(App.dialogText(), App.dialogText().contains("Please enter an amount greater than zero."));
        // No review fragment means validation stopped the flow at the amount step.
        assertEquals(null, pay.getSupportFragmentManager().findFragmentByTag("PayBillFragment")
                .getChildFragmentManager().findFragmentByTag("ReviewDetailsFragment"));
    }
}

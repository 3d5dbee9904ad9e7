/*
 * Seeds a later-dated card payment into the server's billing state, reaches the scheduled payments
 * list from the current bill on the dashboard, and cancels the payment. scheduleAPayment must run
 * before scheduledPayments, because the list is only reached once the bill's card shows the seeded
 * $40.00 row. One test cancels the payment and checks that reloading the now-empty list closes the
 * screen. The other removes the row on the server after it is listed, so the cancel meets the
 * server's refusal.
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

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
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

/** SCHEDULED_PAYMENTS: the later-dated payments, listed from the current bill and cancelled, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ScheduledPaymentsTest {
    private StandInServer server;

    @Before
    public void setUp() {
        // The server takes a free port, and baseUrl sends the app's requests to it.
        server = StandInServer.start(0);
        GlobalAccess.instance.baseUrl = server.baseUrl();
        host.Device.prepare(GlobalAccess.instance);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A card payment of $40.00 kept for ten days from now (as SetPaymentInfo keeps a later-dated payment). */
    private String scheduleAPayment() {
        // The due date is taken in UTC, moved ten days ahead and formatted MM/dd/yyyy, so it
        // always lies after the day the test runs.
        String due = java.time.LocalDate.now(java.time.ZoneOffset.UTC).plusDays(10).format(java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy"));
        JsonObject p = new JsonObject();
        // FuturePayId 9001 is the id the cancel request must carry and the server names in its
        // refusal.
        p.addProperty("FuturePayId", 9001);
        p.addProperty("Amount", "40.00");
        p.addProperty("DueDate", due);
        p.addProperty("PaymentDateTime", due);
        p.addProperty("BankAccount", "CARD");
        p.addProperty("IsApproved", 1);
        p.addProperty("paymentType", 1);
        p.addProperty("Type", "CARD");
        p.addProperty("orderNumber", "TXN700001");
        p.addProperty("txnRefNum", "TXN700001");
        p.addProperty("IsOverPayment", false);
        // The row is added under the state's lock, so the server does not read the array while it
        // changes.
        synchronized (server.state()) {
            server.state().object("billing").getAsJsonArray("accounts").get(0).getAsJsonObject().getAsJsonArray("Scheduled").add(p);
        }
        return due;
    }

    /** BILLING -> the current bill's scheduled payments card -> "View all": SCHEDULED_PAYMENTS, the payment listed. */
    private FragmentActivity scheduledPayments() {
        DashboardActivity dashboard = BillingTest.currentBill();
        androidx.recyclerview.widget.RecyclerView bill = dashboard.findViewById(R.id.rcvCurrentBill);
        // More than three items means the list reaches past position 2, the scheduled payments
        // card.
        App.await(() -> bill.getAdapter() != null && bill.getAdapter().getItemCount() > 3);
        // each of the tab's replies sets the list anew, at its top: scroll to the card and tap its "View all" in one step
        boolean[] tapped = {false};
        App.await(() -> {
            bill.scrollToPosition(2);     // the scheduled payments card, under the bill's cards
            App.idle();
            // Until the seeded $40.00 row shows, the card is not yet bound, so the poll returns
            // false and tries again.
            if (!App.textOf(bill).contains("$40.00")) return false;
            bill.findViewById(R.id.tvViewAllPayments).performClick();
            // The assignment yields true, which ends the await after a single tap.
            return tapped[0] = true;
        });
        assertTrue(App.textOf(bill), tapped[0]);
        App.idle();
        // View all starts a new activity, and its module id must be SCHEDULED_PAYMENTS.
        Intent next = App.nextStarted(dashboard);
        assertEquals("SCHEDULED_PAYMENTS", next.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID"));
        FragmentActivity list = App.open(next);
        androidx.recyclerview.widget.RecyclerView rows = list.findViewById(R.id.rcvScheduledPaymentsList);
        // The rows load asynchronously after the screen opens.
        App.await(() -> App.textOf(rows).contains("$40.00"));
        assertTrue(App.textOf(rows), App.textOf(rows).contains("$40.00") && App.textOf(rows).contains("CARD"));
        return list;
    }

    private static JsonArray scheduled(StandInServer server) {
        // Reads the first account's Scheduled array; callers hold the state lock around it.
        return server.state().object("billing").getAsJsonArray("accounts").get(0).getAsJsonObject().getAsJsonArray("Scheduled");
    }

    @Test
    public void aScheduledPaymentIsListedAndCancelled() {
        scheduleAPayment();
        FragmentActivity list = scheduledPayments();
        list.findViewById(R.id.tvCancel).performClick();
        App.idle();
        assertTrue(App.dialogText(), App.dialogText().contains("Do you want to cancel this scheduled payment?"));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Continue");
        App.await(() -> server.hits(BillingRoutes.CANCEL_SCHEDULED) > 0);
        // The cancel request carries the seeded id, and the server then drops the row, leaving
        // zero.
        assertEquals("9001", server.requests(BillingRoutes.CANCEL_SCHEDULED).get(0).field("FuturePayId"));
        synchronized (server.state()) {
            assertEquals(0, scheduled(server).size());
        }
        // the success message's OK fetches the list again: none left, so the screen closes
        App.await(() -> App.dialogText().contains("Your scheduled payment was cancelled."));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        // More than one SCHEDULED hit: the first filled the list and the next came from the OK;
        // with no rows left, the activity finishes.
        App.await(() -> server.hits(BillingRoutes.SCHEDULED) > 1 && list.isFinishing());
        assertTrue(list.isFinishing());
    }

    @Test
    public void cancellingAPaymentNoLongerScheduledShowsTheServersMessage() {
        scheduleAPayment();
        FragmentActivity list = scheduledPayments();
        synchronized (server.state()) {      // paid or cancelled meanwhile elsewhere
            // The row is removed after the list has shown, so the app still offers it while the
            // server no longer has it.
            scheduled(server).remove(0);
        }
        list.findViewById(R.id.tvCancel).performClick();
        App.idle();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Continue");
        // The dialog shows the server's own text, naming the id.
        App.await(() -> App.dialogText().contains("No scheduled payment 9001"));
        assertTrue(App.dialogText(), App.dialogText().contains("No scheduled payment 9001 on this account."));
    }

    /**
     * Finds the view showing the text, climbs to the nearest ancestor with a click listener (or
     * the topmost View), clicks it and idles so the click's posted work runs.
     */
    static void clickText(View root, String text) {
        View found = App.find(root, text);
        assertNotNull("no " + text + " in " + App.textOf(root), found);
        while (!found.hasOnClickListeners() && found.getParent() instanceof View) found = (View) found.getParent();
        found.performClick();
        App.idle();
    }
}

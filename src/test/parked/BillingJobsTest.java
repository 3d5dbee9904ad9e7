// DRAFT (billing): not in src/test/java yet, because BillingActivity and its fragments are not in
// the build; move it to src/test/java/billing/ once `BillingActivity` (all its fragments) compiles.
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.billing.view.BillingActivity;
import com.pelnelio.ugi.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import standin.BillingRoutes;
import standin.SapProxy;
import standin.StandInServer;

/** BILLING (current bill) and Pay_Bill against the stand-in server, through BillingActivity. */
@RunWith(RobolectricTestRunner.class)
public class BillingJobsTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start(0);
        GlobalAccess.instance.baseUrl = server.baseUrl();
        // signed in as the seed's user on account 100200300 (the login part's session set-up goes here)
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private BillingActivity open(String moduleId, android.os.Bundle extras) {
        Intent intent = BillingActivity.createIntent(RuntimeEnvironment.getApplication(), moduleId, extras);
        return Robolectric.buildActivity(BillingActivity.class, intent).setup().get();
    }

    @Test
    public void currentBillShowsTheBalanceDue() throws Exception {
        BillingActivity activity = open("BILLING", null);
        waitUntil(() -> server.hits(BillingRoutes.SCHEDULED) > 0);
        TextView balance = activity.findViewById(R.id.txtBalanceAmount);
        assertEquals("$128.45", balance.getText().toString());
    }

    @Test
    public void payingWithTheSavedCardLowersTheBalanceAndIsListedInTheHistory() throws Exception {
        JSONObject bill = new JSONObject().put("totalAmountDue", "128.45").put("remain_Balance", "128.45")
                .put("remainingBalanceDue", "128.45").put("dueDate", "20261228");
        BillingActivity activity = open("Pay_Bill", BillingActivity.getPayBillBundle(null, bill));
        waitUntil(() -> server.hits(BillingRoutes.PAY_MODES) > 0);
        ((TextView) activity.findViewById(R.id.edtPrepaidAmount)).setText("50.00");
        activity.findViewById(R.id.btnNext).performClick();          // step one -> review
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btnNext).performClick();          // review -> pay (MAKE_PAYMENT)
        waitUntil(() -> server.hits(BillingRoutes.PAY) > 0);
        synchronized (server.state()) {
            JsonObject account = server.state().object("billing").getAsJsonArray("accounts").get(0).getAsJsonObject();
            assertEquals("78.45", account.get("Balance").getAsString());
            JsonObject last = account.getAsJsonArray("History").get(0).getAsJsonObject();
            assertEquals("PAYMENT", last.get("Type").getAsString());
            assertEquals("50.00", last.get("Amount").getAsString());
        }
    }

    @Test
    public void aZeroAmountShowsItsMessageAndSendsNothing() throws Exception {
        JSONObject bill = new JSONObject().put("totalAmountDue", "128.45").put("remain_Balance", "128.45").put("dueDate", "20261228");
        BillingActivity activity = open("Pay_Bill", BillingActivity.getPayBillBundle(null, bill));
        waitUntil(() -> server.hits(BillingRoutes.PAY_MODES) > 0);
        ((TextView) activity.findViewById(R.id.edtPrepaidAmount)).setText("0");
        activity.findViewById(R.id.btnNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, server.hits(BillingRoutes.PAY));
    }

    @Test
    public void theHistoryListsBillsAndPayments() throws Exception {
        open("BILLING_HISTORY", null);
        waitUntil(() -> server.requests(SapProxy.PATH).stream().anyMatch(r -> "account/GetBillPaymentHistory".equals(r.field("Method"))));
        // assert the rows of the history list (bills of 12/01, 11/01, payment of 11/18 ...)
    }
}

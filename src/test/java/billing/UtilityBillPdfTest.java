/*
 * Opens the current bill on the dashboard, scrolls its list to the breakdown card and taps View
 * PDF. The first test checks the server download and the Intent that starts PDFViewerActivity.
 * With an invoice number, the file is fetched once and its path is passed in the Intent. With an
 * empty invoice number, a dialog shows and nothing is downloaded or started.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import com.pelnelio.scm.module.pdfviewer.view.PDFViewerActivity;

/** BILLING_UTILITY_BILL: the current bill's PDF, opened in PDFViewerActivity from the bill's breakdown card, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class UtilityBillPdfTest {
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

    @Test
    public void theBillsPdfOpensInThePdfViewer() {
        DashboardActivity dashboard = BillingTest.currentBill();
        androidx.recyclerview.widget.RecyclerView bill = dashboard.findViewById(R.id.rcvCurrentBill);
        // More than one item means position 1, the breakdown card, exists to scroll to.
        App.await(() -> bill.getAdapter() != null && bill.getAdapter().getItemCount() > 1);
        bill.scrollToPosition(1);     // the bill's breakdown card, under the amount due
        App.idle();
        // The card's row view is only created after scrolling, so the test waits for the link to
        // appear.
        App.await(() -> bill.findViewById(R.id.txtViewPDF) != null);
        bill.findViewById(R.id.txtViewPDF).performClick();
        // The viewer starts only after the download, so the test waits for a started Intent before
        // counting hits.
        App.await(() -> org.robolectric.Shadows.shadowOf(dashboard).peekNextStartedActivity() != null);
        assertEquals(1, server.hits(BillingRoutes.UPLOAD));        // the bill's PDF downloaded
        Intent next = App.nextStarted(dashboard);
        assertEquals(PDFViewerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("com.pelnelio.scm.DATA_TYPE", 0));    // a downloaded file
        // The DATA extra holds the path of the downloaded file on disk.
        java.io.File pdf = new java.io.File(next.getStringExtra("com.pelnelio.scm.DATA"));
        String text = readText(pdf);
        // The file must start with the PDF header and name the current bill's file, which ties it
        // to this bill.
        assertTrue(text, text.startsWith("%PDF") && text.contains("Bill_100200300_INV-100200300-2611.pdf"));     // the current bill's
    }

    @Test
    public void aBillWithoutItsPdfShowsThatItIsUnavailable() {
        DashboardActivity dashboard = BillingTest.currentBill();
        synchronized (server.state()) {      // no bill document issued (yet)
            // The change is made after the dashboard opened but before the tap, so the breakdown
            // card still shows its link.
            server.state().object("billing").getAsJsonArray("accounts").get(0).getAsJsonObject().addProperty("InvoiceNumber", "");
        }
        androidx.recyclerview.widget.RecyclerView bill = dashboard.findViewById(R.id.rcvCurrentBill);
        App.await(() -> bill.getAdapter() != null && bill.getAdapter().getItemCount() > 1);
        bill.scrollToPosition(1);
        App.idle();
        App.await(() -> bill.findViewById(R.id.txtViewPDF) != null);
        bill.findViewById(R.id.txtViewPDF).performClick();
        App.await(() -> App.dialogText().contains("unavailable"));
        assertTrue(App.dialogText(), App.dialogText().contains("Your bill is currently unavailable. Please try again after some time."));
        // No download and no started activity means the app stops at the message.
        assertEquals(0, server.hits(BillingRoutes.UPLOAD));
        assertNull(org.robolectric.Shadows.shadowOf(dashboard).peekNextStartedActivity());
    }

    private static String readText(java.io.File file) {
        // The bytes are read as US-ASCII, which is enough to match the header and the ASCII file
        // name in the text.
        try {
            return new String(java.nio.file.Files.readAllBytes(file.toPath()), java.nio.charset.StandardCharsets.US_ASCII);
        } catch (java.io.IOException e) {
            // The exception is wrapped in AssertionError, so a missing or unreadable file fails
            // the test without a throws clause.
            throw new AssertionError(e);
        }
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

/*
 * Opens the first inbox message, whose thread lists bill_march.pdf, taps the attachment's row and
 * follows what the app does with it. On success the validate-attachment route and the UPLOAD route
 * are each hit exactly once more than before the tap, and a PDFViewerActivity intent is started
 * from the application; the test opens it and checks for two pages. When validation fails with a
 * 500, the progress dialog closes, UPLOAD is not hit and no viewer intent appears.
 */
package messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.message.view.MessagingActivity;
import com.pelnelio.scm.module.pdfviewer.view.PDFViewerActivity;
import com.pelnelio.ugi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.AccountRoutes;
import standin.BillingRoutes;
import standin.StandInServer;
import support.App;

/**
 * A message's PDF attachment, tapped in MESSAGE_DETAIL, is downloaded and shown page by page in
 * PDFViewerActivity (the device's PDF renderer is the host stand-in host.PdfRendererStandIn).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp", shadows = {host.PdfRendererStandIn.class, host.PdfRendererStandIn.PageStandIn.class})
public class AttachmentPdfTest {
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

    @Test
    public void messagesPdfAttachmentOpensInTheViewer() {
        MessagingActivity inbox = openMessageWithItsAttachment();
        View row = attachmentRow(inbox);
        // Baselines taken just before the tap; the assertions below compare against them as +1 or
        // +0 rather than as absolute counts.
        int validated = server.hits(AccountRoutes.VALIDATE_ATTACHMENT), downloaded = server.hits(BillingRoutes.UPLOAD);    // the dashboard's banners ask too
        row.performClick();
        Intent[] next = new Intent[1];     // the viewer is started from the application (openLocalPdf)
        // Each poll pops one started intent from the application's queue and keeps it only if it
        // targets the viewer, so intents for other activities are drained and dropped on the way.
        App.await(() -> {
            Intent started = org.robolectric.Shadows.shadowOf(GlobalAccess.instance).getNextStartedActivity();
            if (started != null && started.getComponent() != null && PDFViewerActivity.class.getName().equals(started.getComponent().getClassName())) next[0] = started;
            return next[0] != null;
        });
        assertNotNull("the viewer is not started", next[0]);
        assertEquals(validated + 1, server.hits(AccountRoutes.VALIDATE_ATTACHMENT));
        assertEquals(downloaded + 1, server.hits(BillingRoutes.UPLOAD));
        // The captured intent is launched directly, as Robolectric records started activities but
        // does not create them.
        PDFViewerActivity viewer = App.open(next[0]);
        App.idle();
        // Two pages are expected, and the counter starts on the first of them as "1 of 2".
        assertEquals(2, viewer.pager.getAdapter().getCount());
        assertEquals("1 of 2", ((android.widget.TextView) viewer.findViewById(R.id.pageCounter)).getText().toString());    // the subject and body pages
    }

    /** An attachment the server does not validate opens nothing: the progress closes and nothing is downloaded. */
    @Test
    public void attachmentTheServerRefusesOpensNothing() {
        MessagingActivity inbox = openMessageWithItsAttachment();
        View row = attachmentRow(inbox);
        int validated = server.hits(AccountRoutes.VALIDATE_ATTACHMENT), downloaded = server.hits(BillingRoutes.UPLOAD);
        // The next validation request is answered with status 500.
        server.failNext(AccountRoutes.VALIDATE_ATTACHMENT, 500);
        row.performClick();
        // Waits both for the validation request and for the progress dialog to be cleared, since
        // the request alone does not show the failure has been handled.
        App.await(() -> server.hits(AccountRoutes.VALIDATE_ATTACHMENT) > validated && helpers.ProgressDialogHelper.progressDialog == null);
        App.idle();
        assertNull(helpers.ProgressDialogHelper.progressDialog);
        assertEquals(downloaded, server.hits(BillingRoutes.UPLOAD));
        // Drains every intent the application has started since the last read and fails if any of
        // them targets the viewer.
        for (Intent started; (started = org.robolectric.Shadows.shadowOf(GlobalAccess.instance).getNextStartedActivity()) != null; ) {
            assertFalse(started.toString(), started.getComponent() != null && PDFViewerActivity.class.getName().equals(started.getComponent().getClassName()));
        }
    }

    /** INBOX -> the first message (its thread lists bill_march.pdf). */
    private static MessagingActivity openMessageWithItsAttachment() {
        MessagingActivity inbox = MessagesTest.openFromDashboard("INBOX");
        App.await(() -> App.textOf(inbox.getWindow().getDecorView()).contains("Planned outage on Elm Street"));
        ((RecyclerView) inbox.findViewById(R.id.rcvMessages)).getChildAt(0).performClick();
        // The thread has loaded once the attachment's name is found in the view tree.
        App.await(() -> App.find(inbox.getWindow().getDecorView(), "bill_march.pdf") != null);
        return inbox;
    }

    /** The attachment's row (the list item that holds its name). */
    private static View attachmentRow(MessagingActivity inbox) {
        View row = App.find(inbox.getWindow().getDecorView(), "bill_march.pdf");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row;
    }
}

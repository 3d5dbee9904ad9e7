/*
 * Robolectric tests of request tracking: the list of submitted requests and their status pills, a
 * request's detail thread, tracking by a typed id before login with a comment sent back, and a
 * failed list load. Each test opens its screen either from the dashboard through
 * MessagesTest.openFromDashboard or from the login screen's services tile. Results are checked
 * both on screen and in the server's recorded requests and JSON state. Each test starts its own
 * server in setUp and stops it in tearDown.
 */
package messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.login.view.LoginActivity;
import com.pelnelio.scm.module.smart_form.view.SmartFormActivity;
import com.pelnelio.ugi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.ServicesRoutes;
import standin.StandInServer;
import support.App;

/** TRACK_SERVICE_REQUEST: the user's submitted requests, from the server (SAVED_SERVICE_REQUEST: SmartFormTest). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class TrackTest {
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
    public void trackListsTheSubmittedRequests() {
        Activity track = MessagesTest.openFromDashboard("TRACK_SERVICE_REQUEST");
        // The list loads asynchronously; waiting for the second request's id means both rows are
        // bound before any is read.
        App.await(() -> App.textOf(track.getWindow().getDecorView()).contains("SR-7002"));
        // Exactly one SUBMITTED call means opening the screen fetches the list once.
        assertEquals(1, server.hits(ServicesRoutes.SUBMITTED));
        String shown = App.textOf(track.getWindow().getDecorView());
        assertTrue(shown, shown.contains("SR-7001"));
        assertTrue(shown, shown.contains("Stop service"));
        // The row helper is SupportTest's, finding the row of SR-7002 by substring so its status
        // can be checked within that row.
        String row = App.textOf(SupportTest.row(track.findViewById(R.id.trackRequestList), "SR-7002"));
        assertTrue(row, row.contains("Resolved"));
        // For each row, the status text's parent must be the llstatus pill, and its text colour
        // must reach a contrast of at least 4.5 against the pill's fill.
        for (String id : new String[]{"SR-7001", "SR-7002"}) { // each status's word stands in its pill, readable on its colour
            android.widget.TextView status = SupportTest.row(track.findViewById(R.id.trackRequestList), id).findViewById(R.id.tvStatus);
            View pill = (View) status.getParent();
            assertEquals(R.id.llstatus, pill.getId());
            // The pill's background must be a GradientDrawable, or this cast fails; its fill is
            // read as the colour list's default colour.
            int colour = ((android.graphics.drawable.GradientDrawable) pill.getBackground()).getColor().getDefaultColor();
            // A height above zero means the pill was actually laid out, not just present with a
            // readable colour.
            assertTrue(id, pill.getHeight() > 0 && androidx.core.graphics.ColorUtils.calculateContrast(status.getCurrentTextColor(), colour) >= 4.5);
        }
    }

    /** A listed request's row opens its detail: its thread, from the request's own data on the server. */
    @Test
    public void aTrackedRequestOpensItsThread() {
        Activity track = MessagesTest.openFromDashboard("TRACK_SERVICE_REQUEST");
        App.await(() -> App.textOf(track.getWindow().getDecorView()).contains("SR-7001"));
        SupportTest.row(track.findViewById(R.id.trackRequestList), "SR-7001").performClick();
        Activity detail = App.open(App.nextStarted(track));
        App.await(() -> App.textOf(detail.getWindow().getDecorView()).contains("In progress"));
        // The detail request's ReferenceId must be the tapped row's id, so the thread comes from
        // that request's own data.
        assertEquals("SR-7001", server.requests(ServicesRoutes.TRACK_DETAIL).get(0).field("ReferenceId"));
        String shown = App.textOf(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Please start service at 12 Oak Avenue on the 1st.") && shown.contains("Start service SR-7001: In progress"));
    }

    /**
     * Before login, the login screen's Services tile, its Track Request tab and a typed request id open the request's
     * thread; a comment sent from it is kept on the server and joins the thread.
     */
    @Test
    public void aRequestTrackedBeforeLoginTakesAComment() {
        // The login screen is built from the intent the splash start produces, without logging in.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, App.startFromSplash()).setup().get();
        ((View) App.find(login.getWindow().getDecorView(), "Start, Stop or Move Service").getParent()).performClick();
        // The tile and the tab are clicked through their label's parent, since the click is sent
        // to the parent of the label's view.
        Activity services = App.open(App.nextStarted(login));
        ((View) App.find(services.getWindow().getDecorView(), "Track Request").getParent()).performClick();
        // Submit appears only after the Track Request tab has switched in, so the test waits for
        // it.
        App.await(() -> App.find(services.getWindow().getDecorView(), "Submit") != null);
        ((EditText) services.findViewById(R.id.edtSearch)).setText("SR-7002");
        App.click(services.getWindow().getDecorView(), "Submit");
        // Submitting the typed id starts the detail screen directly, as with a tapped row.
        Activity detail = App.open(App.nextStarted(services));
        // This header text confirms the detail shows SR-7002's own type, id and status.
        App.await(() -> App.textOf(detail.getWindow().getDecorView()).contains("Stop service SR-7002: Resolved"));
        ((EditText) detail.findViewById(R.id.edtMessageReply)).setText("When is the final meter reading?");
        detail.findViewById(R.id.itvSend).performClick();
        App.await(() -> App.textOf(detail.findViewById(R.id.rvChat)).contains("When is the final meter reading?"));
        // The COMMENT request carries the request's id under refId.
        assertEquals("SR-7002", server.requests(ServicesRoutes.COMMENT).get(0).field("refId"));
        // The comment is stored under comments in the second entry of the server's submitted
        // array, the entry the test expects to be SR-7002's.
        assertEquals("When is the final meter reading?", server.state().object("messages").getAsJsonObject("services").getAsJsonArray("submitted")
                .get(1).getAsJsonObject().getAsJsonArray("comments").get(0).getAsJsonObject().get("CommentBody").getAsString());
        // The sent text must also be in the chat list, so the reply joins the shown thread.
        assertTrue(App.textOf(detail.findViewById(R.id.rvChat)), App.textOf(detail.findViewById(R.id.rvChat)).contains("When is the final meter reading?"));
    }

    /** A failed request for the submitted requests shows the failure's text. */
    @Test
    public void failedTrackListShowsTheFailure() {
        // The failure is armed before the screen opens, because the submitted list is requested as
        // the screen loads.
        server.failNext(ServicesRoutes.SUBMITTED, 500);
        MessagesTest.openFromDashboard("TRACK_SERVICE_REQUEST");
        // The wait requires a dialog to exist before reading its text; getLatestDialog is null
        // until one is shown.
        App.await(() -> ShadowDialog.getLatestDialog() != null && App.textOf(ShadowDialog.getLatestDialog()).contains("the service is unavailable"));
        assertTrue(App.textOf(ShadowDialog.getLatestDialog()), App.textOf(ShadowDialog.getLatestDialog()).contains("the service is unavailable"));
    }
}

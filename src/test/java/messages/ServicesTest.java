/*
 * Opens SERVICES from the dashboard against a new server for each test and checks both ways its
 * service types can load. On success the types are fetched once and listed, and tapping one starts
 * SmartFormActivity for the DYNAMIC_FORM_SERVICE module. On failure a dialog shows the failure
 * text. setUp and tearDown give each test its own server.
 */
package messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.smart_form.view.SmartFormActivity;
import com.pelnelio.ugi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.ServicesRoutes;
import standin.StandInServer;
import support.App;

/** SERVICES (the menu's service requests): a new request offers the server's service types. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class ServicesTest {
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

    /** The new-request tab lists the server's service types; choosing one opens its smart form. */
    @Test
    public void newRequestListsTheServiceTypesAndOpensTheChosenForm() {
        Activity services = MessagesTest.openFromDashboard("SERVICES");
        // Waits for a type's text to appear before counting requests, so the fetch has finished
        // when the hit count is read.
        App.await(() -> App.textOf(services.getWindow().getDecorView()).contains("Stop service"));
        // Exactly one fetch is allowed: opening the screen must not ask for the types twice.
        assertEquals(1, server.hits(ServicesRoutes.TOPICS));
        String shown = App.textOf(services.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Start service at a new address"));
        // SupportTest.row picks the list row whose text matches. App.nextStarted then returns the
        // intent that the click started.
        SupportTest.row(services.findViewById(R.id.rcvOptions), "Stop service").performClick();
        Intent form = App.nextStarted(services);
        assertEquals(SmartFormActivity.class.getName(), form.getComponent().getClassName());
        // The module extra tells the smart form which kind of form to load.
        assertEquals("DYNAMIC_FORM_SERVICE", form.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID"));
    }

    /** A failed request for the service types shows the failure sheet with the failure's text. */
    @Test
    public void failedServiceTypesShowTheFailure() {
        // The failure is set up before SERVICES opens, because opening the screen is what sends
        // the types request.
        server.failNext(ServicesRoutes.TOPICS, 500);
        Activity services = MessagesTest.openFromDashboard("SERVICES");
        // isShowing is checked too, because a dialog that was created and then dismissed would
        // still be the latest one.
        App.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        String shown = App.textOf(ShadowDialog.getLatestDialog());
        assertTrue(shown, shown.contains("Failure"));
        assertTrue(shown, shown.contains("the service is unavailable"));
    }
}

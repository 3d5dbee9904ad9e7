/*
 * Opens the text-to-pay screen through the module navigator and checks its timed panel and Enrol
 * button. Each test advances the main looper's clock past the screen's delay before reading its
 * views. The second test also checks the module id carried by the intent that Enrol starts.
 */
package payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.billing.view.BillingActivity;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.ugi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.ModuleNavigator;
import standin.StandInServer;
import support.App;

/**
 * BILLING_TEXT_TO_PAY: the screen opens from the dashboard as the menu opens it. Its view
 * model is a no-op in the sources (NoOpDirectDebitViewModel): it sends nothing and shows fixed texts.
 */
@RunWith(RobolectricTestRunner.class)
public class TextToPayTest {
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
    public void textToPayOpensWithItsEnrolmentPanel() {
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        ModuleNavigator.instance.startModule(dashboard, "BILLING_TEXT_TO_PAY", null);
        Intent next = App.nextStarted(dashboard);
        // The module id resolves to BillingActivity, the same host the payment locations screen
        // opens in.
        assertEquals(BillingActivity.class.getName(), next.getComponent().getClassName());
        BillingActivity activity = App.open(next);
        App.idle();
        // the progress bar first; 2 s later the not-enrolled panel with its description and Enrol button
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertTrue(activity.findViewById(R.id.btnEnroll).isShown());
        String shown = App.textOf(activity.getWindow().getDecorView());
        // The failure message lists the fragments present, to show which panel was up instead.
        assertTrue("shown: " + shown + " fragments " + activity.getSupportFragmentManager().getFragments(), shown.contains("Lorem ipsum"));
    }

    @Test
    public void enrolOpensTheEnrolmentAndShowsTheEnrolledDetails() {
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        ModuleNavigator.instance.startModule(dashboard, "BILLING_TEXT_TO_PAY", null);
        BillingActivity activity = App.open(App.nextStarted(dashboard));
        // Without advancing the clock, btnEnroll would not be shown yet and the click would hit
        // the progress state.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        activity.findViewById(R.id.btnEnroll).performClick();
        App.idle();
        // Enrol starts an activity whose intent carries ENROLL_TEXT_TO_PAY under the module id
        // extra, while this activity's window goes on to show the enrolled fields.
        assertEquals("ENROLL_TEXT_TO_PAY", App.nextStarted(activity).getStringExtra("com.pelnelio.scm.KEY_MODULE_ID"));
        String shown = App.textOf(activity.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Mobile Phone Number") && shown.contains("Next Payment Date"));
    }
}

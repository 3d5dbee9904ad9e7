/*
 * Fills the MESSAGE_NEW form from the dashboard and presses Submit, then checks the result. A
 * filled form ends in a confirmation dialog. A form with no topic leaves no child fragment on the
 * form. Each test gets a new server in setUp, and GlobalAccess is pointed at that server before
 * host.Device.prepare runs. tearDown stops the server, so no server outlives its test.
 */
package messages;

import static org.junit.Assert.assertTrue;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.message.view.MessagingActivity;
import com.pelnelio.ugi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.messages.NewMessageFragment;
import standin.StandInServer;
import support.App;

/** MESSAGE_NEW: the new-message form (the first commit sends no request for it: it confirms and goes back). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class NewMessageTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start(0);
        // The base URL is set before host.Device.prepare is given GlobalAccess.instance, so
        // anything prepare reads from it already names this test's server.
        GlobalAccess.instance.baseUrl = server.baseUrl();
        host.Device.prepare(GlobalAccess.instance);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static NewMessageFragment form(MessagingActivity activity) {
        // Finds the form by its fragment tag. If no fragment has that tag, the cast yields null. A
        // fragment of another type under that tag fails the cast.
        return (NewMessageFragment) activity.getSupportFragmentManager().findFragmentByTag("NewMessageFragment");
    }

    @Test
    public void filledMessageIsConfirmed() {
        MessagingActivity compose = MessagesTest.openFromDashboard("MESSAGE_NEW");
        NewMessageFragment form = form(compose);
        form.phoneField.setText("5550100");
        // Takes the first entry of the form's own menuItems, so the test does not depend on the
        // wording of any topic.
        form.topicField.onOptionSelected(form.menuItems.get(0));
        form.subjectField.setText("Meter reading");
        form.messageField.setText("My meter was not read this month.");
        compose.findViewById(R.id.btnSubmit).performClick();
        // Runs the work queued by the click before the test starts waiting for the dialog.
        App.idle();
        // The confirmation is read from the latest dialog Robolectric recorded, so the test waits
        // until one exists.
        App.await(() -> ShadowDialog.getLatestDialog() != null);
        String shown = App.textOf(ShadowDialog.getLatestDialog());
        assertTrue(shown, shown.contains("We received your message and will get back to you soon."));
    }

    /** Without a topic the message is not confirmed (the topic is the form's one required choice). */
    @Test
    public void messageWithoutTopicIsNotConfirmed() {
        MessagingActivity compose = MessagesTest.openFromDashboard("MESSAGE_NEW");
        NewMessageFragment form = form(compose);
        form.phoneField.setText("5550100");
        form.subjectField.setText("Meter reading");
        form.messageField.setText("My meter was not read this month.");
        compose.findViewById(R.id.btnSubmit).performClick();
        App.idle();
        // An empty child fragment list means nothing was attached to the form after Submit; this
        // is how the test tells that no confirmation was shown.
        assertTrue(form.getChildFragmentManager().getFragments().isEmpty());
    }
}

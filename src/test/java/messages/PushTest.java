/*
 * Logs in, then feeds two push payloads straight into
 * FCMNotificationIntentService.onMessageReceived and inspects the NotificationManager. Each push
 * must become its own notification, and the notification's content intent must start
 * DashboardActivity with the push's module as an extra. push builds each RemoteMessage from a
 * Bundle with message, module and userID keys. The server from setUp answers the login and is
 * stopped after each test.
 */
package messages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.fcm.FCMNotificationIntentService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;
import support.App;

/** A push message becomes a notification that opens the app on the message's module. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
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

    /** Two pushes for two modules: each becomes its notification, and a tap on each opens the dashboard on its own module. */
    @Test
    public void eachPushIsNotifiedAndOpensTheDashboardOnItsModule() throws Exception {
        App.login("demo", "Demo@1234");
        // Robolectric builds and creates the service so that onMessageReceived can be called
        // directly, with no real delivery.
        FCMNotificationIntentService service = Robolectric.buildService(FCMNotificationIntentService.class).create().get();
        service.onMessageReceived(push("Your March bill is ready.", "BILLING"));
        service.onMessageReceived(push("Power is back on Elm Street.", "Outage"));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Two pushes must leave two notifications, so the second must not replace the first.
        assertEquals(2, shadowOf(manager).size());
        for (Notification shown : shadowOf(manager).getAllNotifications()) {
            // The text decides below which push this notification came from, so the test does not
            // rely on the order of the notifications.
            String text = shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
            // Sending the content intent records the activity start, and getNextStartedActivity
            // returns it next, so each pass reads the start its own notification made.
            shown.contentIntent.send();
            Intent opens = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(DashboardActivity.class.getName(), opens.getComponent().getClassName());
            // The second push was sent with module "Outage" but the extra is expected as "OUTAGE",
            // so the extra must carry the module in upper case. For example, the push with text
            // "Power is back on Elm Street." must open with OUTAGE.
            assertEquals(text, text.contains("bill") ? "BILLING" : "OUTAGE", opens.getStringExtra("PUSH_NOTIFICATION"));
        }
    }

    private static RemoteMessage push(String message, String module) {
        Bundle push = new Bundle();
        push.putString("message", message);
        push.putString("module", module);
        // userID is the same "demo" the test logged in with.
        push.putString("userID", "demo");
        return new RemoteMessage(push);
    }
}

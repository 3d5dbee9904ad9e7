package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.login.view.LoginActivity;
import com.pelnelio.ugi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.util.SessionManager;
import standin.LoginRoutes;
import standin.StandInServer;
import support.App;

/** Logging in with user id and password, through the login screen reached from the app's start, against the
 * stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start(0);
        // The URL exists only once the server has started, so every screen opened later in the
        // test talks to this instance.
        GlobalAccess.instance.baseUrl = server.baseUrl();
        host.Device.prepare(GlobalAccess.instance);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginOpensDashboardHome() {
        LoginActivity activity = App.loginWith("demo", "Demo@1234");
        // the screen's texts are the server's labels, looked up by their ML key
        assertEquals("Sign In", ((TextView) activity.findViewById(R.id.btnLogin)).getText().toString());
        // A one-element array lets the lambda store the intent it finds, since a lambda may only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        App.await(() -> (next[0] = shadowOf(activity).peekNextStartedActivity()) != null);
        assertNotNull("no screen after login", next[0]);
        assertEquals(DashboardActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("HOME", next[0].getStringExtra("com.pelnelio.scm.KEY_MODULE_ID"));
        // Exactly one hit on each route: a repeated submit or a retried request would fail these
        // counts.
        assertEquals(1, server.hits(LoginRoutes.VALIDATE_USER_LOGIN));
        assertEquals(1, server.hits(LoginRoutes.GET_USER_SETTING));
    }

    /** The session's profile, read back from LogInUserTable after the login, keeps the time offset stored there. */
    @Test
    public void sessionProfileKeepsTheStoredTimeOffset() {
        App.login("demo", "Demo@1234");
        // Checked non-null first, so the equality below cannot pass with both values null.
        assertNotNull(SessionManager.loginAnswer.timeOffset);
        assertEquals(SessionManager.loginAnswer.timeOffset, SessionManager.getUserProfile().timeOffset);
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity activity = App.loginWith("demo", "not-the-password");
        App.await(() -> ShadowDialog.getLatestDialog() != null && App.textOf(ShadowDialog.getLatestDialog()).contains(LoginRoutes.WRONG_CREDENTIALS));
        assertTrue(App.textOf(ShadowDialog.getLatestDialog()).contains(LoginRoutes.WRONG_CREDENTIALS));
        // Nothing started means the login screen stays up after the rejection.
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void blankPasswordIsNotSent() {
        LoginActivity activity = App.loginWith("demo", "");
        // Drains the main looper so the validation error is set before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.passwordHelper.inputLayout.getError());
        // Zero hits shows the blank password was rejected before any request left the device.
        assertEquals(0, server.hits(LoginRoutes.VALIDATE_USER_LOGIN));
    }

    @Test
    public void userWithSecondFactorGoesToMfa() {
        LoginActivity activity = App.loginWith("mfa.user", "Mfa@12345");
        Intent[] next = new Intent[1];
        App.await(() -> (next[0] = shadowOf(activity).peekNextStartedActivity()) != null);
        assertNotNull(next[0]);
        assertEquals("MULTI_FACTOR_AUTH", next[0].getStringExtra("com.pelnelio.scm.KEY_MODULE_ID"));
        assertEquals("MFA_FOR_LOGIN", next[0].getStringExtra("MULTI_FACT_AUTH"));
    }

    /** The first login reads the app's configuration off the main thread: the task that takes the account addresses
     * returns before the dashboard is started, and the dashboard follows. */
    @Test
    public void theFirstLoginReadsTheConfigurationOffTheMainThread() throws InterruptedException {
        LoginActivity login = App.loginWith("demo", "Demo@1234");
        // For up to 15 seconds, runs one main-looper task at a time and sleeps 20 ms whenever the
        // looper is idle, so background work can post the account addresses; the loop stops as
        // soon as they are set.
        long end = System.currentTimeMillis() + 15000;
        while (login.loginViewModel.accountAddresses.getValue() == null && System.currentTimeMillis() < end) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(20); else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // getNextStartedActivity removes the intent it returns, so this null must hold when the
        // addresses arrive; App.nextStarted then waits for the dashboard.
        assertNull("the answer's task waited for the configuration", shadowOf(login).getNextStartedActivity());
        assertEquals(DashboardActivity.class.getName(), App.nextStarted(login).getComponent().getClassName());
    }
}

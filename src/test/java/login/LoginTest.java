package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.login.view.LoginActivity;
import com.pelnelio.ugi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import standin.LoginRoutes;
import standin.StandInServer;

/** Job 1 (log in with user id and password) through the login screen, reached from the app's start, against the
 * stand-in server. The dashboard case waits in src/test/parked/LoginTest.java. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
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

    /** The app's start: the splash loads the start-up data, then opens the login screen. */
    private static Intent startFromSplash() {
        com.pelnelio.scm.module.splash.view.SplashActivity splash =
                Robolectric.buildActivity(com.pelnelio.scm.module.splash.view.SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private LoginActivity loginWith(String userId, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, startFromSplash()).setup().get();
        activity.usernameHelper.editText.setText(userId);
        activity.passwordHelper.editText.setText(password);
        activity.findViewById(R.id.btnLogin).performClick();
        return activity;
    }

    /** Runs the main looper until the condition holds (the requests run on OkHttp's threads). */
    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity activity = loginWith("demo", "not-the-password");
        await(() -> ShadowDialog.getLatestDialog() != null && textOf(ShadowDialog.getLatestDialog()).contains(LoginRoutes.WRONG_CREDENTIALS));
        assertTrue(textOf(ShadowDialog.getLatestDialog()).contains(LoginRoutes.WRONG_CREDENTIALS));
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void userWithSecondFactorGoesToMfa() {
        LoginActivity activity = loginWith("mfa.user", "Mfa@12345");
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).peekNextStartedActivity()) != null);
        assertNotNull(next[0]);
        assertEquals("MULTI_FACTOR_AUTH", next[0].getStringExtra("com.pelnelio.scm.KEY_MODULE_ID"));
        assertEquals("MFA_FOR_LOGIN", next[0].getStringExtra("MULTI_FACT_AUTH"));
    }

    @Test
    public void blankPasswordIsNotSent() {
        LoginActivity activity = loginWith("demo", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.passwordHelper.inputLayout.getError());
        assertEquals(0, server.hits(LoginRoutes.VALIDATE_USER_LOGIN));
    }

    private static String textOf(Dialog dialog) {
        StringBuilder out = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

/*
 * Launches the splash screen against a fresh server and follows it to its end: the next screen, a
 * maintenance dialog, or an error dialog with a retry. runUntilDone drives the main looper while
 * the splash's background requests complete, stopping at the first started activity or dialog. It
 * watches ShadowDialog's latest-dialog record, so a test resets that record before waiting again.
 */
package startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.splash.view.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.loader.ConfigQueryTask;
import standin.StandInServer;

/** The app's start from its launcher against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {
    private StandInServer server;

    @Before
    public void startServer() {
        // The application object is cast to GlobalAccess and pointed at this server before any
        // activity is built, so the splash's first request already goes there.
        server = StandInServer.start(0);
        ((GlobalAccess) RuntimeEnvironment.getApplication()).baseUrl = server.baseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Idles the main looper until the splash starts another activity or shows a dialog. */
    static Intent runUntilDone(SplashActivity activity) throws InterruptedException {
        // 400 rounds with 25 ms sleeps give the splash's requests about 10 s of wall time; each
        // round idles the main looper so that callbacks posted from background threads run.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).peekNextStartedActivity();
            if (next != null || ShadowDialog.getLatestDialog() != null) {
                // Returns null when a dialog stopped the splash without starting anything, and
                // also after all 400 rounds run out.
                return next;
            }
            Thread.sleep(25);
        }
        return null;
    }

    @Test
    public void startReachesTheNextScreenWithTheStartUpDataStored() throws Exception {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = runUntilDone(activity);
        assertNotNull("the splash opens the next screen", next);
        assertEquals("com.pelnelio.scm.module.login.view.LoginActivity", next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // the labels and the all-URL config are stored with their master data dates
        assertFalse(((java.util.List<?>) java.util.concurrent.Executors.newSingleThreadExecutor().submit(new ConfigQueryTask("EN", 0)).get()).isEmpty());
        // With the master data dates stored, isUpdateNeeded reports false for "3".
        assertFalse(activity.viewModel.isUpdateNeeded("3"));
    }

    @Test
    public void maintenanceShowsTheDialogAndGoesNoFurther() throws Exception {
        server.setSiteStatus("2");
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Site status "2" makes the splash stop at a dialog: null means nothing was started, and
        // the extra idle below confirms nothing starts later either.
        assertNull(runUntilDone(activity));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void aFailedRequestOffersARetryThatGoesThrough() throws Exception {
        // Only the first master data status request fails, so the retry's repeat of it succeeds.
        server.failNext("/API/UserLogin/GetMasterDataStatus");
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity activity = controller.get();
        assertNull(runUntilDone(activity));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(com.pelnelio.ugi.R.id.btn_positive).performClick();
        // The old dialog stays the latest one until reset, which would make runUntilDone return at
        // once; resetting lets it wait for the retry's outcome.
        ShadowDialog.reset();
        Intent next = runUntilDone(activity);
        assertNotNull("the retry goes through to the next screen", next);
    }
}

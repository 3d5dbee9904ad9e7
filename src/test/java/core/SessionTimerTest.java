/*
 * Checks the application's session countdown under Robolectric: a start sets about 600 seconds, a
 * count forced down to one second makes the running timer mark the session expired, and a second
 * start resets the count without expiring at once.
 */
package core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelnelio.scm.application.GlobalAccess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** GlobalAccess's ten-minute session countdown. */
@RunWith(RobolectricTestRunner.class)
public class SessionTimerTest {
    @Test
    public void theSessionExpiresWhenTheCountdownRunsOutAndARestartBeginsAgain() throws Exception {
        GlobalAccess app = (GlobalAccess) RuntimeEnvironment.getApplication();
        app.startSessionTimer();
        assertTrue(app.remainingSeconds > 590 && app.remainingSeconds <= 600);
        // One second left lets the live timer reach zero within the polling loop below, at most 60
        // waits of 100 ms.
        app.remainingSeconds = 1;
        for (int i = 0; i < 60 && !app.sessionExpired; i++) {
            Thread.sleep(100);
        }
        assertTrue(app.sessionExpired);
        app.sessionExpired = false;
        app.startSessionTimer();
        Thread.sleep(1500);
        assertFalse(app.sessionExpired);
        assertTrue(app.remainingSeconds > 590);
        // The timer is cancelled so it stops counting once the test ends.
        app.timer.cancel();
    }
}

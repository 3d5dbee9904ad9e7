/*
 * Signs in to the dashboard, then leaves it in two ways: the MENU tab's Sign out entry, confirmed
 * in a dialog, and a 401 answer that brings up the session-expired dialog. Both paths end in
 * assertLoggedOut, which expects the login screen to be started with FROM_LOGOUT set and exactly
 * one call to the logout route.
 */
package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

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

import standin.AccountRoutes;
import standin.StandInServer;
import support.App;

/** Log out and session expiry, from the dashboard's MENU tab, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    /**
     * The test makes the server answer this path's next request with 401 and expects the expiry
     * dialog after opening the menu tab.
     */
    private static final String NOTIFICATION_COUNT = "/NotificationAPI/Notification/GetNotificationCount";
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
    public void signOutFromTheMenuLogsOutToTheLoginScreen() {
        DashboardActivity dash = App.login("demo", "Demo@1234");
        openMenuTab(dash);
        RecyclerView list = dash.findViewById(R.id.rcvMenuList);
        App.await(() -> list.getAdapter() != null);
        // Scrolls to the last row so the list binds the Sign out entry at its end; a row that was
        // never bound has no view to find by text.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        App.await(() -> App.find(dash.getWindow().getDecorView(), "Sign out") != null);
        App.click(dash.getWindow().getDecorView(), "Sign out");
        // The latest dialog is the Sign out confirmation, and its positive button carries out the
        // logout.
        clickPositive(ShadowDialog.getLatestDialog());
        assertLoggedOut(dash);
    }

    @Test
    public void a401ShowsSessionExpiredThenLogsOut() {
        DashboardActivity dash = App.login("demo", "Demo@1234");
        // Only the next call to this path fails, so the login that came before it is not affected.
        server.failNext(NOTIFICATION_COUNT, 401);
        openMenuTab(dash);
        App.await(() -> ShadowDialog.getLatestDialog() != null && App.textOf(ShadowDialog.getLatestDialog()).contains("session has expired"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(App.textOf(dialog), App.textOf(dialog).contains("Your session has expired"));
        clickPositive(dialog);
        assertLoggedOut(dash);
    }

    private static void openMenuTab(DashboardActivity dash) {
        ViewGroup bar = dash.findViewById(R.id.bottomNavigationView);
        // The bar's last child is taken as the MENU tab.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        App.idle();
    }

    private static void clickPositive(Dialog dialog) {
        View ok = dialog.findViewById(R.id.btn_positive);
        // No idle follows the click; assertLoggedOut reads the started intent straight away.
        ok.performClick();
    }

    private void assertLoggedOut(DashboardActivity dash) {
        Intent next = App.nextStarted(dash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The default is false, so an intent without the FROM_LOGOUT extra fails.
        assertTrue(next.getBooleanExtra("FROM_LOGOUT", false));
        assertEquals(1, server.hits(AccountRoutes.LOGOUT));
    }
}

package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.guest_user.view.GuestUserActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.LoginRoutes;
import standin.StandInServer;
import support.App;

/** Job 6, guest users of the account (GUEST_USER): the list of the owner's guests. */
@RunWith(RobolectricTestRunner.class)
public class GuestUsersTest {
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
    public void theOwnersGuestsAreListed() {
        GuestUserActivity guests = openGuestUsers();
        App.await(() -> App.textOf(guests.getWindow().getDecorView()).contains("Jamie Guest"));
        String shown = App.textOf(guests.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Jamie Guest") && shown.contains("View Only") && shown.contains("12/31/2027"));
        assertTrue(server.hits(LoginRoutes.GUEST_USERS) > 0);
    }

    /** The dashboard opens GUEST_USER as the My Account menu does (ModuleNavigator.startModule). */
    private static GuestUserActivity openGuestUsers() {
        DashboardActivity dash = App.login("demo", "Demo@1234");
        app.util.ModuleNavigator.instance.startModule(dash, "GUEST_USER", null);
        Intent intent = App.nextStarted(dash);
        assertEquals(GuestUserActivity.class.getName(), intent.getComponent().getClassName());
        return App.open(intent);
    }
}

package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.guest_user.view.GuestUserActivity;

import com.pelnelio.ugi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import account.InviteUserFragment;
import standin.LoginRoutes;
import standin.StandInServer;
import support.App;

/** Job 6, guest users of the account (GUEST_USER): the list of the owner's guests; the invitation form's rules. */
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
        assertTrue(shown, shown.contains("Jamie Guest") && shown.contains("View Only") && shown.contains("December 31, 2027"));
        assertTrue(server.hits(LoginRoutes.GUEST_USERS) > 0);
    }

    @Test
    public void anEmptyInvitationIsNotSent() {
        GuestUserActivity guests = openGuestUsers();
        App.await(() -> guests.findViewById(R.id.btnInviteUser) != null && guests.findViewById(R.id.btnInviteUser).isShown());
        assertTrue(guests.findViewById(R.id.btnInviteUser).isShown());
        guests.findViewById(R.id.btnInviteUser).performClick();
        App.idle();
        InviteUserFragment invite = (InviteUserFragment) guests.getSupportFragmentManager().findFragmentByTag("InviteUserFragment");
        App.await(() -> server.hits(LoginRoutes.GUEST_ACCOUNTS) > 0);
        invite.requireView().findViewById(R.id.btnNext).performClick();
        App.idle();
        assertNotNull(invite.nameField.inputLayout.getError());
        assertEquals(0, server.hits(LoginRoutes.GUEST_INVITE));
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

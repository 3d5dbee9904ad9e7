package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.guest_user.view.GuestUserActivity;

import com.pelnelio.ugi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import account.InviteUserFragment;
import standin.LoginRoutes;
import standin.StandInServer;
import support.App;

/** Guest users of the account (GUEST_USER): the list of the owner's guests; the invitation form's rules. */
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

    /** A filled invitation: the account and role picked in their pickers, name and e-mail typed; the server stores
     * it and the list, reloaded, shows the new guest. */
    @Test
    public void aFilledInvitationIsStoredAndListed() {
        GuestUserActivity guests = openGuestUsers();
        sendInvitation(guests, "riley.guest@mail.example");
        App.await(() -> App.dialogText().contains("Success"));
        App.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Done");
        JsonObject stored = server.state().object("login").getAsJsonArray("guests").get(1).getAsJsonObject();
        assertEquals("riley.guest@mail.example|2|100200300", stored.get("GuestEmailAddress").getAsString() + "|"
                + stored.get("RoleId").getAsInt() + "|" + stored.get("UtilityAccountNumber").getAsString());
        // back on the list, reloaded: the new guest is listed
        RecyclerView list = guests.findViewById(R.id.rcvGuestUser);
        App.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        assertTrue(App.textOf(list), App.textOf(list).contains("Riley Guest"));
    }

    /** The owner's own e-mail: the form says so and sends nothing (the session profile's e-mail comes from LogInUserTable "EI");
     * it says so once the service addresses are read, after Next has returned. */
    @Test
    public void theOwnersOwnEmailIsNotInvited() {
        GuestUserActivity guests = openGuestUsers();
        sendInvitation(guests, "alex.sample@mail.example");
        // the form reads the service addresses off the UI thread: Next returns before it answers
        assertTrue("Next waited for the service addresses", !App.dialogText().contains("cannot invite yourself"));
        App.await(() -> App.dialogText().contains("cannot invite yourself"));
        assertTrue(App.dialogText(), App.dialogText().contains("cannot invite yourself"));
        assertEquals(0, server.hits(LoginRoutes.GUEST_INVITE));
    }

    /** Invite -> the form: account and role picked in their pickers, a name and this e-mail typed, Next. */
    private static void sendInvitation(GuestUserActivity guests, String email) {
        App.await(() -> guests.findViewById(R.id.btnInviteUser) != null && guests.findViewById(R.id.btnInviteUser).isShown());
        guests.findViewById(R.id.btnInviteUser).performClick();
        App.idle();
        InviteUserFragment invite = (InviteUserFragment) guests.getSupportFragmentManager().findFragmentByTag("InviteUserFragment");
        App.await(() -> !invite.accountItems.isEmpty() && !invite.roleItems.isEmpty());
        invite.serviceAccountField.editText.performClick();
        App.idle();
        pick("100200300");
        invite.roleField.editText.performClick();
        App.idle();
        pick("Full Access");
        invite.nameField.editText.setText("Riley Guest");
        invite.emailField.editText.setText(email);
        invite.requireView().findViewById(R.id.btnNext).performClick();
    }

    /** Taps the picker's row that shows this text (the row takes the tap), then Done. */
    private static void pick(String text) {
        View row = App.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        App.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Done");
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

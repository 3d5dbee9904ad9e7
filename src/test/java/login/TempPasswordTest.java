/*
 * Drives the login screen with an account whose password is temporary, through the change-password
 * dialog it then shows, against a StandInServer started fresh for each test. Each test logs in,
 * waits for the dialog by its fragment tag, types the three password fields one character at a
 * time and presses Next. The happy path checks the success dialog, the restart of LoginActivity
 * and the password the server stored; the two rejection paths check the field's error and that the
 * change-password route was never hit.
 */
package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.login.view.LoginActivity;
import com.pelnelio.ugi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.account.session.ChangePasswordDialog;
import standin.AccountRoutes;
import standin.StandInServer;
import support.App;

/** Changing a temporary password after login, with the password rules. */
@RunWith(RobolectricTestRunner.class)
public class TempPasswordTest {
    private StandInServer server;

    @Before
    public void setUp() {
        // A new server per test, stopped in tearDown, so route hit counts and stored state start
        // from the server's initial data every time.
        server = StandInServer.start(0);
        // The base URL is set before host.Device.prepare, so every request the app makes during
        // the test goes to this server.
        GlobalAccess.instance.baseUrl = server.baseUrl();
        host.Device.prepare(GlobalAccess.instance);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aTemporaryPasswordIsChangedThenTheLoginScreenOpensAgain() {
        LoginActivity login = App.loginWith("temp.user", "Temp@1234");
        ChangePasswordDialog dialog = changeDialog(login);
        fill(dialog, "Temp@1234", "Fresh@2468", "Fresh@2468");
        App.await(() -> ShadowDialog.getLatestDialog() != null && App.textOf(ShadowDialog.getLatestDialog()).contains("changed successfully"));
        assertTrue(App.textOf(ShadowDialog.getLatestDialog()).contains("changed successfully"));
        // Confirming the success dialog leads to the started intent checked next, which must
        // target LoginActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        Intent next = App.nextStarted(login);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Reads the second entry of the server's login users, so this relies on the temporary
        // account sitting at index 1 of that list.
        assertEquals("Fresh@2468", server.state().object("login").getAsJsonArray("users").get(1).getAsJsonObject().get("Password").getAsString());
    }

    @Test
    public void aConfirmationThatDiffersIsNotSent() {
        LoginActivity login = App.loginWith("temp.user", "Temp@1234");
        ChangePasswordDialog dialog = changeDialog(login);
        fill(dialog, "Temp@1234", "Fresh@2468", "Fresh@2469");
        App.idle();
        assertEquals("The passwords do not match.", String.valueOf(dialog.getConfirmPasswordValidator().inputLayout.getError()));
        // Zero hits proves the mismatch is caught in the dialog before any request is made.
        assertEquals(0, server.hits(AccountRoutes.CHANGE_PASSWORD));
    }

    @Test
    public void aNewPasswordBreakingTheRulesIsNotSent() {
        LoginActivity login = App.loginWith("temp.user", "Temp@1234");
        ChangePasswordDialog dialog = changeDialog(login);
        fill(dialog, "Temp@1234", "fresh", "fresh");
        App.idle();
        // Only the presence of an error is checked, so the test does not depend on which rule
        // "fresh" breaks or on the message's wording.
        assertNotNull(dialog.newPasswordValidator.inputLayout.getError());
        assertEquals(0, server.hits(AccountRoutes.CHANGE_PASSWORD));
    }

    private static ChangePasswordDialog changeDialog(LoginActivity login) {
        // Polls until a fragment with this tag is attached, since it may be added after loginWith
        // returns.
        App.await(() -> login.getSupportFragmentManager().findFragmentByTag("ChangePasswordDialog") != null);
        ChangePasswordDialog dialog = (ChangePasswordDialog) login.getSupportFragmentManager().findFragmentByTag("ChangePasswordDialog");
        assertNotNull("no change-password dialog", dialog);
        App.idle();
        return dialog;
    }

    /** Key by key: the password fields clear what arrives at once (a paste). */
    private static void type(android.widget.EditText field, String text) {
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    private static void fill(ChangePasswordDialog dialog, String current, String fresh, String confirm) {
        // Fields are filled in dialog order, current, then new, then confirmation, and only then
        // is Next pressed, so validation sees all three values.
        type(dialog.currentPasswordValidator.editText, current);
        type(dialog.newPasswordValidator.editText, fresh);
        type(dialog.getConfirmPasswordValidator().editText, confirm);
        dialog.requireView().findViewById(R.id.btnNext).performClick();
    }
}

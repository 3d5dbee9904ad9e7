/*
 * Drives the login help flow through the real screens. Each test opens the login screen, follows
 * its help link to the list and taps a topic row to reach the LoginHelpFragment form. It then
 * submits an e-mail and reads the outcome from the server's recorded state (outbox, users,
 * notifications) and from the last dialog shown. openTopic chains openHelpList and tapRow; submit
 * types the e-mail and taps Submit; shown and outbox read the two kinds of result. Each test
 * starts its own server and writes its base URL into GlobalAccess before the device is prepared.
 */
package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.login.view.LoginActivity;
import com.pelnelio.scm.module.loginhelp.view.LoginHelpActivity;
import com.pelnelio.ugi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.login.LoginHelpFragment;
import standin.LoginRoutes;
import standin.StandInServer;
import support.App;

/** Login help: forgot user id, forgot password, from the login screen's help link. */
@RunWith(RobolectricTestRunner.class)
public class LoginHelpTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start(0);
        // Set before any activity is built, so the screens created later in the test send their
        // requests to this test's server.
        GlobalAccess.instance.baseUrl = server.baseUrl();
        host.Device.prepare(GlobalAccess.instance);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void forgotPasswordMailsATemporaryPassword() {
        LoginHelpFragment form = openTopic("ml_login_support_hyprlnk_password");
        submit(form, "alex.sample@mail.example");
        // The reply comes back asynchronously, so the mail is waited for instead of being read
        // right after the click.
        App.await(() -> outbox().size() > 0);
        JsonObject mail = outbox().get(0).getAsJsonObject();
        assertEquals("Your temporary password", mail.get("Subject").getAsString());
        // The first stored user's password now equals the temporary one, which shows the reset was
        // saved on the server and not only mailed.
        assertEquals("Temp@5678", server.state().array("users").get(0).getAsJsonObject().get("Password").getAsString());
        // The assertion repeats the wait's condition with the dialog text as its message, so a
        // timeout fails and shows what was on screen.
        App.await(() -> shown().contains("temporary password has been sent"));
        assertTrue(shown(), shown().contains("temporary password has been sent"));
    }

    @Test
    public void forgotUserIdMailsTheUserId() {
        LoginHelpFragment form = openTopic("ML_LoginSupport_hyprlnk_username");
        submit(form, "alex.sample@mail.example");
        App.await(() -> outbox().size() > 0);
        // The mail body is the user id of the account that owns the submitted e-mail, the same
        // "demo" user the login tests sign in with.
        assertEquals("demo", outbox().get(0).getAsJsonObject().get("Body").getAsString());
    }

    @Test
    public void anUnknownEmailShowsTheServersMessage() {
        LoginHelpFragment form = openTopic("ml_login_support_hyprlnk_password");
        submit(form, "nobody@mail.example");
        App.await(() -> shown().contains(LoginRoutes.NO_MATCH));
        assertTrue(shown(), shown().contains(LoginRoutes.NO_MATCH));
        // outbox() returns a new empty array when the server has no outbox yet, so zero holds both
        // when nothing was ever mailed and when the list is empty.
        assertEquals(0, outbox().size());
    }

    @Test
    public void aBlankEmailIsNotSent() {
        LoginHelpFragment form = openTopic("ml_login_support_hyprlnk_password");
        submit(form, "");
        assertNotNull(form.emailField.inputLayout.getError());
        // A blank e-mail sets the field's error and stops the request, so the help route is never
        // counted.
        assertEquals(0, server.hits(LoginRoutes.LOGIN_HELP));
    }

    /** "Need help signing in?": the e-mail, account number and comments reach the server, whose answer the success dialog shows. */
    @Test
    public void aSignInProblemIsSentAndKept() {
        LoginHelpFragment form = openTopic("ML_LoginSupport_hyprlnk_signing_in");
        // The account number and comments are set directly; the e-mail goes in through submit,
        // which also taps Submit.
        form.accountField.editText.setText("100200300999");
        form.commentsField.editText.setText("My password reset mail never arrives.");
        submit(form, "alex.sample@mail.example");
        App.await(() -> shown().contains("Your request has been submitted."));
        assertTrue(shown(), shown().contains("Your request has been submitted."));
        // The server keeps each request under login.notifications; the first entry is this test's
        // request.
        JsonObject sent = server.state().object("login").getAsJsonArray("notifications").get(0).getAsJsonObject();
        assertEquals("alex.sample@mail.example", sent.get("Email").getAsString());
        assertEquals("100200300999", sent.get("UtilityAccountNumber").getAsString());
        assertEquals("My password reset mail never arrives.", sent.get("MessageBody").getAsString());
    }

    /** Turning the device while a topic's form is open keeps that form (and its typed e-mail) on screen. */
    @Test
    public void turningTheDeviceKeepsTheTopicsForm() {
        // Repeats openHelpList inline because recreate needs the ActivityController, not only the
        // activity that openHelpList returns.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, App.startFromSplash()).setup().get();
        TextView link = login.findViewById(R.id.tvClickHere);
        Spanned text = (Spanned) link.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(link);
        ActivityController<LoginHelpActivity> help = Robolectric.buildActivity(LoginHelpActivity.class, App.nextStarted(login)).setup();
        App.idle();
        LoginHelpFragment form = tapRow(help.get(), "ml_login_support_hyprlnk_password");
        form.emailField.editText.setText("alex.sample@mail.example");
        // recreate tears the activity down and builds a new one, as a configuration change does.
        // The old form reference belongs to the destroyed instance, so the fragment is looked up
        // again below.
        help.recreate();
        App.idle();
        // The container's current fragment must again be a LoginHelpFragment, and its restored
        // field must still hold the typed e-mail.
        Fragment shown = help.get().getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue("shown: " + shown, shown instanceof LoginHelpFragment);
        assertEquals("alex.sample@mail.example", ((LoginHelpFragment) shown).emailField.editText.getText().toString());
    }

    /** Login screen -> its "click here" help link -> the help list -> the topic's row (its label's key). */
    private LoginHelpFragment openTopic(String rowKey) {
        return tapRow(openHelpList(), rowKey);
    }

    /** Login screen -> its "click here" help link -> the help list. */
    private LoginHelpActivity openHelpList() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, App.startFromSplash()).setup().get();
        TextView link = login.findViewById(R.id.tvClickHere);
        Spanned text = (Spanned) link.getText();
        // The first clickable span in the link's text is the help link. Under Robolectric a
        // started activity is only recorded, so the intent is read back and opened by hand.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(link);
        Intent help = App.nextStarted(login);
        assertEquals(LoginHelpActivity.class.getName(), help.getComponent().getClassName());
        return App.open(help);
    }

    /** Taps the list's row that shows this label (the row, around its text, takes the tap): the topic's form. */
    private LoginHelpFragment tapRow(LoginHelpActivity activity, String labelKey) {
        // The row's text is the server's EN label for this key, so the test follows whatever
        // wording the server serves.
        String text = server.state().object("labels").getAsJsonObject("EN").get(labelKey).getAsString();
        View row = App.find(activity.getWindow().getDecorView(), text);
        assertNotNull("no row shows " + text, row);
        // Climbs from the matched text view to the nearest ancestor that has a click listener; the
        // caller relies on one existing above the text.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        App.idle();
        // The form is looked up by its tag after the main looper idles, so the fragment
        // transaction has been applied.
        LoginHelpFragment form = (LoginHelpFragment) activity.getSupportFragmentManager().findFragmentByTag("LoginHelpFragment");
        assertNotNull(form);
        return form;
    }

    private static void submit(LoginHelpFragment form, String email) {
        form.emailField.editText.setText(email);
        // requireView throws if the form has no view yet, which makes a form that was never shown
        // fail early.
        form.requireView().findViewById(R.id.btnSubmit).performClick();
        App.idle();
    }

    /** The texts of the dialog shown last. */
    private static String shown() {
        // Before any dialog exists this returns an empty string, so the contains checks come out
        // false instead of throwing.
        return ShadowDialog.getLatestDialog() == null ? "" : App.textOf(ShadowDialog.getLatestDialog());
    }

    private JsonArray outbox() {
        JsonObject login = server.state().object("login");
        // An empty array stands in when the server has not created an outbox, so size checks work
        // before the first mail.
        return login.has("outbox") ? login.getAsJsonArray("outbox") : new JsonArray();
    }
}

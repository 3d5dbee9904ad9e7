/*
 * Robolectric tests for My Profile and the dialogs it opens: phone, e-mail, password, user id and
 * the privacy-policy link. Static helpers walk the navigation (openMyAccount, openProfile), fill a
 * dialog and press its button; clickText and find locate views by their exact shown text. The
 * other tests in this package call these helpers as well. A change is checked three ways: the
 * dialog text shown, the local server's recorded requests and stored state, and the profile screen
 * after it is redrawn. Each test logs in afresh against a new server started in setUp and stopped
 * in tearDown.
 */
package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.login.view.LoginActivity;
import com.pelnelio.scm.module.my_profile.view.MyProfileActivity;
import com.pelnelio.ugi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.account.phone.ChangePhoneDialog;
import standin.AccountRoutes;
import standin.SapProxy;
import standin.StandInServer;
import support.App;

/** The profile (MY_PROFILE, from the menu's My Account) shows the server's values; phone, e-mail, password and user id are changed. */
@Config(qualifiers = "w411dp-h1500dp")
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start(0);
        // Set before login, so every request made by the screens below goes to this server.
        GlobalAccess.instance.baseUrl = server.baseUrl();
        host.Device.prepare(GlobalAccess.instance);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void changedPhoneIsSavedAndShown() {
        Activity profile = openProfile();
        ChangePhoneDialog dialog = editPrimaryPhone(profile, "2175550199");
        // Waits until the result dialog is shown; the stored value is read only after the app has
        // the answer.
        App.await(() -> ShadowDialog.getLatestDialog() != null && App.textOf(ShadowDialog.getLatestDialog()).contains("updated"));
        // Dismissing the dialog lets the profile redraw with the new number before the screen is
        // read.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        App.idle();
        assertEquals("2175550199", server.state().object("account").getAsJsonObject("profiles").getAsJsonObject("demo").get("MobilePhone").getAsString());
        // Stored as ten bare digits but shown grouped 3-3-4 with the area code in parentheses.
        assertTrue(DashboardTest.screen(profile), DashboardTest.screen(profile).contains("(217) 555-0199"));
    }

    /** The disclaimer (its feature on, its text naming the Privacy Policy) links the policy: a tap reads the configuration
     * off the UI thread, so it returns before the policy page opens in the in-app browser. */
    @Test
    public void privacyPolicyLinkOpensThePageAfterTheTapReturns() {
        // Flag and label are set before the profile opens, so the screen reads them on its first
        // load.
        server.state().setFeature("MyAccount.Profile.Disclaimer", true);
        server.state().setLabel("EN", "ML_MyAccount_Profile_Disclaimer", "Changes to your profile apply to all your accounts. See our Privacy Policy.");
        Activity profile = openProfile();
        TextView link = profile.findViewById(R.id.txtPrivacyPolicy);
        Spanned text = (Spanned) link.getText();
        // Calls the link's first clickable span directly, as a tap on it would.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(link);
        // No activity is started the moment onClick returns: the tap did not wait for the
        // configuration on the UI thread.
        assertNull("the tap waited for the configuration", shadowOf(profile).getNextStartedActivity());
        // App.nextStarted is given the activity started after the configuration was read; its
        // extra carries the policy page.
        assertEquals("https://www.utility.example/privacy-policy/", App.nextStarted(profile).getStringExtra("com.pelnelio.scm.KEY_LAUNCH_URL"));
    }

    /** The number changes, the phone's type (Landline, 1) stays as it was. */
    @Test
    public void changedPhoneKeepsItsType() {
        Activity profile = openProfile();
        editPrimaryPhone(profile, "2175550199");
        App.await(() -> ShadowDialog.getLatestDialog() != null && App.textOf(ShadowDialog.getLatestDialog()).contains("updated"));
        // Type 1 is the value the server held before the edit; only the number was changed.
        assertEquals(1, server.state().object("account").getAsJsonObject("profiles").getAsJsonObject("demo").get("MobilePhoneType").getAsInt());
    }

    @Test
    public void refusedPhoneShowsAnErrorAndKeepsTheOldOne() {
        Activity profile = openProfile();
        // Too short for a phone number, so the app refuses it before any request.
        editPrimaryPhone(profile, "555");
        App.await(() -> ShadowDialog.getLatestDialog() != null && App.textOf(ShadowDialog.getLatestDialog()).contains("Some Error Occurred"));
        assertTrue(App.textOf(ShadowDialog.getLatestDialog()).contains("Some Error Occurred"));
        // No save request at all: the refusal happened before anything was sent.
        assertEquals(0, server.hits(AccountRoutes.SET_PROFILE));
        assertEquals("2175550100", server.state().object("account").getAsJsonObject("profiles").getAsJsonObject("demo").get("MobilePhone").getAsString());
    }

    @Test
    public void blankEmailShowsItsMessage() {
        Activity profile = openProfile();
        // A blank address: the message shows inside the e-mail dialog itself, read from the
        // returned root view.
        View root = editEmail(profile, "");
        assertTrue(App.textOf(root), App.textOf(root).contains("Please enter your e-mail address."));
        // Nothing is sent when the field is blank.
        assertEquals(0, server.hits(AccountRoutes.SET_PROFILE));
    }

    @Test
    public void changedEmailIsSaved() {
        Activity profile = openProfile();
        editEmail(profile, "alex.new@mail.example");
        App.await(() -> ShadowDialog.getLatestDialog() != null && App.textOf(ShadowDialog.getLatestDialog()).contains("updated"));
        assertTrue(App.textOf(ShadowDialog.getLatestDialog()).contains("Your profile has been updated successfully."));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        App.idle();
        assertEquals("alex.new@mail.example", server.state().object("account").getAsJsonObject("profiles").getAsJsonObject("demo").get("EmailID").getAsString());
        // The redrawn profile shows the address the server now holds.
        assertTrue(DashboardTest.screen(profile).contains("alex.new@mail.example"));
    }

    /** A refused e-mail change (wrong password) is not kept: My Profile, opened again, shows the e-mail as it was. */
    @Test
    public void refusedEmailIsNotShownAsSaved() {
        Activity myAccount = openMyAccount();
        // The profile is opened from a My Account kept in a variable, so it can be opened again
        // below.
        editEmail(openProfile(myAccount), "alex.new@mail.example", "Wrong@1234");
        App.await(() -> ShadowDialog.getLatestDialog() != null && App.textOf(ShadowDialog.getLatestDialog()).contains("incorrect"));
        // The dialog must show the server's exact wrong-password text, kept as a constant on
        // AccountRoutes.
        assertTrue(App.textOf(ShadowDialog.getLatestDialog()).contains(AccountRoutes.WRONG_PASSWORD));
        // A new profile from the same My Account loads its values again; the refused address must
        // not be among them.
        Activity again = openProfile(myAccount);
        assertTrue(DashboardTest.screen(again), !DashboardTest.screen(again).contains("alex.new@mail.example"));
    }

    @Test
    public void changedPasswordIsTheOneLoginChecks() {
        Activity profile = openProfile();
        changePassword(profile, "Demo@1234", "Demo@5678");
        App.await(() -> ShadowDialog.getLatestDialog() != null && App.textOf(ShadowDialog.getLatestDialog()).contains("changed"));
        assertTrue(App.textOf(ShadowDialog.getLatestDialog()).contains("Your password has been changed successfully."));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        App.idle();
        // The server holds the new password, so a later login would be checked against it.
        assertEquals("Demo@5678", server.state().find("users", "UserID", "demo").get("Password").getAsString());
        // After a password change and OK, the app starts the login screen.
        assertEquals(LoginActivity.class.getName(), App.nextStarted(profile).getComponent().getClassName());
    }

    @Test
    public void refusedPasswordShowsTheServersMessage() {
        Activity profile = openProfile();
        changePassword(profile, "Wrong@1234", "Demo@5678");
        App.await(() -> ShadowDialog.getLatestDialog() != null && App.textOf(ShadowDialog.getLatestDialog()).contains("incorrect"));
        assertTrue(App.textOf(ShadowDialog.getLatestDialog()).contains("The current password you entered is incorrect."));
        // The refused change leaves the stored password as it was.
        assertEquals("Demo@1234", server.state().find("users", "UserID", "demo").get("Password").getAsString());
    }

    @Test
    public void newPasswordEqualToTheCurrentOneIsRefusedBeforeSending() {
        Activity profile = openProfile();
        app.account.session.ChangePasswordDialog dialog = changePassword(profile, "Demo@1234", "Demo@1234");
        // The error sits on the new-password field's layout, which is why changePassword returns
        // its dialog.
        assertEquals("The new password must differ from the current one.", String.valueOf(dialog.getNewPasswordValidator().validationManager.layout.getError()));
        // The check is made before sending: no change-password request at all.
        assertEquals(0, server.requests(AccountRoutes.CHANGE_PASSWORD).size());
    }

    @Test
    public void changedUserIdIsSaved() {
        Activity profile = openProfile();
        Fragment fragment = ((FragmentActivity) profile).getSupportFragmentManager().findFragmentByTag("MyProfileFragment");
        // The user-id row is found by the current user id, as shown on the screen.
        clickText(profile.findViewById(R.id.rcvMyAccount), "demo");
        App.idle();
        app.clicks.SingleTextFieldDialogFragment dialog = (app.clicks.SingleTextFieldDialogFragment)
                fragment.getChildFragmentManager().findFragmentByTag("SingleTextFieldDialogFragment");
        dialog.textField.editText.setText("alexs");
        dialog.passwordField.editText.setText("Demo@1234");
        // The dialog's Done button lives in its window, not in the profile's views.
        dialog.getDialog().getWindow().getDecorView().findViewById(R.id.btnDone).performClick();
        App.await(() -> ShadowDialog.getLatestDialog() != null && App.textOf(ShadowDialog.getLatestDialog()).contains("changed successfully"));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        App.idle();
        // The request names the old id, which the server uses to find the profile.
        assertEquals("demo", server.requests(AccountRoutes.SET_USER_NAME).get(0).field("OldUserId"));
        // The profile is still stored under the old key; only its UserName field changes.
        assertEquals("alexs", server.state().object("account").getAsJsonObject("profiles").getAsJsonObject("demo").get("UserName").getAsString());
        assertTrue(DashboardTest.screen(profile).contains("alexs"));
    }

    /** The password row's dialog, open when the device turns, is shown again on the re-created profile. */
    @Test
    public void passwordDialogIsShownAgainWhenTheDeviceTurns() {
        Activity myAccount = openMyAccount();
        ((RecyclerView) myAccount.findViewById(R.id.rcvMyAccountList)).getChildAt(0).performClick();
        // Built through a controller, not App.open, so the test can call recreate on it below.
        ActivityController<MyProfileActivity> screen = Robolectric.buildActivity(MyProfileActivity.class, App.nextStarted(myAccount)).setup();
        App.await(() -> DashboardTest.screen(screen.get()).contains("Password"));
        clickText(screen.get().findViewById(R.id.rcvMyAccount), "Password");
        App.idle();
        // Destroys and rebuilds the activity as a device rotation does; the dialog must be
        // restored by its fragment manager.
        screen.recreate();
        App.idle();
        // Looked up from the new activity, so a dialog left on the old instance would not count.
        Fragment shown = screen.get().getSupportFragmentManager().findFragmentByTag("MyProfileFragment").getChildFragmentManager().findFragmentByTag("ChangePasswordDialog");
        assertTrue(App.textOf(shown.requireView()), App.textOf(shown.requireView()).contains("Change Password"));
    }

    /** The password row's dialog, typed one key at a time (the fields refuse pasted text), then Update. */
    static app.account.session.ChangePasswordDialog changePassword(Activity profile, String current, String next) {
        Fragment fragment = ((FragmentActivity) profile).getSupportFragmentManager().findFragmentByTag("MyProfileFragment");
        clickText(profile.findViewById(R.id.rcvMyAccount), "Password");
        App.idle();
        app.account.session.ChangePasswordDialog dialog = (app.account.session.ChangePasswordDialog)
                fragment.getChildFragmentManager().findFragmentByTag("ChangePasswordDialog");
        // The current password goes into the first field; the new one goes into both the new and
        // the confirm fields below.
        for (char c : current.toCharArray()) dialog.getCurrentPasswordValidator().editText.append(String.valueOf(c));
        for (char c : next.toCharArray()) dialog.getNewPasswordValidator().editText.append(String.valueOf(c));
        for (char c : next.toCharArray()) dialog.getConfirmPasswordValidator().editText.append(String.valueOf(c));
        // Update is the dialog's btnNext; the UI is idled afterwards so validation or the request
        // has run on return.
        dialog.getDialog().findViewById(R.id.btnNext).performClick();
        App.idle();
        return dialog;
    }

    /** The primary e-mail row's dialog: the new address (and the password when asked), then Done. */
    static View editEmail(Activity profile, String email) {
        // The login password, which the e-mail dialog asks for when it shows a password field.
        return editEmail(profile, email, "Demo@1234");
    }

    /** The same, with this password when the dialog asks for one. */
    static View editEmail(Activity profile, String email, String password) {
        Fragment fragment = ((FragmentActivity) profile).getSupportFragmentManager().findFragmentByTag("MyProfileFragment");
        // The e-mail row is found by the address openProfile asserted, so this only works on an
        // unchanged profile.
        clickText(profile.findViewById(R.id.rcvMyAccount), "alex.sample@mail.example");
        App.idle();
        app.clicks.SingleTextFieldDialogFragment dialog = (app.clicks.SingleTextFieldDialogFragment)
                fragment.getChildFragmentManager().findFragmentByTag("SingleTextFieldDialogFragment");
        View root = dialog.getDialog().getWindow().getDecorView();
        dialog.textField.editText.setText(email);
        // The password field is null when the dialog does not ask for one; then only the address
        // is entered.
        if (dialog.passwordField != null) dialog.passwordField.editText.setText(password);
        root.findViewById(R.id.btnDone).performClick();
        App.idle();
        return root;
    }

    /** From the app's start: HOME -> MENU -> My Account -> My Profile, with the profile's values shown. */
    static Activity openProfile() {
        // A new My Account on each call, after a new login.
        return openProfile(openMyAccount());
    }

    /** From the app's start: HOME -> MENU -> My Account. */
    static Activity openMyAccount() {
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        ViewGroup bar = dashboard.findViewById(R.id.bottomNavigationView);
        // The bottom bar's last item is the menu, whatever the number of items.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        App.idle();
        ((RecyclerView) dashboard.findViewById(R.id.rcvMenuList)).getChildAt(0).performClick();
        // My Account, started from the menu's first row.
        return App.open(App.nextStarted(dashboard));
    }

    /** My Account -> My Profile, with the profile's values shown. */
    static Activity openProfile(Activity myAccount) {
        ((RecyclerView) myAccount.findViewById(R.id.rcvMyAccountList)).getChildAt(0).performClick();
        // My Profile is started from My Account's first row; any other activity fails the next
        // assertion.
        Activity profile = App.open(App.nextStarted(myAccount));
        assertTrue(profile instanceof MyProfileActivity);
        // The phone is the last value to wait for; the name and e-mail are then checked on the
        // same screen text.
        App.await(() -> DashboardTest.screen(profile).contains("(217) 555-0100"));
        String shown = DashboardTest.screen(profile);
        // Matched exactly as shown, with the two spaces between the names.
        assertTrue(shown, shown.contains("Alex  Sample"));
        assertTrue(shown, shown.contains("alex.sample@mail.example"));
        return profile;
    }

    static ChangePhoneDialog editPrimaryPhone(Activity profile, String phone) {
        Fragment fragment = ((FragmentActivity) profile).getSupportFragmentManager().findFragmentByTag("MyProfileFragment");
        RecyclerView list = profile.findViewById(R.id.rcvMyAccount);
        // The primary phone row is found by the number the server starts with, so this only works
        // on an unchanged profile.
        clickText(list, "(217) 555-0100");
        App.idle();
        ChangePhoneDialog dialog = (ChangePhoneDialog) fragment.getChildFragmentManager().findFragmentByTag("ChangePhoneDialog");
        // Replaces the whole number at once, unlike the password fields.
        dialog.getPhoneInputField().editText.setText(phone);
        dialog.getDialog().findViewById(R.id.btnNext).performClick();
        App.idle();
        return dialog;
    }

    /** Clicks the shown text's clickable view (a button), else the nearest clickable view holding the text. */
    static void clickText(View root, String text) {
        // A clickable view with the text wins; otherwise any shown view with it, from which the
        // loop below climbs to a clickable ancestor.
        View hit = find(root, text, true);
        if (hit == null) hit = find(root, text, false);
        // Fails the test with the missing text named, not with a NullPointerException.
        assertNotNull("no \"" + text + "\" shown", hit);
        while (!hit.isClickable() && hit.getParent() instanceof View) hit = (View) hit.getParent();
        // If no ancestor is clickable, the loop ends at the top view and clicks that view.
        hit.performClick();
    }

    private static View find(View view, String text, boolean clickable) {
        // Only a TextView whose whole text equals the given text and which is shown counts; a
        // substring match or a hidden view is skipped.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText()) && (!clickable || view.isClickable())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth first in child order: the first match found ends the search, so among
                // equal texts the earlier view in the tree is taken.
                View hit = find(((ViewGroup) view).getChildAt(i), text, clickable);
                if (hit != null) return hit;
            }
        }
        // No shown TextView in this subtree has the text.
        return null;
    }
}

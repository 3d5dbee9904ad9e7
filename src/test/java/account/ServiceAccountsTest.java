/*
 * Drives the app with Robolectric from login through the service account list, an account's detail
 * screen and its mailing-address screen, then checks both what is drawn and what the StandInServer
 * recorded in its JSON state and hit counters. Each test gets a new server from setUp, with
 * GlobalAccess pointed at it and the device prepared before any screen opens, and the server is
 * stopped in tearDown. The navigation helpers build on each other: openServiceAccounts logs in and
 * walks the menus, openDetail taps a listed row, and openMailing taps the detail's mailing row.
 * submitNewAccount drives the add form and saves the intent that addedAccountIsListed later sends
 * back to the list. setUp links a second account to the demo user and unlinkCabin removes it
 * again, so these edits to server state decide which rows the screens list.
 */
package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.switch_account.view.ServiceAccountActivity;
import com.pelnelio.ugi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.AccountRoutes;
import standin.LoginRoutes;
import standin.StandInServer;
import support.App;

/** The service accounts (My Account -> My Service Addresses): the list from the server, a new default account, an added account. */
@Config(qualifiers = "w411dp-h1500dp")
@RunWith(RobolectricTestRunner.class)
public class ServiceAccountsTest {
    /**
     * The current test's server, started in setUp and stopped in tearDown, so each test reads and
     * changes only its own state.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start(0);
        // Set before host.Device.prepare and before any login, so the app's requests go to this
        // test's server.
        GlobalAccess.instance.baseUrl = server.baseUrl();
        host.Device.prepare(GlobalAccess.instance);
        // the demo user has a second account (seed: account.serviceAccounts "100200301", not linked there)
        server.state().array("users").get(0).getAsJsonObject().getAsJsonArray("Accounts").add("100200301");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void makeDefaultSwitchesTheDefaultAccount() {
        Activity accounts = openServiceAccounts();
        String shown = DashboardTest.screen(accounts);
        // Both numbers are listed only because setUp linked the second account to the demo user.
        assertTrue(shown, shown.contains("#100200300") && shown.contains("#100200301"));
        assertTrue(shown, shown.contains("4 Lake Road") && shown.contains("PO Box 77, Springfield, IL 62705"));
        // The settings-fetch count is taken before the change, so the later check counts only the
        // fetch caused by the new default and not those made during login.
        int settings = server.hits(LoginRoutes.GET_USER_SETTING);

        // The first "Make default" is on the list screen and opens a confirmation dialog. After
        // idling so the dialog exists, its own "Make default" button sends the request.
        ProfileTest.clickText(accounts.getWindow().getDecorView(), "Make default");
        App.idle();
        ProfileTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Make default");
        // The accounts activity finishes once the change succeeds, so waiting for that means the
        // server has answered.
        App.await(accounts::isFinishing);

        // The server keeps each user's default account under account.defaults, keyed by user name,
        // so "demo" must now name the second account.
        JsonObject defaults = server.state().object("account").getAsJsonObject("defaults");
        assertEquals("100200301", defaults.get("demo").getAsString());
        // Exactly one extra settings fetch: the app reloads the user's settings once after the
        // change.
        assertEquals(settings + 1, server.hits(LoginRoutes.GET_USER_SETTING));
        assertTrue(accounts.isFinishing());
    }

    @Test
    public void refusedDefaultShowsTheServersMessage() {
        Activity accounts = openServiceAccounts();
        // This route is replaced so the server answers with a failure envelope carrying this
        // message. The app shows the text in a dialog.
        server.on(AccountRoutes.SET_DEFAULT_ACCOUNT, r -> standin.Reply.json(standin.Envelopes.resultFailure("Default account cannot be changed now.")));
        ProfileTest.clickText(accounts.getWindow().getDecorView(), "Make default");
        App.idle();
        ProfileTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Make default");
        // The failure dialog appears only after the server replies and takes the confirmation's
        // place as the latest dialog, so its text is polled.
        App.await(() -> App.textOf(ShadowDialog.getLatestDialog()).contains("cannot be changed"));
        assertTrue(App.textOf(ShadowDialog.getLatestDialog()).contains("Default account cannot be changed now."));
        // On refusal the list stays open, unlike the success case.
        assertTrue(!accounts.isFinishing());
    }

    @Test
    public void listedAccountOpensItsDetail() {
        Activity accounts = openDetail("#100200301");
        String shown = DashboardTest.screen(accounts);
        assertTrue(shown, shown.contains("Cabin") && shown.contains("#100200301"));
        assertTrue(shown, shown.contains("4 Lake Road") && shown.contains("Petersburg, IL 62675"));
        // The mailing address is read from the detail fragment's own view, not only from the whole
        // screen, so the check proves the detail shows it.
        String detail = App.textOf(fragment(accounts, "ServiceAccountDetailFragment").requireView());
        assertTrue(detail, detail.contains("PO Box 77, Springfield, IL 62705"));
    }

    /** The second account's mailing address (the screen sends the session's account number with that address's AddressID). */
    @Test
    public void changedMailingAddressIsStoredOnItsAccount() {
        // The second account's mailing screen. Its stored address is the PO box in Springfield, as
        // listed above.
        View mailingView = openMailing("#100200301").requireView();
        App.idle();
        // The message is the whole screen's text, so a failure shows what was drawn in place of
        // the city field.
        assertTrue(App.textOf(mailingView.getRootView()), mailingView.findViewById(R.id.eltCity) != null);
        // edit returns the view itself if it is an EditText, or else the first EditText inside it,
        // because these ids can name a wrapper around the field.
        android.widget.EditText city = edit(mailingView.findViewById(R.id.eltCity));
        // The test waits until the stored city has loaded into the field, because typing earlier
        // could be overwritten by that load.
        App.await(() -> city.getText().toString().equals("Springfield"));
        city.setText("Chatham");
        edit(mailingView.findViewById(R.id.eltZipCode)).setText("62629");
        mailingView.findViewById(R.id.btnNext).performClick();
        // The test waits for the save request, then idles so the state read below holds the
        // server's write.
        App.await(() -> server.hits(AccountRoutes.SET_MAILING_ADDRESS) > 0);
        App.idle();
        JsonObject mailing = server.state().object("account").getAsJsonObject("mailing").getAsJsonObject("100200301");
        assertEquals("Chatham", mailing.get("CityName").getAsString());
        assertEquals("62629", mailing.get("CommunicationZipCode").getAsString());
        // The state was not typed, so it must be carried over from the loaded address.
        assertEquals("Illinois", mailing.get("StateName").getAsString());
        // The first account's stored address must be unchanged, which shows the save landed only
        // on the account whose screen was open.
        JsonObject first = server.state().object("account").getAsJsonObject("mailing").getAsJsonObject("100200300");
        assertEquals("Springfield", first.get("CityName").getAsString());
        assertEquals("62701", first.get("CommunicationZipCode").getAsString());
    }

    /** The message shows only from the screen's validate button, which the screen hides (a user can't tap it; its save checks no field). */
    @Test
    public void invalidZipCodeShowsItsMessage() {
        View mailingView = openMailing("#100200300").requireView();
        android.widget.EditText zip = edit(mailingView.findViewById(R.id.eltZipCode));
        App.await(() -> zip.getText().toString().equals("62701"));
        // A two-digit ZIP code. The hidden validate button is clicked with performClick, which
        // does not check visibility.
        zip.setText("12");
        mailingView.findViewById(R.id.btnValidate).performClick();
        App.idle();
        assertTrue(App.textOf(mailingView), App.textOf(mailingView).contains("Please enter a valid ZIP code."));
        // The failed check sends no save request to the server.
        assertEquals(0, server.hits(AccountRoutes.SET_MAILING_ADDRESS));
    }

    /** The same button on a PO box address: the postal check is sent the PO box the user typed. */
    @Test
    public void poBoxAddressIsValidatedWithItsPoBox() {
        app.address.MailingAddressFragment mailing = openMailing("#100200301");
        View mailingView = mailing.requireView();
        android.widget.EditText poBox = edit(mailingView.findViewById(R.id.eltPOBox));
        App.await(() -> poBox.getText().toString().equals("PO Box 77"));
        // Tapping the address-type field opens the ItemSelectionDialogFragment as a child of the
        // mailing fragment. Picking "PO Box" and then Done switches the form to its PO box fields.
        edit(mailingView.findViewById(R.id.eltAddressType)).performClick();
        App.await(() -> mailing.getChildFragmentManager().findFragmentByTag("ItemSelectionDialogFragment") != null);
        View picker = mailing.getChildFragmentManager().findFragmentByTag("ItemSelectionDialogFragment").requireView();
        App.tap(App.find(picker, "PO Box"));
        App.tap(picker.findViewById(R.id.btnDone));
        // The box is typed after the type switch, so this is the value the check must send.
        poBox.setText("PO Box 88");
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the button shares the field's debounced listener
        mailingView.findViewById(R.id.btnValidate).performClick();
        App.await(() -> server.hits(AccountRoutes.VALIDATE_ADDRESS) > 0);
        // The first validate request carries the typed box in its address1 field.
        assertEquals("PO Box 88", server.requests(AccountRoutes.VALIDATE_ADDRESS).get(0).field("address1"));
    }

    /** A chosen building's apartment ranges, as the choices' own check answers them, are the next choices (the same button). */
    @Test
    public void severalMatchesOfAChosenAddressAreOffered() {
        app.address.MailingAddressFragment mailing = openMailing("#100200300");
        View mailingView = mailing.requireView();
        App.await(() -> edit(mailingView.findViewById(R.id.eltZipCode)).getText().toString().equals("62701"));
        // The type is set by calling the screen's listener with its first option, skipping the
        // picker. The inline comment names that option as a street address.
        mailing.addressTypeSelectListener.onOptionSelected(mailing.addressTypeOptions.get(0)); // the picker's answer: a street address
        edit(mailingView.findViewById(R.id.eltAddressLine1)).setText("");
        edit(mailingView.findViewById(R.id.eltAddressLine2)).setText("Lake Road");
        edit(mailingView.findViewById(R.id.eltCity)).setText("Petersburg");
        edit(mailingView.findViewById(R.id.eltZipCode)).setText("62675");
        mailingView.findViewById(R.id.btnValidate).performClick();
        // The check's answer lists several matching buildings in a
        // VerifiedAddressSelectionDialogFragment. choices() reads that dialog's text and returns
        // "" until it is drawn.
        App.await(() -> choices(mailing).contains("8 LAKE RD, PETERSBURG, IL 62675"));
        // Tapping one building runs that choice's own check. Its answer replaces the choices with
        // the building's apartment ranges.
        App.tap(App.find(mailing.getChildFragmentManager().findFragmentByTag("VerifiedAddressSelectionDialogFragment").requireView(), "4 LAKE RD, PETERSBURG, IL 62675"));
        App.await(() -> choices(mailing).contains("4 LAKE RD APT 11-14"));
        assertTrue(choices(mailing), choices(mailing).contains("4 LAKE RD APT 1-4, PETERSBURG, IL 62675") && choices(mailing).contains("4 LAKE RD APT 11-14, PETERSBURG, IL 62675"));
    }

    /** The account's detail, its Mailing address row tapped: the mailing-address screen, drawn. */
    private app.address.MailingAddressFragment openMailing(String number) {
        Activity accounts = openDetail(number);
        ProfileTest.clickText(accounts.getWindow().getDecorView(), "Mailing address");
        // The fragment is added right after the tap, but its view exists only once it has been
        // created, so both are awaited before the cast.
        App.await(() -> fragment(accounts, "MailingAddressFragment") != null && fragment(accounts, "MailingAddressFragment").getView() != null);
        return (app.address.MailingAddressFragment) fragment(accounts, "MailingAddressFragment");
    }

    /** The texts of the address choices showing over the mailing-address screen. */
    private static String choices(androidx.fragment.app.Fragment mailing) {
        androidx.fragment.app.Fragment shown = mailing.getChildFragmentManager().findFragmentByTag("VerifiedAddressSelectionDialogFragment");
        // Returns "" when the dialog is missing or not yet drawn, so callers can poll contains()
        // on the result without a null check.
        return shown != null && shown.getView() != null ? App.textOf(shown.requireView()) : "";
    }

    /** Bill type -> Paper -> Update while another writer holds the app's database: the choice's local copy waits for it
     * off the main thread (the screen takes the server's answers meanwhile); the notification profile follows the write. */
    @Test
    public void billTypeChoiceWaitsForTheDatabaseOffTheMainThread() throws InterruptedException {
        // Adds two rights for role 1 to the rights table the server hands out, for the app to find
        // once it downloads the rights again.
        for (String right : new String[] {"MyAccount.Settings.Access", "MyAccount.Settings.PaperlessBill.EditOnly"}) {
            JsonObject row = new JsonObject();
            row.addProperty("RoleID", 1);
            row.addProperty("RightName", right);
            server.state().object("urls").getAsJsonArray("GetReadRightRoleData").add(row);
        }
        server.state().touchMaster(standin.State.MASTER_ALL_URL); // the app downloads the rights again
        Activity accounts = openDetail("#100200300");
        ProfileTest.clickText(accounts.getWindow().getDecorView(), "Bill type");
        App.idle();
        ProfileTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Paper");
        // The latch holds the writer thread on the database until the test counts it down.
        java.util.concurrent.CountDownLatch free = new java.util.concurrent.CountDownLatch(1);
        Thread writer = App.holdDatabase(free);
        App.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Update");
        // The detail fragment's view model shows when the screen has taken the server's
        // mailing-address answer while the database is still held.
        app.profile2.AccountViewModel model = ((app.address.ServiceAccountDetailFragment) fragment(accounts, "ServiceAccountDetailFragment")).viewModel;
        App.await(() -> model.mailingAddressData.getValue() != null);
        // A live writer means the database was still held when that answer arrived, so the answer
        // was not held back behind the database write.
        assertTrue("the main thread waited for the database", writer.isAlive());
        // The notification profile request follows the local write, so none is sent while the
        // writer holds the database.
        assertEquals(0, server.hits(AccountRoutes.SET_NOTIFICATION_PROFILE));
        // Releasing the writer lets the local write finish, and then exactly one profile request
        // follows.
        free.countDown();
        App.await(() -> server.hits(AccountRoutes.SET_NOTIFICATION_PROFILE) > 0);
        assertEquals(1, server.hits(AccountRoutes.SET_NOTIFICATION_PROFILE));
    }

    @Test
    public void addedAccountIsListed() {
        // The second account is unlinked first so it can be added. The list is then awaited by the
        // first account's row, because the second is not listed.
        unlinkCabin();
        Activity accounts = openServiceAccounts("#100200300");
        // ZIP 62675 matches the second account's address, so the server accepts the pair.
        Activity adding = submitNewAccount(accounts, "100200301", "62675");
        App.await(() -> ShadowDialog.getLatestDialog() != null && App.textOf(ShadowDialog.getLatestDialog()).contains("added"));
        assertTrue(App.textOf(ShadowDialog.getLatestDialog()).contains("Account 100200301 has been added."));
        ProfileTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        App.idle();
        assertTrue(adding.isFinishing());
        // The add screen finishes with RESULT_OK. Robolectric does not pass that result back on
        // its own, so the next line delivers it to the list with the intent saved by
        // submitNewAccount.
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(adding).getResultCode());
        org.robolectric.Shadows.shadowOf(accounts).receiveResult(addIntent, Activity.RESULT_OK, null);
        App.await(() -> DashboardTest.screen(accounts).contains("#100200301"));
        assertTrue(DashboardTest.screen(accounts).contains("4 Lake Road"));
        // The server has now linked the added account to the demo user.
        assertTrue(server.state().array("users").get(0).getAsJsonObject().getAsJsonArray("Accounts").contains(new com.google.gson.JsonPrimitive("100200301")));
    }

    @Test
    public void unknownAccountIsRefusedWithTheServersMessage() {
        unlinkCabin();
        Activity accounts = openServiceAccounts("#100200300");
        // 62701 is the first account's ZIP code and does not match 100200301, so the server finds
        // no matching account.
        submitNewAccount(accounts, "100200301", "62701");
        App.await(() -> ShadowDialog.getLatestDialog() != null && App.textOf(ShadowDialog.getLatestDialog()).contains("No service account"));
        assertTrue(App.textOf(ShadowDialog.getLatestDialog()).contains("No service account matches this account number and ZIP code."));
        // Nothing was linked, so the user keeps only the first account.
        assertEquals(1, server.state().array("users").get(0).getAsJsonObject().getAsJsonArray("Accounts").size());
    }

    /**
     * The intent that started the add screen. submitNewAccount sets it and addedAccountIsListed
     * reads it, so it is null until the form has been opened.
     */
    private android.content.Intent addIntent;

    /** The demo user without the seed's second account (setUp links it). */
    private void unlinkCabin() {
        // Removes index 1, which is the account setUp appended after the seed's single entry.
        server.state().array("users").get(0).getAsJsonObject().getAsJsonArray("Accounts").remove(1);
    }

    /** The list's "add" button, then the server's form (account number, ZIP code) filled and submitted; the add screen. */
    Activity submitNewAccount(Activity accounts, String number, String zip) {
        accounts.findViewById(R.id.btnAddNewAddress).performClick();
        addIntent = App.nextStarted(accounts);
        Activity add = App.open(addIntent);
        RecyclerView form = add.findViewById(R.id.rcvDynamicForms);
        // The form's fields come from the server, so the helper waits until both rows are bound.
        // Child 0 takes the account number and child 1 the ZIP code.
        App.await(() -> form.getChildCount() == 2);
        edit(form.getChildAt(0)).setText(number);
        edit(form.getChildAt(1)).setText(zip);
        add.findViewById(R.id.btnNext).performClick();
        App.idle();
        return add;
    }

    /**
     * The activity must be a FragmentActivity or the cast throws. The lookup returns null when no
     * fragment has the tag.
     */
    static androidx.fragment.app.Fragment fragment(Activity activity, String tag) {
        return ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
    }

    static android.widget.EditText edit(Activity activity, int field) {
        return edit(activity.findViewById(field));
    }

    static android.widget.EditText edit(View root) {
        // A view that is neither an EditText nor a ViewGroup throws ClassCastException here.
        return root instanceof android.widget.EditText ? (android.widget.EditText) root : first((ViewGroup) root);
    }

    /**
     * Depth-first search in child order. It returns the first EditText found, or null if there is
     * none.
     */
    private static android.widget.EditText first(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof android.widget.EditText) return (android.widget.EditText) v;
            // A nested group that holds a match is searched twice, once to test it and once to
            // return the match.
            if (v instanceof ViewGroup && first((ViewGroup) v) != null) return first((ViewGroup) v);
        }
        return null;
    }

    /** The service accounts, then the row of the given account (its detail screen). */
    Activity openDetail(String number) {
        Activity accounts = openServiceAccounts();
        RecyclerView list = accounts.findViewById(R.id.rcvServiceAccountList);
        // More than one row must be bound before the rows are scanned.
        App.await(() -> list.getChildCount() > 1);
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            // The last row whose text contains the number wins. If none matches, row stays null
            // and the click below throws NullPointerException.
            if (App.textOf(list.getChildAt(i)).contains(number)) row = list.getChildAt(i);
        }
        row.performClick();
        App.await(() -> fragment(accounts, "ServiceAccountDetailFragment") != null);
        App.idle();
        return accounts;
    }

    /** From the app's start: HOME -> MENU -> My Account -> My Service Addresses, with the accounts listed. */
    static Activity openServiceAccounts() {
        // By default it awaits the second account, which setUp links.
        return openServiceAccounts("#100200301");
    }

    /** The same, awaiting the given account's row. */
    static Activity openServiceAccounts(String listed) {
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        ViewGroup bar = dashboard.findViewById(R.id.bottomNavigationView);
        // The bottom bar's last tab opens the menu list, whose first row leads to My Account.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        App.idle();
        ((RecyclerView) dashboard.findViewById(R.id.rcvMenuList)).getChildAt(0).performClick();
        Activity myAccount = App.open(App.nextStarted(dashboard));
        ProfileTest.clickText(myAccount.getWindow().getDecorView(), "My Service Addresses");
        Activity accounts = App.open(App.nextStarted(myAccount));
        assertTrue(accounts instanceof ServiceAccountActivity);
        // The given account's row is awaited so that callers start from a loaded list.
        App.await(() -> DashboardTest.screen(accounts).contains(listed));
        return accounts;
    }
}

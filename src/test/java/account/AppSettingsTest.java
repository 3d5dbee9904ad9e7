/*
 * Robolectric tests that log in, open the App Settings screen and check what it shows and what the
 * local server records when a billing option or language is chosen. Every test starts with
 * openSettings, which returns the activity only after the server's billing and paperless texts are
 * on screen. chooseBilling then opens the option list, taps a row by its text and presses Done. A
 * save is checked on both sides: the recorded request and the server's stored state. setUp starts
 * a new server for each test and points the app's global base URL at it before any screen opens,
 * and tearDown stops it.
 */
package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.common.view.CommonActivity;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.ugi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.AccountRoutes;
import standin.StandInServer;
import support.App;

/** APP_SETTING: the menu's App Settings show the account's settings from the server; the billing option is saved. */
@Config(qualifiers = "w411dp-h1500dp")
@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {
    /**
     * A new server for each test, so state saved by one test never reaches another.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start(0);
        // Taken from the started server, so it must run after start and before login makes the
        // first request.
        GlobalAccess.instance.baseUrl = server.baseUrl();
        host.Device.prepare(GlobalAccess.instance);
    }

    @After
    public void tearDown() {
        // Stopping the server here lets the next test's setUp start a new one with its initial
        // state.
        server.stop();
    }

    @Test
    public void settingsFromTheServerAreShownAndTheBillingOptionSaved() {
        Activity settings = openSettings();
        chooseBilling(settings, "Pay as you go");
        // Waits for both the save request and the dialog shown after it, so the assertions below
        // never read an empty request log.
        App.await(() -> server.hits(AccountRoutes.SET_ADDRESS_PROFILE) > 0 && ShadowDialog.getLatestDialog() != null);
        // The option sent as "0"; the refused-save test below still finds 1 stored, so this
        // assertion proves the value changed from 1 to 0.
        assertEquals("0", server.requests(AccountRoutes.SET_ADDRESS_PROFILE).get(0).field("PaymentConfig"));
        assertEquals(0, server.state().object("account").getAsJsonObject("settings").getAsJsonObject("100200300").get("PaymentConfig").getAsInt());
    }

    /** A billing option saved while another writer holds the app's database: the option's local copy waits for it off
     * the UI thread (the answer is taken meanwhile), and the server's message shows once the write is done. */
    @Test
    public void billingOptionsLocalCopyWaitsOffTheUiThread() throws InterruptedException {
        Activity settings = openSettings();
        // Held at one until countDown below, which keeps the writer thread holding the database
        // meanwhile.
        java.util.concurrent.CountDownLatch free = new java.util.concurrent.CountDownLatch(1);
        Thread writer = App.holdDatabase(free);
        chooseBilling(settings, "Pay as you go");
        // The fragment is found by its tag so the test can read the save status posted on its view
        // model.
        settings2.SettingsViewModel model = ((app.legal.AppSettingsFragment) ((FragmentActivity) settings).getSupportFragmentManager()
                .findFragmentByTag("AppSettingsFragment")).viewModel;
        App.await(() -> model.saveStatusLiveData.getValue() != null);
        // The status arrived while the writer still held the database, so the wait for the
        // database did not block the thread that posts the status.
        assertTrue("the UI thread waited for the database", writer.isAlive());
        String message = model.saveStatusLiveData.getValue();
        // Until the local write is done, no dialog may show the server's message yet.
        assertTrue(ShadowDialog.getLatestDialog() == null || !App.textOf(ShadowDialog.getLatestDialog()).contains(message));
        // Frees the database; only after this may the message dialog appear.
        free.countDown();
        App.await(() -> ShadowDialog.getLatestDialog() != null && App.textOf(ShadowDialog.getLatestDialog()).contains(message));
        assertTrue(App.textOf(ShadowDialog.getLatestDialog()).contains(message));
    }

    @Test
    public void refusedSaveShowsTheServersMessage() {
        Activity settings = openSettings();
        // The route is set to answer with a failure before the save, so the first save already
        // gets it.
        server.on(AccountRoutes.SET_ADDRESS_PROFILE, r -> standin.Reply.json(standin.Envelopes.resultFailure("Settings cannot be saved now.")));
        chooseBilling(settings, "Pay as you go");
        androidx.fragment.app.Fragment screen = ((FragmentActivity) settings).getSupportFragmentManager().findFragmentByTag("AppSettingsFragment");
        // The refusal appears in a child fragment of the settings screen, not in a dialog, so the
        // test waits for that fragment.
        App.await(() -> !screen.getChildFragmentManager().getFragments().isEmpty());
        String shown = App.textOf(screen.getChildFragmentManager().getFragments().get(0).requireView());
        assertTrue(shown, shown.contains("Settings cannot be saved now."));
        // Still 1, the server's initial value: a refused save changes nothing stored.
        assertEquals(1, server.state().object("account").getAsJsonObject("settings").getAsJsonObject("100200300").get("PaymentConfig").getAsInt());
    }

    /** The language row opens the list of the server's languages; the one chosen is saved with the settings, and used from then on. */
    @Test
    public void chosenLanguageIsSaved() {
        Activity settings = openSettings();
        settings.findViewById(R.id.clPreferredLanguage).performClick();
        App.idle();
        java.util.List<androidx.fragment.app.Fragment> shown = ((FragmentActivity) settings).getSupportFragmentManager().getFragments();
        // The language list is the last fragment added, just opened by the click above.
        android.view.View languages = shown.get(shown.size() - 1).requireView();
        ProfileTest.clickText(languages.findViewById(R.id.rvOptionItem), "Español");
        App.idle();
        languages.findViewById(R.id.btnDone).performClick();
        App.await(() -> server.hits(AccountRoutes.SET_ADDRESS_PROFILE) > 0);
        // Saved as the language code, not as the name the row shows.
        assertEquals("ES", server.state().object("account").getAsJsonObject("settings").getAsJsonObject("100200300").get("LanguageCode").getAsString());
        openSettings();     // the next start, in Spanish: the labels its table lacks show the server's English texts
    }

    /** From the app's start: HOME -> MENU -> App Settings, with the account's settings from the server shown. */
    Activity openSettings() {
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        ViewGroup bar = dashboard.findViewById(R.id.bottomNavigationView);
        // The bottom bar's last item is the menu, whatever the number of items.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        App.idle();
        ProfileTest.clickText(dashboard.getWindow().getDecorView(), "App Settings");
        Intent next = App.nextStarted(dashboard);
        // App Settings must open in CommonActivity; any other screen fails here before the texts
        // are checked.
        assertEquals(CommonActivity.class.getName(), next.getComponent().getClassName());
        Activity settings = App.open(next);
        TextView billing = settings.findViewById(R.id.tv_paymentdetail);
        // The text changes once the server's settings are loaded, so the assertions below wait for
        // it instead of reading the first layout.
        App.await(() -> "Monthly billing".contentEquals(billing.getText()));
        assertEquals("Monthly billing", billing.getText().toString());
        assertEquals("You receive paper bills.", ((TextView) settings.findViewById(R.id.tv_paperlessbill_value)).getText().toString());
        return settings;
    }

    static void chooseBilling(Activity settings, String option) {
        settings.findViewById(R.id.ll_payment_config).performClick();
        App.idle();
        java.util.List<androidx.fragment.app.Fragment> shown = ((FragmentActivity) settings).getSupportFragmentManager().getFragments();
        // The option list is the last fragment added; its rows are matched by their exact text.
        android.view.View options = shown.get(shown.size() - 1).requireView();
        ProfileTest.clickText(options.findViewById(R.id.rvOptionItem), option);
        App.idle();
        options.findViewById(R.id.btnDone).performClick();
    }
}

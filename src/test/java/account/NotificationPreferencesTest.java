/*
 * Robolectric tests that reach Notification Preferences from login and check each save against the
 * local server's request log and stored state. openPreferences returns only once the quiet-hours
 * range loaded from the server is on screen. The save tests open a category or quiet hours, press
 * Next, agree to the consent dialog where one is shown, and wait on the result dialog's text. Rows
 * are tapped through ProfileTest.clickText, and screen text is read through DashboardTest.screen.
 * One test changes the JVM's default time zone and restores it in a finally block, so later tests
 * in the same JVM keep the original zone.
 */
package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pelnelio.scm.application.GlobalAccess;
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
import standin.Request;
import standin.StandInServer;
import support.App;

/** The notification preferences (My Account -> Notification Preferences): quiet hours from the server and edited, a category saved. */
@Config(qualifiers = "w411dp-h1500dp")
@RunWith(RobolectricTestRunner.class)
public class NotificationPreferencesTest {
    /**
     * A new server for each test, so state saved by one test never reaches another.
     */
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
    public void categoryIsSavedAfterConsent() {
        Activity preferences = openPreferences();
        // Opens the billing category; Next on it shows the consent dialog checked below.
        preferences.findViewById(R.id.llBillingPayments).performClick();
        App.idle();
        preferences.findViewById(R.id.btnNext).performClick();
        App.idle();
        assertTrue(App.textOf(ShadowDialog.getLatestDialog()).contains("Message and data rates may apply."));
        ProfileTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "I agree");
        App.await(() -> App.textOf(ShadowDialog.getLatestDialog()).contains("updated successfully"));

        // Exactly one request: a repeated send of the same save would make this 2.
        assertEquals(1, server.hits(AccountRoutes.UPDATE_PREFERENCE));
        Request sent = server.requests(AccountRoutes.UPDATE_PREFERENCE).get(0);
        // The preference travels as a JSON string in one field, so the check is a substring match
        // on its text.
        assertTrue(sent.field("notificationpreference"), sent.field("notificationpreference").contains("\"notificationtype\":\"BillingReady\""));
        // The stored timestamp equals the one sent, which shows the saved record is the one from
        // this request.
        assertEquals(sent.field("timestamp"), server.state().object("account").getAsJsonObject("notificationPreferences")
                .getAsJsonObject("100200300").get("timestamp").getAsString());
        assertTrue(App.textOf(ShadowDialog.getLatestDialog()).contains("Your details have been updated successfully."));
    }

    @Test
    public void failedSaveShowsItsMessage() {
        Activity preferences = openPreferences();
        // Set before the save so that the one update request this test sends gets HTTP 500.
        server.failNext(AccountRoutes.UPDATE_PREFERENCE, 500);
        preferences.findViewById(R.id.llBillingPayments).performClick();
        App.idle();
        preferences.findViewById(R.id.btnNext).performClick();
        App.idle();
        ProfileTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "I agree");
        App.await(() -> App.textOf(ShadowDialog.getLatestDialog()).contains("could not be updated"));
        assertTrue(App.textOf(ShadowDialog.getLatestDialog()).contains("Your preferences could not be updated."));
        // Still "1", the server's initial timestamp, so the failed save stored nothing.
        assertEquals("1", server.state().object("account").getAsJsonObject("notificationPreferences")
                .getAsJsonObject("100200300").get("timestamp").getAsString());
    }

    @Test
    public void channelSwitchedOffIsSaved() {
        Activity preferences = openPreferences();
        preferences.findViewById(R.id.llOutageNotifications).performClick();
        App.idle();
        android.widget.CompoundButton email = preferences.findViewById(R.id.switchEmailNotification);
        // E-mail starts switched on, so the click below turns it off.
        assertTrue(email.isChecked());
        email.performClick();
        preferences.findViewById(R.id.btnNext).performClick();
        App.idle();
        ProfileTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "I agree");
        App.await(() -> App.textOf(ShadowDialog.getLatestDialog()).contains("updated successfully"));
        // The second stored category (index 1) is the one this test switched off.
        com.google.gson.JsonObject outage = server.state().object("account").getAsJsonObject("notificationPreferences")
                .getAsJsonObject("100200300").getAsJsonArray("categories").get(1).getAsJsonObject();
        assertEquals(0, outage.get("EmailStatus").getAsInt());
        // The address stays stored while its channel is off; switching off clears the status, not
        // the address.
        assertEquals("alex.sample@mail.example", outage.get("Email").getAsString());
    }

    @Test
    public void quietHoursAreSaved() {
        Activity preferences = openPreferences();
        android.widget.TextView icon = preferences.findViewById(R.id.icQuietHours); // its glyph shows, grey while quiet hours are off
        // The icon must have a glyph, a laid-out width and a color other than white, so it is
        // visible while quiet hours are off.
        assertTrue(icon.getText().length() > 0 && icon.getWidth() > 0 && icon.getCurrentTextColor() != android.graphics.Color.WHITE);
        preferences.findViewById(R.id.clQuietHours).performClick();
        App.idle();
        // Quiet hours must be on before the start time can be saved as a quiet-hours range.
        preferences.findViewById(R.id.swEnableQuietHour).performClick();
        App.idle();
        app.notification2.QuietHoursFragment quiet = (app.notification2.QuietHoursFragment)
                ((androidx.fragment.app.FragmentActivity) preferences).getSupportFragmentManager().findFragmentByTag("QuietHoursFragment");
        // Tapping the start field opens a TimePickerDialog, picked up below as the latest dialog.
        quiet.startTimePicker.editText.performClick();
        App.idle();
        android.app.TimePickerDialog picker = (android.app.TimePickerDialog) ShadowDialog.getLatestDialog();
        // In 24-hour form: 23:30 is stored below as "11:30 PM".
        picker.updateTime(23, 30);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        preferences.findViewById(R.id.btnNext).performClick();
        App.await(() -> server.hits(AccountRoutes.UPDATE_PREFERENCE) > 0);
        // Lets the UI handle the server's answer before the stored state and the result dialog are
        // read.
        App.idle();
        com.google.gson.JsonObject saved = server.state().object("account").getAsJsonObject("notificationPreferences").getAsJsonObject("100200300");
        assertTrue(saved.get("IsQuietHours").getAsBoolean());
        assertEquals("11:30 PM", saved.get("HoursFrom").getAsString());
        // The end time was not edited, so it keeps the "8:00 AM" of the range openPreferences
        // waits for.
        assertEquals("8:00 AM", saved.get("HoursTo").getAsString());
        App.await(() -> App.textOf(ShadowDialog.getLatestDialog()).contains("updated successfully"));
        assertTrue(App.textOf(ShadowDialog.getLatestDialog()).contains("Your details have been updated successfully."));
    }

    /** Quiet hours keep the device's time zone under its name, as the server names its time zones. */
    @Test
    public void quietHoursKeepTheTimeZonesName() {
        Activity preferences = openPreferences();
        preferences.findViewById(R.id.clQuietHours).performClick();
        App.idle();
        preferences.findViewById(R.id.btnNext).performClick();
        App.await(() -> server.hits(AccountRoutes.UPDATE_PREFERENCE) > 0);
        // The default zone's display name, as TimeZone.getDisplayName gives it in the default
        // locale, not its ID.
        assertEquals(java.util.TimeZone.getDefault().getDisplayName(), server.state().object("account")
                .getAsJsonObject("notificationPreferences").getAsJsonObject("100200300").get("TimeZone").getAsString());
    }

    /** Preferences saved on a device outside UTC carry the UTC time that their timestamp's 'Z' names. */
    @Test
    public void savedPreferencesAreStampedInUtc() throws java.text.ParseException {
        java.util.TimeZone deviceZone = java.util.TimeZone.getDefault();
        // A zone five or six hours behind UTC: a local time stamped with 'Z' would parse
        // 18,000,000 to 21,600,000 ms from now, far outside the 60,000 ms the assertion allows.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("America/Chicago"));
        try {
            Activity preferences = openPreferences();
            preferences.findViewById(R.id.clQuietHours).performClick();
            App.idle();
            preferences.findViewById(R.id.btnNext).performClick();
            App.await(() -> server.hits(AccountRoutes.UPDATE_PREFERENCE) > 0);
            String stamp = server.requests(AccountRoutes.UPDATE_PREFERENCE).get(0).field("timestamp");
            // The X pattern reads the trailing 'Z' as a zero UTC offset, so a correct stamp parses
            // to the current instant.
            long sent = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX", java.util.Locale.US).parse(stamp).getTime();
            assertTrue(stamp, Math.abs(System.currentTimeMillis() - sent) < 60_000);
        } finally {
            // Restored even when an assertion fails, since the default zone belongs to the whole
            // JVM.
            java.util.TimeZone.setDefault(deviceZone);
        }
    }

    /** From the app's start: HOME -> MENU -> My Account -> Notification Preferences, quiet hours shown. */
    static Activity openPreferences() {
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        android.view.ViewGroup bar = dashboard.findViewById(R.id.bottomNavigationView);
        // The bottom bar's last item is the menu, whatever the number of items.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        App.idle();
        ((androidx.recyclerview.widget.RecyclerView) dashboard.findViewById(R.id.rcvMenuList)).getChildAt(0).performClick();
        // My Account, started from the menu's first row.
        Activity myAccount = App.open(App.nextStarted(dashboard));
        ProfileTest.clickText(myAccount.getWindow().getDecorView(), "Notification Preferences");
        Activity preferences = App.open(App.nextStarted(myAccount));
        // The range comes from the server, so the test waits for it instead of reading the first
        // layout.
        App.await(() -> DashboardTest.screen(preferences).contains("10:00 PM - 8:00 AM"));
        assertTrue(DashboardTest.screen(preferences).contains("10:00 PM - 8:00 AM"));
        return preferences;
    }
}

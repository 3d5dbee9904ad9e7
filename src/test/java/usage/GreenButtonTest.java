package usage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.download.GreenButtonDownloadFragment;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.greenbuttondownload.view.GreenButtonDownloadActivity;
import com.pelnelio.ugi.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import standin.StandInServer;
import standin.UsageRoutes;
import support.App;

/** The Green Button download, from the usage tab's link: the chosen meter's usage is downloaded from the server
 * as a file and handed to the share sheet; a failed download shows the fetch error. */
@RunWith(RobolectricTestRunner.class)
public class GreenButtonTest {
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
        // the signed-in account (with its meter kinds) and FileProvider's roots (this test's data dir) live in
        // statics, which a new start of the app clears
        app.util.SessionManager.accountInfo = null;
        // ReflectionHelpers reads the private static map by name; clearing it leaves the next
        // test's provider to fill it again from its own data dir.
        org.robolectric.util.ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(androidx.core.content.FileProvider.class, "sCache").clear();
    }

    /** The usage tab's Green Button link (shown with the Usage.IsGreenButton feature) opens the download. */
    static GreenButtonDownloadActivity openDownload() {
        // The seed's demo credentials; the account behind them is 100200300, the one addMeter
        // changes.
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        View link = UsageTest.openUsage(dashboard).requireView().findViewById(R.id.tvGreenButton);
        // performClick would run the listener even on a hidden view, so the wait keeps the test to
        // a link a user could reach.
        App.await(link::isShown);
        link.performClick();
        return App.open(App.nextStarted(dashboard));
    }

    /** The seed's account 100200300 with one meter more, of that kind; the account's usage data. */
    static JsonObject addMeter(StandInServer server, String number, String type) {
        // The path is state → usage → accounts → 100200300; the meter is appended to this
        // account's meters array, which the server's later answers are built from.
        JsonObject account = server.state().object("usage").getAsJsonObject("accounts").getAsJsonObject("100200300");
        JsonObject meter = new JsonObject();
        meter.addProperty("MeterNumber", number);
        meter.addProperty("MeterType", type);
        // IsAMI is stored as the string "true", not a JSON boolean.
        meter.addProperty("IsAMI", "true");
        account.getAsJsonArray("meters").add(meter);
        return account;
    }

    /** A meter chooser's row showing that meter tapped, then Done. */
    static void choose(DialogFragment chooser, String meter) {
        assertNotNull("no meter chooser", chooser);
        // The row is found by its shown meter text; if the chooser is null, the assert above fails
        // with a message instead of a NullPointerException here.
        View option = App.find(chooser.requireView(), meter);
        while (!option.hasOnClickListeners()) option = (View) option.getParent();
        option.performClick();
        // Done applies the choice; the idle lets the chooser close and the selection settle before
        // the caller reads it.
        chooser.requireView().findViewById(R.id.btnDone).performClick();
        App.idle();
    }

    static GreenButtonDownloadFragment fragment(GreenButtonDownloadActivity activity) {
        GreenButtonDownloadFragment f = (GreenButtonDownloadFragment) activity.getSupportFragmentManager().findFragmentByTag("GreenButtonDownloadFragment");
        assertNotNull(f);
        // selectedMeter is set only once the meters have loaded, so the helper returns a fragment
        // ready for Next or a meter check.
        App.await(() -> f.selectedMeter != null);
        return f;
    }

    @Test
    public void downloadSharesTheChosenMetersUsageFile() throws java.io.IOException {
        // a second power meter: the download offers "All" first, and the meter row chooses one
        addMeter(server, "E-0002", "E");
        GreenButtonDownloadActivity activity = openDownload();
        GreenButtonDownloadFragment download = fragment(activity);
        // With two power meters the first selection is "All", not a single meter number.
        assertEquals("All", download.selectedMeter.meterNumber);
        activity.findViewById(R.id.llSelectedMeter).performClick();
        App.idle();
        DialogFragment chooser = null;
        // The last DialogFragment among the download's children is taken as the chooser; if there
        // is none, choose fails on its null check.
        for (Fragment f : download.getChildFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) chooser = (DialogFragment) f;
        }
        choose(chooser, "E-0002");
        // The selected meter's label ends with a space, as the app writes it.
        assertEquals("E-0002 ", ((TextView) activity.findViewById(R.id.txtSelectedMeter)).getText().toString());
        String xml = sharedXml(activity);
        assertTrue(xml.contains("Usage of meter E-0002"));
        assertTrue(xml.contains("<espi:value>640.3</espi:value>"));
        // The first Green Button request carries the chosen meter, which shows the choice reached
        // the request and not only the label.
        assertEquals("E-0002", server.requests(UsageRoutes.GREEN_BUTTON).get(0).field("MeterNumber"));
    }

    /** From the Gas tab the download offers gas, and the file holds the gas meter's months of the 30 days asked. */
    @Test
    public void gasTabsDownloadOffersGasAndTheRangesMonths() throws java.io.IOException {
        addMeter(server, "G-0007", "G");
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        app.usage2.UsageOverviewFragment overview = UsageTest.openUsage(dashboard);
        com.github.mikephil.charting.charts.CombinedChart chart = overview.requireView().findViewById(R.id.usageChart);
        // The chart is awaited before the Gas button is clicked, so the overview has finished its
        // first load.
        App.await(() -> chart.getData() != null);
        overview.requireView().findViewById(R.id.rbUtilityGas).performClick();
        // The overview selects the gas meter itself after the switch; the link is used only once
        // that selection is seen.
        App.await(() -> overview.selectedMeter != null && "G-0007".equals(overview.selectedMeter.meterNumber));
        View link = overview.requireView().findViewById(R.id.tvGreenButton);
        App.await(link::isShown);
        link.performClick();
        GreenButtonDownloadActivity activity = App.open(App.nextStarted(dashboard));
        fragment(activity);
        assertEquals("Gas", ((TextView) activity.findViewById(R.id.txtServiceType)).getText().toString());
        assertEquals("G-0007 ", ((TextView) activity.findViewById(R.id.txtSelectedMeter)).getText().toString());
        String xml = sharedXml(activity);
        // The request asks for meter type G, taken from the gas tab.
        assertEquals("G", server.requests(UsageRoutes.GREEN_BUTTON).get(0).field("MeterType"));
        // the default range is the last 30 days: this month's gas (and at most last month's), not the year's
        assertTrue(xml, xml.contains("<espi:value>79.7</espi:value>"));
        // The other two gas readings must be absent, so the file holds only the months inside the
        // 30-day range.
        assertTrue(xml, !xml.contains("<espi:value>88.1</espi:value>") && !xml.contains("<espi:value>40.5</espi:value>"));
    }

    /** The file handed to the share sheet after Next (a FileProvider uri of the app's cache dir). */
    static String sharedXml(GreenButtonDownloadActivity activity) throws java.io.IOException {
        activity.findViewById(R.id.btnNext).performClick();
        // A one-element array lets the await lambda keep the intent it finds.
        Intent[] shared = new Intent[1];
        // getNextStartedActivity also removes the intent from the queue, so the assignment inside
        // the wait keeps the one it returns.
        App.await(() -> (shared[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // The started intent is a chooser; the send intent inside EXTRA_INTENT carries the file
        // URIs in EXTRA_STREAM.
        ArrayList<Uri> files = ((Intent) shared[0].getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The file is opened as the cache dir plus the URI's last segment, which relies on the
        // file lying directly in the cache dir; it is read as UTF-8.
        return new String(Files.readAllBytes(new File(activity.getCacheDir(), files.get(0).getLastPathSegment()).toPath()), StandardCharsets.UTF_8);
    }

    /** A date field's picker, from the month it shows back to the month `back` months before this one: its day 1. */
    static void pickFirstDay(GreenButtonDownloadFragment download, int field, java.util.Date shown, int back) {
        // The field's id is renumbered by InputFieldBuilder, so the click goes to the EditText
        // found inside it.
        UsageTest.editTextIn(download.requireView().findViewById(field)).performClick();
        App.idle();
        // The picker is taken as the last DialogFragment child, as with the meter chooser.
        DialogFragment picker = null;
        for (Fragment f : download.getChildFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) picker = (DialogFragment) f;
        }
        java.util.Calendar from = java.util.Calendar.getInstance();
        java.util.Calendar now = java.util.Calendar.getInstance();
        from.setTime(shown);
        // YEAR*12+MONTH counts months without a break at the turn of the year: January of a year
        // minus December of the year before gives 1. If the field shows the month two before this
        // one and back is 3, months = -2 + 3 = 1, so previous is pressed once.
        int months = from.get(java.util.Calendar.YEAR) * 12 + from.get(java.util.Calendar.MONTH) - now.get(java.util.Calendar.YEAR) * 12 - now.get(java.util.Calendar.MONTH) + back;
        // A zero or negative count presses nothing and leaves the picker on its shown month.
        for (int i = 0; i < months; i++) {
            picker.getDialog().findViewById(com.google.android.material.R.id.month_navigation_previous).performClick();
            App.idle();
        }
        // tapFirstDay reports whether a day 1 was found and tapped; the confirm below only applies
        // a picked day.
        assertTrue(EnergyAssistanceTest.tapFirstDay(picker.getDialog().getWindow().getDecorView()));
        App.idle();
        picker.getDialog().findViewById(com.google.android.material.R.id.confirm_button).performClick();
        App.idle();
    }

    /** The stand-in's readings are the latest months: a range that ends months ago holds those months' readings,
     * not the latest one. */
    @Test
    public void anEarlierRangeHoldsItsOwnMonths() throws java.io.IOException {
        GreenButtonDownloadActivity activity = openDownload();
        GreenButtonDownloadFragment download = fragment(activity);
        // From becomes day 1 of the month three before this one, and To becomes day 1 of the month
        // two before, so the range spans one month.
        pickFirstDay(download, R.id.edtFromDate, download.fromDate, 3);
        pickFirstDay(download, R.id.edtToDate, download.toDate, 2);
        String xml = sharedXml(activity);
        // Splitting on the tag gives one more piece than there are readings; 3 pieces means 2
        // readings.
        assertEquals(xml, 2, xml.split("<espi:IntervalReading>").length - 1);
        // The latest month's reading lies after the range's end, so it must not appear.
        assertTrue(xml, !xml.contains("<espi:value>640.3</espi:value>"));
    }

    @Test
    public void failedDownloadShowsTheFetchError() {
        GreenButtonDownloadActivity activity = openDownload();
        fragment(activity);
        // The failure is queued only after fragment() returned, so it hits the download request
        // and not the screen's loading.
        server.failNext(UsageRoutes.GREEN_BUTTON);
        activity.findViewById(R.id.btnNext).performClick();
        App.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(App.textOf(ShadowDialog.getLatestDialog()).contains("We could not fetch your data"));
        // Next is enabled again after the failure, so the user can retry.
        assertTrue(activity.findViewById(R.id.btnNext).isEnabled());
    }
}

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

/** Job 2 (Green Button download, from the usage tab's link): the chosen meter's usage is downloaded from the server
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
    }

    /** The usage tab's Green Button link (shown with the Usage.IsGreenButton feature) opens the download. */
    static GreenButtonDownloadActivity openDownload() {
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        View link = UsageTest.openUsage(dashboard).requireView().findViewById(R.id.tvGreenButton);
        App.await(link::isShown);
        link.performClick();
        return App.open(App.nextStarted(dashboard));
    }

    static GreenButtonDownloadFragment fragment(GreenButtonDownloadActivity activity) {
        GreenButtonDownloadFragment f = (GreenButtonDownloadFragment) activity.getSupportFragmentManager().findFragmentByTag("GreenButtonDownloadFragment");
        assertNotNull(f);
        App.await(() -> f.selectedMeter != null);
        return f;
    }

    @Test
    public void downloadSharesTheChosenMetersUsageFile() throws java.io.IOException {
        // a second power meter: the download offers "All" first, and the meter row chooses one
        JsonObject meter = new JsonObject();
        meter.addProperty("MeterNumber", "E-0002");
        meter.addProperty("MeterType", "E");
        meter.addProperty("IsAMI", "true");
        server.state().object("usage").getAsJsonObject("accounts").getAsJsonObject("100200300").getAsJsonArray("meters").add(meter);
        GreenButtonDownloadActivity activity = openDownload();
        GreenButtonDownloadFragment download = fragment(activity);
        assertEquals("All", download.selectedMeter.meterNumber);
        activity.findViewById(R.id.llSelectedMeter).performClick();
        App.idle();
        DialogFragment chooser = null;
        for (Fragment f : download.getChildFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) chooser = (DialogFragment) f;
        }
        assertNotNull("no meter chooser", chooser);
        View option = App.find(chooser.requireView(), "E-0002");
        while (!option.hasOnClickListeners()) option = (View) option.getParent();
        option.performClick();
        chooser.requireView().findViewById(R.id.btnDone).performClick();
        App.idle();
        assertEquals("E-0002 ", ((TextView) activity.findViewById(R.id.txtSelectedMeter)).getText().toString());
        activity.findViewById(R.id.btnNext).performClick();
        Intent[] shared = new Intent[1];
        App.await(() -> (shared[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull("nothing shared", shared[0]);
        Intent send = shared[0].getParcelableExtra(Intent.EXTRA_INTENT);
        ArrayList<Uri> files = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // the shared file (a FileProvider uri of the app's cache dir)
        String xml = new String(Files.readAllBytes(new File(activity.getCacheDir(), files.get(0).getLastPathSegment()).toPath()), StandardCharsets.UTF_8);
        assertTrue(xml.contains("Usage of meter E-0002"));
        assertTrue(xml.contains("<espi:value>640.3</espi:value>"));
        assertEquals("E-0002", server.requests(UsageRoutes.GREEN_BUTTON).get(0).field("MeterNumber"));
    }

    @Test
    public void failedDownloadShowsTheFetchError() {
        GreenButtonDownloadActivity activity = openDownload();
        fragment(activity);
        server.failNext(UsageRoutes.GREEN_BUTTON);
        activity.findViewById(R.id.btnNext).performClick();
        App.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(App.textOf(ShadowDialog.getLatestDialog()).contains("We could not fetch your data"));
        assertTrue(activity.findViewById(R.id.btnNext).isEnabled());
    }
}

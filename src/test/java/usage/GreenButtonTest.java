package usage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import app.download.GreenButtonDownloadFragment;
import app.util.ModuleNavigator;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.greenbuttondownload.view.GreenButtonDownloadActivity;
import com.pelnelio.ugi.R;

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

/** Job 2 (Green Button download): the chosen meter's usage is downloaded from the server as a file and handed to
 * the share sheet; a failed download shows the fetch error. */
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

    static GreenButtonDownloadActivity openDownload() {
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        ModuleNavigator.instance.startModule(dashboard, "GREEN_BUTTOON_DOWNLOAD", null);
        return App.open(App.nextStarted(dashboard));
    }

    static GreenButtonDownloadFragment fragment(GreenButtonDownloadActivity activity) {
        GreenButtonDownloadFragment f = (GreenButtonDownloadFragment) activity.getSupportFragmentManager().findFragmentByTag("GreenButtonDownloadFragment");
        assertNotNull(f);
        App.await(() -> f.selectedMeter != null);
        return f;
    }

    @Test
    public void downloadSharesTheMetersUsageFile() throws java.io.IOException {
        GreenButtonDownloadActivity activity = openDownload();
        GreenButtonDownloadFragment download = fragment(activity);
        assertEquals("E-0001", download.selectedMeter.meterNumber);
        activity.findViewById(R.id.btnNext).performClick();
        Intent[] chooser = new Intent[1];
        App.await(() -> (chooser[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull("nothing shared", chooser[0]);
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        ArrayList<Uri> files = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // the shared file (a FileProvider uri of the app's cache dir)
        String xml = new String(Files.readAllBytes(new File(activity.getCacheDir(), files.get(0).getLastPathSegment()).toPath()), StandardCharsets.UTF_8);
        assertTrue(xml.contains("Usage of meter E-0001"));
        assertTrue(xml.contains("<espi:value>640.3</espi:value>"));
        assertEquals("E-0001", server.requests(UsageRoutes.GREEN_BUTTON).get(0).field("MeterNumber"));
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

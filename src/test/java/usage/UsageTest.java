package usage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.usage2.UsageFragment;
import app.usage2.UsageOverviewFragment;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.ugi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;
import standin.UsageRoutes;
import support.App;

/** Job 1 (usage): the dashboard's USAGE tab charts the usage of the account's meter from the server; a failed
 * meter request shows the error and asks for no usage. */
@RunWith(RobolectricTestRunner.class)
public class UsageTest {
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

    static UsageOverviewFragment openUsage(DashboardActivity dashboard) {
        dashboard.openModule("USAGE", new Bundle());
        App.idle();
        UsageFragment usage = (UsageFragment) dashboard.getSupportFragmentManager().findFragmentByTag("UsageFragment");
        assertNotNull("no usage tab", usage);
        Fragment child = usage.getChildFragmentManager().findFragmentByTag("UsageOverviewFragment");
        assertNotNull("no overview", child);
        return (UsageOverviewFragment) child;
    }

    @Test
    public void usageTabChartsTheMetersMonthsFromTheServer() {
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        UsageOverviewFragment overview = openUsage(dashboard);
        CombinedChart chart = overview.requireView().findViewById(R.id.usageChart);
        App.await(() -> chart.getData() != null);
        CombinedData data = chart.getData();
        assertNotNull("no chart data", data);
        IDataSet<? extends Entry> set = data.getBarData().getDataSets().get(0);
        assertEquals(12, set.getEntryCount());
        assertEquals(640.3f, set.getEntryForIndex(11).getY(), 0.01f);
        assertTrue(server.hits(UsageRoutes.METERS) >= 1);
        assertTrue(server.hits(UsageRoutes.USAGE) >= 1);
        // the average of the twelve months the server holds for the meter
        assertTrue(App.textOf(overview.requireView()).contains("Average: 626.95 kWh"));
    }

    @Test
    public void failedMeterRequestShowsTheError() {
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        // the tab asks for the meters once per selection of its first tab (twice on opening)
        server.failNext(UsageRoutes.METERS);
        server.failNext(UsageRoutes.METERS);
        server.failNext(UsageRoutes.METERS);
        UsageOverviewFragment overview = openUsage(dashboard);
        App.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(App.textOf(ShadowDialog.getLatestDialog()).contains("the service is unavailable"));
        // without a meter the overview asks for no meter's usage and draws nothing
        assertTrue(server.requests(UsageRoutes.USAGE).stream().noneMatch(r -> "E-0001".equals(r.field("MeterNumber"))));
        assertEquals(null, ((CombinedChart) overview.requireView().findViewById(R.id.usageChart)).getData());
    }
}

/*
 * Opens the home report through EfficiencyActivity.createIntent after logging in as the demo user,
 * then waits until MyHomeReportFragment's reportData holds accounts. One test checks the quarters
 * and items that arrived from a single report request. The other checks that a progress dialog
 * appeared during the load and was closed by the answer. setUp points the app at a new server
 * before login, and tearDown stops it.
 */
package usage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.efficiency.view.EfficiencyActivity;
import com.pelnelio.ugi.R;

import myhome.report.MyHomeReportFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.EfficiencyRoutes;
import standin.StandInServer;
import support.App;

/** MY_HOME_REPORT (efficiency; opened by EfficiencyActivity.createIntent as the menu does): the report's quarterly
 * usage comes from the server for the account. */
@RunWith(RobolectricTestRunner.class)
public class MyHomeReportTest {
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

    @Test
    public void reportHoldsTheAccountsQuartersFromTheServer() {
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        Intent intent = EfficiencyActivity.createIntent(dashboard, "MY_HOME_REPORT", null);
        EfficiencyActivity activity = App.open(intent);
        MyHomeReportFragment fragment = (MyHomeReportFragment) activity.getSupportFragmentManager().findFragmentByTag("MyHomeReportFragment");
        assertNotNull(fragment);
        // accounts is tested for null before emptiness, so the wait holds while no answer has been
        // stored.
        App.await(() -> fragment.reportData.accounts != null && !fragment.reportData.accounts.isEmpty());
        // Exactly one report hit: opening the screen must not ask twice.
        assertEquals(1, server.hits(EfficiencyRoutes.REPORT));
        assertEquals(2, fragment.reportData.accounts.size());
        assertEquals("Q1", fragment.reportData.accounts.get(0).quarter);
        assertTrue(fragment.reportData.items.size() > 0);
    }

    /** While the report request runs, the progress indicator shows; the answer closes it. */
    @Test
    public void theReportShowsItsProgressWhileItLoads() {
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        // Counts the dialogs already shown, the login's included, so only dialogs shown while
        // opening the report are searched.
        int before = ShadowDialog.getShownDialogs().size();
        EfficiencyActivity activity = App.open(EfficiencyActivity.createIntent(dashboard, "MY_HOME_REPORT", null));
        MyHomeReportFragment fragment = (MyHomeReportFragment) activity.getSupportFragmentManager().findFragmentByTag("MyHomeReportFragment");
        App.await(() -> fragment.reportData.accounts != null && !fragment.reportData.accounts.isEmpty());
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        Dialog progress = null;
        // The last dialog in that range holding progressDialogBar is kept; the others are ignored.
        for (Dialog dialog : shown.subList(before, shown.size())) {
            if (dialog.findViewById(R.id.progressDialogBar) != null) progress = dialog;
        }
        assertNotNull("no progress shown while the report loaded", progress);
        // Once accounts are filled, the progress dialog must already be closed.
        assertFalse(progress.isShowing());
    }
}

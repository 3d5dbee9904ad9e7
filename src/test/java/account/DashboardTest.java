/*
 * Robolectric tests of the dashboard after login: HOME's bill, Level Pay banner, account picker
 * and usage chart, and the MENU tab with My Account. Each is checked against the local server's
 * seeded state. Screens are compared as the text of the whole window, gathered by screen. Several
 * tests change the server's state before login, so the app sees the change from its first request.
 */
package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.menu.MyAccountActivity;
import com.pelnelio.ugi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import menu.MenuFragment;
import standin.StandInServer;
import support.App;

/** The dashboard's HOME cells, the bottom bar's MENU and the menu's My Account, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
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
        // the account chosen in HOME's picker lives in the app's statics, which a new start of the app clears
        app.util.SessionManager.accountInfo = null;
    }

    @Test
    public void homeShowsTheAccountsBillFromTheServer() {
        // as on a touch screen: out of touch mode the bill's button takes focus and, on some timings, HOME's list
        // scrolls it into view, past the greeting row, which then is no longer laid out
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        // Waits for both texts before asserting, because the screen fills in as the responses
        // arrive.
        App.await(() -> screen(dashboard).contains("$128.45") && screen(dashboard).contains("Alex"));
        String shown = screen(dashboard);
        assertTrue(shown, shown.contains("Alex"));
        assertTrue(shown, shown.contains("Current amount due"));
        assertTrue(shown, shown.contains("$128.45"));
        assertTrue(shown, shown.contains("12/28/2026"));
    }

    /** HOME's Level Pay banner (the server's RR2 banner): its "Get started" link opens LEVEL_PAY. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h1500dp") // the banner is HOME's last row
    public void levelPayBannerOpensLevelPay() {
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        // The banner's link exists only after its data loads, so the test waits for it before
        // clicking.
        App.await(() -> App.find(dashboard.getWindow().getDecorView(), "Get started") != null);
        App.click(dashboard.getWindow().getDecorView(), "Get started");
        Intent next = App.nextStarted(dashboard);
        // Only the started intent's module id extra is checked; the test does not open that
        // screen.
        assertEquals("LEVEL_PAY", next.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID"));
    }

    @Test
    public void menuTabOpensMenuAndMyAccount() {
        // an unread message of another account (seed: the demo account has one unread): the menu counts the user's own
        com.google.gson.JsonObject other = server.state().object("messages").getAsJsonArray("list").get(0).getAsJsonObject().deepCopy();
        other.addProperty("UtilityAccountNumber", "100200301");
        // The list now holds one unread message for each account, and only the demo account's
        // message should be counted.
        server.state().object("messages").getAsJsonArray("list").add(other);
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        ViewGroup bar = dashboard.findViewById(R.id.bottomNavigationView);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        App.idle();
        assertTrue(dashboard.getSupportFragmentManager().findFragmentByTag("MenuFragment") instanceof MenuFragment);
        assertTrue(screen(dashboard).contains("My Account"));
        // Waits for any count first, then asserts exactly 1, so a wrong count fails with the
        // screen text instead of timing out.
        App.await(() -> screen(dashboard).matches("(?s).*Inbox\n[0-9]+ new messages.*"));
        assertTrue(screen(dashboard), screen(dashboard).contains("Inbox\n1 new messages"));

        RecyclerView menu = dashboard.findViewById(R.id.rcvMenuList);
        // My Account is the menu list's first row.
        menu.getChildAt(0).performClick();
        Intent next = App.nextStarted(dashboard);
        assertEquals(MyAccountActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("MENU_MY_ACCOUNT", next.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID"));
        Activity myAccount = App.open(next);
        String shown = screen(myAccount);
        assertTrue(shown, shown.contains("My Profile"));
        assertTrue(shown, shown.contains("My Service Addresses"));
    }

    @Test
    public void secondAccountChosenFromHomesPickerShowsItsBill() {
        // the demo user's second account (seed: account.serviceAccounts, billing.accounts "100200301", not linked there)
        server.state().array("users").get(0).getAsJsonObject().getAsJsonArray("Accounts").add("100200301");
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        App.await(() -> screen(dashboard).contains("$128.45"));
        android.widget.TextView title = dashboard.findViewById(R.id.tvToolbarTitle);
        assertTrue(title.getText().toString(), title.getText().toString().contains("12 Sample Street"));
        // Clicking the toolbar title opens the account picker popup.
        title.performClick();
        App.await(() -> org.robolectric.Shadows.shadowOf(dashboard.getApplication()).getLatestPopupWindow() != null);
        android.widget.PopupWindow picker = org.robolectric.Shadows.shadowOf(dashboard.getApplication()).getLatestPopupWindow();
        assertTrue(picker.isShowing());
        // The row container is found through the first row's id, so every row in it is checked.
        android.view.ViewGroup rows = (android.view.ViewGroup) picker.getContentView().findViewById(R.id.layAccountItem).getParent();
        for (int i = 0; i < rows.getChildCount(); i++) { // the popup sizes its list at 80dp a row: each row fills its share
            assertEquals(dashboard.getResources().getDimensionPixelSize(R.dimen.margin_80dp), rows.getChildAt(i).getHeight());
        }
        // Choosing the second address reloads HOME with that account's bill.
        ProfileTest.clickText(picker.getContentView(), "4 Lake Road, Petersburg, IL 62675");
        App.await(() -> screen(dashboard).contains("$64.10"));
        String shown = screen(dashboard);
        // Also checks that the old amount is gone, so the bill was replaced rather than added
        // below the first.
        assertTrue(shown, shown.contains("$64.10") && shown.contains("01/05/2027") && !shown.contains("$128.45"));
        assertTrue(title.getText().toString(), title.getText().toString().contains("4 Lake Road"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h1500dp")
    public void homesUsageChartHoldsTheServersUsage() {
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        // The chart is absent until HOME lays out its row, and its data arrives later still, so
        // both are awaited.
        App.await(() -> dashboard.findViewById(R.id.usageChart) != null
                && ((CombinedChart) dashboard.findViewById(R.id.usageChart)).getData() != null);
        // The first bar data set is compared with the seeded monthly array E of account 100200300.
        IBarDataSet bars = ((CombinedChart) dashboard.findViewById(R.id.usageChart)).getData().getBarData().getDataSets().get(0);
        com.google.gson.JsonArray months = server.state().object("usage").getAsJsonObject("accounts")
                .getAsJsonObject("100200300").getAsJsonObject("monthly").getAsJsonArray("E");
        assertEquals(months.size(), bars.getEntryCount());
        // Each bar's height must equal the seeded value at the same index, within 0.01.
        for (int i = 0; i < months.size(); i++) assertEquals(months.get(i).getAsFloat(), bars.getEntryForIndex(i).getY(), 0.01f);
    }

    static String screen(Activity activity) {
        // Returns all the text in the activity's window, so assertions do not depend on view ids.
        return App.textOf(activity.getWindow().getDecorView());
    }
}

package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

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

/** Job 1: the dashboard's HOME cells, the bottom bar's MENU and the menu's My Account, from the app's start. */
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
    }

    @Test
    public void homeShowsTheAccountsBillFromTheServer() {
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        App.await(() -> screen(dashboard).contains("$128.45"));
        String shown = screen(dashboard);
        assertTrue(shown, shown.contains("Alex"));
        assertTrue(shown, shown.contains("Current amount due"));
        assertTrue(shown, shown.contains("$128.45"));
        assertTrue(shown, shown.contains("12/28/2026"));
    }

    @Test
    public void menuTabOpensMenuAndMyAccount() {
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        ViewGroup bar = dashboard.findViewById(R.id.bottomNavigationView);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        App.idle();
        assertTrue(dashboard.getSupportFragmentManager().findFragmentByTag("MenuFragment") instanceof MenuFragment);
        assertTrue(screen(dashboard).contains("My Account"));

        RecyclerView menu = dashboard.findViewById(R.id.rcvMenuList);
        menu.getChildAt(0).performClick();
        Intent next = App.nextStarted(dashboard);
        assertEquals(MyAccountActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("MENU_MY_ACCOUNT", next.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID"));
        Activity myAccount = App.open(next);
        String shown = screen(myAccount);
        assertTrue(shown, shown.contains("My Profile"));
        assertTrue(shown, shown.contains("My Service Addresses"));
    }

    static String screen(Activity activity) {
        return App.textOf(activity.getWindow().getDecorView());
    }
}

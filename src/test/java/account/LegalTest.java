package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.pelnelio.scm.module.common.view.CommonActivity;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.ugi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;
import support.App;

/** LEGAL: the menu's Legal link lists the terms and the privacy policy and opens them in the in-app browser. */
@Config(qualifiers = "w411dp-h1500dp")
@RunWith(RobolectricTestRunner.class)
public class LegalTest {
    private StandInServer server;

    @Before
    public void setUp() {
        // Started on port 0, so the base URL is read back from the server instead of assumed.
        server = StandInServer.start(0);
        GlobalAccess.instance.baseUrl = server.baseUrl();
        host.Device.prepare(GlobalAccess.instance);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void termsOpenInTheInAppBrowser() {
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        ViewGroup bar = dashboard.findViewById(R.id.bottomNavigationView);
        // The last tab of the bottom bar is the menu that holds the Legal link. Idling lets the
        // tab switch settle before the link is looked up.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        App.idle();
        dashboard.findViewById(R.id.txtLegal).performClick();
        Intent next = App.nextStarted(dashboard);
        assertEquals(CommonActivity.class.getName(), next.getComponent().getClassName());
        // The module id extra picks what the common screen shows, and LEGAL is the value that
        // makes it list both documents.
        assertEquals("LEGAL", next.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID"));
        Activity legal = App.open(next);
        String shown = DashboardTest.screen(legal);
        assertTrue(shown, shown.contains("Terms and Conditions") && shown.contains("Privacy Policy"));

        ProfileTest.clickText(legal.getWindow().getDecorView(), "Terms and Conditions");
        Intent browser = App.nextStarted(legal);
        assertEquals(SCMBrowserActivity.class.getName(), browser.getComponent().getClassName());
        // The bundle is turned into its string form, so one check finds both the page path and the
        // title without knowing their keys.
        String extras = String.valueOf(browser.getExtras());
        assertTrue(extras, extras.contains("Portal/TnC.aspx") && extras.contains("Terms and Conditions"));
    }
}

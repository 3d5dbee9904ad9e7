/*
 * Opens the login screen from the splash start, follows its guest link to the guest entry, and
 * checks the guest module grid against the navigation helper's visible menu items. openGuestEntry
 * is static and package-visible so other tests in login reach the guest screen the same way.
 * tapTile maps a module key to its grid position through that same list, and each test then reads
 * the intent the tapped tile started.
 */
package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.login.view.LoginActivity;
import com.pelnelio.scm.module.login.view.LoginGuestActivity;
import com.pelnelio.ugi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.util.NavigationMenuHelper;
import modules.ModuleEntry;
import standin.StandInServer;
import support.App;

/** Signing in as a guest: the login screen's "continue as guest" link, the guest modules, one of them opened. */
@RunWith(RobolectricTestRunner.class)
public class GuestLoginTest {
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

    /** The login screen's "continue as guest" link opens the guest entry. */
    static LoginGuestActivity openGuestEntry() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, App.startFromSplash()).setup().get();
        TextView link = login.findViewById(R.id.tvContinueAsGuest);
        Spanned text = (Spanned) link.getText();
        // The link is a ClickableSpan inside the text rather than a listener on the view, so the
        // first span's onClick is called directly.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(link);
        Intent guest = App.nextStarted(login);
        // The guest link must start LoginGuestActivity; any other target fails here before it is
        // opened.
        assertEquals(LoginGuestActivity.class.getName(), guest.getComponent().getClassName());
        return App.open(guest);
    }

    /** Taps the guest grid's tile of that module. */
    private static void tapTile(RecyclerView grid, String moduleKey) {
        // Grid positions follow the order of getVisibleMenuItems, so the key's index in that list
        // is the adapter position tapped. A key that is absent taps nothing, and a position not
        // yet bound gives a null holder and fails.
        ArrayList<ModuleEntry> modules = NavigationMenuHelper.instance.getVisibleMenuItems();
        for (int i = 0; i < modules.size(); i++) {
            if (moduleKey.equals(modules.get(i).key)) grid.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
    }

    @Test
    public void aGuestOpensPayBillWithoutSigningIn() {
        LoginGuestActivity activity = openGuestEntry();

        RecyclerView grid = activity.findViewById(R.id.rcvBottomList);
        // The grid is awaited until its adapter is set and rows are drawn.
        App.await(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        ArrayList<ModuleEntry> modules = NavigationMenuHelper.instance.getVisibleMenuItems();
        String shown = App.textOf(grid);
        // Every visible module's title must appear somewhere in the grid's text.
        for (ModuleEntry m : modules) {
            assertTrue(shown, shown.contains(m.title));
        }
        tapTile(grid, "PAY_BILL_PRELOGIN");
        Intent next = App.nextStarted(activity);
        // The next intent names the opened module in this extra.
        assertEquals("PAY_BILL_PRELOGIN", next.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID"));
    }

    /** A guest tile that opens a web page (Payment Locations): the app launches the page through the browser. */
    @Test
    public void aGuestTileOpensItsWebPageInTheBrowser() {
        LoginGuestActivity activity = openGuestEntry();
        RecyclerView grid = activity.findViewById(R.id.rcvBottomList);
        App.await(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        tapTile(grid, "BILLING_PAYMENT_LOCATION");
        Intent page = App.nextStarted(activity);
        // The tile starts an ACTION_VIEW intent whose data is the page address, not an in-app
        // screen.
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.checkfreepay.com/en/payment-locator.html", page.getDataString());
    }
}

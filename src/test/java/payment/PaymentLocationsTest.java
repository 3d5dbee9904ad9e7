/*
 * Opens the payment locations screen through the module navigator and checks its list, the switch
 * to the map, a location's detail and the search box. openLocations logs in and starts the module,
 * while locationList and detailOf wait for the screen's fragments to put up their views. The row
 * lookup comes from PaymentMethodsTest in the same package. Each test starts a new server with its
 * seeded locations.
 */
package payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.ugi.R;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.billing.view.BillingActivity;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.util.ModuleNavigator;
import standin.PaymentRoutes;
import standin.StandInServer;
import support.App;

/** BILLING_PAYMENT_LOCATION: where to pay, as a list, map and detail. */
@RunWith(RobolectricTestRunner.class)
public class PaymentLocationsTest {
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

    BillingActivity openLocations() {
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        // The module id is the same string the dashboard menu uses, so this checks the route from
        // that id to BillingActivity, asserted before the activity is opened.
        ModuleNavigator.instance.startModule(dashboard, "BILLING_PAYMENT_LOCATION", null);
        Intent next = App.nextStarted(dashboard);
        assertEquals(BillingActivity.class.getName(), next.getComponent().getClassName());
        return App.open(next);
    }

    @Test
    public void listsThePaymentLocations() {
        BillingActivity activity = openLocations();
        // Waiting for the second location's name means the whole list has arrived, not just its
        // first row.
        App.await(() -> App.textOf(activity.getWindow().getDecorView()).contains("Westside Grocery Pay Point"));
        String shown = App.textOf(activity.getWindow().getDecorView());
        // Exactly one locations request: opening the screen fetches the list once, and showing it
        // does not ask again.
        assertEquals(1, server.hits(PaymentRoutes.PAYMENT_LOCATIONS));
        assertTrue(shown, shown.contains("Downtown Customer Center"));
        assertTrue(shown, shown.contains("Westside Grocery Pay Point"));
    }

    /** The map view: the map fragment with its map type chooser, up to the Play services map request (no map in Robolectric). */
    @Test
    public void theMapViewAsksPlayServicesForTheMap() {
        BillingActivity activity = openLocations();
        App.await(() -> App.textOf(activity.getWindow().getDecorView()).contains("Westside Grocery Pay Point"));
        // The view type icon switches the screen from list to map; the map fragment sits inside
        // MellaVexFragment's child manager, and the check ends at the SupportMapFragment placed in
        // R.id.map.
        activity.findViewById(R.id.iconViewType).performClick();
        App.idle();
        androidx.fragment.app.Fragment map = activity.getSupportFragmentManager().findFragmentByTag("MellaVexFragment")
                .getChildFragmentManager().findFragmentByTag("MellaVexMapFragment");
        assertTrue(map != null && map.isVisible());
        assertTrue(map.getChildFragmentManager().findFragmentById(R.id.map) instanceof com.google.android.gms.maps.SupportMapFragment);
    }

    /** The locations' list, once the screen's fragment has put it up (on a busy machine, after the open returns). */
    private static RecyclerView locationList(BillingActivity activity) {
        // findViewById can return null right after the open returns while the fragment is still
        // being added, so the lookup is repeated until the list exists.
        App.await(() -> activity.findViewById(R.id.rcvLocationList) != null);
        return activity.findViewById(R.id.rcvLocationList);
    }

    /** The list's row of that location tapped: the texts its detail shows. */
    private String detailOf(String location) {
        BillingActivity activity = openLocations();
        RecyclerView list = locationList(activity);
        App.await(() -> App.textOf(list).contains(location));
        // Only rows currently laid out are searched, so the wait above must first see the
        // location's text bound in the list.
        PaymentMethodsTest.rowShowing(list, location).performClick();
        App.await(() -> activity.getSupportFragmentManager().findFragmentByTag("MellaVexDetailFragment") != null);
        // Idling once more lets the detail fragment bind its texts after it is attached, before
        // they are read.
        App.idle();
        return App.textOf(activity.getSupportFragmentManager().findFragmentByTag("MellaVexDetailFragment").getView());
    }

    @Test
    public void aLocationOpensItsDetail() {
        String shown = detailOf("Westside Grocery Pay Point");
        assertTrue(shown, shown.contains("42 Oak Avenue, Springfield, 62704"));
        assertTrue(shown, shown.contains("07:00 AM-10:00 PM Monday-Sunday"));
        assertTrue(shown, shown.contains("(217) 555-0142"));
    }

    @Test
    public void searchByZipKeepsTheMatchingLocationAndAnEmptySearchAsksForText() {
        BillingActivity activity = openLocations();
        RecyclerView list = locationList(activity);
        App.await(() -> App.textOf(list).contains("Westside Grocery Pay Point"));
        EditText search = activity.findViewById(R.id.edtSearch);
        // Search pressed with the box still empty raises the prompt dialog instead of filtering.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        App.idle();
        assertTrue(App.textOf(ShadowDialog.getLatestDialog()).contains("Please enter a city or zip code."));
        // 62704 is the zip code in the address the detail test reads, so the filtered list keeps
        // that location and drops the other one.
        search.setText("62704");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waiting only for the kept location would already pass on the unfiltered list, so the
        // wait also requires the other location to be gone.
        App.await(() -> !App.textOf(list).contains("Downtown Customer Center") && App.textOf(list).contains("Westside Grocery Pay Point"));
        assertTrue(App.textOf(list).contains("Westside Grocery Pay Point"));
        assertFalse(App.textOf(list).contains("Downtown Customer Center"));
    }
}

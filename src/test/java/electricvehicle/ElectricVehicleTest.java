package electricvehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.maps.android.clustering.algo.StaticCluster;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.electric_vehicle.model.ChargingStationUpdated;
import com.pelnelio.scm.module.electric_vehicle.view.ChargingStationDetailActivity;
import com.pelnelio.scm.module.electric_vehicle.view.EVActivity;
import com.pelnelio.ugi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Constructor;

import app.util.ModuleNavigator;
import electricvehicle.ui.ChargingStationMapFragment;
import electricvehicle.ui.ChargingStationsFragment;
import electricvehicle.ui.ElectricVehicleFragment;
import location.LocationProvider;
import standin.ElectricVehicleRoutes;
import standin.StandInServer;
import support.App;

/** The electric-vehicle screens from the app's start (module ELECTRIC_VEHICLE): the user's vehicles and their detail, the charging-station search, list and detail. */
@RunWith(RobolectricTestRunner.class)
public class ElectricVehicleTest {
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

    /** The EV module as the app starts it (ModuleNavigator), on its charging-stations tab. */
    private EVActivity openEv() {
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        ModuleNavigator.instance.startModule(dashboard, "ELECTRIC_VEHICLE", null);
        return App.open(App.nextStarted(dashboard));
    }

    @Test
    public void vehiclesAreListedAndOpenTheirDetail() {
        EVActivity activity = openEv();
        ((TabLayout) activity.findViewById(R.id.tlEV)).getTabAt(0).select();
        App.idle();
        RecyclerView vehicles = activity.findViewById(R.id.rcvElectricVehicle);
        App.await(() -> vehicles.getChildCount() > 0);
        assertEquals(1, vehicles.getChildCount());
        assertTrue(App.textOf(vehicles).contains("Nissan Leaf\n60%"));
        clickable(vehicles.getChildAt(0)).performClick();
        App.idle();
        Fragment detail = activity.getSupportFragmentManager().findFragmentByTag("EVDetailFragment");
        assertNotNull(detail);
        String shown = App.textOf(detail.requireView());
        assertTrue(shown, shown.contains("Nissan\nNissan Leaf"));
        assertTrue(shown, shown.contains("150 mi"));
        assertTrue(shown, shown.contains("Type 2 , CHAdeMO"));
    }

    @Test
    public void vehicleAddedFromTheCatalogIsListed() {
        EVActivity activity = openEv();
        ((TabLayout) activity.findViewById(R.id.tlEV)).getTabAt(0).select();
        App.idle();
        RecyclerView vehicles = activity.findViewById(R.id.rcvElectricVehicle);
        App.await(() -> vehicles.getChildCount() == 1);
        // the list's load asks for the catalog as well; its answer is kept, the picker waits for Add
        ElectricVehicleFragment mine = find(activity.getSupportFragmentManager(), ElectricVehicleFragment.class);
        App.await(() -> mine.vehicleList != null);
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        App.tap(activity.findViewById(R.id.btnAddEV)); // Add stands below the user's list
        App.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && App.textOf(ShadowDialog.getLatestDialog()).contains("Tesla Model 3"));
        Dialog catalog = ShadowDialog.getLatestDialog();
        // the user's own vehicle is ticked: the whole list is sent, and the stand-in keeps the list it is sent
        assertTrue(((CompoundButton) withText(catalog.getWindow().getDecorView(), "Nissan Leaf")).isChecked());
        withText(catalog.getWindow().getDecorView(), "Tesla Model 3").performClick();
        withText(catalog.getWindow().getDecorView(), "Done").performClick();
        App.await(() -> ShadowDialog.getLatestDialog().isShowing()
                && App.textOf(ShadowDialog.getLatestDialog()).contains("Vehicle saved successfully."));
        Dialog saved = ShadowDialog.getLatestDialog();
        assertTrue(App.textOf(saved).contains("Vehicle saved successfully.")); // the server's answer
        withText(saved.getWindow().getDecorView(), "OK").performClick();
        App.await(() -> vehicles.getChildCount() == 2);
        String shown = App.textOf(vehicles);
        assertTrue(shown, shown.contains("Nissan Leaf") && shown.contains("Tesla Model 3"));
    }

    /** The catalog asked for on opening fails: the failure sheet's Done closes it, then the empty state's Add, tapped
     * once, opens the picker. */
    @Test
    public void addAfterAFailedCatalogLoadOpensThePicker() {
        server.failNext(ElectricVehicleRoutes.CATALOG, 500);
        EVActivity activity = openEv();
        ((TabLayout) activity.findViewById(R.id.tlEV)).getTabAt(0).select();
        App.await(() -> App.dialogText().contains("Sorry"));
        App.tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Done"));
        assertEquals("", App.dialogText());
        App.tap(activity.findViewById(R.id.btnEnrollEv));
        App.await(() -> App.dialogText().contains("Tesla Model 3"));
        assertTrue(App.dialogText(), App.dialogText().contains("Nissan Leaf\nTesla Model 3\nDone"));
    }

    /** Remove (the detail's menu, then its confirmation) sends the user's other vehicles, none here: the next load lists none. */
    @Test
    public void removedVehicleIsGoneAfterReload() {
        EVActivity activity = openEv();
        TabLayout tabs = activity.findViewById(R.id.tlEV);
        removeTheOwnVehicle(activity);
        tabs.getTabAt(1).select(); // the next load: away and back
        tabs.getTabAt(0).select();
        App.await(() -> activity.findViewById(R.id.clNoElectricVehicles).isShown());
        assertTrue(App.textOf(activity.findViewById(R.id.clNoElectricVehicles)).contains("You have not added a vehicle yet."));
    }

    /** Add tapped at once after Remove (the list still shows the removed vehicle): the picker leaves it unticked. */
    @Test
    public void addAfterRemoveLeavesTheRemovedVehicleOut() {
        EVActivity activity = openEv();
        removeTheOwnVehicle(activity);
        App.tap(activity.findViewById(R.id.btnAddEV));
        App.await(() -> ShadowDialog.getLatestDialog().isShowing() && App.textOf(ShadowDialog.getLatestDialog()).contains("Tesla Model 3"));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertFalse(((CompoundButton) withText(picker, "Nissan Leaf")).isChecked());
        App.tap(withText(picker, "Tesla Model 3"));
        App.tap(withText(picker, "Done"));
        App.await(() -> server.hits(ElectricVehicleRoutes.ADD_UPDATE) == 2);
        assertEquals("2", server.requests(ElectricVehicleRoutes.ADD_UPDATE).get(1).field("ElectricVehicleId"));
    }

    /** The user's one vehicle, Nissan Leaf, removed through its detail's menu and the confirmation. */
    private void removeTheOwnVehicle(EVActivity activity) {
        ((TabLayout) activity.findViewById(R.id.tlEV)).getTabAt(0).select();
        App.idle();
        RecyclerView vehicles = activity.findViewById(R.id.rcvElectricVehicle);
        App.await(() -> vehicles.getChildCount() == 1);
        clickable(vehicles.getChildAt(0)).performClick();
        App.idle();
        ViewGroup icons = activity.findViewById(R.id.llToolbarRightIcons);
        icons.getChildAt(icons.getChildCount() - 1).performClick(); // the menu: "Remove Nissan Leaf"
        clickable(shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()).performClick();
        App.idle();
        // looked up before CONFIRM: the stand-in's answer may close the detail before the next line
        Fragment detail = activity.getSupportFragmentManager().findFragmentByTag("EVDetailFragment");
        App.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "CONFIRM");
        App.await(() -> server.hits(ElectricVehicleRoutes.ADD_UPDATE) > 0 && !detail.isVisible()); // the detail closes
    }

    private void search(EVActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.edtSearch)).setText(text);
        activity.findViewById(R.id.iconSearch).performClick();
        App.await(() -> server.hits(ElectricVehicleRoutes.SEARCH_STATIONS) > 0);
    }

    @Test
    public void stationSearchListsTheMatchesAndOpensTheDetail() {
        EVActivity activity = openEv();
        search(activity, "Marietta");
        activity.findViewById(R.id.iconViewType).performClick(); // from the map to the list
        RecyclerView stations = stationList(activity, 1);
        assertNotNull(stations);
        assertEquals(1, stations.getChildCount());
        assertTrue(App.textOf(stations).contains("Marietta Square Lot\n 14.20 Miles"));
        clickable(stations.getChildAt(0)).performClick();
        App.idle();
        Fragment detail = activity.getSupportFragmentManager().findFragmentByTag("ChargingStationDetailFragment");
        assertNotNull(detail);
        assertTrue(App.textOf(detail.requireView()).contains("50 N Park Sq, Marietta, GA 30060\nJ1772, CCS"));
    }

    /** Both stations searched, then the list and back to the map: the stations the map shows. */
    private ChargingStationsFragment bothStationsOnTheMap(EVActivity activity) {
        search(activity, "a"); // both stations
        activity.findViewById(R.id.iconViewType).performClick(); // to the list, then back to the map
        activity.findViewById(R.id.iconViewType).performClick();
        App.idle();
        ChargingStationsFragment stations = find(activity.getSupportFragmentManager(), ChargingStationsFragment.class);
        App.await(() -> stations.visibleStations.size() == 2); // the search's answer (search waits for its request only)
        return stations;
    }

    /** A station's map marker (the map is Play services: the test hands the map fragment's own marker callback one of its
     * stations, as the cluster manager does) opens that station's detail. */
    @Test
    public void stationMarkerOpensThatStationsDetail() {
        EVActivity activity = openEv();
        ChargingStationsFragment stations = bothStationsOnTheMap(activity);
        ChargingStationUpdated second = stations.visibleStations.get(1);
        find(activity.getSupportFragmentManager(), ChargingStationMapFragment.class).onClusterItemClick(second);
        ChargingStationDetailActivity detail = App.open(App.nextStarted(activity));
        String shown = App.textOf(detail.getSupportFragmentManager().findFragmentByTag("ChargingStationDetailFragment").requireView());
        assertTrue(shown, shown.contains(second.getStationName() + "\n50 N Park Sq, Marietta, GA 30060\nJ1772, CCS"));
    }

    /** A cluster of stations (as the cluster manager hands it to the map's own callback) opens a detail of each. */
    @Test
    public void stationClusterShowsEachOfItsStations() {
        EVActivity activity = openEv();
        ChargingStationsFragment stations = bothStationsOnTheMap(activity);
        StaticCluster<ChargingStationUpdated> both = new StaticCluster<>(stations.visibleStations.get(0).getPosition());
        both.add(stations.visibleStations.get(0));
        both.add(stations.visibleStations.get(1));
        find(activity.getSupportFragmentManager(), ChargingStationMapFragment.class).onClusterClick(both);
        App.idle();
        Fragment detail = activity.getSupportFragmentManager().findFragmentByTag("ChargingStationDetailFragment");
        String shown = App.textOf(detail.requireView());
        assertTrue(shown, shown.contains("City Hall Garage\n") && shown.contains("Marietta Square Lot\n50 N Park Sq, Marietta, GA 30060\nJ1772, CCS"));
    }

    @Test
    public void chargerFilterKeepsTheDcFastChargers() {
        EVActivity activity = openEv();
        search(activity, "a"); // both stations
        activity.findViewById(R.id.iconViewType).performClick();
        RecyclerView stations = stationList(activity, 2);
        assertEquals(2, stations.getChildCount());
        activity.findViewById(R.id.iconFilterType).performClick();
        App.idle();
        Dialog filter = ShadowDialog.getLatestDialog();
        assertTrue(filter.isShowing());
        withText(filter.getWindow().getDecorView(), "DC fast charger").performClick();
        RecyclerView filtered = stationList(activity, 1);
        assertEquals(1, filtered.getChildCount());
        assertTrue(App.textOf(filtered).contains("Marietta Square Lot"));
    }

    /** A multi-digit battery status ("60%") is read whole: the user's vehicle shows the three-quarter battery icon. */
    @Test
    public void vehicleBatteryIconFollowsTheWholePercentage() {
        EVActivity activity = openEv();
        ((TabLayout) activity.findViewById(R.id.tlEV)).getTabAt(0).select();
        App.idle();
        RecyclerView vehicles = activity.findViewById(R.id.rcvElectricVehicle);
        App.await(() -> vehicles.getChildCount() > 0);
        assertTrue(App.textOf(vehicles), App.textOf(vehicles).contains(activity.getString(R.string.scm_battery_75)));
    }

    @Test
    public void searchWithoutMatchAsksForAValidCity() {
        EVActivity activity = openEv();
        search(activity, "Nowhere");
        App.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(App.textOf(dialog).contains("Please enter a valid city or zip code."));
    }

    /** The stations near the user (GET_CHARGING_STATIONS): the location settings check is Play services (it never
     * answers under Robolectric), so the test gives the fragment's own settings callback the "settings satisfied"
     * answer; the permission is granted and the device has a network fix, so the app asks for the stations there. */
    private EVActivity locate(Location fix) throws Exception {
        EVActivity activity = openEv();
        ChargingStationsFragment stations = find(activity.getSupportFragmentManager(), ChargingStationsFragment.class);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        Constructor<?> settings = Class.forName("electricvehicle.ui.ChargingStationsFragment$1").getDeclaredConstructors()[0];
        settings.setAccessible(true);
        ((LocationProvider.SettingsCallback) settings.newInstance(stations)).onResult(true);
        App.idle();
        return activity;
    }

    @Test
    public void stationsNearTheUserAreListed() throws Exception {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(33.75);
        fix.setLongitude(-84.39);
        EVActivity activity = locate(fix);
        App.await(() -> server.hits(ElectricVehicleRoutes.STATIONS) > 0);
        assertTrue(server.requests(ElectricVehicleRoutes.STATIONS).get(0).field("latitude", "").startsWith("33.75"));
        activity.findViewById(R.id.iconViewType).performClick(); // from the map to the list
        String shown = App.textOf(stationList(activity, 2));
        // both seeded stations lie within the app's 1000-mile radius, at their distance from the fix
        assertTrue(shown, shown.contains("City Hall Garage\n 0.12 Miles") && shown.contains("Marietta Square Lot\n 16.74 Miles"));
    }

    @Test
    public void noLocationFixOffersARetry() throws Exception {
        EVActivity activity = locate(null);
        App.idle();
        assertEquals(0, server.hits(ElectricVehicleRoutes.STATIONS));
        assertTrue(App.textOf(activity.getWindow().getDecorView()).contains(activity.getString(R.string.error_in_getting_current_location)));
    }

    /** The location permission denied (settings satisfied, as above): the stations are asked for at the fallback spot. */
    @Test
    public void deniedLocationPermissionAsksForTheStationsAtTheFallbackSpot() throws Exception {
        EVActivity activity = openEv();
        Constructor<?> settings = Class.forName("electricvehicle.ui.ChargingStationsFragment$1").getDeclaredConstructors()[0];
        settings.setAccessible(true);
        ((LocationProvider.SettingsCallback) settings.newInstance(find(activity.getSupportFragmentManager(), ChargingStationsFragment.class))).onResult(true);
        android.app.Activity ask = App.open(App.nextStarted(activity)); // the permission request's screen
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED}); // fine and coarse
        App.await(() -> server.hits(ElectricVehicleRoutes.STATIONS) > 0);
        assertTrue(server.requests(ElectricVehicleRoutes.STATIONS).get(0).field("latitude", "").startsWith("28.0259"));
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            T found = type.isInstance(f) ? type.cast(f) : find(f.getChildFragmentManager(), type);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void failedVehicleLoadShowsTheFailure() {
        server.failNext(ElectricVehicleRoutes.VEHICLES, 500);
        EVActivity activity = openEv();
        ((TabLayout) activity.findViewById(R.id.tlEV)).getTabAt(0).select();
        App.await(() -> server.hits(ElectricVehicleRoutes.VEHICLES) > 0);
        View empty = activity.findViewById(R.id.clNoElectricVehicles);
        App.await(() -> empty.isShown());
        // a failed load of the user's vehicles shows the empty state with the add button, and no list
        assertTrue(empty.isShown());
        assertFalse(activity.findViewById(R.id.rcvElectricVehicle).isShown());
        assertTrue(App.textOf(empty).contains("You have not added a vehicle yet."));
    }

    /** The shown station list, once it has {@code rows} rows (the search answer arrives on the network thread). */
    private static RecyclerView stationList(EVActivity activity, int rows) {
        RecyclerView[] list = new RecyclerView[1];
        App.await(() -> (list[0] = (RecyclerView) shown(activity.getWindow().getDecorView(), RecyclerView.class)) != null
                && list[0].getChildCount() == rows);
        return list[0];
    }

    private static View clickable(View view) {
        if (view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View shown(View view, Class<?> type) {
        if (type.isInstance(view) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View withText(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}

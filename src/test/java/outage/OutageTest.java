package outage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CompoundButton;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.algo.StaticCluster;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.outage.model.OutageData;
import com.pelnelio.scm.module.outage.view.activities.OutageActivity;
import com.pelnelio.scm.module.outage.view.activities.OutageMapLegendActivity;
import com.pelnelio.scm.module.outage.view.activities.OutageWeatherActivity;
import com.pelnelio.ugi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;

import app.outage3.OutageFragment;
import app.outage3.OutageMapFragment;
import maps.MapAction;
import app.util.ModuleNavigator;
import outage.ui.ReportOutageFragment;
import standin.OutageRoutes;
import standin.StandInServer;
import support.App;

/** The outage screens from the app's start: the outage list (dashboard OUTAGE tab) and reporting an outage (OUTAGE_REPORT). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen: the list stands below the search bar
public class OutageTest {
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

    /** Both sheets' counts, each over its caption. */
    private static final String SUMMARY = "2\nNumber of Outages\n325\nCustomers Affected\n125000\nCustomers Served\n";

    /** The dashboard's bottom-bar entry "Outages" (the OUTAGE tab). */
    private static void openOutageTab(DashboardActivity dashboard) {
        withText(dashboard.findViewById(R.id.bottomNavigationView), "Outages").performClick();
        App.idle();
    }

    /** The OUTAGE tab, switched from the map to the list. */
    private DashboardActivity openOutageList() {
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        openOutageTab(dashboard);
        OutageFragment outage = (OutageFragment) dashboard.getSupportFragmentManager().findFragmentByTag("OutageFragment");
        App.await(() -> outage.getOutageState().getCurrent() != null); // the current outages have arrived
        dashboard.findViewById(R.id.iconViewType).performClick();
        App.idle();
        return dashboard;
    }

    @Test
    public void currentOutagesAreListedByCounty() {
        DashboardActivity dashboard = openOutageList();
        ExpandableListView list = dashboard.findViewById(R.id.expListView);
        App.await(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        App.await(() -> App.textOf(list).contains("Cobb")); // the rows are laid out
        String shown = App.textOf(list);
        assertTrue(shown, shown.contains("Fulton\n240\n80000"));
        assertTrue(shown, shown.contains("Cobb\n85\n45000"));
        // the summary: 2 current outages, 325 customers affected, the 125000 customers the utility serves (Table2), each with its caption
        assertTrue(App.textOf(dashboard.findViewById(R.id.llOutageListBottomSheet)).contains(SUMMARY));
    }

    /** The zip tab's search: the zip list asked for (the search icon), then filtered on the typed zip (the keyboard's search). */
    @Test
    public void zipSearchFindsTheZipsCounty() {
        DashboardActivity dashboard = openOutageList();
        dashboard.findViewById(R.id.radZip).performClick();
        EditText search = dashboard.findViewById(R.id.edtSearch);
        search.setText("30080");
        ExpandableListView list = dashboard.findViewById(R.id.expListView);
        android.widget.ExpandableListAdapter before = list.getExpandableListAdapter(); // the zip list's reply sets a new one
        dashboard.findViewById(R.id.iconSearch).performClick();
        App.await(() -> list.getExpandableListAdapter() != before && App.textOf(list).contains("Cobb\n85\n45000")); // the zip list: its counties with their customers served
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        App.idle();
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0)); // the county opens
        App.idle();
        String shown = App.textOf(list);
        assertTrue(shown, shown.contains("Cobb\n85\n45000") && shown.contains("\n30080\n0\n") && !shown.contains("Fulton"));
        assertTrue(App.dialogText(), !App.dialogText().contains("outside"));
    }

    /** Map mode, the tab's first look: the map's own icons lie below the search bar, so taps reach the search icon and the list/map switch. */
    @Test
    public void mapModeLeavesTheSearchBarReachable() {
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        openOutageTab(dashboard);
        ((EditText) dashboard.findViewById(R.id.edtSearch)).setText("30060");
        Object before = OutageFragment.Companion.getCachedSearchResults();
        App.tap(dashboard.findViewById(R.id.iconSearch));
        App.await(() -> OutageFragment.Companion.getCachedSearchResults() != before); // the zip list has arrived
        assertEquals(1, server.hits(OutageRoutes.BY_ZIP));
        App.tap(dashboard.findViewById(R.id.iconViewType));
        assertTrue(dashboard.findViewById(R.id.expListView).isShown());
    }

    @Test
    public void failedOutageLoadShowsTheFailure() {
        server.failNext(OutageRoutes.CURRENT, 500);
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        openOutageTab(dashboard);
        App.idle();
        OutageFragment outage = (OutageFragment) dashboard.getSupportFragmentManager().findFragmentByTag("OutageFragment");
        DialogFragment[] failure = new DialogFragment[1];
        App.await(() -> (failure[0] = (DialogFragment) outage.getChildFragmentManager().findFragmentByTag("SuccessDialogFragment")) != null);
        assertNotNull(failure[0]);
        assertTrue(App.textOf(failure[0].getDialog()).contains("Sorry, the service is unavailable right now."));
    }

    /** The map's bottom sheet opens the legend and the weather overlay; the overlay's loop choice comes back on Done. */
    @Test
    public void mapSheetOpensTheLegendAndTheWeatherOverlay() {
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        openOutageTab(dashboard);
        App.idle();
        dashboard.findViewById(R.id.layMapLegend).performClick();
        Intent legend = App.nextStarted(dashboard);
        assertEquals(OutageMapLegendActivity.class.getName(), legend.getComponent().getClassName());
        OutageMapLegendActivity legendScreen = App.open(legend);
        legendScreen.findViewById(R.id.btnDone).performClick();
        assertTrue(legendScreen.isFinishing());

        dashboard.findViewById(R.id.layWeather).performClick();
        Intent weather = App.nextStarted(dashboard);
        assertEquals(OutageWeatherActivity.class.getName(), weather.getComponent().getClassName());
        OutageWeatherActivity weatherScreen = App.open(weather);
        ((CompoundButton) weatherScreen.findViewById(R.id.chkLoop)).setChecked(true);
        weatherScreen.findViewById(R.id.btnDone).performClick();
        assertTrue(weatherScreen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(weatherScreen).getResultCode());
        assertTrue(shadowOf(weatherScreen).getResultIntent().getBooleanExtra("OutageWeatherActivity", false));
    }

    /** OUTAGE map and OUTAGE_DETAIL. The map is Play services: the test runs the map's own load callback (MapAction 3,
     * which the library calls once the map is drawn) and a marker tap as the cluster manager hands it to the map
     * (onClusterItemClick with one of the map's outages); the app then opens the detail through its own navigation. */
    @Test
    public void mapCountsTheOutagesAndAMarkerOpensItsDetail() {
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        openOutageTab(dashboard);
        OutageFragment outage = (OutageFragment) dashboard.getSupportFragmentManager().findFragmentByTag("OutageFragment");
        App.await(() -> outage.getOutageState().getPlanned() != null); // current, then planned outages have arrived
        OutageMapFragment map = outage.getMapFragment();
        new MapAction(map, null, 3).onMapLoaded();
        String summary = App.textOf(dashboard.findViewById(R.id.llOutageLegendBottomSheet));
        assertTrue(summary, summary.contains(SUMMARY));
        map.onClusterItemClick(map.getCurrentOutageData().outageList.get(1));
        OutageActivity detailScreen = App.open(App.nextStarted(dashboard));
        Fragment detail = detailScreen.getSupportFragmentManager().findFragmentByTag("OutageDetailFragment");
        assertNotNull(detail);
        String shown = App.textOf(detail.requireView());
        assertTrue(shown, shown.contains("12/12/2026 01:40 PM\nCustomers Affected\n85\nOutage Start\n12/12/2026 09:40 AM")); // Marietta
        // a cluster tap (both outages in one cluster): the detail counts them and sums their customers
        StaticCluster<OutageData> both = new StaticCluster<>(new LatLng(33.85, -84.47));
        for (OutageData o : map.getCurrentOutageData().outageList) both.add(o);
        map.onClusterClick(both);
        OutageActivity clusterScreen = App.open(App.nextStarted(dashboard));
        String counted = App.textOf(clusterScreen.getSupportFragmentManager().findFragmentByTag("OutageDetailFragment").requireView());
        assertTrue(counted, counted.contains("325\nNumber of Outages\n2\n")); // customers, then the number of outages
    }

    /** A map as Play services hands it over, whose camera stands at the given zoom (the rest of its calls do nothing). */
    private static GoogleMap mapAtZoom(float zoom) {
        Object delegate = Proxy.newProxyInstance(IGoogleMapDelegate.class.getClassLoader(), new Class<?>[] {IGoogleMapDelegate.class}, (proxy, method, args) -> {
            if (method.getName().equals("getCameraPosition")) return new CameraPosition(new LatLng(33.85, -84.47), zoom, 0, 0);
            Class<?> type = method.getReturnType();
            if (type == boolean.class) return false;
            if (type == int.class) return 0;
            return type == float.class ? (Object) 0f : null;
        });
        return new GoogleMap((IGoogleMapDelegate) delegate);
    }

    /** A cluster tapped on the map at its starting zoom (15, the map's minimum) opens the detail's pager: one page an outage, the first first. */
    @Test
    public void clusterPagerStartsWithTheFirstOutage() {
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        openOutageTab(dashboard);
        OutageFragment outage = (OutageFragment) dashboard.getSupportFragmentManager().findFragmentByTag("OutageFragment");
        App.await(() -> outage.getOutageState().getPlanned() != null);
        OutageMapFragment map = outage.getMapFragment();
        new MapAction(map, mapAtZoom(OutageFragment.SPACING_LARGE), 3).onMapLoaded();
        StaticCluster<OutageData> both = new StaticCluster<>(new LatLng(33.85, -84.47));
        for (OutageData o : map.getCurrentOutageData().outageList) both.add(o);
        map.onClusterClick(both);
        OutageActivity detailScreen = App.open(App.nextStarted(dashboard));
        ViewPager pager = detailScreen.getSupportFragmentManager().findFragmentByTag("OutageDetailFragment").requireView().findViewById(R.id.vpOutageDetail);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        String first = App.textOf(pager.getChildAt(0));
        assertTrue(first, first.contains("12/12/2026 11:00 AM\nCustomers Affected\n240\n")); // Atlanta, the first outage
        assertTrue(App.textOf(pager.getChildAt(1)).contains("\n85\n")); // Marietta on the second page
    }

    private ReportOutageFragment openReport(OutageActivity[] holder) {
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        ModuleNavigator.instance.startModule(dashboard, "OUTAGE_REPORT", null);
        holder[0] = App.open(App.nextStarted(dashboard));
        ReportOutageFragment report = (ReportOutageFragment) holder[0].getSupportFragmentManager().findFragmentByTag("ReportOutageFragment");
        App.await(() -> report.getAddresses().size() == 2); // the service address and "Other Address", read off the main thread
        return report;
    }

    /** Report Outage reads the account's service addresses (and the phone's length rule) off the main thread: its view
     * is made before they are read, and then the address chooser lists the service address. */
    @Test
    public void reportReadsTheAddressesOffTheMainThread() {
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        ModuleNavigator.instance.startModule(dashboard, "OUTAGE_REPORT", null);
        org.robolectric.android.controller.ActivityController<OutageActivity> opening = org.robolectric.Robolectric.buildActivity(OutageActivity.class, App.nextStarted(dashboard));
        int[] read = {-1};
        opening.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(androidx.fragment.app.FragmentManager fm, Fragment f, View v, android.os.Bundle state) {
                if (f instanceof ReportOutageFragment) read[0] = ((ReportOutageFragment) f).getAddresses().size();
            }
        }, false);
        OutageActivity activity = opening.setup().get();
        assertEquals("the main thread waited for the addresses", 0, read[0]);
        ReportOutageFragment report = (ReportOutageFragment) activity.getSupportFragmentManager().findFragmentByTag("ReportOutageFragment");
        App.await(() -> report.getAddresses().size() == 2);
        report.getAddressField().editText.performClick();
        App.idle();
        assertNotNull(withText(activity.getWindow().getDecorView(), "12 Sample Street, Springfield, IL 62701"));
        assertNotNull(withText(activity.getWindow().getDecorView(), "Other Address"));
    }

    @Test
    public void outageReportedForAnotherAddressIsConfirmed() {
        OutageActivity[] activity = new OutageActivity[1];
        ReportOutageFragment report = openReport(activity);
        report.getNameField().editText.setText("Alex Sample");
        report.getAddressField().editText.performClick();
        App.idle();
        // the address chooser: the account's service addresses and "Other Address"; pick the other one and type it
        assertNotNull(withText(activity[0].getWindow().getDecorView(), "12 Sample Street, Springfield, IL 62701"));
        View other = withText(activity[0].getWindow().getDecorView(), "Other Address");
        while (!other.hasOnClickListeners()) other = (View) other.getParent();
        other.performClick();
        App.idle();
        editIn(activity[0], R.id.eltStreetAddress).setText("12 Oak St");
        editIn(activity[0], R.id.eltBuildingNumber).setText("4");
        editIn(activity[0], R.id.eltZipCode).setText("30301");
        activity[0].findViewById(R.id.btnNext).performClick();
        App.idle();
        assertEquals("12 Oak St, 4, 30301", report.getAddressField().editText.getText().toString()); // back on the report
        // each field keeps its own caption, and the name its text, across the chooser
        assertEquals("Property address|Name|Phone number|Alex Sample", report.getAddressField().inputLayout.getHint() + "|"
                + report.getNameField().inputLayout.getHint() + "|" + report.getPhoneField().inputLayout.getHint() + "|" + report.getNameField().editText.getText());
        report.getPhoneField().editText.setText("2175550100");
        activity[0].findViewById(R.id.btnNext).performClick();
        App.idle();
        DialogFragment done = (DialogFragment) activity[0].getSupportFragmentManager().findFragmentByTag("SuccessDialogFragment");
        assertNotNull(done);
        assertTrue(App.textOf(done.getDialog()).contains("Thank You! We will be in touch soon"));
    }

    @Test
    public void reportWithoutNameShowsItsMessage() {
        OutageActivity[] activity = new OutageActivity[1];
        ReportOutageFragment report = openReport(activity);
        report.getPhoneField().editText.setText("2175550100");
        activity[0].findViewById(R.id.btnNext).performClick();
        App.idle();
        String shown = App.textOf(report.requireView());
        assertTrue(shown, shown.contains("Please enter you name."));
        assertTrue(shown, shown.contains("Please select property address."));
        assertNull(activity[0].getSupportFragmentManager().findFragmentByTag("SuccessDialogFragment"));
    }

    private static EditText editIn(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view instanceof EditText ? (EditText) view : firstEdit((ViewGroup) view);
    }

    private static EditText firstEdit(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            EditText found = child instanceof EditText ? (EditText) child : child instanceof ViewGroup ? firstEdit((ViewGroup) child) : null;
            if (found != null) return found;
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

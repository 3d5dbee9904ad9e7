/*
 * Checks the footprint screen: the places the server returns, the list and detail reached from
 * them, how Back treats the open map-type sheet, and the sheet shown when the request fails. Every
 * test goes through openFootprint, which answers the settings check itself as the class note
 * describes. The tests then wait on the fragment's mapFragment, listFragment and footPrintResponse
 * fields, which fill in as the server answers. As in the other tests, setUp points the app at a
 * new server before login and tearDown stops it.
 */
package usage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.efficiency.view.EfficiencyActivity;
import com.pelnelio.ugi.R;

import footprint.FootPrintFragment;
import footprint.FootPrintListFragment;
import footprint.FootprintLocationListener;

import kotlin.jvm.internal.Ref;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.EfficiencyRoutes;
import standin.StandInServer;
import support.App;

/** FOOTPRINT (efficiency): the green-footprint places near the account come from the server and are listed. The
 * location settings check is Play services (it never answers under Robolectric): the test gives the fragment's own
 * settings callback the "settings refused" answer, after which the app asks for the places at its default spot. */
@RunWith(RobolectricTestRunner.class)
public class FootprintTest {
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

    /**
     * Reuses EfficiencyTest.openEfficiency, which logs in, starts the FOOTPRINT module through
     * ModuleNavigator and asserts that the started intent targets EfficiencyActivity.
     */
    static FootPrintFragment openFootprint() {
        EfficiencyActivity activity = EfficiencyTest.openEfficiency("FOOTPRINT");
        FootPrintFragment fragment = (FootPrintFragment) activity.getSupportFragmentManager().findFragmentByTag("FootPrintFragment");
        assertNotNull(fragment);
        // Runs after the fragment is found so the listener acts on an added fragment; false is the
        // refused-settings answer that leads to the request at the default spot.
        new FootprintLocationListener(fragment).onResult(false);
        return fragment;
    }

    @Test
    public void footprintListShowsTheServersPlaces() {
        FootPrintFragment fragment = openFootprint();
        // The test waits for mapFragment before reading footPrintResponse, which must hold the
        // server's two places by then.
        App.await(() -> fragment.mapFragment != null);
        assertEquals(2, fragment.footPrintResponse.places.size());
        // At least one hit rather than exactly one, since the map's own settings check can ask
        // again.
        assertTrue(server.hits(EfficiencyRoutes.FOOTPRINT) >= 1);
        // the toolbar's list icon
        Ref.ObjectRef<String> icon = new Ref.ObjectRef<>();
        // The dispatcher gets the fragment, an empty Ref and the code 11; a new bare View is
        // enough as the clicked view.
        new app.billing3.ClickDispatcher(fragment, icon, 11).onClick(new android.view.View(fragment.requireContext()));
        App.await(() -> fragment.listFragment != null && fragment.listFragment.getView() != null);
        RecyclerView list = fragment.listFragment.requireView().findViewById(R.id.rcvFootPrintList);
        // More than one child means both places are bound, not just the first row.
        App.await(() -> list.getChildCount() > 1);
        String shown = App.textOf(list);
        assertTrue(shown, shown.contains("Bayside Recycling Center"));
        assertTrue(shown, shown.contains("Westshore Charging Plaza"));
    }

    @Test
    public void aListedPlaceOpensItsDetail() {
        FootPrintFragment fragment = openFootprint();
        App.await(() -> fragment.mapFragment != null);
        new app.billing3.ClickDispatcher(fragment, new Ref.ObjectRef<>(), 11).onClick(new android.view.View(fragment.requireContext()));
        App.await(() -> fragment.listFragment != null && fragment.listFragment.getView() != null);
        RecyclerView list = fragment.listFragment.requireView().findViewById(R.id.rcvFootPrintList);
        App.await(() -> list.getChildCount() > 1);
        // App.find returns the view showing the text, which can sit deep in a row; the loop climbs
        // parents until it reaches the RecyclerView's direct child, the row that takes the click.
        android.view.View row = App.find(list, "Westshore Charging Plaza");
        while (row.getParent() != list) row = (android.view.View) row.getParent();
        row.performClick();
        // The row click starts an activity; it is opened from the intent the host activity
        // recorded.
        android.app.Activity detail = App.open(App.nextStarted(fragment.requireActivity()));
        assertEquals("FootPrintDetailActivity", detail.getClass().getSimpleName());
        App.idle();
        String shown = App.textOf(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Westshore Charging Plaza"));
        assertTrue(shown, shown.contains("Miles"));
    }

    /** Back with the map type options open hides them and stays on the map. */
    @Test
    public void backHidesTheOpenMapTypeOptionsAndStays() {
        FootPrintFragment fragment = openFootprint();
        App.await(() -> fragment.mapFragment != null && fragment.mapFragment.getView() != null);
        // Opens the map type sheet; App.idle lets the bottom sheet settle before its state is
        // read.
        App.tap(fragment.mapFragment.requireView().findViewById(R.id.iconInformation)); // the map type icon
        App.idle();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, fragment.mapFragment.getMapTypeSelector().behavior.getState());
        // Back must be taken by collapsing the sheet; the last assertion checks the fragment is
        // still added and the activity is not finishing.
        fragment.requireActivity().onBackPressed();
        App.idle();
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, fragment.mapFragment.getMapTypeSelector().behavior.getState());
        assertTrue("back left the footprint map", fragment.isAdded() && !fragment.requireActivity().isFinishing());
    }

    @Test
    public void failedFootprintRequestShowsTheFailure() {
        // the server fails every ask (a busy run can see the map's own settings check ask again)
        server.failNext(EfficiencyRoutes.FOOTPRINT);
        // Two failures are queued, one for each possible ask.
        server.failNext(EfficiencyRoutes.FOOTPRINT);
        FootPrintFragment fragment = openFootprint();
        // The failure is shown as a child fragment of the footprint fragment, and the first child
        // is the one checked.
        App.await(() -> !fragment.getChildFragmentManager().getFragments().isEmpty());
        Fragment sheet = fragment.getChildFragmentManager().getFragments().get(0);
        assertTrue(sheet.getClass().getName(), sheet.getClass().getSimpleName().contains("AutoPaySuccess"));
        // After the failure the places list is empty rather than null.
        assertEquals(0, fragment.footPrintResponse.places.size());
    }
}

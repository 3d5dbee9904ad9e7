/*
 * Drives the demand response screens through Robolectric against a local server whose state a test
 * can edit before the screen loads. Each test logs in as the demo user and opens
 * EfficiencyActivity, or for the pre-login guide DRActivity from the login screen. It then waits
 * for a list or dialog to appear, taps, and checks both the visible text and what the server
 * received or now holds. setUp must run before any login so the app's base URL names the new
 * server, and tearDown stops it after each test.
 */
package usage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import app.efficiency.ui.CongratulationsDialog;
import app.savings.DrEventListFragment;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.efficiency.view.DRActivity;
import com.pelnelio.scm.module.efficiency.view.EfficiencyActivity;
import com.pelnelio.scm.module.login.view.LoginActivity;
import app.util.ModuleNavigator;
import com.pelnelio.ugi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.EfficiencyRoutes;
import standin.StandInServer;
import support.App;

/** Demand response (DR_EVENT_DETAIL): the account's upcoming events come from the server, opting out of one is sent
 * and kept there. */
@RunWith(RobolectricTestRunner.class)
public class DemandResponseTest {
    /**
     * The current test's server; tests read its hit counts, recorded requests and live state
     * through it.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        // Started with 0 as its argument; the address it then reports through baseUrl() is the one
        // the app is pointed at, before any screen sends a request.
        server = StandInServer.start(0);
        GlobalAccess.instance.baseUrl = server.baseUrl();
        host.Device.prepare(GlobalAccess.instance);
    }

    @After
    public void tearDown() {
        // Each test gets its own server from setUp, so edits one test makes to server.state() are
        // not seen by the next.
        server.stop();
    }

    /**
     * Used by the list tests: logs in, opens EfficiencyActivity in DEMAND_RESPONSE mode directly
     * by intent and returns the fragment tagged "DREventListFragment"; its list may still be empty
     * on return, so callers wait on it themselves.
     */
    static DrEventListFragment openEvents() {
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        EfficiencyActivity activity = App.open(EfficiencyActivity.createIntent(dashboard, "DEMAND_RESPONSE", null));
        // A missing fragment fails the assertion here rather than later as a null view.
        DrEventListFragment events = (DrEventListFragment) activity.getSupportFragmentManager().findFragmentByTag("DREventListFragment");
        assertNotNull(events);
        return events;
    }

    @Test
    public void optingOutOfAnUpcomingEventIsKeptByTheServer() {
        DrEventListFragment events = openEvents();
        RecyclerView list = events.requireView().findViewById(R.id.rcvDREvents);
        // The events arrive asynchronously, so the test waits until the RecyclerView has laid out
        // at least one row before reading its text.
        App.await(() -> list.getChildCount() > 0);
        assertTrue(App.textOf(list).contains("Summer Peak Saver 2026"));
        // The opt-in switch is taken as the fourth child of the first row's root, so a row layout
        // that reorders its children breaks this cast.
        Switch optIn = (Switch) ((ViewGroup) list.getChildAt(0)).getChildAt(3);
        assertTrue(optIn.isChecked());
        optIn.performClick();
        // Waits for both the request reaching the server and the row redrawing with "Opt Out", so
        // the assertions below do not race the answer.
        App.await(() -> server.hits(EfficiencyRoutes.DR_OPT) > 0 && App.textOf(list).contains("Opt Out"));
        // The first recorded opt request must carry "0" in HasOptedInEvent, the opt-out value.
        assertEquals("0", server.requests(EfficiencyRoutes.DR_OPT).get(0).field("HasOptedInEvent"));
        assertTrue(App.textOf(list).contains("Opt Out"));
        // the server keeps the choice: the next load shows it
        assertTrue(server.state().object("efficiency").toString().contains("\"OptStatus\":\"Opt Out\""));
    }

    @Test
    public void accountWithoutEventsIsToldSo() {
        // Removing the demo account's entry from the server's events before login makes the server
        // answer with no events for it.
        server.state().object("efficiency").getAsJsonObject("drEvents").remove("100200300");
        DrEventListFragment events = openEvents();
        // The empty case is reported in a dialog; the wait polls Robolectric's latest dialog until
        // one is showing.
        App.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(App.textOf(ShadowDialog.getLatestDialog()).contains("There are no events."));
        // With no events the upcoming list is hidden rather than shown empty.
        assertEquals(View.GONE, events.requireView().findViewById(R.id.rcvDREvents).getVisibility());
    }

    @Test
    public void pastEventOpensItsSavings() {
        DrEventListFragment events = openEvents();
        RecyclerView upcoming = events.requireView().findViewById(R.id.rcvDREvents);
        App.await(() -> upcoming.getChildCount() > 0);
        TabLayout tabs = events.requireView().findViewById(R.id.tlDREvents);
        // Index 2 selects the third tab, whose list (listPast) holds past events; it fills only
        // after selection, hence the second wait.
        tabs.getTabAt(2).select();
        RecyclerView past = events.requireView().findViewById(R.id.listPast);
        App.await(() -> past.getChildCount() > 0);
        past.getChildAt(0).performClick();
        // Lets the main looper run the fragment transaction the row click started before the
        // detail is looked up.
        App.idle();
        Fragment detail = events.requireActivity().getSupportFragmentManager().findFragmentByTag("DREventDetailFragment");
        assertNotNull(detail);
        String shown = App.textOf(detail.requireView());
        assertTrue(shown.contains("Summer Peak Saver 2026"));
        assertTrue(shown.contains("July 14, 2026"));
        assertTrue(shown.contains("Total events: 2"));
    }

    @Test
    public void pastEventWithoutItsSavedAmountOpensItsDetail() {
        // Blanks SavedAmount in the EventSaving of the account's third event, so the test checks
        // that the detail still opens with that amount empty.
        server.state().object("efficiency").getAsJsonObject("drEvents").getAsJsonArray("100200300")
                .get(2).getAsJsonObject().getAsJsonObject("EventSaving").addProperty("SavedAmount", "");
        DrEventListFragment events = openEvents();
        RecyclerView upcoming = events.requireView().findViewById(R.id.rcvDREvents);
        App.await(() -> upcoming.getChildCount() > 0);
        ((TabLayout) events.requireView().findViewById(R.id.tlDREvents)).getTabAt(2).select();
        RecyclerView past = events.requireView().findViewById(R.id.listPast);
        App.await(() -> past.getChildCount() > 0);
        past.getChildAt(0).performClick();
        App.idle();
        Fragment detail = events.requireActivity().getSupportFragmentManager().findFragmentByTag("DREventDetailFragment");
        assertNotNull(detail);
        assertTrue(App.textOf(detail.requireView()).contains("July 14, 2026"));
    }

    /** The enrolment's congratulations, shown on the demand response screen, keeps the user's name when the
     * device turns. */
    @Test
    public void congratulationsKeepsTheNameWhenTheDeviceTurns() {
        // Built through an ActivityController rather than App.open so the test can call
        // recreate(), which rebuilds the activity as a rotation does.
        ActivityController<EfficiencyActivity> screen = Robolectric.buildActivity(EfficiencyActivity.class,
                EfficiencyActivity.createIntent(App.login("demo", "Demo@1234"), "DEMAND_RESPONSE", null)).setup();
        // The name reaches the dialog only through its constructor; after recreate the fragment
        // manager rebuilds the dialog, so the check passes only if the name survives that rebuild.
        new CongratulationsDialog("Alex").show(screen.get().getSupportFragmentManager(), "CongratulationsDialog");
        App.idle();
        // recreate replaces the activity; screen.get() then returns the new instance, so the
        // lookup below must go through it.
        screen.recreate();
        App.idle();
        Fragment shown = screen.get().getSupportFragmentManager().findFragmentByTag("CongratulationsDialog");
        // The dialog's whole text is the failure message, so a failing run shows what was
        // displayed instead.
        assertTrue(App.textOf(shown.requireView()), App.textOf(shown.requireView()).contains("Congratulations Alex!"));
    }

    /** DEMAND_RESPONSE_PRELOGIN, from the login screen: the guide's first step opens its detail. */
    @Test
    public void preLoginGuideOpensAStepsDetail() {
        // Starts from the login screen, fed the intent App.startFromSplash builds.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, App.startFromSplash()).setup().get();
        ModuleNavigator.instance.startModule(login, "DEMAND_RESPONSE_PRELOGIN", null);
        // startModule only requests the activity; App.nextStarted takes the recorded intent and
        // App.open brings the DRActivity up.
        DRActivity guide = App.open(App.nextStarted(login));
        RecyclerView steps = guide.findViewById(R.id.rcvLogin);
        App.await(() -> steps.getChildCount() > 0);
        // Taps "read more" on the first step, which should add the detail fragment tagged
        // "DemandResponseDetailsFragment".
        steps.getChildAt(0).findViewById(R.id.tvReadMore).performClick();
        App.idle();
        Fragment detail = guide.getSupportFragmentManager().findFragmentByTag("DemandResponseDetailsFragment");
        assertNotNull(detail);
        assertTrue(App.textOf(detail.requireView()).contains("Sign In"));
    }
}

/*
 * Turns onboarding on by editing the first GetUtilityData entry in the server's stored
 * configuration and calling touchMaster with MASTER_ALL_URL, then follows the app from the splash
 * screen or from sign-in. Pre-login onboarding pages on with Next and leaves for the login screen
 * with Skip. The post-login tutorial pages to its fifth page, whose button opens the dashboard's
 * HOME module; its Skip opens registration and finishes the tutorial.
 */
package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.login.view.LoginActivity;
import com.pelnelio.scm.module.postLoginonboarding.OnBoardingTutorial;
import com.pelnelio.scm.module.preLoginonboarding.PreLoginOnboarding;
import com.pelnelio.scm.module.registration.view.RegistrationActivity;
import com.pelnelio.scm.module.splash.view.SplashActivity;
import com.pelnelio.ugi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;
import standin.State;
import support.App;

/** Pre-login onboarding: the utility's configuration turns it on; Next pages on, Skip goes to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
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
    public void onboardingPagesOnThenSkipOpensTheLoginScreen() {
        // The first entry of the stored GetUtilityData list is edited in place, so the server
        // answers with the changed configuration.
        JsonObject config = server.state().object("urls").getAsJsonArray("GetUtilityData").get(0).getAsJsonObject();
        config.addProperty("OnboardingPrelogin", true);
        config.addProperty("OnboardingNone", false);
        // touchMaster is called after the edits and before the splash screen is built, so the app
        // starts with the edited configuration.
        server.state().touchMaster(State.MASTER_ALL_URL);
        // The splash screen is built with no intent; the screen it starts next must be the
        // pre-login onboarding.
        Intent next = App.nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(PreLoginOnboarding.class.getName(), next.getComponent().getClassName());
        PreLoginOnboarding onboarding = App.open(next);
        onboarding.findViewById(R.id.btn_next).performClick();
        App.idle();
        // One Next moves the pager from page 0 to page 1.
        assertEquals(1, onboarding.viewPager.getCurrentItem());
        onboarding.findViewById(R.id.btn_skip).performClick();
        assertEquals(LoginActivity.class.getName(), App.nextStarted(onboarding).getComponent().getClassName());
    }

    /** Post-login onboarding: at the first sign-in the configuration turns on, the tutorial pages on to its last
     * page, whose button opens the dashboard's HOME. */
    @Test
    public void firstLoginShowsTheTutorialWhoseLastPageOpensTheDashboard() {
        JsonObject config = server.state().object("urls").getAsJsonArray("GetUtilityData").get(0).getAsJsonObject();
        config.addProperty("OnboardingPostLogin", true);
        config.addProperty("OnboardingNone", false);
        server.state().touchMaster(State.MASTER_ALL_URL);
        Intent next = App.nextStarted(App.loginWith("demo", "Demo@1234"));
        assertEquals(OnBoardingTutorial.class.getName(), next.getComponent().getClassName());
        OnBoardingTutorial tutorial = App.open(next);
        // Four taps, pages 1 to 4, move the pager from index 0 to index 4, the fifth and last
        // page.
        for (int page = 1; page < 5; page++) {
            tutorial.findViewById(R.id.btn_next).performClick();
            App.idle();
        }
        assertEquals(4, tutorial.viewpager.getCurrentItem());
        // The last page's button, not Next, is the one that opens the dashboard.
        tutorial.findViewById(R.id.btn_getdashboard).performClick();
        next = App.nextStarted(tutorial);
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("HOME", next.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID"));
    }

    /** The tutorial's Skip (on any page) closes it and opens the registration's first step, as its code says. */
    @Test
    public void tutorialSkipOpensTheRegistrationsFirstStep() {
        JsonObject config = server.state().object("urls").getAsJsonArray("GetUtilityData").get(0).getAsJsonObject();
        config.addProperty("OnboardingPostLogin", true);
        config.addProperty("OnboardingNone", false);
        server.state().touchMaster(State.MASTER_ALL_URL);
        // The same configuration as the test above, so sign-in opens the tutorial on its first
        // page, where Skip is tapped.
        OnBoardingTutorial tutorial = App.open(App.nextStarted(App.loginWith("demo", "Demo@1234")));
        tutorial.findViewById(R.id.btn_skip).performClick();
        Intent next = App.nextStarted(tutorial);
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
        // Besides starting registration, Skip finishes the tutorial, so Back does not return to
        // it.
        assertTrue(tutorial.isFinishing());
    }
}

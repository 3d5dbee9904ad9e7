/*
 * Reaches the feedback screen from the dashboard's CONTACT_SUPPORT module and its "Leave feedback"
 * row, then submits a rating and a comment against a per-test StandInServer. A four-star rating
 * with a comment must hit SET_RATING once, show the thank-you dialog and be stored under the demo
 * account's ratings. Pressing Next with no rating must hit nothing and show the rating prompt on
 * the screen.
 */
package messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.ugi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import feedback.FeedbackFragment;
import standin.AccountRoutes;
import standin.StandInServer;
import support.App;

/** FEEDBACK with the app rating, opened from CONTACT_SUPPORT's "Leave feedback" row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class FeedbackTest {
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

    private Activity openFeedback() {
        // Logs in as demo through MessagesTest.openFromDashboard, which is why the saved rating is
        // looked up under "demo" below.
        Activity support = MessagesTest.openFromDashboard("CONTACT_SUPPORT");
        SupportTest.row(support.findViewById(R.id.rcvContactSupportList), "Leave feedback").performClick();
        return App.open(App.nextStarted(support));
    }

    private static FeedbackFragment fragment(Activity activity) {
        // Scans the activity's attached fragments for the first FeedbackFragment; the
        // AssertionError turns a missing screen into a plain test failure.
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof FeedbackFragment) return (FeedbackFragment) f;
        }
        throw new AssertionError("no feedback screen");
    }

    @Test
    public void ratingAndCommentAreSentAndThanked() {
        Activity feedback = openFeedback();
        RatingBar stars = feedback.findViewById(R.id.ratingBar);
        stars.setRating(4);
        stars.getOnRatingBarChangeListener().onRatingChanged(stars, 4, true); // as the user's tap reports it
        fragment(feedback).commentField.editText.setText("Easy to pay my bill.");
        feedback.findViewById(R.id.btnNext).performClick();
        App.await(() -> ShadowDialog.getLatestDialog() != null && App.textOf(ShadowDialog.getLatestDialog()).contains("Thank you for your feedback."));
        assertEquals(1, server.hits(AccountRoutes.SET_RATING));
        // The ratings object is keyed by the account name, and its Rating and Comment fields hold
        // what the screen sent.
        JsonObject saved = server.state().object("account").getAsJsonObject("ratings").getAsJsonObject("demo");
        // The server keeps the rating as a string, so the 4 set above is compared as "4".
        assertEquals("4", saved.get("Rating").getAsString());
        assertEquals("Easy to pay my bill.", saved.get("Comment").getAsString());
    }

    @Test
    public void noRatingIsNotSent() {
        Activity feedback = openFeedback();
        feedback.findViewById(R.id.btnNext).performClick();
        App.idle();
        // Zero SET_RATING hits shows the missing rating is caught on the screen before any request
        // is made.
        assertEquals(0, server.hits(AccountRoutes.SET_RATING));
        assertTrue(App.textOf(feedback.getWindow().getDecorView()).contains("Please choose a rating."));
    }
}

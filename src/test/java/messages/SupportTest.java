package messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.faq.FaqItem;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.pelnelio.ugi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.MessagesRoutes;
import standin.StandInServer;
import support.App;

/** CONTACT_SUPPORT (from the menu) and the FAQ it opens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp") // a tall screen, so the lists lay out every row
public class SupportTest {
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

    /** The row of a list whose text is {@code text}. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (App.textOf(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text + " in\n" + App.textOf(list));
    }

    /** CONTACT_SUPPORT's FAQ row opens the FAQ; the server answers with the FAQ's page, which opens in the in-app browser. */
    @Test
    public void faqOpensTheServersFaqPageInTheBrowser() {
        Activity support = MessagesTest.openFromDashboard("CONTACT_SUPPORT");
        row(support.findViewById(R.id.rcvContactSupportList), "Frequently asked questions").performClick();
        Activity faq = App.open(App.nextStarted(support));
        Intent page = App.nextStarted(faq);
        assertEquals(1, server.hits(MessagesRoutes.FAQS));
        assertEquals(SCMBrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.utility.example/help/faq", page.getStringExtra("com.pelnelio.scm.KEY_LAUNCH_URL"));
        assertTrue(faq.isFinishing());
        Activity browser = App.open(page);
        WebView web = findWebView(browser.getWindow().getDecorView());
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("https://www.utility.example/help/faq"));
    }

    /** Without a FAQ page, GET_FAQ answers the questions: the FAQ lists those of its module (8, CONTACT_SUPPORT's), and a question opens FAQ_DETAIL with its answer. */
    @Test
    public void faqListsTheServersQuestionsAndOpensTheChosenOne() {
        server.state().object("messages").remove("faqPage");
        Activity support = MessagesTest.openFromDashboard("CONTACT_SUPPORT");
        row(support.findViewById(R.id.rcvContactSupportList), "Frequently asked questions").performClick();
        Activity faq = App.open(App.nextStarted(support));
        App.await(() -> App.textOf(faq.getWindow().getDecorView()).contains("When is my bill due?"));
        RecyclerView list = faq.findViewById(R.id.rcvFaqList);
        assertTrue(App.textOf(list), App.textOf(list).contains("How do I pay my bill?"));
        row(list, "When is my bill due?").findViewById(R.id.faq_rl).performClick();
        Intent detail = App.nextStarted(faq);
        assertEquals("FAQ_DETAIL", detail.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID"));
        assertEquals("The due date is shown on the Billing screen.", ((FaqItem) detail.getSerializableExtra("FAQ_DATA")).getAnswer());
        App.open(detail);
    }

    /** The social rows (shown by their ConnectMe features) open the configured pages in the in-app browser; a tap reads
     * the configuration off the UI thread, so it returns before the page opens. */
    @Test
    public void socialRowsOpenTheConfiguredPagesAfterTheTapReturns() {
        for (String feature : new String[] {"Facebook", "Twitter", "Instagram"}) server.state().setFeature("ConnectMe." + feature, true);
        Activity support = MessagesTest.openFromDashboard("CONTACT_SUPPORT");
        int[] rows = {R.id.rlFacebook, R.id.rltwitter, R.id.rlinstagram, R.id.rlLinkdin};
        String[] pages = {"facebook", "twitter", "instagram", "linkedin"};
        for (int i = 0; i < rows.length; i++) {
            View row = support.findViewById(rows[i]);
            assertTrue(pages[i], row.isShown());
            row.performClick();
            assertNull(pages[i] + ": the tap waited for the configuration", shadowOf(support).getNextStartedActivity());
            assertEquals("https://www.utility.example/" + pages[i], App.nextStarted(support).getStringExtra("com.pelnelio.scm.KEY_LAUNCH_URL"));
        }
    }

    static WebView findWebView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = findWebView(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }
}

/*
 * Covers the billing queries module reached from the dashboard; openQueries logs in, starts
 * BILLING_QUERIES and checks that it launches BillingActivity. One test fills in subject and
 * message, submits, waits for the success dialog inside the form fragment, and checks the recorded
 * CONNECT_ME request and the cleared subject. The other shows that with only a subject the submit
 * button stays disabled and nothing is sent.
 */
package payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.billing.view.BillingActivity;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.ugi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import androidx.fragment.app.DialogFragment;

import app.billing3.BillingQueriesFragment;
import app.util.ModuleNavigator;
import standin.Request;
import standin.PaymentRoutes;
import standin.StandInServer;
import support.App;

/** BILLING_QUERIES: a question about the bill, sent to the utility. */
@RunWith(RobolectricTestRunner.class)
public class BillingQueriesTest {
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

    static BillingActivity openQueries() {
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        ModuleNavigator.instance.startModule(dashboard, "BILLING_QUERIES", null);
        Intent next = App.nextStarted(dashboard);
        // Checking the started class first fails with a clear message if the module id opens
        // another screen, instead of failing later on a cast or a missing view.
        assertEquals(BillingActivity.class.getName(), next.getComponent().getClassName());
        return App.open(next);
    }

    @Test
    public void sendsTheQuery() {
        BillingActivity activity = openQueries();
        PaymentMethodsTest.type(activity, R.id.eltBillingSubject, "Higher bill");
        PaymentMethodsTest.type(activity, R.id.eltBillingComments, "Why is my November bill higher?");
        activity.findViewById(R.id.btnNext).performClick();
        // The form is the fragment hosted in fragmentContainer, and its success dialog is added to
        // that fragment's child fragment manager, not the activity's.
        BillingQueriesFragment form = (BillingQueriesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        App.await(() -> form.getChildFragmentManager().findFragmentByTag("ServiceSuccessDialogFragment") != null);
        DialogFragment success = (DialogFragment) form.getChildFragmentManager().findFragmentByTag("ServiceSuccessDialogFragment");
        // The dialog fragment may show as a real dialog or only as a view, so the text is read
        // from whichever exists.
        String shown = App.textOf(success.getDialog() != null ? success.getDialog().getWindow().getDecorView() : success.requireView());
        assertTrue(shown, shown.contains("Your billing query was submitted."));
        Request sent = server.requests(PaymentRoutes.CONNECT_ME).get(0);
        assertEquals("Higher bill", sent.field("Subject"));
        assertEquals("Why is my November bill higher?", sent.field("MessageBody"));
        // Sent as a string, so the billing query flag compares to "1".
        assertEquals("1", sent.field("IsBillingQuery"));
        assertEquals("", form.subjectField.getText().toString()); // the form is cleared for the next query
    }

    @Test
    public void submitStaysOffUntilSubjectAndMessageAreFilled() {
        BillingActivity activity = openQueries();
        PaymentMethodsTest.type(activity, R.id.eltBillingSubject, "Higher bill");
        assertFalse(activity.findViewById(R.id.btnNext).isEnabled());
        // The click is tried anyway and the main looper idled, so zero CONNECT_ME hits confirms
        // that nothing goes out with only a subject filled in.
        activity.findViewById(R.id.btnNext).performClick();
        App.idle();
        assertEquals(0, server.hits(PaymentRoutes.CONNECT_ME));
        PaymentMethodsTest.type(activity, R.id.eltBillingComments, "Why?");
        assertTrue(activity.findViewById(R.id.btnNext).isEnabled());
    }
}

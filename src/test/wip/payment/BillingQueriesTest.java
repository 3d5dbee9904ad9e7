package payment;

import static org.junit.Assert.assertEquals;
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

import app.util.ModuleNavigator;
import standin.PaymentRoutes;
import standin.StandInServer;
import support.App;

/** Job 7 (BILLING_QUERIES): a question about the bill, sent to the utility. */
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
        assertEquals(BillingActivity.class.getName(), next.getComponent().getClassName());
        return App.open(next);
    }

    @Test
    public void sendsTheQuery() {
        BillingActivity activity = openQueries();
        PaymentMethodsTest.type(activity, R.id.eltBillingSubject, "Higher bill");
        PaymentMethodsTest.type(activity, R.id.eltBillingComments, "Why is my November bill higher?");
        activity.findViewById(R.id.btnNext).performClick();
        App.await(() -> server.hits(PaymentRoutes.CONNECT_ME) == 1);
        App.idle();
        System.out.println("TEXT " + App.textOf(activity.getWindow().getDecorView()));
        System.out.println("REQ " + server.requests(PaymentRoutes.CONNECT_ME));
        assertEquals(1, server.hits(PaymentRoutes.CONNECT_ME));
    }
}

package account;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.ugi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;
import support.App;

@org.robolectric.annotation.Config(qualifiers = "w411dp-h1500dp")
@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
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

    static void dump(String what, Activity a) {
        System.out.println(what + ">>\n" + App.textOf(a.getWindow().getDecorView()));
        if (a instanceof androidx.fragment.app.FragmentActivity)
            for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) System.out.println("FRAG " + f);
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) System.out.println("DIALOG " + App.textOf(ShadowDialog.getLatestDialog()));
    }

    static Activity myAccount(DashboardActivity dash) {
        ViewGroup bar = dash.findViewById(R.id.bottomNavigationView);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        App.idle();
        RecyclerView rv = dash.findViewById(R.id.rcvMenuList);
        rv.getChildAt(0).performClick();
        return App.open(App.nextStarted(dash));
    }

    @Test
    public void probe() {
        DashboardActivity dash = App.login("demo", "Demo@1234");
        int before = server.requests().size();
        ViewGroup bar = dash.findViewById(R.id.bottomNavigationView);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        App.idle();
        dump("MENU", dash);
        ProfileTest.clickText(dash.getWindow().getDecorView(), "App Settings");
        Intent next = App.nextStarted(dash);
        System.out.println("NEXT " + next + " " + next.getExtras());
        Activity sa = App.open(next);
        App.await(() -> false);
        dump("SETTINGS", sa);
        settings2.SettingsViewModel vm = ((app.legal.AppSettingsFragment) ((androidx.fragment.app.FragmentActivity) sa).getSupportFragmentManager().findFragmentByTag("AppSettingsFragment")).viewModel;
        System.out.println("TV " + ((android.widget.TextView) sa.findViewById(R.id.tv_paymentdetail)).getText() + " | " + ((android.widget.TextView) sa.findViewById(R.id.tv_paperlessbill_value)).getText() + " shown=" + sa.findViewById(R.id.tv_paymentdetail).isShown());
        System.out.println("VM settings=" + vm.settingsLiveData.getValue() + " msg=" + vm.messages.getValue());
        android.view.View first = ((RecyclerView) sa.findViewById(R.id.rcvLegalItemList)) != null ? ((RecyclerView) sa.findViewById(R.id.rcvLegalItemList)).getChildAt(0) : null;
        System.out.println("FIRST " + first);
        if (first != null) { first.performClick(); App.idle(); System.out.println("STARTED " + org.robolectric.Shadows.shadowOf(sa).getNextStartedActivity()); dump("AFTER", sa); }
        for (standin.Request r : server.requests().subList(before, server.requests().size())) System.out.println("REQ " + r.method + " " + r.path + " " + r.fields);
    }
}

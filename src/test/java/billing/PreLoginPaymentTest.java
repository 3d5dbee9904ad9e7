package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.ugi.R;
import com.pelnelio.scm.module.login.view.LoginActivity;
import com.pelnelio.scm.module.login.view.LoginGuestActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.BillingRoutes;
import standin.StandInServer;
import support.App;

/** Issue 5, job 3: paying without logging in, from the login screen's guest entries (PAY_BILL_PRELOGIN): the account check. */
@RunWith(RobolectricTestRunner.class)
public class PreLoginPaymentTest {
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

    /** The login screen's guest entries -> "Pay Bill" -> BillingActivity (PAY_BILL_PRELOGIN), its first step shown. */
    private Activity preLoginPayBill() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, App.startFromSplash()).setup().get();
        // the login screen's guest link starts LoginGuestActivity (LoginActionListener.onSpanClick)
        Activity guest = App.open(new Intent(login, LoginGuestActivity.class));
        ((View) find(guest.getWindow().getDecorView(), "Pay Bill").getParent()).performClick();
        App.idle();
        Intent next = App.nextStarted(guest);
        assertEquals("PAY_BILL_PRELOGIN", next.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID"));
        return App.open(next);
    }

    @Test
    public void emptyAccountAndZipShowTheirMessages() {
        Activity pay = preLoginPayBill();
        pay.findViewById(R.id.btnNext).performClick();
        App.idle();
        String shown = App.textOf(pay.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Please enter your service account number.") && shown.contains("Please enter the service ZIP code."));
        assertEquals(0, server.hits(BillingRoutes.VERIFY_PRE_LOGIN));
    }

    @Test
    public void anAccountAndZipThatDoNotMatchShowTheServersMessage() {
        Activity pay = preLoginPayBill();
        typeInto(pay.findViewById(R.id.icvAccountNumberPreLogin), "000100200300");
        typeInto(pay.findViewById(R.id.icvPhoneNumberPreLogin), "99999");
        pay.findViewById(R.id.btnNext).performClick();
        App.await(() -> dialogText().contains(BillingRoutes.NOT_VERIFIED));
        assertTrue(dialogText(), dialogText().contains(BillingRoutes.NOT_VERIFIED));
        assertEquals(1, server.hits(BillingRoutes.VERIFY_PRE_LOGIN));
    }

    @Test
    public void theVerifiedAccountGoesOnToThePayersDetails() {
        Activity pay = preLoginPayBill();
        typeInto(pay.findViewById(R.id.icvAccountNumberPreLogin), "000100200300");
        typeInto(pay.findViewById(R.id.icvPhoneNumberPreLogin), "62701");
        pay.findViewById(R.id.btnNext).performClick();
        App.await(() -> App.textOf(pay.getWindow().getDecorView()).contains("$128.45"));
        Fragment host = ((FragmentActivity) pay).getSupportFragmentManager().findFragmentByTag("PreLoginPayBill");
        assertNotNull(host.getChildFragmentManager().findFragmentByTag("PreLoginPaymentsStepTwo"));
        assertTrue(App.textOf(pay.getWindow().getDecorView()).contains("$128.45"));     // the verified account's amount due
    }

    /** Types into the edit text inside an input field view. */
    private static void typeInto(View field, String text) {
        ((TextView) firstEdit(field)).setText(text);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View firstEdit(View view) {
        if (view instanceof EditText) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String dialogText() {
        StringBuilder out = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                out.append(App.textOf(dialog));
            }
        }
        return out.toString();
    }
}

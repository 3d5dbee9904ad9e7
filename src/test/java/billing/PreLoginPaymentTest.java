/*
 * Drives the guest bill payment from the login screen through Robolectric against a StandInServer
 * started per test, and asserts both what the screens show and which requests reach the server.
 * preLoginPayBill opens the first step. stepTwo verifies the account and waits for the
 * payer's-details fragment. newMethod fills those details, drags the sheet, opens the chooser and
 * returns the Intent that the chosen option starts. Each test then fills that form by hand and
 * feeds its result back with receiveResult, because Robolectric does not deliver an activity
 * result by itself. typeKeys, typeInto, firstEdit and clickText find and fill the edit texts
 * inside the app's compound input views.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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
import app.billing3.PreLoginPaymentsStepTwoFragment;
import com.pelnelio.scm.module.payment_method.view.NewPaymentMethodActivity;

/** Paying without logging in, from the login screen's guest entries (PAY_BILL_PRELOGIN): the account check, then the payer's details, the card, the review and the payment. */
@RunWith(RobolectricTestRunner.class)
public class PreLoginPaymentTest {
    private StandInServer server;

    @Before
    public void setUp() {
        // Port 0 lets the server take any free port, and baseUrl then points the app's client at
        // it, so the app's requests reach this server.
        server = StandInServer.start(0);
        GlobalAccess.instance.baseUrl = server.baseUrl();
        host.Device.prepare(GlobalAccess.instance);
    }

    @After
    public void tearDown() {
        // Stopping in @After frees the port even when an assertion failed mid-test.
        server.stop();
    }

    /** The login screen's guest entries -> "Pay Bill" -> BillingActivity (PAY_BILL_PRELOGIN), its first step shown. */
    private Activity preLoginPayBill() {
        // App.startFromSplash supplies the launch Intent, and setup() takes the login activity
        // through its lifecycle until it is resumed and visible.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, App.startFromSplash()).setup().get();
        // the login screen's guest link starts LoginGuestActivity (LoginActionListener.onSpanClick)
        Activity guest = App.open(new Intent(login, LoginGuestActivity.class));
        ((View) App.find(guest.getWindow().getDecorView(), "Pay Bill").getParent()).performClick();
        // Idling runs the click's posted work, so the started Intent is recorded before
        // nextStarted reads it.
        App.idle();
        Intent next = App.nextStarted(guest);
        // Asserting the module id extra makes sure the guest entry started the prelogin pay flow
        // and not another billing module.
        assertEquals("PAY_BILL_PRELOGIN", next.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID"));
        return App.open(next);
    }

    @Test
    public void emptyAccountAndZipShowTheirMessages() {
        Activity pay = preLoginPayBill();
        // the step's title is drawn in the theme's stepper text colour on its grey bar, not white on white
        int bar = ((android.graphics.drawable.ColorDrawable) pay.findViewById(R.id.layStepperContainer).getBackground()).getColor();
        // The bar colour must differ from both the title's text colour and white; both checks run
        // before the first tap.
        assertTrue(bar != ((TextView) pay.findViewById(R.id.txt_stepper_title)).getCurrentTextColor() && bar != android.graphics.Color.WHITE);
        // Next with both fields empty must fail validation in the app itself.
        pay.findViewById(R.id.btnNext).performClick();
        App.idle();
        String shown = App.textOf(pay.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Please enter your service account number.") && shown.contains("Please enter the service ZIP code."));
        // Zero hits proves the empty fields stopped the flow before any verify request was sent.
        assertEquals(0, server.hits(BillingRoutes.VERIFY_PRE_LOGIN));
    }

    @Test
    public void anAccountAndZipThatDoNotMatchShowTheServersMessage() {
        Activity pay = preLoginPayBill();
        typeInto(pay.findViewById(R.id.icvAccountNumberPreLogin), "000100200300");
        // 99999 is not the account's ZIP (the next test passes with 62701), so the server's
        // NOT_VERIFIED text must come back in a dialog.
        typeInto(pay.findViewById(R.id.icvPhoneNumberPreLogin), "99999");
        pay.findViewById(R.id.btnNext).performClick();
        // The verify reply arrives asynchronously, so the test polls until the dialog shows the
        // text.
        App.await(() -> App.dialogText().contains(BillingRoutes.NOT_VERIFIED));
        assertTrue(App.dialogText(), App.dialogText().contains(BillingRoutes.NOT_VERIFIED));
        // Exactly one verify request is sent, because the mismatch is decided by the server and
        // not by the app.
        assertEquals(1, server.hits(BillingRoutes.VERIFY_PRE_LOGIN));
    }

    @Test
    public void theVerifiedAccountGoesOnToThePayersDetails() {
        Activity pay = preLoginPayBill();
        typeInto(pay.findViewById(R.id.icvAccountNumberPreLogin), "000100200300");
        typeInto(pay.findViewById(R.id.icvPhoneNumberPreLogin), "62701");
        pay.findViewById(R.id.btnNext).performClick();
        // Waiting on the amount rather than on the fragment makes sure the verify reply has
        // already been bound into step two.
        App.await(() -> App.textOf(pay.getWindow().getDecorView()).contains("$128.45"));
        // Step two is a child fragment of the "PreLoginPayBill" host, so it is looked up in the
        // host's child manager and not in the activity's.
        Fragment host = ((FragmentActivity) pay).getSupportFragmentManager().findFragmentByTag("PreLoginPayBill");
        assertNotNull(host.getChildFragmentManager().findFragmentByTag("PreLoginPaymentsStepTwo"));
        assertTrue(App.textOf(pay.getWindow().getDecorView()).contains("$128.45"));     // the verified account's amount due
    }

    /** Step one with the verified account 000100200300 / 62701: step two (payer's details) shown. */
    private PreLoginPaymentsStepTwoFragment stepTwo(Activity pay) {
        typeInto(pay.findViewById(R.id.icvAccountNumberPreLogin), "000100200300");
        typeInto(pay.findViewById(R.id.icvPhoneNumberPreLogin), "62701");
        pay.findViewById(R.id.btnNext).performClick();
        Fragment host = ((FragmentActivity) pay).getSupportFragmentManager().findFragmentByTag("PreLoginPayBill");
        // Both conditions are needed: the fragment is added before its view exists, and callers
        // call requireView at once, which throws on a null view.
        App.await(() -> host.getChildFragmentManager().findFragmentByTag("PreLoginPaymentsStepTwo") != null
                && host.getChildFragmentManager().findFragmentByTag("PreLoginPaymentsStepTwo").getView() != null);
        return (PreLoginPaymentsStepTwoFragment) host.getChildFragmentManager().findFragmentByTag("PreLoginPaymentsStepTwo");
    }

    @Test
    public void thePayersDetailsAndANewCardMakeThePayment() {
        Activity pay = preLoginPayBill();
        PreLoginPaymentsStepTwoFragment two = stepTwo(pay);
        View v = two.requireView();
        BillingTest.coversTheStepUnder(v);
        // llCreditCard picks the card option in the chooser sheet; the returned Intent is the one
        // step two started for a result.
        Intent card = newMethod(pay, two, R.id.llCreditCard);
        assertEquals(NewPaymentMethodActivity.class.getName(), card.getComponent().getClassName());
        // the card screen (pre-login mode): the payer types the new card; its answer comes back to step two
        NewPaymentMethodActivity add = App.open(card);
        // The form fragment is fetched so the expiry can be set through onDateSet instead of the
        // date picker dialog.
        app.payment.carddetail.CardDetailFragment form = (app.payment.carddetail.CardDetailFragment) add.getSupportFragmentManager().findFragmentByTag("CardDetailFragment");
        // typeKeys appends one character at a time, so the form's text watchers see each keystroke
        // as they would from a keyboard.
        typeKeys(add, R.id.eltCardNumber, "4111111111111111");
        typeKeys(add, R.id.eltCardHolderName, "Alex Sample");
        form.onDateSet(2031, 4);
        typeKeys(add, R.id.eltCVV, "123");
        typeKeys(add, R.id.billingFirstName, "Alex");
        typeKeys(add, R.id.billingLastName, "Sample");
        typeKeys(add, R.id.billingAddress, "12 Sample Street");
        typeKeys(add, R.id.icvBillingAddressCity, "Springfield");
        typeKeys(add, R.id.icvBillingAddressState, "IL");
        typeKeys(add, R.id.icvBillingAddressCityZipCode, "62701");
        // Next on the card screen finishes it with a result; it does not save the card.
        add.findViewById(R.id.btnNext).performClick();
        App.idle();
        assertEquals(0, server.hits(standin.PaymentRoutes.SET_PAY_MODE));     // the guest's card goes back unsaved
        // The test passes add's result code and Intent to pay for the same request Intent, as the
        // platform would on return.
        org.robolectric.Shadows.shadowOf(pay).receiveResult(card, org.robolectric.Shadows.shadowOf(add).getResultCode(), org.robolectric.Shadows.shadowOf(add).getResultIntent());
        App.idle();
        // With a method now chosen, Next on step two moves on to the review fragment.
        v.findViewById(R.id.btnNext).performClick();
        Fragment host = ((FragmentActivity) pay).getSupportFragmentManager().findFragmentByTag("PreLoginPayBill");
        // The review fragment is added to the same host's child manager under this tag.
        App.await(() -> host.getChildFragmentManager().findFragmentByTag("PreLoginLorviTecDetailsFragment") != null);
        Fragment review = host.getChildFragmentManager().findFragmentByTag("PreLoginLorviTecDetailsFragment");
        assertNotNull(App.textOf(pay.getWindow().getDecorView()), review);
        // A further idle lets the review's view settle before its button is tapped.
        App.idle();
        BillingTest.coversTheStepUnder(review.requireView());
        App.tap(review.requireView().findViewById(R.id.btnNext));
        // The pay request is asynchronous, so the test waits for the first hit and then asserts
        // that there was exactly one.
        App.await(() -> server.hits(BillingRoutes.PAY) > 0);
        assertEquals(1, server.hits(BillingRoutes.PAY));
        standin.Request sent = server.requests(BillingRoutes.PAY).get(0);
        // 25.0 is the amount typed in payersDetails; the 0.001 delta lets "25" and "25.00" compare
        // equal once parsed.
        assertEquals(25.0, Double.parseDouble(sent.field("TotalPayment")), 0.001);
        assertEquals("4111111111111111", sent.field("CCNumber"));
        // The JSON is read under the state's lock. The account owed 128.45 before the payment, and
        // 128.45 - 25 leaves 103.45.
        synchronized (server.state()) {      // the stand-in posted it: the balance is 25 lower
            com.google.gson.JsonObject account = server.state().object("billing").getAsJsonArray("accounts").get(0).getAsJsonObject();
            assertEquals("103.45", account.get("Balance").getAsString());
        }
    }

    /** The payer's details on step two, then "Payment from" -> the chooser sheet -> the option: its form starts for a result. */
    private static Intent newMethod(Activity pay, PreLoginPaymentsStepTwoFragment two, int option) {
        // The sheet must already have its height, since the swipe starts 20 px above its bottom.
        View v = two.requireView();
        payersDetails(v);
        // on this 470dp screen "Payment from" stands below the bottom: the user drags step two up past its top, holds (no fling), lifts, then taps it
        int bottom = v.getHeight() - 20;
        // Each row is {MotionEvent action, y, time offset}: 0 is ACTION_DOWN, 2 is ACTION_MOVE and
        // 1 is ACTION_UP. Holding at y=-100 from 40 ms to 520 ms leaves no velocity at the lift,
        // so the scroll stops where it was dragged instead of flinging.
        int[][] swipe = {{0, bottom, 0}, {2, bottom - 20, 20}, {2, -100, 40}, {2, -100, 500}, {1, -100, 520}};     // action, y, ms
        long now = android.os.SystemClock.uptimeMillis();
        for (int[] e : swipe) {
            // All events share the down time now and x=160; only the action, y and event time
            // change.
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + e[2], e[0], 160, e[1], 0));
        }
        // Tapping the payment-mode field's inner edit text opens the chooser sheet.
        App.tap(firstEdit(v.findViewById(R.id.icvPreLoginPaymentsMode)));
        App.tap(v.findViewById(option));
        App.idle();
        // Returns the Intent started from the activity; the caller must open it and return its
        // result.
        return App.nextStarted(pay);
    }

    /** The payer's details on step two: name, address, e-mail and $25 to pay. */
    private static void payersDetails(View v) {
        typeInto(v.findViewById(R.id.billingFirstName), "Alex");
        typeInto(v.findViewById(R.id.billingLastName), "Sample");
        typeInto(v.findViewById(R.id.billingAddress), "12 Sample Street");
        typeInto(v.findViewById(R.id.icvBillingAddressCity), "Springfield");
        typeInto(v.findViewById(R.id.icvBillingAddressState), "IL");
        typeInto(v.findViewById(R.id.icvBillingAddressCityZipCode), "62701");
        typeInto(v.findViewById(R.id.icvPreLoginPaymentsEmailAddress), "alex@example.com");
        // 25 is the amount the tests later expect in TotalPayment and in the 103.45 balance.
        typeInto(v.findViewById(R.id.icvPreLoginAmountYouWantToPay), "25");
    }

    @Test
    public void aNewBankAccountMakesThePaymentUnsaved() {
        Activity pay = preLoginPayBill();
        PreLoginPaymentsStepTwoFragment two = stepTwo(pay);
        View v = two.requireView();
        // llBankAccount picks the bank option, which opens the same form activity in bank mode.
        Intent bank = newMethod(pay, two, R.id.llBankAccount);
        NewPaymentMethodActivity add = App.open(bank);
        typeKeys(add, R.id.eltRoutingNumber, "011000015");
        typeKeys(add, R.id.eltConfirmRoutingNumber, "011000015");
        // the bank is looked up once both routing numbers are typed: its answer fills the bank name Next checks
        App.await(() -> App.textOf(add.findViewById(R.id.eltBankName1)).contains("Sample Savings Bank"));
        typeKeys(add, R.id.eltAccountHolderName, "Alex Sample");
        typeKeys(add, R.id.eltBankAccountNumber, "123456789");
        typeKeys(add, R.id.eltConfirmBankAccountNumber, "123456789");
        ((EditText) firstEdit(add.findViewById(R.id.eltBankAccountType))).performClick();
        App.idle();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Checking");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        add.findViewById(R.id.btnNext).performClick();
        App.idle();
        assertEquals(0, server.hits(standin.PaymentRoutes.SET_PAY_MODE));     // the guest's account goes back unsaved
        org.robolectric.Shadows.shadowOf(pay).receiveResult(bank, org.robolectric.Shadows.shadowOf(add).getResultCode(), org.robolectric.Shadows.shadowOf(add).getResultIntent());
        App.idle();
        // The masked display keeps only the last four digits of 123456789.
        assertTrue(App.textOf(v), App.textOf(v).contains("*****6789"));
        v.findViewById(R.id.btnNext).performClick();
        Fragment host = ((FragmentActivity) pay).getSupportFragmentManager().findFragmentByTag("PreLoginPayBill");
        App.await(() -> host.getChildFragmentManager().findFragmentByTag("PreLoginLorviTecDetailsFragment") != null);
        App.idle();
        host.getChildFragmentManager().findFragmentByTag("PreLoginLorviTecDetailsFragment").requireView().findViewById(R.id.btnNext).performClick();
        App.await(() -> server.hits(BillingRoutes.PAY) > 0);
        standin.Request sent = server.requests(BillingRoutes.PAY).get(0);
        // PaymentTypeId "2" and bankAccountNumber mark a bank payment, where the card flow sends
        // CCNumber.
        assertEquals("2", sent.field("PaymentTypeId"));
        assertEquals("123456789", sent.field("bankAccountNumber"));
        synchronized (server.state()) {      // the stand-in recorded a bank payment of 25
            com.google.gson.JsonObject account = server.state().object("billing").getAsJsonArray("accounts").get(0).getAsJsonObject();
            assertEquals("103.45", account.get("Balance").getAsString());
            // The first entry of History must be this payment and must record the bank method.
            assertEquals("BANK", account.getAsJsonArray("History").get(0).getAsJsonObject().get("Method").getAsString());
        }
        // Checked again after the payment, so that paying does not save the account either.
        assertEquals(0, server.hits(standin.PaymentRoutes.SET_PAY_MODE));
    }

    @Test
    public void emptyPayersDetailsShowTheirMessages() {
        Activity pay = preLoginPayBill();
        PreLoginPaymentsStepTwoFragment two = stepTwo(pay);
        // Next is pressed with no method and no e-mail; both messages must show together, not just
        // the first.
        two.requireView().findViewById(R.id.btnNext).performClick();
        App.idle();
        String shown = App.textOf(two.requireView());
        assertTrue(shown, shown.contains("Please select a payment method.") && shown.contains("Please enter your e-mail address."));
        // No pay request may leave while step two is invalid.
        assertEquals(0, server.hits(BillingRoutes.PAY));
    }

    static void typeKeys(Activity activity, int fieldId, String text) {
        View field = activity.findViewById(fieldId);
        // Accepts the EditText itself or a container holding one; the assert names the field id
        // when neither holds an edit text.
        EditText edit = (EditText) (field instanceof EditText ? field : firstEdit(field));
        assertNotNull("no edit text in field " + fieldId, edit);
        // Clearing first makes the typed text replace any value already in the field.
        edit.setText("");
        for (char c : text.toCharArray()) edit.append(String.valueOf(c));
    }

    /** Types into the edit text inside an input field view. */
    private static void typeInto(View field, String text) {
        ((TextView) firstEdit(field)).setText(text);
    }

    /**
     * Depth-first pre-order search: it returns the view itself when it is an EditText, otherwise
     * the first EditText among its descendants in child order, or null when there is none.
     */
    static View firstEdit(View view) {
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
        // A view that is neither an EditText nor a group ends its branch with null.
        return null;
    }

    /** Clicks the shown text (or its nearest clickable parent). */
    static void clickText(View root, String text) {
        View found = App.find(root, text);
        // On failure the message lists all text under root, to show what was there instead.
        assertNotNull("no " + text + " in " + App.textOf(root), found);
        while (!found.hasOnClickListeners() && found.getParent() instanceof View) found = (View) found.getParent();
        // The loop climbs to the nearest ancestor with a click listener; if none has one, it
        // clicks the topmost View ancestor.
        found.performClick();
        // Idling runs the click's posted work, so callers see its effects at once.
        App.idle();
    }
}

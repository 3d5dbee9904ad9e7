/*
 * Drives the saved payment methods screen: listing, removing, adding and editing a card, form
 * validation and a failed load. Tests open the screen through the module navigator and act on rows
 * through their three-dot menus and the popups and dialogs that follow. They then check both the
 * list shown and the requests the server recorded for SET_PAY_MODE. The static helpers at the
 * bottom find rows, edit texts and texts to click by walking the view tree, and are
 * package-visible so other payment tests reuse them.
 */
package payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.payment_method.view.ManagePaymentMethodActivity;
import com.pelnelio.scm.module.payment_method.view.NewPaymentMethodActivity;
import app.payment.carddetail.CardDetailFragment;
import com.pelnelio.ugi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import app.util.ModuleNavigator;
import standin.BillingRoutes;
import standin.PaymentRoutes;
import standin.Request;
import standin.StandInServer;
import support.App;

/** PAYMENT_METHODS: the saved cards and bank accounts, reached from the dashboard's My Account menu. */
@RunWith(RobolectricTestRunner.class)
public class PaymentMethodsTest {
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

    ManagePaymentMethodActivity openPaymentMethods() {
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        ModuleNavigator.instance.startModule(dashboard, "PAYMENT_METHODS", null);
        Intent next = App.nextStarted(dashboard);
        assertEquals(ManagePaymentMethodActivity.class.getName(), next.getComponent().getClassName());
        return App.open(next);
    }

    @Test
    public void listsTheSavedCardAndBankAccount() {
        ManagePaymentMethodActivity activity = openPaymentMethods();
        RecyclerView list = activity.findViewById(R.id.rcvPaymentMethod);
        // The list counts as loaded once the adapter holds at least two items, the saved card and
        // the bank account; with the add right present, the add row is a third.
        App.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        assertTrue(server.hits(BillingRoutes.PAY_MODES) >= 1);
        String shown = App.textOf(list);
        assertTrue(shown, shown.contains("Visa"));
        assertTrue(shown, shown.contains("Sample Savings Bank"));
        TextView pill = App.find(list, "Default") instanceof TextView ? (TextView) App.find(list, "Default") : null; // the default method's tag reads on its colour
        // The tag's background is expected to be a GradientDrawable; its default colour against
        // the text colour must reach a 4.5:1 contrast ratio, the WCAG minimum for normal-size
        // text.
        int colour = ((android.graphics.drawable.GradientDrawable) pill.getBackground()).getColor().getDefaultColor();
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(pill.getCurrentTextColor(), colour) >= 4.5);
    }

    /** Without the add-payment right there is no add row, and every saved method is listed. */
    @Test
    public void withoutTheAddRightEverySavedMethodIsListed() {
        // The rights live in the server's state, so the add right is removed there before login;
        // Iterator.remove is used because removing from the JsonArray inside a for-each loop would
        // throw ConcurrentModificationException.
        java.util.Iterator<com.google.gson.JsonElement> rights = server.state().object("urls").getAsJsonArray("GetReadRightRoleData").iterator();
        while (rights.hasNext()) {
            if ("MyAccount.PaymentInformation.AddPaymentButton.EditOnly".equals(rights.next().getAsJsonObject().get("RightName").getAsString())) rights.remove();
        }
        server.state().touchMaster(standin.State.MASTER_ALL_URL); // the app downloads the rights again
        ManagePaymentMethodActivity activity = openPaymentMethods();
        RecyclerView list = activity.findViewById(R.id.rcvPaymentMethod);
        // Without the add row the adapter holds just the two saved methods; the idle lets the
        // remaining rows bind before their text is read.
        App.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        App.idle();
        String shown = App.textOf(list);
        assertTrue(shown, shown.contains("Visa"));
        assertTrue(shown, shown.contains("Sample Savings Bank"));
        // Null means no row bound an add button.
        assertEquals(null, list.findViewById(R.id.btnChooseNewPaymentMethod));
    }

    @Test
    public void removesTheBankAccountAfterConfirming() {
        ManagePaymentMethodActivity activity = openPaymentMethods();
        RecyclerView list = activity.findViewById(R.id.rcvPaymentMethod);
        App.await(() -> list.getAdapter() != null && App.textOf(list).contains("Sample Savings Bank"));
        // The three-dot icon opens a popup menu, read from the shadow application as its latest
        // popup window; its Remove item and the confirmation dialog's Remove button are two
        // separate clicks.
        View bankRow = rowShowing(list, "Sample Savings Bank");
        bankRow.findViewById(R.id.iv_threedot).performClick();
        App.idle();
        clickText(org.robolectric.Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView(), "Remove");
        App.idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(App.textOf(confirm), App.textOf(confirm).contains("Do you want to remove the bank account"));
        clickText(confirm.getWindow().getDecorView(), "Remove");
        // The success dialog appears only after the server answers, so the test waits for its text
        // and then dismisses it with OK, after which the list reloads.
        App.await(() -> App.textOf(ShadowDialog.getLatestDialog()).contains("The bank account was deleted."));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        App.await(() -> !App.textOf(list).contains("Sample Savings Bank") && App.textOf(list).contains("Visa"));
        // The first SET_PAY_MODE request is the removal, and it carries Mode 2.
        assertEquals("2", server.requests(PaymentRoutes.SET_PAY_MODE).get(0).field("Mode"));
        assertFalse(App.textOf(list).contains("Sample Savings Bank"));
        assertTrue(App.textOf(list).contains("Visa"));
    }

    @Test
    public void addsACardFromTheAddRow() {
        ManagePaymentMethodActivity activity = openPaymentMethods();
        RecyclerView list = activity.findViewById(R.id.rcvPaymentMethod);
        App.await(() -> list.getAdapter() != null && App.textOf(list).contains("Visa"));
        // The add row's button opens a chooser; llCreditCard picks a card and starts
        // NewPaymentMethodActivity, whose form is then found by its fragment tag.
        list.findViewById(R.id.btnChooseNewPaymentMethod).performClick();
        App.idle();
        activity.findViewById(R.id.llCreditCard).performClick();
        Intent next = App.nextStarted(activity);
        assertEquals(NewPaymentMethodActivity.class.getName(), next.getComponent().getClassName());
        NewPaymentMethodActivity add = App.open(next);
        CardDetailFragment form = (CardDetailFragment) add.getSupportFragmentManager().findFragmentByTag("CardDetailFragment");
        StringBuilder captions = new StringBuilder();      // each card field says what it asks for
        // Each field widget wraps a TextInputLayout with id scm_til; each hint is followed by a
        // bar, so four fields give four captions, each ending in '|'.
        for (int id : new int[]{R.id.eltCardNumber, R.id.eltCardHolderName, R.id.eltExpiryDate, R.id.eltCVV}) {
            captions.append(((com.google.android.material.textfield.TextInputLayout) add.findViewById(id).findViewById(R.id.scm_til)).getHint()).append('|');
        }
        assertEquals("Card number|Name on card|Expiry Date|Security code|", captions.toString());
        type(add, R.id.eltCardNumber, "4111111111111111");
        type(add, R.id.eltCardHolderName, "Alex Sample");
        // The month argument is zero-based: 4 reaches the server as ExpiryMonth "05", and the year
        // as its last two digits, "31", as the asserts below check.
        form.onDateSet(2031, 4); // the expiry picker's answer: May 2031
        type(add, R.id.eltCVV, "123");
        type(add, R.id.billingFirstName, "Alex");
        type(add, R.id.billingLastName, "Sample");
        type(add, R.id.billingAddress, "12 Sample Street");
        type(add, R.id.icvBillingAddressCity, "Springfield");
        type(add, R.id.icvBillingAddressState, "IL");
        // Right after typing, the suggestion popup may still show matches for the shorter prefix
        // "I"; waiting until IN is gone means the filter has caught up, so the IL clicked next
        // comes from the final list.
        App.await(() -> popupShows(add, "IL") && !popupShows(add, "IN")); // the state picker's answer for "IL"
        clickText(org.robolectric.Shadows.shadowOf(add.getApplication()).getLatestPopupWindow().getContentView(), "IL");
        type(add, R.id.icvBillingAddressCityZipCode, "62701");
        add.findViewById(R.id.btnNext).performClick();
        App.await(() -> ShadowDialog.getLatestDialog() != null && App.textOf(ShadowDialog.getLatestDialog()).contains("The payment method was added."));
        // The add is the first SET_PAY_MODE request, sent with Mode 1 and the full card number.
        Request sent = server.requests(PaymentRoutes.SET_PAY_MODE).get(0);
        assertEquals("1", sent.field("Mode"));
        assertEquals("4111111111111111", sent.field("CardNumber"));
        assertEquals("05", sent.field("ExpiryMonth"));
        assertEquals("31", sent.field("ExpiryYear"));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        assertTrue(add.isFinishing());
        // back on the list, which reloads when the add screen returns RESULT_OK
        org.robolectric.Shadows.shadowOf(activity).receiveResult(next, org.robolectric.Shadows.shadowOf(add).getResultCode(), org.robolectric.Shadows.shadowOf(add).getResultIntent());
        // The list refetches asynchronously, so the count is awaited: the three items from before
        // plus the new card make 4.
        App.await(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(4, list.getAdapter().getItemCount()); // the add row, two cards and the bank account
        assertTrue(App.textOf(list), App.textOf(list).contains("Expiry Date: 05/31"));
    }

    @Test
    public void editsTheSavedCard() {
        ManagePaymentMethodActivity activity = openPaymentMethods();
        RecyclerView list = activity.findViewById(R.id.rcvPaymentMethod);
        App.await(() -> list.getAdapter() != null && App.textOf(list).contains("Visa"));
        rowShowing(list, "Visa").findViewById(R.id.iv_threedot).performClick();
        App.idle();
        // Edit starts the same NewPaymentMethodActivity used for adding; the name, CVV and state
        // are retyped before Next.
        clickText(org.robolectric.Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView(), "Edit");
        Intent next = App.nextStarted(activity);
        NewPaymentMethodActivity edit = App.open(next);
        type(edit, R.id.eltCardHolderName, "Alex B Sample");
        type(edit, R.id.eltCVV, "321");
        type(edit, R.id.icvBillingAddressState, "IL");
        App.await(() -> popupShows(edit, "IL") && !popupShows(edit, "IN"));
        clickText(org.robolectric.Shadows.shadowOf(edit.getApplication()).getLatestPopupWindow().getContentView(), "IL");
        edit.findViewById(R.id.btnNext).performClick();
        // Waiting for exactly one request also shows that the edit sends a single SET_PAY_MODE
        // call.
        App.await(() -> server.hits(PaymentRoutes.SET_PAY_MODE) == 1);
        App.idle();
        Request sent = server.requests(PaymentRoutes.SET_PAY_MODE).get(0);
        // The edit goes out with Mode 3 and UserProfileId C-1, and the server's first card then
        // holds the new name, so the change was applied and not only sent.
        assertEquals("3", sent.field("Mode"));
        assertEquals("C-1", sent.field("UserProfileId"));
        assertEquals("Alex B Sample", sent.field("CardName"));
        assertEquals("Alex B Sample", server.state().object("billing").getAsJsonArray("accounts").get(0).getAsJsonObject()
                .getAsJsonArray("Cards").get(0).getAsJsonObject().get("NameOnCard").getAsString());
    }

    @Test
    public void emptyCardFormShowsItsMessagesAndSendsNothing() {
        ManagePaymentMethodActivity activity = openPaymentMethods();
        RecyclerView list = activity.findViewById(R.id.rcvPaymentMethod);
        App.await(() -> list.getAdapter() != null && App.textOf(list).contains("Visa"));
        list.findViewById(R.id.btnChooseNewPaymentMethod).performClick();
        activity.findViewById(R.id.llCreditCard).performClick();
        NewPaymentMethodActivity add = App.open(App.nextStarted(activity));
        CardDetailFragment form = (CardDetailFragment) add.getSupportFragmentManager().findFragmentByTag("CardDetailFragment");
        // Next on the empty form must fail validation locally: the card number and CVV layouts
        // carry errors, no request reaches the server, and the screen stays open.
        add.findViewById(R.id.btnNext).performClick();
        App.idle();
        assertNotNull(form.cardNumberField.inputLayout.getError());
        assertNotNull(form.cvvField.inputLayout.getError());
        assertEquals(0, server.hits(PaymentRoutes.SET_PAY_MODE));
        assertFalse(add.isFinishing());
    }

    @Test
    public void failedListShowsTheErrorMessage() {
        // Only the next PAY_MODES request fails, so the error dialog comes from loading the list
        // and not from a later call.
        server.failNext(BillingRoutes.PAY_MODES);
        openPaymentMethods();
        App.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(App.textOf(ShadowDialog.getLatestDialog()), App.textOf(ShadowDialog.getLatestDialog()).contains("the service is unavailable"));
    }

    /**
     * Returns false when no popup has been shown yet, when the latest one is no longer showing, or
     * when its text lacks the given string.
     */
    static boolean popupShows(Activity activity, String text) {
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() && App.textOf(popup.getContentView()).contains(text);
    }

    /** Types into the edit text inside an input field widget. */
    static void type(Activity activity, int fieldId, String text) {
        // The id may name the EditText itself or a field widget that contains one; in the latter
        // case, the first EditText found depth-first is used.
        View field = activity.findViewById(fieldId);
        EditText edit = field instanceof EditText ? (EditText) field : firstEditText(field);
        assertNotNull("no edit text in field " + fieldId, edit);
        // Cleared first, so the typed text replaces any value already in the field instead of
        // adding to it.
        edit.setText("");
        for (char c : text.toCharArray()) edit.append(String.valueOf(c)); // key by key: the CVV field clears pasted text
    }

    /**
     * Package-visible entry point to the private search, for other tests in this package.
     */
    static EditText firstEditTextOf(View view) {
        return firstEditText(view);
    }

    private static EditText firstEditText(View view) {
        // Searches depth-first in child order, so a widget holding several edit texts yields the
        // first in its hierarchy; returns null when there is none.
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText e = firstEditText(((ViewGroup) view).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /** The list row whose texts include {@code text}. */
    static View rowShowing(RecyclerView list, String text) {
        // getChildCount covers only the rows currently attached to the RecyclerView, so a row
        // scrolled out of view is not found, and the first matching row wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (App.textOf(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        // The failure names the text sought and everything the list shows, so a missing row is
        // easy to diagnose.
        throw new AssertionError("no row shows " + text + ": " + App.textOf(list));
    }

    /** Clicks the shown text view reading {@code text} (or its nearest clickable parent). */
    static void clickText(View root, String text) {
        // Only an exact text in a shown view matches, so "Remove" in a hidden view or inside a
        // longer label is ignored.
        View found = find(root, text);
        assertNotNull("no " + text + " in " + App.textOf(root), found);
        while (!found.hasOnClickListeners() && found.getParent() instanceof View) found = (View) found.getParent();
        found.performClick();
    }

    private static View find(View view, String text) {
        // isShown requires the view and all its ancestors to be visible; contentEquals compares
        // the whole text exactly, whatever CharSequence type the view holds.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = find(((ViewGroup) view).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }
}

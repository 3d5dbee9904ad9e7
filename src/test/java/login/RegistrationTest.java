package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.login.view.LoginActivity;
import com.pelnelio.scm.module.registration.view.RegistrationActivity;
import com.pelnelio.ugi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.registration.RegistrationFragment;
import standin.LoginRoutes;
import standin.StandInServer;
import support.App;

/** Registering an account: the login screen's register link -> the registration form -> sign up. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    private StandInServer server;

    @Before
    public void setUp() {
        // A new server for each test; its base URL is handed to the app before the device is
        // prepared and before any screen opens, so the app's requests reach it.
        server = StandInServer.start(0);
        GlobalAccess.instance.baseUrl = server.baseUrl();
        host.Device.prepare(GlobalAccess.instance);
    }

    @After
    public void tearDown() {
        // Runs after each test even when it fails, so no server is left running into the next
        // test.
        server.stop();
    }

    @Test
    public void aFilledFormRegistersTheUserWhoCanThenLogIn() {
        // Four text fields in this form, typed in order as user id, e-mail, password and
        // confirmation.
        RegistrationFragment form = openForm(4);
        List<EditText> fields = fields(form);
        assertEquals(4, fields.size());
        type(fields.get(0), "newcomer");
        type(fields.get(1), "newcomer@mail.example");
        type(fields.get(2), "Fresh@2026");
        type(fields.get(3), "Fresh@2026");
        form.requireView().findViewById(R.id.btnNext).performClick();
        // Both conditions are needed: the stored user can appear before the success dialog
        // fragment is added to the form's child fragment manager.
        App.await(() -> registered("newcomer") != null && form.getChildFragmentManager().findFragmentByTag("SuccessDialogFragment") != null);
        JsonObject user = registered("newcomer");
        assertNotNull(user);
        assertEquals("Fresh@2026", user.get("Password").getAsString());
        assertEquals("newcomer@mail.example", user.get("Email").getAsString());
        androidx.fragment.app.DialogFragment success = (androidx.fragment.app.DialogFragment) form.getChildFragmentManager().findFragmentByTag("SuccessDialogFragment");
        // The success fragment is read as a dialog when it has one, otherwise through its embedded
        // view.
        String successText = success.getDialog() != null ? App.textOf(success.getDialog()) : App.textOf(success.requireView());
        assertTrue(successText, successText.contains("User ID: newcomer"));
        // Registering alone sends no login validation; the login below is the first.
        assertEquals(0, server.hits(LoginRoutes.VALIDATE_USER_LOGIN));
        // The registered user signs in: the server accepts the new user id and password.
        LoginActivity login = App.loginWith("newcomer", "Fresh@2026");
        // A hit on the settings route shows the new credentials passed login validation.
        App.await(() -> server.hits(LoginRoutes.GET_USER_SETTING) > 0);
        assertEquals(1, server.hits(LoginRoutes.GET_USER_SETTING));
        assertNotNull(login);
    }

    @Test
    public void anEmptyRequiredFieldShowsItsMessageAndSendsNothing() {
        RegistrationFragment form = openForm(4);
        List<EditText> fields = fields(form);
        type(fields.get(1), "newcomer@mail.example");
        type(fields.get(2), "Fresh@2026");
        type(fields.get(3), "Fresh@2026");
        form.requireView().findViewById(R.id.btnNext).performClick();
        // No request is expected, so the test idles once instead of awaiting a condition that
        // would never come.
        App.idle();
        // The error text sits on the TextInputLayout that wraps the first field, found by climbing
        // its parents.
        TextInputLayout userId = layoutOf(fields(form).get(0));
        assertNotNull(userId);
        CharSequence error = userId.getError();
        assertNotNull("no message on the empty user id", error);
        assertTrue(error.toString(), error.toString().contains("User ID"));
        assertEquals(0, server.hits(LoginRoutes.REGISTER));
        assertEquals(null, registered("newcomer"));
    }

    @Test
    public void aTakenUserIdShowsTheServersMessage() {
        RegistrationFragment form = openForm(4);
        fill(form, "demo", "Fresh@2026", "Fresh@2026");
        // shown() gives "" while no dialog exists, so the await can poll before any dialog
        // appears.
        App.await(() -> shown().contains(LoginRoutes.USER_EXISTS));
        assertTrue(shown(), shown().contains(LoginRoutes.USER_EXISTS));
        // Exactly one register request: the refusal came from the server, not from the form's own
        // checks.
        assertEquals(1, server.hits(LoginRoutes.REGISTER));
        assertEquals(null, form.getChildFragmentManager().findFragmentByTag("SuccessDialogFragment"));
    }

    @Test
    public void passwordsThatDifferAreNotSent() {
        RegistrationFragment form = openForm(4);
        fill(form, "newcomer", "Fresh@2026", "Fresh@2027");
        // Lower-cased so the word "match" is found whatever its case in the message.
        App.await(() -> shown().toLowerCase().contains("match"));
        assertTrue(shown(), shown().toLowerCase().contains("match"));
        assertEquals(0, server.hits(LoginRoutes.REGISTER));
        assertEquals(null, registered("newcomer"));
    }

    /** A form whose first step is the account number: the look-up fills the holder's last name on the second step,
     * and signing up there registers the user with that account. */
    @Test
    public void theAccountIsLookedUpThenTheSecondStepRegistersItsHolder() {
        // Set before openForm, because the form, fetched once when it opens, follows this flag.
        server.state().object("login").addProperty("registrationLooksUpAccount", true);
        RegistrationFragment form = openForm(1);
        type(fields(form).get(0), "100200300");
        form.requireView().findViewById(R.id.btnNext).performClick();
        // Once the account is found the second step has five fields, the fifth holding the
        // holder's last name.
        App.await(() -> fields(form).size() == 5);
        assertEquals(1, server.hits(LoginRoutes.VALIDATE_ACCOUNT));
        assertEquals("Sample", fields(form).get(4).getText().toString());
        // The second Next would be dropped if it came within a second of the first one.
        long later = System.currentTimeMillis() + 1100; // SCMButton takes one click a second
        App.await(() -> System.currentTimeMillis() > later);
        // On the second step fill writes the first four fields and presses Next.
        fill(form, "alex.s", "Fresh@2026", "Fresh@2026");
        App.await(() -> registered("alex.s") != null);
        JsonObject user = registered("alex.s");
        assertNotNull(user);
        // Account and last name are joined into one string, so a failure shows both values.
        assertEquals("100200300 Sample", user.getAsJsonArray("Accounts").get(0).getAsString() + " " + user.get("LastName").getAsString());
    }

    /** The look-up step also offers paperless bills (control 136, drawn as a checkbox): the second step still follows. */
    @Test
    public void aFirstStepWithThePaperlessChoiceStillLeadsToTheSecondStep() {
        server.state().object("login").addProperty("registrationLooksUpAccount", true);
        server.state().object("login").addProperty("registrationOffersPaperless", true);
        RegistrationFragment form = openForm(1);
        type(fields(form).get(0), "100200300");
        form.requireView().findViewById(R.id.btnNext).performClick();
        App.await(() -> fields(form).size() == 5);
        assertEquals("Sample", fields(form).get(4).getText().toString());
    }

    @Test
    public void anUnknownAccountNumberShowsTheServersMessage() {
        server.state().object("login").addProperty("registrationLooksUpAccount", true);
        RegistrationFragment form = openForm(1);
        type(fields(form).get(0), "999999999");
        form.requireView().findViewById(R.id.btnNext).performClick();
        App.await(() -> shown().contains(LoginRoutes.NO_ACCOUNT));
        assertTrue(shown(), shown().contains(LoginRoutes.NO_ACCOUNT));
        // The form stays at its single account field because the look-up failed.
        assertEquals(1, fields(form).size());
        assertEquals(0, server.hits(LoginRoutes.REGISTER));
    }

    /** The form's other cells (phone, security question and answer, date of birth, terms with its two links):
     * filled in, they are sent with the user and the server keeps them. */
    @Test
    public void theFormsPhoneQuestionDateAndTermsAreSentAndKept() {
        server.state().object("login").addProperty("registrationFullForm", true);
        // -1 makes openForm wait for the terms checkbox cell instead of a count of text fields.
        RegistrationFragment form = openForm(-1);
        fillAllCells(form, true);
        android.widget.CheckBox terms = (android.widget.CheckBox) cell(form, R.id.chkLabelTitle);
        ((Spanned) terms.getText()).getSpans(0, terms.getText().length(), registration.adapter.TermsLinkSpan.class)[0].onClick(terms);
        Intent page = App.nextStarted(form.requireActivity());
        // The first terms link opens the in-app browser on the terms page before the form is sent.
        assertTrue(page.toUri(0), page.getComponent().getClassName().endsWith("SCMBrowserActivity") && page.toUri(0).contains("TnC.aspx"));
        form.requireView().findViewById(R.id.btnNext).performClick();
        App.await(() -> registered("newcomer") != null);
        JsonObject user = registered("newcomer");
        assertNotNull(user);
        assertEquals("5551234567", user.get("PrimaryPhone").getAsString());
        assertEquals("2 Springfield", user.get("SecurityQuestionId").getAsString() + " " + user.get("SecurityAnswer").getAsString());
        // The date picker was confirmed on its default day, today, so the server should hold
        // today's date formatted as MM/dd/yyyy in the US locale.
        assertEquals(new java.text.SimpleDateFormat("MM/dd/yyyy", java.util.Locale.US).format(new java.util.Date()), user.get("DateOfBirth").getAsString());
        // The checked terms box is sent as the string "1".
        assertEquals("1", user.get("IsTermsAccepted").getAsString());
    }

    /** Every other cell filled, the terms left unchecked: their message is shown and nothing is sent. */
    @Test
    public void uncheckedTermsShowTheirMessageAndSendNothing() {
        server.state().object("login").addProperty("registrationFullForm", true);
        RegistrationFragment form = openForm(-1);
        // false leaves the terms box unchecked while every other cell is filled.
        fillAllCells(form, false);
        form.requireView().findViewById(R.id.btnNext).performClick();
        App.idle();
        assertTrue(shown(), shown().contains(LoginRoutes.TERMS_REQUIRED));
        assertEquals(0, server.hits(LoginRoutes.REGISTER));
        assertEquals(null, registered("newcomer"));
    }

    /** An answer typed but no question picked: the form is refused and nothing is sent. */
    @Test
    public void anAnswerWithoutAQuestionIsRefused() {
        server.state().object("login").addProperty("registrationFullForm", true);
        RegistrationFragment form = openForm(-1);
        // false skips the question picker, but the answer is still typed.
        fillAllCells(form, true, false);
        form.requireView().findViewById(R.id.btnNext).performClick();
        App.idle();
        assertEquals(0, server.hits(LoginRoutes.REGISTER));
        assertEquals(null, registered("newcomer"));
    }

    /** The user id, e-mail, passwords, phone, the second question (picker, Done) and its answer, today as the date
     * (picker, OK), and the terms checkbox (its text holds the terms and privacy links). */
    private static void fillAllCells(RegistrationFragment form, boolean acceptTerms) {
        // Picks the security question by default.
        fillAllCells(form, acceptTerms, true);
    }

    private static void fillAllCells(RegistrationFragment form, boolean acceptTerms, boolean pickQuestion) {
        List<EditText> fields = fields(form);
        type(fields.get(0), "newcomer");
        type(fields.get(1), "newcomer@mail.example");
        type(fields.get(2), "Fresh@2026");
        type(fields.get(3), "Fresh@2026");
        type(edit(cell(form, R.id.eltPhoneNumber)), "5551234567");
        if (pickQuestion) {
        // Tapping the question field opens a picker dialog fragment in the form's child fragment
        // manager.
        edit(cell(form, R.id.eltSecurityQuestion)).performClick();
        App.idle();
        List<androidx.fragment.app.Fragment> shownFragments = form.getChildFragmentManager().getFragments();
        // The picker is taken as the last child fragment, the one just shown.
        androidx.fragment.app.DialogFragment picker = (androidx.fragment.app.DialogFragment) shownFragments.get(shownFragments.size() - 1);
        // The picker's contents are under the dialog's decor view when it has a dialog, otherwise
        // under its own view.
        View pickerView = picker.getDialog() != null ? picker.getDialog().getWindow().getDecorView() : picker.requireView();
        View option = App.find(pickerView, "In which city were you born?");
        assertNotNull(option);
        while (!option.hasOnClickListeners()) option = (View) option.getParent(); // the option's row takes the tap
        option.performClick();
        // Done confirms the chosen question and closes the picker.
        pickerView.findViewById(R.id.btnDone).performClick();
        App.idle();
        }
        type(edit(cell(form, R.id.eltSecurityAnswer)), "Springfield");
        // Other cells share this id, so the last one is taken; cell() would return the first.
        edit(lastCell(form, R.id.eltTextField)).performClick();
        App.idle();
        com.google.android.material.datepicker.MaterialDatePicker<?> date = null;
        // Keeps the last MaterialDatePicker among the child fragments.
        for (androidx.fragment.app.Fragment f : form.getChildFragmentManager().getFragments()) {
            if (f instanceof com.google.android.material.datepicker.MaterialDatePicker) date = (com.google.android.material.datepicker.MaterialDatePicker<?>) f;
        }
        assertNotNull("no date picker", date);
        // The picker's confirm button accepts its default selection.
        date.getDialog().findViewById(com.google.android.material.R.id.confirm_button).performClick();
        App.idle();
        android.widget.CheckBox terms = (android.widget.CheckBox) cell(form, R.id.chkLabelTitle);
        ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.getText().length(), ClickableSpan.class);
        // Two links in the terms text: the terms and the privacy pages.
        assertEquals(2, links.length);
        if (acceptTerms) terms.performClick();
    }

    /** The first view with this id in the form's list (the list laid out first). */
    private static View cell(RegistrationFragment form, int id) {
        // Called only for its layout pass, so the list's rows exist before findViewById searches
        // them.
        fields(form);
        return ((View) form.requireView().findViewById(R.id.rcvDynamicForms)).findViewById(id);
    }

    private static View lastCell(RegistrationFragment form, int id) {
        fields(form);
        ViewGroup list = form.requireView().findViewById(R.id.rcvDynamicForms);
        View last = null;
        // Only rows attached to the list are searched; each later match replaces the earlier one,
        // so the last in layout order wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v != null) last = v;
        }
        return last;
    }

    /** The text field inside a cell's input widget. */
    private static EditText edit(View cell) {
        assertNotNull(cell);
        List<EditText> out = new ArrayList<>();
        collect(cell, out);
        // First EditText found depth first; a cell without one makes get(0) throw.
        return out.get(0);
    }

    private static void fill(RegistrationFragment form, String userId, String password, String confirm) {
        List<EditText> fields = fields(form);
        type(fields.get(0), userId);
        type(fields.get(1), userId + "@mail.example");
        type(fields.get(2), password);
        type(fields.get(3), confirm);
        form.requireView().findViewById(R.id.btnNext).performClick();
    }

    /** The texts of the dialog shown last. */
    private static String shown() {
        // "" when no dialog has been shown, so contains checks simply fail and awaits keep
        // polling.
        return ShadowDialog.getLatestDialog() == null ? "" : App.textOf(ShadowDialog.getLatestDialog());
    }

    /** Login screen (from the start) -> its register link -> RegistrationActivity with the server's form
     * (fieldCount text fields; -1: until the terms checkbox shows). */
    private RegistrationFragment openForm(int fieldCount) {
        // Starts from the splash intent, as a fresh launch would.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, App.startFromSplash()).setup().get();
        TextView link = login.findViewById(R.id.tvRegisterNow);
        Spanned text = (Spanned) link.getText();
        // The first clickable span in the register text is the register link.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(link);
        Intent next = App.nextStarted(login);
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
        RegistrationActivity activity = App.open(next);
        RegistrationFragment form = (RegistrationFragment) activity.getSupportFragmentManager().findFragmentByTag("RegistrationFragment");
        assertNotNull(form);
        // A count of -1 waits for the terms checkbox; any other count waits for exactly that many
        // text fields.
        App.await(() -> fieldCount < 0 ? cell(form, R.id.chkLabelTitle) != null : fields(form).size() == fieldCount);
        // Exactly one form request per opening.
        assertEquals(1, server.hits(LoginRoutes.REGISTRATION_FORM));
        return form;
    }

    /** The form's text fields, top to bottom. */
    private static List<EditText> fields(RegistrationFragment form) {
        List<EditText> out = new ArrayList<>();
        // No list before the fragment's view exists; the result is then empty.
        RecyclerView list = form.getView() == null ? null : form.getView().findViewById(R.id.rcvDynamicForms);
        if (list != null) {
            // A RecyclerView creates its rows during layout, so this pass at 1080 wide and up to
            // 4000 high makes rows exist to walk; rows below that height may not be laid out.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            collect(list, out);
        }
        return out;
    }

    private static void collect(View view, List<EditText> out) {
        // Depth first in child order, which for this vertical list gives top-to-bottom order.
        if (view instanceof EditText) {
            out.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static TextInputLayout layoutOf(View view) {
        // Climbs until a TextInputLayout or a parent that is not a View, such as the view root,
        // and returns null in the latter case.
        for (Object p = view.getParent(); p != null; p = ((View) p).getParent()) {
            if (p instanceof TextInputLayout) return (TextInputLayout) p;
            if (!(p instanceof View)) break;
        }
        return null;
    }

    /** Key by key, as a user types (password fields clear text set at once). */
    private static void type(EditText field, String text) {
        // Each character is a separate append, so text watchers see every key.
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    private JsonObject registered(String userId) {
        JsonObject login = server.state().object("login");
        // No "users" array yet means no one has registered, so the lookup gives null.
        if (!login.has("users")) return null;
        for (JsonElement e : login.getAsJsonArray("users")) {
            // User ids are compared exactly, case included.
            if (userId.equals(e.getAsJsonObject().get("UserID").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }
}

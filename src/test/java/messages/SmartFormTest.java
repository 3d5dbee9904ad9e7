package messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.ugi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import dynamicform.DynamicFormFragment;
import standin.BillingRoutes;
import standin.ServicesRoutes;
import standin.StandInServer;
import support.App;

/** The smart forms (SmartFormActivity + DynamicFormFragment): loaded from the server, filled, submitted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class SmartFormTest {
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

    /** SERVICES -> "Stop service" -> its smart form, with the fields the server describes. */
    static FragmentActivity stopServiceForm() {
        // Reuses MessagesTest's helper, which logs in and opens the module from the dashboard's
        // menu.
        Activity services = MessagesTest.openFromDashboard("SERVICES");
        App.await(() -> App.textOf(services.getWindow().getDecorView()).contains("Stop service"));
        SupportTest.row(services.findViewById(R.id.rcvOptions), "Stop service").performClick();
        FragmentActivity form = App.open(App.nextStarted(services));
        // getChildCount counts only rows that are laid out, so waiting for 3 relies on the tall
        // screen configured above to lay out all three of the server's rows.
        App.await(() -> ((RecyclerView) form.findViewById(R.id.rcvDynamicForms)).getChildCount() == 3);
        return form;
    }

    static DynamicFormFragment fragment(FragmentActivity form) {
        // The cast succeeds on null too, so if no fragment carries this tag, callers fail only
        // when they use the result.
        return (DynamicFormFragment) form.getSupportFragmentManager().findFragmentByTag("DynamicFormFragment");
    }

    /** The form's row {@code i}'s input field. */
    static EditText field(FragmentActivity form, int i) {
        // getChildAt returns null for a row that is not laid out; editIn then returns null, which
        // is why some waits check field(...) != null first.
        return editIn(((RecyclerView) form.findViewById(R.id.rcvDynamicForms)).getChildAt(i));
    }

    /**
     * Depth-first search in child order: the first EditText found anywhere under the view wins,
     * and null comes back when there is none or the view is null.
     */
    private static EditText editIn(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = editIn(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    /** Taps Next / Submit (the button ignores a second tap within a second: the user taps later). */
    static void next(FragmentActivity form) {
        SCMButton button = form.findViewById(R.id.btnPrevious);
        // Clearing the stored click time makes the button's one-second guard accept this tap even
        // when the previous tap came milliseconds earlier.
        button.setLastClickTime(-1L);
        button.performClick();
        // Lets the main looper run the work the tap posted, so the wizard step has changed before
        // the caller asserts.
        App.idle();
    }

    /** A filled service form is sent (step one, then the review step's Submit) and the server lists it as submitted. */
    @Test
    public void filledServiceFormIsSubmitted() {
        FragmentActivity form = stopServiceForm();
        assertEquals("Your name", field(form, 0).getHint().toString());
        field(form, 0).setText("Pat Doe");
        field(form, 1).setText("Please stop on Friday.");
        // The first tap validates step one and moves to the review step; the second submits.
        next(form);
        next(form);
        DynamicFormFragment f = fragment(form);
        App.await(() -> f.getChildFragmentManager().findFragmentByTag("ServiceSuccessDialogFragment") != null);
        JsonArray submitted = server.state().object("messages").getAsJsonObject("services").getAsJsonArray("submitted");
        // The server appends each submission, so the last element is the one this test just sent.
        JsonObject request = submitted.get(submitted.size() - 1).getAsJsonObject();
        assertEquals("Stop service", request.get("ReasonName").getAsString());
        // Field 0's typed name must come back inside the ResponseXML that the app built from the
        // form.
        assertTrue(request.get("ResponseXML").getAsString().contains("<TCollectionValue>Pat Doe</TCollectionValue>"));
        DialogFragment sheet = (DialogFragment) f.getChildFragmentManager().findFragmentByTag("ServiceSuccessDialogFragment");
        String shown = App.textOf(sheet.getDialog());
        // The success sheet must echo the transaction id the server assigned (field name
        // TrasactionID as the server stores it).
        assertTrue(shown, shown.contains("Your request was submitted.") && shown.contains(request.get("TrasactionID").getAsString()));
    }

    /** SERVICES -> "Start service": a date picked in the calendar and a dropdown choice are shown and sent with the form. */
    @Test
    public void dateAndDropdownAnswersAreSubmitted() {
        Activity services = MessagesTest.openFromDashboard("SERVICES");
        App.await(() -> App.textOf(services.getWindow().getDecorView()).contains("Start service"));
        SupportTest.row(services.findViewById(R.id.rcvOptions), "Start service").performClick();
        FragmentActivity form = App.open(App.nextStarted(services));
        RecyclerView list = form.findViewById(R.id.rcvDynamicForms);
        // This topic's form has four rows: name, date, dropdown and one more.
        App.await(() -> list.getChildCount() == 4);
        field(form, 0).setText("Pat Doe");
        // The date row's end icon opens the material date picker, which is added to the form
        // fragment's child manager under the tag MATERIAL_DATE_PICKER.
        list.getChildAt(1).findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        App.idle();
        DialogFragment calendar = (DialogFragment) fragment(form).getChildFragmentManager().findFragmentByTag("MATERIAL_DATE_PICKER");
        View day = App.find(calendar.getDialog().getWindow().getDecorView(), "15");
        android.widget.AdapterView<?> month = (android.widget.AdapterView<?>) day.getParent();
        // indexOfChild counts only attached cells, so the adapter position adds the first visible
        // position: with first visible 3 and child index 16, the position is 19.
        int position = month.getFirstVisiblePosition() + month.indexOfChild(day);
        // performItemClick goes through the month grid's item listener, the same path a real tap
        // on the day takes.
        month.performItemClick(day, position, month.getItemIdAtPosition(position));
        calendar.getDialog().findViewById(com.google.android.material.R.id.confirm_button).performClick();
        App.idle();
        // Tapping the dropdown field opens ItemSelectionDialogFragment in the same child fragment
        // manager.
        field(form, 2).performClick();
        App.idle();
        DialogFragment options = (DialogFragment) fragment(form).getChildFragmentManager().findFragmentByTag("ItemSelectionDialogFragment");
        View option = App.find(options.getDialog().getWindow().getDecorView(), "House");
        while (!option.hasOnClickListeners()) option = (View) option.getParent();
        option.performClick();
        options.getDialog().findViewById(R.id.btnDone).performClick();
        App.idle();
        // The date is read back from the field, so the expected XML uses whatever format the app
        // printed rather than one fixed here.
        String date = field(form, 1).getText().toString();
        assertTrue(date, date.contains("15"));
        assertEquals("House", field(form, 2).getText().toString());
        next(form);
        next(form);
        App.await(() -> server.hits(ServicesRoutes.SUBMIT) == 1);
        String sent = server.requests(ServicesRoutes.SUBMIT).get(0).field("ResponseXML");
        assertTrue(sent, sent.contains("<TCollectionID>50102</TCollectionID><TCollectionValue>" + date + "</TCollectionValue>"));
        // The dropdown answer is sent as JSON inside the XML, its quotes escaped as &quot;.
        assertTrue(sent, sent.contains("<TCollectionID>50103</TCollectionID><TCollectionValue>{&quot;name&quot;:&quot;House&quot;"));
    }

    /** A move form (template 309): a move-in date (1780) before the move-out date (1773) passes, so Next reaches the review step. */
    @Test
    public void moveInDateBeforeMoveOutDatePasses() {
        JsonObject services = server.state().object("messages").getAsJsonObject("services");
        // deepCopy keeps the original first topic unchanged while the copy takes a new name and
        // template id; its other properties carry over.
        JsonObject topic = services.getAsJsonArray("topics").get(0).getAsJsonObject().deepCopy();
        topic.addProperty("ReasonName", "Move service");
        topic.addProperty("TemplateID", 309);
        services.getAsJsonArray("topics").add(topic);
        JsonArray dates = new JsonArray();
        for (int id : new int[] {1773, 1780}) {
            // Each date row copies row 1 of form 501 and then overrides its collection id and
            // template type. The copies are added in the order 1773, then 1780.
            JsonObject date = services.getAsJsonObject("forms").getAsJsonArray("501").get(1).getAsJsonObject().deepCopy();
            date.addProperty("TCollectionId", id);
            date.addProperty("TemplateTypeId", 309);
            dates.add(date);
        }
        // Forms are keyed by template id as a string, so "309" is the form that the Move service
        // topic's TemplateID points to.
        services.getAsJsonObject("forms").add("309", dates);
        Activity list = MessagesTest.openFromDashboard("SERVICES");
        App.await(() -> App.textOf(list.getWindow().getDecorView()).contains("Move service"));
        SupportTest.row(list.findViewById(R.id.rcvOptions), "Move service").performClick();
        FragmentActivity form = App.open(App.nextStarted(list));
        App.await(() -> ((RecyclerView) form.findViewById(R.id.rcvDynamicForms)).getChildCount() == 2);
        field(form, 0).setText("04/10/2026");
        // Field 1's date (04/05) is five days earlier than field 0's (04/10); the Javadoc's rule
        // says this order passes.
        field(form, 1).setText("04/05/2026");
        next(form);
        // wizardStep 1 means Next got past validation; missingNameKeepsTheFormOnItsFirstStep shows
        // the failing case, which stays at 0.
        assertEquals(1, fragment(form).wizardStep);
    }

    /** SAVED_SERVICE_REQUEST lists both saved forms; a row's menu -> Edit reopens its form with the saved answers. */
    @Test
    public void savedFormReopensWithItsAnswers() {
        Activity saved = MessagesTest.openFromDashboard("SAVED_SERVICE_REQUEST");
        RecyclerView rows = saved.findViewById(R.id.trackRequestList);
        App.await(() -> App.textOf(rows).contains("Move service") && App.textOf(rows).contains("Start service"));
        // btnViewStatus opens the row's popup menu rather than a new screen.
        SupportTest.row(rows, "Start service").findViewById(R.id.btnViewStatus).performClick();
        App.idle();
        // The popup is not an activity's view, so it is found through the application shadow's
        // latest popup window.
        View edit = App.find(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Edit");
        while (!edit.hasOnClickListeners()) edit = (View) edit.getParent(); // the menu's row takes the tap
        edit.performClick();
        FragmentActivity form = App.open(App.nextStarted(saved));
        // The saved answers come from a separate request after the form loads, so the wait needs
        // the field both to exist and to be filled.
        App.await(() -> field(form, 0) != null && field(form, 0).getText().length() > 0);
        // The reopened form asks the server for the answers of the saved id that the "Start
        // service" row stands for.
        assertEquals("SV-8002", server.requests(ServicesRoutes.SAVED_ANSWERS).get(0).field("EncSaveID"));
        assertEquals("Sam Lee", field(form, 0).getText().toString());
        assertEquals("04/01/2026", field(form, 1).getText().toString());
        assertEquals("Apartment", field(form, 2).getText().toString());
    }

    /**
     * A PDF attached on the form (the row's link -> the picker sheet -> PDF -> the system's document picker, whose
     * answer is handed back as the system would) is validated, uploaded, and named in the submitted request.
     */
    @Test
    public void attachedPdfIsUploadedWithTheForm() throws Exception {
        FragmentActivity form = stopServiceForm();
        field(form, 0).setText("Pat Doe");
        RecyclerView list = form.findViewById(R.id.rcvDynamicForms);
        list.getChildAt(2).findViewById(R.id.tvAddAttachment).performClick();
        App.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.selectPdf).performClick();
        App.idle();
        // The PDF choice starts an activity for result; the test takes that pending request
        // instead of opening a real picker.
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        File pdf = new File(form.getFilesDir(), "meter.pdf");
        // "%PDF-1.4 meter photo" is 20 ASCII bytes (8 for "%PDF-1.4", 12 for " meter photo"),
        // which the upload size check below relies on.
        Files.write(pdf.toPath(), "%PDF-1.4 meter photo".getBytes(StandardCharsets.US_ASCII));
        // The result is delivered against the same intent the app started, so it reaches the
        // caller that asked, with the file's URI as its data.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        App.idle();
        // The row must now show the picked file's name before the form moves on.
        assertTrue(App.textOf(list.getChildAt(2)), App.textOf(list.getChildAt(2)).contains("meter.pdf"));
        next(form);
        next(form);
        App.await(() -> server.hits(ServicesRoutes.SUBMIT) == 1);
        // The file goes up through the billing upload route, once, before the form is submitted.
        assertEquals(1, server.hits(BillingRoutes.UPLOAD));
        String sent = server.requests(ServicesRoutes.SUBMIT).get(0).field("AttachmentXML");
        JsonObject uploads = server.state().object("messages").getAsJsonObject("services").getAsJsonObject("uploads");
        // The server stores the upload under a name of its own; taking the first key assumes this
        // test made the only upload.
        String stored = uploads.keySet().iterator().next();
        assertTrue(sent, sent.contains("<AttachmentName>" + stored + "</AttachmentName>"));
        assertEquals(20, uploads.get(stored).getAsInt());
    }

    /** CONNECT_ME (the menu's, on tab 2) lists the server's topics; the chosen topic opens its form. */
    private static FragmentActivity connectMeForm(int rows) {
        com.pelnelio.scm.module.dashboard.view.DashboardActivity dashboard = App.login("demo", "Demo@1234");
        // createArguments(2) passes the tab index that the services screen opens on.
        dashboard.openModule("CONNECT_ME", com.pelnelio.scm.module.services.view.ServiceActivity.createArguments(2));
        Activity connect = App.open(App.nextStarted(dashboard));
        App.await(() -> App.textOf(connect.getWindow().getDecorView()).contains("Tree trimming"));
        SupportTest.row(connect.findViewById(R.id.rcvOptions), "Tree trimming").performClick();
        android.content.Intent intent = App.nextStarted(connect);
        // The topic's form must open with this module id, which tells it apart from the SERVICES
        // forms.
        assertEquals("DYNAMIC_FORM_CONNECT_ME", intent.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID"));
        FragmentActivity form = App.open(intent);
        // rows is the number of form rows the caller expects the server's form to lay out.
        App.await(() -> ((RecyclerView) form.findViewById(R.id.rcvDynamicForms)).getChildCount() == rows);
        return form;
    }

    /** The chosen topic's form is sent as a connect-me request. */
    @Test
    public void connectMeFormIsSubmitted() {
        FragmentActivity form = connectMeForm(1);
        field(form, 0).setText("Two oaks behind 12 Elm Street.");
        next(form);
        next(form);
        App.await(() -> server.hits(ServicesRoutes.CONNECT_ME) == 1);
        JsonArray submitted = server.state().object("messages").getAsJsonObject("services").getAsJsonArray("submitted");
        JsonObject request = submitted.get(submitted.size() - 1).getAsJsonObject();
        assertEquals("ConnectMe", request.get("Type").getAsString());
        assertTrue(request.get("ResponseXML").getAsString().contains("Two oaks behind 12 Elm Street."));
    }

    /**
     * A topic's form with a section heading, a photo, a spacer and a yes/no question lays every row out (the heading
     * takes its top margin, the photo row does not fill the list), and the tapped Yes is sent.
     */
    @Test
    public void headingPhotoSpacerAndYesNoLayOut() {
        JsonArray rows = new JsonArray();
        String[] fields = {"<label>Where it is</label><LABELML_Key>Where it is</LABELML_Key><sectionSeparator>true</sectionSeparator>",
                "<label>Photo</label><LABELML_Key>Photo</LABELML_Key>", "<lineHeight>24</lineHeight>",
                "<label>Is it sparking?</label><LABELML_Key>Is it sparking?</LABELML_Key>"};
        int[] controls = {15, 5, 26, 7};
        for (int i = 0; i < controls.length; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("ControlId", controls[i]);
            // Collection ids run 60101 to 60104 and sort orders 1 to 4, so the last row, the
            // yes/no question at i = 3, is sent as 60104.
            row.addProperty("TCollectionId", 60101 + i);
            row.addProperty("SortOrder", i + 1);
            row.addProperty("IsMandatory", false);
            // Each row pairs controls[i] with fields[i], wrapped in a field element that also
            // marks it enabled.
            row.addProperty("Field", "<field>" + fields[i] + "<enabled>true</enabled></field>");
            rows.add(row);
        }
        // Gson's add replaces any form already stored under "601"; the test then expects the
        // topic's form to lay out these four rows.
        server.state().object("messages").getAsJsonObject("services").getAsJsonObject("forms").add("601", rows);
        FragmentActivity form = connectMeForm(4);
        RecyclerView list = form.findViewById(R.id.rcvDynamicForms);
        assertEquals("Where it is", App.textOf(list.getChildAt(0)).trim());
        assertTrue(((ViewGroup.MarginLayoutParams) list.getChildAt(0).getLayoutParams()).topMargin > 0);
        // The spacer's height must equal the lineHeight of 24 given in its field markup (getHeight
        // is in pixels).
        assertEquals(24, list.getChildAt(2).getHeight());
        App.tap(list.getChildAt(3).findViewById(R.id.rbYes));
        next(form);
        next(form);
        App.await(() -> server.hits(ServicesRoutes.CONNECT_ME) == 1);
        String sent = server.requests(ServicesRoutes.CONNECT_ME).get(0).field("ResponseXML");
        // Tapping Yes must send value 1 for collection 60104.
        assertTrue(sent, sent.contains("<TCollectionID>60104</TCollectionID><TCollectionValue>1</TCollectionValue>"));
    }

    /** A Connect Me form's Save keeps it on the server, and the success sheet shows its id. */
    @Test
    public void savedConnectMeFormShowsSuccess() {
        FragmentActivity form = connectMeForm(1);
        field(form, 0).setText("Two oaks behind 12 Elm Street.");
        String shown = saveShowsSheet(form);
        JsonObject kept = lastSaved();
        assertEquals("ConnectMe", kept.get("Type").getAsString());
        // The sheet names the saved form as "SV-" followed by the server's SavedID, and must not
        // be the failure sheet.
        assertTrue(shown, shown.contains("SV-" + kept.get("SavedID").getAsInt()) && !shown.contains("Failure"));
    }

    /** My Account's About My Home: the server names the form's template, the answers are stored for the account. */
    @Test
    public void aboutMyHomeAnswersAreSaved() {
        Activity myAccount = MessagesTest.openFromDashboard("MENU_MY_ACCOUNT");
        App.await(() -> App.textOf(myAccount.getWindow().getDecorView()).contains("About My Home"));
        SupportTest.row(myAccount.findViewById(R.id.rcvMyAccountList), "About My Home").performClick();
        android.content.Intent intent = App.nextStarted(myAccount);
        assertEquals("ABOUT_MY_HOME", intent.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID"));
        FragmentActivity form = App.open(intent);
        App.await(() -> ((RecyclerView) form.findViewById(R.id.rcvDynamicForms)).getChildCount() == 1);
        String module = server.requests(ServicesRoutes.ABOUT_TEMPLATE).get(0).field("ModuleID");
        // The template the server names depends on the ModuleID the app sent: "3" gives 701, any
        // other value gives 702.
        assertEquals(module.equals("3") ? "701" : "702", fragment(form).templateId);
        field(form, 0).setText("3");
        // One Next is enough here: this form saves the details without a separate review step.
        next(form);
        // Waits for both the details request and a dialog, since the dialog's text is asserted
        // next.
        App.await(() -> server.hits(ServicesRoutes.ABOUT_DETAILS) == 1 && !App.dialogText().isEmpty());
        JsonObject answers = server.state().object("messages").getAsJsonObject("services").getAsJsonObject("answers");
        assertTrue(answers.toString(), answers.get("100200300").getAsString().contains("<TCollectionValue>3</TCollectionValue>"));
        assertTrue(App.dialogText(), App.dialogText().contains("Thank you, your home details were saved."));
        // Reopening with the same intent must load the answers stored for the account back into
        // field 0.
        FragmentActivity again = App.open(intent);
        App.await(() -> field(again, 0) != null && field(again, 0).getText().length() > 0);
        assertEquals("3", field(again, 0).getText().toString());
    }

    /** Save (before Next) keeps the form on the server for later: it joins the saved forms, and its id is shown. */
    @Test
    public void savedFormIsKeptForLater() {
        FragmentActivity form = stopServiceForm();
        field(form, 0).setText("Pat Doe");
        String shown = saveShowsSheet(form);
        JsonObject kept = lastSaved();
        assertEquals("Stop service", kept.get("ReasonName").getAsString());
        assertTrue(kept.get("ResponseXML").getAsString().contains("<TCollectionValue>Pat Doe</TCollectionValue>"));
        assertTrue(shown, shown.contains("SV-" + kept.get("SavedID").getAsInt()));
    }

    /** Taps Save (btnNext before Next) and waits for the success sheet: its text. */
    private static String saveShowsSheet(FragmentActivity form) {
        // Save is pressed without the debounce reset that next applies, as it is the form's first
        // tap.
        form.findViewById(R.id.btnNext).performClick();
        DynamicFormFragment f = fragment(form);
        App.await(() -> f.getChildFragmentManager().findFragmentByTag("ServiceSuccessDialogFragment") != null);
        return App.textOf(((DialogFragment) f.getChildFragmentManager().findFragmentByTag("ServiceSuccessDialogFragment")).getDialog());
    }

    /** The form the server kept last. */
    private JsonObject lastSaved() {
        JsonArray saved = server.state().object("messages").getAsJsonObject("services").getAsJsonArray("saved");
        // The server appends each saved form, so the last element is the one just kept.
        return saved.get(saved.size() - 1).getAsJsonObject();
    }

    /** A failed submission shows the failure sheet with the failure's text, and nothing is stored. */
    @Test
    public void failedSubmissionShowsTheFailure() {
        FragmentActivity form = stopServiceForm();
        // The count is taken first so that the end check can show that the failed submit added
        // nothing.
        int before = server.state().object("messages").getAsJsonObject("services").getAsJsonArray("submitted").size();
        field(form, 0).setText("Pat Doe");
        next(form);
        // The failure is armed only after step one passes, so it hits the submit request itself.
        server.failNext(ServicesRoutes.SUBMIT, 500);
        next(form);
        App.await(() -> App.dialogText().contains("the service is unavailable"));
        assertTrue(App.dialogText(), App.dialogText().contains("Failure"));
        assertEquals(before, server.state().object("messages").getAsJsonObject("services").getAsJsonArray("submitted").size());
    }

    /** Without the mandatory name the form stays on its first step and sends nothing. */
    @Test
    public void missingNameKeepsTheFormOnItsFirstStep() {
        FragmentActivity form = stopServiceForm();
        field(form, 1).setText("Please stop on Friday.");
        next(form);
        // Step 0 with no submit hits shows that validation blocked the first Next before any
        // request was made.
        assertEquals(0, fragment(form).wizardStep);
        assertEquals(0, server.hits(ServicesRoutes.SUBMIT));
    }
}

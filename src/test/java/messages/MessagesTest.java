package messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore;
import android.webkit.WebView;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.message.view.MessagingActivity;
import com.pelnelio.mediapicker.ui.imagepicker.MediaPickerActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.ugi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import app.messages.ComposeSheetController;
import app.messages.MessageDetailFragment;
import standin.MessagesRoutes;
import standin.StandInServer;
import support.App;

/** The inbox, a message's detail, a reply, reached from the dashboard as the menu opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp") // a tall screen, so the lists lay out every row
public class MessagesTest {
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

    /** The dashboard's menu opens a module the way MenuFragment.onMenuItemClick does. */
    static <T extends android.app.Activity> T openFromDashboard(String moduleId) {
        DashboardActivity dashboard = App.login("demo", "Demo@1234");
        dashboard.openModule(moduleId, null);
        Intent next = App.nextStarted(dashboard);
        return App.open(next);
    }

    @Test
    public void inboxListsTheServersMessages() {
        MessagingActivity inbox = openFromDashboard("INBOX");
        App.await(() -> App.textOf(inbox.getWindow().getDecorView()).contains("Planned outage on Elm Street"));
        String shown = App.textOf(inbox.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Your bill is ready"));
        assertTrue(shown, shown.contains("Planned outage on Elm Street"));
        assertTrue(shown, !shown.contains("Service request received"));
    }

    /** The inbox's filter icon opens the filter; the Outages chip (its row marked in the topic list) and Done ask the server for that category, and the inbox lists its messages. */
    @Test
    public void filterCategoryReachesTheInbox() {
        MessagingActivity inbox = openFromDashboard("INBOX");
        App.await(() -> App.textOf(inbox.getWindow().getDecorView()).contains("Planned outage on Elm Street"));
        inbox.findViewById(R.id.tvRightIcon).performClick();
        MessagingActivity filter = App.open(App.nextStarted(inbox));
        App.click(filter.getWindow().getDecorView(), "Outages");
        // the topic list below the chips marks the chosen category's row, and only it
        RecyclerView topics = filter.findViewById(R.id.rcvFilterTopic);
        StringBuilder marked = new StringBuilder();
        for (int i = 0; i < topics.getChildCount(); i++) if (topics.getChildAt(i).isSelected()) marked.append(App.textOf(topics.getChildAt(i)));
        assertEquals("Outages\n", marked.toString());
        App.click(filter.getWindow().getDecorView(), "Done");
        App.await(() -> server.hits(MessagesRoutes.INBOX) == 2 && App.textOf(inbox.getWindow().getDecorView()).contains("Planned outage on Elm Street"));
        assertEquals("1", server.requests(MessagesRoutes.INBOX).get(1).field("PlaceHolderID"));
        String shown = App.textOf(inbox.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Planned outage on Elm Street") && !shown.contains("Your bill is ready"));
    }

    /** The folder tabs are laid out above the list: a tap on Trash asks the server for that folder, and the inbox lists its messages. */
    @Test
    public void trashTabListsTheTrashedMessages() {
        MessagingActivity inbox = openFromDashboard("INBOX");
        App.await(() -> App.textOf(inbox.getWindow().getDecorView()).contains("Planned outage on Elm Street"));
        android.view.View trash = (android.view.View) App.find(inbox.findViewById(R.id.tlMessageType), "Trash").getParent();
        assertTrue("the Trash tab is " + trash.getHeight() + " px high", trash.getHeight() > 0);
        trash.performClick();
        App.await(() -> App.textOf(inbox.getWindow().getDecorView()).contains("Service request received"));
        assertEquals("9", server.requests(MessagesRoutes.INBOX).get(server.hits(MessagesRoutes.INBOX) - 1).field("PlaceHolderID"));
        String shown = App.textOf(inbox.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Service request received") && !shown.contains("Your bill is ready"));
    }

    /** A row of the inbox opens the message: its thread is loaded from the server and it is marked read there. */
    @Test
    public void openingAMessageShowsItsThreadAndMarksItRead() {
        MessagingActivity inbox = openFromDashboard("INBOX");
        App.await(() -> App.textOf(inbox.getWindow().getDecorView()).contains("Planned outage on Elm Street"));
        RecyclerView rows = inbox.findViewById(R.id.rcvMessages);
        rows.getChildAt(0).performClick();
        App.await(() -> App.textOf(inbox.getWindow().getDecorView()).contains("bill_march.pdf"));
        String shown = App.textOf(inbox.getWindow().getDecorView());
        assertTrue(shown, shown.contains("bill_march.pdf"));
        WebView body = inbox.findViewById(R.id.wbMessageDetails);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("Your March bill of $84.20 is ready to view."));
        assertEquals(1, server.hits(MessagesRoutes.BODY));
        App.await(() -> server.hits(MessagesRoutes.UPDATE) > 0);
        assertEquals("1", server.state().object("messages").getAsJsonArray("list").get(0).getAsJsonObject().get("IsRead").getAsString());
    }

    /** The last row's star (un)stars that message on the server; the list keeps its first row and shows the last once. */
    @Test
    public void starOfTheLastRowKeepsTheFirstRow() {
        MessagingActivity inbox = openFromDashboard("INBOX");
        App.await(() -> App.textOf(inbox.getWindow().getDecorView()).contains("Planned outage on Elm Street"));
        RecyclerView rows = inbox.findViewById(R.id.rcvMessages);
        rows.getChildAt(1).findViewById(R.id.icStar).performClick();
        App.await(() -> App.textOf(inbox.getWindow().getDecorView()).contains("The message has been removed."));
        String shown = App.textOf(rows);
        assertTrue(shown, shown.contains("Your bill is ready") && shown.indexOf("Planned outage") == shown.lastIndexOf("Planned outage"));
        assertEquals("0", server.state().object("messages").getAsJsonArray("list").get(1).getAsJsonObject().get("IsSaved").getAsString());
    }

    /** The inbox, then the message of the given row opened, its thread loaded. */
    private MessagingActivity openMessage(int row) {
        MessagingActivity inbox = openFromDashboard("INBOX");
        App.await(() -> App.textOf(inbox.getWindow().getDecorView()).contains("Planned outage on Elm Street"));
        ((RecyclerView) inbox.findViewById(R.id.rcvMessages)).getChildAt(row).performClick();
        App.await(() -> server.hits(MessagesRoutes.BODY) > 0 && ((RecyclerView) inbox.findViewById(R.id.rcvMessageThread)).getChildCount() > 0);
        return inbox;
    }

    private static ComposeSheetController replySheet(MessagingActivity activity) {
        MessageDetailFragment detail = (MessageDetailFragment) activity.getSupportFragmentManager().findFragmentByTag("MessageDetailFragment");
        return detail.replyComposer;
    }

    /** A reply typed in the message's reply sheet is sent to the server and joins the message's thread. */
    @Test
    public void replyIsSentAndJoinsTheThread() {
        MessagingActivity message = openMessage(1);
        message.findViewById(R.id.btnReply).performClick();
        replySheet(message).messageField.editText.setText("Thanks, noted.");
        message.findViewById(R.id.btnSend).performClick();
        App.await(() -> ShadowDialog.getLatestDialog() != null && App.textOf(ShadowDialog.getLatestDialog()).contains("Your reply has been sent."));
        assertEquals(1, server.hits(MessagesRoutes.REPLY));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        App.await(() -> ((RecyclerView) message.findViewById(R.id.rcvMessageThread)).getAdapter().getItemCount() == 3);
        assertEquals("Thanks, noted.", server.state().object("messages").getAsJsonArray("list").get(1).getAsJsonObject()
                .getAsJsonArray("thread").get(1).getAsJsonObject().get("MessageBody").getAsString());
        assertEquals(3, ((RecyclerView) message.findViewById(R.id.rcvMessageThread)).getAdapter().getItemCount());
    }

    /** The reply's attachment sheet shows its choices in the theme's colour (not the alt style's white on grey). */
    @Test
    public void replysAttachmentSheetShowsItsChoicesInTheThemeColour() {
        MessagingActivity message = openMessage(1);
        message.findViewById(R.id.btnReply).performClick();
        message.findViewById(R.id.llAddAttachment).performClick();
        App.idle();
        for (int id : new int[] {R.id.selectImage, R.id.selectVideo, R.id.selectPdf, R.id.selectDocx}) {
            assertEquals(android.graphics.Color.parseColor(app.util.AppTheme.INSTANCE.getPrimaryColor()),
                    ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(id)).getCurrentTextColor());
        }
    }

    /** The reply sheet's Video choice opens the picker on the device's videos (not its images), at most the reply's 5 files. */
    @Test
    public void replysVideoChoiceListsTheVideos() throws java.io.IOException {
        android.content.ContentResolver resolver = GlobalAccess.instance.getContentResolver();
        RoboCursor clip = new RoboCursor();
        clip.setColumnNames(java.util.Arrays.asList("_id", "_display_name", "_data", "bucket_id", "bucket_display_name", "_size"));
        clip.setResults(new Object[][] {{7L, "clip.mp4", java.io.File.createTempFile("clip", ".mp4").getPath(), 3L, "Camera videos", 1L}});
        ShadowContentResolver.registerProviderInternal("media", null); // the device's media store holds this one video
        shadowOf(resolver).setCursor(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, clip);
        shadowOf(resolver).registerInputStream(android.content.ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 7), new java.io.ByteArrayInputStream(new byte[0]));
        MessagingActivity message = openMessage(1);
        message.findViewById(R.id.btnReply).performClick();
        message.findViewById(R.id.llAddAttachment).performClick();
        App.tap(ShadowDialog.getLatestDialog().findViewById(R.id.selectVideo));
        MediaPickerActivity picker = App.open(App.nextStarted(message));
        App.await(() -> App.textOf(picker.getWindow().getDecorView()).contains("Camera videos"));
        assertTrue(App.textOf(picker.getWindow().getDecorView()), App.textOf(picker.getWindow().getDecorView()).contains("Camera videos"));
        assertEquals(5, picker.getSettings().maxSize);
        App.tap(App.find(picker.getWindow().getDecorView(), "Camera videos")); // the folder opens on its one video
        App.await(() -> ((RecyclerView) picker.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1);
    }

    /** An empty reply is not sent: the field shows its message. */
    @Test
    public void emptyReplyIsNotSent() {
        MessagingActivity message = openMessage(1);
        message.findViewById(R.id.btnReply).performClick();
        message.findViewById(R.id.btnSend).performClick();
        App.idle();
        assertEquals(0, server.hits(MessagesRoutes.REPLY));
        assertNotNull(replySheet(message).messageField.inputLayout.getError());
    }

    /** A failed inbox request shows the failure sheet with the failure's text. */
    @Test
    public void failedInboxShowsTheFailure() {
        server.failNext(MessagesRoutes.INBOX, 500);
        MessagingActivity inbox = openFromDashboard("INBOX");
        App.await(() -> ShadowDialog.getLatestDialog() != null && App.textOf(ShadowDialog.getLatestDialog()).contains("Failure"));
        String shown = App.textOf(ShadowDialog.getLatestDialog());
        assertTrue(shown, shown.contains("the service is unavailable"));
    }
}

// Stand-in for the utility's portal server: a test/host stand-in, not part of the app.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The message centre (app.notifications.NotificationApi parses the answers, inside the "result" envelope:
 * {"Status":1, "Data": ...} or {"Status":0, "Message": ...}). State section "messages" of seed.json: "list" holds the
 * messages as the app reads them (MessageId, Subject, Reason, MessageBody, MailFrom, MailTo,
 * CreatedDate, PlaceHolderId, IsRead, IsSaved, IsTrashed, ...), each with its "thread" (replies:
 * MessageDetailId, MessageBody, MailFrom, CreatedDate, IsReply) and "attachments" (AttachmentId,
 * AttachmentName, AttachmentPath, AttachmentType). Folders (PlaceHolderID): 7 all, 10 starred,
 * 9 trash, 8 sent, any other = that category. A reply is appended to the thread; read / star /
 * trash / delete change the message, so the lists follow.
 */
public final class MessagesRoutes implements Routes {
    public static final String INBOX = "/NotificationAPI/Notification/GetInboxMessages";
    public static final String BODY = "/NotificationAPI/Notification/GetMessageBody";
    public static final String UPDATE = "/NotificationAPI/Notification/UpdateMessageDetails";
    public static final String REPLY = "/NotificationAPI/Notification/MessageReply";
    /** The FAQ (CONTACT_SUPPORT / FAQ screens; efficiency.api.FaqResponseParser reads them through parseDataResponse). */
    public static final String FAQ_MODULES = "/FAQ/GetModules";
    public static final String FAQS = "/faq/FAQ/GetCustomerFAQ";
    static final int PAGE_SIZE = 20;

    private State state;

    @Override
    public void register(StandInServer s) {
        state = s.state();
        addLabelsAndFeatures();
        s.on(INBOX, this::inbox);
        s.on(BODY, this::body);
        s.on(UPDATE, this::update);
        s.on(REPLY, this::reply);
        s.on(FAQ_MODULES, r -> Reply.json(Envelopes.result(modules())));
        s.on(FAQS, this::faqs);
    }

    /** The messages section's label texts (seed "messages", "labels") join the label table, its "features" the feature list. */
    private void addLabelsAndFeatures() {
        JsonObject mine = state.object("messages");
        JsonObject table = state.object("labels");
        if (!table.has("EN")) table.add("EN", new JsonObject());
        if (mine.has("labels")) for (java.util.Map.Entry<String, JsonElement> e : mine.getAsJsonObject("labels").entrySet()) {
            if (!table.getAsJsonObject("EN").has(e.getKey())) table.getAsJsonObject("EN").add(e.getKey(), e.getValue());
        }
        if (mine.has("features")) for (JsonElement e : mine.getAsJsonArray("features")) {
            String name = text(e.getAsJsonObject(), "FeatureName");
            boolean known = false;
            for (JsonElement f : state.array("features")) known |= text(f.getAsJsonObject(), "FeatureName").equals(name);
            if (!known) state.array("features").add(e.deepCopy());
        }
    }

    private JsonObject modules() {
        JsonObject data = new JsonObject();
        JsonObject o = state.object("messages");
        data.add("modules", o.has("faqModules") ? o.getAsJsonArray("faqModules").deepCopy() : new JsonArray());
        return data;
    }

    /**
     * GET_FAQ. With seed "faqPage" set, the utility keeps its FAQ on a web page: the answer is Status 0 with the
     * page's address as Message, which the FAQ screen opens in the in-app browser (ObserverDispatcher kind 21).
     * Otherwise the questions of one FAQ module (ModuleId 0, none or "null" = all) as "FaqList".
     */
    private Reply faqs(Request r) {
        String page = text(state.object("messages"), "faqPage");
        if (!page.isEmpty()) return Reply.json(Envelopes.result(0, page, null));
        String module = r.field("ModuleId", "0");
        JsonArray out = new JsonArray();
        JsonObject o = state.object("messages");
        if (o.has("faqs")) for (JsonElement e : o.getAsJsonArray("faqs")) {
            if (!module.matches("[1-9][0-9]*") || text(e.getAsJsonObject(), "ModuleId").equals(module)) out.add(e.deepCopy());
        }
        JsonObject data = new JsonObject();
        data.add("FaqList", out);
        return Reply.json(Envelopes.result(data));
    }

    private JsonArray list() {
        JsonObject o = state.object("messages");
        if (!o.has("list")) o.add("list", new JsonArray());
        return o.getAsJsonArray("list");
    }

    private static boolean flag(JsonObject m, String name) {
        JsonElement e = m.get(name);
        if (e == null || e.isJsonNull()) return false;
        String v = e.getAsString();
        return v.equals("1") || v.equalsIgnoreCase("true");
    }

    private static String text(JsonObject m, String name) {
        JsonElement e = m.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private JsonObject find(String messageId) {
        for (JsonElement e : list()) {
            if (text(e.getAsJsonObject(), "MessageId").equals(messageId)) return e.getAsJsonObject();
        }
        return null;
    }

    private static boolean inFolder(JsonObject m, String placeholder) {
        boolean trashed = flag(m, "IsTrashed");
        switch (placeholder) {
            case "9": return trashed;
            case "10": return !trashed && flag(m, "IsSaved");
            case "8": return !trashed && flag(m, "IsSent");
            case "7": case "": return !trashed && !flag(m, "IsSent");
            default: return !trashed && text(m, "PlaceHolderId").equals(placeholder);
        }
    }

    /** Whether the asking account's (AccountNumber's) inbox lists the message in that folder; the menu's count counts these. */
    static boolean listed(JsonObject m, String account, String placeholder) {
        return text(m, "UtilityAccountNumber").equals(account) && inFolder(m, placeholder);
    }

    /** The list item of a message: its fields without the thread and attachments. */
    private static JsonObject item(JsonObject m) {
        JsonObject o = m.deepCopy();
        o.remove("thread");
        o.remove("attachments");
        o.addProperty("IsAttached", m.has("attachments") && m.getAsJsonArray("attachments").size() > 0 ? "1" : "0");
        return o;
    }

    private Reply inbox(Request r) {
        String placeholder = r.field("PlaceHolderID", "7");
        int page = Math.max(1, parseInt(r.field("PageIndex", "1"), 1));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : list()) {
            if (listed(e.getAsJsonObject(), r.field("AccountNumber", ""), placeholder)) found.add(e.getAsJsonObject());
        }
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) items.add(item(found.get(i)));
        JsonObject total = new JsonObject();
        total.addProperty("totalrecords", found.size());
        JsonArray totals = new JsonArray();
        totals.add(total);
        JsonObject data = new JsonObject();
        data.add("objMessageList", items);
        data.add("objNotificationMessageTotalCount", totals);
        return ok(data);
    }

    private Reply body(Request r) {
        JsonObject m = find(r.field("MessageId", ""));
        if (m == null) return Reply.json(wrap(failure("Message not found")));
        JsonArray details = new JsonArray();
        JsonObject first = item(m);
        first.addProperty("MessageDetailId", text(m, "MessageId"));
        details.add(first);
        if (m.has("thread")) for (JsonElement e : m.getAsJsonArray("thread")) details.add(e.deepCopy());
        JsonObject data = new JsonObject();
        data.add("GetMessageDetail", details);
        data.add("GetMessageAttachmentDetail", m.has("attachments") ? m.getAsJsonArray("attachments").deepCopy() : new JsonArray());
        return ok(data);
    }

    /** MessageId is one id or a JSON array of ids (as the app sends a JSONArray). */
    private static List<String> ids(String raw) {
        List<String> out = new ArrayList<>();
        try {
            JsonElement e = JsonParser.parseString(raw);
            if (e.isJsonObject() && e.getAsJsonObject().has("values")) e = e.getAsJsonObject().get("values");
            if (e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
                return out;
            }
            out.add(e.getAsString());
        } catch (RuntimeException notJson) {
            out.add(raw);
        }
        return out;
    }

    private Reply update(Request r) {
        List<String> ids = ids(r.field("MessageId", ""));
        int changed = 0;
        for (String id : ids) {
            JsonObject m = find(id);
            if (m == null) continue;
            changed++;
            if (r.field("IsDelete") != null && r.field("IsDelete").equals("1")) {
                list().remove(m);
                continue;
            }
            for (String f : new String[]{"IsRead", "IsSaved", "IsTrashed"}) {
                String v = r.field(f);
                if (v != null) m.addProperty(f, v);
            }
        }
        if (changed == 0) return Reply.json(wrap(failure("Message not found")));
        JsonObject o = new JsonObject();
        o.addProperty("Status", 1);
        o.addProperty("Message", "Message updated successfully.");
        return Reply.json(wrap(o));
    }

    private Reply reply(Request r) {
        JsonObject m = find(r.field("MessageID", ""));
        if (m == null) return Reply.json(wrap(failure("Message not found")));
        if (!m.has("thread")) m.add("thread", new JsonArray());
        JsonArray thread = m.getAsJsonArray("thread");
        JsonObject reply = new JsonObject();
        reply.addProperty("MessageId", text(m, "MessageId"));
        reply.addProperty("MessageDetailId", text(m, "MessageId") + "-" + (thread.size() + 1));
        reply.addProperty("MessageBody", r.field("MessageBody", ""));
        reply.addProperty("MailFrom", r.field("CreatedBy", ""));
        reply.addProperty("MailTo", text(m, "MailFrom"));
        reply.addProperty("CreatedDate", new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US).format(new Date()));
        reply.addProperty("IsReply", "1");
        String attachment = r.field("AttachmentName", "");
        reply.addProperty("IsAttached", attachment.isEmpty() ? "0" : "1");
        thread.add(reply);
        if (!attachment.isEmpty()) {
            if (!m.has("attachments")) m.add("attachments", new JsonArray());
            JsonObject a = new JsonObject();
            a.addProperty("MessageId", text(m, "MessageId"));
            a.addProperty("MessageDetailId", text(reply, "MessageDetailId"));
            a.addProperty("AttachmentId", m.getAsJsonArray("attachments").size() + 1);
            a.addProperty("AttachmentName", attachment);
            a.addProperty("AttachmentPath", r.field("AttachmentPath", attachment));
            a.addProperty("AttachmentType", "1");
            m.getAsJsonArray("attachments").add(a);
        }
        JsonObject o = new JsonObject();
        o.addProperty("Status", 1);
        o.addProperty("Message", "Your reply has been sent.");
        return Reply.json(wrap(o));
    }

    private static Reply ok(JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", 1);
        o.addProperty("Message", "");
        o.add("Data", data);
        return Reply.json(wrap(o));
    }

    /** The envelope ApiResponseParser.parseResponse opens ({"responsestatus":1,"result":...}): NotificationApi reads the inner Status/Message/Data. */
    static JsonObject wrap(JsonObject inner) {
        JsonObject o = new JsonObject();
        o.addProperty("status_code", 200);
        o.addProperty("responsestatus", 1);
        o.add("result", inner);
        return o;
    }

    private static JsonObject failure(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", 0);
        o.addProperty("Message", message);
        return o;
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /**
     * The portal's file download (Upload.ashx, served by BillingRoutes) of a message attachment: q is the guid
     * AccountRoutes' GetValidateAttachment gives for "Notification/<the attachment's name>" (the id the app validates). A two-page PDF: the message's subject,
     * then its body; null when no message has an attachment of that guid.
     */
    static byte[] attachmentPdf(State state, String guid) {
        JsonObject messages = state.object("messages");
        for (JsonElement e : messages.has("list") ? messages.getAsJsonArray("list") : new JsonArray()) {
            JsonObject m = e.getAsJsonObject();
            for (JsonElement a : m.has("attachments") ? m.getAsJsonArray("attachments") : new JsonArray()) {
                String name = a.getAsJsonObject().get("AttachmentName").getAsString();
                if (java.util.UUID.nameUUIDFromBytes(("Notification/" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8)).toString().equalsIgnoreCase(guid)) {
                    return pdf(name, m.get("Subject") == null ? "" : m.get("Subject").getAsString(),
                            m.get("MessageBody") == null ? "" : m.get("MessageBody").getAsString());
                }
            }
        }
        return null;
    }

    /** A plain PDF 1.4 file, one page per text, with its cross-reference table. */
    private static byte[] pdf(String name, String... pages) {
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.length; i++) kids.append(4 + 2 * i).append(" 0 R ");
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages.length + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 0; i < pages.length; i++) {
            String text = "BT /F1 12 Tf 72 720 Td (" + pages[i].replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ") Tj ET";
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 3 0 R >> >> /Contents " + (5 + 2 * i) + " 0 R >>");
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        StringBuilder out = new StringBuilder("%PDF-1.4\n% stand-in message attachment " + name + "\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) out.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        out.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }
}

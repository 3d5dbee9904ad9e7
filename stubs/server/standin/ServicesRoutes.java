// Stand-in for the utility's portal server: a test/host stand-in, not part of the app.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Service requests (ServiceActivity). Section "messages" -> "services" of seed.json: "holidays" (HolidayDate
 * rows) and "topics" (the service types a new request offers: ReasonId, ReasonName, ReasonDesc, TemplateID,
 * TemplateTypeId, ImageUrl), "submitted" (the user's requests to track), "saved" (forms saved for later). service.provider.ServiceResponseParser reads GET_SERVICE_TOPIC through
 * parseDataResponse: Data = {"Table1": holidays, "Table2": topics}. The smart forms (DynamicFormFragment): "forms" (each
 * template's rows by template id: ControlId, TCollectionId, IsMandatory, Field = the field's XML), "connectTopics"
 * (connect-me topics: TopicID, TopicName, TemplateId), "aboutTemplates" (About My Home / Business template by
 * ModuleID); filled forms join "submitted" (a comment posted on one joins its "comments"), about-my-home answers "answers" (by account), uploaded files "uploads".
 */
public final class ServicesRoutes implements Routes {
    public static final String TOPICS = "/API/Service/ServiceTopics";
    /** The user's submitted requests (TRACK_SERVICE_REQUEST; SERVICE_TRCKING_TAG goes through parseResponse, Gson TrackRequestResponse). */
    public static final String SUBMITTED = "/API/Service/GetSubmittedForms";
    /** The user's saved (not yet submitted) forms (SAVED_SERVICE_REQUEST; parseDataResponse, Data = the array). */
    public static final String SAVED = "/API/Service/GetSavedForms";

    /** A submitted request's thread (TrackDetailViewActivity, SERVICE_TRACKING_DETAILS_TAG: parseResponse, Gson TrackDetailResponse). */
    public static final String TRACK_DETAIL = "/API/Notification/GetMessageBodyByReferenceId";
    /** A comment on a submitted request (TRACK_REQUEST_COMMENT_BODY: parseDataResponse, Data = text): joins the request's "comments", listed in its thread. */
    public static final String COMMENT = "/API/Notification/PostServiceDetailData";

    /** A smart form's fields (GET_ABOUT_MY_HOME_TEMPLATE / GET_CHILD_FORM_TEMPLATE): Data = {"Table1": the template's rows}. */
    public static final String FORM = "/API/Dynamic/GetControlDetailsByTemplate";
    /** A filled service-request form (SUBMIT_SERVICE_REQUEST): stored as a submitted request. */
    public static final String SUBMIT = "/API/Service/SubmitServiceRequest";
    /** A form saved for later (SAVE_SERVICE_REQUEST / SAVE_CONNECT_ME_REQUEST: Data = the saved form's id, Connect Me's in {"Table":[{"EncSaveID"}]}): joins "saved". */
    public static final String SAVE = "/API/Service/SaveServiceRequest";
    public static final String SAVE_CONNECT_ME = "/API/ContactUs/SaveInboxConnectMe";
    /** The connect-me topics (GET_CONNECT_ME_TOPIC, service.provider ParseConnectMeTopics: Data = the array of reasons). */
    public static final String CONNECT_TOPICS = "/API/ContactUs/GetAllTopics";
    /** A filled connect-me form (SUBMIT_CONNECT_ME_REQUEST): PaymentRoutes serves the path and hands it here (not a billing query). */
    public static final String CONNECT_ME = PaymentRoutes.CONNECT_ME;
    /** About my home / business answers (SAVE_TEMPLATE_RESPONSE): stored per account; GetTemplateResponse gives them back. */
    public static final String ABOUT_SUBMIT = "/API/AboutMyHome/SubmitAboutMyHomeOrBusiness";
    public static final String ABOUT_ANSWERS = "/API/AboutMyHome/GetTemplateResponse";
    /** The about-my-home form's template id (My Account, GET_TEMPLATE_ID_MY_HOME_TAG: Data = [{"TemplateTypeId"}]): seed "aboutTemplates" by ModuleID. */
    public static final String ABOUT_TEMPLATE = "/API/AboutMyHome/GetTemplateIdBasedOnModuleId";
    /** A saved form's answers (Edit on a saved form, GET_TEMPLATE_RESPONSE: EncSaveID = the row's TrasactionID): Data = {"Table1": its rows}. */
    public static final String SAVED_ANSWERS = "/API/AboutMyHome/GetSavedTemplateResponse";
    /** The home details sent after the answers were saved (ABOUT_MY_HOME's GET_SECONDARY_API, read as the raw envelope). */
    public static final String ABOUT_DETAILS = "/Service/Account/SubmitAboutMyHomeDetails";

    private State state;

    @Override
    public void register(StandInServer s) {
        state = s.state();
        s.on(TOPICS, r -> Reply.json(Envelopes.result(topics())));
        s.on(SUBMITTED, r -> Reply.json(Envelopes.data(submitted())));
        s.on(SAVED, r -> Reply.json(Envelopes.result(services().has("saved") ? services().getAsJsonArray("saved").deepCopy() : new JsonArray())));
        s.on(TRACK_DETAIL, r -> trackDetail(r.field("ReferenceId", "")));
        s.on(COMMENT, this::comment);
        s.on(FORM, r -> Reply.json(Envelopes.result(table("Table1", form(r.field("TemplateTypeId", ""))))));
        s.on(SUBMIT, r -> submit(state, r, "Service"));
        s.on(SAVE, r -> save(r, "Service"));
        s.on(SAVE_CONNECT_ME, r -> save(r, "ConnectMe"));
        s.on(CONNECT_TOPICS, r -> Reply.json(Envelopes.result(services().has("connectTopics") ? services().getAsJsonArray("connectTopics").deepCopy() : new JsonArray())));
        s.on(ABOUT_SUBMIT, r -> {
            synchronized (state) {
                JsonObject answers = services().has("answers") ? services().getAsJsonObject("answers") : new JsonObject();
                answers.addProperty(r.field("UtilityAccountNumber", ""), r.field("ResponseXML", ""));
                services().add("answers", answers);
            }
            return Reply.json(Envelopes.result(table("Table", row("Your answers were saved.", ""))));
        });
        s.on(ABOUT_ANSWERS, r -> {
            JsonObject answers = services().has("answers") ? services().getAsJsonObject("answers") : new JsonObject();
            String account = r.field("AccountNumber", "");
            return Reply.json(Envelopes.result(table("Table1", answers(answers.has(account) ? answers.get(account).getAsString() : "", new JsonArray()))));
        });
        s.on(SAVED_ANSWERS, r -> {
            JsonObject form = savedForm(r.field("EncSaveID", ""));
            if (form == null || !form.has("ResponseXML")) return Reply.json(Envelopes.result(table("Table1", new JsonArray())));
            return Reply.json(Envelopes.result(table("Table1", answers(form.get("ResponseXML").getAsString(), form(form.get("TemplateTypeID").getAsString())))));
        });
        s.on(ABOUT_TEMPLATE, r -> {
            JsonObject templates = services().has("aboutTemplates") ? services().getAsJsonObject("aboutTemplates") : new JsonObject();
            String module = r.field("ModuleID", "");
            if (!templates.has(module)) return Reply.json(Envelopes.resultFailure("No form for module " + module + "."));
            JsonObject row = new JsonObject();
            row.addProperty("TemplateTypeId", templates.get(module).getAsString());
            JsonArray rows = new JsonArray();
            rows.add(row);
            return Reply.json(Envelopes.result(rows));
        });
        s.on(ABOUT_DETAILS, r -> Reply.json(Envelopes.result(1, r.field("ResponseXML", "").isEmpty() ? "No answers." : "Saved.", null)));
    }

    /**
     * Upload.ashx with a file (AttachmentService.uploadFile: q = the guid GetValidateAttachment gave, the file as
     * part "attachment"): its size kept in "uploads" under the stored name "Uploads/<guid>", which is the answer (the form's AttachmentXML names it).
     */
    static Reply upload(State state, Request r) {
        byte[] file = r.files.values().iterator().next();
        String stored = "Uploads/" + r.field("q", "");
        synchronized (state) {
            JsonObject services = state.object("messages").getAsJsonObject("services");
            if (!services.has("uploads")) services.add("uploads", new JsonObject());
            services.getAsJsonObject("uploads").addProperty(stored, file.length);
        }
        return Reply.text(200, stored);
    }

    /**
     * Saved answers (GET_TEMPLATE_RESPONSE rows TCollectionID / TCollectionValue), read from a stored ResponseXML; a
     * dropdown's (control 8 of the template's rows {@code fields}) chosen item is answered by its name, as the form reads it.
     */
    private static JsonArray answers(String responseXml, JsonArray fields) {
        JsonArray rows = new JsonArray();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<TCollectionID>(\\d+)</TCollectionID><TCollectionValue>([^<]*)</TCollectionValue>")
                .matcher(responseXml);
        while (m.find()) {
            JsonObject row = new JsonObject();
            row.addProperty("TCollectionID", Integer.parseInt(m.group(1)));
            String value = m.group(2).replace("&quot;", "\"").replace("&apos;", "'").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
            for (com.google.gson.JsonElement f : fields) {
                JsonObject field = f.getAsJsonObject();
                if (field.get("TCollectionId").getAsString().equals(m.group(1)) && field.get("ControlId").getAsInt() == 8 && value.startsWith("{")) {
                    value = com.google.gson.JsonParser.parseString(value).getAsJsonObject().get("name").getAsString();
                }
            }
            row.addProperty("TCollectionValue", value);
            rows.add(row);
        }
        return rows;
    }

    private JsonArray form(String templateId) {
        JsonObject forms = services().has("forms") ? services().getAsJsonObject("forms") : new JsonObject();
        return forms.has(templateId) ? forms.getAsJsonArray(templateId).deepCopy() : new JsonArray();
    }

    /** Records the form as a submitted request (listed by GetSubmittedForms) and answers its transaction id. */
    static Reply submit(State state, Request r, String type) {
        if (r.field("ResponseXML", "").isEmpty()) return Reply.json(Envelopes.result(table("Table", row("The form is empty.", null))));
        JsonObject request = new JsonObject();
        synchronized (state) {
            JsonObject services = state.object("messages").getAsJsonObject("services");
            if (!services.has("submitted")) services.add("submitted", new JsonArray());
            JsonArray submitted = services.getAsJsonArray("submitted");
            int id = 7001 + submitted.size();
            request.addProperty("SavedID", id);
            request.addProperty("EncSavedID", id);
            request.addProperty("TrasactionID", "SR-" + id);
            request.addProperty("ReasonName", r.field("Reason", r.field("Subject", "")));
            request.addProperty("RequestTypeId", r.field("TemplateTypeId", ""));
            request.addProperty("TemplateTypeID", r.field("TemplateTypeId", ""));
            request.addProperty("SavedDate", new java.text.SimpleDateFormat("MM/dd/yyyy").format(new java.util.Date()));
            request.addProperty("Status", "In progress");
            request.addProperty("Type", type);
            request.addProperty("ResponseXML", r.field("ResponseXML"));
            request.addProperty("AttachmentXML", r.field("AttachmentXML", ""));
            request.addProperty("MessageBody", r.field("MessageBody", ""));
            submitted.add(request);
        }
        return Reply.json(Envelopes.result(table("Table", row("Your request was submitted.", request.get("TrasactionID").getAsString()))));
    }

    /** The saved form whose TrasactionID (the id Edit passes back) is this one; null when none is. */
    private JsonObject savedForm(String id) {
        for (com.google.gson.JsonElement e : services().has("saved") ? services().getAsJsonArray("saved") : new JsonArray()) {
            if (!id.isEmpty() && e.getAsJsonObject().has("TrasactionID") && e.getAsJsonObject().get("TrasactionID").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * Keeps the form in "saved" (listed by GetSavedForms, its answers in ResponseXML) and answers its id ("SV-n", also
     * its TrasactionID; Connect Me's as the Table row's EncSaveID); a form saved again under its SaveId replaces that row.
     */
    private Reply save(Request r, String type) {
        JsonObject form = new JsonObject();
        synchronized (state) {
            JsonObject services = services();
            if (!services.has("saved")) services.add("saved", new JsonArray());
            JsonArray saved = services.getAsJsonArray("saved");
            JsonObject old = savedForm(r.field("SaveId", ""));
            int id = old != null ? old.get("SavedID").getAsInt() : 8001 + saved.size();
            if (old != null) saved.remove(old);
            form.addProperty("SavedID", id);
            form.addProperty("EncSavedID", String.valueOf(id));
            form.addProperty("TrasactionID", "SV-" + id);
            form.addProperty("ReasonName", r.field("Reason", r.field("Subject", "")));
            form.addProperty("RequestTypeId", type.equals("Service") ? 1 : 2);
            form.addProperty("TemplateTypeID", r.field("TemplateTypeId", ""));
            form.addProperty("SavedDate", new java.text.SimpleDateFormat("MM/dd/yyyy").format(new java.util.Date()));
            form.addProperty("Type", type);
            form.addProperty("ResponseXML", r.field("ResponseXML", ""));
            saved.add(form);
        }
        String id = form.get("TrasactionID").getAsString();
        return Reply.json(Envelopes.result(type.equals("ConnectMe") ? table("Table", row("Your form was saved.", id)) : new com.google.gson.JsonPrimitive(id)));
    }

    /**
     * The submitted request whose TrasactionID is {@code refId}, as its thread (Data: GetMessageTemplate,
     * GetMessageDetail, GetMessageAttachmentDetail): the customer's request (its message, else its reason, CreatedBy 2,
     * with the files its AttachmentXML names) and the request's status (CreatedBy 1); an unknown id is refused.
     */
    private Reply trackDetail(String refId) {
        JsonObject request = null;
        for (com.google.gson.JsonElement e : services().has("submitted") ? services().getAsJsonArray("submitted") : new JsonArray()) {
            if (e.getAsJsonObject().get("TrasactionID").getAsString().equals(refId)) request = e.getAsJsonObject();
        }
        if (request == null) return Reply.json(Envelopes.error(404, "No request " + refId + " was found."));
        String[] day = request.get("SavedDate").getAsString().split("/");
        String date = day[2] + "-" + day[0] + "-" + day[1] + "T09:00:00";
        String reason = request.get("ReasonName").getAsString();
        String body = request.has("MessageBody") && !request.get("MessageBody").getAsString().isEmpty() ? request.get("MessageBody").getAsString() : reason;
        JsonArray files = new JsonArray();
        StringBuilder names = new StringBuilder();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<AttachmentName>([^<]*)</AttachmentName>")
                .matcher(request.has("AttachmentXML") ? request.get("AttachmentXML").getAsString() : "");
        while (m.find()) {
            JsonObject file = new JsonObject();
            file.addProperty("AttachmentName", m.group(1));
            file.addProperty("AttachmentType", "1");
            file.addProperty("AttachmentCreatedDate", date);
            files.add(file);
            names.append(names.length() == 0 ? "" : "|").append(m.group(1));
        }
        JsonObject template = new JsonObject();
        template.addProperty("RefId", refId);
        template.addProperty("Subject", reason);
        template.addProperty("TopicName", reason);
        template.addProperty("Status", request.get("Status").getAsString());
        template.addProperty("CreatedDate", date);
        template.addProperty("EnableComment", true);
        JsonArray thread = new JsonArray();
        thread.add(comment(refId, body, 2, date, names.toString()));
        thread.add(comment(refId, reason + " " + refId + ": " + request.get("Status").getAsString(), 1, date, ""));
        if (request.has("comments")) thread.addAll(request.getAsJsonArray("comments").deepCopy());
        JsonObject data = new JsonObject();
        data.add("GetMessageTemplate", new JsonArray());
        data.getAsJsonArray("GetMessageTemplate").add(template);
        data.add("GetMessageDetail", thread);
        data.add("GetMessageAttachmentDetail", files);
        data.add("objGetMessageCount", new JsonArray());
        JsonObject o = new JsonObject();
        o.addProperty("Status", 1);
        o.addProperty("Message", "");
        o.add("Data", data);
        return Reply.json(Envelopes.data(o));
    }

    /**
     * A comment posted on a submitted request (refId = its TrasactionID, commentBody, CreatedBy, attachments = the
     * uploaded names as a JSON array): kept in the request's "comments" and answered with a text; an unknown request
     * or an empty comment is refused.
     */
    private Reply comment(Request r) {
        String refId = r.field("refId", "");
        String body = r.field("commentBody", "");
        StringBuilder names = new StringBuilder();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"([^\"]+)\"").matcher(r.field("attachments", ""));
        while (m.find()) names.append(names.length() == 0 ? "" : "|").append(m.group(1));
        if (body.isBlank() && names.length() == 0) return Reply.json(Envelopes.resultFailure("Please enter a comment."));
        synchronized (state) {
            for (com.google.gson.JsonElement e : services().has("submitted") ? services().getAsJsonArray("submitted") : new JsonArray()) {
                JsonObject request = e.getAsJsonObject();
                if (!request.get("TrasactionID").getAsString().equals(refId)) continue;
                if (!request.has("comments")) request.add("comments", new JsonArray());
                String now = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new java.util.Date());
                request.getAsJsonArray("comments").add(comment(refId, body, Integer.parseInt(r.field("CreatedBy", "2")), now, names.toString()));
                return Reply.json(Envelopes.result(new com.google.gson.JsonPrimitive("Your comment was added.")));
            }
        }
        return Reply.json(Envelopes.resultFailure("No request " + refId + " was found."));
    }

    /** One row of a request's thread; CustomerName names who wrote it: "CSR" for the utility (CreatedBy 1), else the customer. */
    private static JsonObject comment(String refId, String body, int createdBy, String date, String attachments) {
        JsonObject c = new JsonObject();
        c.addProperty("RefId", refId);
        c.addProperty("CustomerName", createdBy == 2 ? "Customer" : "CSR");
        c.addProperty("CommentBody", body);
        c.addProperty("CreatedBy", createdBy);
        c.addProperty("CreatedDate", date);
        c.addProperty("IsPublic", true);
        c.addProperty("Attachments", attachments);
        return c;
    }

    /** {"Status":1,"Message":...,"TopicName":...,"EncSaveID":...}; Status 0 when there is no id. */
    private static JsonArray row(String message, String id) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", id == null ? 0 : 1);
        o.addProperty("Message", message);
        o.addProperty("TopicName", id == null ? "" : id);
        o.addProperty("EncSaveID", id == null ? "" : id);
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private static JsonObject table(String name, JsonArray rows) {
        JsonObject o = new JsonObject();
        o.add(name, rows);
        return o;
    }

    private JsonObject services() {
        JsonObject messages = state.object("messages");
        return messages.has("services") ? messages.getAsJsonObject("services") : new JsonObject();
    }

    /** {"Status":1,"Message":"","Data": the "submitted" rows (SavedID, TrasactionID, ReasonName, SavedDate, Status...)}. */
    private JsonObject submitted() {
        JsonObject messages = state.object("messages");
        JsonObject services = messages.has("services") ? messages.getAsJsonObject("services") : new JsonObject();
        JsonObject o = new JsonObject();
        o.addProperty("Status", 1);
        o.addProperty("Message", "");
        o.add("Data", services.has("submitted") ? services.getAsJsonArray("submitted").deepCopy() : new JsonArray());
        return o;
    }

    private JsonObject topics() {
        JsonObject messages = state.object("messages");
        JsonObject services = messages.has("services") ? messages.getAsJsonObject("services") : new JsonObject();
        JsonObject data = new JsonObject();
        data.add("Table1", services.has("holidays") ? services.getAsJsonArray("holidays").deepCopy() : new JsonArray());
        data.add("Table2", services.has("topics") ? services.getAsJsonArray("topics").deepCopy() : new JsonArray());
        return data;
    }
}

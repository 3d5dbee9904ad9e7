/*
 * Reads a JSON array of thread messages into ThreadMessage objects. Each keeps its detail id,
 * saved and trashed flags, database date, body, sender and attachments. A message's own
 * "attachment" array is parsed first, then matching entries from the separately supplied list are
 * appended. The returned list keeps the JSON order.
 */
package message;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ThreadMessage {
    public String messageDetailId = "";
    public boolean isSaved;
    public boolean isTrashed;
    /**
     * Replaced wholesale when the JSON carries its own attachment array, so matched extras are
     * added to that new list.
     */
    public ArrayList<MessageAttachment> attachments = new ArrayList();
    public String createdDateDb = "";
    public String body = "";
    public String fromAddress = "";

    /**
     * Builds messages from JSON. actualAttachments must not be null; an empty list adds nothing.
     */
    public static final ArrayList parseMessages(JSONArray json, ArrayList actualAttachments) {
        ArrayList messages = new ArrayList();
        int length = json.length();
        for (int i = 0; i < length; i++) {

            // A non-object entry yields null here and makes the next read throw.
            JSONObject message = json.optJSONObject(i);
            ThreadMessage parsed = new ThreadMessage();
            message.optString("MessageId");

            String messageDetailId = message.optString("MessageDetailId");
            parsed.messageDetailId = messageDetailId;

            message.optBoolean("IsRead");
            // optBoolean gives false when the key is missing, so absent flags read as not saved
            // and not trashed.
            parsed.isSaved = message.optBoolean("IsSaved");

            message.optString("Subject");
            message.optString("Reason");
            message.optString("CreatedDate");

            String createdDateDb = message.optString("CreatedDateDB");
            parsed.createdDateDb = createdDateDb;

            String messageBody = message.optString("MessageBody");
            parsed.body = messageBody;

            String mailFrom = message.optString("MailFrom");
            parsed.fromAddress = mailFrom;

            message.optString("MailTo");
            message.optString("UtilityAccountNumber");
            message.optString("PlaceHolderName");
            message.optInt("PlaceHolderId", -1);

            parsed.isTrashed = message.optBoolean("IsTrashed");
            message.optBoolean("IsReply");
            message.optBoolean("IsAttached");
            // optJSONArray gives null when the key is missing or not an array, which keeps the
            // empty default list.
            JSONArray attachmentArray = message.optJSONArray("attachment");
            if (attachmentArray != null) {
                // Replaces the default empty list, and only when an "attachment" array is present.
                parsed.attachments = MessageAttachment.CREATOR.parseList(attachmentArray);
            }

            // Attach the separately supplied attachments that belong to this message.
            if (!actualAttachments.isEmpty()) {

                // Matches on messageDetailId; an attachment that shares an id with several
                // messages is added to each, and repeat entries are added again.
                for (MessageAttachment actualAttachment : (ArrayList<MessageAttachment>) actualAttachments) {
                    // The parsed id comes from optString, so it is never null. For example, with
                    // extras for ids "A", "A" and "C", message "A" gets both "A" entries and "C"
                    // goes to no message that lacks that id.
                    if (Objects.equals(actualAttachment.messageDetailId, parsed.messageDetailId)) {
                        parsed.attachments.add(actualAttachment);
                    }
                }
            }

            // Messages are added in array order, one per index.
            messages.add(parsed);
        }

        return messages;
    }
}

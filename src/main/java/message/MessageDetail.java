/*
 * Turns one JSON message record into a MessageDetail. It copies the message id, subject, reason,
 * database date, body and utility account as strings, and sets the read, saved, trashed, reply and
 * attached flags.
 */
package message;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MessageDetail {
    public boolean isRead;
    public boolean isSaved;
    public boolean isTrashed;
    public boolean isReply;
    public boolean isAttached;
    public boolean isSelected;
    /**
     * The raw record is kept so other fields can still be read from it later.
     */
    public JSONObject json;
    public String messageId = "";
    public String subject = "";
    public String reason = "";
    public String createdDateDb = "";
    public String body = "";
    public String utilityAccountNumber = "";
    /**
     * Neither count nor isSelected is set by parse; both keep their defaults.
     */
    public int count;

    public MessageDetail() {
        new ArrayList<>();
    }

    public static final MessageDetail parse(JSONObject jsonObject) {
        MessageDetail detail = new MessageDetail();
        detail.json = jsonObject;
        String messageId = jsonObject.optString("MessageId");
        detail.messageId = messageId;
        jsonObject.optString("MessageDetailId");
        // Only the exact value 1 counts as true, so 2 or a missing key gives false; this also
        // holds for IsSaved, IsTrashed and IsReply.
        detail.isRead = jsonObject.optInt("IsRead", 0) == 1;
        detail.isSaved = jsonObject.optInt("IsSaved", 0) == 1;
        String subject = jsonObject.optString("Subject");
        detail.subject = subject;
        String reason = jsonObject.optString("Reason");
        detail.reason = reason;
        jsonObject.optString("CreatedDate");
        String createdDateDb = jsonObject.optString("CreatedDateDB");
        detail.createdDateDb = createdDateDb;
        String messageBody = jsonObject.optString("MessageBody");
        detail.body = messageBody;
        jsonObject.optString("MailFrom");
        jsonObject.optString("MailTo");
        String utilityAccountNumber = jsonObject.optString("UtilityAccountNumber");
        detail.utilityAccountNumber = utilityAccountNumber;
        jsonObject.optString("PlaceHolderName");
        jsonObject.optInt("PlaceHolderId", -1);
        detail.isTrashed = jsonObject.optInt("IsTrashed", 0) == 1;
        detail.isReply = jsonObject.optInt("IsReply", 0) == 1;
        // Unlike the other flags, this one is read as a JSON boolean and is false when the key is
        // absent.
        detail.isAttached = jsonObject.optBoolean("IsAttached");
        JSONArray attachmentArray = jsonObject.optJSONArray("attachment");
        if (attachmentArray != null) {
            MessageAttachment.CREATOR.parseList(attachmentArray);
        }

        return detail;
    }
}

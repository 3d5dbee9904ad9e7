/*
 * Holds one message attachment as a Parcelable that can be built three ways: from a picked
 * MediaItem, from a JSON array of attachment records, or from a Parcel. type uses 1 for image, 2
 * for video, 3 for document and 4 for anything else, and the JSON path derives it from the file
 * path. In the JSON path the label is an upload URL built from the attachment name or path, and
 * records that end up with a blank label are dropped.
 */
package message;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Objects;

import app.result.MediaItem;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.CommonUtils;
import app.util.FileProviderConfig;
import app.util.UiUtilsKt;

public final class MessageAttachment implements Parcelable {
    /**
     * Android looks up this public static CREATOR field to rebuild instances from a Parcel.
     */
    public static final MessageAttachment.AttachmentCreator CREATOR = new MessageAttachment.AttachmentCreator();
    public long timestamp;
    public long size;
    public String messageDetailId = "";
    public int attachmentId;
    public Uri uri;
    /**
     * Starts as 4, the catch-all kind, until a factory sets it.
     */
    public int type = 4;
    public String label = "";
    public String path = "";

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.attachmentId);
        parcel.writeString(this.label);
        parcel.writeParcelable(this.uri, flags);
        parcel.writeString(this.path);
        parcel.writeInt(this.type);
        parcel.writeLong(this.size);
        parcel.writeLong(this.timestamp);
    }

    public final void setPath(String path) {
        this.path = path;
    }

    /** The local file of a picked attachment (its path). */
    public final String getLocalPath() {
        return path;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public static final class AttachmentCreator implements Parcelable.Creator {
        public AttachmentCreator() {
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            MessageAttachment attachment = new MessageAttachment();
            attachment.attachmentId = parcel.readInt();
            // A null string read from the Parcel becomes "", which keeps label and path non-null.
            String text = parcel.readString();
            if (text == null) {
                text = "";
            }
            attachment.label = text;
            // Passes Uri's class loader so the Parcel can rebuild the Uri.
            attachment.uri = (Uri) parcel.readParcelable(Uri.class.getClassLoader());
            text = parcel.readString();
            if (text == null) {
                text = "";
            }
            attachment.path = text;
            attachment.type = parcel.readInt();
            attachment.size = parcel.readLong();
            attachment.timestamp = parcel.readLong();
            return attachment;
        }

        /** fromMedia, under the name the service screens call. */
        public final MessageAttachment fromMediaItem(MediaItem media) {
            return fromMedia(media);
        }

        public final MessageAttachment fromMedia(MediaItem media) {
            MessageAttachment attachment = new MessageAttachment();
            // Only mimeType values 1, 2 and 3 are copied; anything else, for example 5 or 0,
            // becomes 4.
            attachment.type = media.mimeType == 1 ? 1 : (media.mimeType == 2 ? 2 : (media.mimeType == 3 ? 3 : 4));
            attachment.setPath(media.path);
            attachment.setLabel(media.name);
            attachment.uri = media.uri;
            attachment.timestamp = media.timestamp;
            attachment.size = media.size;
            // The media id is narrowed to int by the cast.
            attachment.attachmentId = (int) media.id;
            return attachment;
        }

        @Override
        public Object[] newArray(int size) {
            return new MessageAttachment[size];
        }

        /** parseList under the name NotificationApi calls. */
        public final ArrayList<MessageAttachment> fromJsonArray(JSONArray json) {
            return parseList(json);
        }

        /**
         * Every entry must be a JSON object: optJSONObject returns null for any other entry, and
         * the next call on it then throws NullPointerException.
         */
        public final ArrayList<MessageAttachment> parseList(JSONArray json) {
            ArrayList<MessageAttachment> attachments = new ArrayList<>();
            int length = json.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = json.optJSONObject(i);
                jsonObject.optString("MessageId");
                MessageAttachment attachment = new MessageAttachment();
                String messageDetailId = jsonObject.optString("MessageDetailId");
                attachment.messageDetailId = messageDetailId;
                int attachmentId = jsonObject.optInt("AttachmentId");
                attachment.attachmentId = attachmentId;
                String attachmentName = jsonObject.optString("AttachmentName");
                String attachmentLabel;
                int attachmentTypeInt;
                // Without a real name the path is used for both path and label.
                if (Objects.equals(attachmentName, "null")) {
                    String attachmentPath = jsonObject.optString("AttachmentPath");
                    attachment.setPath(attachmentPath);
                    CommonUtils.Helper helper = CommonUtils.HELPER;
                    attachmentPath = jsonObject.optString("AttachmentPath");
                    // The label is the upload URL built from the path in the "Notification"
                    // folder, with a null result turned into "".
                    attachmentLabel = UiUtilsKt.nullToEmpty(helper.buildUploadUrl(attachmentPath, "Notification", ""));
                    attachment.setLabel(attachmentLabel);
                } else {
                    String name = jsonObject.optString("AttachmentName");
                    attachment.setPath(name);
                    CommonUtils.Helper helper = CommonUtils.HELPER;
                    name = jsonObject.optString("AttachmentName");
                    attachmentLabel = UiUtilsKt.nullToEmpty(helper.buildUploadUrl(name, "Notification", ""));
                    attachment.setLabel(attachmentLabel);
                }

                UiUtilsKt.nullToEmpty(jsonObject.optString("AttachmentType"));
                FileProviderConfig fileConfig = FileProviderConfig.INSTANCE;
                // The kind comes from the path, checked in the order image, video, document; the
                // first match wins, and no match gives 4.
                if (fileConfig.isImage(attachment.path)) {
                    attachmentTypeInt = 1;
                } else if (fileConfig.isVideo(attachment.path)) {
                    attachmentTypeInt = 2;
                } else if (fileConfig.isDocument(attachment.path)) {
                    attachmentTypeInt = 3;
                } else {
                    attachmentTypeInt = 4;
                }

                attachment.type = attachmentTypeInt;
                if (attachment.type == 4) {
                    if (fileConfig.isImage(attachment.path)) {
                        attachmentTypeInt = 1;
                    } else if (fileConfig.isVideo(attachment.path)) {
                        attachmentTypeInt = 2;
                    } else if (fileConfig.isDocument(attachment.path)) {
                        attachmentTypeInt = 3;
                    } else {
                        attachmentTypeInt = 4;
                    }

                    attachment.type = attachmentTypeInt;
                }

                // A blank label is rebuilt once from the path, but the result may still be blank.
                if (UiUtilsKt.isBlank(attachment.label)) {
                    String url = CommonUtils.HELPER.buildUploadUrl(attachment.path, "Notification", "");
                    attachment.setLabel(url != null ? url : "");
                }

                // Only attachments with a label are returned.
                if (UiUtilsKt.isNotBlank(attachment.label)) {
                    attachments.add(attachment);
                }
            }

            return attachments;
        }
    }
}

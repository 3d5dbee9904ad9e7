/*
 * Models a message template record read by Gson, with sixteen fields covering topic, subject,
 * status, priority, comment flags, user ids, dates and a reopen limit in days. Eight getters
 * expose the display fields; the rest are reachable only through equals, hashCode and toString.
 * Those three methods share one field order: refId, priority, status, emailId, topicName,
 * isPreLogin, userId, userName, createdDate, createdBy, description, enableComment, assignedUser,
 * readOnlyComment, maxDaysToReopenCase, subject. A new field must be added to all three so that
 * equal objects keep equal hashes.
 */
package com.pelnelio.scm.module.services.model;

import android.support.v4.media.TextHelpers;

import androidx.activity.result.OutlinedHelpers;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import text.StringBuilderUtils;

public final class GetMessageTemplate {
    @SerializedName("Description")
    private String description;
    /**
     * Parsed as a double, so fractional day counts such as 2.5 are kept.
     */
    @SerializedName("MaxDaysToReopenCase")
    private double maxDaysToReopenCase;
    @SerializedName("CreatedBy")
    private int createdBy;
    @SerializedName("Status")
    private String status;
    @SerializedName("Priority")
    private String priority;
    @SerializedName("ReadOnlyComment")
    private boolean readOnlyComment;
    @SerializedName("TopicName")
    private String topicName;
    /**
     * The JSON key is IsPrelogin with a lowercase l while the field is isPreLogin; changing the
     * annotation changes which key Gson reads.
     */
    @SerializedName("IsPrelogin")
    private boolean isPreLogin;
    @SerializedName("EmailId")
    private String emailId;
    @SerializedName("Subject")
    private String subject;
    @SerializedName("CreatedDate")
    private String createdDate;
    @SerializedName("EnableComment")
    private boolean enableComment;
    @SerializedName("AssignedUser")
    private int assignedUser;
    @SerializedName("UserId")
    private int userId;
    @SerializedName("RefId")
    private String refId;
    @SerializedName("UserName")
    private String userName;

    public final String getCreatedDate() {
        return this.createdDate;
    }

    public final String getDescription() {
        return this.description;
    }

    public final boolean getEnableComment() {
        return this.enableComment;
    }

    public final boolean getReadOnlyComment() {
        return this.readOnlyComment;
    }

    public final String getRefId() {
        return this.refId;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getSubject() {
        return this.subject;
    }

    public final String getTopicName() {
        return this.topicName;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GetMessageTemplate)) {
            return false;
        }
        GetMessageTemplate getMessageTemplate = (GetMessageTemplate) obj;
        // maxDaysToReopenCase is compared as a boxed Double, so NaN equals NaN and 0.0 differs
        // from -0.0, consistent with the Double.hashCode used in hashCode.
        if (!Objects.equals(this.refId, getMessageTemplate.refId) || !Objects.equals(this.priority, getMessageTemplate.priority) || !Objects.equals(this.status, getMessageTemplate.status) || !Objects.equals(this.emailId, getMessageTemplate.emailId) || !Objects.equals(this.topicName, getMessageTemplate.topicName) || this.isPreLogin != getMessageTemplate.isPreLogin || this.userId != getMessageTemplate.userId || !Objects.equals(this.userName, getMessageTemplate.userName) || !Objects.equals(this.createdDate, getMessageTemplate.createdDate) || this.createdBy != getMessageTemplate.createdBy || !Objects.equals(this.description, getMessageTemplate.description) || this.enableComment != getMessageTemplate.enableComment || this.assignedUser != getMessageTemplate.assignedUser || this.readOnlyComment != getMessageTemplate.readOnlyComment || !Objects.equals(Double.valueOf(this.maxDaysToReopenCase), Double.valueOf(getMessageTemplate.maxDaysToReopenCase)) || !Objects.equals(this.subject, getMessageTemplate.subject)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // The first stage folds refId, priority, status, emailId and topicName, starting from
        // refId's hash times 31.
        int topicHash = OutlinedHelpers.combineHash(this.topicName, OutlinedHelpers.combineHash(this.emailId, OutlinedHelpers.combineHash(this.status, OutlinedHelpers.combineHash(this.priority, this.refId.hashCode() * 31, 31), 31), 31), 31);
        boolean isPreLogin = this.isPreLogin;
        // readOnlyBit starts at 1 and is cleared below when readOnlyComment is false, so it
        // contributes 1 for true and 0 for false.
        int readOnlyBit = 1;
        // isPreLogin adds 1 or 0 to topicHash before the multiply by 31, and then userId,
        // userName, createdDate, createdBy and description are folded in.
        int descriptionHash = OutlinedHelpers.combineHash(this.description, TextHelpers.hashStep(this.createdBy, OutlinedHelpers.combineHash(this.createdDate, OutlinedHelpers.combineHash(this.userName, TextHelpers.hashStep(this.userId, (topicHash + (isPreLogin ? 1 : (isPreLogin ? 1 : 0))) * 31, 31), 31), 31), 31), 31);
        boolean enableComment = this.enableComment;
        // enableComment adds its 1 or 0 the same way before assignedUser is folded in.
        int assignedUserHash = TextHelpers.hashStep(this.assignedUser, (descriptionHash + (enableComment ? 1 : (enableComment ? 1 : 0))) * 31, 31);
        boolean readOnlyComment = this.readOnlyComment;
        if (!readOnlyComment) {
            readOnlyBit = 0;
        }
        // The last steps add readOnlyBit, multiply by 31, add Double.hashCode of the reopen limit,
        // multiply by 31 and add the subject hash. For example, assignedUserHash 10,
        // readOnlyComment true, double hash 5 and subject hash 7 give ((10+1)*31+5)*31+7 = 10733.
        return this.subject.hashCode() + ((Double.hashCode(this.maxDaysToReopenCase) + ((assignedUserHash + (readOnlyBit == 1 ? 1 : 0)) * 31)) * 31);
    }

    /**
     * Prints all sixteen fields in the same order as equals, ending with subject.
     */
    public String toString() {
        StringBuilder sb = TextHelpers.newBuilder("GetMessageTemplate(refId=");
        sb.append(this.refId);
        sb.append(", priority=");
        sb.append(this.priority);
        sb.append(", status=");
        sb.append(this.status);
        sb.append(", emailId=");
        sb.append(this.emailId);
        sb.append(", topicName=");
        sb.append(this.topicName);
        sb.append(", isPreLogin=");
        sb.append(this.isPreLogin);
        sb.append(", userId=");
        sb.append(this.userId);
        sb.append(", userName=");
        sb.append(this.userName);
        sb.append(", createdDate=");
        sb.append(this.createdDate);
        sb.append(", createdBy=");
        sb.append(this.createdBy);
        sb.append(", description=");
        sb.append(this.description);
        sb.append(", enableComment=");
        sb.append(this.enableComment);
        sb.append(", assignedUser=");
        sb.append(this.assignedUser);
        sb.append(", readOnlyComment=");
        sb.append(this.readOnlyComment);
        sb.append(", maxDaysToReopenCase=");
        sb.append(this.maxDaysToReopenCase);
        sb.append(", subject=");
        return StringBuilderUtils.appendAndBuild(sb, this.subject, ')');
    }
}

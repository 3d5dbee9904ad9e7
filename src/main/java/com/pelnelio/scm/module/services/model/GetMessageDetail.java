/*
 * Models one message or comment entry deserialized by Gson, with nine fields mixing strings, two
 * int user fields and a public flag. Getters expose five of them. equals, hashCode and toString
 * all walk the fields in one order (customerName, refId, createdBy, commentBody, isPublic,
 * createdByUser, createdDate, attachments, attachmentType), so a new field must go into all three
 * to keep equal objects hashing alike.
 */
package com.pelnelio.scm.module.services.model;

import android.support.v4.media.TextHelpers;

import androidx.activity.result.OutlinedHelpers;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import text.StringBuilderUtils;

public final class GetMessageDetail {
    @SerializedName("AttachmentType")
    private String attachmentType;
    @SerializedName("CustomerName")
    private String customerName;
    @SerializedName("CreatedBy")
    private int createdBy;
    /**
     * A missing IsPublic key leaves the default false.
     */
    @SerializedName("IsPublic")
    private boolean isPublic;
    @SerializedName("Attachments")
    private String attachments;
    @SerializedName("RefId")
    private String refId;
    @SerializedName("CreatedDate")
    private String createdDate;
    @SerializedName("CommentBody")
    private String commentBody;
    @SerializedName("CreatedByUser")
    private int createdByUser;

    public final String getAttachments() {
        return this.attachments;
    }

    public final String getCommentBody() {
        return this.commentBody;
    }

    public final int getCreatedBy() {
        return this.createdBy;
    }

    public final String getCreatedDate() {
        return this.createdDate;
    }

    public final String getCustomerName() {
        return this.customerName;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GetMessageDetail)) {
            return false;
        }
        GetMessageDetail getMessageDetail = (GetMessageDetail) obj;
        // Strings are compared with Objects.equals, so null matches null, while the ints and the
        // boolean are compared directly with !=.
        if (!Objects.equals(this.customerName, getMessageDetail.customerName) || !Objects.equals(this.refId, getMessageDetail.refId) || this.createdBy != getMessageDetail.createdBy || !Objects.equals(this.commentBody, getMessageDetail.commentBody) || this.isPublic != getMessageDetail.isPublic || this.createdByUser != getMessageDetail.createdByUser || !Objects.equals(this.createdDate, getMessageDetail.createdDate) || !Objects.equals(this.attachments, getMessageDetail.attachments) || !Objects.equals(this.attachmentType, getMessageDetail.attachmentType)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // commentHash covers the first four fields: customerName's hash times 31, then refId,
        // createdBy and commentBody folded in through the helpers with factor 31.
        int commentHash = OutlinedHelpers.combineHash(this.commentBody, TextHelpers.hashStep(this.createdBy, OutlinedHelpers.combineHash(this.refId, this.customerName.hashCode() * 31, 31), 31), 31);
        boolean isPublic = this.isPublic;
        // isPublic adds 1 when true and 0 when false before the next multiply by 31.
        // createdByUser, createdDate and attachments follow, and the attachmentType hash is added
        // last without a further multiply.
        return this.attachmentType.hashCode() + OutlinedHelpers.combineHash(this.attachments, OutlinedHelpers.combineHash(this.createdDate, TextHelpers.hashStep(this.createdByUser, (commentHash + (isPublic ? 1 : (isPublic ? 1 : 0))) * 31, 31), 31), 31);
    }

    /**
     * Prints the fields in the same order as equals, e.g. GetMessageDetail(customerName=...,
     * refId=..., createdBy=..., ...).
     */
    public String toString() {
        StringBuilder sb = TextHelpers.newBuilder("GetMessageDetail(customerName=");
        sb.append(this.customerName);
        sb.append(", refId=");
        sb.append(this.refId);
        sb.append(", createdBy=");
        sb.append(this.createdBy);
        sb.append(", commentBody=");
        sb.append(this.commentBody);
        sb.append(", isPublic=");
        sb.append(this.isPublic);
        sb.append(", createdByUser=");
        sb.append(this.createdByUser);
        sb.append(", createdDate=");
        sb.append(this.createdDate);
        sb.append(", attachments=");
        sb.append(this.attachments);
        sb.append(", attachmentType=");
        return StringBuilderUtils.appendAndBuild(sb, this.attachmentType, ')');
    }
}

/*
 * Describes one attachment entry that Gson reads from AttachmentType, AttachmentName and
 * AttachmentCreatedDate. Only the name has a getter, while equals, hashCode and toString use all
 * three fields in the order name, type, created date.
 */
package com.pelnelio.scm.module.services.model;

import android.support.v4.media.TextHelpers;

import androidx.activity.result.OutlinedHelpers;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import text.StringBuilderUtils;

public final class GetMessageAttachmentDetail {
    @SerializedName("AttachmentType")
    private String attachmentType;
    @SerializedName("AttachmentName")
    private String attachmentName;
    @SerializedName("AttachmentCreatedDate")
    private String attachmentCreatedDate;

    public final String getAttachmentName() {
        return this.attachmentName;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GetMessageAttachmentDetail)) {
            return false;
        }
        GetMessageAttachmentDetail getMessageAttachmentDetail = (GetMessageAttachmentDetail) obj;
        // Objects.equals lets two attachments match when the same field is null in both.
        if (!Objects.equals(this.attachmentName, getMessageAttachmentDetail.attachmentName) || !Objects.equals(this.attachmentType, getMessageAttachmentDetail.attachmentType) || !Objects.equals(this.attachmentCreatedDate, getMessageAttachmentDetail.attachmentCreatedDate)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Starts from the name hash times 31, folds in the type through combineHash with factor
        // 31, and adds the created-date hash last, following the same field order as equals.
        return this.attachmentCreatedDate.hashCode() + OutlinedHelpers.combineHash(this.attachmentType, this.attachmentName.hashCode() * 31, 31);
    }

    public String toString() {
        StringBuilder sb = TextHelpers.newBuilder("GetMessageAttachmentDetail(attachmentName=");
        sb.append(this.attachmentName);
        sb.append(", attachmentType=");
        sb.append(this.attachmentType);
        sb.append(", attachmentCreatedDate=");
        return StringBuilderUtils.appendAndBuild(sb, this.attachmentCreatedDate, ')');
    }
}

/*
 * Holds a message payload that Gson parses from the keys GetMessageDetail,
 * GetMessageAttachmentDetail, objGetMessageCount and GetMessageTemplate, each as a list. equals,
 * hashCode and toString all cover the same four lists in the same order, while only three of the
 * lists have getters.
 */
package com.pelnelio.scm.module.services.model;

import android.support.v4.media.TextHelpers;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public final class Data {
    @SerializedName("GetMessageDetail")
    private List<GetMessageDetail> getMessageDetail;
    @SerializedName("GetMessageAttachmentDetail")
    private List<GetMessageAttachmentDetail> getMessageAttachmentDetail;
    @SerializedName("objGetMessageCount")
    private List<ObjGetMessageCount> objGetMessageCount;
    @SerializedName("GetMessageTemplate")
    private List<GetMessageTemplate> getMessageTemplate;

    public final List<GetMessageAttachmentDetail> getMessageAttachmentDetail() {
        return this.getMessageAttachmentDetail;
    }

    public final List<GetMessageDetail> getMessageDetail() {
        return this.getMessageDetail;
    }

    public final List<GetMessageTemplate> getMessageTemplate() {
        return this.getMessageTemplate;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Data)) {
            return false;
        }
        Data data = (Data) obj;
        // Objects.equals tolerates nulls, so two Data objects match only when all four lists are
        // equal element by element or both null.
        if (!Objects.equals(this.getMessageDetail, data.getMessageDetail) || !Objects.equals(this.getMessageAttachmentDetail, data.getMessageAttachmentDetail) || !Objects.equals(this.objGetMessageCount, data.objGetMessageCount) || !Objects.equals(this.getMessageTemplate, data.getMessageTemplate)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Folds the four list hashes in the order detail, attachment, count, template, multiplying
        // by 31 between steps; for hashes 1, 2, 3 and 4 the result is ((1*31+2)*31+3)*31+4 =
        // 31810.
        return this.getMessageTemplate.hashCode() + ((this.objGetMessageCount.hashCode() + ((this.getMessageAttachmentDetail.hashCode() + (this.getMessageDetail.hashCode() * 31)) * 31)) * 31);
    }

    /**
     * Output looks like Data(getMessageDetail=[...], getMessageAttachmentDetail=[...],
     * objGetMessageCount=[...], getMessageTemplate=[...]).
     */
    public String toString() {
        StringBuilder sb = TextHelpers.newBuilder("Data(getMessageDetail=");
        sb.append(this.getMessageDetail);
        sb.append(", getMessageAttachmentDetail=");
        sb.append(this.getMessageAttachmentDetail);
        sb.append(", objGetMessageCount=");
        sb.append(this.objGetMessageCount);
        sb.append(", getMessageTemplate=");
        sb.append(this.getMessageTemplate);
        sb.append(')');
        return sb.toString();
    }
}

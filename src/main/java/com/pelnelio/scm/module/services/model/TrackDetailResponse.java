/*
 * Wraps a detail response of a numeric Status, a Message string and a Data payload holding the
 * message lists, all filled by Gson and read through getters.
 */
package com.pelnelio.scm.module.services.model;

import android.support.v4.media.TextHelpers;

import androidx.activity.result.OutlinedHelpers;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class TrackDetailResponse {
    @SerializedName("Status")
    private int status;
    @SerializedName("Data")
    private Data data;
    @SerializedName("Message")
    private String message;

    public final Data getData() {
        return this.data;
    }

    public final String getMessage() {
        return this.message;
    }

    public final int getStatus() {
        return this.status;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TrackDetailResponse)) {
            return false;
        }
        TrackDetailResponse trackDetailResponse = (TrackDetailResponse) obj;
        // status is checked first as a plain int, then message and data with null-tolerant
        // Objects.equals; data equality goes on into Data.equals.
        if (this.status != trackDetailResponse.status || !Objects.equals(this.message, trackDetailResponse.message) || !Objects.equals(this.data, trackDetailResponse.data)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // The hash is status times 31, then message folded in with factor 31, then the data hash
        // added; Data.hashCode in turn folds its own four lists.
        return this.data.hashCode() + OutlinedHelpers.combineHash(this.message, Integer.hashCode(this.status) * 31, 31);
    }

    public String toString() {
        StringBuilder sb = TextHelpers.newBuilder("TrackDetailResponse(status=");
        sb.append(this.status);
        sb.append(", message=");
        sb.append(this.message);
        sb.append(", data=");
        sb.append(this.data);
        sb.append(')');
        return sb.toString();
    }
}

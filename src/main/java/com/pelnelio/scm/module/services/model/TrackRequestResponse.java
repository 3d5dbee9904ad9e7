/*
 * Wraps a list of TrackResponseList items together with a status and a message. status and message
 * are final, while setData can replace the data list. The no-argument constructor supplies the
 * defaults status 0, empty message and an empty list, and Gson uses a no-argument constructor when
 * one is present.
 */
package com.pelnelio.scm.module.services.model;

import android.support.v4.media.TextHelpers;

import androidx.activity.result.OutlinedHelpers;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class TrackRequestResponse {
    @SerializedName("Status")
    private final int status;
    @SerializedName("Message")
    private final String message;
    @SerializedName("Data")
    private List<TrackResponseList> data;

    public TrackRequestResponse() {
        // Mask 7 sets all three bits, so every passed argument is ignored and replaced by its
        // default.
        this(0, null, null, 7);
    }

    public final List<TrackResponseList> getData() {
        return this.data;
    }

    public final void setData(List<TrackResponseList> list) {
        // Stores the caller's list reference itself; later changes to that list show through
        // getData.
        this.data = list;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TrackRequestResponse)) {
            return false;
        }
        TrackRequestResponse trackRequestResponse = (TrackRequestResponse) obj;
        // status is compared as an int first, then message and data with Objects.equals, which
        // handles nulls and compares the lists element by element.
        if (this.status != trackRequestResponse.status || !Objects.equals(this.message, trackRequestResponse.message) || !Objects.equals(this.data, trackRequestResponse.data)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Uses the same scheme as TrackDetailResponse: status times 31, message folded in with
        // factor 31, then the data list hash added.
        return this.data.hashCode() + OutlinedHelpers.combineHash(this.message, Integer.hashCode(this.status) * 31, 31);
    }

    public String toString() {
        StringBuilder sb = TextHelpers.newBuilder("TrackRequestResponse(status=");
        sb.append(this.status);
        sb.append(", message=");
        sb.append(this.message);
        sb.append(", data=");
        sb.append(this.data);
        sb.append(')');
        return sb.toString();
    }

    // Bits of defaultsMask select default values for status (1), message (2) and data (4).
    public TrackRequestResponse(int status, String message, List data, int defaultsMask) {
        // Each set bit overrides its argument whatever was passed; for example, mask 6 keeps the
        // given status but sets message to "" and data to a new empty ArrayList.
        if ((defaultsMask & 1) != 0) {
            status = 0;
        }
        if ((defaultsMask & 2) != 0) {
            message = "";
        }
        if ((defaultsMask & 4) != 0) {
            // A fresh list per instance, so objects built with defaults never share one data list.
            data = new ArrayList<TrackResponseList>();
        }
        this.status = status;
        this.message = message;
        this.data = data;
    }
}

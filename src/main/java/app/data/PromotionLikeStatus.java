/*
 * Gson-mapped reply to a like request with the same seven JSON keys as PromotionEnrollStatus, and
 * this one also exposes isLike and getStatus. String fields start as "", and the string setters
 * reject null through Intrinsics.checkNotNullParameter, while the int and boolean setters take
 * primitives.
 */
package app.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class PromotionLikeStatus implements Serializable {

    @SerializedName("PromotionId")
    private int promotionId;

    @SerializedName("IsLike")
    private boolean isLike;

    @SerializedName("Status")
    private String status = "";

    /**
     * updatedCount is returned as the server's text, and no parsing into a number happens here.
     */
    @SerializedName("UpdatedCount")
    private String updatedCount = "";

    @SerializedName("ProgramStatus")
    private String programStatus = "";

    @SerializedName("LikeCount")
    private String likeCount = "";

    @SerializedName("EnrollCount")
    private String enrollCount = "";

    public final String getLikeCount() {
        return likeCount;
    }

    public final String getUpdatedCount() {
        return updatedCount;
    }

    /**
     * Returns the IsLike flag as deserialized or set. It is independent of the Status text that
     * getStatus returns.
     */
    public final boolean isLike() {
        return isLike;
    }

    /** The like request's answer ("true" when the like was stored); WaysToSaveDetailFragment reads it. */
    public final String getStatus() {
        return status;
    }

    public final void setEnrollCount(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.enrollCount = str;
    }

    public final void setLike(boolean like) {
        this.isLike = like;
    }

    public final void setLikeCount(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.likeCount = str;
    }

    public final void setProgramStatus(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.programStatus = str;
    }

    public final void setPromotionId(int i) {
        this.promotionId = i;
    }

    public final void setStatus(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.status = str;
    }

    public final void setUpdatedCount(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.updatedCount = str;
    }
}

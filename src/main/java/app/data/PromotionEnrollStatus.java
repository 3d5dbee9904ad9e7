/*
 * Gson-mapped status reply for a promotion, holding a status string, counts kept as text, an int
 * promotion ID and a like flag. Getters expose likeCount, updatedCount (also as getViewCount) and
 * programStatus. The other fields are set only by Gson or the setters.
 */
package app.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class PromotionEnrollStatus implements Serializable {

    @SerializedName("PromotionId")
    private int promotionId;

    @SerializedName("IsLike")
    private boolean isLike;

    /**
     * String fields start as "", so getters return an empty string until Gson or a setter stores a
     * value.
     */
    @SerializedName("Status")
    private String status = "";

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

    /** The views reply's updated count, as ScreenObserver kind 24 shows it. */
    public final String getViewCount() { return updatedCount; }
    public final String getProgramStatus() { return programStatus; }

    public final void setEnrollCount(String str) {
        // Each string setter rejects null with an exception through
        // Intrinsics.checkNotNullParameter, so values set this way are never null. Gson writes
        // fields directly and does not pass through these checks.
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

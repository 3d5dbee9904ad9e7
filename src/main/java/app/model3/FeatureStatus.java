/*
 * Gson-bound record of one feature's id, name and on/off status. The name starts as "", and the id
 * and status start at 0 and false when their keys are absent.
 */
package app.model3;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class FeatureStatus {
    @SerializedName("FeatureId")
    private int featureId;

    @SerializedName("FeatureName")
    private String featureName;

    /**
     * Status is read as a JSON boolean, so isStatus returns false both for an absent key and for
     * an explicit false.
     */
    @SerializedName("Status")
    private boolean status;

    public FeatureStatus() {
        this.featureName = "";
    }

    public final int getFeatureId() {
        return this.featureId;
    }

    /** GreenButtonDownloadFragment reads the feature name as its utility code ("Power", "Gas", "Water"). */
    public final String getUtilityCode() { return getFeatureName(); }

    public final String getFeatureName() {
        return this.featureName;
    }

    public final boolean isStatus() {
        return this.status;
    }

    public final void setFeatureId(int i) {
        this.featureId = i;
    }

    public final void setFeatureName(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.featureName = str;
    }

    public final void setStatus(boolean z) {
        this.status = z;
    }
}

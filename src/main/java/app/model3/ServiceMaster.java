/*
 * Gson-bound record of a service's master id, name and last-updated text. All three are strings
 * that start as "" and are set through null-checking setters.
 */
package app.model3;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceMaster {
    @SerializedName("MasterID")
    private String masterId;

    @SerializedName("ServiceName")
    private String serviceName;

    @SerializedName("LastUpdated")
    private String lastUpdated;

    public ServiceMaster() {
        this.masterId = "";
        this.serviceName = "";
        this.lastUpdated = "";
    }

    public final String getLastUpdated() {
        return this.lastUpdated;
    }

    public final String getMasterId() {
        return this.masterId;
    }

    public final String getServiceName() {
        return this.serviceName;
    }

    public final void setLastUpdated(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.lastUpdated = str;
    }

    public final void setMasterId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.masterId = str;
    }

    public final void setServiceName(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.serviceName = str;
    }

    @Override
    public String toString() {
        // Joins the three fields with single spaces and does no trimming. masterId "7",
        // serviceName "Water" and an empty lastUpdated give "7 Water ", with a trailing space.
        return this.masterId + " " + this.serviceName + " " + this.lastUpdated;
    }
}

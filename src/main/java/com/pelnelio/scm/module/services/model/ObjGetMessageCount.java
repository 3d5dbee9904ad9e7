/*
 * Carries eight integer counters that Gson reads from keys such as Inbox, Outage and Billing.
 * There are no getters, so only equals, hashCode and toString read the values, and all three visit
 * inbox, outage, demandResponse, service, billing, connectMe, loginIssues and leakAlert in that
 * order.
 */
package com.pelnelio.scm.module.services.model;

import android.support.v4.media.TextHelpers;

import com.google.gson.annotations.SerializedName;

public final class ObjGetMessageCount {
    /**
     * Any key missing from the JSON leaves its counter at 0.
     */
    @SerializedName("LoginIssues")
    private int loginIssues;
    @SerializedName("Service")
    private int service;
    @SerializedName("LeakAlert")
    private int leakAlert;
    @SerializedName("Inbox")
    private int inbox;
    @SerializedName("ConnectMe")
    private int connectMe;
    @SerializedName("DemandResponse")
    private int demandResponse;
    @SerializedName("Outage")
    private int outage;
    @SerializedName("Billing")
    private int billing;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ObjGetMessageCount)) {
            return false;
        }
        ObjGetMessageCount objGetMessageCount = (ObjGetMessageCount) obj;
        // All eight counters must match exactly; the check stops at the first difference.
        if (this.inbox != objGetMessageCount.inbox || this.outage != objGetMessageCount.outage || this.demandResponse != objGetMessageCount.demandResponse || this.service != objGetMessageCount.service || this.billing != objGetMessageCount.billing || this.connectMe != objGetMessageCount.connectMe || this.loginIssues != objGetMessageCount.loginIssues || this.leakAlert != objGetMessageCount.leakAlert) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Starts from inbox times 31, folds in outage through loginIssues with hashStep and factor
        // 31, and then adds leakAlert without a final multiply, so moving a value from one counter
        // to another usually changes the hash.
        return Integer.hashCode(this.leakAlert) + TextHelpers.hashStep(this.loginIssues, TextHelpers.hashStep(this.connectMe, TextHelpers.hashStep(this.billing, TextHelpers.hashStep(this.service, TextHelpers.hashStep(this.demandResponse, TextHelpers.hashStep(this.outage, Integer.hashCode(this.inbox) * 31, 31), 31), 31), 31), 31), 31);
    }

    /**
     * Produces text such as ObjGetMessageCount(inbox=3, outage=0, ...), with the counters in the
     * same order as equals.
     */
    public String toString() {
        StringBuilder sb = TextHelpers.newBuilder("ObjGetMessageCount(inbox=");
        sb.append(this.inbox);
        sb.append(", outage=");
        sb.append(this.outage);
        sb.append(", demandResponse=");
        sb.append(this.demandResponse);
        sb.append(", service=");
        sb.append(this.service);
        sb.append(", billing=");
        sb.append(this.billing);
        sb.append(", connectMe=");
        sb.append(this.connectMe);
        sb.append(", loginIssues=");
        sb.append(this.loginIssues);
        sb.append(", leakAlert=");
        sb.append(this.leakAlert);
        sb.append(')');
        return sb.toString();
    }
}

/*
 * Holds a billing response: due date, billing period, invoice number, total due, a status code and
 * two separately set ordered maps of grouped bill lines. Only the due date and the shown-items map
 * can be read back.
 */
package com.pelnelio.scm.module.billing.network;

import com.pelnelio.scm.module.billing.model.UtilityBillMapDataSet;

import java.util.LinkedHashMap;

public final class UtilityBillingResponse {
    /**
     * responseStatus starts as SUCCESS ("1"), so a response whose status is never set reads as
     * "1".
     */
    private final String SUCCESS = "1";
    private String billDueDate = "";
    private String billingPeriod = "";
    /**
     * LinkedHashMap keeps insertion order, so iterating returns groups in the order they were
     * added. Both maps stay null until their setters run, and they are independent: filling one
     * does not fill the other.
     */
    private LinkedHashMap<String, UtilityBillMapDataSet> completeMapList;
    private String inVoiceNumber = "";
    private String noDillDataMessage = "";
    private LinkedHashMap<String, UtilityBillMapDataSet> onlyShowedItemMapList;
    private String responseStatus = this.SUCCESS;
    private String totalAmountDue = "";

    public final String getBillDueDate() {
        return this.billDueDate;
    }

    public final LinkedHashMap<String, UtilityBillMapDataSet> getOnlyShowedItemMapList() {
        return this.onlyShowedItemMapList;
    }

    public final void setBillDueDate(String billDueDate) {
        this.billDueDate = billDueDate;
    }

    public final void setBillingPeriod(String billingPeriod) {
        this.billingPeriod = billingPeriod;
    }

    public final void setCompleteMapList(LinkedHashMap<String, UtilityBillMapDataSet> completeMapList) {
        this.completeMapList = completeMapList;
    }

    public final void setInVoiceNumber(String inVoiceNumber) {
        this.inVoiceNumber = inVoiceNumber;
    }

    public final void setNoDillDataMessage(String noDillDataMessage) {
        this.noDillDataMessage = noDillDataMessage;
    }

    public final void setOnlyShowedItemMapList(LinkedHashMap<String, UtilityBillMapDataSet> onlyShowedItemMapList) {
        this.onlyShowedItemMapList = onlyShowedItemMapList;
    }

    public final void setResponseStatus(String responseStatus) {
        this.responseStatus = responseStatus;
    }

    public final void setTotalAmountDue(String totalAmountDue) {
        this.totalAmountDue = totalAmountDue;
    }
}

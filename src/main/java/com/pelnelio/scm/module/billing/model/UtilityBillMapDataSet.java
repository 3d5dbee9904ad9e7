/*
 * Groups bill lines under one header, with the total amount kept as text.
 */
package com.pelnelio.scm.module.billing.model;

import java.util.ArrayList;

public final class UtilityBillMapDataSet {
    private String headerName = "";
    private String totalAmountValue = "";
    /**
     * Null until setUtilityBillDataSetList is called. The getter and setter pass the same list
     * reference, so a caller's changes to the list show up here.
     */
    private ArrayList<UtilityBillDataSet> utilityBillDataSetList;

    public final String getTotalAmountValue() {
        return this.totalAmountValue;
    }

    public final ArrayList<UtilityBillDataSet> getUtilityBillDataSetList() {
        return this.utilityBillDataSetList;
    }

    public final void setHeaderName(String headerName) {
        this.headerName = headerName;
    }

    public final void setTotalAmountValue(String totalAmountValue) {
        this.totalAmountValue = totalAmountValue;
    }

    public final void setUtilityBillDataSetList(ArrayList<UtilityBillDataSet> utilityBillDataSetList) {
        this.utilityBillDataSetList = utilityBillDataSetList;
    }
}

/*
 * Mutable holder for one billing line: header, section, display values, image and color hints, and
 * last payment and recharge details. All of it is filled through setters, but only billing id,
 * head id, section, value and the show flag can be read back.
 */
package com.pelnelio.scm.module.billing.model;

public final class UtilityBillDataSet {
    /**
     * String fields start as empty text, so their getters return an empty string, not null, unless
     * a setter was given null. Doubles start at 0.0 and booleans at false.
     */
    private String Dbvalue = "";
    private String ImageLinkPath = "";
    private String billingDate = "";
    private String billingId = "";
    private String colorCode = "";
    private boolean isRecurringPayment;
    /**
     * The show flag is held as text, not a boolean, and isShow returns that text unchanged.
     */
    private String isShow = "";
    /**
     * The payment amount is a number, while its two dates are separate text fields with no link
     * between them.
     */
    private double lastPaymentAmount;
    private String lastPaymentDBDate = "";
    private String lastPaymentDate = "";
    /**
     * The recharge amount has two independent forms: text in lastRechargeAmount and a number in
     * lastRechargeAmountDB. Setting one leaves the other unchanged, so callers must set both to
     * keep them in step.
     */
    private String lastRechargeAmount = "";
    private double lastRechargeAmountDB;
    private String lastRechargeDate = "";
    private boolean showBugetBillNotif_OnBillDashboard;
    private String imageToolTipTextKey = "";
    private String imagePath = "";
    private String value = "";
    private String sortOrder = "";
    private String section = "";
    private String headId = "";
    private String headerName = "";
    private String headerType = "";

    public final String getBillingId() {
        return this.billingId;
    }

    public final String getHeadId() {
        return this.headId;
    }

    public final String getSection() {
        return this.section;
    }

    public final String getValue() {
        return this.value;
    }

    public final String isShow() {
        return this.isShow;
    }

    public final void setBillingDate(String billingDate) {
        this.billingDate = billingDate;
    }

    public final void setBillingId(String billingId) {
        this.billingId = billingId;
    }

    public final void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    /**
     * Dbvalue is a separate field from value, and getValue reads only value.
     */
    public final void setDbvalue(String dbvalue) {
        this.Dbvalue = dbvalue;
    }

    public final void setHeadId(String headId) {
        this.headId = headId;
    }

    public final void setHeaderName(String headerName) {
        this.headerName = headerName;
    }

    public final void setHeaderType(String headerType) {
        this.headerType = headerType;
    }

    public final void setImageLinkPath(String imageLinkPath) {
        this.ImageLinkPath = imageLinkPath;
    }

    public final void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public final void setImageToolTipTextKey(String imageToolTipTextKey) {
        this.imageToolTipTextKey = imageToolTipTextKey;
    }

    public final void setLastPaymentAmount(double lastPaymentAmount) {
        this.lastPaymentAmount = lastPaymentAmount;
    }

    public final void setLastPaymentDBDate(String lastPaymentDBDate) {
        this.lastPaymentDBDate = lastPaymentDBDate;
    }

    public final void setLastPaymentDate(String lastPaymentDate) {
        this.lastPaymentDate = lastPaymentDate;
    }

    public final void setLastRechargeAmount(String lastRechargeAmount) {
        this.lastRechargeAmount = lastRechargeAmount;
    }

    public final void setLastRechargeAmountDB(double lastRechargeAmountDB) {
        this.lastRechargeAmountDB = lastRechargeAmountDB;
    }

    public final void setLastRechargeDate(String lastRechargeDate) {
        this.lastRechargeDate = lastRechargeDate;
    }

    public final void setRecurringPayment(boolean recurringPayment) {
        this.isRecurringPayment = recurringPayment;
    }

    public final void setSection(String section) {
        this.section = section;
    }

    public final void setShow(String show) {
        this.isShow = show;
    }

    /**
     * This setter is the only way to write showBugetBillNotif_OnBillDashboard.
     */
    public final void setShowBudgetBillNotif(boolean showBudgetBillNotif) {
        this.showBugetBillNotif_OnBillDashboard = showBudgetBillNotif;
    }

    public final void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public final void setValue(String value) {
        this.value = value;
    }
}

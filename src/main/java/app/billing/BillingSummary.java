/*
 * Plain holder of one month's bill figures as strings, all starting as "". Its getters expose the
 * figures under the summary screen's names; for example, getTotalAmountDue returns
 * remainingBalance and getLastPayment returns paymentReceived.
 */
package app.billing;

/** A month's billing summary (GetMonthlyBillingData): this month's bill, payments, arrears, balance. */
public final class BillingSummary {
    public String currentMonthBill = "";
    public String paymentReceived = "";
    public String previousArr = "";
    public String remainingBalance = "";
    public String billDueDate = "";
    public String billPeriod = "";

    /** The bill summary screen's names (ScreenObserver kind 4). */
    public String getCurrentCharges() { return currentMonthBill; }
    public String getPreviousBalance() { return previousArr; }
    public String getLastPayment() { return paymentReceived; }
    public String getBillingPeriod() { return billPeriod; }
    public String getTotalAmountDue() { return remainingBalance; }
    public String getDueDate() { return billDueDate; }
}

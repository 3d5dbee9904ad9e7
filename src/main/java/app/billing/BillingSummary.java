package app.billing;

/** A month's billing summary (GetMonthlyBillingData): this month's bill, payments, arrears, balance. */
public final class BillingSummary {
    public String currentMonthBill = "";
    public String paymentReceived = "";
    public String previousArr = "";
    public String remainingBalance = "";
    public String billDueDate = "";
    public String billPeriod = "";
}

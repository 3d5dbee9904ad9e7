package app.billing;

/**
 * Status text together with the plan it came with.
 */
public final class PlanResponse {
    public String statusText = "";
   /** Nested payment plan payload. */
   public PaymentPlan plan;
}

/*
 * Pairs a label and a code with an optional PaymentCard detail, which is null by default.
 */
package app.billing;

import app.payment.PaymentCard;

public final class PaymentMarker {
    public String label = "";
    public String code = "";
    public PaymentCard detail;
}

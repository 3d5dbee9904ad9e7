/*
 * A plain two-field holder: callers check isExternalPayment before they use paymentUrl.
 */
package app.userdata;

/** How the signed-in user pays a bill: in the app, or on an external payment site (paymentUrl). */
public final class PaymentConfig {
    public boolean isExternalPayment;
    public String paymentUrl;
}

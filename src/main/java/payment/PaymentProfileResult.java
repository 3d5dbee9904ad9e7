package payment;

/** The loaded payment profile ObserverDispatcher kind 15 receives (the switch reads none of its fields). */
public final class PaymentProfileResult {
}

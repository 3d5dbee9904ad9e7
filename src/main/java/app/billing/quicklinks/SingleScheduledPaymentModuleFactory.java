package app.billing.quicklinks;

/**
 * Single scheduled payment module factory.
 */
public final class SingleScheduledPaymentModuleFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    /**
     * The instance of this factory class.
     */
    public static final SingleScheduledPaymentModuleFactory INSTANCE = new SingleScheduledPaymentModuleFactory();

    /**
     * Creates a new SingleScheduledPaymentModule.
     */
    @Override
    public Object invoke() {
        // Returns a fresh module each time it is called; sharing comes only from the delegate's
        // lazy holder.
        return new SingleScheduledPaymentDelegate.SingleScheduledPaymentModule();
    }

    public SingleScheduledPaymentModuleFactory() {
        // The zero passed to the superclass is kept as written.
        super(0);
    }
}

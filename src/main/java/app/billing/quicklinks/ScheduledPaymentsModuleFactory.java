package app.billing.quicklinks;

/**
 * A factory class for creating a ScheduledPaymentsModule instance.
 */
public final class ScheduledPaymentsModuleFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    /**
     * A singleton instance of this factory class.
     */
    public static final ScheduledPaymentsModuleFactory INSTANCE = new ScheduledPaymentsModuleFactory();

    /**
     * Creates a new instance of the ScheduledPaymentsModule class.
     * @return A new instance of the ScheduledPaymentsModule class.
     */
    @Override
    public Object invoke() {
        // Returns a fresh module each time it is called; the delegate's lazy holder calls this
        // once.
        return new ScheduledPaymentsDelegate.ScheduledPaymentsModule();
    }

    public ScheduledPaymentsModuleFactory() {
        // The zero passed to the superclass is kept as written.
        super(0);
    }

}

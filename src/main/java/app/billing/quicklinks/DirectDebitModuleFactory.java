package app.billing.quicklinks;

/**
 * A factory class for creating instances of DirectDebitModule.
 */
public final class DirectDebitModuleFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    /**
     * The instance of this factory class.
     */
    public static final DirectDebitModuleFactory INSTANCE = new DirectDebitModuleFactory();

    /**
     * Creates a new instance of DirectDebitModule.
     * @return A new instance of DirectDebitModule.
     */
    @Override
    public Object invoke() {
        // Each call returns a new module; sharing comes from the lazy holder in the delegate, not
        // from here.
        return new DirectDebitDelegate.DirectDebitModule();
    }

    public DirectDebitModuleFactory() {
        // The zero passed to the superclass is kept as written.
        super(0);
    }

}

/*
 * Kotlin Function0 that builds a new CheckboxModule on invoke; the delegate's lazy calls it once,
 * on first access.
 */
package registration.adapter;

public final class CheckboxModuleFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final CheckboxModuleFactory INSTANCE = new CheckboxModuleFactory();

    @Override
    public Object invoke() {
        return new CheckboxCellDelegate.CheckboxModule();
    }

    public CheckboxModuleFactory() {
        super(0);
    }
}

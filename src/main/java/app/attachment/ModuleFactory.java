/*
 * Returns a new OptionChooserModule on each call; the adapter uses it as the factory for its
 * lazily created shared module.
 */
package app.attachment;

public final class ModuleFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final ModuleFactory INSTANCE = new ModuleFactory();

    @Override
    public Object invoke() {
        return new OptionChooserAdapter.OptionChooserModule();
    }

    public ModuleFactory() {
        super(0);
    }
}

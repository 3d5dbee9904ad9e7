/*
 * Factory that CheckBoxFieldDelegate hands to kotlin lazy; the lazy invokes it once, so one
 * CheckBoxModule serves that delegate. INSTANCE holds the single factory object.
 */
package app.attachment;

public final class CheckBoxModuleInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final CheckBoxModuleInitializer INSTANCE;

    public CheckBoxModuleInitializer() {
        super(0);
    }

    @Override
    public Object invoke() {
        // Each call to invoke() returns a new CheckBoxModule.
        return new CheckBoxFieldDelegate.CheckBoxModule();
    }

    static {
        CheckBoxModuleInitializer instance = new CheckBoxModuleInitializer();
        INSTANCE = instance;
    }
}

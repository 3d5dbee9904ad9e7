/*
 * Supplies a new InputItemDelegate.InputModule each time invoke runs; InputItemDelegate passes
 * INSTANCE to Kotlin lazy.
 */
package registration.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InputModuleFactory extends Lambda implements Function0 {
    public static final InputModuleFactory INSTANCE = new InputModuleFactory();

    public InputModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new InputItemDelegate.InputModule();
    }
}

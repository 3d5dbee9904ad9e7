/*
 * Supplies a new, empty LeftMessageModule on each call; LeftMessageAdapter's lazy field calls it
 * once per adapter.
 */
package chat;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class LeftModuleProvider extends Lambda implements Function0 {

    public static final LeftModuleProvider INSTANCE = new LeftModuleProvider();

    public LeftModuleProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new LeftMessageAdapter.LeftMessageModule();
    }
}

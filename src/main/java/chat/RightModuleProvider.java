/*
 * Supplies a new, empty RightMessageModule on each call; RightMessageAdapter's lazy field calls it
 * once per adapter.
 */
package chat;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class RightModuleProvider extends Lambda implements Function0 {

    public static final RightModuleProvider INSTANCE = new RightModuleProvider();

    public RightModuleProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new RightMessageAdapter.RightMessageModule();
    }
}

/*
 * Gives LegalListAdapter's lazy holder its zero-argument initializer, and each invoke returns a
 * new LegalModule with all three fields null.
 */
package app.settings.cells;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class LegalModuleFactory extends Lambda implements Function0 {
    public static final LegalModuleFactory INSTANCE = new LegalModuleFactory();

    public LegalModuleFactory() {
        super(0);
    }

    @Override
    public final LegalListAdapter.LegalModule invoke() {
        return new LegalListAdapter.LegalModule();
    }
}

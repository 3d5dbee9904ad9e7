package app.billing.quicklinks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Each invoke builds a new MellaVexModule for the adapter's lazy provider.
 */
public final class MellaVexModuleFactory extends Lambda implements Function0 {
    public static final MellaVexModuleFactory INSTANCE = new MellaVexModuleFactory();

    public MellaVexModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new MellaVexAdapter.MellaVexModule();
    }
}

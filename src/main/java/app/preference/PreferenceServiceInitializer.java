/*
 * Singleton Function0 that builds a new PreferenceService on each invoke;
 * PreferenceServiceFactory's lazy calls it once per factory.
 */
package app.preference;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PreferenceServiceInitializer extends Lambda implements Function0 {
    public static final PreferenceServiceInitializer INSTANCE = new PreferenceServiceInitializer();

    public PreferenceServiceInitializer() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new PreferenceService();
    }
}

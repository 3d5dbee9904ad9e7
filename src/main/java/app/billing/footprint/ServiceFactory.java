/*
 * A no-argument Kotlin function whose shared INSTANCE builds a new FootPrintResponseParser on
 * every invoke; the lazy in FootPrintModule calls it once per module.
 */
package app.billing.footprint;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final  class ServiceFactory extends Lambda implements Function0 {
    public static final ServiceFactory INSTANCE = new ServiceFactory();

    public ServiceFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new FootPrintResponseParser();
    }
}

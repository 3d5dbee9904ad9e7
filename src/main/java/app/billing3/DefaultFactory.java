/*
 * Singleton zero-argument Kotlin function that builds a new CurrencyAxisFormatter on each invoke
 * call, for code that takes a formatter factory.
 */
package app.billing3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultFactory extends Lambda<CurrencyAxisFormatter> implements Function0<CurrencyAxisFormatter> {
    public static final DefaultFactory INSTANCE = new DefaultFactory();

    public DefaultFactory() {
        super(0);
    }

    @Override
    public CurrencyAxisFormatter invoke() {
        return new CurrencyAxisFormatter();
    }
}

/*
 * A zero-argument function object whose invoke builds a new ServiceResponseParser;
 * ServiceDataProvider hands its shared INSTANCE to LazyKt.lazy so the parser is made on first use.
 */
package service.provider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultParserFactory extends Lambda<ServiceResponseParser> implements Function0<ServiceResponseParser> {
    public static final DefaultParserFactory INSTANCE = new DefaultParserFactory();

    public DefaultParserFactory() {
        super(0);
    }

    @Override
    public ServiceResponseParser invoke() {
        return new ServiceResponseParser();
    }
}

/*
 * Zero-argument function that creates a new SettingsResponseParser on each invoke;
 * SettingsRequestHandler passes the shared INSTANCE to LazyKt.lazy.
 */
package settings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResponseParserFactory extends Lambda<SettingsResponseParser> implements Function0<SettingsResponseParser> {
    public static final ResponseParserFactory INSTANCE = new ResponseParserFactory();

    public ResponseParserFactory() {
        super(0);
    }

    @Override
    public SettingsResponseParser invoke() {
        return new SettingsResponseParser();
    }

}

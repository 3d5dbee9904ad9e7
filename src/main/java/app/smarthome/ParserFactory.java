/*
 * A singleton supplier that builds a fresh SmartHomeResponseParser on every invoke. It serves as
 * the initializer for ParserHolder's lazy parser.
 */
package app.smarthome;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ParserFactory extends Lambda implements Function0 {
    public static final ParserFactory INSTANCE = new ParserFactory();

    public ParserFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new SmartHomeResponseParser();
    }
}

/*
 * Shared zero-argument function that builds a new AppDataParser; AppDataApi's lazy holder calls it
 * once per request object.
 */
package app.efficiency.api;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class FaqParserFactory extends Lambda implements Function0 {
    public static final FaqParserFactory INSTANCE = new FaqParserFactory();

    public FaqParserFactory() {
        super(0);
    }

    @Override
    public final AppDataParser invoke() {
        return new AppDataParser();
    }
}

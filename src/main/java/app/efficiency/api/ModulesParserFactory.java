/*
 * Shared zero-argument function that builds a new FaqResponseParser; FaqModulesApi's lazy holder
 * calls it once per request object.
 */
package app.efficiency.api;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class ModulesParserFactory extends Lambda implements Function0 {
    public static final ModulesParserFactory INSTANCE = new ModulesParserFactory();

    public ModulesParserFactory() {
        super(0);
    }

    @Override
    public final FaqResponseParser invoke() {
        return new FaqResponseParser();
    }
}

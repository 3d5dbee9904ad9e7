/*
 * Kotlin zero-argument function that builds a new, empty TextInputModule on each call;
 * TextInputDelegate wraps it in a lazy.
 */
package app.attachment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TextInputModuleFactory extends Lambda implements Function0 {
    public static final TextInputModuleFactory INSTANCE = new TextInputModuleFactory();

    public TextInputModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new TextInputDelegate.TextInputModule();
    }
}

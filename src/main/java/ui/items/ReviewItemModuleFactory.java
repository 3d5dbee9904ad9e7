/*
 * Zero-argument function returning a new ReviewItemModule; ReviewItemDelegate's lazy field invokes
 * it once for its shared module.
 */
package ui.items;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ReviewItemModuleFactory extends Lambda implements Function0 {
    public static final ReviewItemModuleFactory INSTANCE = new ReviewItemModuleFactory();

    public ReviewItemModuleFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new ReviewItemDelegate.ReviewItemModule();
    }
}

/*
 * Supplies the module for ReviewItemDelegate's lazy field: Kotlin's lazy calls invoke once and
 * keeps the ReviewItemModule it returns.
 */
package registration.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReviewItemModuleFactory extends Lambda implements Function0 {
    public static final ReviewItemModuleFactory INSTANCE = new ReviewItemModuleFactory();

    public ReviewItemModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new ReviewItemDelegate.ReviewItemModule();
    }
}

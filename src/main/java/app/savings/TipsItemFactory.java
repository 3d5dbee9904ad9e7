/*
 * A singleton no-argument function whose invoke builds a new NoOpRequestListener on each call;
 * through LazyKt.lazy, each holder gets one instance.
 */
package app.savings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TipsItemFactory extends Lambda implements Function0 {

    public static final TipsItemFactory INSTANCE = new TipsItemFactory();

    public TipsItemFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new NoOpRequestListener();
    }

}

/*
 * Zero-argument function that creates a new LoadMoreModule; LoadMoreDelegate passes INSTANCE to
 * lazy, which calls it once per delegate.
 */
package ui.items;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class LoadMoreModuleFactory extends Lambda implements Function0 {
    public static final LoadMoreModuleFactory INSTANCE = new LoadMoreModuleFactory();

    public LoadMoreModuleFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new LoadMoreDelegate.LoadMoreModule();
    }
}

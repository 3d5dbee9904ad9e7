/*
 * Zero-arity Kotlin lambda that builds a new OutageDataProvider on every invoke; OutageRepository
 * hands the shared INSTANCE to lazy, so each repository calls it at most once.
 */
package app.outage2;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class OutageApiFactory extends Lambda<OutageDataProvider> implements Function0<OutageDataProvider> {
    public static final OutageApiFactory INSTANCE = new OutageApiFactory();

    public OutageApiFactory() {
        super(0);
    }

    @Override
    public final OutageDataProvider invoke() {
        return new OutageDataProvider();
    }
}

/*
 * Supplies TrackRequestAdapter's lazy holder with a new empty TrackRowModule whenever invoke runs;
 * the single shared INSTANCE is what gets passed to LazyKt.lazy.
 */
package requests.ui;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class TrackModuleFactory extends Lambda implements Function0 {
    public static final TrackModuleFactory INSTANCE = new TrackModuleFactory();

    public TrackModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new TrackRequestAdapter.TrackRowModule();
    }
}

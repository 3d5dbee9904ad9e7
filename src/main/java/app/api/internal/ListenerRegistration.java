/*
 * Base for listener registrations. It holds the listener holder, the features it needs, an
 * auto-resolve flag and a request code, all set once in the constructor.
 */
package app.api.internal;

public abstract class ListenerRegistration<A extends com.google.android.gms.common.api.a_2.b_2, L> {

    /**
     * The holder for the listener.
     */
    public final ChargingStationsListFragment<L> listenerHolder;

    /**
     * The features associated with the listener.
     */
    public final apicommon.ApiFeature[] features;

    /**
     * Stored as given; unlike FeatureTask, it is not forced to false when features is null.
     */
    public final boolean autoResolve;

    public final int requestCode;

    public ListenerRegistration(ChargingStationsListFragment<L> listenerHolder, apicommon.ApiFeature[] features, boolean autoResolve, int requestCode) {
        this.listenerHolder = listenerHolder;
        this.features = features;
        this.autoResolve = autoResolve;
        this.requestCode = requestCode;
    }
}

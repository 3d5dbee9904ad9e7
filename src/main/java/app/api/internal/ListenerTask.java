/*
 * Base for listener tasks that records only the key of the listener they target.
 */
package app.api.internal;

public abstract class ListenerTask<A extends com.google.android.gms.common.api.a_2.b_2, L> {
    public final ChargingStationsListFragment.Key<L> listenerKey;

    public ListenerTask(ChargingStationsListFragment.Key<L> listenerKey) {
        this.listenerKey = listenerKey;
    }
}

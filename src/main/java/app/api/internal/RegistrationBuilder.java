/*
 * Holds mutable fields for a listener registration: the register and unregister calls, the
 * listener holder and a request code.
 */
package app.api.internal;

public class RegistrationBuilder<A extends com.google.android.gms.common.api.a_2.b_2, L> {
    public RemoteCall<A, tasks.TaskSource<Void>> register;

    public RemoteCall<A, tasks.TaskSource<Boolean>> unregister;

    public ChargingStationsListFragment<L> listenerHolder;

    public int requestCode;
}

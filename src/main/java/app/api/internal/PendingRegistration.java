/*
 * Groups a listener registration, the matching unregistration task and a callback Runnable in
 * three final fields, so the three are passed together.
 */
package app.api.internal;

public final class PendingRegistration {
    public final ListenerRegistration<com.google.android.gms.common.api.a_2.b_2, ?> registration;
    public final ListenerTask<com.google.android.gms.common.api.a_2.b_2, ?> unregistration;
    public final Runnable callback;

    public PendingRegistration(ListenerRegistration<com.google.android.gms.common.api.a_2.b_2, ?> registration, ListenerTask<com.google.android.gms.common.api.a_2.b_2, ?> unregistration, Runnable callback) {
        this.registration = registration;
        this.unregistration = unregistration;
        this.callback = callback;
    }
}

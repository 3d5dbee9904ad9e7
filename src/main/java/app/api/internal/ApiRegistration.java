/*
 * Holds a queued call together with an int index and a client in three final fields, with no
 * behaviour of its own.
 */
package app.api.internal;

public final class ApiRegistration {

    public final QueuedApiCall service;
    public final int index;
    public final com.google.android.gms.common.api.b_2<?> client;

    public ApiRegistration(QueuedApiCall service, int index, com.google.android.gms.common.api.b_2<?> client) {
        this.service = service;
        this.index = index;
        this.client = client;
    }
}

/*
 * Supplies the no-argument factory the client's Lazy uses; each invoke creates a fresh
 * GuestRequestRouter, and the Lazy calls it at most once per client.
 */
package app.guestuser;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class GuestApiFactory extends Lambda implements Function0 {
    public static final GuestApiFactory INSTANCE = new GuestApiFactory();

    public GuestApiFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new GuestRequestRouter();
    }
}

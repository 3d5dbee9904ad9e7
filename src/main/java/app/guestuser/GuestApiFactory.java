package app.guestuser;

import vk.a_2;

import wk.g_2;

/**
 * Zero-argument factory that builds a new GuestRequestRouter each time it is invoked.
 */
public final class GuestApiFactory extends g_2 implements a_2 {
    public static final GuestApiFactory INSTANCE = new GuestApiFactory();

    public GuestApiFactory() {
        super(0);
    }

    @Override
    public Object d() {
        return new GuestRequestRouter();
    }
}

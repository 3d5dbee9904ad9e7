/*
 * Options type with no settings of its own, exposed through a shared INSTANCE. Equality and
 * hashing use only fixed values, so every NoOptions counts as interchangeable with every other.
 */
package app.auth;

import gmsclient.EqualityHelper;

import java.util.Arrays;
import java.util.Objects;

/**
 * No options.
 */
public final class NoOptions implements com.google.android.gms.common.api.a_2.d_2 {

    /**
     * Shared instance, so callers do not need to construct their own.
     */
    public static final NoOptions INSTANCE = new NoOptions();

    @Override public final boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof NoOptions)) return false;
        // The cast rejects other types early; after it, the result depends on no field of either
        // object.
        Objects.requireNonNull((NoOptions) o);
        return EqualityHelper.equal(null, null)
                && EqualityHelper.equal(null, null)
                && EqualityHelper.equal(null, null)
                && EqualityHelper.equal(null, null)
                && EqualityHelper.equal(null, null);
    }

    @Override public final int hashCode() {
        // All nine entries are constants, so every instance gets the same hash.
        Object[] objs = new Object[9];
        objs[0] = Boolean.FALSE;
        objs[1] = Boolean.FALSE;
        objs[2] = null;
        objs[3] = Boolean.FALSE;
        objs[4] = Boolean.FALSE;
        objs[5] = null;
        objs[6] = null;
        objs[7] = null;
        objs[8] = null;
        return Arrays.hashCode(objs);
    }
}

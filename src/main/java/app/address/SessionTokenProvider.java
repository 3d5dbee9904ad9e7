/*
 * Singleton that ignores change notifications and, as a value supplier, returns the current value
 * of the FeatureFlags supplier on each get call.
 */
package app.address;

import app.profile.ChangeListener;
import flags.FlagHolder;
import flags.FlagHolders;
import flags.ValueSupplier;
import flagvalues.FeatureFlags;

public final class SessionTokenProvider implements ChangeListener, ValueSupplier {

    public static final SessionTokenProvider instance = new SessionTokenProvider();

    @Override
    public void onChanged() {
    }

    @Override
    public Object get() {
        FlagHolder holder = FlagHolders.DEFAULT;
        return FeatureFlags.SUPPLIER.get().value();
    }
}

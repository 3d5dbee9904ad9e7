package app.address;

import app.profile.ChangeListener;
import app.ui.options.BackListener;
import flags.FlagRegistry;
import measurement.ConfigSupplier;
import measurement.FlagStore;
import measurement.FlagStores;

/**
 * A stateless singleton: back and change events are ignored, and loadConfig only hands over the
 * registry's current value.
 */
public final class DefaultSettingsProvider implements ChangeListener, ConfigSupplier, BackListener {
    public static final DefaultSettingsProvider INSTANCE = new DefaultSettingsProvider();

    @Override
    public void onBack() {

    }

    @Override
    public void onChanged() {

    }

    @Override
    public Object loadConfig() {
        // Unused; the config always comes from FlagRegistry.
        FlagStore config = FlagStores.defaultStore;
        return FlagRegistry.supplier.get().getValue();
    }
}

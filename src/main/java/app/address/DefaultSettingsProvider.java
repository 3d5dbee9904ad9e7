package app.address;

import app.profile.ChangeListener;
import app.ui.options.BackListener;

/**
 * A stateless singleton: back and change events are ignored. (Its merged-in half, a Play-services
 * flag getter over missing decompiled internals, is dropped: nothing called it.)
 */
public final class DefaultSettingsProvider implements ChangeListener, BackListener {
    public static final DefaultSettingsProvider INSTANCE = new DefaultSettingsProvider();

    @Override
    public void onBack() {

    }

    @Override
    public void onChanged() {

    }
}

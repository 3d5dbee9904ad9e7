/*
 * Attaches itself to a lifecycle host and keeps its SettingsFragment manager pointed at it. e and
 * g register it with the manager while the registrations set is non-empty, and g also sets
 * started. h clears started and, under the manager's shared lock, detaches it only if it is still
 * the active helper.
 */
package app.api.internal;

import java.util.Objects;

public final class ConnectionlessHelper extends BaseFragment {

    public final SettingsFragment manager;

    /**
     * The set starts with capacity 0, and while it is empty e and g skip registering with the
     * manager.
     */
    public final collection.CompactSet<BillingProvider<?>> registrations = new collection.CompactSet<>(0);

    public ConnectionlessHelper(LifecycleHost fragment, SettingsFragment manager, apicommon.ServiceAvailability googleApiAvailability) {
        super(fragment, googleApiAvailability);
        this.manager = manager;
        fragment.addCallback("ConnectionlessLifecycleHelper", this);
    }

    @Override
    public final void e() {
        if (!registrations.isEmpty()) {
            manager.registerHelper(this);
        }
    }

    @Override
    public final void g() {
        started = true;
        if (!registrations.isEmpty()) {
            manager.registerHelper(this);
        }
    }

    @Override
    public final void h() {
        started = false;
        SettingsFragment googleApiManager = manager;
        Objects.requireNonNull(googleApiManager);
        synchronized (SettingsFragment.lock) {
            // The identity check stops h from detaching a different helper that the manager now
            // holds. helperKeys is cleared only together with it.
            if (googleApiManager.activeHelper == this) {
                googleApiManager.activeHelper = null;
                googleApiManager.helperKeys.clear();
            }
        }
    }
}

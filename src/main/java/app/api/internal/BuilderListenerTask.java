/*
 * A ListenerTask that also keeps the RegistrationBuilder it was made from.
 */
package app.api.internal;

public final class BuilderListenerTask extends ListenerTask {
    public final RegistrationBuilder builder;

    public BuilderListenerTask(RegistrationBuilder builder, ChargingStationsListFragment.Key key) {
        super(key);
        this.builder = builder;
    }
}

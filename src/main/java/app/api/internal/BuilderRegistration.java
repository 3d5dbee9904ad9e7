/*
 * A ListenerRegistration that also keeps the RegistrationBuilder it came from. The holder, feature
 * array, auto-resolve flag and request code go to the superclass unchanged.
 */
package app.api.internal;

public final class BuilderRegistration extends ListenerRegistration {
    public final RegistrationBuilder registrationBuilder;

    public BuilderRegistration(RegistrationBuilder builder, ChargingStationsListFragment holder, apicommon.ApiFeature[] chargePointTypes, boolean autoResolve, int requestCode) {
        super(holder, chargePointTypes, autoResolve, requestCode);
        this.registrationBuilder = builder;
    }
}

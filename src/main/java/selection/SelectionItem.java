package selection;

/**
 * (messages-outage) One picked entry of the vehicle selection (missing from the sources; written from its callers
 * electricvehicle.ui.ElectricVehicleFragment / VehicleSelectionCallback, which read only its id).
 */
public final class SelectionItem {
    private final String id;

    public SelectionItem(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}

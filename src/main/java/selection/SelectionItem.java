/*
 * Immutable pair of an id and a display name; the one-argument constructor reuses the id as the
 * name, so an entry built from an id alone shows its id.
 */
package selection;

/**
 * One picked entry of the vehicle selection (missing from the sources; written from its callers
 * electricvehicle.ui.ElectricVehicleFragment / VehicleSelectionCallback, which read only its id).
 */
public final class SelectionItem {
    private final String id;
    /** The text the selection dialog shows for the entry (the vehicle's name). */
    private final String name;

    public SelectionItem(String id) {
        this(id, id);
    }

    public SelectionItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}

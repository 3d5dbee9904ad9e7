package app.dao;

/**
 * Marker interface with no members.
 */
public interface MaintenanceDao {
}

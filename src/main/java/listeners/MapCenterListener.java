/*
 * A single-method callback that carries latitude then longitude as doubles, in that order.
 */
package listeners;

/**
 * Callback that receives a new coordinate pair whenever the position changes.
 */
public interface MapCenterListener {
    void onCoordinatesChanged(double latitude, double longitude);
}

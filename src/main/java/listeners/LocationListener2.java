package listeners;

/**
 * Callback that receives a new coordinate pair whenever the position changes.
 */
public interface LocationListener2 {
    void onCoordinatesChanged(double latitude, double longitude);
}

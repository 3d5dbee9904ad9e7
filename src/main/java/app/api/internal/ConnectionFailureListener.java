package app.api.internal;

/**
 * Receives the outcome of a connection attempt that failed.
 */
public interface ConnectionFailureListener {
    /**
     * Called when connection fails.
     */
    void onConnectionFailed(apicommon.ConnectionOutcome result);
}

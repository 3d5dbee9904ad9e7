package app.disposable;

/**
 * Represents a disposable resource.
 */
public interface Disposable {

    /*
     * Dispose the resource.
     */
    void dispose();
}

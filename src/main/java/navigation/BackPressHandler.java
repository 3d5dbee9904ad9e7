/*
 * Returning false leaves the back press for the caller to handle.
 */
package navigation;

/** A fragment that may handle the back press itself; true means it was consumed. */
public interface BackPressHandler {
    boolean onBackPressed();
}

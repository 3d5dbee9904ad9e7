/*
 * Single-method callback with no arguments and no result, invoked through run.
 */
package app.savings;

public interface ActionCallback {
    void run();
}

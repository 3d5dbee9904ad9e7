/*
 * Callback that receives an exception reported by an operation.
 */
package app.encoding;

public abstract interface ErrorCallback {

    void onError(Exception e);

}

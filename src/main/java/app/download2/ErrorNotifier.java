/*
 * Runnable posted to the owner's handler that forwards a captured download exception to the
 * owner's current listener, skipping it when null.
 */
package app.download2;

public class ErrorNotifier implements Runnable {
    public final Exception exception;
    public final Downloader owner;

    public ErrorNotifier(Downloader owner, Exception exception) {
        this.owner = owner;
        this.exception = exception;
    }

    @Override
    public void run() {
        if (owner.listener != null) {
            owner.listener.onError(exception);
        }
    }
}

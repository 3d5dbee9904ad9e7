package app.disposables;

import app.disposable.Disposable;

/**
 * Disposing either constant has no effect and may be repeated.
 */
public enum EmptyDisposable implements Disposable {
    /** An instance of a simple Disposable that does nothing. */
    INSTANCE,
    /** An instance of a never disposable that does nothing. */
    NEVER;

    @Override
    public void dispose() {
        // deliberately ignored
    }
}

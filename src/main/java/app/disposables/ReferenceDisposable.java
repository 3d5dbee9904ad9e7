/*
 * An AtomicReference slot that disposes its held value once and leaves DISPOSED behind for later
 * calls.
 */
package app.disposables;

import app.disposable.Disposable;

import java.util.concurrent.atomic.AtomicReference;

public final class ReferenceDisposable extends AtomicReference<Disposable> implements Disposable {
    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }
}

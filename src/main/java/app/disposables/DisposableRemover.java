package app.disposables;

import app.disposable.Disposable;

/**
 * A container from which disposables can be removed.
 */
public interface DisposableRemover {
    /**
     * Removes the given disposable from the container.
     * @param disposable the disposable instance to remove, not null
     * @return true if successful
     */
    boolean remove(Disposable disposable);
}

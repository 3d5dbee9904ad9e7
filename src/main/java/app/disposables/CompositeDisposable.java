/*
 * Collects disposables so they can be disposed together. A volatile disposed flag is checked first
 * without the lock and again inside a lock on this. Once dispose has run, the container stays
 * disposed: add disposes any newcomer at once and returns false, and remove returns false. dispose
 * swaps the list out under the lock and disposes its members outside the lock, so a slow member
 * doesn't block other threads.
 */
package app.disposables;

import checks.Intrinsics;
import app.disposable.Disposable;
import errors.ErrorUtils;
import io.reactivex.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

/**
 * A disposable container that can hold onto multiple other disposables.
 */
public final class CompositeDisposable implements Disposable, DisposableRemover {
    public List<Disposable> disposables;
    public volatile boolean disposed;

    @Override
    public boolean remove(Disposable disposable) {
        Objects.requireNonNull(disposable, "Disposable item is null");
        if (!disposed) {
            synchronized (this) {
                if (disposed) {
                    return false;
                }

                List<Disposable> set = disposables;
                // A null list means nothing was ever added. remove only detaches the item and
                // never disposes it. Because the list is a LinkedList, duplicates are allowed, and
                // remove takes out only the first match.
                if (set == null || !set.remove(disposable)) {
                    return false;
                }
            }

            return true;
        }
        return false;
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        List<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            set = disposables;
            disposables = null;
        }

        dispose(set);
    }

    void dispose(List<Disposable> set) {
        if (set == null) {
            return;
        }

        List<Throwable> errors = null;

        // Every member is disposed even when earlier ones throw. After the loop, a single failure
        // is rethrown wrapped, and two or more are bundled into one CompositeException.
        for (Disposable o : set) {
            try {
                o.dispose();
            } catch (Throwable ex) {
                Intrinsics.reportError(ex);
                if (errors == null) {
                    errors = new ArrayList<>();
                }
                errors.add(ex);
            }
        }

        if (errors != null) {
            if (errors.size() == 1) {
                throw ErrorUtils.wrap(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    public boolean add(Disposable disposable) {
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    List<Disposable> set = disposables;
                    if (set == null) {
                        // The list is created lazily on the first successful add.
                        set = new LinkedList<>();
                        disposables = set;
                    }
                    set.add(disposable);
                    return true;
                }
            }
        }

        disposable.dispose();

        return false;
    }
}

/*
 * Holds a lazily created hash set of child disposables, guarded by this object's lock, and a
 * volatile disposed flag that is checked before the lock and again inside it. Once dispose has
 * run, add disposes each new item at once, and remove and delete return false. dispose detaches
 * the set under the lock and disposes the children outside it, collecting their errors.
 */
package app.disposable;

import app.disposables.DisposableRemover;

import app.zalvifen.ScheduledTask;

import checks.Preconditions;

import helpers.ExceptionHelper;
import helpers.OpenHashSet;

import io.reactivex.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A disposable container that can hold onto multiple other disposables.
 */
public final class Flow implements Disposable, DisposableRemover {
    /**
     * Read without the lock as a fast path; set to true only inside synchronized (this) and never
     * reset.
     */
    public volatile boolean disposed;

    public boolean add(Disposable disposable) {
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    OpenHashSet<Disposable> set = disposables;
                    if (set == null) {
                        set = new OpenHashSet<>();
                        disposables = set;
                    }
                    set.add(disposable);
                    return true;
                }
            }
        }
        // Reached only when the container is already disposed, so the incoming item is disposed
        // instead of kept.
        disposable.dispose();
        return false;
    }

    public boolean delete(Disposable disposable) {
        if (remove(disposable)) {
            // Only an item that was actually removed is disposed; the caller must pass a
            // ScheduledTask, or the cast throws ClassCastException.
            ScheduledTask task = (ScheduledTask) disposable;
            task.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean remove(Disposable disposable) {
        Objects.requireNonNull(disposable, "Disposable item is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            OpenHashSet<Disposable> set = disposables;
            if (set != null) {
                // linear probing over the raw table
                Object[] keys = set.keys;
                int mask = set.mask;
                // Open addressing: start at the mixed hash masked to the table and step forward,
                // wrapping through the mask, until an equal key or an empty slot; e.g. with mask
                // 7, a probe at 7 moves on to (7 + 1) & 7 = 0.
                int pos = OpenHashSet.mix(disposable.hashCode()) & mask;
                Object current = keys[pos];
                if (current != null) {
                    while (!current.equals(disposable)) {
                        pos = (pos + 1) & mask;
                        current = keys[pos];
                        if (current == null) {
                            return false;
                        }
                    }
                    set.removeEntry(pos, keys, mask);
                    return true;
                }
            }
            return false;
        }
    }
    @Override
    public void dispose() {
        if (disposed) {
            return;
        }

        OpenHashSet<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }

            disposed = true;
            set = disposables;
            disposables = null;
        }

        if (set == null) {
            return;
        }

        List<Throwable> errors = null;

        // Empty slots hold null and fail the instanceof test; every child is tried even when
        // earlier ones throw.
        for (Object o : set.keys) { // iterate the raw table
            if (o instanceof Disposable) {
                try {
                    ((Disposable) o).dispose();
                } catch (Throwable ex) {
                    Preconditions.throwIfFatal(ex);
                    if (errors == null) {
                        errors = new ArrayList<>();
                    }
                    errors.add(ex);
                }
            }
        }

        // A single error is rethrown through wrapOrThrow; several are bundled into one
        // CompositeException.
        if (errors != null) {
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }
    public OpenHashSet<Disposable> disposables;
}

/*
 * Static helpers manage a disposable held in an AtomicReference. The single DISPOSED constant
 * serves as a terminal marker, and its own dispose does nothing.
 */
package app.disposables;

import app.disposable.Disposable;
import io.reactivex.exceptions.ProtocolViolationException;
import reporting.ErrorReporter;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public enum DisposableHelper implements Disposable {
    DISPOSED;

    @Override
    public void dispose() {
    }

    public static boolean dispose(AtomicReference<Disposable> ref) {
        Disposable current = ref.get();
        Disposable d = DISPOSED;
        if (current != d) {
            // getAndSet lets only one caller swap in DISPOSED, so under concurrent calls the
            // previous value is disposed exactly once.
            current = ref.getAndSet(d);
            if (current != d) {
                if (current != null) {
                    current.dispose();
                }
                return true;
            }
        }
        return false;
    }

    public static boolean replace(AtomicReference<Disposable> ref, Disposable d) {
        while (true) {
            Disposable current = ref.get();
            // Once the slot holds DISPOSED, the incoming value is disposed instead of stored.
            // replace never disposes the value it overwrites.
            if (current == DISPOSED) {
                if (d != null) {
                    d.dispose();
                }
                return false;
            }
            if (ref.compareAndSet(current, d)) {
                return true;
            }
        }
    }

    public static boolean setOnce(AtomicReference<Disposable> ref, Disposable d) {
        Objects.requireNonNull(d, "d is null");
        // Only an empty slot accepts d. Otherwise d is disposed, and a slot holding anything other
        // than DISPOSED is reported as set twice.
        if (!ref.compareAndSet(null, d)) {
            d.dispose();
            if (ref.get() != DISPOSED) {
                ErrorReporter.report(new ProtocolViolationException("Disposable already set!"));
            }
            return false;
        }
        return true;
    }
}

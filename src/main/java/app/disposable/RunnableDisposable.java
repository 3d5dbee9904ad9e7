package app.disposable;

import android.support.v4.media.CommonUtils;

import java.util.concurrent.atomic.AtomicReference;

/**
 * An {@link Disposable} container that manages a {@link Runnable} action exactly once.
 */
public final class RunnableDisposable extends AtomicReference<Runnable> implements Disposable {

    /**
     * Construct a RunnableDisposable with the given Runnable instance.
     * @param run the Runnable instance to manage, not null (not verified)
     */
    public RunnableDisposable(Runnable run) {
        super(run);
    }

    /**
     * Disposed means the Runnable has been cleared, so one constructed with null reports as
     * already disposed.
     */
    public final boolean isDisposed() { return get() == null; }

    @Override
    public final void dispose() {
        // getAndSet hands the Runnable to exactly one caller, so it runs at most once even under
        // concurrent dispose calls.
        if (get() != null) {
            Runnable r = getAndSet(null);
            if (r != null) {
                r.run();
            }
        }
    }

    @Override
    public String toString() {
        return CommonUtils.newStringBuilder("RunnableDisposable(disposed=").append(isDisposed()).append(", ").append(get()).append(")").toString();
    }
}

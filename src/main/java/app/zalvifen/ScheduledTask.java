/*
 * Wraps a Runnable so it can run on an executor and be cancelled through the Future the executor
 * returns. The inherited reference holds null until a future is linked, then that future, or one
 * of two marker values once the task ends or is disposed. setFuture and dispose race on it with
 * compare-and-set.
 */
package app.zalvifen;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

import app.disposable.Disposable;

import app.functions.Functions;

public final class ScheduledTask extends AtomicReference<Future<?>> implements Callable, Disposable {

    // markers stored once the task has finished or was disposed
    public static final FutureTask<Void> FINISHED = new FutureTask<Void>(Functions.EMPTY_RUNNABLE, null);
    public static final FutureTask<Void> DISPOSED = new FutureTask<Void>(Functions.EMPTY_RUNNABLE, null);

    public final Runnable task;

    public Thread runner;

    public ScheduledTask(Runnable task) {
        super();
        this.task = task;
    }

    @Override
    public Object call() throws Exception {
        // The running thread is recorded so a cancel issued from inside the task does not
        // interrupt its own thread.
        runner = Thread.currentThread();
        try {
            task.run();
            return null;
        } finally {
            // FINISHED is stored whatever state came before, including DISPOSED, so later
            // setFuture and dispose calls do nothing.
            lazySet(FINISHED);
            runner = null;
        }
    }

    public final void setFuture(Future<?> f) {
        for (;;) {
            Future<?> o = get();

            if (o == FINISHED) {
                return;
            }
            if (o == DISPOSED) {
                f.cancel(runner != Thread.currentThread());
                return;
            }
            // A failed compare-and-set means dispose or call changed the state meanwhile; the loop
            // rereads and retries.
            if (compareAndSet(o, f)) {
                return;
            }
        }
    }

    @Override
    public final void dispose() {
        Future<?> o = get();
        if (o != FINISHED) {
            // Disposing before a future exists stores DISPOSED with nothing to cancel; setFuture
            // then cancels the future when it arrives.
            if (o != DISPOSED && compareAndSet(o, DISPOSED) && o != null) {
                o.cancel(runner != Thread.currentThread());
            }
        }
    }
}

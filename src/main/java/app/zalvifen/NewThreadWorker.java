/*
 * Runs scheduled tasks for one worker on an executor built from the given thread factory.
 * scheduleActual wraps each task, optionally registers it with a parent container, and submits it
 * at once or after a delay. It then links the resulting future so the wrapper can cancel it.
 * Disposing shuts the executor down and makes later schedule calls no-ops.
 */
package app.zalvifen;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import app.disposable.CompositeDisposable;
import app.disposable.Disposable;
import app.disposables.DisposableRemover;
import app.disposables.EmptyDisposable;

import app.errors.ErrorHandler;

import app.scheduler.Scheduler;

public class NewThreadWorker extends Scheduler.Worker {
    public final ScheduledExecutorService executor;
    public volatile boolean disposed;

    public NewThreadWorker(ThreadFactory threadFactory) {
        executor = SchedulerPoolFactory.create(threadFactory);
    }

    @Override
    public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
        // After disposal an empty disposable is returned and nothing is queued.
        if (disposed) {
            return EmptyDisposable.INSTANCE;
        }
        return scheduleActual(run, delay, unit, null);
    }

    @Override
    public void dispose() {
        if (!disposed) {
            disposed = true;
            // shutdownNow interrupts running tasks and drops those still waiting.
            executor.shutdownNow();
        }
    }

    public ScheduledRunnable scheduleActual(Runnable run, long delayTime, TimeUnit unit, DisposableRemover parent) {
        Objects.requireNonNull(run, "run is null");
        ScheduledRunnable sr = new ScheduledRunnable(run, parent);

        if (parent != null) {
            // If the parent refuses the task, it is returned without ever being submitted, so it
            // never runs.
            if (!((CompositeDisposable) parent).add(sr)) {
                return sr;
            }
        }
        try {
            Future<?> f;
            // A zero or negative delay submits the task for immediate execution.
            if (delayTime <= 0) {
                f = executor.submit((Callable<Object>)sr);
            } else {
                f = executor.schedule((Callable<Object>)sr, delayTime, unit);
            }

            sr.setFuture(f);
        } catch (RejectedExecutionException ex) {
            if (parent != null) {
                ((CompositeDisposable) parent).delete(sr);
            }
            ErrorHandler.report(ex);
        }

        return sr;
    }
}

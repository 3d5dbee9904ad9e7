/*
 * Moves a result to another thread. a() or d() stores the value or the error, then hands this
 * object, as a Runnable, to scheduler.b. ck.b_2.e places the return value of that call in the
 * reference this class extends. run, executed by the scheduler, then passes the stored outcome
 * downstream.
 */
package app.reactive;

import java.util.concurrent.atomic.AtomicReference;

public final class ObserveOnObserver<T> extends AtomicReference<ak.b_2> implements yj.b_2<T>, ak.b_2, Runnable
{
    public Throwable error;

    public final yj.b_2<? super T> downstream;

    public final yj.a_2 scheduler;

    public T value;

    public ObserveOnObserver(yj.b_2<? super T> downstream, yj.a_2 scheduler)
    {
        this.downstream = downstream;
        this.scheduler = scheduler;
    }

    @Override
    public void c(ak.b_2 disposable)
    {
        // Downstream receives this object rather than the upstream handle, and only when ck.b_2.f
        // returns true.
        if (ck.b_2.f(this, disposable))
            downstream.c(this);
    }

    @Override
    public void b()
    {
        ck.b_2.c(this);
    }

    @Override
    public void a(T value)
    {
        this.value = value;
        ck.b_2.e(this, scheduler.b(this));
    }

    @Override
    public void d(Throwable throwable)
    {
        this.error = throwable;
        ck.b_2.e(this, scheduler.b(this));
    }

    // Runs on the scheduler and hands the stored result downstream
    @Override
    public void run()
    {
        // If both an error and a value are stored, only the error is delivered.
        Throwable error = this.error;
        if (error != null)
            downstream.d(error);
        else
            downstream.a(value);
    }
}

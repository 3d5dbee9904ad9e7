/*
 * Subscribes a source on whichever thread calls run, because run passes this object to source.q.
 * Values and errors from the source go straight to downstream. b() applies ck.b_2.c to this
 * object, then calls b() on resources, which the constructor creates.
 */
package app.reactive;

import java.util.concurrent.atomic.AtomicReference;

public final class SubscribeOnObserver<T> extends AtomicReference<ak.b_2> implements yj.b_2<T>, ak.b_2, Runnable
{
    public final yj.b_2<? super T> downstream;

    public final android.support.v4.media.CommonBase source;

    public final ck.e resources;

    public SubscribeOnObserver(yj.b_2<? super T> downstream, android.support.v4.media.CommonBase source)
    {
        this.downstream = downstream;
        this.source = source;
        resources = new ck.e();
    }

    @Override
    public void c(ak.b_2 disposable)
    {
        // The upstream handle is kept in this reference; downstream is not told about it here.
        ck.b_2.f(this, disposable);
    }

    @Override
    public void a(T value)
    {
        downstream.a(value);
    }

    @Override
    public void d(Throwable throwable)
    {
        downstream.d(throwable);
    }

    @Override
    public void b()
    {
        ck.b_2.c(this);
        resources.b();
    }

    // Subscribes to the source on the thread this runs on
    @Override
    public void run()
    {
        source.q(this);
    }
}

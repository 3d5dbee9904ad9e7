/*
 * Runs a Callable when an observer subscribes, then delivers its one result, or the error it
 * threw, to that observer. A handle is given to the observer first. It is checked with a() before
 * the call and again before each delivery, and while a() returns true nothing is delivered.
 */
package app.reactive;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class CallableObservable<T> extends android.support.v4.media.CommonBase
{
    public final Callable<? extends T> callable;

    public CallableObservable(Callable<? extends T> callable)
    {
        this.callable = callable;
    }

    @Override
    public void r(yj.b_2<? super T> singleObserver)
    {
        Runnable emptyRunnable = dk.a_2.a;
        ak.c_2 disposable = new ak.c_2(emptyRunnable);
        singleObserver.c(disposable);
        if (disposable.a())
            return;
        T value;
        try {
            // A null result fails requireNonNull and takes the error path with that message.
            value = Objects.requireNonNull(callable.call(), "The callable returned a null value");
        } catch (Throwable throwable) {
            w2.d_2.F(throwable);
            if (!disposable.a()) {
                singleObserver.d(throwable);
            } else {
                // When a() returns true, the error goes to ik.a_2.b instead of the observer.
                ik.a_2.b(throwable);
            }
            return;
        }
        if (!disposable.a()){
            singleObserver.a(value);
        }
    }
}

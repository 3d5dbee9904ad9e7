/*
 * Creates daemon threads, all with one fixed priority, each named from a prefix and a running
 * count; the count is the AtomicLong this class extends.
 */
package app.zalvifen;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class RxThreadFactory extends AtomicLong implements ThreadFactory {

    public static final class NamedThread extends Thread {
        public NamedThread(Runnable run, String name) {
            super(run, name);
        }
    }

    public final String prefix;

    public final int priority;

    public final boolean nonBlocking;

    public RxThreadFactory(String prefix) {
        this(prefix, Thread.NORM_PRIORITY, false);
    }

    public RxThreadFactory(String prefix, int priority) {
        this(prefix, priority, false);
    }

    public RxThreadFactory(String prefix, int priority, boolean nonBlocking) {
        this.prefix = prefix;
        this.priority = priority;
        this.nonBlocking = nonBlocking;
    }

    @Override
    public Thread newThread(Runnable run) {
        // incrementAndGet starts at 1, so a factory with prefix "RxNewThreadScheduler" names its
        // threads RxNewThreadScheduler-1, RxNewThreadScheduler-2 and so on.
        String name = prefix + '-' + incrementAndGet();
        // nonBlocking only changes the thread's class to NamedThread; name, priority and daemon
        // status are the same either way.
        Thread t = nonBlocking ? new NamedThread(run, name) : new Thread(run, name);
        t.setPriority(priority);
        t.setDaemon(true);
        return t;
    }

    @Override
    public String toString() {
        return "RxThreadFactory[" + prefix + "]";
    }
}

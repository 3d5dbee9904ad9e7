/*
 * Supplies workers that each run tasks on their own new executor, with all threads made by one
 * shared static factory.
 */
package app.zalvifen;

import java.util.concurrent.ThreadFactory;

import app.scheduler.Scheduler;

public final class NewThreadScheduler extends Scheduler {
    public static final RxThreadFactory NEW_THREAD_FACTORY;
    public final ThreadFactory threadFactory = NEW_THREAD_FACTORY;

    static {
        // priority comes from a system property, clamped to 1..10
        int priority = Math.min(10, Integer.getInteger("rx2.newthread-priority", 5).intValue());
        priority = Math.max(1, priority);
        NEW_THREAD_FACTORY = new RxThreadFactory("RxNewThreadScheduler", priority);
    }

    @Override
    public Worker createWorker() {
        // Every call creates a separate worker and executor. Thread names keep counting across
        // them because the factory is shared.
        return new NewThreadWorker(threadFactory);
    }
}

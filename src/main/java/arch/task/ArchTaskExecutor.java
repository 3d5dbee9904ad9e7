package arch.task;

import java.util.concurrent.Executor;

public class ArchTaskExecutor extends android.support.v4.media.CommonBase {
    public static final Executor executor = new Executor() {
        @Override
        public void execute(Runnable runnable) {
            // This looks up the singleton on each task, so a delegate replaced later also takes
            // tasks submitted through this executor.
            ArchTaskExecutor.getInstance().mDelegate.d(runnable);
        }
    };
    public static volatile ArchTaskExecutor sInstance;
    /**
     * Public and non-final, so replacing it reroutes d, n and h for every caller.
     */
    public android.support.v4.media.CommonBase mDelegate = new DefaultTaskExecutor();

    /**
     * Double-checked locking; the volatile sInstance makes the fully built instance visible to
     * other threads.
     */
    public static ArchTaskExecutor getInstance() {
        if (sInstance != null) {
            return sInstance;
        }
        synchronized (ArchTaskExecutor.class) {
            if (sInstance != null) {
                return sInstance;
            }
            sInstance = new ArchTaskExecutor();
            return sInstance;
        }
    }

    // Runs the task on the disk I/O executor of the delegate.
    @Override
    public void d(Runnable runnable) {
        this.mDelegate.d(runnable);
    }

    // Posts the task to the main thread through the delegate.
    @Override
    public void n(Runnable runnable) {
        this.mDelegate.n(runnable);
    }

    // Tells whether the caller runs on the main thread.
    @Override
    public boolean h() {
        return this.mDelegate.h();
    }
}

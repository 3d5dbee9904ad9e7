/*
 * Runs background tasks on a fixed pool of four threads and posts tasks to the main thread through
 * a handler created on first use. h compares the main looper's thread with the current thread.
 */
package arch.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class DefaultTaskExecutor extends android.support.v4.media.CommonBase {
    public final Object mLock = new Object();
    public final ExecutorService mDiskIO = Executors.newFixedThreadPool(4, new ThreadFactory() {
        public final AtomicInteger mThreadId = new AtomicInteger(0);

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable);
            // The atomic counter numbers threads arch_disk_io_0, arch_disk_io_1 and so on, even
            // when they are created concurrently.
            thread.setName(String.format("arch_disk_io_%d", Integer.valueOf(this.mThreadId.getAndIncrement())));
            return thread;
        }
    });
    public volatile Handler mMainHandler = null;

    // Runs the task on the disk I/O thread pool.
    @Override
    public void d(Runnable runnable) {
        this.mDiskIO.execute(runnable);
    }

    // Posts the task to the main looper, creating the handler lazily.
    @Override
    public void n(Runnable runnable) {
        // Double-checked locking: the volatile field lets later callers skip the lock, and the
        // second check under mLock stops two threads from each creating a handler.
        if (this.mMainHandler == null) {
            synchronized (this.mLock) {
                if (this.mMainHandler == null) {
                    this.mMainHandler = Handler.createAsync(Looper.getMainLooper());
                }
            }
        }
        this.mMainHandler.post(runnable);
    }

    // Tells whether the caller runs on the main thread.
    @Override
    public boolean h() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}

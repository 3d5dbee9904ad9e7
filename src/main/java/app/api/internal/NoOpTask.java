package app.api.internal;

/**
 * A Runnable that does nothing when run.
 */
public final class NoOpTask implements Runnable {
    /**
     * Use INSTANCE wherever a Runnable is required but no action is wanted.
     */
    @Override
    public final void run() {}

    /**
     * An instance of {@link NoOpTask}
     */
    public static final NoOpTask INSTANCE = new NoOpTask();
}

package app.dispatch;

import androidx.room.RoomDatabase;

/**
 * Carries the callback that SwitchRunnable and ExecutorTask call with each query.
 */
public final class QueryHolder {
    public RoomDatabase.QueryCallback delegate;
}

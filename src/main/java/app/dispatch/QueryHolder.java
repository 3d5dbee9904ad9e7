package app.dispatch;

import data.SqlDatabase;

/**
 * Carries the callback that SwitchRunnable and ExecutorTask call with each query.
 */
public final class QueryHolder implements SqlDatabase {
    public QueryDatabase.QueryCallback delegate;
}

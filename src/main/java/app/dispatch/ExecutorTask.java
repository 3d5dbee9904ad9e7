/*
 * Runs one of two jobs chosen by kind. Kind 0 forwards a query's SQL and its argument list to a
 * Room query callback. Any other kind wraps a runnable together with a completer in a
 * ForwardingRunnable and submits it to the inner executor of a DelegatingExecutor.
 */
package app.dispatch;

import components.ForwardingRunnable;
import concurrent.DelegatingExecutor;
import concurrent.ScheduledTaskFuture;
import data.SqlQuery;

public final class ExecutorTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ExecutorTask(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                final QueryHolder holder = (QueryHolder) this.first;
                final SqlQuery query = (SqlQuery) this.second;
                final ListHolder listHolder = (ListHolder) this.third;
                // The holder's delegate and the list's items are read when run executes, not when
                // the task is built, so later changes to either are seen.
                holder.delegate.onQuery(query.getSql(), listHolder.items);
                return;
            }
            default: {
                final DelegatingExecutor delegatingExecutor = (DelegatingExecutor) this.first;
                final Runnable runnable = (Runnable) this.second;
                final ScheduledTaskFuture.Completer completer = (ScheduledTaskFuture.Completer) this.third;
                delegatingExecutor.executor.execute(new ForwardingRunnable(runnable, completer, 1));
                return;
            }
        }
    }
}

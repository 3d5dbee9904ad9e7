/*
 * Base for calls whose outcome goes to a TaskSource. Subclasses implement doExecute, while
 * execute, onFailure and onException turn every failure into an exception on completionSource.
 * Status failures are wrapped in ApiException; other exceptions are set as they are.
 */
package app.api.internal;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

/**
 * A call whose failures are passed on to a task source.
 */
public abstract class TaskApiCall<T> extends ChartRedirect {
    /**
     * The task source for this call.
     */
    public final tasks.TaskSource<T> completionSource;

    public TaskApiCall(int api, tasks.TaskSource<T> source) {
        super(api);
        this.completionSource = source;
    }

    public abstract void doExecute(AccountState<?> accountState) throws RemoteException;

    @Override
    public final void onFailure(Status status) {
        this.completionSource.setException(new ApiException(status));
    }

    @Override
    public final void onException(Exception exception) {
        this.completionSource.setException(exception);
    }

    @Override
    public final void execute(AccountState<?> accountState) throws DeadObjectException {
        try {
            this.doExecute(accountState);

        } catch (DeadObjectException deadObjectException) {
            // A dead binder fails the task and is then rethrown to the caller; other
            // RemoteExceptions only fail the task.
            Status status = QueuedApiCall.toStatus(deadObjectException);
            this.completionSource.setException(new ApiException(status));
            throw deadObjectException;
        } catch (RemoteException remoteException) {
            Status status2 = QueuedApiCall.toStatus(remoteException);
            this.completionSource.setException(new ApiException(status2));
        } catch (RuntimeException runtimeException) {
            // Runtime exceptions are set on the task as they are, not wrapped in ApiException.
            this.completionSource.setException(runtimeException);
        }
    }
}

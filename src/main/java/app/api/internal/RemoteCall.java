package app.api.internal;

import android.os.RemoteException;

/**
 * An operation on a target and a result holder that may fail with a RemoteException.
 */
public interface RemoteCall<T, U> {
    /**
     * Implementations may throw RemoteException, and callers must handle it.
     */
    void accept(T target, U result) throws RemoteException;
}

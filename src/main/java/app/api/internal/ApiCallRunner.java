/*
 * Runs a wrapped API call through the QueuedApiCall interface. execute gives the call the client
 * from the account state. A remote error is passed to the call's k, and a dead binder is rethrown
 * as well. Any runtime exception is turned into a status by onException. Both failure paths pass a
 * Status to the wrapped call's l and only log an IllegalStateException from it. register records
 * the call in a PendingResultTracker and attaches a remover that deletes the entry again once the
 * call completes.
 */
package app.api.internal;

import android.os.DeadObjectException;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Objects;

/**
 * An implementation of {@link QueuedApiCall} that takes in a {@link com.google.android.gms.common.api.internal.a_2} instance and executes it.
 */
public final class ApiCallRunner<A extends com.google.android.gms.common.api.internal.a_2<? extends apiresult.ApiResult, com.google.android.gms.common.api.a_2.b_2>> extends QueuedApiCall {
    /**
     * The {@link com.google.android.gms.common.api.internal.a_2} that is wrapped by this class and will be executed during running of this runner.
     */
    public final A apiCall;

    public ApiCallRunner(int api, A apiCall) {
        super(api);
        // A null call is rejected here, before any field is set.
        apiclient.Checks.checkNotNull(apiCall, "Null methods are not runnable.");
        this.apiCall = apiCall;
    }

    @Override
    public final void onFailure(Status status) {
        // An IllegalStateException raised while reporting is logged and swallowed, so this method
        // does not throw it to its caller.
        try {
            this.apiCall.l(status);
        } catch (IllegalStateException illegalStateException) {
            Log.w("ApiCallRunner", "Exception reporting failure", illegalStateException);
        }
    }

    @Override
    public final void onException(Exception exception) {
        String simpleName = exception.getClass().getSimpleName();
        String localizedMessage = exception.getLocalizedMessage();
        // Capacity is the class name length, plus 2 for ": ", plus the message length.
        // String.valueOf turns a null message into "null", which is also what append writes.
        // Example: an IOException with message "closed" gives "IOException: closed", capacity 11 +
        // 2 + 6 = 19.
        StringBuilder stringBuilder = new StringBuilder(simpleName.length() + 2 + String.valueOf(localizedMessage).length());
        stringBuilder.append(simpleName);
        stringBuilder.append(": ");
        stringBuilder.append(localizedMessage);
        Status status = new Status(10, stringBuilder.toString());
        try {
            this.apiCall.l(status);
        } catch (IllegalStateException illegalStateException) {
            Log.w("ApiCallRunner", "Exception reporting failure", illegalStateException);
        }
    }

    @Override
    public final void execute(AccountState<?> accountState) throws DeadObjectException {
        try {
            A call = this.apiCall;
            com.google.android.gms.common.api.a_2.f_2 client = accountState.client;
            Objects.requireNonNull(call);
            try {
                call.j(client);
            } catch (DeadObjectException deadObjectException) {
                call.k(deadObjectException);
                throw deadObjectException;
            } catch (RemoteException remoteException) {
                call.k(remoteException);
            }
        } catch (RuntimeException runtimeException) {
            // Runtime exceptions from the call are reported through onException as a status with
            // code 10 instead of escaping execute.
            onException(runtimeException);
        }
    }

    @Override
    public final void register(PendingResultTracker tracker, boolean enable) {
        BasePendingResult basePendingResult = this.apiCall;
        // The enable flag is what failAll checks when it is not told to fail every entry.
        tracker.pendingResults.put(basePendingResult, enable);
        // The remover passed to b deletes this entry from pendingResults when its onComplete runs,
        // so the map only keeps results still outstanding.
        basePendingResult.b(new PendingResultRemover(tracker, basePendingResult));
    }
}

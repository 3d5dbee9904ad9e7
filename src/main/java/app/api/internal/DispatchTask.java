/*
 * Bundles one of several small jobs into a Runnable, casting primary and secondary inside run
 * according to kind. Kind 1 finishes a sign-in flow, 2 passes a completed task to its completion
 * listener, 3 runs a Callable into a settable task, and 4 forwards a pending call. Any other kind
 * reports a task's failure to a failure listener. The second constructor takes the two objects in
 * swapped order, so callers must put each object in the slot its kind expects.
 */
package app.api.internal;

import android.util.Log;

import com.google.android.gms.common.api.Scope;

import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;

import tasks.CompletionNotifier;

/**
 * Runs one of several small jobs, picked by {@code kind}.
 */
public final class DispatchTask implements Runnable {
    /**
     * Any value other than 1 to 4, including 0, selects the failure-listener branch.
     */
    public final int kind;

    public final Object primary;

    public final Object secondary;

    public DispatchTask(Object primary, Object secondary, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                {
                    SignInFlow flow = (SignInFlow) this.secondary;
                    signinresponse.SignInReply reply = (signinresponse.SignInReply) this.primary;
                    // Static read kept as in the original; the value is not used.
                    com.google.android.gms.common.api.a_2.a_3<? extends signin.SignInSession, signin.SignInSettings> clientBuilder = SignInFlow.clientBuilder;
                    // Both the reply's outcome and the account resolution's outcome must succeed.
                    // A failure in either is reported to the callback, and the client is
                    // disconnected on every path out of this case.
                    apicommon.ConnectionOutcome outcome = reply.outcome;
                    if (outcome.isSuccess()) {
                        apiclient.AccountResolution resolution = reply.accountResolution;
                        Objects.requireNonNull(resolution, "null reference");
                        apicommon.ConnectionOutcome resolutionOutcome = resolution.outcome;
                        if (!resolutionOutcome.isSuccess()) {
                            String description = String.valueOf(resolutionOutcome);
                            Exception trace = new Exception();
                            // Log.wtf with a fresh Exception records a stack trace for a
                            // successful sign-in whose account resolution failed.
                            Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(description),
                                    trace);
                            ((ClientConnectionCallback) flow.callback).onSignInFailed(resolutionOutcome);
                            ((apiclient.BaseClient) flow.client).disconnect();
                            return;
                        }
                        SignInCallback callback = flow.callback;
                        apiclient.AccountAccessor accessor = resolution.getAccountAccessor();
                        Set<Scope> scopes = flow.scopes;
                        ClientConnectionCallback connection = (ClientConnectionCallback) callback;
                        Objects.requireNonNull(connection);
                        // Both accessor and scopes must be present. They are stored on the
                        // callback, and they reach the client's l at once only if serviceReady is
                        // already set; otherwise they stay stored on the callback.
                        if (accessor != null && scopes != null) {
                            connection.accountAccessor = accessor;
                            connection.scopes = scopes;
                            if (connection.serviceReady) {
                                connection.client.l(accessor, scopes);
                            }
                        } else {
                            Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                            // A missing accessor or scope set is reported to the callback as a
                            // ConnectionOutcome with code 4.
                            connection.onSignInFailed(new apicommon.ConnectionOutcome(4));
                        }
                    } else {
                        ((ClientConnectionCallback) flow.callback).onSignInFailed(outcome);
                    }
                    ((apiclient.BaseClient) flow.client).disconnect();
                    return;
                }
            case 2:
                // The listener is read and invoked while holding the notifier's lock. When no
                // listener is set, the result is not delivered.
                synchronized (((CompletionNotifier) this.secondary).lock) {
                    tasks.CompletionListener listener = ((CompletionNotifier) this.secondary).listener;
                    if (listener != null) {
                        listener.onComplete((tasks.TaskResult) this.primary);
                    }
                    return;
                }
            case 3:
                // A checked or runtime exception from call goes to setException as it is. Any
                // other Throwable, such as an Error, is wrapped in a RuntimeException first.
                try {
                    ((tasks.SettableTask) this.primary).setResult(((Callable) this.secondary).call());
                } catch (Exception e) {
                    ((tasks.SettableTask) this.primary).setException(e);
                } catch (Throwable th) {
                    ((tasks.SettableTask) this.primary).setException(new RuntimeException(th));
                }
                return;
            case 4:
                {
                    relay.ForwardingCall call = (relay.ForwardingCall) this.primary;
                    relay.PendingCall pending = (relay.PendingCall) this.secondary;
                    // The pending call's name is cast to String and delivered together with its
                    // first and second values.
                    call.target.deliver((String) pending.name, pending.first, pending.second);
                    return;
                }
            default:
                // The task's exception is read under the task's own lock, nested inside the
                // notifier's lock. The listener is then called while the notifier lock is still
                // held.
                synchronized (((coretasks.FailureNotifier) this.secondary).lock) {
                    coretasks.FailureListener listener = ((coretasks.FailureNotifier) this.secondary).listener;
                    if (listener != null) {
                        coretasks.CoreTask task = (coretasks.CoreTask) this.primary;
                        Exception exception;
                        synchronized (task.lock) {
                            exception = task.exception;
                        }
                        listener.onFailure(exception);
                    }
                    return;
                }
        }
    }

    // Same as the other constructor, with the two objects given in swapped order.
    public DispatchTask(Object secondary, Object primary, int kind, android.support.v4.media.DataHelpers marker) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }
}

/*
 * Packs a small deferred job into a Runnable. Three untyped slots, target, subject and argument,
 * are cast in run according to kind, so a caller must pass objects of the types that kind expects
 * or run throws ClassCastException. Kind 0 replays lifecycle callbacks on a CallbackFragment up to
 * its current state. Kind 1 hands an event to a dispatcher's handler. Kind 2 fetches the app
 * instance id into a shared AtomicReference and wakes its waiters. Every other kind sends default
 * event parameters to the measurement service.
 */
package app.api.internal;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import measurement.AppInfo;
import measurement.EventDispatcher;
import measurement.EventParcel;
import measurement.MeasurementService;
import measurement.RemoteServiceClient;

/**
 * Runs one of several small jobs, picked by {@code kind}.
 */
public final class DeferredTask implements Runnable {
    /**
     * Selects the branch in run; any value other than 0, 1 or 2 runs the default-parameters
     * branch.
     */
    public final int kind;

    public final Object target;

    public final Object subject;

    public final Object argument;

    public DeferredTask(Object target, Object subject, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.subject = subject;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Bundle bundle = null;
        switch (kind) {
            case 0:
                CallbackFragment fragment = (CallbackFragment) this.target;
                // d is called only when the state is above 0. It receives the sub-bundle stored
                // under the argument key, or null when the fragment kept no saved state.
                if (fragment.state > 0) {
                    LifecycleCallback lifecycleCallback = (LifecycleCallback) this.subject;
                    Bundle savedState = fragment.savedState;
                    if (savedState != null) {
                        bundle = savedState.getBundle((String) this.argument);
                    }
                    lifecycleCallback.d(bundle);
                }
                // Each later step needs a higher state and rereads it from the fragment. Example:
                // a fragment at state 3 gets d, g and e, but not h.
                if (((CallbackFragment) this.target).state >= 2) {
                    ((LifecycleCallback) this.subject).g();
                }
                if (((CallbackFragment) this.target).state >= 3) {
                    ((LifecycleCallback) this.subject).e();
                }
                if (((CallbackFragment) this.target).state >= 4) {
                    ((LifecycleCallback) this.subject).h();
                }
                if (((CallbackFragment) this.target).state >= 5) {
                    Objects.requireNonNull((LifecycleCallback) this.subject);
                    return;
                }
                return;
            case 1:
                ((EventDispatcher) this.target).handler.ensureReady();
                ((EventDispatcher) this.target).handler.handleEvent((EventParcel) this.subject, (String) this.argument);
                return;
            case 2:
                // The AtomicReference serves both as the result slot and as the monitor. notify is
                // only legal while holding that monitor, which is why the whole branch runs inside
                // this block.
                AtomicReference atomicReference = (AtomicReference) this.subject;
                synchronized (atomicReference) {
                    try {
                        try {
                            // Without analytics storage consent, the id is cleared in identity, in
                            // preferences and in the result slot, and no remote call is made.
                            if (!((RemoteServiceClient) this.target).host.preferences().consent().isGranted(measurement.ConsentType.ANALYTICS_STORAGE)) {
                                ((RemoteServiceClient) this.target).host.logger().info.log("Analytics storage consent denied; will not get app instance id");
                                ((RemoteServiceClient) this.target).host.identity().appInstanceId.set(null);
                                ((RemoteServiceClient) this.target).host.preferences().instanceIdPref.save(null);
                                ((AtomicReference) this.subject).set(null);
                            } else {
                                RemoteServiceClient serviceClient = (RemoteServiceClient) this.target;
                                MeasurementService service = serviceClient.service;
                                // With no bound service, the failure is logged, the waiter is
                                // woken and the slot is left unchanged.
                                if (service == null) {
                                    serviceClient.host.logger().error.log("Failed to get app instance id");
                                    ((AtomicReference) this.subject).notify();
                                    return;
                                }
                                Objects.requireNonNull((AppInfo) this.argument, "null reference");
                                ((AtomicReference) this.subject).set(service.getAppInstanceId((AppInfo) this.argument));
                                // A null reply still lands in the slot, but only a non-null id is
                                // written to identity and preferences.
                                String instanceId = (String) ((AtomicReference) this.subject).get();
                                if (instanceId != null) {
                                    ((RemoteServiceClient) this.target).host.identity().appInstanceId.set(instanceId);
                                    ((RemoteServiceClient) this.target).host.preferences().instanceIdPref.save(instanceId);
                                }
                                ((RemoteServiceClient) this.target).onRemoteCallComplete();
                            }
                            ((AtomicReference) this.subject).notify();
                        } catch (RemoteException remoteException) {
                            ((RemoteServiceClient) this.target).host.logger().error.logWithValue("Failed to get app instance id", remoteException);
                            ((AtomicReference) this.subject).notify();
                        }
                    } catch (Throwable th) {
                        ((AtomicReference) this.subject).notify();
                        // Any other error still notifies before it is rethrown, so a thread
                        // waiting on the reference is not left blocked.
                        throw th;
                    }
                }
                return;
            default:
                // Here subject is the AppInfo and argument the Bundle of parameters. A missing
                // service or a RemoteException is logged and the job ends without a retry.
                RemoteServiceClient serviceClient = (RemoteServiceClient) this.target;
                MeasurementService service = serviceClient.service;
                if (service == null) {
                    serviceClient.host.logger().error.log("Failed to send default event parameters to service");
                    return;
                }
                try {
                    Objects.requireNonNull((AppInfo) this.subject, "null reference");
                    service.setDefaultEventParameters((Bundle) this.argument, (AppInfo) this.subject);
                    return;
                } catch (RemoteException remoteException) {
                    ((RemoteServiceClient) this.target).host.logger().error.logWithValue("Failed to send default event parameters to service", remoteException);
                    return;
                }
        }
    }
}

/*
 * Implements many callback interfaces in one class; each method casts target to a fixed type, and
 * kind picks the branch in execute (1), onCheckedChanged (11), create (0) and then (7). It covers
 * in-app update checks, event store maintenance, breadcrumb registration, native crash component
 * hand-off, radio group selection, building the heartbeat controller, and forwarding task results
 * or activating remote config. Apart from onCheckedChanged, which updates the fragment's view and
 * device detail, the work acts only on the target and on arguments passed by the caller. The
 * callback keeps no state of its own beyond target and kind.
 */
package app.dispatch;

import android.content.Context;
import android.content.IntentSender;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import appupdate.UpdateInfo;
import appupdate.UpdateManager;
import breadcrumbs.BreadcrumbHandler;
import breadcrumbs.BreadcrumbSource;
import breadcrumbs.DisabledBreadcrumbSource;
import charging.ChargerFilterFragment;
import components.Container;
import components.Factory;
import components.Qualified;
import config.ConfigActivator;
import configstore.ConfigCache;
import configstore.ConfigStorage;
import core.AppInstance;
import function.JsonFieldReader;
import heartbeat.HeartbeatConsumer;
import heartbeat.HeartbeatController;
import inject.Deferred;
import inject.DeferredProvider;
import model.ThermostatDeviceDetail;
import nativecrash.DeferredNativeComponent;
import nativecrash.NativeComponent;
import app.network.TransactionResponse;
import app.pdf2.PdfDownloadViewModel;
import persistence.EventStore;
import persistence.SchemaHelper;
import platform.UserAgentSource;
import playcore.ResultListener;
import proxy.EventProxy;
import rx.Consumer;
import scheduling.PendingWorkInitializer;
import sync.Guard;
import tasks.Continuation;
import tasks.TaskFactory;
import tasks.TaskResult;
import tasks.TaskSource;
import app.thermostat.AddThermostatDeviceFragment;
import transport.EventContext;
import app.viewmodel.BaseViewModel;

import com.google.firebase.abt.AbtException;
import com.pelnelio.scm.application.update.InAppUpdate;
import com.pelnelio.scm.application.widget.SCMRadioButton;
import com.pelnelio.scm.application.widget.flexbox_radiogroup.FlexBoxRadioGroup;
import com.pelnelio.ugi.R;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;

public final class MultiCallback implements JsonFieldReader, Guard.CriticalSection, EventStore.Producer, EventStore.LockCallback, BreadcrumbSource, Deferred.Handler, Continuation, ResultListener, FlexBoxRadioGroup.OnCheckedChangeListener, Consumer, Factory {
    public final int kind;
    public final Object target;

    public MultiCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The two checks are independent and run in order, so a single update-info result can both
     * complete a downloaded update and start an update flow.
     */
    @Override
    public void onSuccess(final Object o) {
        final InAppUpdate inAppUpdate = (InAppUpdate) this.target;
        final UpdateInfo updateInfo = (UpdateInfo) o;
        // Status 11 completes the update and then unregisters the install-state listener, so no
        // later state change triggers completion again.
        if (updateInfo.installStatus == 11) {
            Log.e("InAppUpdate", "Flixable update downloaded");
            final UpdateManager d = inAppUpdate.appUpdateManager;
            d.completeUpdate();
            inAppUpdate.unregisterInstallStateUpdListener();
        }
        // Starts the flow only when the update type is 2 and the reported availability is 3,
        // passing the activity and request code 530.
        if (inAppUpdate.updateType == 2 && updateInfo.updateAvailability == 3) {
            Log.e("InAppUpdate", "Update Available for Immidiate tiggered");
            try {
                final UpdateManager d2 = inAppUpdate.appUpdateManager;
                d2.startUpdateFlow(updateInfo, 1, inAppUpdate.activity, 530);
            }
            catch (IntentSender.SendIntentException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Clears every dropped-event row first, then stamps last_metrics_upload_ms with the store
     * clock's current time, concatenated into the SQL as a number. It runs on whatever database
     * the caller supplies, inside any transaction that caller holds.
     */
    @Override
    public Object apply(final Object o) {
        final EventStore eventStore = (EventStore) this.target;
        final SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) o;
        sqLiteDatabase.compileStatement("DELETE FROM log_event_dropped").execute();
        sqLiteDatabase.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.clock.getTime()).execute();
        return null;
    }

    /**
     * Whatever value arrives, it is ignored and the same fixed "File is not valid" error response
     * is posted to errorData.
     */
    @Override
    public void accept(final Object o) {
        final BaseViewModel viewModel = (PdfDownloadViewModel) this.target;
        viewModel.errorData.postValue(new TransactionResponse("", "File is not valid", 104, 0, 0, 24));
    }

    /**
     * Runs under the proxy's monitor. While the source is still the disabled placeholder, the
     * handler is also kept in pendingHandlers; in every case it is then registered with the
     * current source.
     */
    @Override
    public void register(final BreadcrumbHandler handler) {
        final EventProxy proxy = (EventProxy) this.target;
        synchronized (proxy) {
            if (proxy.source instanceof DisabledBreadcrumbSource) {
                proxy.pendingHandlers.add(handler);
            }
            proxy.source.register(handler);
        }
    }

    /**
     * Kind 1 opens the database through the schema helper and returns it.
     */
    @Override
    public Object execute() {
        switch (this.kind) {
            case 1: {
                return ((SchemaHelper) this.target).openDatabase();
            }
            default: {
                // Any other kind asks the event store for its active contexts and schedules each
                // one with argument 1; an empty result schedules nothing, and null is returned.
                final PendingWorkInitializer initializer = (PendingWorkInitializer) this.target;
                for (final EventContext eventContext : initializer.eventStore.loadActiveContexts()) {
                    initializer.workScheduler.schedule(eventContext, 1);
                }
                return null;
            }
        }
    }

    /**
     * Called once the deferred provider resolves. The debug line is written only when the
     * Crashlytics tag is loggable at level 3, which is Log.DEBUG.
     */
    @Override
    public void handle(final DeferredProvider provider) {
        final DeferredNativeComponent nativeComponent = (DeferredNativeComponent) this.target;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        // Stores the resolved component in the holder so later readers of component see the native
        // implementation.
        nativeComponent.component.set((NativeComponent) provider.get());
    }

    @Override
    public void onCheckedChanged(final FlexBoxRadioGroup flexBoxRadioGroup, final int n) {
        switch (this.kind) {
            // Kind 11 re-checks the filter radio button whose id matches; a view that is not
            // cached is skipped, and an unknown id changes nothing.
            case 11: {
                final ChargerFilterFragment filterFragment = (ChargerFilterFragment) this.target;
                switch (n) {
                    case R.id.rbLevel2: {
                        final SCMRadioButton scmRadioButton4 = (SCMRadioButton) filterFragment.getCachedView(R.id.rbLevel2);
                        if (scmRadioButton4 != null) {
                            scmRadioButton4.setChecked(true);
                        }
                        break;
                    }
                    case R.id.rbLevel1: {
                        final SCMRadioButton scmRadioButton5 = (SCMRadioButton) filterFragment.getCachedView(R.id.rbLevel1);
                        if (scmRadioButton5 != null) {
                            scmRadioButton5.setChecked(true);
                        }
                        break;
                    }
                    case R.id.rbDCFast: {
                        final SCMRadioButton scmRadioButton6 = (SCMRadioButton) filterFragment.getCachedView(R.id.rbDCFast);
                        if (scmRadioButton6 != null) {
                            scmRadioButton6.setChecked(true);
                        }
                        break;
                    }
                    case R.id.rbAll: {
                        final SCMRadioButton scmRadioButton7 = (SCMRadioButton) filterFragment.getCachedView(R.id.rbAll);
                        if (scmRadioButton7 != null) {
                            scmRadioButton7.setChecked(true);
                        }
                        break;
                    }
                    default:
                        break;
                }
                return;
            }
            default: {
                // Every other kind sets the thermostat fan mode. Each recognised id checks its
                // radio button and sets exactly one of fanAuto, fanCirculate and fanOn to true and
                // the other two to false.
                final AddThermostatDeviceFragment addThermostatDeviceFragment = (AddThermostatDeviceFragment) this.target;
                if (n != R.id.rbAuto) {
                    if (n != R.id.rbCirculate) {
                        if (n == R.id.rbOn) {
                            ((SCMRadioButton) addThermostatDeviceFragment.findCachedView(R.id.rbOn)).setChecked(true);
                            // When deviceDetail is null, only the radio button changes.
                            final ThermostatDeviceDetail detail = addThermostatDeviceFragment.deviceDetail;
                            if (detail != null) {
                                detail.fanAuto = false;
                            }
                            if (detail != null) {
                                detail.fanCirculate = false;
                            }
                            if (detail != null) {
                                detail.fanOn = true;
                            }
                        }
                    }
                    else {
                        ((SCMRadioButton) addThermostatDeviceFragment.findCachedView(R.id.rbCirculate)).setChecked(true);
                        final ThermostatDeviceDetail detail = addThermostatDeviceFragment.deviceDetail;
                        if (detail != null) {
                            detail.fanAuto = false;
                        }
                        if (detail != null) {
                            detail.fanCirculate = true;
                        }
                        if (detail != null) {
                            detail.fanOn = false;
                        }
                    }
                }
                else {
                    ((SCMRadioButton) addThermostatDeviceFragment.findCachedView(R.id.rbAuto)).setChecked(true);
                    // For example, rbAuto leaves fanAuto true and both fanCirculate and fanOn
                    // false.
                    final ThermostatDeviceDetail detail = addThermostatDeviceFragment.deviceDetail;
                    if (detail != null) {
                        detail.fanAuto = true;
                    }
                    if (detail != null) {
                        detail.fanCirculate = false;
                    }
                    if (detail != null) {
                        detail.fanOn = false;
                    }
                }
                return;
            }
        }
    }

    /**
     * Kind 0 returns the stored target itself, so the container always gets that one prebuilt
     * instance.
     */
    @Override
    public Object create(final Container container) {
        switch (this.kind) {
            case 0: {
                return this.target;
            }
            default: {
                final Qualified qualified = (Qualified) this.target;
                // Builds the controller from the container: the Context, the app instance's key,
                // the set of unqualified heartbeat consumers, a provider for the user agent, and
                // the Executor registered under the qualifier held in target.
                return new HeartbeatController(container.get(Context.class), container.get(AppInstance.class).getKey(), container.setOf(Qualified.unqualified(HeartbeatConsumer.class)), container.getProvider(UserAgentSource.class), (Executor) container.getQualified(qualified));
            }
        }
    }

    /**
     * Opens a transaction on the target database and returns null; the caller has to end it.
     */
    public Object beginTransaction() {
        final SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) this.target;
        sqLiteDatabase.beginTransaction();
        return null;
    }

    @Override
    public Object then(final TaskResult taskResult) {
        switch (this.kind) {
            // Kind 7 copies the finished task's outcome into the task source. requireNonNull
            // enforces that a failed task carries an exception, and throws NullPointerException
            // when it does not.
            case 7: {
                final TaskSource taskSource = (TaskSource) this.target;
                if (taskResult.isSuccessful()) {
                    taskSource.setResult(taskResult.getResult());
                }
                else {
                    final Exception exception = taskResult.getException();
                    Objects.requireNonNull(exception);
                    taskSource.setException(exception);
                }
                return null;
            }
            default: {
                // Any other kind activates remote config. It returns true on success and false
                // otherwise, and a parse or update failure in the experiment step is only logged,
                // so true is still returned.
                final ConfigActivator activator = (ConfigActivator) this.target;
                boolean b3;
                if (taskResult.isSuccessful()) {
                    final ConfigCache cache = activator.cache;
                    // Each step locks its own object: the cache's task is replaced by an
                    // already-completed null task, then the storage file is deleted under the
                    // storage lock.
                    synchronized (cache) {
                        cache.cachedTask = TaskFactory.forResult(null);
                    }
                    final ConfigStorage storage = cache.storage;
                    synchronized (storage) {
                        storage.context.deleteFile(storage.fileName);
                    }
                    // Experiments are pushed only when the result is non-null and an ABT handler
                    // exists; a null result is logged as an error.
                    if (taskResult.getResult() != null) {
                        final JSONArray experiments = ((com.google.firebase.remoteconfig.internal.b_2) taskResult.getResult()).d;
                        if (activator.abtHandler != null) {
                            try {
                                // The JSON array from the result is converted to a list of string
                                // maps and then replaces every experiment the handler holds.
                                final List<Map<String, String>> list = ConfigActivator.toExperimentList(experiments);
                                activator.abtHandler.replaceAllExperiments(list);
                            }
                            catch (JSONException ex) {
                                Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", ex);
                            }
                            catch (AbtException ex2) {
                                Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", ex2);
                            }
                        }
                    }
                    else {
                        Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.");
                    }
                    b3 = true;
                }
                else {
                    b3 = false;
                }
                return b3;
            }
        }
    }
}

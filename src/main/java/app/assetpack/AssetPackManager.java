/*
 * Turns an on/off flag into listener registration and, when needed, a background state update. The
 * constructor keeps four of its arguments and ignores the rest. setStateAndNotify treats the
 * locations object as a ListenerRegistry. It first records whether a receiver was registered, then
 * stores the flag and re-registers under that registry's lock. Only after that does it schedule
 * work on the provided executor.
 */
package app.assetpack;

import android.os.Handler;
import android.os.Looper;

import lazy.Provider;
import listener.ListenerRegistry;
import logging.Logger;

import java.util.concurrent.Executor;

public final class AssetPackManager
{
    public static final Logger logger = new Logger("AssetPackManager");
    /**
     * At runtime this object must also be a ListenerRegistry, because setStateAndNotify casts it;
     * any other type throws ClassCastException.
     */
    public final AssetPackLocations files;
    public final ModuleConfig storage;
    public final Provider tasks;
    /**
     * get() must yield an Executor, since its result is cast before use.
     */
    public final Provider executor;

    public AssetPackManager(app.assetpack.ModuleConfig moduleConfig, lazy.Provider tasksProvider, app.assetpack.AssetPackLocations locations, executors.ExecutorRegistry executorRegistry, app.assetpack.AssetPackState assetPackState, app.assetpack.ConfigInfo configInfo, app.assetpack.SimpleTransactionFragment transactionFragment, lazy.Provider executorProvider, config.PackConfig packConfig, app.assetpack.ModuleInfo moduleInfo)
    {
        new Handler(Looper.getMainLooper());
        storage = moduleConfig;
        this.tasks=tasksProvider;
        files=locations;
        executor=executorProvider;
    }

    public final void setStateAndNotify(boolean enabled)
    {
        // Captured before the flag changes, so it reflects registration as it was before this
        // call.
        boolean hadReceiver;
        synchronized ((ListenerRegistry) files) {
            hadReceiver = ((ListenerRegistry) files).receiver != null;
        }
        ListenerRegistry registry = (ListenerRegistry) files;
        synchronized (registry) {
            ((ListenerRegistry) files).enabled = enabled;
            ((ListenerRegistry) files).updateRegistration();
        }
        // Disabling, or enabling while a receiver already existed, only updates the registry.
        if (enabled) {
            if (!hadReceiver) {
                // Start the update task only when no receiver was registered before.
                ((Executor) executor.get()).execute(new updates.StateUpdateTask(this, 2));
            }
        }
        return;
    }
}

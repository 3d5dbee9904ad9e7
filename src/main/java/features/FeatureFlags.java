/*
 * Answers feature checks from the shared AppConfig.enabledModules set. The first time the set is
 * needed, it is filled by running the HideShowData query on a one-shot executor and keeping only
 * the features whose status is on.
 */
package features;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.config.AppConfig;
import app.loader.UserQueryTask;
import app.model3.FeatureStatus;
import logging.ErrorLogger;

/**
 * Whether a feature or module (by its name in the downloaded feature list, e.g. "Billing",
 * "MyAccount.Profile") is switched on. The enabled names are read once from HideShowData, the
 * same way the dashboard fills AppConfig.enabledModules, and kept there.
 */
public final class FeatureFlags {
    private FeatureFlags() {
    }

    public static boolean isEnabled(String name) {
        // An empty set triggers the query again on the next call, and that includes a query that
        // returned no enabled features.
        if (AppConfig.enabledModules.size() <= 0) {
            Object result = new ArrayList<>();
            ExecutorService executor = Executors.newSingleThreadExecutor();
            // The calling thread blocks in future.get until the query ends.
            Future<?> future = executor.submit(UserQueryTask.HIDE_SHOW_INSTANCE);
            executor.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException | ExecutionException e) {
                // On failure the error is logged and result stays the empty list, so this call
                // reports every name as disabled.
                ErrorLogger.log(e);
            }
            for (Object item : (ArrayList<?>) result) {
                FeatureStatus feature = (FeatureStatus) item;
                if (feature.isStatus()) {
                    AppConfig.enabledModules.add(feature.getFeatureName());
                }
            }
        }
        return AppConfig.enabledModules.contains(name);
    }
}

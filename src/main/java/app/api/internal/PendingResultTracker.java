package app.api.internal;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps track of outstanding {@link BasePendingResult} instances and task sources so that they can be failed together.
 *
 * The thread safety is provided by using {@link Collections#synchronizedMap(java.util.Map)} for both maps, and synchronizing on those maps when copying them.
 */
public final class PendingResultTracker {

    /**
     * Weakly held pending results, each mapped to a flag.
     */
    public final Map<BasePendingResult<?>, Boolean> pendingResults = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * Weakly held task sources, each mapped to a flag.
     */
    public final Map<tasks.TaskSource<?>, Boolean> taskCompletions = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * Fails outstanding results and task sources.
     *
     * @param all If all entries should be failed, or only those whose map value is true
     * @param status The Status to fail them with
     */
    public final void failAll(boolean all, Status status) {
        // Both maps are copied under their own locks and failed outside them. Callbacks that
        // change the maps, such as PendingResultRemover, therefore cannot disturb the iteration or
        // block other threads.
        Map<BasePendingResult<?>, Boolean> results;
        synchronized (pendingResults) {
            results = new HashMap<>(pendingResults);
        }
        Map<tasks.TaskSource<?>, Boolean> sources;
        synchronized (taskCompletions) {
            sources = new HashMap<>(taskCompletions);
        }
        for (Map.Entry<BasePendingResult<?>, Boolean> resultEntry : results.entrySet()) {
            // The flag is the value stored at registration. When all is false, only entries
            // flagged true are failed.
            if (all || resultEntry.getValue()) {
                resultEntry.getKey().d(status);
            }
        }
        for (Map.Entry<tasks.TaskSource<?>, Boolean> sourceEntry : sources.entrySet()) {
            if (all || sourceEntry.getValue()) {
                // Each task source gets a new ApiException built from the same status.
                sourceEntry.getKey().setException(new ApiException(status));
            }
        }
    }
}

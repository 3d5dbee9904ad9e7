/*
 * Completion listener that removes one pending result from its tracker's map as soon as any status
 * arrives, so failAll no longer sees that result.
 */
package app.api.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class PendingResultRemover implements apiresult.PendingOutcome.StatusListener {
    public final PendingResultTracker tracker;
    public final BasePendingResult result;

    @Override
    public final void onComplete(Status status) {
        this.tracker.pendingResults.remove(this.result);
    }

    public PendingResultRemover(PendingResultTracker tracker, BasePendingResult result) {
        this.tracker = tracker;
        this.result = result;
    }
}

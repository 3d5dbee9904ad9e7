/*
 * Shows the result of a saved-request search on the track-request screen. first must be a
 * MutableValue holding a List of SavedRequest, and second must be a TrackRequestFragment; either
 * cast throws if the type is wrong. run wraps the list in a new SavedRequestList and passes it to
 * showTrackResults.
 */
package scheduling;

import java.util.List;

import app.service.TrackRequestFragment;
import app.service.request.SavedRequest;
import app.service.request.SavedRequestList;
import state.MutableValue;

/**
 * UI-thread step of the saved-request search (app.dispatch.SwitchRunnable case 5, run with kind 5):
 * shows the filtered requests held in {@code first} on the TrackRequestFragment in {@code second}.
 */
public final class DeferredRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;

    public DeferredRunnable(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        // This cast to a generic list is unchecked, so elements of another type get past this line
        // and fail only where they are read.
        List<SavedRequest> filtered = (List<SavedRequest>) ((MutableValue) first).value;
        // A new response is made on each run, and it holds the list itself rather than a copy.
        SavedRequestList response = new SavedRequestList();
        response.savedRequests = filtered;
        ((TrackRequestFragment) second).showTrackResults(response);
    }
}

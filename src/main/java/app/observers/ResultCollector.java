/*
 * Collects MediaItems by appending each successful batch to the caller's list, so repeated
 * successes accumulate; errors are ignored and leave the list as it was.
 */
package app.observers;

import java.util.ArrayList;

import app.callback.BatchCallback;
import app.result.MediaItem;

public final class ResultCollector implements BatchCallback {
    public final ArrayList<MediaItem> results;

    public ResultCollector(ArrayList<MediaItem> results) {
        this.results = results;
    }

    @Override
    public void onSuccess(ArrayList<MediaItem> partialResults) {
        this.results.addAll(partialResults);
    }

    @Override
    public void onError(Throwable throwable) {
    }
}

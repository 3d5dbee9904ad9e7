/*
 * Reports a batch outcome: a Throwable on failure, or the collected media items.
 */
package app.callback;

import app.result.MediaItem;

import java.util.ArrayList;

public interface BatchCallback {
    void onError(Throwable th);

    void onSuccess(ArrayList<MediaItem> arrayList);
}

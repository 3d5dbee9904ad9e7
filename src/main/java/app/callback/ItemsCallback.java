/*
 * Receives media items either one at a time or as one whole list.
 */
package app.callback;

import app.result.MediaItem;

import java.util.ArrayList;

public interface ItemsCallback {
    void onItem(MediaItem mediaItem);

    void onItems(ArrayList<MediaItem> arrayList);
}

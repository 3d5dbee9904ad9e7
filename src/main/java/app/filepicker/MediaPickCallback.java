/*
 * Callback that BaseFragment's onActivityResult calls once with the picked MediaItems, which may
 * be an empty list.
 */
package app.filepicker;

import app.result.MediaItem;

import java.util.ArrayList;

/**
 * Receives the items a picker loaded; the bottom-sheet listeners pass it as the callback.
 */
public interface MediaPickCallback {
    void onItemsLoaded(ArrayList<MediaItem> arrayList);
}

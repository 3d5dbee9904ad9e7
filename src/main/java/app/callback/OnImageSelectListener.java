/*
 * Two callbacks from the media grid: one receives the whole current selection, and the other
 * receives a single tapped item.
 */
package app.callback;

import java.util.ArrayList;

import app.result.MediaItem;

/**
 * The media picker's listener of the media grid (adapter.MediaAdapter): the picked list
 * after each change in multiple mode, or the one tapped item in single mode.
 */
public interface OnImageSelectListener {
    void onSelectionChanged(ArrayList<MediaItem> selectedMedia);

    void onMediaClick(MediaItem mediaItem);
}

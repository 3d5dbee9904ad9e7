/*
 * Lets a picker report its outcome through one of two calls: the picked media items, or nothing
 * picked.
 */
package app.clicks2;

import java.util.ArrayList;

import app.result.MediaItem;

/**
 * How a picker screen ends (CameraResultCallback, PickerLauncher.launch): with the
 * picked items, or with none.
 */
public interface PickerResultCallback {
    void finishWithImages(ArrayList<MediaItem> items);

    void finishWithNoImages();
}

/*
 * Turns a picker outcome into the camera activity's result and closes that activity. Both paths
 * build an Intent with a MediaItem list under the MediaPickerImages key, set RESULT_OK and then
 * call finish().
 */
package app.clicks2;

import android.app.Activity;
import android.content.Intent;

import app.result.MediaItem;

import com.pelnelio.mediapicker.ui.camera.CameraActivity;

import java.util.ArrayList;

public final class CameraResultCallback implements PickerResultCallback {
    public final CameraActivity activity;

    public CameraResultCallback(CameraActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void finishWithImages(ArrayList<MediaItem> arrayList) {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("MediaPickerImages", arrayList);
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }

    @Override
    public void finishWithNoImages() {
        Intent intent = new Intent();
        // With no images, an empty list is still sent, so the result keeps the key but holds zero
        // items.
        intent.putParcelableArrayListExtra("MediaPickerImages", new ArrayList<>());
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}

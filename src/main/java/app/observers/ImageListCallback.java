/*
 * Posts each batch load outcome to viewModel.mediaResult as a Loaded MediaResult, and observers
 * get a list even when the load fails.
 */
package app.observers;

import java.util.ArrayList;

import app.callback.BatchCallback;
import app.result.MediaItem;
import app.result.MediaLoadState;
import app.result.MediaResult;

public final class ImageListCallback implements BatchCallback {
    public final MediaPickerViewModel viewModel;

    public ImageListCallback(MediaPickerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * On failure, an empty list is posted in the loaded state instead of surfacing the error.
     */
    @Override
    public void onError(Throwable error) {
        viewModel.mediaResult.postValue(new MediaResult(MediaLoadState.Loaded.INSTANCE, new ArrayList<>()));
    }

    @Override
    public void onSuccess(ArrayList<MediaItem> list) {
        viewModel.mediaResult.postValue(new MediaResult(MediaLoadState.Loaded.INSTANCE, list));
    }
}

package imageloader;

/**
 * Callback contract used by the image loading layer to notify callers
 * about success or failure while an image is being downloaded or decoded.
 */
public interface ImageLoadCallback {

    /**
     * Called when the image has been successfully loaded and set on the target view.
     */
    void onSuccess();

    /**
     * Called when the image fails to load or decode.
     */
    void onFailure();
}

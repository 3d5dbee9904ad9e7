/*
 * Adapts Glide's request callbacks to ImageLoadCallback, reporting success or failure and hiding
 * the optional progress view.
 */
package imageloader;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * RequestListener that forwards Glide loading outcomes to {@link ImageLoadCallback}.
 *
 * On success, the loaded drawable is set on the target; in both cases the
 * progress view is hidden.
 */
public final class ImageLoadListener implements RequestListener<Drawable> {

    private final ImageLoadCallback callback;
    private final View progressView;

    public ImageLoadListener(ImageLoadCallback callback, View progressView) {
        this.callback = callback;
        this.progressView = progressView;
    }

    @Override
    public boolean onResourceReady(
            Drawable resource,
            Object model,
            Target<Drawable> target,
            DataSource dataSource,
            boolean isFirstResource
    ) {
        // The callback runs before the drawable is set on the target.
        if (callback != null) {
            callback.onSuccess();
        }
        if (resource != null && target != null) {
            target.onResourceReady(resource, null);
        }
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        // Returning true tells Glide the resource was handled, so the drawable reaches the view
        // through the call above rather than through Glide.
        return true;
    }

    @Override
    public boolean onLoadFailed(
            GlideException e,
            Object model,
            Target<Drawable> target,
            boolean isFirstResource
    ) {
        if (callback != null) {
            callback.onFailure();
        }
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        // Returning false lets Glide go on to the target's failure handling, which shows the error
        // drawable if one was set.
        return false;
    }
}

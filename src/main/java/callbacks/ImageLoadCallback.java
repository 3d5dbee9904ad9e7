/*
 * One-method callback; items arrive typed as any BitmapHolder subtype, so callers can pass their
 * own list type.
 */
package callbacks;

import java.util.List;

import usage.BitmapHolder;

/**
 * Told when app.util.ThumbnailLoadTask has loaded the images of its items (each item's bitmap is
 * filled where loading succeeded).
 */
public interface ImageLoadCallback {
    void onResult(List<? extends BitmapHolder> items);
}

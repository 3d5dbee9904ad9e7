/*
 * Transforms a drawable resource according to its concrete class, and also clears a pending
 * request when a task completes. Both jobs read the same three untyped fields, cast to different
 * roles, so which method works depends on what the constructor stored in them.
 */
package app.data2;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.Objects;
import java.util.concurrent.ScheduledFuture;

import app.bitmap.BitmapResources;
import app.cache.BitmapCache;
import app.format.AnimatedDrawable;
import app.options.LoadOptions;
import app.resource.ResourceHolder;
import app.rpc.MessengerRpc;
import app.tasks.TaskCompleteListener;
import app.tasks.TaskResult;
import app.transcode.ResourceTransformer;

public class BitmapDrawableTransformer implements ResourceTransformer, TaskCompleteListener {
    /**
     * Kept as Object so each method can cast them to the role it needs; a mismatched cast fails
     * with ClassCastException.
     */
    public Object bitmapPool, drawableTransform, fallbackTransform;

    public BitmapDrawableTransformer(Object bitmapPool, Object bitmapTransform,
                                     Object drawableTransform) {
        this.bitmapPool = bitmapPool;
        this.drawableTransform = bitmapTransform;
        this.fallbackTransform = drawableTransform;
    }

    @Override
    public ResourceHolder transform(ResourceHolder toTransform, LoadOptions options) {
        // A BitmapDrawable has its bitmap wrapped with the pool into a new holder for
        // drawableTransform; an AnimatedDrawable goes unchanged to fallbackTransform; any other
        // drawable yields null.
        Drawable drawable = (Drawable) toTransform.get();
        if (drawable instanceof BitmapDrawable) {
            return ((ResourceTransformer) drawableTransform).transform(
                    BitmapResources.obtain(((BitmapDrawable) drawable).getBitmap(), (BitmapCache) bitmapPool),
                    options);
        } else if (drawable instanceof AnimatedDrawable) {
            return ((ResourceTransformer) fallbackTransform).transform(toTransform, options);
        }
        return null;
    }

    @Override
    public void onComplete(TaskResult event) {
        MessengerRpc c = (MessengerRpc) bitmapPool;
        String localKey = (String) drawableTransform;
        ScheduledFuture future = (ScheduledFuture) fallbackTransform;

        // Locking pendingRequests serializes this removal with any other block synchronized on
        // that map; cancel(false) then stops the future without interrupting it if already
        // running.
        synchronized (c.pendingRequests) {
            c.pendingRequests.remove(localKey);
        }
        future.cancel(false);
    }

    public BitmapDrawableTransformer(int kind) {
        // Kind 7 sets all three fields to empty strings; any other kind ends in a
        // NullPointerException from requireNonNull and never returns.
        if (kind == 7) {
            drawableTransform = "";
            bitmapPool = "";
            fallbackTransform = "";
            return;
        }
        Objects.requireNonNull(null);
        throw null;
    }
}

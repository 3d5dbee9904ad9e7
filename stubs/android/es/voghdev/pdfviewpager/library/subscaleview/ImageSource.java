/*
 * Stand-in for pdfviewpager's (es.voghdev.pdfviewpager, not served on Maven Central)
 * subscaleview.ImageSource: only the bitmap sources the app uses.
 */
package es.voghdev.pdfviewpager.library.subscaleview;

import android.graphics.Bitmap;

public final class ImageSource {
    private final Bitmap bitmap;
    private final boolean cached;

    private ImageSource(Bitmap bitmap, boolean cached) {
        this.bitmap = bitmap;
        this.cached = cached;
    }

    public static ImageSource bitmap(Bitmap bitmap) {
        return new ImageSource(bitmap, false);
    }

    public static ImageSource cachedBitmap(Bitmap bitmap) {
        return new ImageSource(bitmap, true);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isCached() {
        return cached;
    }
}

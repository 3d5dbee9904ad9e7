/*
 * Carries the bitmap size, pool radius and bitmap config, with config defaulting to ARGB_8888.
 */
package pdf.pager;

import android.graphics.Bitmap;

public class RenderOptions {
    public int width;
    public int height;
    public int radius;
    public Bitmap.Config config;
    public static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.ARGB_8888;

    public RenderOptions() {
        this.config = DEFAULT_CONFIG;
    }
}

/*
 * Holds a ring of page bitmaps that the page adapter fills lazily; slotCount is radius*2+1, so
 * radius 1 gives three slots.
 */
package pdf.pager;

import android.graphics.Bitmap;

public class BitmapPool implements BitmapStore {
    public Bitmap[] bitmaps;
    public int slotCount;
    public int width;
    public int height;
    public Bitmap.Config config;

    public BitmapPool(RenderOptions options) {
        this.slotCount = options.radius * 2 + 1;
        this.width = options.width;
        this.height = options.height;
        this.config = options.config;
        this.bitmaps = new Bitmap[this.slotCount];
    }

}

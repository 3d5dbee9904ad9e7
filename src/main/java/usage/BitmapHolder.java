/*
 * Contract for an object that exposes a title and holds a replaceable bitmap.
 */
package usage;

import android.graphics.Bitmap;

public interface BitmapHolder {
    Bitmap getBitmap();
    void setBitmap(Bitmap bitmap);
    String getTitle();
}

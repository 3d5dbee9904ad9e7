/*
 * Transition factory that returns the shared no-op transition for images from the memory cache.
 * Any other source gets a fade with the stored duration, created on first use and reused
 * afterwards.
 */
package d3;

import android.graphics.drawable.Drawable;

public class a_2 implements e<Drawable> {
    public b_2 b;
    public final int a;

    public a_2(int duration, boolean crossFade) {
        a = duration;
    }

    @Override
    public d_2<Drawable> a(i2.a_2 source, boolean first) {
        d_2 transition;
        if (source == i2.a_2.MEMORY_CACHE) {
            transition = c_2.a;
        } else {
            if (b == null) {
                b = new b_2(a, false);
            }
            transition = b;
        }
        return transition;
    }
}

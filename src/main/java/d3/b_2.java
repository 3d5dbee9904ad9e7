/*
 * Transition that fades from the image view's current drawable to the new one through a two-layer
 * TransitionDrawable, using the stored duration and cross-fade flag.
 */
package d3;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import c3.h_2;

public class b_2 implements d_2 {
    public final int a;
    public final boolean b;

    public b_2(int duration, boolean crossFade) {
        this.a = duration;
        this.b = crossFade;
    }

    @Override
    public boolean a(Object current, d_2.a_2 adapter) {
        Drawable drawable = (Drawable) current;
        h_2 target = (c3.e) adapter;
        Drawable previous = ((ImageView) target.p).getDrawable();
        if (previous == null) {
            // An empty view fades in from a transparent colour drawable, because the transition
            // needs two layers.
            previous = new ColorDrawable(0);
        }
        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{previous, drawable});
        transitionDrawable.setCrossFadeEnabled(this.b);
        transitionDrawable.startTransition(this.a);
        ((ImageView) target.p).setImageDrawable(transitionDrawable);
        // Returns true after setting the drawable itself. The no-op transition in c_2 returns
        // false instead.
        return true;
    }
}

/*
 * Meant to be posted against the form's scroll view. It issues a zero-velocity fling and then, if
 * an offset was given, scrolls smoothly to it. The view is looked up through findViewCached each
 * time, and each step is skipped when the view is absent.
 */
package app.request;

import dynamicform.DynamicFormFragment;
import androidx.core.widget.NestedScrollView;

import com.pelnelio.ugi.R;

public final class ScrollPositionRunnable implements Runnable {
    public final DynamicFormFragment fragment;
    public final Float offset;

    public ScrollPositionRunnable(DynamicFormFragment fragment, Float offset) {
        this.fragment = fragment;
        this.offset = offset;
    }

    @Override
    public final void run() {
        NestedScrollView nestedScroll = (NestedScrollView) this.fragment.findViewCached(R.id.nestedScroll);
        if (nestedScroll != null) {
            nestedScroll.fling(0);
        }
        Float offset = this.offset;
        if (offset != null) {
            // The float offset is truncated toward zero, so 120.9 scrolls to y = 120. A null
            // offset means no scroll at all.
            int scrollToY = (int) offset.floatValue();
            NestedScrollView nestedScroll2 = (NestedScrollView) this.fragment.findViewCached(R.id.nestedScroll);
            if (nestedScroll2 != null) {
                nestedScroll2.smoothScrollTo(0, scrollToY);
            }
        }
    }
}

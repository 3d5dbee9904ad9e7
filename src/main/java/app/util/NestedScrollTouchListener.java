/*
 * Touch listener for an edit text inside a scrolling parent. While the field has focus, it asks
 * the parent not to intercept touches so the field can scroll its own text.
 */
package app.util;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;

public final class NestedScrollTouchListener implements View.OnTouchListener {
    public final EditText editText;

    public NestedScrollTouchListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        EditText target = this.editText;
        Intrinsics.checkNotNullParameter(target, "$this_enableNestedScroll");
        boolean hasFocus = target.hasFocus();
        if (hasFocus) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            // 8 is ACTION_SCROLL
            if ((event.getAction() & 255) == 8) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            }
        }
        return false;
    }
}

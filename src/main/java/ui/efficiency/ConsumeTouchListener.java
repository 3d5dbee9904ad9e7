/*
 * Touch listener that consumes every event by returning true, so the view it is set on never
 * handles taps or drags itself.
 */
package ui.efficiency;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumeTouchListener implements View.OnTouchListener {

    public static final ConsumeTouchListener FIRST_INSTANCE=new ConsumeTouchListener(0);
    public static final ConsumeTouchListener SECOND_INSTANCE=new ConsumeTouchListener(1);

    public ConsumeTouchListener(int i) {

    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}

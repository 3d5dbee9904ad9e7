/*
 * A View.OnTouchListener whose onTouch returns true, so Android treats each event as handled and
 * the view's own touch handling, such as dragging a SeekBar, never runs; two shared instances
 * carry mode 0 and mode 1.
 */
package ui.efficiency;

import android.view.MotionEvent;
import android.view.View;

import app.savings.EfficiencyRecommendationFragment;

// Both modes consume every touch event.
public final class ConsumeTouchListener2 implements View.OnTouchListener {
    public static final ConsumeTouchListener2 consumeTouch = new ConsumeTouchListener2(0);
    public static final ConsumeTouchListener2 consumeTouchAlt = new ConsumeTouchListener2(1);
    public final int mode;

    public ConsumeTouchListener2(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                return true;
            default:
                {
                    int defaultValue = EfficiencyRecommendationFragment.DEFAULT_INT;
                    return true;
                }
        }
    }
}

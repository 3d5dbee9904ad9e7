/*
 * Touch listener that consumes every touch event; the mode chosen at construction selects a switch
 * branch, but each branch returns true.
 */
package ui.efficiency;

import android.view.MotionEvent;
import android.view.View;

import app.savings.EfficiencyRecommendationFragment;

public final class ModeTouchListener implements View.OnTouchListener {

    public static final ModeTouchListener FIRST_INSTANCE=new ModeTouchListener(0);
    public static final ModeTouchListener SECOND_INSTANCE=new ModeTouchListener(1);
    public static final ModeTouchListener THIRD_INSTANCE=new ModeTouchListener(2);

    public final int mode;

    public ModeTouchListener(int mode) {
        this.mode=mode;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Modes 0 and 1 share a branch, and any other value, such as 2, falls to default. Because
        // every branch returns true, a view using this listener ignores drags.
        switch (mode){
            case 0:
            case 1:
                return true;
            default:{
                // The value read here is not used.
                int flag=EfficiencyRecommendationFragment.DEFAULT_INT;
                return true;
            }
        }
    }
}

/*
 * Holds the state a KeyboardVisibilityListener needs: the root view, the screen density for the
 * pixel-to-dp conversion, the last reported keyboard state and the callback. The constructor
 * builds layoutListener but does not register it with any ViewTreeObserver.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * キーボードの表示状態を検知する
 */
public final class KeyboardVisibilityDetector {
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public View rootView;
    public Listener listener;
    /**
     * Null until the first layout pass with a listener, which makes that first computed state
     * always reported.
     */
    public Boolean keyboardOpen;
    public float density = 1.0F;

    public KeyboardVisibilityDetector(Context context, View rootView, Listener listener) {
        this.layoutListener = (ViewTreeObserver.OnGlobalLayoutListener) (new KeyboardVisibilityListener(rootView, this, listener));
        this.rootView = rootView;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        this.density = metrics.density;
        this.listener = listener;
    }

    public interface Listener {
        void onVisibilityChanged(boolean keyboardVisible);
    }
}

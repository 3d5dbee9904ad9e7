/*
 * On each global layout pass, compares the root view's height with the visible window frame and
 * treats a gap over 200 dp as an open keyboard. The result is stored in the detector and reported
 * only when it differs from the stored state.
 */
package app.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import java.util.Objects;

/**
 * 画面のレイアウト状態の変更のタイミングでキーボードの開閉状態の検知を行う
 */
public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View rootView;
    public final KeyboardVisibilityDetector detector;
    public final KeyboardVisibilityDetector.Listener listener;

    @Override
    public final void onGlobalLayout() {
        View view = this.rootView;
        KeyboardVisibilityDetector detector = this.detector;
        KeyboardVisibilityDetector.Listener listener = this.listener;

        Rect rect = new Rect();
        // 表示領域の変化を計算から出す
        view.getWindowVisibleDisplayFrame(rect);
        float heightDiff = view.getRootView().getHeight() - (rect.bottom - rect.top);
        // Dividing by density makes the 200 dp threshold the same on any screen density.
        float diffInDp = heightDiff / (detector.density);

        // Example: at density 3.0, a 900 px gap is 300 dp and counts as open, while a 150 px gap
        // is 50 dp and does not.
        boolean keyboardVisible = diffInDp > 200.0F;

        if (listener != null) {
            // With a null listener the state is never stored; otherwise only the first result and
            // later changes reach the callback.
            if (detector.keyboardOpen == null || !Objects.equals(keyboardVisible, detector.keyboardOpen)) {
                detector.keyboardOpen = keyboardVisible;
                listener.onVisibilityChanged(keyboardVisible);
            }
        }
    }

    public KeyboardVisibilityListener(View rootView, KeyboardVisibilityDetector detector, KeyboardVisibilityDetector.Listener listener) {
        this.rootView = rootView;
        this.detector = detector;
        this.listener = listener;
    }
}

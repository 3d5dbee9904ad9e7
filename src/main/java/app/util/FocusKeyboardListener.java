/*
 * On focus change, shows the stored view through UiUtilsKt.show when focus is gained and hides it
 * through UiUtilsKt.hide when focus is lost, whichever view reports the change.
 */
package app.util;

import android.view.View;

public final class FocusKeyboardListener implements View.OnFocusChangeListener  {
    public final View view;

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        View view = this.view;

        if (hasFocus) {
            UiUtilsKt.show(view);
        } else {
            UiUtilsKt.hide(view);
        }
    }

    public FocusKeyboardListener(View view) {
        this.view = view;
    }

}

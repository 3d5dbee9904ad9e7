/*
 * Routes a snackbar action click by kind: kind 28 casts target to the high-usage alert screen and
 * reloads its data, and other kinds do nothing.
 */
package actions;

import android.view.View;

import app.usage2.HighUsageAlertFragment;

/** Snackbar actions named by kind: 28 = Retry on the high-usage alert (loads its data again). */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ActionClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 28) {
            ((HighUsageAlertFragment) target).loadHighUsageData();
        }
    }
}

/*
 * Sends a quiet-hours button click to the fragment's goBack when kind is 0; other kinds do
 * nothing, so no other button of that screen is handled here.
 */
package app.notification2;

import android.view.View;

/** Buttons of the quiet-hours screen: 0 (cancel) leaves it without saving. */
public final class QuietHoursClickDispatcher implements View.OnClickListener {
    public final QuietHoursFragment fragment;
    public final int kind;

    public QuietHoursClickDispatcher(QuietHoursFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            fragment.goBack();
        }
    }
}

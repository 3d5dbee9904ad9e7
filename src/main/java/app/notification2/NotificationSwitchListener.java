/*
 * Passes a click to the detail fragment's submitPreferenceChanges when kind is 0; any other kind
 * ignores the click, so the fragment and kind fixed at construction decide the whole behaviour.
 */
package app.notification2;

import android.view.View;

/** The consent dialog's "I agree" (0): saves the category's channels. */
public final class NotificationSwitchListener implements View.OnClickListener {
    public final NotificationPreferenceDetailFragment fragment;
    public final int kind;

    public NotificationSwitchListener(NotificationPreferenceDetailFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            fragment.submitPreferenceChanges();
        }
    }
}

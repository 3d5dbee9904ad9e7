/*
 * Calls the detail fragment's goBack only when kind is 1; kind 0 and any other value leave the
 * click without effect, so the alert's OK must be built with kind 1 to navigate back.
 */
package app.notification2;

import android.view.View;

/**
 * The OK of the "updated successfully" alert (SwitchingObserver kind 8) after a
 * notification category was saved: kind 1 returns to the category list.
 */
public final class SubmitClickListener implements View.OnClickListener {
    public final NotificationPreferenceDetailFragment fragment;
    public final int kind;

    public SubmitClickListener(NotificationPreferenceDetailFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            fragment.goBack();
        }
    }
}

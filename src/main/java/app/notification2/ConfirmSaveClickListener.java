/*
 * Routes a click on the notification category detail screen to its fragment by kind: only kind 0
 * acts, by opening the consent dialog through showTcpaDialog, and every other kind returns without
 * calling the fragment.
 */
package app.notification2;

import android.view.View;

/**
 * Saving a notification category: 0 (the save button) first asks for the calling/texting consent
 * (showTcpaDialog); 1 (the consent's "I disagree") saves nothing.
 */
public final class ConfirmSaveClickListener implements View.OnClickListener {
    public final NotificationPreferenceDetailFragment fragment;
    public final int kind;

    public ConfirmSaveClickListener(NotificationPreferenceDetailFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            fragment.showTcpaDialog();
        }
    }
}

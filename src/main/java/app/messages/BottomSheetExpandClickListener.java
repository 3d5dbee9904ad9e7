/*
 * Click handler for the message detail screen. Action 0 toggles the message's star. Any other id
 * opens the reply compose sheet by switching its bottom-sheet behavior to the expanded state.
 * Nothing happens when the fragment has no reply composer.
 */
package app.messages;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelnelio.scm.application.widget.bottomnavigation.AutoCloseBottomSheetBehavior;

public final class BottomSheetExpandClickListener implements View.OnClickListener {
    public final int actionId;
    public final MessageDetailFragment owner;

    public BottomSheetExpandClickListener(MessageDetailFragment owner, int actionId) {
        this.actionId = actionId;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                this.owner.toggleStar();
                return;
            default: {
                ComposeSheetController composeSheet = this.owner.replyComposer;
                if (composeSheet != null) {
                    BottomSheetBehavior<View> behavior = composeSheet.behavior;
                    // Only the auto-close subclass has the autoClose flag; a plain
                    // BottomSheetBehavior is expanded without it.
                    if (behavior instanceof AutoCloseBottomSheetBehavior) {
                        ((AutoCloseBottomSheetBehavior) behavior).autoClose = true;
                    }
                    // 3 is BottomSheetBehavior.STATE_EXPANDED.
                    behavior.setState(3);
                }
                return;
            }
        }
    }
}

/*
 * Click handler for the message detail screen, chosen by actionId. Action 0 asks for confirmation
 * before a delete. Its wording depends on whether the message is already in the trash, and its
 * Continue button runs MessageDeleteClickListener with id 1. That id takes the default branch,
 * which deletes permanently from the trash or otherwise moves the message there. Action 1 opens
 * the reply compose sheet with the fragment's reply listener. Any other id collapses that sheet.
 * Actions 1 and up do nothing when the fragment has no reply composer.
 */
package app.messages;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.ugi.R;

import app.util.ScmAlertDialog;

public final class DeleteDialogClickListener implements View.OnClickListener {
    public final int actionId;
    public final MessageDetailFragment owner;

    public DeleteDialogClickListener(MessageDetailFragment owner, int actionId) {
        this.actionId = actionId;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0: {
                MessageDetailFragment fragment = this.owner;
                // In the trash, the prompt warns of a permanent delete; elsewhere it uses the
                // ordinary delete text.
                String message = fragment.isInTrash
                        ? fragment.getMlString(R.string.ML_Notification_Span_ErrMsg_Delete_Message)
                        : fragment.getMlString(R.string.Notification_Delete_Message);
                ScmAlertDialog.Companion dialog = ScmAlertDialog.Companion;
                FragmentActivity activity = fragment.requireActivity();
                ScmAlertDialog.Companion.showAlert$default(dialog, message, activity, null, false,
                        fragment.getMlString(R.string.ML_Continue), new MessageDeleteClickListener(fragment, 1), null, null,
                        fragment.getMlString(R.string.ML_Common_Navigation_cancel), null, null, null, false, 0, 0, 0, 0, 0,
                        false, 523980);
                return;
            }
            case 1: {
                MessageDetailFragment fragment = this.owner;
                ComposeSheetController composeSheet = fragment.replyComposer;
                if (composeSheet != null) {
                    composeSheet.show(fragment.replyListener);
                }
                return;
            }
            default: {
                ComposeSheetController composeSheet = this.owner.replyComposer;
                if (composeSheet != null) {
                    composeSheet.collapse();
                }
                return;
            }
        }
    }
}

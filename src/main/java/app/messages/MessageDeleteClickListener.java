/*
 * Carries out the trash and delete actions on the message open in MessageDetailFragment. Each
 * branch needs a loaded message. It records the pending action name on the fragment, builds a
 * JSONArray holding that single message id, shows the loader and hands the array to the
 * NotificationViewModel. Action 0 restores a trashed message. Any other id deletes permanently if
 * the message is already in the trash, or moves it to the trash otherwise.
 */
package app.messages;

import android.view.View;

import app.notification.NotificationViewModel;
import message.MessageDetail;

import org.json.JSONArray;

public final class MessageDeleteClickListener implements View.OnClickListener {
    public final int actionId;
    public final MessageDetailFragment owner;

    public MessageDeleteClickListener(MessageDetailFragment owner, int actionId) {
        this.actionId = actionId;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0: {
                MessageDetailFragment fragment = this.owner;
                // Restoring only applies to a message that is in the trash; otherwise the click
                // does nothing.
                if (fragment.message != null && fragment.isInTrash) {
                    fragment.pendingAction = "trash_putback";
                    JSONArray array = new JSONArray();
                    MessageDetail message = fragment.message;
                    array.put(message.messageId);
                    fragment.showLoader();
                    NotificationViewModel viewModel = fragment.viewModel;
                    // false asks trashMessages to take the message out of the trash, the opposite
                    // of the true passed when trashing below.
                    viewModel.trashMessages(array, false);
                }
                return;
            }
            default: {
                MessageDetailFragment fragment = this.owner;
                // isInTrash is read once, so both branches test the same value.
                boolean isInTrash = fragment.isInTrash;
                if (isInTrash) {
                    if (fragment.message != null) {
                        fragment.pendingAction = "delete";
                        JSONArray array = new JSONArray();
                        MessageDetail message = fragment.message;
                        array.put(message.messageId);
                        fragment.showLoader();
                        NotificationViewModel viewModel = fragment.viewModel;
                        // A message already in the trash is removed for good rather than trashed
                        // again.
                        viewModel.deleteMessages(array);
                    }
                } else if (fragment.message != null && !isInTrash) {
                    fragment.pendingAction = "trash";
                    JSONArray array = new JSONArray();
                    MessageDetail message = fragment.message;
                    array.put(message.messageId);
                    fragment.showLoader();
                    NotificationViewModel viewModel = fragment.viewModel;
                    // true moves the message into the trash; the pendingAction "trash" is set
                    // before the request goes out.
                    viewModel.trashMessages(array, true);
                }
                return;
            }
        }
    }
}

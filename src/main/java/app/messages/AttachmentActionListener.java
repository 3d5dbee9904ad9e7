/*
 * Handles clicks from an attachment list on the message detail screen. A removal event on a type 2
 * attachment asks for storage permission and hands the attachment's path to a download callback.
 * Every other type is opened through the shared navigator. The selection event does nothing.
 */
package app.messages;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.util.ModuleNavigator;
import ui.payment.callback.PaymentMethodListener;
import message.MessageAttachment;
import permission.PermissionHelper;

public final class AttachmentActionListener implements PaymentMethodListener {
    public final MessageDetailFragment fragment;

    public AttachmentActionListener(MessageDetailFragment messageDetailFragment) {
        this.fragment = messageDetailFragment;
    }

    /**
     * Intentionally empty: only the removal event carries an action here.
     */
    @Override
    public void onPaymentSelected(MessageAttachment attachment) {
    }

    @Override
    public void onPaymentRemoved(MessageAttachment attachment) {
        // Type 2 attachments are downloaded once the storage permission is granted
        if (attachment.type == 2) {
            // The name is stored on the fragment before the permission prompt, so it is already
            // set when the granted callback starts the download.
            this.fragment.downloadName = attachment.label;
            String url = attachment.path;
            FragmentActivity activity = this.fragment.requireActivity();
            PermissionHelper.requestPermission(activity, PermissionHelper.STORAGE_PERMISSIONS, new VideoDownloadCallback(this.fragment, url));
        } else {
            Fragment fragment = this.fragment;
            FragmentActivity activity = fragment.requireActivity();
            // Non-type-2 attachments open directly, with no permission step.
            ModuleNavigator.instance.openAttachment(attachment, activity, false);
        }
    }
}

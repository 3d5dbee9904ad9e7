package app.messages;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.util.ModuleNavigator;
import app.messages.AttachmentListener;
import message.MessageAttachment;
import permission.PermissionHelper;

public final class AttachmentActionListener implements AttachmentListener {
    public final MessageDetailFragment fragment;

    public AttachmentActionListener(MessageDetailFragment messageDetailFragment) {
        this.fragment = messageDetailFragment;
    }

    @Override
    public void onAttachmentRemoved(MessageAttachment attachment) {
    }

    @Override
    public void onAttachmentClicked(MessageAttachment attachment) {
        // Type 2 attachments are downloaded once the storage permission is granted
        if (attachment.type == 2) {
            this.fragment.downloadName = attachment.fileName;
            String url = attachment.path;
            FragmentActivity activity = this.fragment.requireActivity();
            PermissionHelper.requestPermission(activity, PermissionHelper.STORAGE_PERMISSIONS, new VideoDownloadCallback(this.fragment, url));
        } else {
            Fragment fragment = this.fragment;
            FragmentActivity activity = fragment.requireActivity();
            ModuleNavigator.INSTANCE.openAttachment(attachment, activity, false);
        }
    }
}

/*
 * LiveData observer for the message detail screen, with two modes chosen by `kind`. Kind 0 takes
 * the emitted string and uploads the first attachment's file with it under the UPLOAD_ATTACHMENT
 * tag, through the view model's attachment repository. Every other kind treats the string as a
 * message: it dismisses progress and shows it in an alert whose click is routed to a
 * ClickDispatcher for the fragment.
 */
package app.messages;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import java.io.File;
import java.util.ArrayList;

import app.click.ClickDispatcher;
import app.notification.NotificationViewModel;
import app.util.ScmAlertDialog;
import kotlin.collections.CollectionsKt;
import message.MessageAttachment;

public final class AttachmentUploadObserver implements Observer {
    public final int kind;
    public final MessageDetailFragment fragment;

    @Override
    public final void onChanged(Object object) {
        switch (this.kind) {
            case 0: {
                String it = (String) object;
                NotificationViewModel viewModel = this.fragment.viewModel;
                String path = null;
                ArrayList<MessageAttachment> attachments = this.fragment.attachments;
                if (attachments != null) {
                    // Only the first attachment is uploaded; the rest of the list is not read
                    // here.
                    MessageAttachment attachment = CollectionsKt.firstOrNull(attachments);
                    if (attachment != null) {
                        path = attachment.path;
                    }
                }
                File file = new File(path);
                // The emitted string is passed as the third argument, next to the tag and the
                // file.
                viewModel.getAttachmentRepository().uploadFile("UPLOAD_ATTACHMENT", file, it);
                return;
            }
        }
        String it = (String) object;
        // Progress is dismissed before the alert, so the spinner is not left over the dialog.
        this.fragment.dismissProgress();
        ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
        FragmentActivity activity = this.fragment.requireActivity();
        ScmAlertDialog.Companion.show$default(companion, it, activity, null, false, null,
                new ClickDispatcher(this.fragment, 1), null, null, null, null, null, null, false, 0, 0, 0, 0, 0,
                false, 524252);
    }

    public AttachmentUploadObserver(MessageDetailFragment messageDetailFragment, int kind) {
        this.kind = kind;
        this.fragment = messageDetailFragment;
    }
}

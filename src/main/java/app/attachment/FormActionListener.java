/*
 * Callback contract from attachment rows to their host: start a media pick for a field with a
 * request code, act on one chosen attachment, or ask for the list to be reloaded.
 */
package app.attachment;

import app.filepicker.MediaPickCallback;
import message.MessageAttachment;

/**
 * The smart form's attachment actions (PermissionAttachmentListener): open a picker for a field
 * (the picker gets the chosen files; requestCode says how many / which kind), act on a chosen file,
 * and refresh the attachment list.
 */
public interface FormActionListener {
    void onItemSelected(MediaPickCallback picker, int requestCode);

    void onAction(MessageAttachment selectedFile);

    void onRefresh();
}

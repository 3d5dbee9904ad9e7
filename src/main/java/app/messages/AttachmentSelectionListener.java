/*
 * Runs after the compose form passes validation. It checks only the first attachment, against a
 * size cap and a label-length cap, and shows an alert for the first cap broken. If both pass, or
 * there are no attachments, it forwards the message text and the full attachment list to the
 * sheet's listener.
 */
package app.messages;

import java.util.List;

import app.util.ScmAlertDialog;
import com.pelnelio.ugi.R;
import resources.ResourceStrings;
import password.validation.FormValidator;

public final class AttachmentSelectionListener implements FormValidator.ValidationListener {
    public final ComposeSheetController fragment;
    public final ComposeSheetController.ComposeSheetListener listener;

    public AttachmentSelectionListener(ComposeSheetController composeSheetController, ComposeSheetController.ComposeSheetListener composeSheetListener) {
        this.fragment = composeSheetController;
        this.listener = composeSheetListener;
    }

    /**
     * Failure is ignored; nothing is submitted and nothing is shown.
     */
    @Override
    public void onValidationFailed(List<String> errors) {
    }

    @Override
    public void onValidationSucceeded(List<String> values) {
        if (this.fragment.attachments.size() > 0) {
            // The float threshold 5.0E6f means 5,000,000 units of `size`. An attachment of size
            // 6,000,000 shows the exceed-limit alert and is not submitted. One of exactly
            // 5,000,000 passes.
            if (this.fragment.attachments.get(0).size > 5.0E6f) {
                ScmAlertDialog.Companion.show$default(ScmAlertDialog.Companion, ResourceStrings.getLabel(R.string.ML_SERVICES_Txt_ExceedLimit), this.fragment.activity, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
            } else if (this.fragment.attachments.get(0).label.length() > 60) {
                ScmAlertDialog.Companion.show$default(ScmAlertDialog.Companion, ResourceStrings.getLabel(R.string.ML_Attachment_Max_Length), this.fragment.activity, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
            } else {
                ComposeSheetController.ComposeSheetListener listener = this.listener;
                // A null listener means the validated message is silently dropped.
                if (listener != null) {
                    listener.onMessageSubmitted(String.valueOf(this.fragment.messageField.getText()), this.fragment.attachments);
                }
            }
        } else {
            ComposeSheetController.ComposeSheetListener listener = this.listener;
            if (listener != null) {
                listener.onMessageSubmitted(String.valueOf(this.fragment.messageField.getText()), this.fragment.attachments);
            }
        }
    }
}

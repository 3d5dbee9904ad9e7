/*
 * Handles the reply to an attachment validation request. On Success it closes the shared progress
 * dialog held in ProgressDialogHelper.progressDialog, builds an upload URL from the attachment
 * path and the returned data, and opens that URL in the PDF viewer. On Failure it only closes and
 * clears the dialog. Any other ApiResult type leaves the dialog as it is.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;

import com.pelnelio.ugi.R;

import result.ApiResult;
import message.MessageAttachment;
import network.ResponseListener;
import resources.ResourceStrings;
import app.util.SessionManager;

class AttachmentValidationCallback implements ResponseListener {
    private final MessageAttachment attachment;
    private final Activity activity;

    public AttachmentValidationCallback(final MessageAttachment attachment,
                                        final Activity activity) {
        this.attachment = attachment;
        this.activity = activity;
    }

    @Override
    public void onResponse(String responseTag, ApiResult<? extends Object> result) {
        if (result instanceof ApiResult.Success) {
            final Dialog progressDialog = helpers.ProgressDialogHelper.progressDialog;
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            helpers.ProgressDialogHelper.progressDialog = null;
            // The Success payload must be a String or the cast throws ClassCastException. Together
            // with attachment.path and the fixed "Notification" value, it forms the viewer URL.
            String pdfUrl = CommonUtils.HELPER.buildUploadUrl(attachment.path, "Notification", (String) ((ApiResult.Success) result).data);
            // The viewer gets the auth token when the session is logged in and the guest token
            // otherwise.
            CommonUtils.HELPER.openPdfViewer(activity, pdfUrl, ResourceStrings.getString(R.string.Ml_Notification_Lbl_Attach_PDF), true, SessionManager.isLoggedIn() ? SessionManager.getAuthToken() : SessionManager.getGuestToken());
        } else if (result instanceof ApiResult.Failure) {
            final Dialog progressDialog = helpers.ProgressDialogHelper.progressDialog;
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            helpers.ProgressDialogHelper.progressDialog = null;
        }
    }
}

/*
 * Completes one attachment row once a network reply arrives. The reply's role string is combined
 * with the attachment's path to build the label text. The thumbnail is then loaded through the
 * shared Glide loader with session headers. The callback keeps the attachment and its view holder
 * from construction, so each instance serves the single row it was built for. Whatever the reply,
 * the app-wide progress dialog held in ProgressDialogHelper is dismissed and cleared first, so a
 * failed request still releases the spinner.
 */
package app.attachment2;

import android.app.Dialog;
import android.net.Uri;

import com.pelnelio.scmimageloadinglib.view.SCMImageView;

import app.model3.AccountInfo;

import app.userdata.UserProfile;

import app.util.CommonUtils;
import app.util.SessionManager;
import app.util.UiUtilsKt;

import helpers.ProgressDialogHelper;

import imageloader.GlideImageLoader;
import imageloader.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import message.MessageAttachment;

import result.ApiResult;

import network.ResponseListener;

import kotlin.jvm.internal.Intrinsics;

public final class AttachmentImageCallback implements ResponseListener {
    public final MessageAttachment attachment;
    public final AttachmentViewHolder holder;

    public AttachmentImageCallback(MessageAttachment attachment, AttachmentViewHolder holder) {
        this.attachment = attachment;
        this.holder = holder;
    }

    @Override
    public void onResponse(String tag, ApiResult<?> result) {
        // Reads the shared static dialog once into a local so the null check and the dismiss act
        // on the same object; the field is nulled afterwards even when the dialog was already
        // hidden.
        Dialog dialog = ProgressDialogHelper.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        ProgressDialogHelper.progressDialog = null;

        // Only a Success result does further work; any other result leaves label and thumbnail
        // untouched. The success payload must be a String, or the cast throws.
        if (result instanceof ApiResult.Success) {
            String role = (String) ((ApiResult.Success) result).data;
            MessageAttachment att = this.attachment;
            CommonUtils.Helper helper = CommonUtils.HELPER;

            // Set attachment label with the built URL
            att.setLabel(UiUtilsKt.nullToEmpty(helper.buildUploadUrl(att.path, "Notification", role)));

            // Build request headers
            Map<String, Object> headers = new HashMap<>();
            SessionManager sessionManager = SessionManager.INSTANCE;
            // Logged-in sessions send the auth token and guests send the guest token; the UserId,
            // AccountNumber and isMobile headers below are added only when logged in.
            String authToken = SessionManager.isLoggedIn()
                    ? SessionManager.getAuthToken()
                    : SessionManager.getGuestToken();
            headers.put("AUTH_TOKEN", authToken);

            if (SessionManager.isLoggedIn()) {
                UserProfile profile = SessionManager.getUserProfile();
                headers.put("UserId",
                        profile != null && profile.userId != null
                                ? profile.userId
                                : "");

                AccountInfo currentUserInfo = helper.getCurrentUser();
                headers.put("AccountNumber",
                        UiUtilsKt.nullToEmpty(
                                currentUserInfo != null
                                        ? currentUserInfo.getAccountNumber()
                                        : null
                        )
                );
                headers.put("isMobile", Boolean.TRUE);
            }

            // Load image into thumbnail
            SCMImageView thumbnail = holder.thumbnail;
            if (thumbnail != null) {
                // The image is loaded from the attachment's raw path, not from the URL just built
                // for the label.
                Uri parsedUri = Uri.parse(attachment.path);
                Intrinsics.checkNotNullExpressionValue(parsedUri, "parse(attachment.attachmentUrl)");

                int placeholder = SCMImageView.$stable;
                Intrinsics.checkNotNullExpressionValue(thumbnail.getContext(), "context");

                ImageLoader.DefaultImpls.loadImage(
                        GlideImageLoader.INSTANCE,
                        parsedUri,
                        headers,
                        thumbnail,
                        -1,
                        -1,
                        null,
                        null,
                        0,
                        128,
                        null
                );
            }
        }
    }
}

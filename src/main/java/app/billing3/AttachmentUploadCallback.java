/*
 * Handles the billing-queries form once it validates. With at least one attachment, the first one
 * is checked against a size limit and a path-length limit. If it passes, an attachment XML
 * fragment is stored on the fragment and the file is uploaded through the view model's repository.
 * With no attachments, a template XML is built from the session profile, the current account and
 * the subject and comments fields; it is stored as the fragment's billingNumber and submitted as a
 * billing query. onChanged closes the hosting activity.
 */
package app.billing3;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.billing.viewmodel.ContactUsViewModel;
import kotlin.collections.CollectionsKt;
import app.model3.AccountInfo;
import app.profile.ChangeListener;
import app.notifications.AttachmentUploadRequest;
import app.textfield.InputFieldBuilder;
import app.userdata.UserProfile;
import app.util.ScmAlertDialog;
import app.util.SessionManager;
import password.validation.FormValidator;
import resources.ResourceStrings;

import com.pelnelio.ugi.R;

import java.io.File;
import java.util.List;

public final class AttachmentUploadCallback implements ChangeListener, FormValidator.ValidationListener {
    /**
     * State is shared with the fragment: this callback reads its attachments, fields and view
     * model, and writes attachmentXml or billingNumber back into it.
     */
    public final BillingQueriesFragment fragment;

    public AttachmentUploadCallback(BillingQueriesFragment f) {
        this.fragment = f;
    }

    @Override
    public void onValidationSucceeded(List<String> values) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(values, "values");
        // Only the first attachment is checked and uploaded; no later entry in the list is read
        // here.
        List<message.MessageAttachment> attachments = fragment.attachments;
        int size = attachments.size();
        if (size > 0) {
            // The size is compared with 5,000,000 as a float. A size of 5,000,001 shows the alert
            // and stops, while exactly 5,000,000 passes.
            if (attachments.get(0).size > 5E06F) {
                ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
                String localizedString = ResourceStrings.translate(R.string.ML_Attach_Size_Exceeds);
                FragmentActivity requireActivity = fragment.requireActivity();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                ScmAlertDialog.Companion.show2$default(companion, localizedString, requireActivity, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                return;
            } else if (attachments.get(0).path.length() > 60) {
                ScmAlertDialog.Companion companion2 = ScmAlertDialog.Companion;
                String localizedString2 = ResourceStrings.translate(R.string.ML_Attachment_Max_Length);
                FragmentActivity requireActivity2 = fragment.requireActivity();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
                ScmAlertDialog.Companion.show2$default(companion2, localizedString2, requireActivity2, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                return;
            } else {
                // Progress is hidden before the XML is built and the upload starts.
                fragment.dismissProgress();
                // AttachmentPath and AttachmentType stay empty and only the name is filled in. The
                // name is escaped and wrapped in plus signs, so a name of a&b.pdf becomes
                // +a&amp;b.pdf+.
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("<DynamicAttachments>");
                stringBuilder.append("<Attachment>");
                stringBuilder.append("<AttachmentPath>");
                stringBuilder.append("</AttachmentPath>");
                stringBuilder.append("<AttachmentName>");
                stringBuilder.append("+");
                stringBuilder.append(escapeXml(fragment.attachmentName));
                stringBuilder.append("+");
                stringBuilder.append("</AttachmentName>");
                stringBuilder.append("<AttachmentType>");
                stringBuilder.append("</AttachmentType>");
                stringBuilder.append("</Attachment>");
                stringBuilder.append("</DynamicAttachments>");
                fragment.attachmentXml = stringBuilder.toString();
                ContactUsViewModel viewModel = fragment.viewModel;
                if (viewModel == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // The file comes from the same first attachment that passed both checks, and the
                // upload goes through the repository under the tag UPLOAD_ATTACHMENT.
                File file = new File(CollectionsKt.first(fragment.attachments).path);
                ((AttachmentUploadRequest) viewModel.repository.getValue()).uploadAttachment("UPLOAD_ATTACHMENT", file, "");
                return;
            }
        } else {
            // The template holds five Response entries, each pairing a fixed TCollectionID with a
            // value: user id, user email, utility account number, then the escaped subject and
            // comments. When no profile or account is stored, StringBuilder writes the text null
            // for that value.
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append("<TemplateResponse>");
            stringBuilder2.append("<Template>");
            stringBuilder2.append("<TemplateTypeID>");
            stringBuilder2.append("252");
            stringBuilder2.append("</TemplateTypeID>");
            stringBuilder2.append("<IsParent>");
            stringBuilder2.append("1");
            stringBuilder2.append("</IsParent>");
            stringBuilder2.append("<ResponseDetail>");
            stringBuilder2.append("<Response>");
            stringBuilder2.append("<TCollectionID>");
            stringBuilder2.append("1078");
            stringBuilder2.append("</TCollectionID>");
            stringBuilder2.append("<TCollectionValue>");
            SessionManager sessionManager = SessionManager.INSTANCE;
            UserProfile userProfile = SessionManager.getUserProfile();
            stringBuilder2.append(userProfile != null ? userProfile.userId : null);
            stringBuilder2.append("</TCollectionValue>");
            stringBuilder2.append("</Response>");

            stringBuilder2.append("<Response>");
            stringBuilder2.append("<TCollectionID>");
            stringBuilder2.append("1080");
            stringBuilder2.append("</TCollectionID>");
            stringBuilder2.append("<TCollectionValue>");
            userProfile = SessionManager.getUserProfile();
            stringBuilder2.append(userProfile != null ? userProfile.userEmail : null);
            stringBuilder2.append("</TCollectionValue>");
            stringBuilder2.append("</Response>");

            stringBuilder2.append("<Response>");
            stringBuilder2.append("<TCollectionID>");
            stringBuilder2.append("1079");
            stringBuilder2.append("</TCollectionID>");
            stringBuilder2.append("<TCollectionValue>");
            AccountInfo currentUser = SessionManager.getCurrentUser();
            stringBuilder2.append(currentUser != null ? currentUser.getUtilityAccountNumberValue() : null);
            stringBuilder2.append("</TCollectionValue>");
            stringBuilder2.append("</Response>");

            stringBuilder2.append("<Response>");
            stringBuilder2.append("<TCollectionID>");
            stringBuilder2.append("1081");
            stringBuilder2.append("</TCollectionID>");
            stringBuilder2.append("<TCollectionValue>");
            // A missing subject field gives escapeXml a null, which String.valueOf turns into the
            // text null; the comments field below behaves the same.
            stringBuilder2.append(escapeXml(fragment.subjectField != null ? fragment.subjectField.getText() : null));
            stringBuilder2.append("</TCollectionValue>");
            stringBuilder2.append("</Response>");

            stringBuilder2.append("<Response>");
            stringBuilder2.append("<TCollectionID>");
            stringBuilder2.append("1083");
            stringBuilder2.append("</TCollectionID>");
            stringBuilder2.append("<TCollectionValue>");
            stringBuilder2.append(escapeXml(fragment.commentsField != null ? fragment.commentsField.getText() : null));
            stringBuilder2.append("</TCollectionValue>");
            stringBuilder2.append("</Response>");

            stringBuilder2.append("</ResponseDetail>");
            stringBuilder2.append("</Template>");
            stringBuilder2.append("</TemplateResponse>");
            // The XML is stored on the fragment before submission and read back from it as the
            // last argument of submitBillingQuery.
            fragment.billingNumber = stringBuilder2.toString();
            fragment.dismissProgress();
            ContactUsViewModel contactUsViewModel = fragment.viewModel;
            if (contactUsViewModel != null) {
                InputFieldBuilder inputFieldBuilder = fragment.subjectField;
                // String.valueOf turns a missing field into the text null rather than an empty
                // string. These raw texts go as the first two arguments, and the template XML goes
                // last.
                String valueOf = String.valueOf(inputFieldBuilder != null ? inputFieldBuilder.getText() : null);
                InputFieldBuilder inputFieldBuilder2 = fragment.commentsField;
                String valueOf2 = String.valueOf(inputFieldBuilder2 != null ? inputFieldBuilder2.getText() : null);
                String str2 = fragment.billingNumber;
                // billingNumber was assigned just above, so this check passes on this path.
                kotlin.jvm.internal.Intrinsics.checkNotNull(str2);
                contactUsViewModel.submitBillingQuery(valueOf, valueOf2, "", "", str2);
            } else {
                // Reaching the submit without an assigned view model throws
                // UninitializedPropertyAccessException.
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        }
    }

    // Escapes XML special characters of a value written into element content.
    private static String escapeXml(Object value) {
        // The ampersand must be replaced first. Otherwise the "&" inside "&lt;" and "&gt;" would
        // be escaped a second time.
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    @Override
    public void onChanged() {
        // getActivity returns null when the fragment is detached, and then nothing is finished.
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onValidationFailed(List<String> errors) {
        // Validation errors need no action beyond the null check.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(errors, "errors");
    }
}

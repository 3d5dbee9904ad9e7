/*
 * Reacts to the registration help menu by item id. VIDEO_TUTORIAL and BILL_SAMPLE read attachment
 * settings from a registration field found through the fragment, then ask AttachmentService to
 * validate the stored attachment. Its callback builds an upload URL from the stored value and the
 * returned name; the tutorial then requests storage permission with TutorialDownloadHandler, while
 * the bill sample opens a PDF viewer or a browser. FAQ starts a common activity with fixed ids,
 * and a snackbar appears only when the field lookup returns null.
 */
package app.registration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.pelnelio.scm.module.common.view.CommonActivity;
import com.pelnelio.ugi.R;

import java.util.Objects;

import app.model2.RegistrationField;
import app.popup.MenuPopup;
import app.popup.PopupItem;
import app.service2.AttachmentService;
import app.util.CommonUtils;
import app.util.ModuleNavigator;
import app.util.SessionManager;
import app.util.SnackbarHelper;
import app.util.UiUtilsKt;
import kotlin.jvm.internal.Ref;
import kotlin.Unit;
import message.MessageAttachment;
import network.ResponseListener;
import permission.PermissionHelper;
import resources.ResourceStrings;
import result.ApiResult;
import kotlin.text.StringsKt;

public final class HelpMenuClickHandler implements MenuPopup.OnMenuItemClickListener {

    public final RegistrationFragment fragment;

    @Override
    public void onItemSelected(PopupItem item) {
        // Stays null when the configured field is missing, so a message is shown instead.
        Unit unit = null;

        // Any id other than the three cases matches nothing, and the selection is ignored.
        switch (item.id) {
            case "VIDEO_TUTORIAL":
                RegistrationField registrationField = fragment.findFieldByName("60", true);
                if (registrationField != null) {
                    // The field's json offers a stored attachment ("Choose") and a direct link
                    // ("URL_Link"); a non-blank stored attachment takes precedence, and the link
                    // is used only when it is blank.
                    String chooseValue = registrationField.json.optString("Choose");
                    // Null becomes an empty string, so the blank checks below treat a missing
                    // value like an empty one.
                    if (chooseValue == null) {
                        chooseValue = "";
                    }
                    String videoUrl = registrationField.json.optString("URL_Link");
                    if (videoUrl == null) {
                        videoUrl = "";
                    }
                    // A mutable Kotlin box, so the anonymous listener can store the URL it builds
                    // after the request returns.
                    final Ref.ObjectRef<String> strUrl = new Ref.ObjectRef<>();

                    if (UiUtilsKt.isNotBlank(chooseValue)) {
                        fragment.dismissProgress();
                        final String finalChooseValue = chooseValue;

                        // Validation runs asynchronously. On Success the dialog is dismissed and
                        // the URL is built from the stored value, the "Registration" tag and the
                        // returned name; on Failure only the dialog is dismissed, and any other
                        // result type is ignored.
                        new AttachmentService(new ResponseListener() {
                            @Override
                            public void onResponse(String requestId, ApiResult<? extends Object> result) {
                                if (result instanceof ApiResult.Success) {
                                    fragment.dismissDialog();
                                    // Assumes Success carries a String name; any other payload
                                    // type throws ClassCastException here.
                                    String attachmentName = (String) ((ApiResult.Success) result).data;

                                    String uriStr = CommonUtils.Companion.buildUploadUrl(
                                            finalChooseValue,
                                            "Registration",
                                            attachmentName
                                    );

                                    // String.valueOf turns a null URL into the text "null", so
                                    // downloadUrl is never null.
                                    strUrl.element = String.valueOf(uriStr);
                                    String downloadUrl = strUrl.element;

                                    // TutorialDownloadHandler receives the URL and is passed as
                                    // the callback of the storage permission request.
                                    PermissionHelper.requestPermission(
                                            fragment.requireActivity(),
                                            PermissionHelper.STORAGE_PERMISSIONS,
                                            new TutorialDownloadHandler(
                                                    fragment,
                                                    downloadUrl
                                            )
                                    );
                                } else if (result instanceof ApiResult.Failure) {
                                    fragment.dismissDialog();
                                }
                            }
                        }
                        ).validateAttachment(

                                "VALIDATE_ATTACHMENT",
                                chooseValue,
                                false,
                                "Registration"
                        );
                    } else {
                        // Direct-link path: the URL opens as an attachment immediately, with no
                        // validation request.
                        if (UiUtilsKt.isNotBlank(videoUrl)) {
                            strUrl.element = videoUrl;

                            MessageAttachment attachment = new MessageAttachment();
                            // The localized tutorial title goes into path and the link into label.
                            String tutorial = ResourceStrings.getString(R.string.ML_Video_Tutorial);
                            attachment.setPath(tutorial);

                            attachment.type = 2;
                            attachment.setLabel(strUrl.element);

                            ModuleNavigator.instance.openAttachment(
                                    attachment,
                                    fragment.requireActivity(),
                                    true
                            );
                        } else {
                            // With both values blank nothing opens, and because unit is still set
                            // below, no snackbar appears either.
                            strUrl.element = "";
                        }
                    }
                    // Set whenever the field exists, before any response arrives, so only a
                    // missing field leads to the message.
                    unit = Unit.INSTANCE;
                }

                if (unit == null) {

                    SnackbarHelper.Companion snackbarHelper = SnackbarHelper.Companion;
                    FragmentActivity fragmentActivity = fragment.requireActivity();

                    // Call with default arguments (mask 252).
                    SnackbarHelper.Companion.show$default(snackbarHelper, fragmentActivity, "No Video URL to Playback..", 0, null, null, null, null, 0, 252);
                }
                break;

            case "FAQ":

                // CommonActivity receives the screen key "FAQ" and these two ids through the
                // bundle.
                Bundle bundle = new Bundle();

                bundle.putString("MODULE_ID", "19");
                bundle.putString("SUBMODULE_ID", "17");

                FragmentActivity activity = fragment.requireActivity();
                Intent intent = CommonActivity.createIntent(activity, "FAQ", bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.startActivity(intent);
                break;

            case "BILL_SAMPLE":
                // Unlike the tutorial branch, there is no blank check here: the Choose value is
                // always sent for validation, even when empty.
                RegistrationField registrationField2 = fragment.findFieldByName("61", true);
                if (registrationField2 != null) {
                    String attachmentValue = registrationField2.json.optString("Choose");
                    if (attachmentValue == null) attachmentValue = "";

                    registrationField2.json.optString("URL_Link");

                    final String finalAttachmentValue = attachmentValue;

                    fragment.dismissProgress();

                    new AttachmentService(new ResponseListener() {
                        @Override
                        public void onResponse(String requestId, ApiResult<? extends Object> result) {
                            if (result instanceof ApiResult.Success) {
                                fragment.dismissDialog();
                                String fileName = (String) ((ApiResult.Success) result).data;

                                CommonUtils.Helper commonUtils = CommonUtils.Companion;
                                // The extension test below looks at the stored value, not the
                                // returned name, and passes ignoreCase false, so only a lowercase
                                // ".pdf" suffix selects the viewer.
                                String freshUrl = commonUtils.buildUploadUrl(
                                        finalAttachmentValue,
                                        "Registration",
                                        fileName
                                );

                                // PDF names, case-insensitive, open in the in-app PDF viewer (with
                                // the key the bill PDFs use, BillPdfValidateCallback) and never
                                // reach the browser.
                                if (StringsKt.endsWith(finalAttachmentValue, ".pdf", false)) {
                                    String baseUrl = SessionManager.getDefaultEmailAddress();

                                    // A null URL here opens nothing, yet the return still keeps
                                    // the browser from starting.
                                    if (freshUrl != null) {
                                        Context context = fragment.requireContext();
                                        commonUtils.openPdfViewer(
                                                context,
                                                freshUrl,
                                                registrationField2.value,
                                                true,
                                                baseUrl
                                        );
                                    }
                                    return;
                                }

                                // Non-PDF path: a null URL throws NullPointerException before the
                                // browser starts.
                                Objects.requireNonNull(freshUrl);

                                // The browser page is titled with the selected menu item's label.
                                SCMBrowserActivity.Companion.start(
                                        fragment.requireActivity(),
                                        freshUrl,
                                        item.label,
                                        true,
                                        true
                                );

                            } else {
                                if (result instanceof ApiResult.Failure) {
                                    fragment.dismissDialog();
                                }
                            }
                        }
                    }
                    ).validateAttachment(
                            "VALIDATE_ATTACHMENT",
                            finalAttachmentValue,
                            false,
                            "Registration"
                    );
                    // Set right after the request is sent, whatever its outcome.
                    unit = Unit.INSTANCE;
                }
                if (unit == null) {

                    SnackbarHelper.Companion snackbarHelper = SnackbarHelper.Companion;
                    FragmentActivity fragmentActivity = fragment.requireActivity();

                    // Call with default arguments (mask 252).
                    SnackbarHelper.Companion.show$default(snackbarHelper, fragmentActivity, "No Bill Sample Available.", 0, null, null, null, null, 0, 252);
                }
                break;
        }
    }

    public HelpMenuClickHandler(RegistrationFragment fragment) {
        this.fragment = fragment;
    }
}

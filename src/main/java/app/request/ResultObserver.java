/*
 * Handles values from one of three sources of a dynamic form fragment; the kind fixed at
 * construction picks the branch. Kind 0 takes a status string and starts the attachment upload.
 * Kind 1 takes a response message: for the about-my-home module it builds and sends a follow-up
 * submission, and for any other module it shows the message in an alert. Other kinds take a
 * FormValue and show the request-submitted dialog. The about-my-home path does not close the
 * fragment's dialog, so it stays open while the follow-up request runs.
 */
package app.request;

import dynamicform.DynamicFormFragment;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.pelnelio.ugi.R;

import java.util.HashMap;
import java.util.Objects;

import api.request.ApiRequest;
import app.config.PreferenceHelper;
import app.form.model.FormValue;
import app.model3.AccountInfo;
import app.userdata.UserProfile;
import app.util.ScmAlertDialog;
import app.util.SessionManager;
import app.util.UiUtilsKt;
import viewmodel.DynamicFormViewModel;
import app.service2.AttachmentService;

public final class ResultObserver implements Observer {
    public final int kind;
    public final DynamicFormFragment fragment;

    public ResultObserver(DynamicFormFragment dynamicFormFragment, int i) {
        this.kind = i;
        this.fragment = dynamicFormFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // kind selects which of the fragment's results this observer handles
        switch (kind) {
            case 0:
                DynamicFormFragment fragment = this.fragment;
                String status = (String) obj;
                int i = DynamicFormFragment.ZERO_INDEX;
                fragment.dismissDialog();
                // The dialog is closed before the status string is handed on unchanged to
                // uploadAttachments.
                fragment.uploadAttachments(status);
                break;
            case 1:
                DynamicFormFragment fragment2 = this.fragment;
                String response = (String) obj;
                int i8 = DynamicFormFragment.ZERO_INDEX;
                // Only the ABOUT_MY_HOME module gets the follow-up request, and on that path the
                // response text itself is not used.
                if (Objects.equals(fragment2.moduleId, "ABOUT_MY_HOME")) {
                    // Each missing value gets a default, so every key except AttachmentXML is
                    // always sent. HomeInfoStatus falls back to "false"; ModuleID, SessionCode and
                    // UtilityAccountNumber fall back to empty text; UserID goes through
                    // nullToEmpty.
                    HashMap hashMap = new HashMap();
                    SessionManager sessionManager = SessionManager.INSTANCE;
                    UserProfile userProfile = SessionManager.userProfile;
                    String homeInfoStatus;
                    if (userProfile == null || (homeInfoStatus = userProfile.homeInfoStatus) == null) {
                        homeInfoStatus = "false";
                    }
                    hashMap.put("HomeInfoStatus", homeInfoStatus);
                    UserProfile userProfile2 = SessionManager.userProfile;
                    String accountNumber = "";
                    String moduleId;
                    if (userProfile2 == null || (moduleId = userProfile2.moduleId) == null) {
                        moduleId = "";
                    }
                    hashMap.put("ModuleID", moduleId);
                    // UtilityId is always sent as the integer 0, not as text.
                    hashMap.put("UtilityId", 0);
                    hashMap.put("TemplateTypeId", fragment2.templateId);
                    UserProfile userProfile3 = SessionManager.userProfile;
                    String sessionCode;
                    if (userProfile3 == null || (sessionCode = userProfile3.sessionCode) == null) {
                        sessionCode = "";
                    }
                    hashMap.put("SessionCode", sessionCode);
                    // The language code is read from stored preferences, with "EN" used when none
                    // is saved.
                    hashMap.put("LanguageCode", (String) PreferenceHelper.getPreference$default("com.pelnelio.scm.language_code", "EN", null, 4));
                    // TextUtils.isEmpty is true for both null and "", so AttachmentXML is left out
                    // entirely when the fragment has no attachment XML.
                    if (!TextUtils.isEmpty(fragment2.attachmentXml)) {
                        hashMap.put("AttachmentXML", fragment2.attachmentXml);
                    }
                    AccountInfo account = SessionManager.accountInfo;
                    if (account != null) {
                        String utilityAccountNumber = account.getUtilityAccountNumberValue();
                        if (utilityAccountNumber != null) {
                            accountNumber = utilityAccountNumber;
                        }
                    }
                    hashMap.put("UtilityAccountNumber", accountNumber);
                    // buildResponseXml is called at send time, so the XML is built from the form's
                    // state at that moment.
                    hashMap.put("ResponseXML", fragment2.buildResponseXml());
                    UserProfile userProfile4 = SessionManager.userProfile;
                    hashMap.put("UserID", UiUtilsKt.nullToEmpty(userProfile4 != null ? userProfile4.userId : null));
                    DynamicFormViewModel serviceRequestViewModel = fragment2.viewModel;
                    AttachmentService repository = serviceRequestViewModel.getRepository();
                    // If the view model has no repository, this throws NullPointerException before
                    // any request goes out.
                    Objects.requireNonNull(repository);
                    // The request carries the tag GET_SECONDARY_API, which identifies its reply.
                    ApiRequest.request$default(repository, "https://utility-api.example/Service/Account/SubmitAboutMyHomeDetails",
                            "GET_SECONDARY_API", hashMap, null, null, false, false, 0, null, false, null, false, 4088,
                            null);
                } else {
                    fragment2.dismissDialog();
                    FragmentActivity activity = fragment2.getActivity();
                    // When the fragment is detached, the alert is skipped, but the dialog has
                    // already been dismissed.
                    if (activity != null) {
                        ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
                        // The alert shows the response text itself and attaches a ClickHandler
                        // with code 1.
                        ScmAlertDialog.Companion.show$default(companion, response, activity, null, false, null,
                                new ClickHandler(fragment2, 1), null, null, null, null, null, null, false, 0, 0,
                                0, 0, 0, false, 520156);
                    }
                }
                break;
            default:
                DynamicFormFragment fragment3 = this.fragment;
                FormValue value = (FormValue) obj;
                int i10 = DynamicFormFragment.ZERO_INDEX;
                fragment3.dismissDialog();
                // The FormValue's value field is read as the type, while its name and label fill
                // the dialog.
                String type = value.value;
                // The type comparisons have no effect; every type gets the same dialog.
                if (!Objects.equals(type, "Rebates")) {
                    Objects.equals(type, "Programs");
                }
                fragment3.showSuccessDialog(fragment3.getMlString(R.string.ML_RequestSuccessfullySubmitted), value.name, value.label, false);
                break;
        }
    }
}

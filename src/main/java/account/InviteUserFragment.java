/*
 * Drives a form for inviting a guest user to an account, or for editing an existing guest's
 * access. onViewCreated does three things in order: it requests the inviter's account numbers,
 * parses an optional guest passed under the "KEY_USER" argument, and builds and fills the input
 * fields. A parsed guest switches the form into edit mode; without one the form is an empty
 * invite. The submit, update, resend, revoke and role methods each build a parameter map and send
 * it through the view model's repository under a string tag, and dispatchAction maps those same
 * tags back to the methods. selectedRole, accessExpiryDate and guestRequest carry state between
 * the picker listeners, the form and the requests.
 */
package account;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.billing2.BillingUtils;
import app.clicks.ClickDispatcher;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;
import app.guestuser.GuestApiClient;
import app.loader.ReloadCallable;
import app.model3.AccountInfo;
import app.pdf.ColorSchemeConfig;
import app.savings.ResultObserver;
import app.textfield.InputFieldBuilder;
import app.ui.options.OptionBase;
import app.ui.options.SimpleOption;
import app.userdata.UserProfile;
import app.validation.NotBlankValidator;
import app.viewmodel.BaseViewModel;
import api.request.ApiRequest;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView;
import com.pelnelio.ugi.R;

import app.config.PreferenceHelper;

import guestaccess.GuestUser;
import guestaccess.UserRole;
import guestuser.GuestUserViewModel;

import logging.ErrorLogger;

import picker.FieldValidator;

import resources.ResourceStrings;

import kotlin.text.StringsKt;

import app.util.ContextColorsKt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.ScmAlertDialog;
import app.util.SessionManager;
import app.util.UiUtilsKt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edit mode depends only on guestRequest being non-null. The toolbar title, button labels, resend
 * link visibility, service-account hint and click action all branch on it.
 */
public final class InviteUserFragment extends BaseFragment {
    public static final int INITIAL_VALUE = 0;
    /**
     * Caches views by id for _$_findCachedViewById. clearViews empties it when the view is
     * destroyed, so a recreated view never gets stale references.
     */
    public Map<Integer, View> _$_findViewCache;
    public ArrayList<OptionBase> accountItems;
    public InputFieldBuilder emailField;
    public InputFieldBuilder invitationDateField;
    public InputFieldBuilder nameField;
    public ArrayList<OptionBase> roleItems;
    public InputFieldBuilder roleField;
    public InputFieldBuilder serviceAccountField;
    public GuestUserViewModel viewModel;
    /**
     * Every request method sends this role's id as RoleID. In edit mode it is set from
     * guestRequest; otherwise the role picker sets it. submitInvite sends -1 while it is null, but
     * resendInvitation, updateGuestUser and the revoke branch read its roleId directly.
     */
    public UserRole selectedRole;
    /**
     * Holds the option whose title the service-account field shows. In edit mode it is built from
     * the guest's account number.
     */
    public OptionBase pendingGuestInfo;
    /**
     * Holds the guest parsed from the "KEY_USER" argument. When it is non-null, the form edits
     * that guest instead of creating one.
     */
    public GuestUser guestRequest;
    public OptionBase guestAccountInfo;
    public ArrayList<UserRole> roleOptions;
    public InputFieldBuilder accessPeriodField;
    /**
     * Shared by the picker, the display field and both request builders. Requests format it as
     * "yyyy-MM-dd'T'HH:mm:ss" and the screen shows "MMM dd, yyyy". When it is null, requests send
     * an empty string.
     */
    public Date accessExpiryDate;
    /**
     * submitInvite looks up this address's accountNumber among the freshly reloaded service
     * addresses.
     */
    public account.AccountInfo selectedServiceAddress;
    public ArrayList<account.AccountInfo> serviceAddresses;

    /**
     * The listeners are created once in the constructor, so the same instances are handed to the
     * field builders on every onViewCreated.
     */
    public final View.OnClickListener serviceAccountClickListener;
    public final View.OnClickListener roleClickListener;
    public final View.OnClickListener accessPeriodClickListener;

    /**
     * The lists start empty and the view cache is a LinkedHashMap. Each listener receives this
     * fragment, so its clicks act on this fragment's fields and state.
     */
    public InviteUserFragment() {
        super();
        this.accountItems = new ArrayList<>();
        this.roleItems = new ArrayList<>();
        this.roleOptions = new ArrayList<>();
        this.serviceAccountClickListener = new InviteFormClickListener(this, 0);
        this.roleClickListener = new RoleClickListener(this, 0);
        this.accessPeriodClickListener = new AccessPeriodClickListener(this, 0);
        this._$_findViewCache = new LinkedHashMap<>();
    }

    /**
     * Asks the server for the roles a guest can be given, tagged "USER_ROLE". The language code
     * comes from preferences, with "EN" used when none is stored.
     */
    public final void fetchUserRole() {
        dismissProgress();
        GuestUserViewModel guestUserViewModel = this.viewModel;
        GuestApiClient repository = guestUserViewModel.getRepository();
        HashMap<String, Object> params = new HashMap<>();
        params.put("LanguageCode", (String) PreferenceHelper.getPreference$default("com.pelnelio.scm.language_code", "EN", null, 4));
        ApiRequest.request$default(repository, "https://api-prod.example/API/Account/GetUserRole", "USER_ROLE", params,
                null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    /**
     * Sends a new invitation, and does nothing without a signed-in profile. The service addresses
     * are reloaded first, so the account number and customer type sent come from the current list
     * entry matching selectedServiceAddress rather than from a cached copy.
     */
    public final void submitInvite() {
        UserProfile userProfile = SessionManager.getUserProfile();
        if (userProfile != null) {
            ReloadCallable serviceReloadTask = ReloadCallable.LOAD_SERVICE_ADDRESSES;
            Object baseItems = new ArrayList();
            // Loads the service addresses on a background thread and waits for the result there.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            // The executor has a single thread, so the load task runs first and the task queued by
            // execute starts only after it finishes. By the time that second task waits on the
            // future, the future is already done.
            Future<?> future = executor.submit(serviceReloadTask);
            // The view is captured here, on the calling thread, because requireView throws once
            // the fragment has no view. The background task only posts to this reference.
            View view = requireView();
            executor.execute(() -> {

            ArrayList<AccountInfo> accountList;
            try {
                // future.get() waits on the executor's thread for the service-address task, so
                // this method does not stall while the load runs. If the load fails or is
                // interrupted, it falls back to the empty list and the loop below finds no match.
                accountList = (ArrayList<AccountInfo>) future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
                accountList = (ArrayList<AccountInfo>) baseItems;
            } catch (ExecutionException e2) {
                ErrorLogger.log(e2);
                accountList = (ArrayList<AccountInfo>) baseItems;
            }
            ArrayList<AccountInfo> serviceAddressList = accountList;
            // Posting to the view moves matching, the owner-email check and the request back onto
            // the main thread, because they read form fields and may show a dialog.
            view.post(() -> {
            // accountInfo is never null past this point: when no address matches, it stays this
            // new, empty instance, and its values are what the request carries.
            AccountInfo accountInfo = new AccountInfo();
            int size = serviceAddressList.size();

            // There is no break, so if two addresses share an account number the later one wins.
            // For a list A(100), B(200), C(100) and a selected number of 100, accountInfo ends as
            // C. A null selectedServiceAddress compares against "" instead.
            for (int i = 0; i < size; i++) {
                String utilityAccountNumberValue = serviceAddressList.get(i).getUtilityAccountNumberValue();
                account.AccountInfo serviceAddress = this.selectedServiceAddress;
                String accountNumber = serviceAddress != null ? serviceAddress.accountNumber : null;
                if (accountNumber == null) {
                    accountNumber = "";
                }
                if (Objects.equals(utilityAccountNumberValue, accountNumber)) {
                    accountInfo = serviceAddressList.get(i);
                }
            }
            UserRole userRole = this.selectedRole;
            // Without a selected role, the RoleID sent is -1 and the label is null.
            int roleId = userRole != null ? userRole.roleId : -1;
            String roleLabel = userRole != null ? userRole.roleLabel : null;
            InputFieldBuilder nameBuilder = this.nameField;
            CharSequence nameText;
            // A missing builder or null text gives an empty name rather than an error. Both email
            // reads below follow the same rule.
            String guestName = (nameBuilder == null || (nameText = nameBuilder.getText()) == null) ? "" : nameText.toString();
            InputFieldBuilder emailBuilder = this.emailField;
            CharSequence emailText;
            String guestEmail = (emailBuilder == null || (emailText = emailBuilder.getText()) == null) ? "" : emailText.toString();
            Date date = this.accessExpiryDate;
            // The expiry goes out in the same "yyyy-MM-dd'T'HH:mm:ss" form that onViewCreated
            // parses back from a guest's expirationDate.
            String formatDate = date != null ? DateUtils.INSTANCE.formatDate(date, "yyyy-MM-dd'T'HH:mm:ss") : "";
            InputFieldBuilder emailBuilder2 = this.emailField;
            CharSequence emailText2;
            String enteredEmail = (emailBuilder2 == null || (emailText2 = emailBuilder2.getText()) == null) ? "" : emailText2.toString();

            UserProfile ownerProfile = SessionManager.getUserProfile();
            // The comparison is exact and case-sensitive. Entering the signed-in owner's own email
            // shows an alert and returns before dismissProgress runs or any request is sent.
            if (Objects.equals(enteredEmail, UiUtilsKt.nullToEmpty(ownerProfile != null ? ownerProfile.email : null))) {
                ScmAlertDialog.Companion alertCompanion = ScmAlertDialog.Companion;
                String ownerEmailUsed = getMlString(R.string.ML_InviteGuestUser_OwnerEmailUsed);
                FragmentActivity activity = requireActivity();
                ScmAlertDialog.Companion.showAlert$default(alertCompanion, ownerEmailUsed, activity, null, false, null, null,
                        null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                return;
            }
            dismissProgress();
            GuestUserViewModel guestUserViewModel = this.viewModel;
            // The inviter id is parsed from the profile captured at the start of the method, with
            // 0L as the fallback argument.
            long userIdFrom = UiUtilsKt.parseLongOr(userProfile.userId, 0L, 1);
            GuestApiClient repository = guestUserViewModel.getRepository();
            String utilityAccountNumber = accountInfo != null ? accountInfo.getUtilityAccountNumberValue() : null;
            if (utilityAccountNumber == null) {
                utilityAccountNumber = "";
            }
            String customerTypeDesc = accountInfo != null ? accountInfo.getCustomerTypeDesc() : null;
            if (customerTypeDesc == null) {
                customerTypeDesc = "";
            }
            // The map mixes Long, Integer and String values, which is why it is typed with Object
            // as the value type.
            HashMap<String, Object> params = new HashMap<>();
            params.put("UserID_From", userIdFrom);
            params.put("RoleID", roleId);
            params.put("GuestName", guestName);
            params.put("GuestEmailID", guestEmail);
            params.put("UtilityAccountNumber", utilityAccountNumber);
            params.put("UserType", customerTypeDesc);
            BillingUtils.putEntries(params, "AccessExpiryDate", formatDate, 0, "RequestId");
            params.put("LanguageCode", (String) PreferenceHelper.getPreference$default("com.pelnelio.scm.language_code", "EN", null, 4));
            // UserID is read from the session again at send time and defaults to an empty string.
            // It is separate from UserID_From above.
            String userId = "";
            UserProfile sessionProfile = SessionManager.getUserProfile();
            if (sessionProfile != null && sessionProfile.userId != null) {
                userId = sessionProfile.userId;
            }
            params.put("UserID", userId);
            // Uses the same endpoint as updateGuestUser, but with the "INVITE_GUEST_USER" tag, so
            // the reply can be told apart from an update.
            ApiRequest.request$default(repository, "https://api-prod.example/API/Account/AddUpdateGuestAccessRequestUser",
                    "INVITE_GUEST_USER", params, null, null, false, false, 0, null, false, null, false, 4088, null);
            });
            });
            // shutdown() only stops new tasks from being accepted. The tasks already submitted
            // still run to completion.
            executor.shutdown();
        }
    }

    /**
     * Re-sends the invitation email for the guest being edited. In invite mode guestRequest is
     * null and nothing is sent.
     */
    public final void resendInvitation() {
        if (this.guestRequest != null) {
            dismissProgress();
            GuestUserViewModel guestUserViewModel = this.viewModel;
            // The guest's guestUserId becomes the RequestID that identifies which invitation to
            // resend.
            long requestId = UiUtilsKt.parseLongOr(this.guestRequest.guestUserId, 0L, 1);
            int roleId = this.selectedRole.roleId;
            GuestApiClient repository = guestUserViewModel.getRepository();
            HashMap<String, Object> params = new HashMap<>();
            params.put("RequestID", requestId);
            BillingUtils.putEntries(params, "LanguageCode",
                    (String) PreferenceHelper.getPreference$default("com.pelnelio.scm.language_code", "EN", null, 4), roleId, "RoleID");
            ApiRequest.request$default(repository, "https://api-prod.example/API/Account/ResendGuestUserEmail",
                    "RESEND_INVITATION", params, null, null, false, false, 0, null, false, null, false, 4088, null);
        }
    }

    /**
     * Maps a request tag back to the method that sends that request, so a caller holding only a
     * tag can run it again. Null and unknown tags do nothing. Revoke is the only case handled
     * inline: it passes the guest id and role id straight to the view model.
     */
    public final void dispatchAction(String action) {
        GuestUserViewModel guestUserViewModel;
        long parseLongOr;
        int roleId;
        if (action == null) {
            return;
        }
        switch (action) {
            case "REVOKE_GUEST_USER":
                dismissProgress();
                guestUserViewModel = this.viewModel;
                parseLongOr = UiUtilsKt.parseLongOr(this.guestRequest.guestUserId, 0L, 1);
                roleId = this.selectedRole.roleId;
                guestUserViewModel.revokeGuestUser(parseLongOr, roleId);
                break;
            case "RESEND_INVITATION":
                resendInvitation();
                return;
            case "INVITE_GUEST_USER":
                submitInvite();
                return;
            case "UPDATE_GUEST_USER_TAG":
                updateGuestUser();
                return;
            case "USER_ROLE":
                fetchUserRole();
                return;
            default:
                return;
        }
    }

    /** The access-period picker's answer (app.billing3.DatePickerSelectionListener kind 2): the date it stores in selectedDate becomes the expiry date shown. */
    public Date selectedDate;

    /**
     * Copies the date the picker stored into accessExpiryDate and refreshes the field. It must run
     * after the picker has set selectedDate, or the old value is shown.
     */
    public final void updateSelectedDate() {
        this.accessExpiryDate = this.selectedDate;
        showAccessExpiryDate();
    }

    /**
     * A null date leaves the field's current text untouched rather than clearing it, and a missing
     * field is skipped.
     */
    public final void showAccessExpiryDate() {
        Date date = this.accessExpiryDate;
        if (date != null) {
            InputFieldBuilder inputFieldBuilder = this.accessPeriodField;
            if (inputFieldBuilder != null) {
                String formatDate = DateUtils.INSTANCE.formatDate(date, "MMM dd, yyyy");
                inputFieldBuilder.viewLayout.setText(formatDate);
            }
        }
    }

    /**
     * Saves changes to the guest being edited, and needs a signed-in profile. The name, email,
     * account number and customer type come from guestRequest as parsed, not from the text fields;
     * only the role and the expiry date reflect what was chosen on the form.
     */
    public final void updateGuestUser() {
        UserProfile userProfile = SessionManager.getUserProfile();
        if (userProfile != null) {
            dismissProgress();
            GuestUserViewModel guestUserViewModel = this.viewModel;
            long parseLong = UiUtilsKt.parseLongOr(userProfile.userId, 0L, 1);
            int roleId = this.selectedRole.roleId;
            String guestName = this.guestRequest.name;
            String guestEmail = this.guestRequest.email;
            AccountInfo serviceAccount = this.guestRequest.serviceAccount;
            String utilityAccountNumberValue = serviceAccount != null ? serviceAccount.getUtilityAccountNumberValue() : null;
            if (utilityAccountNumberValue == null) {
                utilityAccountNumberValue = "";
            }
            AccountInfo serviceAccount2 = this.guestRequest.serviceAccount;
            String customerTypeDesc = serviceAccount2 != null ? serviceAccount2.getCustomerTypeDesc() : null;
            if (customerTypeDesc == null) {
                customerTypeDesc = "";
            }
            Date date = this.accessExpiryDate;
            String formatDate = date != null ? DateUtils.INSTANCE.formatDate(date, "yyyy-MM-dd'T'HH:mm:ss") : "";
            // RequestId carries the guest's own id, which is what separates this map from the one
            // submitInvite builds.
            String requestId = this.guestRequest.guestUserId;
            GuestApiClient repository = guestUserViewModel.getRepository();
            HashMap<String, Object> params = new HashMap<>();
            params.put("UtilityAccountNumber", utilityAccountNumberValue);
            params.put("GuestName", guestName);
            params.put("RoleID", roleId);
            params.put("GuestEmailID", guestEmail);
            params.put("AccessExpiryDate", formatDate);
            params.put("UserID_From", parseLong);
            params.put("LanguageCode", (String) PreferenceHelper.getPreference$default("com.pelnelio.scm.language_code", "EN", null, 4));
            params.put("RequestId", requestId);
            params.put("UserType", customerTypeDesc);
            String userId = "";
            UserProfile sessionProfile = SessionManager.getUserProfile();
            if (sessionProfile != null && sessionProfile.userId != null) {
                userId = sessionProfile.userId;
            }
            params.put("UserID", userId);
            ApiRequest.request$default(repository, "https://api-prod.example/API/Account/AddUpdateGuestAccessRequestUser",
                    "UPDATE_GUEST_USER_TAG", params, null, null, false, false, 0, null, false, null, false, 4088, null);
        }
    }

    /**
     * Every observer is bound to the fragment's own lifecycle. The same observer classes are
     * reused with a different second argument for different result streams, and messages comes
     * from the BaseViewModel side of the same view model.
     */
    @Override
    public void observeViewModel() {
        this.viewModel.accountList.observe(this, new AccountListObserver(this, 0));
        this.viewModel.userRoles.observe(this, new ItemListObserver(this, 0));
        this.viewModel.inviteGuestUserResult.observe(this, new InviteResultObserver(this, 0));
        this.viewModel.updateTagResult.observe(this, new ResultObserver(this, 8));
        this.viewModel.revokeResult.observe(this, new AccountListObserver(this, 1));
        this.viewModel.resendResult.observe(this, new ItemListObserver(this, 1));
        BaseViewModel baseViewModel = this.viewModel;
        baseViewModel.messages.observe(this, new InviteResultObserver(this, 1));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_invite_user, container, false);
    }

    @Override
    public void onDestroyView() {
        // Clearing the cache once the view is gone keeps views from the old hierarchy from being
        // returned after onCreateView builds a new one.
        super.onDestroyView();
        clearViews();
    }

    /**
     * The order matters. guestRequest must be parsed before the fields are built, because the
     * service-account hint and click action depend on it. The fields must exist before the
     * mode-specific block writes the guest's values into them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The account-number request, tagged "ACCOUNT_LIST", goes out only for a signed-in user,
        // with an empty UserID if the profile has none.
        if (SessionManager.isLoggedIn()) {
            dismissProgress();
            GuestUserViewModel guestUserViewModel = this.viewModel;
            GuestApiClient repository = guestUserViewModel.getRepository();
            HashMap<String, Object> params = new HashMap<>();
            UserProfile userProfile = SessionManager.getUserProfile();
            String userId = userProfile != null ? userProfile.userId : null;
            if (userId == null) {
                userId = "";
            }
            params.put("UserID", userId);
            ApiRequest.request$default(repository, "https://api-prod.example/API/Account/GetInviteUserAccountNumber",
                    "ACCOUNT_LIST", params, null, null, false, false, 0, null, false, null, false, 4088, null);
        }

        Bundle arguments = getArguments();
        String string = arguments != null ? arguments.getString("KEY_USER") : null;
        // A null or empty argument leaves guestRequest null, which selects invite mode.
        if (string != null && string.length() != 0) {
            try {
                this.guestRequest = new GuestUser(new JSONObject(string));
            } catch (JSONException | InterruptedException | java.util.concurrent.ExecutionException e) {
                // Malformed JSON is rethrown unchecked through sneakyThrow. It propagates out of
                // onViewCreated instead of falling back to invite mode.
                throw sneakyThrow(e);
            }
        }

        // Without an activity no builder is created and the field references stay null. Each later
        // write into a field is then skipped by its null check.
        if (getActivity() != null) {
            FragmentActivity activity = requireActivity();
            ExSCMTextView serviceAccountView = (ExSCMTextView) _$_findCachedViewById(R.id.eltServiceAccount);
            InputFieldBuilder serviceAccountBuilder = new InputFieldBuilder(activity, serviceAccountView);
            // In edit mode the account shows a different hint and gets no click action, so the
            // guest's account cannot be changed.
            serviceAccountBuilder.setHintFromResource(this.guestRequest == null ? R.string.ML_Service_Account : R.string.ML_Default_Lbl_Account);
            serviceAccountBuilder.setKeyboardType(1, 1);
            serviceAccountBuilder.setClickAction(this.guestRequest == null ? this.serviceAccountClickListener : null);
            String scm_arrow_right = GlobalAccess.getAppContext().getResources().getString(R.string.scm_arrow_right);
            Context context = requireContext();
            InputFieldBuilder.configureEndIcon$default(serviceAccountBuilder, scm_arrow_right, null, ContextColorsKt.resolveColor(context, R.attr.scmTextColorPrimary), 0, 10);
            FieldValidator[] fieldValidatorArr = new FieldValidator[1];
            CommonUtils.Helper helper = CommonUtils.HELPER;
            fieldValidatorArr[0] = new ItemSelectedRule(this, helper.getLabelText(R.string.ML_SERVICE_ACCOUNT_ERROR));
            serviceAccountBuilder.addValidations(fieldValidatorArr);
            this.serviceAccountField = serviceAccountBuilder;

            FragmentActivity activity2 = requireActivity();
            ExSCMEditText nameView = (ExSCMEditText) _$_findCachedViewById(R.id.eltName);
            InputFieldBuilder nameBuilder = new InputFieldBuilder(activity2, nameView);
            nameBuilder.setKeyboardType(1, 1);
            // Names are capped at 100 characters and must not be blank.
            nameBuilder.setMaxLength(100);
            FieldValidator[] fieldValidatorArr2 = new FieldValidator[1];
            fieldValidatorArr2[0] = new NotBlankValidator(helper.getLabelText(R.string.ML_NAME_ERROR), true);
            nameBuilder.addValidations(fieldValidatorArr2);
            this.nameField = nameBuilder;
            EditText editText = nameBuilder.editText;
            if (editText != null) {
                // 8193 is InputType.TYPE_CLASS_TEXT with TYPE_TEXT_FLAG_CAP_WORDS, so the text
                // class that setKeyboardType set is kept.
                editText.setInputType(8193);
            }

            FragmentActivity activity3 = requireActivity();
            ExSCMTextView roleView = (ExSCMTextView) _$_findCachedViewById(R.id.eltUserRole);
            InputFieldBuilder roleBuilder = new InputFieldBuilder(activity3, roleView);
            roleBuilder.setKeyboardType(1, 1);
            roleBuilder.setClickAction(this.roleClickListener);
            String scm_arrow_right2 = GlobalAccess.getAppContext().getResources().getString(R.string.scm_arrow_right);
            Context context2 = requireContext();
            InputFieldBuilder.configureEndIcon$default(roleBuilder, scm_arrow_right2, null, ContextColorsKt.resolveColor(context2, R.attr.scmTextColorPrimary), 0, 10);
            FieldValidator[] fieldValidatorArr3 = new FieldValidator[1];
            String localizedText = helper.getLocalizedText(R.string.ML_Role);
            fieldValidatorArr3[0] = new OptionalFieldRule(this, localizedText);
            roleBuilder.addValidations(fieldValidatorArr3);
            this.roleField = roleBuilder;

            FragmentActivity activity4 = requireActivity();
            ExSCMEditText emailView = (ExSCMEditText) _$_findCachedViewById(R.id.eltEmail);
            InputFieldBuilder emailBuilder = new InputFieldBuilder(activity4, emailView);
            emailBuilder.setKeyboardType(2, 1);
            emailBuilder.addValidationList(helper.getEmailValidators(true));
            // The characters "_@.+" are added to what the email field accepts, so the separators
            // used in email addresses can be typed.
            emailBuilder.addAllowedCharacters("_@.+", true);
            this.emailField = emailBuilder;

            FragmentActivity activity5 = requireActivity();
            ExSCMTextView accessPeriodView = (ExSCMTextView) _$_findCachedViewById(R.id.eltAccessPeriod);
            InputFieldBuilder accessPeriodBuilder = new InputFieldBuilder(activity5, accessPeriodView);
            accessPeriodBuilder.setKeyboardType(1, 1);
            accessPeriodBuilder.setClickAction(this.accessPeriodClickListener);
            String scm_T_icon_dark = GlobalAccess.getAppContext().getResources().getString(R.string.scm_T_icon_dark);
            Context context3 = requireContext();
            int resolveColor = ContextColorsKt.resolveColor(context3, R.attr.scmTextColorPrimary);
            InputFieldBuilder.configureEndIcon$default(accessPeriodBuilder, scm_T_icon_dark, null, resolveColor, ColorSchemeConfig.defaultIconSize, 2);
            this.accessPeriodField = accessPeriodBuilder;

            FragmentActivity activity6 = requireActivity();
            ExSCMEditText invitationDateView = (ExSCMEditText) _$_findCachedViewById(R.id.eltInvitationDate);
            InputFieldBuilder invitationDateBuilder = new InputFieldBuilder(activity6, invitationDateView);
            // The invitation date is display-only. It shows the current UTC date for a new invite
            // and the original request date when editing.
            invitationDateBuilder.viewLayout.setEnabled(false);
            this.invitationDateField = invitationDateBuilder;
        }

        if (this.guestRequest != null) {
            // The match is case-sensitive: only a status of exactly "Pending" shows the resend
            // link. The feature-flag check near the end can still hide it.
            if (StringsKt.equals(this.guestRequest.status, "Pending", false)) {
                ((SCMTextView) _$_findCachedViewById(R.id.resendtv)).setVisibility(View.VISIBLE);
                SCMTextView resendView = (SCMTextView) _$_findCachedViewById(R.id.resendtv);
                String resendText = resendView.getText().toString();
                SpannableString spannableString = new SpannableString(resendText);
                BillingUtils.underlineSCMText(resendView, spannableString, new UnderlineSpan(), 0, 0);
                resendView.setText(spannableString);
            } else {
                ((SCMTextView) _$_findCachedViewById(R.id.resendtv)).setVisibility(View.GONE);
            }

            InputFieldBuilder nameBuilder = this.nameField;
            if (nameBuilder != null) {
                nameBuilder.refreshSuggestions();
            }
            InputFieldBuilder emailBuilder = this.emailField;
            if (emailBuilder != null) {
                emailBuilder.refreshSuggestions();
            }
            InputFieldBuilder nameBuilder2 = this.nameField;
            if (nameBuilder2 != null) {
                String guestName = this.guestRequest.name;
                nameBuilder2.viewLayout.setText(guestName);
            }
            InputFieldBuilder emailBuilder2 = this.emailField;
            if (emailBuilder2 != null) {
                String guestEmail = this.guestRequest.email;
                emailBuilder2.viewLayout.setText(guestEmail);
            }
            InputFieldBuilder invitationDateBuilder = this.invitationDateField;
            if (invitationDateBuilder != null) {
                // The request date arrives as "MMMM dd, yyyy" and is shown in the shorter "MMM dd,
                // yyyy" form used by the other date fields.
                String requestDate = DateUtils.INSTANCE.convertDate(this.guestRequest.requestDate, "MMMM dd, yyyy", "MMM dd, yyyy", false);
                invitationDateBuilder.viewLayout.setText(requestDate);
            }

            String expirationDate = this.guestRequest.expirationDate;
            Date date = null;
            // A blank or unparseable expiry string leaves date null, so the access-period field
            // keeps its existing text. The pattern and default locale must match what the server
            // sends.
            if (!UiUtilsKt.isBlank(expirationDate)) {
                try {
                    date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(expirationDate);
                } catch (Exception e) {
                    date = null;
                }
            }

            this.accessExpiryDate = date;
            showAccessExpiryDate();
            if (this.guestRequest.serviceAccount != null) {
                AccountInfo serviceAccount = this.guestRequest.serviceAccount;
                String accountNumber = serviceAccount != null ? serviceAccount.getUtilityAccountNumberValue() : null;
                if (accountNumber == null) {
                    accountNumber = "";
                }
                AccountInfo serviceAccount2 = this.guestRequest.serviceAccount;
                String accountTitle = serviceAccount2 != null ? serviceAccount2.getUtilityAccountNumberValue() : null;
                if (accountTitle == null) {
                    accountTitle = "";
                }
                // The guest's account number serves as both the option's id and its visible title.
                OptionBase option = new SimpleOption(accountNumber, accountTitle, null, false, 12);
                this.pendingGuestInfo = option;
                InputFieldBuilder serviceAccountBuilder = this.serviceAccountField;
                if (serviceAccountBuilder != null) {
                    String title = option.getTitle();
                    serviceAccountBuilder.viewLayout.setText(title);
                }
            }

            String roleIdText = String.valueOf(this.guestRequest.userRole);
            String roleName = this.guestRequest.roleName;
            // Mirrors the guest's role twice: as an option, and as the selectedRole that later
            // requests send. The role's third value is left empty.
            this.guestAccountInfo = new SimpleOption(roleIdText, roleName, null, false, 12);
            UserRole role = new UserRole(this.guestRequest.userRole, this.guestRequest.roleName, "");
            this.selectedRole = role;
            InputFieldBuilder roleBuilder = this.roleField;
            if (roleBuilder != null) {
                String roleLabel = role.roleLabel;
                roleBuilder.viewLayout.setText(roleLabel != null ? roleLabel : "");
            }

            // In edit mode the primary button reads Update and the secondary reads Remove. The
            // listeners attached below are the same in both modes.
            SCMButton nextButton = (SCMButton) _$_findCachedViewById(R.id.btnNext);
            if (nextButton != null) {
                nextButton.setText(ResourceStrings.getString(R.string.ML_ACCOUNT_Button_Update));
            }
            SCMButton cancelButton = (SCMButton) _$_findCachedViewById(R.id.btnCancel);
            if (cancelButton != null) {
                cancelButton.setText(ResourceStrings.getString(R.string.ML_Billing_lbl_Remove));
            }
            LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(R.id.tncContainer);
            if (linearLayout != null) {
                UiUtilsKt.show(linearLayout);
            }
            SCMTextView agreementView = (SCMTextView) _$_findCachedViewById(R.id.tncAgreement);
            if (agreementView != null) {
                agreementView.setText(ResourceStrings.getString(R.string.ML_AppSettings_Update));
            }
        } else {
            ((SCMTextView) _$_findCachedViewById(R.id.resendtv)).setVisibility(View.GONE);
            // For a new invite, the field shows pendingGuestInfo's title, which is null until an
            // option has been stored there.
            InputFieldBuilder serviceAccountBuilder = this.serviceAccountField;
            if (serviceAccountBuilder != null) {
                OptionBase pending = this.pendingGuestInfo;
                String title = pending != null ? pending.getTitle() : null;
                serviceAccountBuilder.viewLayout.setText(title);
            }

            InputFieldBuilder invitationDateBuilder = this.invitationDateField;
            if (invitationDateBuilder != null) {
                // A new invite is dated with the current UTC date in the display format.
                String formatCurrentUtc = DateUtils.INSTANCE.formatCurrentUtc("MMM dd, yyyy");
                invitationDateBuilder.viewLayout.setText(formatCurrentUtc);
            }

            SCMTextView termsView = (SCMTextView) _$_findCachedViewById(R.id.tvTnC);
            String termsText = termsView.getText().toString();
            SpannableString spannableString = new SpannableString(termsText);
            BillingUtils.underlineSCMText(termsView, spannableString, new UnderlineSpan(), 0, 0);
            termsView.setText(spannableString);
            SCMButton nextButton = (SCMButton) _$_findCachedViewById(R.id.btnNext);
            if (nextButton != null) {
                nextButton.setText(ResourceStrings.getString(R.string.ML_OTP_Btn_Submit));
            }
            SCMButton cancelButton = (SCMButton) _$_findCachedViewById(R.id.btnCancel);
            if (cancelButton != null) {
                cancelButton.setText(ResourceStrings.getString(R.string.ML_OTP_Btn_Cancel));
            }
            LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(R.id.tncContainer);
            if (linearLayout != null) {
                UiUtilsKt.show(linearLayout);
            }
        }

        // The terms link gets its click handler in both modes.
        SCMTextView termsView = (SCMTextView) _$_findCachedViewById(R.id.tvTnC);
        if (termsView != null) {
            termsView.setOnClickListener(new ClickDispatcher(this, 26));
        }

        // The feature flags are checked after the mode-specific setup, so a disabled flag hides
        // the button even in edit mode. The listener is still attached to the hidden view.
        if (!CommonUtils.HELPER.isSectionEnabled("MyAccount.GuestUser.EditButton.EditOnly")) {
            ((SCMButton) _$_findCachedViewById(R.id.btnNext)).setVisibility(View.GONE);
        }
        SCMButton nextButton = (SCMButton) _$_findCachedViewById(R.id.btnNext);
        if (nextButton != null) {
            nextButton.setOnClickListener(new InviteFormClickListener(this, 1));
        }

        if (!CommonUtils.HELPER.isSectionEnabled("MyAccount.GuestUser.RevokeButton.EditOnly")) {
            ((SCMButton) _$_findCachedViewById(R.id.btnCancel)).setVisibility(View.GONE);
        }
        SCMButton cancelButton = (SCMButton) _$_findCachedViewById(R.id.btnCancel);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new RoleClickListener(this, 1));
        }

        // The resend flag works the same way: a disabled flag hides the link even for a pending
        // guest.
        if (!CommonUtils.HELPER.isSectionEnabled("MyAccount.GuestUser.ResendButton.EditOnly")) {
            ((SCMTextView) _$_findCachedViewById(R.id.resendtv)).setVisibility(View.GONE);
        }
        ((SCMTextView) _$_findCachedViewById(R.id.resendtv)).setOnClickListener(new AccessPeriodClickListener(this, 1));
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        // Only a top-level instance contributes a toolbar. Its title reads Invite Guest for a new
        // invite and Edit Detail when a guest is being edited.
        if (getParentFragment() != null) {
            return null;
        }
        String title = this.guestRequest == null
                ? ResourceStrings.getString(R.string.ML_Invite_Guest)
                : ResourceStrings.getString(R.string.ML_EDIT_DETAIL);
        return BaseFragment.buildToolbar$default(this, title, null, null, false, 14, null);
    }

    @Override
    public void initViewModel() {
        // The view model is scoped to this fragment, so it and its LiveData survive configuration
        // changes but not the fragment's removal.
        BaseViewModel baseViewModel = new ViewModelProvider(this).get(GuestUserViewModel.class);
        this.viewModel = (GuestUserViewModel) baseViewModel;
    }

    /**
     * Returns a cached view when one is present; otherwise it looks the id up in the current view
     * and caches only non-null hits. An id missing from the layout is searched again on every
     * call, and null is returned before the view exists.
     */
    public View _$_findCachedViewById(int i) {
        View findViewById = this._$_findViewCache.get(i);
        if (findViewById == null) {
            View view = getView();
            findViewById = view != null ? view.findViewById(i) : null;
            if (findViewById != null) {
                this._$_findViewCache.put(Integer.valueOf(i), findViewById);
            }
        }
        return findViewById;
    }

    @Override
    public void clearViews() {
        this._$_findViewCache.clear();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, the cast performs no check and the original checked exception is
        // thrown unchanged. Callers write throw sneakyThrow(e) only so the statement ends in a
        // throw for Java's flow analysis.
        throw (T) thrown;
    }

}

/*
 * Handles the profile details response. On success it closes the fragment's dialog and parses the
 * JSON body. When the status code is 200, it copies name, phones, email and business partner into
 * the held ProfileData's account, hands that data to the fragment and builds the profile rows; any
 * other code shows the returned message in an alert. The optional secondary email row depends on
 * the app-wide feature list, so building the adapter moves to a worker that loads that list when
 * it is empty and then posts back to the RecyclerView's thread. A failed call shows its message in
 * an alert.
 */
package app.account3;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.ugi.R;

import result.ApiResult;
import app.billing2.BillingUtils;
import app.click.ClickDispatcher;
import app.config.AppConfig;
import app.config.PreferenceHelper;
import app.loader.UserQueryTask;
import logging.ErrorLogger;
import app.model3.FeatureStatus;
import network.ResponseListener;
import app.util.CommonUtils;
import app.util.ScmAlertDialog;
import app.util.UiUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import profile.FormField;
import profile.ProfileData;
import profile.UserAccount;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONObject;

/** Fills the profile list from the profile details response, or shows the returned error. */
public final class ProfileResponseHandler implements ResponseListener {

    public ProfileResponseHandler(MyProfileFragment fragment, ProfileData profileData) {
        this.fragment = fragment;
        this.profileData = profileData;
    }

    public final MyProfileFragment fragment;

    /**
     * Holds the account that the response fields are written into, and the same object becomes the
     * fragment's accountInfo.
     */
    public final ProfileData profileData;

    @Override
    public void onResponse(String responseKey, ApiResult<? extends Object> result) {
        try {
            // Any other ApiResult subtype matches neither branch and is ignored, which leaves the
            // fragment's dialog open.
            if (result instanceof ApiResult.Success) {
                this.fragment.dismissDialog();
                // The success payload must be the raw JSON string, or this cast fails.
                String body = (String) ((ApiResult.Success) result).data;
                // optJSONObject returns null when a key is missing, so a body without "result",
                // "status" or "Data" is ignored.
                JSONObject response = new JSONObject(body).optJSONObject("result");
                JSONObject status = response == null ? null : response.optJSONObject("status");
                if (status == null) {
                    return;
                }
                // optInt gives 0 when code is missing, so a status without a code takes the alert
                // branch.
                if (status.optInt("code") == 200) {
                    JSONObject data = response.optJSONObject("Data");
                    if (data == null) {
                        return;
                    }
                    // With a non-blank firstName, the full name is joined from the first, middle
                    // and last names; otherwise orgName is used, or an empty string when it is
                    // absent.
                    boolean hasFirstName = UiUtilsKt.isNotBlank(data.optString("firstName"));
                    String fallback = "";
                    if (hasFirstName) {
                        UserAccount account = this.profileData.userDetail;
                        String firstName = data.optString("firstName", "");
                        String withSpace;
                        String withMiddle;
                        String withSecondSpace;
                        String fullName;
                        // The chain joins firstName, middleName and lastName with appendChar(…, '
                        // ') between them, and optString's "" default means an absent middle or
                        // last name contributes nothing.
                        if (firstName != null && (withSpace = BillingUtils.appendChar(firstName, ' ')) != null
                                && (withMiddle = android.support.v4.media.TextHelpers.newBuilder(withSpace)
                                        .append(data.optString("middleName", "")).toString()) != null
                                && (withSecondSpace = BillingUtils.appendChar(withMiddle, ' ')) != null) {
                            fullName = android.support.v4.media.TextHelpers.newBuilder(withSecondSpace)
                                    .append(data.optString("lastName", "")).toString();
                        } else {
                            fullName = null;
                        }
                        account.setFullName(String.valueOf(fullName));
                    } else {
                        UserAccount account = this.profileData.userDetail;
                        String orgName = data.optString("orgName", "");
                        Intrinsics.checkNotNullExpressionValue(orgName, "data.optString(\"orgName\", \"\")");
                        account.setFullName(orgName);
                    }
                    UserAccount mobileAccount = this.profileData.userDetail;
                    String mobile = data.optString("mobile", "");
                    // Missing mobile, telephone and email keys become empty strings through
                    // optString's default.
                    mobileAccount.setMobilePhone(mobile == null ? "" : mobile);
                    UserAccount phoneAccount = this.profileData.userDetail;
                    String telephone = data.optString("telephone", "");
                    phoneAccount.setHomePhone(telephone == null ? "" : telephone);
                    UserAccount emailAccount = this.profileData.userDetail;
                    String email = data.optString("email", "");
                    emailAccount.setEmailId(email == null ? "" : email);
                    UserAccount partnerAccount = this.profileData.userDetail;
                    String businessPartner = data.optString("businessPartner", "");
                    // The business partner value is stored in the account's notes field and is
                    // empty when the key is missing.
                    String notes = businessPartner != null ? businessPartner : fallback;
                    Objects.requireNonNull(partnerAccount);
                    partnerAccount.notes = notes;
                    MyProfileFragment profileFragment = this.fragment;
                    ProfileData loadedProfile = this.profileData;
                    Intrinsics.checkNotNullExpressionValue(loadedProfile, "it");
                    Objects.requireNonNull(profileFragment);
                    // The fragment receives both the account and the whole ProfileData before the
                    // list is built.
                    profileFragment.profileData = loadedProfile.userDetail;
                    profileFragment.accountInfo = loadedProfile;
                    RecyclerView recyclerView = (RecyclerView) profileFragment.findCachedView(R.id.rcvMyAccount);
                    FragmentActivity activity = profileFragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                    UserAccount userDetail = loadedProfile.userDetail;
                    // Rows are added in display order: name, then user ID unless email is used as
                    // the user ID, then password, primary phone, secondary phone and primary
                    // email. The secondary email comes last, and only when its feature is on.
                    ArrayList<FormField> list = new ArrayList<>();
                    String nameLabel = profileFragment.getMlString(R.string.ML_lbl_Name);
                    StringBuilder builder = new StringBuilder();
                    // A blank full name leaves the name row's value empty.
                    if (UiUtilsKt.isNotBlank(userDetail.fullName)) {
                        builder.append(userDetail.fullName);
                    }
                    String name = builder.toString();
                    Intrinsics.checkNotNullExpressionValue(name, "builder.toString()");
                    // The second argument differs per row (1 name, 0 user ID, 7 password, 2 and 3
                    // phones, 5 and 6 emails), and these are the values ProfileListAdapter and the
                    // edit callbacks compare inputType with.
                    list.add(new FormField(1, 1, nameLabel, name, false, null, null, null, 0, 480));
                    CommonUtils.Helper helper = CommonUtils.HELPER;
                    if (!helper.isEmailUsedAsUserId()) {
                        String userIdLabel = profileFragment.getMlString(R.string.ML_LOGIN_Lbl_UserID);
                        // The user ID and password rows show the cached login values, not fields
                        // from this response.
                        String loginId = PreferenceHelper.getCachedString("loginid");
                        String userIdHint = helper.getLabel(R.string.ML_ENTER_VALID_USERNAME);
                        String userIdError = helper.getLabel(R.string.ML_ENTER_VALID_USERNAME);
                        list.add(new FormField(1, 0, userIdLabel, loginId, false, null, userIdHint, userIdError, 0, 304));
                    }
                    String passwordLabel = profileFragment.getMlString(R.string.ML_Login_Password);
                    String password = PreferenceHelper.getCachedString("password");
                    list.add(new FormField(1, 7, passwordLabel, password, false, null, null, null, 0, 496));
                    String primaryPhoneLabel = helper.getLabel(R.string.ML_CustomerRegistration_Lbl_PrimaryPhone);
                    String primaryPhone = userDetail.mobilePhone;
                    String primaryPhoneHint = helper.getLabel(R.string.ML_SrvcRqust_txtbx_Contact);
                    String primaryPhoneError = profileFragment.getMlString(R.string.ML_valid_Primary_Phone);
                    int primaryPhoneType = userDetail.mobilePhoneType;
                    // Each editable flag comes from its own feature key, so the two phones and two
                    // emails can be locked separately.
                    boolean primaryPhoneEditable = helper.isFeatureEnabled("MyAccount.Profile.MobileNumber.EditOnly");
                    list.add(new FormField(1, 2, primaryPhoneLabel, primaryPhone, primaryPhoneEditable, null,
                            primaryPhoneHint, primaryPhoneError, primaryPhoneType, 32));
                    String secondaryPhoneLabel = helper.getLabel(R.string.ML_DynamicForm_DynamicKey_358);
                    String secondaryPhone = String.valueOf(userDetail.homePhone);
                    String secondaryPhoneHint = profileFragment.getMlString(R.string.ML_Secondary_Phone);
                    String secondaryPhoneError = profileFragment.getMlString(R.string.ML_valid_Secondary_Phone);
                    int secondaryPhoneType = userDetail.homePhoneType;
                    boolean secondaryPhoneEditable = helper.isFeatureEnabled("MyAccount.Profile.AlternateMobileNumber.EditOnly");
                    list.add(new FormField(1, 3, secondaryPhoneLabel, secondaryPhone, secondaryPhoneEditable, null,
                            secondaryPhoneHint, secondaryPhoneError, secondaryPhoneType, 32));
                    String primaryEmailLabel = helper.getLabel(R.string.ML_Primary_Email);
                    String primaryEmail = String.valueOf(userDetail.emailId);
                    String primaryEmailHint = profileFragment.getMlString(R.string.ML_Set_Primary_Email);
                    String primaryEmailError = profileFragment.getMlString(R.string.ML_valid_Primary_Email);
                    boolean primaryEmailEditable = helper.isFeatureEnabled("MyAccount.Profile.EmailAddress.EditOnly");
                    list.add(new FormField(1, 5, primaryEmailLabel, primaryEmail, primaryEmailEditable, null,
                            primaryEmailHint, primaryEmailError, 0, 288));
                    AppConfig appConfig = AppConfig.INSTANCE;
                    // The feature list is loaded only while it is empty, and waited for off the calling
                    // thread until the task returns.
                    ExecutorService loader = Executors.newSingleThreadExecutor();
                    // The rest runs on a background thread because loading the feature list waits
                    // on a Future. list, helper and the fragment are captured here and used again
                    // in the posted block.
                    loader.execute(() -> {
                    // A load starts only when featureNames is empty, so a list filled earlier in
                    // the app is reused as is.
                    if (AppConfig.featureNames.size() <= 0) {
                        // Load the feature list on a worker thread and wait for it.
                        UserQueryTask task = UserQueryTask.HIDE_SHOW_INSTANCE;
                        Object features = new ArrayList<>();
                        ExecutorService service = Executors.newSingleThreadExecutor();
                        Future future = service.submit(task);
                        // shutdown() here does not cancel the submitted task, and get() below
                        // still waits for its result.
                        service.shutdown();
                        try {
                            // On interruption or task failure the error is logged and features
                            // keeps the empty list, so no names are added.
                            features = future.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                        ArrayList featureList = (ArrayList) features;
                        int size = featureList.size();
                        ArrayList<String> enabledFeatures;
                        // The update step passes each FeatureStatus, the shared
                        // AppConfig.featureNames list and the index to addEnabledFeature, and its
                        // return value becomes the next index. The body only fetches the list
                        // reference, so it is set before the first update runs.
                        for (int i = 0; i < size; i = androidx.activity.result.OutlinedHelpers.addEnabledFeature((FeatureStatus) featureList.get(i),
                                enabledFeatures, i, 1)) {
                            AppConfig config = AppConfig.INSTANCE;
                            enabledFeatures = AppConfig.featureNames;
                        }
                    }
                    // Back on the RecyclerView's thread the optional row is appended and the
                    // adapter is set, so the list appears only after the feature check finishes.
                    recyclerView.post(() -> {
                    AppConfig loadedConfig = AppConfig.INSTANCE;
                    // The secondary email row exists only when featureNames contains this key;
                    // otherwise the list ends with the primary email.
                    if (AppConfig.featureNames.contains("MyAccount.Profile.AlternateEmailID")) {
                        String secondaryEmailLabel = helper.getLabel(R.string.ML_Seconday_Email);
                        String secondaryEmail = String.valueOf(userDetail.alternateEmailId);
                        String secondaryEmailHint = profileFragment.getMlString(R.string.ML_Secondary_Email);
                        String secondaryEmailError = profileFragment.getMlString(R.string.ML_valid_Secondary_Email);
                        boolean secondaryEmailEditable = helper.isFeatureEnabled("MyAccount.Profile.AlternateEmailAddress.EditOnly");
                        list.add(new FormField(1, 6, secondaryEmailLabel, secondaryEmail, secondaryEmailEditable, null,
                                secondaryEmailHint, secondaryEmailError, 0, 288));
                    }
                    ProfileActionListener clickListener = new ProfileActionListener(profileFragment);
                    // A new adapter replaces any previous one, so each successful response
                    // rebuilds every row.
                    recyclerView.setAdapter(new ProfileListAdapter(activity, list, clickListener));
                    });
                    });
                    // Stops the outer executor from accepting more work, and the queued block
                    // still runs.
                    loader.shutdown();
                } else {
                    ScmAlertDialog.Companion companion = ScmAlertDialog.companion;
                    // optString gives an empty string when the status has no message.
                    String optString = status.optString("message");
                    Intrinsics.checkNotNullExpressionValue(optString, "status.optString(\"message\")");
                    FragmentActivity requireActivity = this.fragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                    MyProfileFragment profileFragment = this.fragment;
                    // The alert's button goes to a ClickDispatcher bound to the fragment with code
                    // 5.
                    ScmAlertDialog.Companion.show2$default(companion, optString, requireActivity, null,
                            false, null, new ClickDispatcher(profileFragment, 5),
                            null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524252);
                }
            } else if (result instanceof ApiResult.Failure) {
                this.fragment.dismissDialog();
                ScmAlertDialog.Companion companion2 = ScmAlertDialog.companion;
                String string = ((ApiResult.Failure) result).message;
                FragmentActivity requireActivity2 = this.fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
                MyProfileFragment profileFragment = this.fragment;
                // Failures use app.login's ClickDispatcher with code 6, a different handler from
                // the one used for a non-200 status.
                ScmAlertDialog.Companion.show2$default(companion2, string, requireActivity2, null,
                        false, null, new app.login.ClickDispatcher(profileFragment, 6), null, null, null, null,
                        null, null, false, 0, 0, 0, 0, 0, false, 524252);
            }
        } catch (Throwable thrown) {
            // Any exception from parsing or binding, including the checked JSONException, leaves
            // this method as it is through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSON parsing errors) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Sends account and profile requests through one lazily created SapApiClient and turns their
 * replies into LiveData values for the UI. Each public request method builds a parameter HashMap,
 * calls ApiRequest.makeRequest with an endpoint and a string tag, and returns at once. The reply
 * comes back later through onResponse, which switches on that same tag to decide which LiveData
 * field gets the payload. Failures skip the tag switch and go to the inherited client LiveData as
 * a TransactionResponse. Three methods write to the same SetMyAccountProfile endpoint, so only
 * their tags keep their replies apart.
 */
package app.account4;

import android.os.Build;

import androidx.lifecycle.MutableLiveData;

import api.request.ApiRequest;

import app.config.PreferenceHelper;

import app.model3.AccountInfo;

import app.network.TransactionResponse;

import app.sap.api.SapApiClient;

import app.viewmodel.BaseViewModel;

import appconfig.AppRatingInfo;


import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;

import profile.ProfileData;
import profile.ProfileDetails;
import profile.UserAccount;

import result.ApiResult;

import app.util.SessionManager;

import java.util.HashMap;

public final class AccountViewModel extends BaseViewModel {
    /**
     * Kotlin lazy delegate: the SapApiClient is built on the first getApi() call and the same
     * instance is reused for every later request. The client receives this view model, which is
     * how replies come back to onResponse.
     */
    public final Lazy api$delegate = LazyKt.lazy(new ApiClientFactory());
    /**
     * Each MutableLiveData below is filled only from onResponse, keyed by a reply tag. postValue
     * is used so replies can arrive on a background thread; observers see them on the main thread,
     * and if several posts land before delivery only the last one is seen.
     */
    public final MutableLiveData<ProfileData> userDetail = new MutableLiveData<>();
    public final MutableLiveData<String> usernameAvailable = new MutableLiveData<>();
    public final MutableLiveData<String> username = new MutableLiveData<>();
    public final MutableLiveData<String> password = new MutableLiveData<>();
    public final MutableLiveData<String> phoneEmail = new MutableLiveData<>();
    public final MutableLiveData<String> securityQuestion = new MutableLiveData<>();
    public final MutableLiveData<Boolean> nameUpdated = new MutableLiveData<>();
    public final MutableLiveData<String> primaryEmail = new MutableLiveData<>();
    public final MutableLiveData<Integer> mailCount = new MutableLiveData<>();
    public final MutableLiveData<AppRatingInfo> ratingData = new MutableLiveData<>();
    public final MutableLiveData<String> ratingText = new MutableLiveData<>();
    public final MutableLiveData<ProfileDetails> personalInfo = new MutableLiveData<>();
    public final MutableLiveData<String> forgetMe = new MutableLiveData<>();
    public final MutableLiveData<String> logoutResult = new MutableLiveData<>();

    /**
     * The Function0 handed to LazyKt.lazy. Its invoke runs once, on the first getValue() of
     * api$delegate.
     */
    private final class ApiClientFactory extends Lambda implements Function0 {
        public ApiClientFactory() {
            super(0);
        }

        @Override
        public final SapApiClient invoke() {
            return new SapApiClient(AccountViewModel.this);
        }
    }

    /** The request client under the name the password dialog calls. */
    public final SapApiClient getRepository() {
        return getApi();
    }

    /**
     * The cast holds because the factory only ever returns a SapApiClient. LazyKt.lazy without a
     * mode is synchronized, so concurrent first calls still share one instance.
     */
    public final SapApiClient getApi() {
        return (SapApiClient) this.api$delegate.getValue();
    }

    /**
     * Sends an empty parameter map. The reply reaches logoutResult only if its payload is a
     * String.
     */
    public final void logout() {
        SapApiClient api = getApi();
        ApiRequest.makeRequest(api, "https://utility-api.example/API/UserLogin/Logout", "LOGOUT_TAG", new HashMap<>(), null, null,
                false, false, 0, null, false, null, false, 4088, null);
    }

    /**
     * The profile of the given account (its contact details and the security-question list); the
     * reply arrives under GET_USER_DETAIL_BY_ID_TAG as ProfileData in userDetail.
     */
    public final void getUserDetailById(String userId, String languageCode, String utilityAccountNumber, String accountNumber) {
        HashMap map = new HashMap<>();
        map.put("UserID", userId);
        map.put("LanguageCode", languageCode);
        map.put("UtilityAccountNumber", utilityAccountNumber);
        map.put("AccountNumber", accountNumber);
        // Sent as a Boolean object, not as text, so the map's values mix String and Boolean types.
        map.put("IsUserProfileInfo", Boolean.TRUE);
        ApiRequest.makeRequest(getApi(), "https://utility-api.example/API/Account/GetMyAccountProfile", "GET_USER_DETAIL_BY_ID_TAG", map,
                null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    /**
     * Changes the primary e-mail (the password confirms it); the reply arrives under
     * UPDATE_PRIMARY_EMAIL_TAG in primaryEmail.
     */
    public final void updatePrimaryEmail(String accountNumber, String userId, String emailId, String password) {
        HashMap map = new HashMap<>();
        map.put("AccountNumber", accountNumber);
        map.put("UserID", userId);
        map.put("EmailId", emailId);
        map.put("Password", password);
        // The language code comes from preferences, falling back to "EN" when none is stored.
        // updateContactInfo, updateUsername and updateSecurityQuestion use the same lookup.
        map.put("LanguageCode", (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        // This endpoint is shared with updateContactInfo and updateSecurityQuestion. Only the
        // UPDATE_PRIMARY_EMAIL_TAG tag routes this reply to primaryEmail instead of phoneEmail or
        // securityQuestion.
        ApiRequest.makeRequest(getApi(), "https://utility-api.example/Service/Account/SetMyAccountProfile", "UPDATE_PRIMARY_EMAIL_TAG", map,
                null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    /** Kotlin callers' form without a password (the default: empty, no Password key sent). */
    public final void updateContactInfo(UserAccount userDetail, String primaryPhone, String secondaryPhone, String email, String altEmail, int mobilePhoneType, int homePhoneType) {
        // Worked case: mask 128 sets only bit 0x80. The two phone types pass through as given, and
        // password becomes "". The full overload then sees length 0 and leaves out the Password
        // key.
        updateContactInfo$default(this, userDetail, primaryPhone, secondaryPhone, email, altEmail, mobilePhoneType, homePhoneType, null, 128);
    }

    // Bits 0x20, 0x40 and 0x80 of mask select the default values of the last three arguments.
    public static void updateContactInfo$default(AccountViewModel vm, UserAccount userDetail, String primaryPhone, String secondaryPhone, String email, String altEmail, int mobilePhoneType, int homePhoneType, String password, int mask) {
        // For example, mask 96 (0x20 | 0x40) would reset both phone types to 1 and keep the
        // password argument. mask 0 keeps all three arguments as passed.
        if ((mask & 32) != 0) {
            mobilePhoneType = 1;
        }
        if ((mask & 64) != 0) {
            homePhoneType = 1;
        }
        if ((mask & 128) != 0) {
            password = "";
        }
        vm.updateContactInfo(userDetail, primaryPhone, secondaryPhone, email, altEmail, mobilePhoneType, homePhoneType, password);
    }

    /**
     * Builds a full contact-profile write from userDetail's identifiers and the new phones and
     * e-mails. The password must be non-null, because its length is read unconditionally below.
     */
    public final void updateContactInfo(UserAccount userDetail, String primaryPhone, String secondaryPhone, String email, String altEmail,
            int mobilePhoneType, int homePhoneType, String password) {
        SapApiClient api = getApi();
        // Later puts add to the map that mapOf returns for the EmailId entry, so that entry and
        // all the following ones travel in one request.
        HashMap map = android.support.v4.media.DataHelpers.mapOf("EmailId", email);
        Integer zero = 0;
        map.put("EmailIdUpdate", zero);
        map.put("MobilePhoneType", mobilePhoneType);
        map.put("CustomerNo", userDetail.customerNo);
        map.put("MobilePhone", primaryPhone);
        map.put("AccountNumber", userDetail.accountNumber);
        map.put("LanguageCode", (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        map.put("AlternateEmailID", altEmail);
        map.put("HomePhone", secondaryPhone);
        map.put("UserID", userDetail.userId);
        // Two puts share this line. HomePhoneType is stored as a boxed Integer, like
        // MobilePhoneType above.
        map.put("UtilityAccountNumber", userDetail.utilityAccountNumber); map.put("HomePhoneType", homePhoneType);
        map.put("UtilityID", zero);
        // The signed-in user's login token (the decompiled AuthManager/AuthUtils token holder is missing).
        map.put("token", SessionManager.getLoginToken());
        // An empty password adds no Password key at all, which is what the default overload relies
        // on. Any non-empty string is sent as is.
        if (password.length() > 0) {
            map.put("Password", password);
        }
        ApiRequest.makeRequest(api, "https://utility-api.example/Service/Account/SetMyAccountProfile", "SET_PHONE_EMAIL_TAG", map,
                null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    /**
     * Parameter names are used as they stand. The reply is handled under SET_RATING_TAG, which
     * both stores it in preferences and posts it to ratingData.
     */
    public final void submitRating(String userId, String rating, String Comment, String ScreenName) {
        SapApiClient api = getApi();
        HashMap map = new HashMap<>();
        map.put("UserId", userId);
        map.put("rating", rating);
        map.put("Comment", Comment);
        // The device name is the two Build fields joined by one space, e.g. MANUFACTURER "Maker"
        // and MODEL "M1" give "Maker M1".
        map.put("DeviceName", Build.MANUFACTURER + " " + Build.MODEL);
        map.put("PlatForm", "Android");
        map.put("ScreenName", ScreenName);
        ApiRequest.makeRequest(api, "https://utility-api.example/API/User/SetAppRating", "SET_RATING_TAG", map, null, null, false,
                false, 0, null, false, null, false, 4088, null);
    }

    public final void updateUsername(String userId, String userName, String password) {
        SapApiClient api = getApi();
        // OldUserId comes from the cached "loginid" value, so the request carries both the old and
        // the new user id next to the password.
        String oldUserName = PreferenceHelper.getCachedString("loginid");
        HashMap map = new HashMap<>();
        map.put("LanguageCode", (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        map.put("NewUserId", userName);
        map.put("OldUserId", oldUserName);
        map.put("UserID", userId);
        map.put("Password", password);
        map.put("UtilityId", 0);
        AccountInfo account = SessionManager.getCurrentAccount();
        String utilityAccountNumber;
        // The assignment inside the condition runs only when an account exists. An empty string is
        // sent when there is no current account or its utility account number is null.
        if (account == null || (utilityAccountNumber = account.getUtilityAccountNumberValue()) == null) {
            utilityAccountNumber = "";
        }
        map.put("UtilityAccountNumber", utilityAccountNumber);
        ApiRequest.makeRequest(api, "https://utility-api.example/API/UserLogin/UpdateUserIdNet", "SET_USERNAME_TAG", map, null,
                null, false, false, 0, null, false, null, false, 4088, null);
    }

    /**
     * Copies the stored contact fields from userDetail unchanged and adds the two question ids and
     * answers. Because the profile endpoint receives the whole contact set, the existing phones
     * and e-mails go along with the new security data.
     */
    public final void updateSecurityQuestion(UserAccount userDetail, String securityQuestionId, String hintAns, String securityQuestionId2, String hintAns2) {
        SapApiClient api = getApi();
        HashMap map = new HashMap<>();
        map.put("EmailId", userDetail.emailId);
        Integer zero = 0;
        map.put("EmailIdUpdate", zero);
        map.put("MobilePhoneType", userDetail.mobilePhoneType);
        map.put("CustomerNo", userDetail.customerNo);
        map.put("MobilePhone", userDetail.mobilePhone);
        map.put("AccountNumber", userDetail.accountNumber);
        map.put("SecurityQuestionId", securityQuestionId);
        map.put("LanguageCode", (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        map.put("AlternateEmailID", userDetail.alternateEmailId);
        map.put("HomePhone", userDetail.homePhone);
        map.put("HintsAns", hintAns);
        map.put("HintsAns2", hintAns2);
        map.put("UserID", userDetail.userId);
        map.put("UtilityAccountNumber", userDetail.utilityAccountNumber);
        map.put("SecurityQuestionId2", securityQuestionId2);
        map.put("HomePhoneType", userDetail.homePhoneType);
        map.put("UtilityID", zero);
        map.put("token", SessionManager.getLoginToken());
        ApiRequest.makeRequest(api, "https://utility-api.example/Service/Account/SetMyAccountProfile",
                "UPDATE_SECURITY_QUESTION_TAG", map, null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    @Override
    public void onResponse(String tag, ApiResult<? extends Object> result) {
        if (result instanceof ApiResult.Success) {
            // A Success with a null tag matches no case and posts nothing. An unknown tag falls to
            // default and is ignored as well.
            if (tag != null) {
                switch (tag) {
                    case "UPDATE_PRIMARY_EMAIL_TAG":
                        // Cases without an instanceof check cast the payload directly and assume
                        // the stated type. The guarded cases further down drop payloads of any
                        // other type without posting.
                        this.primaryEmail.postValue((String) ((ApiResult.Success) result).data);
                        break;
                    case "SET_PASSWORD_TAG":
                        this.password.postValue((String) ((ApiResult.Success) result).data);
                        break;
                    case "SET_RATING_TAG": {
                        ApiResult.Success successResponse = (ApiResult.Success) result;
                        // The rating's JSON is written to preferences before the object is posted,
                        // so the stored copy is in place by the time ratingData observers run.
                        PreferenceHelper.setPreference("com.pelnelio.scm_mobile.APP_RATING_DATA", ((AppRatingInfo) successResponse.data).json.toString(), null, 4);
                        this.ratingData.postValue((AppRatingInfo) successResponse.data);
                        break;
                    }
                    case "GET_MAIL_COUNT_TAG":
                        this.mailCount.postValue((Integer) ((ApiResult.Success) result).data);
                        break;
                    case "GET_USER_DETAIL_BY_ID_TAG": {
                        Object data = ((ApiResult.Success) result).data;
                        if (data instanceof ProfileData) {
                            this.userDetail.postValue((ProfileData) data);
                        }
                        break;
                    }
                    case "TAG_PERSONAL_INFO": {
                        Object data2 = ((ApiResult.Success) result).data;
                        if (data2 instanceof ProfileDetails) {
                            this.personalInfo.postValue((ProfileDetails) data2);
                        }
                        break;
                    }
                    case "UPDATE_SECURITY_QUESTION_TAG":
                        this.securityQuestion.postValue((String) ((ApiResult.Success) result).data);
                        break;
                    case "SET_PHONE_EMAIL_TAG":
                        this.phoneEmail.postValue((String) ((ApiResult.Success) result).data);
                        break;
                    case "SET_NAME_TAG":
                        this.nameUpdated.postValue((Boolean) ((ApiResult.Success) result).data);
                        break;
                    case "SET_USERNAME_TAG":
                        this.username.postValue((String) ((ApiResult.Success) result).data);
                        break;
                    case "TAG_FORGET_ME": {
                        Object data3 = ((ApiResult.Success) result).data;
                        if (data3 instanceof String) {
                            this.forgetMe.postValue((String) data3);
                        }
                        break;
                    }
                    case "LOGOUT_TAG": {
                        Object data4 = ((ApiResult.Success) result).data;
                        if (data4 instanceof String) {
                            this.logoutResult.postValue((String) data4);
                        }
                        break;
                    }
                    case "GET_RATING_TAG": {
                        ApiResult.Success successResponse2 = (ApiResult.Success) result;
                        PreferenceHelper.setPreference("com.pelnelio.scm_mobile.APP_RATING_DATA", ((AppRatingInfo) successResponse2.data).json.toString(), null, 4);
                        // Unlike SET_RATING_TAG, this case posts the JSON text to ratingText
                        // rather than the AppRatingInfo object, after storing the same text in
                        // preferences.
                        this.ratingText.postValue(((AppRatingInfo) successResponse2.data).json.toString());
                        break;
                    }
                    case "USERNAME_AVAILABLE_TAG":
                        this.usernameAvailable.postValue((String) ((ApiResult.Success) result).data);
                        break;
                    default:
                        break;
                }
            }
        } else if (result instanceof ApiResult.Failure) {
            // The failure's tag is copied into the TransactionResponse so an observer of client
            // can tell which request failed. That tag may be null.
            ApiResult.Failure failure = (ApiResult.Failure) result;
            this.client.postValue(new TransactionResponse(tag, failure.message, failure.code, 0, 0, 24));
        }
    }
}

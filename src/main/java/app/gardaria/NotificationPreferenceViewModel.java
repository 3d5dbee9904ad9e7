/*
 * Holds the notification-preference screen's data in LiveData fields and sends preference updates.
 * Two lazily built API clients are given this view model. Request results come back through
 * onResponse, which uses the request tag to pick the LiveData that gets the payload, or posts a
 * TransactionResponse to the inherited messages LiveData on failure. The static updatePreference
 * turns an AccountNotificationSettings into a HashMap of form values plus a JSON array of
 * per-category channel settings and posts it. Only a tagged update reaches preferenceSaved when it
 * succeeds.
 */
package app.gardaria;

import androidx.lifecycle.MutableLiveData;

import accountinfo.model.UserSettings;

import app.account.api.AccountApi;

import api.request.ApiRequest;

import kotlin.Lazy;

import app.network.TransactionResponse;

import app.notifications2.AccountNotificationSettings;
import app.notifications2.ContactPreference;
import app.notifications2.NotificationCategory;
import app.notifications2.QuietHours;
import app.notifications2.TimeZoneInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import app.preference.PreferenceServiceFactory;

import result.ApiResult;

import app.userdata.UserProfile;

import app.util.SessionManager;
import app.util.UiUtilsKt;

import app.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class NotificationPreferenceViewModel extends BaseViewModel {
    /**
     * Built on the first getAccountSettingApi call, not in the constructor, so the client exists
     * only once something asks for it; preferenceApi works the same way through getPreferenceApi.
     */
    public final Lazy accountSettingApi;
    public final Lazy preferenceApi;

    /**
     * Within this class each of these LiveData fields is written only from onResponse, using
     * postValue, so observers get the value on the main thread even when the response arrives on a
     * background thread.
     */
    public final MutableLiveData<ArrayList<UserSettings>> accountSettingInfo = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<UserSettings>> notificationTags = new MutableLiveData<>();
    public final MutableLiveData<AccountNotificationSettings> preference = new MutableLiveData<>();
    public final MutableLiveData<Boolean> preferenceSaved = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<TimeZoneInfo>> timezones = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<UserSettings>> addressProfiles = new MutableLiveData<>();

    public NotificationPreferenceViewModel() {
        // Both initializers pass this view model to the client constructor; the lambdas run on the
        // first getValue call, after the constructor has finished.
        this.preferenceApi = kotlin.LazyKt.lazy(() -> new PreferenceServiceFactory(this));
        this.accountSettingApi = kotlin.LazyKt.lazy(() -> new AccountApi(this));
    }

    @Override
    public void onResponse(String str, ApiResult<? extends Object> apiResult) {
        // Only Success and Failure are handled; any other ApiResult subtype falls through both
        // checks and is ignored.
        if (apiResult instanceof ApiResult.Success) {
            // A successful response with no tag cannot be routed, so it is dropped;
            // updatePreference sends a null tag when its flag is false, so those saves never reach
            // preferenceSaved.
            if (str == null) {
                return;
            }
            // The switch picks a case from the tag's hashCode, and the equals check in that case
            // confirms the exact string; a different tag with the same hash fails equals and
            // returns without posting.
            switch (str.hashCode()) {
                case -1413761316:
                    if (str.equals("UPDATE_NOTIFICATION_TAG")) {
                        this.notificationTags.postValue((ArrayList) ((ApiResult.Success) apiResult).data);
                        return;
                    }
                    return;
                case -633787887:
                    if (str.equals("UPDATE_PREFERENCE")) {
                        // The save counts as confirmed only when the payload is a String; its
                        // contents are not read, and any other payload type leaves preferenceSaved
                        // unchanged.
                        if (((ApiResult.Success) apiResult).data instanceof String) {
                            this.preferenceSaved.postValue(Boolean.TRUE);
                            return;
                        }
                        return;
                    }
                    return;
                case -187935035:
                    if (str.equals("LOAD_ADDRESS_PROFILE")) {
                        this.addressProfiles.postValue((ArrayList) ((ApiResult.Success) apiResult).data);
                        return;
                    }
                    return;
                case 1058271160:
                    if (str.equals("GET_ACCOUNT_SETTING_INFO")) {
                        this.accountSettingInfo.postValue((ArrayList) ((ApiResult.Success) apiResult).data);
                        return;
                    }
                    return;
                case 1699072433:
                    if (str.equals("GET_TIMEZONES")) {
                        Object obj = ((ApiResult.Success) apiResult).data;
                        // Timezones and the preference object are type-checked before posting,
                        // while the three list cases above cast the payload directly.
                        if (obj instanceof List) {
                            this.timezones.postValue((ArrayList) obj);
                            return;
                        }
                        return;
                    }
                    return;
                case 2061692292:
                    if (str.equals("GET_PREFERENCE")) {
                        Object obj2 = ((ApiResult.Success) apiResult).data;
                        if (obj2 instanceof AccountNotificationSettings) {
                            this.preference.postValue((AccountNotificationSettings) obj2);
                            return;
                        }
                        return;
                    }
                    return;
                default:
                    return;
            }
        } else if (apiResult instanceof ApiResult.Failure) {
            MutableLiveData<TransactionResponse> q_2Var = this.messages;
            ApiResult.Failure failure = (ApiResult.Failure) apiResult;
            // The failure keeps the request tag next to the server message and code, so observers
            // of messages can tell which call failed.
            q_2Var.postValue(new TransactionResponse(str, failure.message, failure.code, 0, 0, 24));
        }
    }

    /**
     * Lazy.getValue creates the AccountApi on the first call and returns that same instance
     * afterwards.
     */
    public final AccountApi getAccountSettingApi() {
        return (AccountApi) this.accountSettingApi.getValue();
    }

    public final PreferenceServiceFactory getPreferenceApi() {
        return (PreferenceServiceFactory) this.preferenceApi.getValue();
    }

    /**
     * Bit 2 of i forces z to true: for example i = 2 with z = false still sends a tagged request,
     * while i = 0 keeps the caller's z.
     */
    public static void updatePreference(NotificationPreferenceViewModel notificationPreferenceViewModel, AccountNotificationSettings preferences, boolean z, int i) {
        try {
            String str;
            if ((i & 2) != 0) {
                z = true;
            }
            PreferenceServiceFactory preferenceApi = notificationPreferenceViewModel.getPreferenceApi();
            HashMap hashMap = new HashMap();
            // Sent as a separate argument of the post call, not inside hashMap.
            HashMap tfaParams = android.support.v4.media.DataHelpers.mapOf("isTFAEnable", "false");
            hashMap.put("userid", preferences.updateTime);
            hashMap.put("UtilityAccountNumber", preferences.accountId);
            hashMap.put("isAgent", preferences.enabled);
            hashMap.put("timestamp", preferences.timestamp);
            SessionManager sessionManager = SessionManager.INSTANCE;
            UserProfile userProfile2 = SessionManager.getUserProfile();
            String str2;
            // updatedby uses the session user name when it is non-blank; with no profile, no name
            // or a blank name the literal "Android" is sent.
            boolean hasUserName = userProfile2 != null && (str2 = userProfile2.userName) != null && UiUtilsKt.isNotBlank(str2);
            UserProfile userProfile;
            String str3;
            if (!hasUserName || (userProfile = SessionManager.getUserProfile()) == null || (str3 = userProfile.userName) == null) {
                str3 = "Android";
            }
            hashMap.put("updatedby", str3);
            // The quiethour object is added only when quietHours is present; blank times fall back
            // to fixed defaults, and a blank time zone is sent as an empty string.
            QuietHours quietHours = preferences.quietHours;
            if (quietHours != null) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("IsQuietHours", preferences.quietHoursEnabled);
                jSONObject.put("from", UiUtilsKt.isNotBlank(quietHours.hoursFrom) ? quietHours.hoursFrom : "10:00 PM");
                jSONObject.put("to", UiUtilsKt.isNotBlank(quietHours.hoursTo) ? quietHours.hoursTo : "8:00 AM");
                jSONObject.put("timezone", UiUtilsKt.isNotBlank(quietHours.timeZone) ? quietHours.timeZone : "");
                hashMap.put("quiethour", jSONObject);
            }
            // IsQuietHours is also put at the top level, so it is sent even when quietHours is
            // null.
            hashMap.put("IsQuietHours", preferences.quietHoursEnabled);
            JSONArray jSONArray = new JSONArray();
            // Each category becomes one object holding its notificationtype and a "prefrences"
            // array with exactly one merged object, which is empty when the category has no usable
            // contact preferences.
            for (NotificationCategory notificationCategory : preferences.categories) {
                String str4 = notificationCategory.category;
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put("notificationtype", str4);
                JSONArray jSONArray2 = new JSONArray();
                JSONObject jSONObject3 = new JSONObject();
                for (ContactPreference contactPreference : notificationCategory.preferences) {
                    JSONObject jSONObject4 = new JSONObject();
                    // Only the first non-blank channel of a contact preference is used, checked in
                    // the order email, sms, ivr, whatsapp; a preference with all four blank adds
                    // nothing.
                    if (UiUtilsKt.isNotBlank(contactPreference.email)) {
                        jSONObject4.put("email", contactPreference.email);
                        jSONObject4.put("emailstatus", contactPreference.emailStatus);
                    } else if (UiUtilsKt.isNotBlank(contactPreference.sms)) {
                        jSONObject4.put("sms", contactPreference.sms);
                        jSONObject4.put("smsstatus", contactPreference.smsStatus);
                    } else if (UiUtilsKt.isNotBlank(contactPreference.ivr)) {
                        jSONObject4.put("ivr", contactPreference.ivr);
                        jSONObject4.put("ivrstatus", contactPreference.ivrStatus);
                    } else if (UiUtilsKt.isNotBlank(contactPreference.whatsapp)) {
                        jSONObject4.put("whatsapp", contactPreference.whatsapp);
                        jSONObject4.put("whatsappstatus", contactPreference.whatsappStatus);
                    }
                    // merge every contact channel of this category into one preference object
                    Iterator keys = jSONObject4.keys();
                    // Keys from all of a category's contact preferences land in one object, so the
                    // same channel seen twice keeps only the later entry: email then sms gives
                    // {email, emailstatus, sms, smsstatus}, but two email entries keep only the
                    // second.
                    while (keys.hasNext()) {
                        String str5 = String.valueOf(keys.next());
                        Object opt = jSONObject4.opt(str5);
                        // Only number, boolean and string values are copied; values of any other
                        // type are skipped.
                        if (opt instanceof Integer) {
                            jSONObject3.put(str5, ((Number) opt).intValue());
                        } else if (opt instanceof Long) {
                            jSONObject3.put(str5, ((Number) opt).longValue());
                        } else if (opt instanceof Boolean) {
                            jSONObject3.put(str5, ((Boolean) opt).booleanValue());
                        } else if (opt instanceof Float) {
                            jSONObject3.put(str5, opt);
                        } else if (opt instanceof Double) {
                            jSONObject3.put(str5, ((Number) opt).doubleValue());
                        } else if (opt instanceof String) {
                            jSONObject3.put(str5, opt);
                        }
                    }
                }
                jSONArray2.put(jSONObject3);
                jSONObject2.put("prefrences", jSONArray2);
                jSONArray.put(jSONObject2);
            }
            hashMap.put("notificationpreference", jSONArray);
            // A null tag makes onResponse drop the success, so preferenceSaved is set only for
            // requests sent with z true; z is also passed on as one of the post call's flag
            // arguments.
            if (z) {
                str = "UPDATE_PREFERENCE";
            } else {
                str = null;
            }
            ApiRequest.post(preferenceApi, "https://gateway.example/notificationpreferences/api/NotificationPreference/UpdatePreference", str, hashMap, null, null, false, z, 0, tfaParams, false, null, false, 3768, null);
        } catch (Throwable thrown) {
            // Any Throwable from building the JSON or posting is rethrown unchanged, so callers
            // see the original exception type, even a checked one.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions (such as JSONException) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is and no
        // return value is ever produced.
        throw (T) thrown;
    }
}

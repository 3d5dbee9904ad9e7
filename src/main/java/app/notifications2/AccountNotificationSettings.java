/*
 * Turns a notification-settings JSON object into an account's settings, with its quiet hours and a
 * list of categories, and carries it through a Parcel. Creator.fromJson does all the parsing.
 * createFromParcel feeds fromJson the JSON string that writeToParcel wrote from rawJson, so a
 * parcel round trip re-parses the stored JSON rather than copying fields. The settings,
 * QuietHours.Creator.fromJson and the category loop all read the same top-level object. Account id
 * and platform are never parsed and come only from the setters.
 */
package app.notifications2;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AccountNotificationSettings implements Parcelable {
    public static final Creator CREATOR = new Creator();
    public String accountId;
    public ArrayList<NotificationCategory> categories;
    public boolean enabled;
    public QuietHours quietHours;
    public boolean quietHoursEnabled;
    /**
     * Holds the object fromJson parsed. It is the only state writeToParcel writes, so fields
     * changed after parsing or set through the setters do not travel through a Parcel.
     */
    public JSONObject rawJson;
    public String platform;
    public String timestamp;
    /**
     * Starts at -1 and stays there after fromJson, which never sets it.
     */
    public long updateTime;

    public static final class Creator implements Parcelable.Creator<AccountNotificationSettings> {
        @Override
        public AccountNotificationSettings createFromParcel(Parcel in) {
            try {
                String json = in.readString();
                // A null string is parsed as an empty object, which gives a settings instance with
                // an empty timestamp, quiet hours with empty fields and no categories.
                if (json == null) {
                    json = "{}";
                }
                JSONObject jsonObject = new JSONObject(json);
                return fromJson(jsonObject);
            } catch (JSONException e) {
                // Malformed JSON rethrows the JSONException unchecked, so it leaves
                // createFromParcel without a throws clause.
                throw sneakyThrow(e);
            }
        }

        @Override
        public AccountNotificationSettings[] newArray(int size) {
            return new AccountNotificationSettings[size];
        }

        public final AccountNotificationSettings fromJson(JSONObject settingJSONObj) {
            AccountNotificationSettings settings = new AccountNotificationSettings();
            String timestamp = settingJSONObj.optString("timestamp");
            settings.timestamp = timestamp;
            // Both this flag and quietHours.isQuietHours read IsQuietHours, and both are false
            // when the key is absent.
            settings.quietHoursEnabled = settingJSONObj.optBoolean("IsQuietHours");
            // Quiet hours are read from this same top-level object, not a nested one, and the
            // QuietHours keeps the whole object as its rawJson.
            settings.quietHours = QuietHours.CREATOR.fromJson(settingJSONObj);
            NotificationCategory.Creator creator = NotificationCategory.CREATOR;
            // A missing or non-array value becomes an empty array, so categories ends up as an
            // empty list, never null.
            JSONArray categoriesJSONArray = settingJSONObj.optJSONArray("GetAccountNotificationPrefrencesEntity");
            if (categoriesJSONArray == null) {
                categoriesJSONArray = new JSONArray();
            }
            Objects.requireNonNull(creator);
            ArrayList<NotificationCategory> categoryList = new ArrayList<>(0);
            int count = categoriesJSONArray.length();
            // Each element that is itself a non-empty JSONArray becomes one category, and other
            // elements and empty inner arrays are skipped. For example, [[emailEntry, textEntry],
            // "x", []] yields one category with two preferences.
            for (int i = 0; i < count; i++) {
                Object item = categoriesJSONArray.opt(i);
                if (item instanceof JSONArray) {
                    JSONArray prefsJSONArray = categoriesJSONArray.optJSONArray(i);
                    if (prefsJSONArray == null) prefsJSONArray = new JSONArray();

                    if (prefsJSONArray.length() > 0) {
                        NotificationCategory category = new NotificationCategory();
                        int prefCount = prefsJSONArray.length();

                        for (int j = 0; j < prefCount; j++) {
                            Object prefItem = prefsJSONArray.opt(j);
                            // Non-object items are skipped. Each object yields one
                            // ContactPreference with only the channel named by
                            // AccountNotificationType1 filled in.
                            if (prefItem instanceof JSONObject) {
                                ContactPreference contactPreference = new ContactPreference();
                                JSONObject pJSONObject = prefsJSONArray.optJSONObject(j);
                                if (pJSONObject == null) pJSONObject = new JSONObject();

                                String categoryName = pJSONObject.optString("NotificationCategory");
                                // Every entry overwrites the name, so the last object in the inner
                                // array decides the category's name.
                                category.setCategory(categoryName);

                                String accountNotificationTypeValue = pJSONObject.optString("AccountNotificationType1");
                                // A missing NotifyStatus gives 0.
                                int notifyStatus = pJSONObject.optInt("NotifyStatus", 0);
                                String emailOrPhoneValue = pJSONObject.optString("EmailORPhone");
                                if (emailOrPhoneValue == null) emailOrPhoneValue = "";

                                // The match is case-sensitive (ignoreCase false), so "email" fills
                                // nothing. An unmatched type still adds a preference whose
                                // channels are all null with status 0.
                                if (StringsKt.equals(accountNotificationTypeValue, "Email", false)) {
                                    contactPreference.email = emailOrPhoneValue;
                                    contactPreference.emailStatus = notifyStatus;
                                } else if (StringsKt.equals(accountNotificationTypeValue, "Text", false)) {
                                    contactPreference.sms = emailOrPhoneValue;
                                    contactPreference.smsStatus = notifyStatus;
                                } else if (StringsKt.equals(accountNotificationTypeValue, "IVR", false)) {
                                    contactPreference.ivr = emailOrPhoneValue;
                                    contactPreference.ivrStatus = notifyStatus;
                                } else if (StringsKt.equals(accountNotificationTypeValue, "Whatsapp", false)) {
                                    contactPreference.whatsapp = emailOrPhoneValue;
                                    contactPreference.whatsappStatus = notifyStatus;
                                }

                                category.preferences.add(contactPreference);
                            }
                        }
                        categoryList.add(category);
                    }
                }
            }

            settings.categories = categoryList;
            // Keeping the source object is what lets this instance be parcelled and rebuilt.
            settings.rawJson = settingJSONObj;
            return settings;
        }

        // Rethrows a checked exception without declaring it
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The unchecked cast to T lets the checked exception be thrown without a throws
            // clause. The declared return value is never produced; it exists so callers can write
            // throw sneakyThrow(e).
            throw (T) thrown;
        }
    }

    /**
     * Strings start empty and categories starts as an empty list, while quietHours and rawJson
     * start null and both flags start false.
     */
    public AccountNotificationSettings() {

        this.accountId = "";
        this.platform = "";
        this.timestamp = "";
        this.updateTime = -1L;
        this.categories = new ArrayList<>(0);
    }

    /**
     * Assigns only the fields listed below. The categories list is a new ArrayList holding the
     * same NotificationCategory objects, and quietHours is the same instance, so changes to either
     * show in both copies.
     */
    public final AccountNotificationSettings copy() {
        AccountNotificationSettings copy = new AccountNotificationSettings();
        copy.updateTime = this.updateTime;
        copy.accountId = this.accountId;
        copy.quietHours = this.quietHours;
        ArrayList<NotificationCategory> list = this.categories;
        Object clone = list.clone();
        copy.categories = (ArrayList<NotificationCategory>) clone;
        copy.enabled = this.enabled;
        copy.platform = this.platform;
        copy.timestamp = this.timestamp;
        return copy;
    }

    public final void setTimestamp(String ts) {
        this.timestamp = ts;
    }

    public final void setPlatform(String pf) {
        this.platform = pf;
    }

    public final void setAccountId(String accId) {
        this.accountId = accId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JSONObject rawJson = this.rawJson;
        String json;
        // With no rawJson, as for an instance from createSettings, the parcel holds {} and is read
        // back with default fields.
        if (rawJson == null || (json = rawJson.toString()) == null) {
            json = "{}";
        }
        dest.writeString(json);
    }
}

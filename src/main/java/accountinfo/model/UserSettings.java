/*
 * Parses an account's settings from JSON, storing each value in two or more fields so that each
 * screen finds it under the name it reads. fromJson first fills each pair from one key, then
 * copies pair members into the is-prefixed fields, so those copies always equal values already
 * parsed.
 */
package accountinfo.model;

import org.json.JSONObject;

/**
 * A service account's settings (GetMyAccountSetting "objAccountSettingData", or the address
 * profile "objUserData"), sent back whole by SetAddressProfile. The service-account screens read
 * each value under two names (e.g. paperless / paperlessEnabled for IsModernStyle): both are
 * filled from the same key.
 */
public class UserSettings {
    public static final Creator CREATOR = new Creator();

    public String languageCode = "";
    public boolean paperless;
    public boolean paperlessEnabled;
    public int accountType;
    public int notificationType;
    public int selectedOption;
    public int textSize;
    public boolean marketingOptIn;
    public boolean highContrast;
    public boolean emailNotify;
    public boolean largeText;
    public boolean phoneAlert;
    public boolean notificationsEnabled;
    public String userFont = "";
    /** The same values under the names the notification-preference switch case reads. */
    public boolean isPaperless;
    public int timeZoneId;
    public boolean isAutoPay;
    public boolean isTextAlert;
    public boolean isEmailAlert;

    public static final class Creator {
        public UserSettings fromJson(JSONObject json) {
            UserSettings u = new UserSettings();
            // An answer without LanguageCode gives "EN".
            u.languageCode = json.optString("LanguageCode", "EN");
            u.paperless = u.paperlessEnabled = json.optBoolean("IsModernStyle");
            u.accountType = u.notificationType = json.optInt("PaymentConfig");
            Object paperless = json.opt("Paperless");
            // Paperless as a boolean gives 1 or 0, and as a number it is kept, so true gives
            // selectedOption and textSize 1.
            u.selectedOption = u.textSize = paperless instanceof Boolean ? ((Boolean) paperless ? 1 : 0) : json.optInt("Paperless");
            u.marketingOptIn = u.highContrast = json.optBoolean("IsShowGallon");
            u.emailNotify = u.largeText = json.optBoolean("IsShowHCF");
            u.phoneAlert = u.notificationsEnabled = json.optBoolean("GraphMode");
            u.userFont = json.optString("UserFont");
            // These copies must come after the chained assignments above; moved earlier, they
            // would copy the defaults false and 0. Example: timeZoneId takes the PaymentConfig
            // value through accountType.
            u.isPaperless = u.paperless;
            u.timeZoneId = u.accountType;
            u.isAutoPay = u.marketingOptIn;
            u.isTextAlert = u.emailNotify;
            u.isEmailAlert = u.phoneAlert;
            return u;
        }
    }
}

/*
 * Reports which notification features are switched on and builds a starting
 * AccountNotificationSettings for the signed-in account. Feature checks read the shared
 * AppConfig.featureNames list. When that list is empty, the static initializer and each channel
 * check first fill it by running UserQueryTask.HIDE_SHOW_INSTANCE on a one-thread executor and
 * blocking until it returns. quietHoursEnabled is read once at class load, while the channel
 * checks read the list on every call. createSettings takes the account number and profile data
 * from SessionManager.
 */
package app.notifications2;

import app.config.AppConfig;
import app.loader.UserQueryTask;
import app.model3.AccountInfo;
import app.model3.FeatureStatus;
import app.userdata.UserProfile;
import app.util.SessionManager;
import app.util.UiUtilsKt;
import logging.ErrorLogger;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class NotificationSettingsHelper {

    /**
     * Fixed at class load, so later changes to featureNames do not update it.
     */
    public static final boolean quietHoursEnabled;

    public static final ArrayList<TimeZoneInfo> timeZones;

    public static final NotificationSettingsHelper INSTANCE = new NotificationSettingsHelper();

    static {
        timeZones = new ArrayList<>(0);
        // Features are loaded only when none are known yet. A failed load leaves the list empty,
        // so nothing is added and quietHoursEnabled becomes false.
        if (AppConfig.featureNames.size() <= 0) {
            UserQueryTask t = UserQueryTask.HIDE_SHOW_INSTANCE;
            ArrayList<Object> list = new ArrayList<>();
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future submit = service.submit(t);
            // shutdown lets the task already submitted finish and the thread end after it, while
            // get below still waits for the result.
            service.shutdown();
            try {
                // Blocks the thread that loads this class until the task returns. On interruption
                // or task failure, the error is logged and the empty list is kept.
                list = (ArrayList<Object>) submit.get();
            } catch (InterruptedException iex) {
                ErrorLogger.log(iex);
            } catch (ExecutionException eex) {
                ErrorLogger.log(eex);
            }
            int size = list.size();
            int i = 0;
            // each call handles one loaded feature and returns the next index
            while (i < size) {
                i = androidx.activity.result.OutlinedHelpers.addEnabledFeature((FeatureStatus) list.get(i), AppConfig.featureNames, i, 1);
            }
        }
        quietHoursEnabled = AppConfig.featureNames.contains("MyAccount.QuiteHours");
    }

    /**
     * Fills only account id, update time, platform and timestamp. Categories stay empty and
     * quietHours and rawJson stay null, so the result parcels as {}.
     */
    public final AccountNotificationSettings createSettings() {
        AccountNotificationSettings settings = new AccountNotificationSettings();
        AccountInfo account = SessionManager.getCurrentAccount();
        String accountNumber;
        // No current account, or no number on it, gives an empty account id.
        if (account == null || (accountNumber = account.getUtilityAccountNumberValue()) == null) {
            accountNumber = "";
        }
        settings.setAccountId(accountNumber);
        UserProfile profile = SessionManager.getUserProfile();
        String updatedAt = (profile != null) ? profile.updatedAt : null;
        // updatedAt is null when there is no profile. Whatever parseLongOr returns replaces the -1
        // default of updateTime.
        settings.updateTime = UiUtilsKt.parseLongOr(updatedAt, 0L, 1);
        // The profile is fetched a second time. With no profile, or no platform on it, the
        // platform is Android.
        UserProfile platformProfile = SessionManager.getUserProfile();
        String platform;
        if (platformProfile == null || (platform = platformProfile.platform) == null) {
            platform = "Android";
        }
        settings.setPlatform(platform);
        settings.setTimestamp("");
        return settings;
    }

    public final boolean isAlwaysAvailable(String moduleId) {
        // moduleId is ignored and the answer is always true.
        return true;
    }

    public final boolean isIvrEnabled(String moduleId) {
        // Same lazy load as the static initializer. If no features come back, the list stays empty
        // and the load runs again on the next call.
        if (AppConfig.featureNames.size() <= 0) {
            UserQueryTask t = UserQueryTask.HIDE_SHOW_INSTANCE;
            ArrayList<Object> arrayList = new ArrayList<>();
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future submit = service.submit(t);
            service.shutdown();
            try {
                arrayList = (ArrayList<Object>) submit.get();
            } catch (InterruptedException iex) {
                ErrorLogger.log(iex);
            } catch (ExecutionException eex) {
                ErrorLogger.log(eex);
            }
            int size = arrayList.size();
            int i = 0;
            while (i < size) {
                i = androidx.activity.result.OutlinedHelpers.addEnabledFeature((FeatureStatus) arrayList.get(i), AppConfig.featureNames, i, 1);
            }
        }
        // moduleId is not used, so the answer depends only on the shared feature list.
        return AppConfig.featureNames.contains("MyAccount.Settings.IVR");
    }

    /**
     * Like isIvrEnabled, this may block on the feature load when the list is empty, and it ignores
     * moduleId.
     */
    public final boolean isTextEnabled(String moduleId) {
        if (AppConfig.featureNames.size() <= 0) {
            UserQueryTask t = UserQueryTask.HIDE_SHOW_INSTANCE;
            ArrayList<Object> arrayList = new ArrayList<>();
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future submit = service.submit(t);
            service.shutdown();
            try {
                arrayList = (ArrayList<Object>) submit.get();
            } catch (InterruptedException iex) {
                ErrorLogger.log(iex);
            } catch (ExecutionException eex) {
                ErrorLogger.log(eex);
            }
            int size = arrayList.size();
            int i = 0;
            while (i < size) {
                i = androidx.activity.result.OutlinedHelpers.addEnabledFeature((FeatureStatus) arrayList.get(i), AppConfig.featureNames, i, 1);
            }
        }
        return AppConfig.featureNames.contains("MyAccount.Settings.Text");
    }

    /**
     * Also ignores moduleId and may block on the same load. It checks a feature name outside the
     * MyAccount.Settings group.
     */
    public final boolean isWhatsappEnabled(String moduleId) {
        if (AppConfig.featureNames.size() <= 0) {
            UserQueryTask t = UserQueryTask.HIDE_SHOW_INSTANCE;
            ArrayList<Object> arrayList = new ArrayList<>();
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future submit = service.submit(t);
            service.shutdown();
            try {
                arrayList = (ArrayList<Object>) submit.get();
            } catch (InterruptedException iex) {
                ErrorLogger.log(iex);
            } catch (ExecutionException eex) {
                ErrorLogger.log(eex);
            }
            int size = arrayList.size();
            int i = 0;
            while (i < size) {
                i = androidx.activity.result.OutlinedHelpers.addEnabledFeature((FeatureStatus) arrayList.get(i), AppConfig.featureNames, i, 1);
            }
        }
        return AppConfig.featureNames.contains("Notification.Whatsapp");
    }
}

/*
 * In-memory holder of the session: the login flag, profile, password, GetId tokens and current
 * account, all on one process-wide object. createSession loads the stored profile and sets
 * isLoggedIn; refreshSession repeats that while signed in, and initialize only drops sessionCache.
 * Most other members are aliases over these fields. Only the menu and badge sets are persisted,
 * through PreferenceHelper, and saveAccounts hands rows to a background task.
 */
package app.util

import app.model3.AccountInfo
import app.model3.StringTriple
import app.userdata.UserProfile
import com.pelnelio.scm.application.data.SecureConstant
import com.pelnelio.scm.module.settings_legal.model.LanguageData

/**
 * The signed-in session: whether a user is logged in, who (userProfile) and with which password
 * (requests then authorize as that user), and the tokens the GetId request returns. Before login,
 * requests authorize with the app's client id and secret.
 */
object SessionManager {
    @JvmField
    val instance: SessionManager = this

    /**
     * The getter is renamed to loggedIn because the property's default getter name would clash on
     * the JVM with the isLoggedIn() function below.
     */
    @JvmStatic
    @get:JvmName("loggedIn")
    var isLoggedIn: Boolean = false

    /** isLoggedIn, as the function Kotlin and Java callers call. */
    @JvmStatic
    fun isLoggedIn(): Boolean = isLoggedIn

    /**
     * The utility's configuration row (customer service e-mail and number, ...), read on a worker thread as
     * FetchTask's other callers do; null when the read fails. Java's default-argument form (MfaFailedFragment):
     * getAppConfig$default(instance, utilityId, mask), bit 1 of mask = utility 0.
     */
    @JvmStatic
    @JvmName("getAppConfig\$default")
    fun getAppConfigDefault(session: SessionManager, utilityId: Int, mask: Int): app.model3.AppConfig? {
        // The caller blocks on future.get() until FetchTask finishes; calling shutdown right after
        // submit lets the executor's thread end once that single task is done.
        val executor = java.util.concurrent.Executors.newSingleThreadExecutor()
        // Bit 1 of mask selects utility 0: getAppConfigDefault(instance, 7, 1) runs FetchTask(0),
        // while mask 0 runs FetchTask(7).
        val future = executor.submit(app.loader.FetchTask(if (mask and 1 != 0) 0 else utilityId))
        executor.shutdown()
        return try {
            // The cast sits inside try, so a task failure or a result of another type is logged
            // and turned into null.
            future.get() as app.model3.AppConfig?
        } catch (e: Exception) {
            logging.ErrorLogger.log(e)
            null
        }
    }

    @JvmStatic
    fun isPreLogin(): Boolean = !isLoggedIn

    /**
     * Null until createSession finds a stored profile; the getters below that read it return null
     * or "" until then.
     */
    @JvmField
    var userProfile: UserProfile? = null

    /**
     * Empty until createSession reads the cached password.
     */
    @JvmField
    var password: String = ""

    /** The GetId answer: token id, key and encryption key. */
    @JvmField
    var tokens: StringTriple? = null

    @JvmField
    var sessionKey: String = ""

    /**
     * Both getters read SecureConstant.instance on every access.
     */
    @JvmStatic
    val clientId: String get() = SecureConstant.instance.uci

    @JvmStatic
    val clientSecret: String get() = SecureConstant.instance.ucs

    /** The signed-in user's current service account. */
    @JvmField
    var accountInfo: AccountInfo? = null

    @JvmStatic
    fun getUserProfile(): UserProfile? = userProfile

    @JvmStatic
    fun currentUser(): UserProfile? = userProfile

    /** The current account, under the names callers use. */
    @JvmStatic
    fun getAccountInfo(): AccountInfo? = accountInfo

    @JvmStatic
    fun getCurrentAccount(): AccountInfo? = accountInfo
    /** BankDetailFragment's name for the current account. */
    fun getUserSession(): AccountInfo? = accountInfo

    @JvmStatic
    fun getCurrentUser(): AccountInfo? = accountInfo

    @JvmStatic
    fun getDefaultAccount(): AccountInfo? = accountInfo

    /** The encryption key of the GetId answer. */
    @JvmStatic
    fun getEncryptionKey(): String = sessionKey

    @JvmStatic
    fun getPreLoginEncKey(): String = sessionKey

    /**
     * isSessionActive and isActive report only the login flag, not whether any tokens are set.
     */
    @JvmStatic
    fun isSessionActive(): Boolean = isLoggedIn

    @JvmStatic
    fun isActive(): Boolean = isLoggedIn

    @JvmStatic
    fun saveTokens(data: StringTriple) {
        // saveTokens and saveSessionKey only assign the in-memory fields, so the values are gone
        // when the process ends.
        tokens = data
    }

    @JvmStatic
    fun saveSessionKey(key: String) {
        sessionKey = key
    }

    /** saveTokens and saveSessionKey under the names callers use. */
    @JvmStatic fun saveLoginData(data: StringTriple) = saveTokens(data)
    @JvmStatic fun saveUserLogin(data: StringTriple) = saveTokens(data)
    @JvmStatic fun saveUser(data: StringTriple) = saveTokens(data)
    /** An array of validators as a list, the outlined helper InputFieldBuilder and the direct debit form call. */
    @JvmStatic fun <T> listOf(vararg items: T): List<T> = items.toList()
    /**
     * listOf and asList each build a new list from the varargs array.
     */
    @JvmStatic fun <T> asList(vararg items: T): List<T> = items.toList()
    @JvmStatic fun saveLoginInfo(data: StringTriple) = saveTokens(data)
    @JvmStatic fun setLoginIdData(data: StringTriple) = saveTokens(data)
    @JvmStatic fun storeConfig(data: StringTriple) = saveTokens(data)
    @JvmStatic fun saveProfile(data: StringTriple) = saveTokens(data)
    @JvmStatic fun storeToken(key: String) = saveSessionKey(key)

    /** The signed-in user's id, login token and email ("" before login). */
    @JvmStatic fun getUserId(): String = userProfile?.userId ?: ""
    /** The user id a GetId answer names (the bill PDF requests), kept on the signed-in profile. */
    @JvmStatic fun setUserId(id: String) { userProfile?.setUi(id) }
    @JvmStatic fun getLoginToken(): String = userProfile?.loginToken ?: ""
    @JvmStatic fun getEmail(): String = userProfile?.email ?: ""
    @JvmStatic fun getUserAccount(): UserProfile? = userProfile

    /**
     * The AUTH_TOKEN of downloads and uploads: the key of the GetId answer, or its encryption key
     * when there is one (isEncryptionEnabled).
     */
    @JvmStatic fun getAuthToken(): String = tokens?.second ?: ""
    /** getAuthToken under the names the banner / image loaders call, signed in or not. */
    @JvmStatic fun getAccessToken(): String = getAuthToken()
    @JvmStatic fun getGuestToken(): String = getAuthToken()
    /**
     * getEncryptedAuthToken returns the third value, or "" when tokens is null.
     */
    @JvmStatic fun getEncryptedAuthToken(): String = tokens?.third ?: ""
    /**
     * False when tokens is null or its third value is null, empty or whitespace.
     */
    @JvmStatic fun isEncryptionEnabled(): Boolean = !tokens?.third.isNullOrBlank()

    /** No setting of the app restricts bill viewing or turns off the token refresh after a 401. */
    @JvmStatic fun isViewBillRestricted(): Boolean = false
    @JvmStatic fun isTokenRefreshDisabled(): Boolean = false

    /** The usage screens' default utility graph (1 power, 2 water, 3 gas, 4 solar); power until the user picks another. */
    @JvmStatic
    var defaultGraphType: Int = 1

    /** The usage filter's default period, which follows the utility graph (usage.UsageViewModel.setPeriod). */
    @JvmStatic
    var defaultPeriod: Int = 1

    // ---- the login screen and its observers ----

    /** The app's languages (GetAllLanguageList); the login screen refills it from LANGUAGE_LIST. */
    @JvmField
    val languageList: ArrayList<LanguageData?> = ArrayList()

    /** The last login / two-factor answer's row (labels.LoginLabelLoader kind 3 stores it with the table rows). */
    @JvmField
    var loginAnswer: UserProfile? = null

    /** The live session built after a login (createSession), or null while logged out. */
    @JvmField
    var sessionCache: UserProfile? = null

    /** The service addresses kept in memory; app.filepicker.ClickDispatcher 4 / app.observers.ActionClickListener 7 clear it before saving a new list. */
    @JvmField
    var accountCache: ArrayList<app.model3.AccountInfo>? = null

    /** Stores the service addresses in the ServiceAddress table (app.loader.SaveDataTask kind 2) on a worker thread. */
    @JvmStatic
    fun saveAccounts(list: ArrayList<*>) {
        val executor = java.util.concurrent.Executors.newSingleThreadExecutor()
        // The submit result is discarded, so the call returns before the rows are saved, and a
        // failure inside SaveDataTask is not reported here.
        executor.submit(app.loader.SaveDataTask(list, 2))
        executor.shutdown()
    }

    /**
     * Before a SAP update request (paperless, communication preference, account validate): while
     * signed in, the session is rebuilt from the stored login (createSession), so the request authorizes
     * as the current user.
     */
    @JvmStatic
    fun refreshSession() {
        // createSession blocks the calling thread on the table read; while logged out this call
        // does nothing.
        if (isLoggedIn) createSession()
    }

    /** On the login screen: no session is live until the next login builds one. */
    @JvmStatic
    fun initialize() {
        // Only sessionCache is cleared; isLoggedIn, userProfile, password and tokens keep their
        // values.
        sessionCache = null
    }

    /**
     * After a login: the signed-in user (the profile the login answer stored in LogInUserTable,
     * UserQueryTask kind 1) and the stored password, so requests authorize as that user.
     */
    @JvmStatic
    fun createSession(): UserProfile? {
        val executor = java.util.concurrent.Executors.newSingleThreadExecutor()
        // The calling thread waits for UserQueryTask(1); any failure, including a result of
        // another type, becomes null.
        val future = executor.submit(app.loader.UserQueryTask(1))
        executor.shutdown()
        val profile = try {
            future.get() as UserProfile?
        } catch (e: Exception) {
            null
        }
        // On null nothing changes: isLoggedIn, userProfile and password keep their previous
        // values.
        if (profile != null) {
            // LogInUserTable has no column for the login answer's one-login flags: carry them over.
            loginAnswer?.takeIf { it.userId == profile.userId }?.let {
                profile.changePasswordRequired = it.changePasswordRequired
                profile.homeOrBusinessSettingsDone = it.homeOrBusinessSettingsDone
            }
            userProfile = profile
            // The password comes from the "password" preference key, not from the login answer.
            password = app.config.PreferenceHelper.getCachedString("password")
            isLoggedIn = true
        }
        return profile
    }

    /** The bottom-bar / menu modules the user has opened, kept per user name. */
    @JvmStatic
    fun getMenuItems(userName: String): Set<String> =
        app.config.PreferenceHelper.getString3("MENU_ITEMS_$userName").split(',').filter { it.isNotEmpty() }.toSet()

    @JvmStatic
    fun saveMenuItems(items: Set<String>, userName: String) {
        // Stored as one comma-joined string under MENU_ITEMS_<userName>; getMenuItems splits it
        // back and drops empty pieces, so an empty set is saved as "" and reads back empty.
        app.config.PreferenceHelper.setPreference("MENU_ITEMS_$userName", items.joinToString(","))
    }

    // ---- push badges: module ids with a notification not seen yet, kept per user id ----

    @JvmStatic
    fun getNotifiedModules(userId: String?): HashSet<String> =
        HashSet(app.config.PreferenceHelper.getString3("NOTIFIED_MODULES_${userId.orEmpty()}").split(',').filter { it.isNotEmpty() })

    @JvmStatic
    fun saveNotifiedModules(modules: HashSet<String>, userId: String?) {
        // A null userId is stored under the same key as "", "NOTIFIED_MODULES_".
        // getNotifiedModules returns a fresh HashSet, so changes to it persist only through this
        // method.
        app.config.PreferenceHelper.setPreference("NOTIFIED_MODULES_${userId.orEmpty()}", modules.joinToString(","))
    }

    /** The MENU entries with a badge, as getMenuItems keeps them (the menu reads them by user id). */
    @JvmStatic
    fun getMenuItemIds(userId: String?): HashSet<String> = HashSet(getMenuItems(userId.orEmpty()))

    /**
     * This id-keyed pair reuses getMenuItems' MENU_ITEMS_ key with the user id in place of the
     * name, and a null id becomes "".
     */
    @JvmStatic
    fun saveMenuItemIds(ids: HashSet<String>, userId: String?) = saveMenuItems(ids, userId.orEmpty())

    // ---- names the message / service screens use ----

    /** The account the screens act on (= the current account). */
    @JvmStatic
    fun getSelectedAccount(): AccountInfo? = accountInfo

    /** The logged-in user's profile (= userProfile). */
    @JvmStatic
    fun getUser(): UserProfile? = userProfile

    // ---- the billing and payment screens ----

    /** The current account (= accountInfo), as SapRequestClient reads it. */
    @JvmStatic
    fun getInstance(): AccountInfo? = accountInfo

    /** The payment gateway's token (GET_AUTHTOKEN_TAG), kept for the payment requests. */
    @JvmField
    var authToken: app.payment.TimestampHolder? = null

    /** How the user pays; null: in the app (no external payment site is configured). */
    @JvmStatic
    fun getPaymentConfig(): app.userdata.PaymentConfig? = null

    /** Prepaid accounts recharge instead of paying a bill; the account data carries no prepaid flag, so none is. */
    @JvmStatic
    fun isPrepaid(): Boolean = false

    @JvmStatic
    fun isPrepaidAccount(): Boolean = isPrepaid()

    /** Whether the bill PDF is mailed to the SAP e-mail address (not known here: the profile's e-mail is used). */
    @JvmStatic
    fun isSapUser(): Boolean = false

    /**
     * Both e-mail getters return the profile's email, or "" when no profile is set.
     */
    @JvmStatic
    fun getSapEmailAddress(): String = userProfile?.email ?: ""

    @JvmStatic
    fun getDefaultEmailAddress(): String = userProfile?.email ?: ""
}

package app.util

import app.model3.AccountInfo
import app.model3.StringTriple
import app.userdata.UserProfile
import com.pelnelio.scm.application.data.SecureConstant

/**
 * The signed-in session: whether a user is logged in, who (userProfile) and with which password
 * (requests then authorize as that user), and the tokens the GetId request returns. Before login,
 * requests authorize with the app's client id and secret.
 */
object SessionManager {
    @JvmField
    val instance: SessionManager = this

    @JvmStatic
    var isLoggedIn: Boolean = false

    @JvmField
    var userProfile: UserProfile? = null

    @JvmField
    var password: String = ""

    /** The GetId answer: token id, key and encryption key. */
    @JvmField
    var tokens: StringTriple? = null

    @JvmField
    var sessionKey: String = ""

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

    @JvmStatic
    fun getCurrentUser(): AccountInfo? = accountInfo

    @JvmStatic
    fun getDefaultAccount(): AccountInfo? = accountInfo

    /** The encryption key of the GetId answer. */
    @JvmStatic
    fun getEncryptionKey(): String = sessionKey

    @JvmStatic
    fun getPreLoginEncKey(): String = sessionKey

    @JvmStatic
    fun isSessionActive(): Boolean = isLoggedIn

    @JvmStatic
    fun isActive(): Boolean = isLoggedIn

    @JvmStatic
    fun saveTokens(data: StringTriple) {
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
    @JvmStatic fun saveLoginInfo(data: StringTriple) = saveTokens(data)
    @JvmStatic fun setLoginIdData(data: StringTriple) = saveTokens(data)
    @JvmStatic fun storeConfig(data: StringTriple) = saveTokens(data)
    @JvmStatic fun saveProfile(data: StringTriple) = saveTokens(data)
    @JvmStatic fun storeToken(key: String) = saveSessionKey(key)
}

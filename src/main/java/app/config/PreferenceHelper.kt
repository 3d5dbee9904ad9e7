/*
 * Reads and writes app settings in two SharedPreferences files: a plain one, and an
 * EncryptedSharedPreferences one whose names are encrypted with AES-SIV and whose values are
 * encrypted with AES-GCM under an AndroidKeyStore master key. Typed getters choose the
 * SharedPreferences accessor from the runtime type of the default they are given. Setters choose
 * the put method from the value's type, and a null value means remove. Reads catch any failure,
 * log it through ErrorLogger and return the default, while writes let exceptions reach the caller.
 * String reads from the encrypted file go through a shared snapshot that every encrypted write or
 * removal clears.
 */
package app.config

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyProperties
import androidx.core.content.edit
import com.pelnelio.scm.application.GlobalAccess
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.google.crypto.tink.Aead
import com.google.crypto.tink.DeterministicAead
import com.google.crypto.tink.aead.AeadConfig
import com.google.crypto.tink.aead.AesGcmKeyManager
import com.google.crypto.tink.daead.AesSivKeyManager
import com.google.crypto.tink.daead.DeterministicAeadConfig
import com.google.crypto.tink.daead.DeterministicAeadWrapper
import com.google.crypto.tink.integration.android.AndroidKeysetManager
import logging.ErrorLogger
import java.security.KeyStore
import javax.crypto.KeyGenerator

object PreferenceHelper {
    /**
     * Name of the plain preferences file used by getSharedPrefs and every non-encrypted getter and
     * setter.
     */
    private const val PREF_NAME = "com.pelnelio.scm_pref"
    /**
     * Name of the encrypted preferences file; it also stores the two Tink keysets under their own
     * entries.
     */
    private const val FILE_NAME = "com.pelnelio.scm.pc_pref"
    /**
     * Checked against the library's fixed master key spec in getEncryptedPrefs.
     */
    private const val KEY_SIZE = 256
    private const val ANDROID_KEY_STORE = "AndroidKeyStore"
    /**
     * Joined with the Keystore alias to form the master key URI that wraps both keysets.
     */
    private const val ANDROID_KEYSTORE_URI_PREFIX = "android-keystore://"

    private val preferenceMap = HashMap<String, Any>()

    // Snapshot of all encrypted preferences, reset on every encrypted write
    var cache: Map<String, *>? = null

    @JvmStatic
    fun removePreference(prefKey: String) {
        // Only touches the plain file; clearPreference is the counterpart for the encrypted file.
        setPreference(prefKey, null)
    }

    @JvmStatic
    fun getBoolean2(prefKey: String): Boolean {
        // Passing false selects the Boolean branch, so a missing or unreadable key yields false.
        return (getPreference(prefKey, false)) as Boolean
    }

    @JvmStatic
    fun getString3(prefKey: String): String {
        // A missing key or a failed read gives the empty-string default.
        return getPreference(prefKey, "")
    }

    @JvmStatic
    fun getCachedString(prefKey: String): String {
        // Served from the encrypted snapshot, so the first call loads every encrypted entry and
        // later calls read memory until the next encrypted write.
        return getCachedPreference(prefKey, "")
    }

    @JvmStatic
    fun <T : Any> getPreference(prefKey: String, prefData: T, context: Context = GlobalAccess.getAppContext()): T {
        try {
            return when (prefData) {
                // String type
                is String -> getSharedPrefs(context).getString(prefKey, prefData) as T

                is Float -> getSharedPrefs(context.applicationContext).getFloat(prefKey, prefData) as T

                is Long -> getSharedPrefs(context.applicationContext).getLong(prefKey, prefData) as T

                is Int -> getSharedPrefs(context.applicationContext).getInt(prefKey, prefData) as T

                is Boolean -> getSharedPrefs(context.applicationContext).getBoolean(prefKey, prefData) as T

                is HashSet<*> -> getSharedPrefs(context.applicationContext).getStringSet(prefKey, prefData as HashSet<String>) as T

                else -> throw UnsupportedOperationException("This Preference Type is not supported")
            }
        } catch (e: Exception) {
            ErrorLogger.log(e.localizedMessage)
        }
        // Reached only after a caught exception, so every failure, including an unsupported
        // default type, yields the default.
        return prefData
    }

    @JvmStatic
    fun <T : Any> getCachedPreference(prefKey: String, prefData: T, context: Context = GlobalAccess.getAppContext()): T {
        try {
            return when (prefData) {
                // String type
                is String -> {
                    if (cache == null) {
                        // Loads from the application context whatever context was passed; a
                        // failure inside getEncryptedPrefs leaves cache null and is caught and
                        // logged below.
                        cache = getEncryptedPrefs(GlobalAccess.getAppContext()).all
                    }
                    // Gives an empty string rather than prefData when no snapshot is present.
                    val cached = cache ?: return "" as T
                    // A missing key returns the caller's default; e.g. with default "none" and no
                    // entry, "none" comes back.
                    if (cached[prefKey] == null) {
                        return prefData
                    }
                    (cached[prefKey] as Any) as T
                }

                is Float -> getEncryptedPrefs(context.applicationContext).getFloat(prefKey, prefData) as T

                is Long -> getEncryptedPrefs(context.applicationContext).getLong(prefKey, prefData) as T

                is Int -> getEncryptedPrefs(context.applicationContext).getInt(prefKey, prefData) as T

                is Boolean -> getEncryptedPrefs(context.applicationContext).getBoolean(prefKey, prefData) as T

                else -> throw UnsupportedOperationException("This Preference Type is not supported")
            }
        } catch (e: Exception) {
            ErrorLogger.log(e.localizedMessage)
        }
        return prefData
    }

    @JvmStatic
    fun clearPreference(prefKey: String) {
        // Goes through setEncryptedPreference, so it also clears the snapshot.
        setEncryptedPreference(prefKey, null)
    }

    @JvmStatic
    fun setPreference(
        prefKey: String,
        prefData: Any?,
        context: Context = GlobalAccess.getAppContext(),
    ) {
        // A null value removes the key instead of storing anything.
        if (prefData == null) {
            getSharedPrefs(context.applicationContext).edit {
                remove(prefKey)
            }
        } else {
            // The core-ktx edit block applies asynchronously when it ends; an unsupported type
            // throws inside the block before apply, so nothing is written and the exception
            // reaches the caller.
            getSharedPrefs(context).edit {
                when (prefData) {
                    // String type
                    is String -> putString(prefKey, prefData)

                    is Float -> putFloat(prefKey, prefData)

                    is Long -> putLong(prefKey, prefData)

                    is Int -> putInt(prefKey, prefData)

                    is Boolean -> putBoolean(prefKey, prefData)

                    is HashSet<*> -> putStringSet(prefKey, prefData as HashSet<String>)

                    else -> throw UnsupportedOperationException("This Preference Type is not supported")
                }
            }
        }
    }

    @JvmStatic
    fun setEncryptedPreference(
        prefKey: String,
        prefData: Any?,
        context: Context = GlobalAccess.getAppContext(),
    ) {
        // Cleared before the write so that the next cached String read reloads all encrypted
        // entries and sees this change.
        cache = null

        if (prefData == null) {
            getEncryptedPrefs(context.applicationContext).edit().remove(prefKey).apply()
        } else {
            getEncryptedPrefs(context).edit {
                when (prefData) {
                    // String type
                    is String -> putString(prefKey, prefData)

                    is Float -> putFloat(prefKey, prefData)

                    is Long -> putLong(prefKey, prefData)

                    is Int -> putInt(prefKey, prefData)

                    is Boolean -> putBoolean(prefKey, prefData)

                    else -> throw UnsupportedOperationException("This Preference Type is not supported")
                }
            }
        }
    }

    @JvmStatic
    fun getSharedPrefs(context: Context): SharedPreferences {
        // Private mode keeps the file readable only by this app's user ID.
        return context.getSharedPreferences(
            PREF_NAME,
            Context.MODE_PRIVATE,
        )
    }

    @JvmStatic
    fun getEncryptedPrefs(context: Context): SharedPreferences {
        val keySpec = MasterKeys.AES256_GCM_SPEC
        // Each require throws IllegalArgumentException unless the fixed spec is AES-256 with GCM,
        // encrypt plus decrypt, no padding, and no per-operation user authentication.
        require(keySpec.keySize == KEY_SIZE) {
            "invalid key size, want $KEY_SIZE bits got ${keySpec.keySize} bits"
        }

        require(keySpec.blockModes.contentEquals(arrayOf(KeyProperties.BLOCK_MODE_GCM))) {
            "invalid block mode, want ${KeyProperties.BLOCK_MODE_GCM} got ${keySpec.blockModes.contentToString()}"
        }

        val purposes = KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        require(keySpec.purposes == purposes) {
            "invalid purposes mode, want PURPOSE_ENCRYPT | PURPOSE_DECRYPT got ${keySpec.purposes}"
        }

        require(keySpec.encryptionPaddings.contentEquals(arrayOf(KeyProperties.ENCRYPTION_PADDING_NONE))) {
            "invalid padding mode, want ${KeyProperties.ENCRYPTION_PADDING_NONE} got ${keySpec.encryptionPaddings.contentToString()}"
        }

        require(
            !(
                keySpec.isUserAuthenticationRequired &&
                    keySpec.userAuthenticationValidityDurationSeconds < 1
            ),
        ) {
            "per-operation authentication is not supported " +
                "(UserAuthenticationValidityDurationSeconds must be >0)"
        }

        val keystoreAlias = keySpec.keystoreAlias
        // load(null) must run before the AndroidKeyStore can be queried for the alias.
        val keyStore = KeyStore.getInstance(ANDROID_KEY_STORE).apply { load(null) }
        // Ensure the AES key is present in the Keystore
        if (!keyStore.containsAlias(keystoreAlias)) {
            val spec = keySpec
            // The key is generated inside the AndroidKeyStore, so only its alias is used from here
            // on.
            val aesKeyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE)
            aesKeyGenerator.run {
                init(spec)
                generateKey()
            }
        }
        // Both keyset builders require this URI to start with the android-keystore prefix.
        val keyStoreMasterKeyUri = ANDROID_KEYSTORE_URI_PREFIX + keystoreAlias
        val keyScheme = EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV
        val valueScheme = EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        val fileName = FILE_NAME

        // Register the key manager, primitive wrapper and crypto config before building the keysets
        DeterministicAeadConfig.LATEST
        AesSivKeyManager.register(true)
        DeterministicAeadWrapper.register()
        AeadConfig.register()

        val keyTemplate =
            AesSivKeyManager.aes256SivTemplate()

        // Keyset for preference names: AES-256-SIV is deterministic, so the same name always
        // encrypts to the same stored name and lookups can find it. It is stored in fileName and
        // wrapped by the Keystore key.
        val keyHandle =
            AndroidKeysetManager.Builder().run {
                withKeyTemplate(keyTemplate)
                withSharedPref(context, "__androidx_security_crypto_encrypted_prefs_key_keyset__", fileName)
                require(keyStoreMasterKeyUri.startsWith(ANDROID_KEYSTORE_URI_PREFIX)) {
                    "key URI must start with android-keystore://"
                }
                withMasterKeyUri(keyStoreMasterKeyUri)
                build()
            }
        val keyManager =
            synchronized(keyHandle) {
                keyHandle.keysetHandle
            }

        val valueTemplate =
            AesGcmKeyManager.aes256GcmTemplate()

        // Keyset for values: AES-256-GCM, stored in the same file under a separate entry and
        // wrapped by the same master key.
        val valueHandle =
            AndroidKeysetManager.Builder().run {
                withKeyTemplate(valueTemplate)
                withSharedPref(context, "__androidx_security_crypto_encrypted_prefs_value_keyset__", fileName)
                require(keyStoreMasterKeyUri.startsWith(ANDROID_KEYSTORE_URI_PREFIX)) {
                    "key URI must start with android-keystore://"
                }
                withMasterKeyUri(keyStoreMasterKeyUri)
                build()
            }
        val valueManager =
            synchronized(valueHandle) {
                valueHandle.keysetHandle
            }

        val primitiveKeyManager =
            keyManager.getPrimitive(
                DeterministicAead::class.java,
            )
        val primitiveValueManager =
            valueManager.getPrimitive(
                Aead::class.java,
            )

        // The library's constructor over these two primitives is not public: create() builds the
        // same preferences over the keysets made above, in the same file.
        return EncryptedSharedPreferences.create(
            fileName,
            keystoreAlias,
            context,
            keyScheme,
            valueScheme,
        )
    }

    // Java callers pass (key, value, context, mask) as Kotlin's default-argument call does: mask
    // bit 4 means no context was given, so the application context is used.
    @JvmStatic
    fun <T : Any> getPreference(prefKey: String, prefData: T, context: Context?, mask: Int): T =
        getPreference(prefKey, prefData, javaContext(context, mask))

    /** The same under the short name the service / smart-form view models call. */
    @JvmStatic
    @JvmName("get\$default")
    fun <T : Any> getShortDefault(prefKey: String, prefData: T, context: Context?, mask: Int): T =
        getPreference(prefKey, prefData, javaContext(context, mask))

    @JvmStatic
    @JvmName("getPreference\$default")
    fun <T : Any> getPreferenceDefault(prefKey: String, prefData: T, context: Context?, mask: Int): T =
        getPreference(prefKey, prefData, javaContext(context, mask))

    /**
     * Writes to the plain file with the same context rule as the getters above.
     */
    @JvmStatic
    fun setPreference(prefKey: String, prefData: Any?, context: Context?, mask: Int) =
        setPreference(prefKey, prefData, javaContext(context, mask))

    @JvmStatic
    @JvmName("setPreference\$default")
    fun setPreferenceDefault(prefKey: String, prefData: Any?, context: Context?, mask: Int) =
        setPreference(prefKey, prefData, javaContext(context, mask))

    /**
     * Encrypted writes here also clear the snapshot, as the three-argument form does.
     */
    @JvmStatic
    fun setEncryptedPreference(prefKey: String, prefData: Any?, context: Context?, mask: Int) =
        setEncryptedPreference(prefKey, prefData, javaContext(context, mask))

    @JvmStatic
    @JvmName("setEncryptedPreference\$default")
    fun setEncryptedPreferenceDefault(prefKey: String, prefData: Any?, context: Context?, mask: Int) =
        setEncryptedPreference(prefKey, prefData, javaContext(context, mask))

    /**
     * E.g. mask 4 with a non-null context still gives the application context, and mask 0 with a
     * null context does too.
     */
    private fun javaContext(context: Context?, mask: Int): Context =
        if (mask and 4 != 0 || context == null) GlobalAccess.getAppContext() else context
}

package app.config

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyProperties
import androidx.core.content.edit
import com.pelnelio.scm.application.GlobalAccess
import f8.AeadPrimitive
import f8.DeterministicAeadPrimitive
import f8.KeyRegistry
import g8.CryptoInit
import h1.KeySpecs
import h1.SecurePrefs
import i8.KeysetConfig
import i8.SivKeyManager
import i8.SivPrimitiveWrapper
import j8.KeysetHandle
import logging.ErrorLogger
import java.security.KeyStore
import javax.crypto.KeyGenerator

object PreferenceHelper {
    private const val PREF_NAME = "com.pelnelio.scm_pref"
    private const val FILE_NAME = "com.pelnelio.scm.pc_pref"
    private const val KEY_SIZE = 256
    private const val ANDROID_KEY_STORE = "AndroidKeyStore"
    private const val ANDROID_KEYSTORE_URI_PREFIX = "android-keystore://"

    /**
     * preferenceMap is never read or written in this object.
     */
    private val preferenceMap = HashMap<String, Any>()

    // Snapshot of all encrypted preferences, reset on every encrypted write
    var cache: Map<String, *>? = null

    fun removePreference(prefKey: String) {
        setPreference(prefKey, null)
    }

    fun getBoolean2(prefKey: String): Boolean {
        return (getPreference(prefKey, false)) as Boolean
    }

    fun getString3(prefKey: String): String {
        return getPreference(prefKey, "")
    }

    fun getCachedString(prefKey: String): String {
        return getCachedPreference(prefKey, "")
    }

    /**
     * On a wrong stored type or an unsupported default type, the failure is logged and the given
     * default is returned instead of throwing.
     */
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
        return prefData
    }

    fun <T : Any> getCachedPreference(prefKey: String, prefData: T, context: Context = GlobalAccess.getAppContext()): T {
        try {
            return when (prefData) {
                // String type
                is String -> {
                    // The first string read loads every encrypted entry at once; later string
                    // reads come from this snapshot until the next encrypted write clears it.
                    if (cache == null) {
                        cache = getEncryptedPrefs(GlobalAccess.getAppContext()).all
                    }
                    // A missing entry or a null stored value returns the caller's default, and any
                    // other type goes straight to the encrypted store without the cache.
                    val cached = cache ?: return "" as T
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

    fun clearPreference(prefKey: String) {
        setEncryptedPreference(prefKey, null)
    }

    /**
     * A null value removes the key; unsupported types throw from inside the edit block, and
     * nothing is written.
     */
    fun setPreference(
        prefKey: String,
        prefData: Any?,
        context: Context = GlobalAccess.getAppContext(),
    ) {
        if (prefData == null) {
            getSharedPrefs(context.applicationContext).edit {
                remove(prefKey)
            }
        } else {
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

    fun setEncryptedPreference(
        prefKey: String,
        prefData: Any?,
        context: Context = GlobalAccess.getAppContext(),
    ) {
        // The snapshot is cleared before the write, so the next cached string read reloads and
        // sees the new value.
        cache = null

        if (prefData == null) {
            // A null value removes the key instead of storing anything; the write is applied
            // asynchronously.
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

    fun getSharedPrefs(context: Context): SharedPreferences {
        return context.getSharedPreferences(
            PREF_NAME,
            Context.MODE_PRIVATE,
        )
    }

    /**
     * Every call checks the key spec, registers crypto support and loads both keysets again, so
     * callers pay this cost on each read or write rather than once.
     */
    fun getEncryptedPrefs(context: Context): SharedPreferences {
        val keySpec = KeySpecs.spec
        // The key must be a 256-bit GCM key with no padding, usable for both encrypt and decrypt;
        // any other spec fails here with IllegalArgumentException before the Keystore is touched.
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

        // If user authentication is required, a validity window of at least one second is needed,
        // because per-operation authentication cannot serve background preference reads.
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
        // A null load parameter opens the Android Keystore itself; the AES key is created under
        // the alias only on first use, so later calls reuse the same key.
        val keyStore = KeyStore.getInstance(ANDROID_KEY_STORE).apply { load(null) }
        // Ensure the AES key is present in the Keystore
        if (!keyStore.containsAlias(keystoreAlias)) {
            val spec = keySpec
            val aesKeyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE)
            aesKeyGenerator.run {
                init(spec)
                generateKey()
            }
        }
        val keyStoreMasterKeyUri = ANDROID_KEYSTORE_URI_PREFIX + keystoreAlias
        val keyScheme = SecurePrefs.KeyScheme.AES256_SIV
        val valueScheme = SecurePrefs.ValueScheme.AES256_GCM
        val fileName = FILE_NAME

        // Register the key manager, primitive wrapper and crypto config before building the keysets
        KeysetConfig.VERSION
        KeyRegistry.registerKeyManager(SivKeyManager(), true)
        KeyRegistry.registerPrimitiveWrapper(SivPrimitiveWrapper())
        CryptoInit.register()

        val keyTemplate =
            keyScheme.template

        val keyHandle =
            KeysetHandle.Builder().run {
                template = keyTemplate
                // The keyset is stored in the same file as the preferences under this fixed entry
                // name, so changing the name or file makes existing entries unreadable.
                getOrCreate(context, "__androidx_security_crypto_encrypted_prefs_key_keyset__", fileName)
                require(keyStoreMasterKeyUri.startsWith(ANDROID_KEYSTORE_URI_PREFIX)) {
                    "key URI must start with android-keystore://"
                }
                masterKeyUri = keyStoreMasterKeyUri
                build()
            }
        val keyManager =
            synchronized(keyHandle) {
                keyHandle.keysetManager.get()
            }

        val valueTemplate =
            valueScheme.template

        val valueHandle =
            KeysetHandle.Builder().run {
                template = valueTemplate
                getOrCreate(context, "__androidx_security_crypto_encrypted_prefs_value_keyset__", fileName)
                require(keyStoreMasterKeyUri.startsWith(ANDROID_KEYSTORE_URI_PREFIX)) {
                    "key URI must start with android-keystore://"
                }
                masterKeyUri = keyStoreMasterKeyUri
                build()
            }
        val valueManager =
            synchronized(valueHandle) {
                valueHandle.keysetManager.get()
            }

        // Keys use deterministic encryption so the same key name always maps to the same stored
        // entry; values use randomized AEAD.
        val primitiveKeyManager =
            keyManager.getPrimitive(
                DeterministicAeadPrimitive::class.java,
            )
        val primitiveValueManager =
            valueManager.getPrimitive(
                AeadPrimitive::class.java,
            )

        return SecurePrefs(
            fileName,
            keystoreAlias,
            context.getSharedPreferences(
                fileName,
                Context.MODE_PRIVATE,
            ),
            primitiveValueManager,
            primitiveKeyManager,
        )
    }
}

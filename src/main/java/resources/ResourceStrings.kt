/*
 * Resolves UI text in three steps. The resource's own string is used as a key,
 * AppConfig.translations maps keys to labels, and a missing or blank label falls back to a
 * fallback_ resource or, failing that, to the key itself. While the map is empty, getString loads
 * it by running ConfigQueryTask on a one-off executor and blocking until it ends, so a call made
 * before the labels exist waits for that work on the calling thread. Many aliases lead into
 * getString. Separately, per-permission first-ask flags live in a private preferences file named
 * permission_requests.
 */
package resources

import app.config.AppConfig
import app.config.PreferenceHelper
import app.loader.ConfigQueryTask
import com.pelnelio.scm.application.GlobalAccess
import logging.ErrorLogger
import java.util.concurrent.Executors

/**
 * The text of a string resource: the resource's value is a label key; the label that start-up
 * downloaded for the chosen language replaces it when there is one (loaded from the label table
 * on first use), else a fallback resource's words.
 */
object ResourceStrings {
    @JvmStatic
    fun getString(resId: Int): String {
        val key = GlobalAccess.getAppContext().getString(resId)
        // This check runs on every call: if the map is still empty after a load, each later call
        // blocks on another load.
        if (AppConfig.translations.isEmpty()) {
            // The stored language code defaults to "EN" when none is saved.
            val language = PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN") as String
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(ConfigQueryTask(language, 0))
            // shutdown lets the task already submitted finish and then releases the thread;
            // future.get below still waits for the task to end.
            executor.shutdown()
            try {
                future.get()
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
        }
        val label = AppConfig.translations[key]
        // Stored labels hold a literal backslash followed by n, and these become real line breaks:
        // "Line1\nLine2" as stored text shows on two lines. A blank label counts as missing.
        return if (label.isNullOrBlank()) fallback(resId, key) else label.replace("\\n", "\n")
    }

    /**
     * When no label is stored for the key (as on the start's first dialogs, before the labels are
     * downloaded), the words of string resource "fallback_" + key if there is one
     * (res/values/strings_fallback.xml), else the key.
     */
    private fun fallback(resId: Int, key: String): String {
        val resources = GlobalAccess.getAppContext().resources
        // The name is searched for in resId's own package; getIdentifier returns 0 when no such
        // string exists.
        val id = resources.getIdentifier("fallback_$key", "string", resources.getResourcePackageName(resId))
        // Example: the key "welcome" looks up the string fallback_welcome; if that string does not
        // exist, the word "welcome" itself is shown.
        return if (id == 0) key else resources.getString(id)
    }

    /** getString under the other names callers use. */
    /** Whether the app has not asked for this permission yet (a flag per permission, true until set). */
    @JvmStatic fun isFirstTimeAsking(context: android.content.Context, permission: String): Boolean = context.getSharedPreferences("permission_requests", 0).getBoolean(permission, true)
    /**
     * Mode 0 is MODE_PRIVATE, and apply writes to disk in the background.
     */
    @JvmStatic fun setFirstTimeAsking(context: android.content.Context, permission: String, isFirst: Boolean) = context.getSharedPreferences("permission_requests", 0).edit().putBoolean(permission, isFirst).apply()
    /**
     * Each name from here down returns exactly what getString returns.
     */
    @JvmStatic fun get(resId: Int): String = getString(resId)
    @JvmStatic fun getLabel(resId: Int): String = getString(resId)
    @JvmStatic fun getText(resId: Int): String = getString(resId)
    @JvmStatic fun getMlString(resId: Int): String = getString(resId)
    @JvmStatic fun toDisplayString(resId: Int): String = getString(resId)
    @JvmStatic fun getResourceString(resId: Int): String = getString(resId)
    @JvmStatic fun translate(resId: Int): String = getString(resId)
    @JvmStatic fun getLabelText(resId: Int): String = getString(resId)
    @JvmStatic fun getLocalizedString(resId: Int): String = getString(resId)
}

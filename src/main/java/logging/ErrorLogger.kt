package logging

import android.util.Log
import com.pelnelio.scm.application.GlobalAccess

/** Logs caught exceptions and messages while the application has logging enabled. */
object ErrorLogger {
    private const val TAG = "ErrorLogger"

    private val enabled: Boolean get() = GlobalAccess.instance?.loggingEnabled == true

    @JvmStatic
    fun log(e: Throwable?) {
        if (enabled) Log.e(TAG, e?.message ?: "", e)
    }

    @JvmStatic
    fun log(message: String?) {
        if (enabled) Log.e(TAG, message ?: "")
    }

    @JvmStatic
    fun logException(e: Throwable?) = log(e)

    @JvmStatic
    fun logError(e: Throwable?) = log(e)
}

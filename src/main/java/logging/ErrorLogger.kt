/*
 * All four entry points end in Log.e under one tag. logException and logError just forward to
 * log(Throwable).
 */
package logging

import android.util.Log

/** Logs the exceptions and messages the app catches. */
object ErrorLogger {
    private const val TAG = "ErrorLogger"

    @JvmStatic
    fun log(e: Throwable?) {
        // A null throwable or message logs an empty string instead of failing.
        Log.e(TAG, e?.message ?: "", e)
    }

    @JvmStatic
    fun log(message: String?) {
        Log.e(TAG, message ?: "")
    }

    @JvmStatic
    fun logException(e: Throwable?) = log(e)

    @JvmStatic
    fun logError(e: Throwable?) = log(e)
}

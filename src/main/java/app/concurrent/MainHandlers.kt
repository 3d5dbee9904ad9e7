/*
 * Creates Handlers for a Looper, fetching the static Handler.createAsync by reflection when a
 * message-queue variant is asked for and building a plain Handler otherwise. At load, the object
 * tries to wrap a main-looper handler in a coroutine dispatcher and discards any failure.
 */
package app.concurrent

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

internal object MainHandlers {
    @Volatile
    private var choreographer: Choreographer? = null

    init {
        val mainDispatcher: MainCoroutineDispatcher? = runCatching {
            createHandler(Looper.getMainLooper(), true).asCoroutineDispatcher()
        }.getOrNull()
    }

    @JvmStatic
    fun createHandler(looper: Looper, supportsMessageQueue: Boolean): Handler {
        if (supportsMessageQueue) {
            // If createAsync cannot be found or invoked, the reflection exception reaches the
            // caller; only the init block swallows it.
            val createAsync = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            val result = createAsync.invoke(null, looper)
            return result as Handler
        }
        return Handler(looper)
    }
}

/*
 * A plain HashMap with no locking; registering a repeated id replaces the earlier callback.
 */
package app.net

import okhttp3.ResponseBody
import retrofit2.Callback

/** The callbacks RequestFactory.registerCallback keeps, by request id. */
object CallbackRegistry {
    val callBack: MutableMap<String, Callback<ResponseBody>> = HashMap()
}

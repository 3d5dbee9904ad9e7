/*
 * Rewrites backend URLs onto an override origin that is read from GlobalAccess on every call.
 */
package app.net

import com.pelnelio.scm.application.GlobalAccess
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * GlobalAccess.baseUrl, when set, points every backend URL at that scheme, host and port, keeping
 * the path and query (the shared client does this for each request; downloads through
 * HttpURLConnection call apply on their URL).
 */
object BaseUrl {
    fun apply(url: HttpUrl): HttpUrl {
        val baseUrl = GlobalAccess.instance?.baseUrl
        if (baseUrl.isNullOrEmpty()) return url
        val base = baseUrl.toHttpUrl()
        // Only scheme, host and port change. A base with no explicit port takes its scheme's
        // default, for example 443 for https.
        return url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build()
    }

    @JvmStatic
    fun apply(url: String): String = url.toHttpUrlOrNull()?.let { apply(it).toString() } ?: url
}

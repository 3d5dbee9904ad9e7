/*
 * Builds a new OkHttp client on every invoke, configured from the context and the pin settings.
 */
package app.net

import android.content.Context
import android.net.ConnectivityManager
import com.pelnelio.scmretrofit.NoNetworkAvalibleException
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient

/**
 * Builds the shared OkHttp client: a request fails with NoNetworkAvalibleException when the device
 * has no connection; each request's URL goes through BaseUrl (GlobalAccess.baseUrl); certificates
 * of hosts matching the pin pattern are pinned (plain http is never pinned).
 */
class ClientProvider(private val context: Context, private val pinConfig: PinConfig) : () -> OkHttpClient {
    override fun invoke(): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // Checked on every request, before the URL rewrite, since interceptors run in the
                // order added. A missing active network counts as offline.
                if (connectivity.activeNetworkInfo?.isConnected != true) throw NoNetworkAvalibleException()
                chain.proceed(chain.request())
            }
            .addInterceptor { chain ->
                val request = chain.request()
                chain.proceed(request.newBuilder().url(BaseUrl.apply(request.url)).build())
            }
        // With no pins no pinner is installed, so connections get only the ordinary certificate
        // checks.
        if (pinConfig.pins.isNotEmpty()) {
            // The pins array is spread into the vararg, and every pin is registered under the one
            // host pattern.
            builder.certificatePinner(CertificatePinner.Builder().add(pinConfig.pattern, *pinConfig.pins).build())
        }
        return builder.build()
    }
}

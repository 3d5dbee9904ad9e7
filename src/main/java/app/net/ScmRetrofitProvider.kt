/*
 * Creates a new Retrofit on every invoke, sharing the factory's client.
 */
package app.net

import retrofit2.Retrofit

/**
 * Builds the factory's Retrofit on its OkHttp client. Every call names its full URL, so the base
 * URL is only a placeholder.
 */
class ScmRetrofitProvider(private val factory: RequestFactory) : () -> Retrofit {
    /**
     * The placeholder ends in a slash because Retrofit rejects base URLs without one. clientLazy
     * builds its client only on first use.
     */
    override fun invoke(): Retrofit =
        Retrofit.Builder()
            .baseUrl("https://api.example/")
            .client(factory.clientLazy.value)
            .build()
}

/*
 * Offers a static entry point whose body is empty, so calling it has no effect.
 */
package app.setup

/**
 * Called by the service-account list (app.address.ServiceAccountFragment) before it shows the
 * user's own addresses (start fragment 3, or no arguments). What the first commit's helper did
 * there is not known: a no-op.
 */
object DefaultScreenSetup {
    @JvmStatic
    fun prepare() {
    }
}

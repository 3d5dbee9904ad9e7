/*
 * A single shared, mutable list held in a Kotlin object and exposed to Java as a static field. It
 * starts empty.
 */
package loader

/**
 * Feature names granted to the current account on top of its role's read rights
 * (CommonUtils.isFeatureEnabled reads it). Nothing in this tree fills it, so only the role's rights count.
 */
object AccountFeatures {
    @JvmField
    val items: ArrayList<String> = ArrayList()
}

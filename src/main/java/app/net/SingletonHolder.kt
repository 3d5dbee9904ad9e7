/*
 * Uses double-checked locking: the volatile instance is read without a lock, and only the first
 * builder enters the synchronized block.
 */
package app.net

/** Holds the one instance that creator makes, built on the first getInstance call. */
open class SingletonHolder<T, A, B>(creator: (A, B) -> T) {
    private var creator: ((A, B) -> T)? = creator

    @Volatile
    private var instance: T? = null

    fun getInstance(a: A, b: B): T =
        instance ?: synchronized(this) {
            instance ?: creator!!(a, b).also {
                instance = it
                // creator is dropped after the first build, so arguments given to later calls are
                // ignored.
                creator = null
            }
        }
}

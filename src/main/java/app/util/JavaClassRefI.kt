package app.util

import uk.a_2
import wk.n_2

/**
 * Property reference whose getter returns the receiver's runtime class.
 */
object JavaClassRefI : n_2(a_2::class.java, "javaClass", "getJavaClass(Ljava/lang/Object;)Ljava/lang/Class;", 1) {
    override operator fun get(receiver: Any): Any? {
        return receiver.javaClass
    }
}

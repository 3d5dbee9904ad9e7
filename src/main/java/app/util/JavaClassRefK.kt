/*
 * Property reference to javaClass; get returns the receiver's runtime class and throws on a null
 * receiver.
 */
package app.util

import kotlin.jvm.internal.PropertyReference1Impl

object JavaClassRefK : PropertyReference1Impl(Class.forName("kotlin.jvm.JvmClassMappingKt"), "javaClass", "getJavaClass(Ljava/lang/Object;)Ljava/lang/Class;", 1) {
    override operator fun get(receiver: Any?): Any? {
        return receiver!!.javaClass
    }
}

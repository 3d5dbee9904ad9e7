/*
 * Looks up the hidden GradientState class once, when the object is first used, and hands out its
 * fields made accessible.
 */
package graphics

import java.lang.reflect.Field

/**
 * Reflection access to GradientDrawable's hidden GradientState fields (ring geometry, gradient
 * radius type), which ColorDrawableBuilder sets on the drawable's constant state.
 */
object BillingProvider {
    /**
     * Class.forName throws if the platform has no such nested class, and that makes the object's
     * initialization fail.
     */
    val gradientStateClass: Class<*> = Class.forName("android.graphics.drawable.GradientDrawable\$GradientState")

    /**
     * getDeclaredField finds only fields the class itself declares, so an inherited field also
     * throws NoSuchFieldException.
     */
    @Throws(NoSuchFieldException::class)
    fun getField(clazz: Class<*>, name: String): Field = clazz.getDeclaredField(name).apply { isAccessible = true }
}

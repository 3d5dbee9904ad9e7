/*
 * Each value is 16dp turned into pixels once, using the system display density, when its object is
 * first used.
 */
package cardshape

import android.content.res.Resources

/**
 * Corner sizes (px) of the level-pay bottom sheet's card: its top-left and top-right corners are rounded by
 * the same 16dp, the bottom ones stay square.
 */
object FirstCornerSize {
    @JvmField val VALUE: Float = 16f * Resources.getSystem().displayMetrics.density
}

object SecondCornerSize {
    @JvmField val VALUE: Float = 16f * Resources.getSystem().displayMetrics.density
}

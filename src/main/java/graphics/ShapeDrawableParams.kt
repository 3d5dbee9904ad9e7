/*
 * A plain mutable holder whose public JVM fields Java code reads and writes directly. Nothing here
 * checks or links the values. A flag such as gradientEnabled, flipEnabled, rippleEnabled or
 * hasShadow tells a reader whether the fields after it matter.
 */
package graphics

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable

/**
 * The settings ColorDrawableBuilder reads (its `attrs`): shape, corners, gradient, solid and
 * stroke colours, size, flip, ripple, and the shadow/background/padding values its callers set.
 * Defaults are GradientDrawable's own (a plain rectangle, no stroke, no gradient, no ripple).
 */
class ShapeDrawableParams {
    @JvmField var shape: Int = GradientDrawable.RECTANGLE
    /**
     * These are the ring settings. The ratios 3 and 9 match GradientDrawable's own ring defaults,
     * where inner radius is width/3 and thickness is width/9. For example, a ring 90 px wide gets
     * a 30 px inner radius and 10 px thickness.
     */
    @JvmField var innerRadius: Int = -1
    @JvmField var innerRadiusRatio: Float = 3f
    @JvmField var thickness: Int = -1
    @JvmField var thicknessRatio: Float = 9f
    @JvmField var useLevelForShape: Boolean = true

    /**
     * The four per-corner radii are kept apart from cornerRadius. With every radius at 0 the
     * rectangle has square corners.
     */
    @JvmField var cornerRadius: Int = 0
    @JvmField var cornerRadiusTopLeft: Int = 0
    @JvmField var cornerRadiusTopRight: Int = 0
    @JvmField var cornerRadiusBottomRight: Int = 0
    @JvmField var cornerRadiusBottomLeft: Int = 0

    @JvmField var gradientEnabled: Boolean = false
    @JvmField var gradientType: Int = GradientDrawable.LINEAR_GRADIENT
    @JvmField var gradientRadiusType: Int = 0
    /**
     * The gradient radius and centre are fractions of the bounds, so 0.5 puts the centre in the
     * middle.
     */
    @JvmField var gradientRadius: Float = 0.5f
    @JvmField var gradientCenterX: Float = 0.5f
    @JvmField var gradientCenterY: Float = 0.5f
    @JvmField var gradientAngle: Int = 0
    @JvmField var hasCenterColor: Boolean = false
    @JvmField var startColor: Int = Color.TRANSPARENT
    /**
     * A null here means no middle colour has been set. hasCenterColor is tracked on its own.
     */
    @JvmField var centerColor: Int? = null
    @JvmField var endColor: Int = Color.TRANSPARENT
    @JvmField var useLevel: Boolean = false

    @JvmField var solidColor: Int = Color.TRANSPARENT
    @JvmField var solidColorStateList: ColorStateList? = null
    @JvmField var backgroundColor: Int = Color.TRANSPARENT

    /**
     * Sizes start at -1, a value no real size takes, so a reader can tell an unset size from 0.
     */
    @JvmField var width: Int = -1
    @JvmField var height: Int = -1
    @JvmField var padding: Int = 0

    @JvmField var strokeWidth: Int = 0
    @JvmField var strokeColor: Int = Color.TRANSPARENT
    @JvmField var strokeColorStateList: ColorStateList? = null
    /**
     * With a dash width and gap of 0 the stroke is drawn as a solid line.
     */
    @JvmField var dashWidth: Int = 0
    @JvmField var dashGap: Int = 0

    @JvmField var flipEnabled: Boolean = false
    @JvmField var flipOrientation: Int = 0

    @JvmField var rippleEnabled: Boolean = false
    @JvmField var rippleColor: Int = Color.TRANSPARENT
    @JvmField var rippleColorStateList: ColorStateList? = null
    @JvmField var rippleRadius: Int = -1

    @JvmField var hasShadow: Boolean = false
    @JvmField var shadowColor: Int = Color.TRANSPARENT
}

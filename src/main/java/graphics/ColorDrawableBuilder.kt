/*
 * Produces a Drawable from a ShapeDrawableParams description, or from a drawable supplied
 * beforehand, and then layers optional effects on it. build either takes the preset drawable as it
 * is, or creates a GradientDrawable and copies the params into it through applyAttributes. Ring
 * and gradient-radius fields are written by reflection on the drawable's constant state.
 * applyEffects then runs the registered transformations in key order, wraps the result in a
 * FlipDrawable when flipping is on, and finally wraps it in a RippleDrawable whose mask follows
 * the content's shape. The chained setters only change attrs, so they must be called before build
 * to have any effect.
 */
package graphics

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.util.StateSet
import java.util.TreeMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.functions.Function1

class ColorDrawableBuilder {
    /**
     * attrs is reassignable, but spec captures the initial object at construction. Assigning a new
     * params object to attrs later leaves spec pointing at the old one.
     */
    @JvmField var attrs: ShapeDrawableParams = ShapeDrawableParams()
    /** attrs under the name the option rows use (the same object). */
    @JvmField val spec: ShapeDrawableParams = attrs

    init {
        AtomicInteger(1)
    }

    /**
     * Keyed by Int, so TreeMap iteration runs the transformations in ascending key order. Each one
     * receives the previous result and returns the drawable passed to the next.
     */
    var transformations: TreeMap<Int, Function1<Drawable, Drawable>> = TreeMap()

    /**
     * A drawable set with setDrawable skips every shape attribute; only the transformations, flip
     * and ripple apply to it.
     */
    fun build(): Drawable {
        drawable?.also {
            return applyEffects(it)
        }

        val rippleEnabled = attrs.rippleEnabled

        val gradientDrawable = GradientDrawable()
        applyAttributes(gradientDrawable)
        return applyEffects(gradientDrawable)
    }

    /**
     * Optional state colours, used only when attrs has no explicit colour state list. A null value
     * means that state gets no entry.
     */
    var pressedColor: Int? = null
    var selectedColor: Int? = null
    var strokeSelectedColor: Int? = null
    /**
     * When non-null, build wraps this drawable instead of creating a GradientDrawable.
     */
    private var drawable: Drawable? = null

    fun setDrawable(drawable: Drawable) : ColorDrawableBuilder = apply {
        this.drawable = drawable
    }

    /** setDrawable under the name the option rows call. */
    fun setContent(drawable: Drawable): ColorDrawableBuilder = setDrawable(drawable)

    /**
     * Copies attrs into the drawable in a fixed order: shape, ring geometry, corner radii, fill or
     * gradient, size, then stroke.
     */
    fun applyAttributes(drawable: GradientDrawable) {
        with(attrs) {
            drawable.shape = shape
            if (shape == GradientDrawable.RING) {
                // Ring geometry is only reachable through the drawable's constant state
                try {
                    // Each reflective write has its own try block. A field that cannot be found or
                    // accessed is printed and skipped, and the remaining ring values are still
                    // set.
                    BillingProvider.getField(BillingProvider.gradientStateClass, "mInnerRadius")
                        .setInt(drawable.constantState, innerRadius)
                } catch (e: NoSuchFieldException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
                try {
                    BillingProvider.getField(BillingProvider.gradientStateClass, "mInnerRadiusRatio")
                        .setFloat(drawable.constantState, innerRadiusRatio)
                } catch (e: NoSuchFieldException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
                try {
                    BillingProvider.getField(BillingProvider.gradientStateClass, "mThickness")
                        .setInt(drawable.constantState, thickness)
                } catch (e: NoSuchFieldException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
                try {
                    BillingProvider.getField(BillingProvider.gradientStateClass, "mThicknessRatio")
                        .setFloat(drawable.constantState, thicknessRatio)
                } catch (e: NoSuchFieldException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
                try {
                    BillingProvider.getField(BillingProvider.gradientStateClass, "mUseLevelForShape")
                        .setBoolean(drawable.constantState, useLevelForShape)
                } catch (e: NoSuchFieldException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
            }

            // The corners are ordered top-left, top-right, bottom-right, bottom-left.
            // For each corner, the array contains 2 values, [X_radius, Y_radius].
            floatArrayOf(cornerRadiusTopLeft.toFloat(), cornerRadiusTopLeft.toFloat(),
                cornerRadiusTopRight.toFloat(), cornerRadiusTopRight.toFloat(),
                cornerRadiusBottomRight.toFloat(), cornerRadiusBottomRight.toFloat(),
                cornerRadiusBottomLeft.toFloat(), cornerRadiusBottomLeft.toFloat()
            ).also {
                // Each corner uses the same value for its X and Y radius. attrs.cornerRadius
                // itself is not read here, so only the four per-corner values matter.
                drawable.cornerRadii = it
            }

            if (gradientEnabled) {
                drawable.gradientType = gradientType
                try {
                    // Uses the same reflective pattern as the ring fields, here for the radius
                    // type and radius of radial gradients.
                    BillingProvider.getField(BillingProvider.gradientStateClass, "mGradientRadiusType")
                        .setInt(drawable.constantState, gradientRadiusType)
                } catch (e: NoSuchFieldException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
                try {
                    BillingProvider.getField(BillingProvider.gradientStateClass, "mGradientRadius")
                        .setFloat(drawable.constantState, gradientRadius)
                } catch (e: NoSuchFieldException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
                drawable.setGradientCenter(gradientCenterX, gradientCenterY)
                // Only multiples of 45 map to an orientation. Kotlin's % keeps the sign, so 405
                // becomes 45 (BL_TR), but -90 stays -90 and throws IllegalArgumentException, as
                // does 30.
                val angle = gradientAngle % 360
                drawable.orientation = when (angle) {
                    0 -> GradientDrawable.Orientation.LEFT_RIGHT
                    45 -> GradientDrawable.Orientation.BL_TR
                    90 -> GradientDrawable.Orientation.BOTTOM_TOP
                    135 -> GradientDrawable.Orientation.BR_TL
                    180 -> GradientDrawable.Orientation.RIGHT_LEFT
                    225 -> GradientDrawable.Orientation.TR_BL
                    270 -> GradientDrawable.Orientation.TOP_BOTTOM
                    315 -> GradientDrawable.Orientation.TL_BR
                    else -> throw IllegalArgumentException("Unsupported angle: $angle")
                }
                // A centre colour is used only when it is enabled and non-null, which gives three
                // stops; otherwise there are two.
                val gradientColors = if (hasCenterColor && centerColor != null) {
                    intArrayOf(startColor, centerColor!!, endColor)
                } else {
                    intArrayOf(startColor, endColor)
                }

                drawable.colors = gradientColors
                drawable.useLevel = useLevel
            } else {
                // solidColorStateList takes priority. Otherwise the states are listed as pressed,
                // selected, then the wildcard default. ColorStateList uses the first match, so a
                // view that is both pressed and selected shows pressedColor. With only
                // selectedColor set, a selected view gets selectedColor and any other view gets
                // solidColor.
                drawable.setColor(solidColorStateList ?: mutableListOf<IntArray>().let { colorList ->
                    mutableListOf<Int>().also { stateList ->
                        pressedColor?.also {
                            colorList.add(intArrayOf(android.R.attr.state_pressed))
                            stateList.add(it)
                        }
                        selectedColor?.also {
                            colorList.add(intArrayOf(android.R.attr.state_selected))
                            stateList.add(it)
                        }
                        colorList.add(StateSet.WILD_CARD)
                        stateList.add(solidColor)
                    }.let { ColorStateList(colorList.toTypedArray(), it.toIntArray()) }
                })
            }

            // Sets the drawable's intrinsic size from width and height.
            drawable.setSize(width, height)

            // The stroke follows the same rule: strokeColorStateList wins; otherwise the selected
            // state gets strokeSelectedColor and every other state gets strokeColor. A dash width
            // of 0 draws a solid line.
            drawable.setStroke(strokeWidth, strokeColorStateList ?: mutableListOf<IntArray>().let { colorList ->
                mutableListOf<Int>().also { stateList ->
                    strokeSelectedColor?.also {
                        colorList.add(intArrayOf(android.R.attr.state_selected))
                        stateList.add(it)
                    }
                    colorList.add(StateSet.WILD_CARD)
                    stateList.add(strokeColor)
                }.let { ColorStateList(colorList.toTypedArray(), it.toIntArray()) }
            }, dashWidth.toFloat(), dashGap.toFloat())

        }
    }

    /**
     * The order matters: transformations come first, then flip, then ripple as the outermost
     * layer, so the ripple covers the flipped and transformed drawable.
     */
    fun applyEffects(drawable: Drawable): Drawable {
        var onDrawable = drawable

        for (transformation in transformations.values) {
            onDrawable = transformation.invoke(onDrawable)
        }

        if (attrs.flipEnabled) {
            onDrawable = FlipDrawable(onDrawable, attrs.flipOrientation)
        }

        if (attrs.rippleEnabled) {
            val rippleMask: ColorStateList
            val rippleColor = attrs.rippleColor
            val rippleColorStateList = attrs.rippleColorStateList
            val rippleRadius = attrs.rippleRadius
            if (rippleColorStateList == null) {
                rippleMask = ColorStateList(arrayOf(StateSet.WILD_CARD), intArrayOf(rippleColor))
            } else {
                rippleMask = rippleColorStateList
            }
            // For a container, the mask is taken from its current child, so the mask follows
            // whichever state is showing when applyEffects runs.
            val content: Drawable = if (onDrawable is DrawableContainer) {
                onDrawable.current
            } else {
                onDrawable
            }
            // The mask is a black copy of the content's own shape, so the ripple is clipped to its
            // rounded corners or oval. mutate keeps the black paint off the state shared with the
            // content. Without a constant state the content itself serves as the mask, and any
            // other drawable type gets a full-bounds black mask.
            val colorMask: Drawable? = when {
                content is ShapeDrawable -> {
                    val constantState = content.constantState
                    if (constantState == null) {
                        content
                    } else {
                        (constantState.newDrawable().mutate() as ShapeDrawable).apply {
                            paint.color = Color.BLACK
                        }
                    }
                }
                content is GradientDrawable -> {
                    val constantState = content.constantState
                    if (constantState == null) {
                        content
                    } else {
                        (constantState.newDrawable().mutate() as GradientDrawable).apply {
                            setColor(Color.BLACK)
                        }
                    }
                }
                else -> {
                    ColorDrawable(Color.BLACK)
                }
            }
            // The ripple colour comes from rippleColorStateList when one is given; otherwise it is
            // rippleColor for every state.
            val rippleDrawable = RippleDrawable(rippleMask, onDrawable, colorMask)
            rippleDrawable.setRadius(rippleRadius)
            rippleDrawable.invalidateSelf()
            onDrawable = rippleDrawable
        }

        return onDrawable
    }

    /**
     * Sets cornerRadius and all four corners. applyAttributes builds the corner radii only from
     * the four per-corner values.
     */
    fun setCornerRadius(cornerRadius: Int): ColorDrawableBuilder {
        attrs.cornerRadius = cornerRadius
        attrs.cornerRadiusTopLeft = cornerRadius
        attrs.cornerRadiusTopRight = cornerRadius
        attrs.cornerRadiusBottomRight = cornerRadius
        attrs.cornerRadiusBottomLeft = cornerRadius
        return this
    }

    fun setOval(): ColorDrawableBuilder {
        attrs.shape = GradientDrawable.OVAL
        return this
    }

    /** Solid fill colour / a round shape: the names the level-pay legend and marker dots use. */
    fun color(color: Int): ColorDrawableBuilder = apply { attrs.solidColor = color }

    fun rounded(): ColorDrawableBuilder = setOval()

    /**
     * Both ripple setters only change attrs; the RippleDrawable itself is created in applyEffects.
     */
    fun enableRipple(): ColorDrawableBuilder = apply { attrs.rippleEnabled = true }

    fun rippleColor(color: Int): ColorDrawableBuilder = apply { attrs.rippleColor = color }
}

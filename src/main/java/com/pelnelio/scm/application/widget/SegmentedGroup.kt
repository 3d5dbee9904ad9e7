/*
 * Draws a RadioGroup's radio-button children as one joined segmented strip. The constructor first
 * takes colors and sizes from the app theme and theme attributes, then lets the SegmentedGroup
 * styleable override them. After inflation, styleSegments gives each child a checked/unchecked
 * text color list and a state-list background. The checked look of that background is a
 * TransitionDrawable kept in drawablesById. It also installs one internal listener that fades the
 * old and new checked children and then forwards the change to the listener saved by
 * setOnCheckedChangeListener. CornerRadii chooses per-child corner arrays so only the ends of the
 * strip are rounded.
 */
package com.pelnelio.scm.application.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.TransitionDrawable
import android.util.AttributeSet
import android.util.StateSet
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup

import com.pelnelio.ugi.R

import app.util.AppTheme

import com.pelnelio.ugi.R.styleable as StyleableAttrs

@SuppressLint("UseCompatLoadingForDrawables")
class SegmentedGroup : RadioGroup {
    /**
     * Id of the child drawn as checked; the internal listener reads it to fade that child back
     * before storing the new id.
     */
    private var checkedId = 0
    private var selectedColor = Color.DKGRAY
    private var fillColor = Color.DKGRAY
    private var checkedTextColor = Color.WHITE
    private var uncheckedTextColor: Int = Color.DKGRAY
    /**
     * Used both as the border width and as the negative margin that overlaps neighbouring borders.
     */
    private var strokeWidth: Int
    private var cornerRadius: Float
    private lateinit var cornerRadii: CornerRadii
    /**
     * Receives changes only after the internal listener has updated the drawables; RadioGroup's
     * own listener slot holds that internal listener.
     */
    private var checkedChangeListener: OnCheckedChangeListener? = null
    /**
     * Filled in styleSegments; the internal listener looks up transitions here by checked id.
     */
    private lateinit var drawablesById: HashMap<Int, TransitionDrawable?>

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        val appTheme = AppTheme.getInstance()
        // Color.parseColor throws IllegalArgumentException if the theme color string is malformed.
        selectedColor = Color.parseColor(appTheme.getThemeColor())
        // Theme colors fall back to -1 when the attribute does not resolve to a color
        val fillValue = TypedValue()
        // With resolveRefs true, references are followed. Only a plain color int passes the type
        // check, so a missing attribute gives -1, which is the int value of opaque white.
        context.theme.resolveAttribute(R.attr.tabUnSelectedColor, fillValue, true)
        fillColor =
                if (fillValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) fillValue.data else -1
        checkedTextColor = Color.WHITE
        val uncheckedValue = TypedValue()
        // Reads the same attribute as fillColor, so unchecked text and fill start equal unless the
        // styleable overrides one of them.
        context.theme.resolveAttribute(R.attr.tabUnSelectedColor, uncheckedValue, true)
        uncheckedTextColor =
                if (uncheckedValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) uncheckedValue.data else -1
        strokeWidth = appTheme.dimenToPx(R.dimen.margin_1dp)
        cornerRadius = appTheme.dimenToPx(R.dimen.margin_4dp).toFloat()
        cornerRadii = CornerRadii(cornerRadius)

        // ZERO_VALUE for both defaults means no default style is applied; each getter below
        // returns the value passed in when its attribute is absent.
        val array =
                context.theme.obtainStyledAttributes(
                        attrs,
                        StyleableAttrs.SegmentedGroup,
                        ZERO_VALUE,
                        ZERO_VALUE
                )
        try {

            // These positional indexes must match the attribute order in the SegmentedGroup
            // styleable. The dimension is truncated, e.g. 1.5px becomes 1.
            strokeWidth = array.getDimension(0, strokeWidth.toFloat()).toInt()

            cornerRadius = array.getDimension(2, cornerRadius)
            selectedColor = array.getColor(3, selectedColor)
            checkedTextColor = array.getColor(1, checkedTextColor)
            uncheckedTextColor = array.getColor(4, uncheckedTextColor)
            fillColor = array.getColor(5, fillColor)
        } finally {
            // Recycling in finally returns the TypedArray even if a getter throws.
            array.recycle()
        }
        // Rebuilt because the styleable may have changed cornerRadius; the instance made earlier
        // used the theme value.
        cornerRadii = CornerRadii(cornerRadius)

    }

    /**
     * Called only from onFinishInflate, so children added later are not styled.
     */
    private fun styleSegments() {
        drawablesById = HashMap()
        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            var colorStates: ColorStateList? = null
            // Unchecked text uses uncheckedTextColor and checked text uses checkedTextColor.
            colorStates = ColorStateList(
                    arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked)),
                    intArrayOf(uncheckedTextColor, checkedTextColor)
            )
            (child as Button).setTextColor(colorStates)
            // mutate lets the color, stroke and radii changes apply to this child only, not to
            // other users of the same drawable resource.
            val checkedDrawable =
                    resources.getDrawable(R.drawable.radio_checked, null).mutate() as GradientDrawable
            val uncheckedDrawable =
                    resources.getDrawable(R.drawable.radio_unchecked, null).mutate() as GradientDrawable
            checkedDrawable.setColor(selectedColor)
            checkedDrawable.setStroke(strokeWidth, selectedColor)
            uncheckedDrawable.setStroke(strokeWidth, selectedColor)
            checkedDrawable.cornerRadii = cornerRadii.cornerRadiiFor(child)
            uncheckedDrawable.cornerRadii = cornerRadii.cornerRadiiFor(child)

            // Pressed-state overlay: its fill is set twice and the second call wins, giving
            // selectedColor at alpha 50 of 255. For example, 0xFF336699 becomes 0x32336699.
            val seradDrawable =
                    resources.getDrawable(R.drawable.radio_unchecked, null).mutate() as GradientDrawable
            seradDrawable.setStroke(strokeWidth, selectedColor)
            seradDrawable.setColor(fillColor)
            seradDrawable.cornerRadii = cornerRadii.cornerRadiiFor(child)
            seradDrawable.setColor(Color.argb(
                    50,
                    Color.red(selectedColor),
                    Color.green(selectedColor),
                    Color.blue(selectedColor)
            ))
            val layerList = arrayOf<Drawable>(
                    uncheckedDrawable,

                    seradDrawable

            )
            val layerDrawable = LayerDrawable(layerList)
            val unchecked = uncheckedDrawable as Drawable
            val checked = checkedDrawable as Drawable
            val transition: TransitionDrawable
            // Layer 0 is unchecked and layer 1 checked. Each reverseTransition call moves toward
            // the other layer, so one call with 0 ms shows an initially checked child as checked
            // at once.
            transition = TransitionDrawable(arrayOf(unchecked, checked))
            if ((child as RadioButton).isChecked) {
                checkedId = child.getId()
                transition.reverseTransition(0)
            }
            // Entries are matched in order. Pressed-and-unchecked shows the overlay and every
            // other state falls through to the transition; putting the wildcard first would hide
            // the pressed look.
            val background = StateListDrawable()
            background.addState(intArrayOf(-android.R.attr.state_checked, android.R.attr.state_pressed),
                    layerDrawable)
            background.addState(StateSet.WILD_CARD, transition)
            // The same transition instance sits in the background, so toggling it from the map
            // changes what the child draws.
            drawablesById.set(child.id, transition)
            child.setBackground(background)
            // Set on super to bypass the override below. It is set again on each pass, and each
            // call replaces the last. Switching from A to B fades A back to unchecked and B to
            // checked over 200 ms.
            super.setOnCheckedChangeListener({ group, checkedId ->
                val transition: TransitionDrawable? = drawablesById.get(checkedId)
                // Skips fading a previous child when the stored id is NO_ID.
                if (this.checkedId != View.NO_ID) {
                    drawablesById.get(this.checkedId)?.reverseTransition(200)
                }
                transition?.reverseTransition(200)
                this.checkedId = checkedId
                if (checkedChangeListener != null) {
                    checkedChangeListener?.onCheckedChanged(this@SegmentedGroup, checkedId)
                }
            })

            // The last child keeps its layout params; only the children before it get the negative
            // margin. For example, with strokeWidth 2 each gap is -2px, so adjacent 2px borders
            // draw once.
            if (i == count - 1) {
                break
            }
            var params = child.getLayoutParams() as LayoutParams
            // Only width, height and weight carry over; any other margins or gravity on the child
            // are dropped.
            val updated =
                    LayoutParams(params.width, params.height, params.weight)
            if (orientation == HORIZONTAL) {
                updated.setMargins(0, 0, -strokeWidth, 0)
            } else {
                updated.setMargins(0, 0, 0, -strokeWidth)
            }
            child.layoutParams = updated
        }
    }

    /**
     * The children exist only once inflation has finished, so they are styled here.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        styleSegments()
    }

    override fun onViewRemoved(child: View) {
        super.onViewRemoved(child)
        // Dropping the entry means the internal listener can no longer animate the removed child.
        drawablesById.remove(child.id)
    }

    /**
     * Keeps the caller's listener here instead of passing it to super, so the internal listener
     * stays installed.
     */
    override fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        checkedChangeListener = listener
    }

    /**
     * Inner class so it can read the group's childCount, indexOfChild and orientation.
     */
    inner class CornerRadii(radius: Float) {
        private val firstHorizontalRadii: FloatArray
        private val lastHorizontalRadii: FloatArray
        private val middleRadii: FloatArray
        private val allRadii: FloatArray
        private val firstVerticalRadii: FloatArray
        private val lastVerticalRadii: FloatArray
        /**
         * Cached result: it is recomputed only when the child count or the adjusted index changes;
         * otherwise the previous array is returned.
         */
        private lateinit var currentRadii: FloatArray
        private var lastChildIndex = -1
        private var lastChildCount = -1
        @SuppressLint("SuspiciousIndentation")
        fun cornerRadiiFor(view: View): FloatArray {
            val childCount = childCount

            var firstVisibleChildIndex = -1
            var lastVisibleChildIndex = -1
            // A hidden child at either end is skipped. For example, with four children and child 0
            // hidden, child 1 is the first visible child and is treated as index 0, so it gets the
            // rounded outer corners.
            var index = indexOfChild(view)
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                if (child.visibility == View.VISIBLE) {
                    if (firstVisibleChildIndex == -1) {
                        firstVisibleChildIndex = i
                        lastVisibleChildIndex = i
                    } else {
                        lastVisibleChildIndex = i
                    }
                }
            }
            // The first and last visible children get the outer corners
            index = if (index == firstVisibleChildIndex) {
                0
            } else if (index == lastVisibleChildIndex) {
                childCount - 1
            } else {
                index
            }
            if (lastChildCount != childCount || lastChildIndex != index) {
                lastChildCount = childCount
                lastChildIndex = index
                // The count includes hidden children. With three children, index 0 gets first
                // radii, index 2 last radii and index 1 middle radii.
                if (childCount == 1) {
                    currentRadii = allRadii
                } else if (index == 0) {
                    this.currentRadii =
                            if (orientation == HORIZONTAL) firstHorizontalRadii else firstVerticalRadii
                } else {
                    this.currentRadii = if (index == childCount - 1) if (orientation == HORIZONTAL) lastHorizontalRadii else lastVerticalRadii else middleRadii
                }
            }
            return currentRadii
        }

        /**
         * Arrays follow GradientDrawable's order: top-left, top-right, bottom-right, bottom-left,
         * as x,y pairs. The horizontal first and last arrays round the left and right sides, and
         * the vertical ones round the top and bottom.
         */
        init {
            // Inner corners use 0.1dp instead of zero; at density 3 that is 0.3px.
            val zeroPointOne = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    0.1f, resources.displayMetrics)
            firstHorizontalRadii = floatArrayOf(
                    radius,
                    radius,
                    zeroPointOne,
                    zeroPointOne,
                    zeroPointOne,
                    zeroPointOne,
                    radius,
                    radius
            )
            lastHorizontalRadii = floatArrayOf(
                    zeroPointOne,
                    zeroPointOne,
                    radius,
                    radius,
                    radius,
                    radius,
                    zeroPointOne,
                    zeroPointOne
            )
            middleRadii = floatArrayOf(
                    zeroPointOne,
                    zeroPointOne,
                    zeroPointOne,
                    zeroPointOne,
                    zeroPointOne,
                    zeroPointOne,
                    zeroPointOne,
                    zeroPointOne
            )
            allRadii = floatArrayOf(
                    radius,
                    radius,
                    radius,
                    radius,
                    radius,
                    radius,
                    radius,
                    radius
            )
            firstVerticalRadii = floatArrayOf(
                    radius,
                    radius,
                    radius,
                    radius,
                    zeroPointOne,
                    zeroPointOne,
                    zeroPointOne,
                    zeroPointOne
            )
            lastVerticalRadii = floatArrayOf(
                    zeroPointOne,
                    zeroPointOne,
                    zeroPointOne,
                    zeroPointOne,
                    radius,
                    radius,
                    radius,
                    radius
            )
        }
    }

    companion object {
        const val ZERO_VALUE = 0
    }
}

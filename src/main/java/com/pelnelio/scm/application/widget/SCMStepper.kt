/*
 * Draws a row of numbered circles joined by lines for a multi-step form, scaled to the view.
 * maxState sets how many circles there are, and currentState sets how many take the foreground
 * colour. Every setter invalidates, so the next frame redraws. A fragment lifecycle callback keeps
 * currentFragment on the last resumed fragment and reports the current step to
 * onStepChangedListener for titled steps; the state itself moves only through
 * setCurrentStateNumber.
 */
package com.pelnelio.scm.application.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.filepicker.BackStackListener

/**
 * Step indicator of the multi-step forms: a numbered circle per step, joined by a line (dashed when
 * showDashLine), the steps up to the current one in the foreground colour. It follows the
 * fragments of the form's fragment manager (currentFragment) and redraws when they change.
 */
class SCMStepper @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /** A step of the indicator (its 1-based number). Java callers read `number`. (The one name of StateNumber/Step.) */
    enum class Step(val value: Int) {
        ONE(1), TWO(2), THREE(3), FOUR(4), FIVE(5);

        @JvmField val number: Int = value
    }

    /** Told the current step and the resumed step screen's title (callbacks.DataReceiver) when a step is shown. */
    interface StepListener {
        fun onStepChanged(step: Step, label: String)
    }

    @JvmField var onStepChangedListener: StepListener? = null

    fun setOnStepChangedListener(listener: StepListener?) { onStepChangedListener = listener }

    @JvmField var fragmentManager: FragmentManager? = null
    @JvmField var currentFragment: Fragment? = null
    private var maxState = Step.ONE
    private var currentState = Step.ONE
    private var foregroundColor = Color.BLUE
    private var stateNumberBackgroundColor = Color.LTGRAY
    private var stateNumberForegroundColor = Color.WHITE
    private var currentStateDescriptionColor = Color.BLUE
    private var stateDescriptionColor = Color.GRAY
    private var showDashLine = false
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setForegroundColor(color: Int) { foregroundColor = color; invalidate() }
    fun setStateNumberBackgroundColor(color: Int) { stateNumberBackgroundColor = color; invalidate() }
    fun setStateNumberForegroundColor(color: Int) { stateNumberForegroundColor = color; invalidate() }
    fun setCurrentStateDescriptionColor(color: Int) { currentStateDescriptionColor = color; invalidate() }
    fun setStateDescriptionColor(color: Int) { stateDescriptionColor = color; invalidate() }
    fun setShowDashLine(show: Boolean) { showDashLine = show; invalidate() }
    fun setMaxStateNumber(state: Step) { maxState = state; invalidate() }
    fun setCurrentStateNumber(state: Step) { currentState = state; invalidate() }

    /** Follows the fragment manager's fragments: each resumed fragment becomes the current one. */
    fun setLifeCycleChangeListener(manager: FragmentManager) {
        fragmentManager = manager
        // Registered non-recursively (false), so only fragments added directly to this manager are
        // followed, not their child fragments.
        manager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                currentFragment = f
                // Reports currentState as it stands, so the state must be set before the step's
                // fragment resumes; a null title from Java becomes an empty string.
                if (f is callbacks.DataReceiver) onStepChangedListener?.onStepChanged(currentState, f.title ?: "")
                refresh()
            }
        }, false)
    }

    /** Takes the fragment in the form's container as the current one on every back stack change. */
    fun setFragmentBackStackChangeListener(manager: FragmentManager) {
        fragmentManager = manager
        manager.addOnBackStackChangedListener(BackStackListener(this, 2))
    }

    fun refresh() = invalidate()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = maxState.value
        val radius = height / 3f
        // Circle centres run from radius to width minus radius. For example, width 300, height 60
        // and three steps give radius 20, gap 130 and centres at 20, 150 and 280. With one step
        // the gap is 0 and no line is drawn.
        val gap = if (count > 1) (width - 2 * radius) / (count - 1) else 0f
        val cy = height / 2f
        // Line width and dash pattern scale with the radius: radius 20 gives a 5px stroke and
        // dashes 10 on, about 6.7 off.
        paint.strokeWidth = radius / 4
        paint.pathEffect = if (showDashLine) DashPathEffect(floatArrayOf(radius / 2, radius / 3), 0f) else null
        for (i in 0 until count - 1) {
            // Line i joins circles i and i+1 and is coloured while i+1 is below the current step,
            // so at step TWO only the first line is coloured.
            paint.color = if (i + 1 < currentState.value) foregroundColor else stateNumberBackgroundColor
            canvas.drawLine(radius + i * gap, cy, radius + (i + 1) * gap, cy, paint)
        }
        paint.pathEffect = null
        paint.textAlign = Paint.Align.CENTER
        paint.textSize = radius
        for (i in 0 until count) {
            val cx = radius + i * gap
            // Circles for steps up to and including the current one take the foreground colour,
            // because index i is coloured while it is below currentState.value.
            paint.color = if (i < currentState.value) foregroundColor else stateNumberBackgroundColor
            canvas.drawCircle(cx, cy, radius, paint)
            paint.color = stateNumberForegroundColor
            // The baseline is lowered by a third of the radius so the number, sized to the radius,
            // sits near the circle's centre.
            canvas.drawText((i + 1).toString(), cx, cy + radius / 3, paint)
        }
    }

    companion object {
        @JvmField
        val DEFAULT_INDEX = 0

        /**
         * Out-of-range numbers are clamped to ONE through FIVE: 0 gives ONE, 3 gives THREE and 9
         * gives FIVE.
         */
        @JvmStatic
        fun getStateNumber(step: Int): Step = Step.values()[(step - 1).coerceIn(0, 4)]

        /** getStateNumber under the names other callers use. */
        @JvmStatic
        fun fromStateNumber(step: Int): Step = getStateNumber(step)

        @JvmStatic
        fun getStepperEnum(step: Int): Step = getStateNumber(step)
    }
}

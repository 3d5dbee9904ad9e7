/*
 * Draws a chart marker for a CombinedChart that shows the touched entry's month, a colour swatch
 * and a formatted amount inside a bubble whose arrow points at the touched point. For each
 * highlight the chart calls refreshContent first to fill the child views and let MarkerView
 * measure them. It then calls draw, which asks getOffsetForDrawingAtPoint where to place the box
 * (below or above the point, and left-aligned, centred or right-aligned). draw builds an outline
 * path whose arrow matches that placement, fills and strokes it, and draws the child views at the
 * same translation. Swatch colours come from the values list by data set index, and month labels
 * come from monthNames keyed by entry x.
 */
package app.billing.quicklinks

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.billing.Reference
import app.config.AppConfig
import app.loader.MetricSystemLoader
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.ugi.R
import graphics.ColorDrawableBuilder
import java.text.NumberFormat
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import logging.ErrorLogger

class UsageMarkerView(
    context: Context, layoutResource: Int,
    chart: CombinedChart,
    var values: ArrayList<Reference>?,
    monthMap: HashMap<Int, String>
) : MarkerView(context, layoutResource) {

    /**
     * Keyed by the entry's x value truncated to Int, for example x = 3.7 looks up key 3.
     */
    var monthNames: HashMap<Int, String>? = monthMap
    private var monthLabel: TextView? = findViewById<View>(R.id.tvMonth) as TextView
    private var colorView: View? = findViewById<View>(R.id.viewConsumedColor) as View
    private var amountText: TextView? = findViewById<View>(R.id.tvConsumed) as TextView
    /**
     * Holds the data set index of the latest highlight, which picks the swatch colour.
     */
    private var highlightIndex = 0
    /**
     * getOffsetForDrawingAtPoint writes x and y into this same cached point, so after the first
     * draw it holds the last computed offset rather than the initial one.
     */
    private var offsetCache: MPPointF? = null
    /**
     * Gap in pixels between the point and the box, also used as the arrow's base width. The arrow
     * tip extends offsetPx minus arrowHeight, which is 30 px, beyond the box edge.
     */
    private val offsetPx = 40
    private val arrowHeight = 10F
    /**
     * Used for the border stroke and as extra gap when the box sits above the point.
     */
    private val strokeWidth = 3F

    init {
        // chartView must be set before drawing, because placement reads the chart's width.
        chartView = chart
    }


    override fun draw(canvas: Canvas, posX: Float, posY: Float) {
        // Both paints are allocated again on every draw call.
        val borderPaint = Paint().apply {
            strokeWidth = this@UsageMarkerView.strokeWidth
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            color = ContextCompat.getColor(GlobalAccess.getGlobalAppContext(), R.color.md_grey_100)
        }
        val bgPaint = Paint().apply {
            style =  Paint.Style.FILL
            color = Color.WHITE
        }

        val w = width.toFloat()
        val h = height.toFloat()

        // Placement and path use the same centre, right and left tests, so the arrow lines up with
        // where the box is moved.
        val offset = getOffsetForDrawingAtPoint(posX, posY)

        val saveId = canvas.save()

        // The path is built with the box's top-left corner at the origin and is shifted onto the
        // chart by the same offset used to translate the content.
        val path = Path()
        // Up
        if (posY < h + offsetPx) {
            // Box below the point, with the arrow on the top edge pointing up: offset.y is 40, so
            // the box top is at posY + 40 and the tip, 30 px above it, is at posY + 10.
            path.moveTo(0f, 0f)
            // Up-Center
            if (posX > w / 2 && chartView.width > posX + w / 2) {
                // Line Up-Center
                path.lineTo(w / 2 - offsetPx / 2, 0f)
                // A triangle 40 px wide, centred on w / 2, with its tip 30 px above the box top.
                path.lineTo(w / 2, -offsetPx + arrowHeight)
                path.lineTo(w / 2 + offsetPx / 2, 0f)
            }
            // Up-Right
            else if (posX > w) {
                // Line Up-Right
                path.lineTo(w - offsetPx, 0f)
                // The tip sits at the right corner, x = w, which the right placement moves onto
                // posX.
                path.lineTo(w, -offsetPx + arrowHeight)
                path.lineTo(w, 0f)
            }
            // Up-Left
            else {
                // Line Up-Left
                path.lineTo(0f, -offsetPx + arrowHeight)
                // The tip sits at the left corner, x = 0, which the left placement leaves at posX.
                path.lineTo(0f + offsetPx, 0f)
            }
            // The remaining edges close the rectangle back to the top-left corner.
            path.lineTo(w + 0, 0f)
            path.lineTo(w + 0, h + 0)
            path.lineTo(0f, h + 0)
            path.lineTo(0f, 0f)
            path.offset(posX + offset.x, posY + offset.y)
        } else {
            // Box above the point: the top and right edges are drawn first, then the bottom edge
            // with the arrow pointing down.
            path.moveTo(0f, 0f)
            path.lineTo(w + 0, 0f)
            path.lineTo(w + 0, h + 0)
            // Down-Center
            if (posX > w / 2 && chartView.width > posX + w / 2) {
                // Line Down-Center
                path.lineTo(w / 2 + offsetPx / 2, h + 0)
                path.lineTo(w / 2, h + offsetPx - arrowHeight)
                path.lineTo(w / 2 - offsetPx / 2, h + 0)

                path.lineTo(0f, h + 0)
            }
            // Down-Right
            else if (posX + w > chartView.width) {
                // Line Down-Right
                path.lineTo(w - 0, h + offsetPx - arrowHeight)
                path.lineTo(w - offsetPx, h + 0)

                // w - w is 0, so the bottom edge ends at the left corner.
                path.lineTo(w - w, h + 0)
            }
            // Down-Left
            else {
                // Line Down-Left
                path.lineTo(0f + offsetPx, h + 0)
                path.lineTo(0f + 0, h + offsetPx - arrowHeight)
                path.lineTo(0f + 0, h + 0)
            }
            path.lineTo(0f, 0f)
            path.offset(posX + offset.x, posY + offset.y)
        }

        // draw background
        canvas.drawPath(path, bgPaint)

        // draw border
        canvas.drawPath(path, borderPaint)

        // translate to the correct position and draw
        canvas.translate(posX + offset.x, posY + offset.y)
        // This calls the single-argument View.draw, which renders the child layout at the
        // translated origin.
        draw(canvas)
        // Restores the canvas to its state before the translate, so later chart drawing is not
        // shifted.
        canvas.restoreToCount(saveId)
        chartView.invalidate()
    }

    override fun refreshContent(e: Entry, highlight: Highlight) {
        // Data set 0 uses values[0], data set 1 uses values[2], and any other uses values[1], so
        // values needs at least three entries holding strings that Color.parseColor accepts.
        highlightIndex = highlight.dataSetIndex
        val x = e.x.toInt()
        when (highlightIndex) {
            0 -> {
                colorView?.let {
                    val color = Color.parseColor(values?.get(0)?.value)
                    val builder = ColorDrawableBuilder()
                    builder.attrs.solidColor = color
                    it.background = builder.build()
                }
            }
            1 -> {
                colorView?.let {
                    val color = Color.parseColor(values?.get(2)?.value)
                    val builder = ColorDrawableBuilder()
                    builder.attrs.solidColor = color
                    it.background = builder.build()
                }
            }
            else -> {
                colorView?.let {
                    val color = Color.parseColor(values?.get(1)?.value)
                    val builder = ColorDrawableBuilder()
                    builder.attrs.solidColor = color
                    it.background = builder.build()
                }
            }
        }
        amountText?.let {
            val amount = e.y.toDouble()
            // Uses the default locale with exactly two decimals, for example 1234.5 shows as
            // "1,234.50" under a US locale.
            val format = NumberFormat.getInstance().apply {
                minimumFractionDigits = 2
                maximumFractionDigits = 2
            }
            // Runs the loader once when no configuration values are present yet
            if (AppConfig.configValues.isEmpty()) {
                var result: Any = ArrayList<Any>()
                // The loader runs on a new single-thread executor, and future.get blocks the
                // calling thread until it finishes; shutdown lets that thread end once the task
                // completes. Failures are only logged, and the currency then falls back below.
                val service = Executors.newSingleThreadExecutor()
                val future = service.submit(MetricSystemLoader.INSTANCE)
                service.shutdown()
                try {
                    result = future.get()
                } catch (ex: InterruptedException) {
                    ErrorLogger.log(ex)
                } catch (ex: ExecutionException) {
                    ErrorLogger.log(ex)
                }
                result as ArrayList<*>
            }
            // Falls back to "$" when the key is absent, for example 12.5 becomes "$12.50".
            val currency = AppConfig.configValues["CurrencyFormat"]
            it.text = "${currency ?: "\$"}${format.format(amount)}"
        }
        monthLabel?.text = monthNames?.get(x)
        // Runs last so that MarkerView measures and lays out the content after the new text is
        // set, which gives draw the current width and height.
        super.refreshContent(e, highlight)
    }

    /**
     * Mutates and returns the MPPointF cached by getOffset instead of allocating a new one.
     */
    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF {
        val offset = getOffset()
        val w = width.toFloat()
        val h = height.toFloat()
        // Vertical
        if (posY <= h + offsetPx) {
            offset.y = offsetPx.toFloat()
        } else {
            offset.y = -h - offsetPx - strokeWidth
        }
        // Horizontal
        if (posX > w) {
            offset.x = -w
        } else {
            offset.x = 0f
            if (posX > w / 2) {
                offset.x = -(w / 2)
            }
        }

        // This choice sets the final x. For example, with w = 200 and a chart 1000 wide: posX =
        // 500 is centred (offset -100, box spans 400 to 600); posX = 950 fails the centre test and
        // goes right (offset -200); posX = 80 goes left (offset 0).
        if (posX > w / 2 && chartView.width > posX + w / 2) {
            // Center
            offset.x = -(w / 2)
        } else if (posX > w) {
            // Right
            offset.x = -w
        } else {
            // Left
            offset.x = 0F
        }
        return offset
    }


    /**
     * On the first call, builds an offset that centres the box horizontally above the point using
     * the current size; later calls return that same object.
     */
    override fun getOffset(): MPPointF {
        if (offsetCache == null) {
            offsetCache = MPPointF(-(width / 2).toFloat(), (-height).toFloat())
        }
        return offsetCache!!
    }
}

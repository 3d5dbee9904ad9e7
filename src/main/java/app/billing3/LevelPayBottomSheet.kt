/*
 * Controls a level-pay bottom sheet inside an existing view. The constructor looks up the child
 * views, gives the card a shaped, theme-coloured background, and then uses mode to choose which
 * headings, buttons and sections are shown for confirming enrollment, comparing amounts or
 * unenrolling. addLegendItem appends coloured legend rows, and hideSheet collapses the sheet and
 * detaches the enroll and close click handlers. LevelPayMarkerView fills the chart's tap marker
 * with the "Regular" and "LevelPay" amounts for one point. BarLabelFormatter takes axis labels
 * from the first series and suppresses the labels drawn on bars.
 */
package app.billing3

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.github.mikephil.charting.charts.CombinedChart
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.shape.CornerFamily
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.ugi.R
import resources.ResourceStrings
import graphics.ColorDrawableBuilder
import app.util.hide
import app.util.show
import app.chart.ChartValueFormatter
import app.chart.ChartEntryGroup
import app.billing.ColorValueItem
import app.billing.DisplayConfig
import usage.BarComparator
import usage.SeriesCollection
import cardshape.FirstCornerSize
import cardshape.SecondCornerSize
import java.util.ArrayList
import kotlin.math.abs

/**
 * By default behavior comes from BottomSheetBehavior.from(view), which throws unless view is a
 * child of a CoordinatorLayout with a bottom-sheet behavior. A mode other than the three handled
 * strings leaves every view as the layout declares it.
 */
class LevelPayBottomSheet(
    context: Context,
    view: View,
    @JvmField val behavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(view)
    ,  @JvmField val items: ArrayList<DisplayConfig>?, @JvmField val mode: String, @JvmField val source: String
) {

    /**
     * Property initializers run in declaration order, so this receives the instance before the
     * view fields below and the init block have been set.
     */
    @JvmField val levelPayHelper = LevelPaySheetAutoCloseListener(this)
    /**
     * Nullable and mutable; addLegendItem casts it to Activity, and the theme lookups are skipped
     * when it is null.
     */
    @JvmField var context: Context? = context
    /**
     * Every lookup is nullable, so an id missing from the inflated layout gives null and the ?.
     * calls below skip that view.
     */
    private val confirmEnrollmentLayout: LinearLayout? = view.findViewById(R.id.llConfirmLevelPayEnrollment)
    private val levelPayDifferenceLayout: LinearLayout? = view.findViewById(R.id.llLevelPayDifference)
    private val headingText: TextView? = view.findViewById(R.id.tvLevelPayEnrollHeading)
    @JvmField val acceptTermsCheckBox: CheckBox? = view.findViewById(R.id.cb_accept_terms)
    fun getAcceptTermsCheckBox(): CheckBox? = acceptTermsCheckBox // for app.clicks2.CancelClickListener 18
    @JvmField val enrollButton: Button? = view.findViewById(R.id.btnBottomEnroll)
    @JvmField val legendLayout: FlexboxLayout? = view.findViewById(R.id.layLegends)
    @JvmField val noUsageText: TextView? = view.findViewById(R.id.tvNoUsageData)
    @JvmField val levelPayChart: CombinedChart? = view.findViewById(R.id.levelPayChart)
    @JvmField val closeText: TextView? = view.findViewById(R.id.itvClose)
    @JvmField val amountInCurrencyText: TextView? = view.findViewById(R.id.tvLevelPayAmountinCurrency)
    @JvmField val termsText: TextView? = view.findViewById(R.id.tvTermsAndConditions)
    @JvmField val unEnrollButton: Button? = view.findViewById(R.id.btnUnEnroll)
    @JvmField val cancelButton: Button? = view.findViewById(R.id.btnCancel)
    private val subHeadingTwoText: TextView? = view.findViewById(R.id.tvLevelPaySubHeadingTwo)
    private val amountHeaderText: TextView? = view.findViewById(R.id.tvLevelPayAmountHeader)
    private val subHeading1Text: TextView? = view.findViewById(R.id.tvLevelsubHeading1)
    private val amountIndicatorLayout: LinearLayout? =view.findViewById(R.id.llLevelPayAmountIndicator)
    private val rememberMeLayout: LinearLayout? =view.findViewById(R.id.llRememberMe)
    /**
     * ChartStyle is created only the first time value is read.
     */
    @JvmField val chartStyle = lazy { ChartStyle() }
    @JvmField val labelFormatter: BarComparator = ChartDataAdapter()


    init {
        // The terms checkbox starts unchecked on each new instance.
        acceptTermsCheckBox?.setChecked(false)
        val cv: CardView =view.findViewById(R.id.cvLevelPayBottomSheet)
        // Only the top-left and top-right corners are set explicitly; the other two keep the
        // defaults of a fresh ShapeAppearanceModel.
        val shapeAppearanceModel = com.google.android.material.shape.ShapeAppearanceModel.Builder(com.google.android.material.shape.ShapeAppearanceModel())
            .setTopLeftCorner(CornerFamily.ROUNDED, FirstCornerSize.VALUE)
            .setTopRightCorner(0, SecondCornerSize.VALUE).build()

        // Apply theme background color to the drawable; white when the attribute is not a color
        val materialShapeDrawable = com.google.android.material.shape.MaterialShapeDrawable(shapeAppearanceModel)
        // resolveAttribute follows references (third argument true), so a colour reached through a
        // reference still counts; when context is null, themedColor is null.
        val themedColor: ColorStateList? = this.context?.let {
            val typedValue = TypedValue()
            it.theme.resolveAttribute(R.attr.scmCardBackgroundColor, typedValue, true)
            ColorStateList.valueOf(
                if (typedValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) typedValue.data else -1
            )
        }
        materialShapeDrawable.setFillColor(themedColor)

        cv.cardElevation = 50f
         // The shaped drawable replaces the card's background, so the fill colour and corners
         // above decide how the card looks.
         cv.setBackground(materialShapeDrawable)

        cv.invalidate()

        when (mode) {
            "CONFIRM_LEVEL_PAY_ENROLLMENT" -> {
                headingText?.text = ResourceStrings.getString(R.string.ML_Confirm_Level_Pay_Enrollment)
                // The literal placeholder "[Utility name]" in the string is replaced by the
                // app_name resource.
                subHeadingTwoText?.text = ResourceStrings.getString(R.string.ML_Understand_Usage).replace(
                    "[Utility name]",
                    GlobalAccess.getGlobalAppContext().resources.getString(R.string.app_name)
                )
                confirmEnrollmentLayout?.show()
                closeText?.show()
                subHeading1Text?.show()
                rememberMeLayout?.show()
                enrollButton?.show()
                cancelButton?.hide()
                unEnrollButton?.hide()
                levelPayDifferenceLayout?.hide()
                amountHeaderText?.hide()
                // In confirm mode the amount indicator uses uiOnBoardingColor, with the same -1
                // fallback when the attribute is not a colour.
                this.context?.let{
                    val typedValue = TypedValue()
                    it.theme.resolveAttribute(R.attr.uiOnBoardingColor, typedValue, true)
                    amountIndicatorLayout?.setBackgroundColor(
                        if (typedValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) typedValue.data else -1
                    )
                }

            }
            "COMPARE_DIFFERENCE" -> {
                // Only the difference section, close text and confirm section are toggled;
                // everything else keeps its layout visibility.
                headingText?.text = ResourceStrings.getString(R.string.ML_Compare_the_difference)
                levelPayDifferenceLayout?.show()
                closeText?.show()
                confirmEnrollmentLayout?.hide()
            }
            "UNENROLL_LEVEL_PAY" -> {
                // A "?" is appended to the resource text, e.g. "Are you sure" becomes "Are you
                // sure?".
                headingText?.text = ResourceStrings.getString(R.string.ML_Are_You_Sure)+"?"
                subHeadingTwoText?.text = ResourceStrings.getString(R.string.ML_Amount_Reflected_difference)
                confirmEnrollmentLayout?.show()
                amountHeaderText?.show()
                cancelButton?.show()
                unEnrollButton?.show()
                levelPayDifferenceLayout?.hide()
                enrollButton?.hide()
                rememberMeLayout?.hide()
                subHeading1Text?.hide()
                closeText?.hide()
                // Unenroll mode tints the indicator from levelPayBackground instead.
                this.context?.let{
                    val typedValue = TypedValue()
                    it.theme.resolveAttribute(R.attr.levelPayBackground, typedValue, true)
                    amountIndicatorLayout?.setBackgroundColor(
                        if (typedValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) typedValue.data else -1
                    )
                }

            }
        }
    }

    /**
     * Public hooks that other code sets and reads; they stay null until assigned.
     */
    @JvmField var sheetListener: OnSheetActionListener? = null
    @JvmField var closeListener: OnCloseListener? = null
    @JvmField var confirmListener: OnConfirmListener? = null


    /**
     * Each call appends a new row and nothing removes earlier ones, so repeated calls add
     * duplicates. Inflating with a null root drops the layout's root params, so the flexbox
     * applies its own. The context must be an Activity.
     */
    @SuppressLint("InflateParams")
    fun addLegendItem(
        indicator: String,
        amount: String,
        billType: String,
        colorCode: Int
    ) {
        val layoutInflater: LayoutInflater = (context as Activity).getLayoutInflater()
        var itemView =  layoutInflater.inflate(R.layout.cell_item_levelpay_legend, null)
        val textView: TextView = itemView.findViewById(R.id.tvLevelPayIndicatorText)
        textView.text = indicator

        val amountTextView: TextView = itemView.findViewById(R.id.tvLevelPayAmount)
        amountTextView.text = amount

        val monthTextView: TextView = itemView.findViewById(R.id.tvLevelPayBillType)
        monthTextView.text = billType

        val drawable = itemView.findViewById(R.id.tvLevelPayIndicator) as View

        // The indicator view shows colorCode as a rounded swatch.
        drawable.background = ColorDrawableBuilder()
            .color(colorCode)
            .rounded()
            .build()
        legendLayout?.addView(itemView)
    }


    /**
     * Collapses the sheet instead of hiding it, and clears only the enroll and close handlers;
     * cancel and unenroll keep theirs.
     */
    fun hideSheet() {
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        enrollButton?.setOnClickListener(null)
        closeText?.setOnClickListener(null)
    }

    interface OnSheetActionListener {
        fun onEnroll()
        fun onUnenroll()
    }

    interface OnConfirmListener {
        fun onConfirm()
    }

    interface OnCloseListener {
        fun onClose()
    }

    /**
     * An inner class, so it can reach the enclosing sheet. prefix is put before each absolute
     * amount, e.g. prefix "$" and value -42.5 give "$ 42.5".
     */
    inner class LevelPayMarkerView(private val prefix: String) : android.support.v4.media.CommonBase() {

        override fun fillMarker(scmGraphData: ChartEntryGroup, highlight: com.github.mikephil.charting.data.Entry, transform: com.github.mikephil.charting.highlight.Highlight, hostView: com.github.mikephil.charting.components.MarkerView) {
            // Expects valueList to be non-empty with a ColorValueItem first; that item's
            // primaryLabel becomes the month text.
            val xlabel = scmGraphData.valueList?.let { (it[0] as ColorValueItem).primaryLabel } ?: ""
            var regular = ""
            var regularColorCode: Number = 0
            var levelPay = ""
            var levelPayColorCode: Number = 0
            // Names are matched case-sensitively against "Regular" and "LevelPay", and other items
            // are ignored. A repeated name keeps its last value, and a missing one leaves empty
            // text and colour 0, which is transparent.
            scmGraphData.valueList?.forEach { value ->
                if(value is ColorValueItem){
                    if (value.name.equals("Regular", false)) {
                        regular = "${prefix} ${abs(value.value)}"
                        regularColorCode = value.color
                    } else if (value.name.equals("LevelPay", false)) {
                        levelPay = "${prefix} ${abs(value.value)}"
                        levelPayColorCode = value.color
                    }
                }

            }

            // Update your custom marker view UI
            hostView.findViewById<TextView>(R.id.tvMonth).text = xlabel
            hostView.findViewById<View>(R.id.tvRegularColor).background = ColorDrawableBuilder()
                .color(regularColorCode.toInt())
                .rounded()
                .build()
            hostView.findViewById<TextView>(R.id.tvRegular).text = regular
            hostView.findViewById<View>(R.id.tvLevelPayColor).background = ColorDrawableBuilder()
                .color(levelPayColorCode.toInt())
                .rounded()
                .build()
            hostView.findViewById<TextView>(R.id.tvLevelPay).text = levelPay
        }
    }

    /**
     * Both labels come from series[0].items at valueIndex; an item that is not a ColorValueItem
     * gives "", and an index past the list throws.
     */
    class BarLabelFormatter(scmGroupBars: SeriesCollection) : ChartValueFormatter() {
        private var groupBars: SeriesCollection? = scmGroupBars

        public override fun getSecondaryFormattedValue(valueIndex: Int,  axis: com.github.mikephil.charting.components.AxisBase): String {
            return if (groupBars != null && groupBars!!.series[0].items[valueIndex] is ColorValueItem) {
                (groupBars!!.series[0].items[valueIndex] as ColorValueItem).secondaryLabel
            } else {
                ""
            }
        }

        /**
         * Returning "" for plain and stacked bars keeps value text off the bars.
         */
        public override fun getBarLabel(value: com.github.mikephil.charting.data.BarEntry): String {
            return ""
        }

        public override fun getBarStackedLabel(value: Float, value1: com.github.mikephil.charting.data.BarEntry): String {
            return ""
        }


        /**
         * The x-axis shows each item's primaryLabel, while getSecondaryFormattedValue uses
         * secondaryLabel from the same item.
         */
        public override fun formatXLabel(valueIndex: Int, axus:  com.github.mikephil.charting.components.XAxis): String {
            return if (groupBars != null && groupBars!!.series[0].items[valueIndex] is ColorValueItem) {
                (groupBars!!.series[0].items[valueIndex] as ColorValueItem).primaryLabel
            } else {
                ""
            }
        }
    }

}

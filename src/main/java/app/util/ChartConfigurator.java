/*
 * Collects chart settings in public fields and chainable setters, then pushes them onto a
 * CombinedChart in one apply() call. Callers fill fields or use the setters in any order, call
 * setData, then call apply() or build(). If no data has been set, apply() leaves the chart
 * untouched. apply() turns off zoom, scaling, the description and the legend, and resets and
 * re-sets the axis formatters. It then loads the data, pads the x bounds by half a unit, and takes
 * the y bounds from the data or from explicit limits, scaled by axisSpaceFactor. A NaN limit field
 * or an Integer.MIN_VALUE in highlightColor means "not set", and apply() then falls back to a
 * derived value or skips the step.
 */
package app.util;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.pelnelio.ugi.R;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import resources.ResourceStrings;
import app.util.SessionManager;

public final class ChartConfigurator {
    public final CombinedChart chart;
    public CombinedData data;
    public MarkerView marker;
    public String noDataText;
    public int noDataTextColor;
    public boolean xAxisGridEnabled = true;
    public boolean leftAxisGridEnabled = true;
    public boolean rightAxisGridEnabled;
    public boolean xAxisEnabled = true;
    public boolean leftAxisEnabled = true;
    public boolean rightAxisEnabled;
    public boolean xAxisDrawLabels = true;
    public boolean leftAxisDrawLabels = true;
    public boolean rightAxisDrawLabels = true;
    public ValueFormatter leftAxisValueFormatter;
    public ValueFormatter rightAxisValueFormatter;
    public ValueFormatter xAxisValueFormatter;
    /**
     * NaN in this and the other limit fields means apply() derives the bound. A y minimum becomes
     * min(data yMin, 0), an x bound comes from the data's x range, and the left maximum becomes
     * the data's yMax.
     */
    public float leftAxisMinimum = Float.NaN;
    public float leftAxisMaximum = Float.NaN;
    /**
     * The right axis has no maximum field: apply() always derives that bound from the data groups
     * bound to the right axis.
     */
    public float rightAxisMinimum = Float.NaN;
    public float xAxisMinimum = Float.NaN;
    public float xAxisMaximum = Float.NaN;
    /**
     * apply() passes these two to setVisibleXRange, visibleYMinimum as the minimum and
     * visibleYMaximum as the maximum, and does so only when both are set.
     */
    public float visibleYMinimum = Float.NaN;
    public float visibleYMaximum = Float.NaN;
    /**
     * apply() reads this as the animation duration in milliseconds for both axes.
     * Integer.MIN_VALUE, the initial value, means no animation. animate() and animate$default
     * write it.
     */
    public int highlightColor = Integer.MIN_VALUE;
    public Easing.EasingFunction easing;
    /**
     * One-based index into XAxis.XAxisPosition.values(): the default 2 picks values()[1], which is
     * BOTTOM in the library's order. A value of 0, or one above the enum's size, makes apply()
     * throw ArrayIndexOutOfBoundsException.
     */
    public int xAxisPosition;
    public int xAxisLabelColor;

    public int leftAxisLabelColor;
    public int rightAxisLabelColor;
    /**
     * apply() sets this as the x axis text size first and then overwrites it with the clamped
     * xAxisLabelSize, so the later value is the one shown.
     */
    public float axisTextSize;
    /**
     * Multiplies both bounds of both y axes in apply(). With the default 1.2, a 0..50 range
     * becomes 0..60 and a minimum of -10 becomes -12.
     */
    public float axisSpaceFactor;
    public int axisTextColor;
    public Typeface xAxisTypeface;
    public Typeface axisLeftTypeface;
    public Typeface axisRightTypeface;
    public float xAxisLabelSize;
    /**
     * Label count for both y axes; the x axis instead gets one label per entry in the chart's
     * data.
     */
    public int labelCount;
    public boolean highlightFullBarEnabled;
    /**
     * apply() sets this after xAxisTypeface, so when both are set this one is used on the x axis.
     */
    public Typeface xAxisValueTypeface;
    /**
     * Legend style and bar width scale the goal and rank charts set (ScreenObserver
     * kind 25, DispatchingObserver): apply() keeps the chart's own legend off, as those screens
     * draw their own legend items, so these values are only kept.
     */
    public int legendTextColor;
    public Typeface legendTypeface;
    public float legendTextSize;
    public float barWidthScale = 1.0F;

    /**
     * highlightColor stays at Integer.MIN_VALUE here, so the chart does not animate unless
     * animate() is called. The no-data message is read from string resources at construction.
     */
    public ChartConfigurator(CombinedChart chart, SessionManager sessionManager) {
        this.chart = chart;
        this.xAxisPosition = 2;
        this.xAxisLabelColor = Color.BLACK;
        this.leftAxisLabelColor = Color.BLACK;
        this.rightAxisLabelColor = Color.BLACK;
        this.axisTextSize = 10f;
        this.axisSpaceFactor = 1.2f;
        this.axisTextColor = Color.BLACK;
        this.xAxisLabelSize = 10f;
        this.labelCount = 6;
        this.easing = Easing.EaseInOutQuad;
        String no_chart_data = ResourceStrings.getString(R.string.ML_No_chart_data);
        this.noDataText = no_chart_data;
        this.noDataTextColor = Color.rgb(247, 189, 51);
    }

    /** The grid-flag form most chart screens call: the three flags are setGridFlags' (x, left, right). */
    public ChartConfigurator(CombinedChart chart, SessionManager sessionManager, boolean xAxisGrid, boolean leftAxisGrid, boolean rightAxisGrid) {
        this(chart, sessionManager);
        setGridFlags(xAxisGrid, leftAxisGrid, rightAxisGrid);
    }

    /** animate(duration) with the default (linear) easing. */
    public final ChartConfigurator animate(int duration) {
        // Mask bit 2 makes animate$default choose Easing.Linear; the duration is stored in
        // highlightColor, which apply() reads.
        return animate$default(this, duration, null, 2);
    }

    /** Setter forms the Kotlin chart binders call. */
    public final ChartConfigurator setXAxisLabelColor(int color) {
        // Both colours are set because apply() writes xAxisLabelColor to the x axis and then
        // overwrites it with axisTextColor; setting only the first would not show.
        this.xAxisLabelColor = color;
        this.axisTextColor = color;
        return this;
    }

    public final ChartConfigurator setAxisSpaceFactor(float factor) {
        this.axisSpaceFactor = factor;
        return this;
    }

    public final ChartConfigurator setVisibleYMaximum(float max) {
        this.visibleYMaximum = max;
        return this;
    }

    public final ChartConfigurator setVisibleYMinimum(float min) {
        this.visibleYMinimum = min;
        return this;
    }

    /**
     * When mask has bit 2 set the easing becomes Easing.Linear, otherwise null. The duration goes
     * into highlightColor, and the same configurator is returned for chaining.
     */
    public static ChartConfigurator animate$default(ChartConfigurator configurator, int duration, Easing.EasingFunction easing, int mask) {
        Easing.EasingFunction selectedEasing;
        if ((mask & 2) != 0) {
            selectedEasing = Easing.Linear;
        } else {
            selectedEasing = null;
        }

        configurator.highlightColor = duration;
        configurator.easing = selectedEasing;
        return configurator;
    }

    /**
     * Safe to call again on the same chart, since every setting it touches is written on each
     * call; with null data it returns this without touching the chart.
     */
    public final ChartConfigurator apply() {
        if (this.data != null) {
            this.chart.setNoDataText(this.noDataText);
            this.chart.setNoDataTextColor(this.noDataTextColor);
            this.chart.setDrawBarShadow(false);
            this.chart.setBackgroundColor(0);
            this.chart.getDescription().setEnabled(false);
            this.chart.setBackgroundColor(0);
            this.chart.setDoubleTapToZoomEnabled(false);
            this.chart.setPinchZoom(false);
            this.chart.setScaleXEnabled(false);
            this.chart.setScaleYEnabled(false);
            this.chart.getLegend().setEnabled(false);
            this.chart.setHighlightFullBarEnabled(this.highlightFullBarEnabled);
            // Formatters are cleared before setData and re-set below only when non-null, so a
            // formatter set to null since an earlier apply() does not stay on the chart.
            this.chart.getAxisLeft().setValueFormatter(null);
            this.chart.getAxisRight().setValueFormatter(null);
            this.chart.getXAxis().setValueFormatter(null);
            // The data must be on the chart before the x label count below, which reads
            // chart.getData().
            this.chart.setData(this.data);
            this.chart.getXAxis().setLabelRotationAngle(0.0F);
            this.chart.getXAxis().setDrawGridLines(this.xAxisGridEnabled);
            this.chart.getXAxis().setDrawLabels(this.xAxisDrawLabels);
            this.chart.getXAxis().setTextColor(this.xAxisLabelColor);
            this.chart.getXAxis().setTextSize(this.axisTextSize);
            if (this.xAxisTypeface != null) {
                this.chart.getXAxis().setTypeface(this.xAxisTypeface);
            }

            this.chart.getXAxis().setTextColor(this.axisTextColor);
            ComponentBase xAxis = this.chart.getXAxis();
            float labelSize = this.xAxisLabelSize;
            // Label size is kept between 6 and 24 dp before conversion to pixels
            if (labelSize > 24.0F) {
                labelSize = 24.0F;
            }

            // Example: a size of 30 becomes 24, 4 becomes 6 and 10 stays 10.
            xAxis.setTextSize(labelSize < 6.0F ? 6.0F : labelSize);
            if (this.xAxisValueTypeface != null) {
                this.chart.getXAxis().setTypeface(this.xAxisValueTypeface);
            }

            this.chart.getXAxis().setEnabled(this.xAxisEnabled);
            this.chart.getXAxis().setPosition(XAxis.XAxisPosition.values()[this.xAxisPosition - 1]);
            AxisBase granularAxis = this.chart.getXAxis();
            // A granularity of 1 keeps x label steps at least one unit apart, so the half-unit
            // padding below adds no extra labels.
            granularAxis.setGranularity(1.0F);
            granularAxis.setGranularityEnabled(true);
            // Half a unit of padding on each side keeps the outer bars whole: x data spanning 0..6
            // gives an axis of -0.5..6.5, and explicit limits are padded the same way.
            if (!Float.isNaN(this.xAxisMinimum)) {
                this.chart.getXAxis().setAxisMinimum(this.xAxisMinimum - 0.5F);
            } else {
                this.chart.getXAxis().setAxisMinimum(this.data.getXMin() - 0.5F);
            }
            if (!Float.isNaN(this.xAxisMaximum)) {
                this.chart.getXAxis().setAxisMaximum(this.xAxisMaximum + 0.5F);
            } else {
                this.chart.getXAxis().setAxisMaximum(this.data.getXMax() + 0.5F);
            }
            if (this.xAxisValueFormatter != null) {
                this.chart.getXAxis().setValueFormatter(this.xAxisValueFormatter);
            }
            this.chart.getXAxis().setLabelCount(this.chart.getData().getEntryCount());
            YAxis.AxisDependency rightDependency = YAxis.AxisDependency.RIGHT;
            this.chart.getAxisRight().setDrawGridLines(this.rightAxisGridEnabled);
            this.chart.getAxisRight().setEnabled(this.rightAxisEnabled);
            this.chart.getAxisRight().setTextColor(this.rightAxisLabelColor);
            this.chart.getAxisRight().setLabelCount(this.labelCount);
            this.chart.getAxisRight().setDrawLabels(this.rightAxisDrawLabels);
            if (this.axisRightTypeface != null) {
                this.chart.getAxisRight().setTypeface(this.axisRightTypeface);
            }
            float rightMinimum;
            if (Float.isNaN(this.rightAxisMinimum)) {
                // The derived minimum never rises above zero, so positive-only data starts at 0: a
                // yMin of 12 gives 0, and a yMin of -8 gives -8.
                rightMinimum = Math.min(this.data.getYMin(), 0.0F);
            } else {
                rightMinimum = this.rightAxisMinimum;
            }

            // The right axis maximum is the largest yMax among the data groups
            // that have at least one data set bound to the right axis
            List<BarLineScatterCandleBubbleData> allData = this.data.getAllData();
            List<BarLineScatterCandleBubbleData> rightAxisData = new ArrayList<>();
            for (BarLineScatterCandleBubbleData groupData : allData) {
                for (Object dataSet : groupData.getDataSets()) {
                    if (((IBarLineScatterCandleBubbleDataSet) dataSet).getAxisDependency() == rightDependency) {
                        rightAxisData.add(groupData);
                        break;
                    }
                }
            }

            // Picks the group with the largest yMax. Only a strictly greater value replaces the
            // current pick, so among equal maxima the first group is kept.
            Iterator<BarLineScatterCandleBubbleData> iterator = rightAxisData.iterator();
            BarLineScatterCandleBubbleData highestData;
            if (!iterator.hasNext()) {
                highestData = null;
            } else {
                highestData = iterator.next();
                if (iterator.hasNext()) {
                    float highestMaximum = highestData.getYMax();
                    do {
                        BarLineScatterCandleBubbleData candidate = iterator.next();
                        float candidateMaximum = candidate.getYMax();
                        if (Float.compare(highestMaximum, candidateMaximum) < 0) {
                            highestData = candidate;
                            highestMaximum = candidateMaximum;
                        }
                    } while (iterator.hasNext());
                }
            }
            // With no group bound to the right axis the maximum starts at 0, which sends it to the
            // check below.
            float rightMaximum = highestData != null ? highestData.getYMax() : 0.0F;
            // A second pass rebuilds the same group list and looks for any non-zero yMax. Example:
            // yMax values 0 and 0 give 5. Values -3 and 0 give a highest of 0, but a non-zero
            // group exists, so the maximum stays 0.
            if (rightMaximum == 0.0F) {
                List<BarLineScatterCandleBubbleData> allDataAgain = this.data.getAllData();
                List<BarLineScatterCandleBubbleData> rightAxisDataAgain = new ArrayList<>();
                for (BarLineScatterCandleBubbleData groupData : allDataAgain) {
                    for (Object dataSet : groupData.getDataSets()) {
                        if (((IBarLineScatterCandleBubbleDataSet) dataSet).getAxisDependency() == rightDependency) {
                            rightAxisDataAgain.add(groupData);
                            break;
                        }
                    }
                }

                BarLineScatterCandleBubbleData nonZeroData = null;
                for (BarLineScatterCandleBubbleData groupData : rightAxisDataAgain) {
                    if (groupData.getYMax() != 0.0F) {
                        nonZeroData = groupData;
                        break;
                    }
                }

                // Fall back to a fixed range when every right axis value is zero
                if (nonZeroData == null) {
                    // The 5 is later multiplied by axisSpaceFactor, so with the default factor the
                    // axis top becomes 6.
                    rightMaximum = 5.0F;
                }
            }

            this.chart.getAxisRight().setAxisMinimum(rightMinimum * this.axisSpaceFactor);
            this.chart.getAxisRight().setAxisMaximum(rightMaximum * this.axisSpaceFactor);
            if (this.rightAxisValueFormatter != null) {
                this.chart.getAxisRight().setValueFormatter(this.rightAxisValueFormatter);
            }

            this.chart.getAxisLeft().setDrawGridLines(this.leftAxisGridEnabled);
            this.chart.getAxisLeft().setEnabled(this.leftAxisEnabled);
            this.chart.getAxisLeft().setTextColor(this.leftAxisLabelColor);


            this.chart.getAxisLeft().setLabelCount(this.labelCount);
            this.chart.getAxisLeft().setDrawLabels(this.leftAxisDrawLabels);
            if (this.axisLeftTypeface != null) {
                this.chart.getAxisLeft().setTypeface(this.axisLeftTypeface);
            }

            float leftMinimum;
            if (Float.isNaN(this.leftAxisMinimum)) {
                leftMinimum = Math.min(this.data.getYMin(), 0.0F);
            } else {
                leftMinimum = this.leftAxisMinimum;
            }

            float leftMaximum;
            if (Float.isNaN(this.leftAxisMaximum)) {
                // The derived left maximum is the combined data's getYMax(), not only the groups
                // bound to the left axis.
                leftMaximum = this.data.getYMax();
            } else {
                leftMaximum = this.leftAxisMaximum;
            }

            this.chart.getAxisLeft().setAxisMinimum(leftMinimum * this.axisSpaceFactor);
            this.chart.getAxisLeft().setAxisMaximum(leftMaximum * this.axisSpaceFactor);
            if (this.leftAxisValueFormatter != null) {
                this.chart.getAxisLeft().setValueFormatter(this.leftAxisValueFormatter);
            }

            MarkerView chartMarker = this.marker;
            if (chartMarker != null) {
                this.chart.setMarker(chartMarker);
            }

            int duration = this.highlightColor;
            // Both directions animate with the same duration and easing.
            if (duration != Integer.MIN_VALUE) {
                this.chart.animateY(duration, this.easing);
                this.chart.getAnimator().animateX(this.highlightColor, this.easing);
            }

            // The visible range (the number of x entries, one per bar, kept in view) is applied only
            // when both bounds are set. Setting just one has no effect.
            if (!Float.isNaN(this.visibleYMaximum) && !Float.isNaN(this.visibleYMinimum)) {
                this.chart.setVisibleXRange(this.visibleYMinimum, this.visibleYMaximum);
            }
        }

        return this;
    }

    /**
     * Sets the draw-labels flags of the x, left and right axes, in that order; setYAxisOptions
     * forwards here.
     */
    public final ChartConfigurator setAxisLeftFlags(boolean xAxisFlag, boolean leftAxisFlag, boolean rightAxisFlag) {
        this.xAxisDrawLabels = xAxisFlag;
        this.leftAxisDrawLabels = leftAxisFlag;
        this.rightAxisDrawLabels = rightAxisFlag;
        return this;
    }

    /**
     * Sets the enabled flags of the x, left and right axes, in that order; setXAxisOptions
     * forwards here.
     */
    public final ChartConfigurator setXAxisFlags(boolean xAxisFlag, boolean leftAxisFlag, boolean rightAxisFlag) {
        this.xAxisEnabled = xAxisFlag;
        this.leftAxisEnabled = leftAxisFlag;
        this.rightAxisEnabled = rightAxisFlag;
        return this;
    }

    /**
     * Grid flags for the x, left and right axes; the right axis grid starts off, like the right
     * axis itself.
     */
    public final ChartConfigurator setGridFlags(boolean xAxisFlag, boolean leftAxisFlag, boolean rightAxisFlag) {
        this.xAxisGridEnabled = xAxisFlag;
        this.leftAxisGridEnabled = leftAxisFlag;
        this.rightAxisGridEnabled = rightAxisFlag;
        return this;
    }

    public final ChartConfigurator setData(CombinedData data) {
        this.data = data;
        return this;
    }

    public final ChartConfigurator setLeftAxisValueFormatter(ValueFormatter valueFormatter) {
        this.leftAxisValueFormatter = valueFormatter;
        return this;
    }

    public final ChartConfigurator setRightAxisValueFormatter(ValueFormatter valueFormatter) {
        this.rightAxisValueFormatter = valueFormatter;
        return this;
    }

    public final ChartConfigurator setXAxisValueFormatter(ValueFormatter valueFormatter, boolean xValuePercentage) {
        this.xAxisValueFormatter = valueFormatter;
        // The formatter must not be null, because its xValuePercentage field is written here and a
        // null formatter throws NullPointerException.
        valueFormatter.xValuePercentage = xValuePercentage;
        return this;
    }
    // The names DispatchingObserver kind 16 (efficiency rank charts) uses, onto the fields apply() reads.
    public final ChartConfigurator setXAxisOptions(boolean x, boolean left, boolean right) { return setXAxisFlags(x, left, right); }
    public final ChartConfigurator setYAxisOptions(boolean x, boolean left, boolean right) { return setAxisLeftFlags(x, left, right); }
    public final ChartConfigurator setXAxisFormatter(ValueFormatter formatter, boolean xValuePercentage) { return setXAxisValueFormatter(formatter, xValuePercentage); }
    /**
     * Stores the formatter as the left axis value formatter; apply() does not pass it to the
     * marker.
     */
    public final ChartConfigurator setMarkerFormatter(ValueFormatter formatter) { return setLeftAxisValueFormatter(formatter); }
    public final ChartConfigurator build() { return apply(); }
    /**
     * getXAxisTextColor returns axisTextColor, the colour apply() leaves on the x axis, not
     * xAxisLabelColor.
     */
    public int getXAxisTextColor() { return axisTextColor; } public void setXAxisTextColor(int color) { axisTextColor = color; }
    /**
     * The 6..24 clamp happens only in apply(), so the getter returns the size as set.
     */
    public float getXAxisTextSize() { return xAxisLabelSize; } public void setXAxisTextSize(float size) { xAxisLabelSize = size; }
    public int getYAxisTextColor() { return leftAxisLabelColor; } public void setYAxisTextColor(int color) { leftAxisLabelColor = color; }
    public Typeface getYAxisTypeface() { return axisLeftTypeface; } public void setYAxisTypeface(Typeface typeface) { axisLeftTypeface = typeface; }
    /**
     * NaN from these getters means apply() derives that left axis bound from the data.
     */
    public float getYAxisMinimum() { return leftAxisMinimum; } public void setYAxisMinimum(float min) { leftAxisMinimum = min; }
    public float getYAxisMaximum() { return leftAxisMaximum; } public void setYAxisMaximum(float max) { leftAxisMaximum = max; }
    /** Legend spacing and line styling as callers set them (legend*: see the switches' fields above); the line data sets style their own lines. */
    public float legendSpacing;
    public float lineCircleRadius;
    public float lineWidth;
}

/*
 * Holds the settings that bar chart builders copy onto MPAndroidChart data sets: axis side, value
 * drawing, formatter, bar width and spacing, fixed colors and per-index icon holders. The setters
 * return this so calls can be chained before a subclass builds its data set. Subclasses call
 * applyStyle on each BarDataSet they create.
 */
package app.chart;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import usage.BitmapHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartDataSet extends android.support.v4.media.CommonBase {

    public boolean drawValues;

    /**
     * transient keeps the formatter out of Java serialization of this object.
     */
    public transient ValueFormatter valueFormatter;

    /**
     * Per-index icon holders; subclasses pick the holder at index % size, so a shorter list
     * repeats across the bars.
     */
    public ArrayList<BitmapHolder> values = new ArrayList<>();

    public float barSpacing = 20.0F;
    public float barWidth = 0.85F;

    public YAxis.AxisDependency axisDependency;

    public boolean valuesEnabled;

    public int valueColor;

    /**
     * When non-empty, subclasses give every bar these colors instead of asking the provider for a
     * color per item.
     */
    public ArrayList<Integer> colors;

    public ChartDataSet() {
        super();
        this.axisDependency = YAxis.AxisDependency.LEFT;
        this.valuesEnabled = true;
        // Opaque black as an Android color int.
        this.valueColor = -16777216;
        this.colors = new ArrayList<>();
    }

    public ChartDataSet setValues(List<? extends BitmapHolder> values) {
        // Replaces the list rather than appending to it; a null argument leaves values empty.
        this.values.clear();
        if (values != null) {
            this.values.addAll(values);
        }

        return this;
    }

    public ChartDataSet setBarWidth(float barWidth) {
        this.barWidth = barWidth;
        return this;
    }

    public ChartDataSet setAxisDependency(YAxis.AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
        return this;
    }

    /**
     * When values are disabled, the bar border color and highlight alpha are set to 0; otherwise
     * they keep the bar data set's defaults (black, 120).
     */
    public final void applyStyle(BarDataSet dataSet) {
        if (this.valuesEnabled) {
            dataSet.setBarBorderColor(-16777216);
            dataSet.setHighLightAlpha(120);
        } else {
            dataSet.setBarBorderColor(0);
            dataSet.setHighLightAlpha(0);
        }

    }

    /** Set by the weather comparison; the grouped chart draws icons where a series shows values. */
    public boolean drawIcons;

    public ChartDataSet setValuesEnabled(boolean enabled) {
        this.valuesEnabled = enabled;
        return this;
    }

    public ChartDataSet setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
        return this;
    }
}

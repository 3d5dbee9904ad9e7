package app.chart;

import c4.j_2;

import usage.BitmapHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared chart settings with fluent setters; subclasses read these fields when they build the data
 * sets.
 */
public abstract class ChartDataSet extends android.support.v4.media.b_2 {

    public boolean drawValues;

    public transient e4.d_2 valueFormatter;

    /**
     * Icon sources, reused cyclically by entry index when there are fewer icons than entries.
     */
    public ArrayList<BitmapHolder> values = new ArrayList<>();

    public float barSpacing = 20.0F;
    public float barWidth = 0.85F;

    public j_2.a_2 axisDependency;

    public boolean valuesEnabled;

    public int valueColor;

    public ArrayList<Integer> colors;

    public ChartDataSet() {
        super();
        this.axisDependency = j_2.a_2.LEFT;
        this.valuesEnabled = true;
        // Opaque black in ARGB.
        this.valueColor = -16777216;
        this.colors = new ArrayList<>();
    }

    /**
     * Replaces the contents instead of keeping the given list, so later changes to the caller's
     * list are not seen; null empties it.
     */
    public ChartDataSet setValues(List<? extends BitmapHolder> values) {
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

    public ChartDataSet setAxisDependency(j_2.a_2 axisDependency) {
        this.axisDependency = axisDependency;
        return this;
    }

    /**
     * When values are disabled, the text color and size are set to 0, which hides them; otherwise
     * values show in black.
     */
    public final void applyStyle(d4.b_2 dataSet) {
        if (this.valuesEnabled) {
            dataSet.t = -16777216;
            dataSet.x = 120;
        } else {
            dataSet.t = 0;
            dataSet.x = 0;
        }

    }

    public ChartDataSet setValueFormatter(e4.d_2 formatter) {
        this.valueFormatter = formatter;
        return this;
    }
}

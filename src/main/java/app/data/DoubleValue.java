/*
 * Chart value pairing a double amount with a label. getValue narrows the amount to float, and
 * compareTo orders against any ChartValue by comparing those floats.
 */
package app.data;

import usage.ChartValue;

import kotlin.jvm.internal.Intrinsics;

public final class DoubleValue implements ChartValue {

    public int rank;

    public double amount;

    public String label;

    /** rank holds the bar colour (GoalVsSavingFragment, EfficiencyRankFragment read and set it under these names). */
    public int getColor() { return rank; }
    public void setColor(int color) { this.rank = color; }
    public String getLabel() { return label; }

    public DoubleValue(double amount, String label) {
        this.amount = amount;
        this.label = label;
    }

    @Override // java.lang.Comparable
    public int compareTo(ChartValue obj) {
        ChartValue chartValue = (ChartValue) obj;
        Intrinsics.checkNotNullParameter(chartValue, "other");
        // Comparing at float precision means amounts such as 0.1 and 0.1000000001 compare equal.
        return Float.compare((float) this.amount, chartValue.getValue());
    }

    @Override // usage.ChartValue
    public float getValue() {
        return (float) this.amount;
    }
}

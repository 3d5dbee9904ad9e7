/*
 * A chart value backed by a double, with two optional labels; it reports and compares itself as a
 * float, so any precision beyond float is lost in both.
 */
package usage;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

public final class ScalarChartItem implements ChartValue {
    public String primaryLabel;
    public String secondaryLabel;
    public double value;
    public int index;

    public ScalarChartItem(double value, String primaryLabel, String secondaryLabel) {
        this.value = value;
        this.primaryLabel = primaryLabel;
        this.secondaryLabel = secondaryLabel;
    }

    // Leaves both labels unset.
    public ScalarChartItem(double value, String primaryLabel, String secondaryLabel, int mask) {
        this.value = value;
        this.primaryLabel = null;
        this.secondaryLabel = null;
    }

    @NonNull
    @Override
    public int compareTo(ChartValue chartValue) {
        Intrinsics.checkNotNullParameter(chartValue, "other");
        // Both sides are narrowed to float first, so for example 1.00000001 and 1.0 compare as
        // equal.
        return Float.compare((float) value, chartValue.getValue());
    }

    @Override
    public float getValue() {
        return (float) value;
    }
}

/*
 * Wraps a MonthlyUsage as a ChartValue whose value is the usage amount cast to float; of the
 * constructor arguments, only monthlyHistory is kept.
 */
package app.chart;

import kotlin.jvm.internal.Intrinsics;

import usage.ChartValue;
import usage.MonthlyUsage;

public final class ChartBarValue implements ChartValue {

    public MonthlyUsage entry;

    public ChartBarValue(MonthlyUsage monthlyHistory,
                         String color,
                         String label,
                         String activeLabel) {
        entry = monthlyHistory;
    }

    @Override
    public float getValue() {
        return (float) this.entry.amount;
    }

    @Override
    public int compareTo(ChartValue o) {
        ChartValue other = (ChartValue) o;
        Intrinsics.checkNotNullParameter(other, "other");
        // Orders by value ascending through Float.compare, so 2.5 sorts before 4.0 and NaN sorts
        // after every other value.
        return Float.compare((float) this.getValue(), (float) other.getValue());
    }
}

/*
 * Bar comparator whose bar height is the chart value's own getValue() result, unchanged; a null
 * value throws instead of producing a bar.
 */
package app.weather.compare;

import usage.BarComparator;
import usage.ChartValue;

import kotlin.jvm.internal.Intrinsics;

public final class ChartValueSelector extends BarComparator {
    @Override
    public float getBarValue(ChartValue scmChartData) {
        Intrinsics.checkNotNullParameter(scmChartData, "scmChartData");
        return scmChartData.getValue();
    }
}

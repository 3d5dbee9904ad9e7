/*
 * Base for bar comparators: compare orders chart values by their own compareTo, subclasses supply
 * each bar's height through getBarValue, and labels and colours default to toString and red.
 */
package usage;

import android.graphics.Color;

import androidx.annotation.ColorInt;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public abstract class BarComparator implements Comparator {

    @NotNull
    public String getLabel(@NotNull ChartValue chartValue) {
        Intrinsics.checkNotNullParameter(chartValue, "o1");
        return chartValue.toString();
    }

    @Override
    public int compare(Object o, Object o1) {
        ChartValue a = (ChartValue) o;
        ChartValue b = (ChartValue) o1;
        // A null on either side yields 0, so a null counts as equal to every value.
        if (a != null && b != null) {
            return a.compareTo(b);
        } else {
            return 0;
        }
    }

    public abstract float getBarValue(@NotNull ChartValue scmBarItem);

    @ColorInt
    public int getColor(@NotNull ChartValue scmChartData) {
        Intrinsics.checkNotNullParameter(scmChartData, "scmChartData");
        return Color.RED;
    }
}

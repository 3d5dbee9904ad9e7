/*
 * A chart value built from a UsageData record and its labels. The useDemand flag chooses which of
 * the record's numbers the item reports, and ordering compares those reported values. Either
 * useDemand or highlighted switches the colour from the record's default colour to its highlight
 * colour.
 */
package usage;

import android.graphics.Color;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class UsageChartItem implements ChartValue {
    public String primaryLabel;
    public String secondaryLabel;
    public String name;
    public UsageData usageData;
    public boolean useDemand;

    public boolean highlighted;

    /**
     * All four arguments are checked for null and stored by reference, so later changes to the
     * record show up in this item.
     */
    public UsageChartItem(@NotNull UsageData usageData, @NotNull String name, @NotNull String primaryLabel, @NotNull String secondaryLabel) {
        Intrinsics.checkNotNullParameter(usageData, "usageData");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(primaryLabel, "primaryLabel");
        Intrinsics.checkNotNullParameter(secondaryLabel, "secondaryLabel");
        this.usageData = usageData;
        this.name = name;
        this.primaryLabel = primaryLabel;
        this.secondaryLabel = secondaryLabel;
    }

    public final int getColor() {
        // Both colour strings must be in a form Color.parseColor accepts, such as "#31afdb"; any
        // other text makes it throw IllegalArgumentException.
        return Color.parseColor(useDemand || highlighted ? usageData.highlightColor : usageData.defaultColor);
    }

    @NonNull
    @Override
    public int compareTo(ChartValue chartValue) {
        Intrinsics.checkNotNullParameter(chartValue, "other");
        return Float.compare(this.getValue(), chartValue.getValue());
    }

    @Override
    public float getValue() {
        // In demand mode the actual value is narrowed to float and made non-negative, for example
        // -3.5 reports 3.5; otherwise the expected value is reported, cast to float.
        return (float) (useDemand ? Math.abs((float) usageData.actualValue) : usageData.expectedValue);
    }
}

/*
 * Legend item that takes both its colour and its numeric value from a UsageEntry colour stop, so
 * it can be ordered alongside other ChartValue objects.
 */
package usage;

import android.graphics.Color;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class LegendEntry implements ChartValue {

    public UsageEntry colorStop;

    @NotNull
    public String name;

    public String lowValue;

    public String highValue;

    public LegendEntry(UsageEntry colorStop, @NotNull String name, String lowValue, String highValue) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.colorStop = colorStop;
        this.name = name;
        this.lowValue = lowValue;
        this.highValue = highValue;
    }

    /**
     * Color.parseColor throws IllegalArgumentException when the stop's colour string is not a
     * format Android recognizes.
     */
    public final int getColor() {
        return Color.parseColor(this.colorStop.getColor());
    }

    @Override
    public int compareTo(ChartValue obj) {
        ChartValue other = (ChartValue) obj;
        Intrinsics.checkNotNullParameter(other, "other");

        // Orders items ascending by parsed usage value; Float.compare places NaN after every other
        // value.
        return Float.compare(getValue(), other.getValue());
    }

    @Override
    public float getValue() {
        // Float.parseFloat throws NumberFormatException when totalUsages is not numeric text.
        return Float.parseFloat(this.colorStop.totalUsages);
    }
}

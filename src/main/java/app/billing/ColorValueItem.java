/*
 * Adapts a DisplayConfig into a chart value. The selected flag picks which config strings supply
 * the color and the numeric value, and comparisons order items by that value. Callers can flip
 * selected at any time, and the next getColor, getValue or compareTo call reflects it.
 */
package app.billing;

import android.graphics.Color;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import usage.ChartValue;

public final class ColorValueItem implements ChartValue {

   public boolean selected;
   public DisplayConfig data;
   public String name;
   public String primaryLabel;
   public String secondaryLabel;


    public ColorValueItem(DisplayConfig data, String name, String primaryLabel, String secondaryLabel) {
        Intrinsics.checkNotNullParameter(primaryLabel, "primaryLabel");
        Intrinsics.checkNotNullParameter(secondaryLabel, "secondaryLabel");
        this.data = data;
        this.name = name;
        this.primaryLabel = primaryLabel;
        this.secondaryLabel = secondaryLabel;
    }


    /** The name ChartDataAdapter labels the item with. */
    public final String getName() {
        return name;
    }

    public final int getColor() {
        DisplayConfig displayConfig = data;

        String color;
        // A selected item takes its color from the config's hint string; text that
        // Color.parseColor cannot parse throws IllegalArgumentException.
        if (selected) {
            color = displayConfig.hint;
        } else {
            // Throws NullPointerException when data is null, even though this branch uses a fixed
            // color.
            Objects.requireNonNull(displayConfig);
            // Fixed color for the unselected state
            color = "#83AAC3";
        }

        return Color.parseColor(color);

    }

    @Override
    public int compareTo(ChartValue other) {
        ChartValue chartData = (ChartValue) other;
        Intrinsics.checkNotNullParameter(chartData, "other");
        return Float.compare(getValue(), chartData.getValue());
    }


    @Override
    public float getValue() {
        DisplayConfig displayConfig = data;

        // Float.parseFloat throws NumberFormatException on non-numeric text and
        // NullPointerException on null.
        String value = selected ? displayConfig.accentColor : displayConfig.defaultAmount;

        return Float.parseFloat(value);
    }
}

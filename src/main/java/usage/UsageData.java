/*
 * A mutable record of one usage bar's text, numbers and colours, filled through setters and read
 * directly by chart items. Colours are kept as strings: the border starts black, the highlight
 * starts as a fixed blue, and the default colour starts empty.
 */
package usage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UsageData{
    public String title = "";
    public String subtitle = "";
    public String label = "";
    public String unit = "";
    /**
     * expectedValue and actualValue are kept apart so that a chart item can report either one,
     * chosen by its demand flag.
     */
    public double expectedValue;
    public double actualValue;
    public String defaultColor = "";
    @NotNull
    public String borderColor = "#000000";
    public String tooltip = "";
    @Nullable
    public WeatherDay style;
    public String detail = "";
    public String maxDemand = "";
    @NotNull
    public String highlightColor = "#31afdb";

    public final void setLabel(String label){
        this.label = label;
    }

    /**
     * Writes the same field as setBarColor, so whichever of the two runs last wins.
     */
    public final void setDefaultColor(String colorValue) {
        this.defaultColor = colorValue;
    }

    /**
     * The colour UsageChartItem uses when it is highlighted or in demand mode.
     */
    public final void setHighlightColor(String colorValue){
        this.highlightColor = colorValue;
    }

    public final void setUnit(@NotNull String doller) {
        this.unit = doller;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setDetail(String detail) {
        this.detail = detail;
    }

    public final void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }

    public final void setBorderColor(String colorValue) {
        this.borderColor = colorValue;
    }

    /** The bar's own colour, the one the chart shows when the bar is not highlighted. */
    public final void setBarColor(String colorValue) {
        this.defaultColor = colorValue;
    }

    public final double getExpectedValue() {
        return expectedValue;
    }

    public final void setExpectedValue(double value) {
        this.expectedValue = value;
    }

    public final void setActualValue(double value) {
        this.actualValue = value;
    }
}

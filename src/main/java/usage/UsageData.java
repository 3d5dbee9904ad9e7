package usage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One chart point's values, labels and colors; only borderColor and highlightColor start as real
 * colors.
 */
public final class UsageData{
    public String title = "";
    public String subtitle = "";
    public String label = "";
    public String unit = "";
    public double expectedValue;
    public double actualValue;
    /**
     * Empty until set; an item drawing with it before it is set makes parseColor throw.
     */
    public String defaultColor = "";
    @NotNull
    public String borderColor = "#000000";
    public String tooltip = "";
    @Nullable
    public WeatherDay style;
    public String detail = "";
    @NotNull
    public String highlightColor = "#31afdb";

    public final void setLabel(String label){
        this.label = label;
    }

    public final void setDefaultColor(String colorValue) {
        this.defaultColor = colorValue;
    }

    public final void setHighlightColor(String colorValue){
        this.highlightColor = colorValue;
    }

    public final void setUnit(@NotNull String doller) {
        this.unit = doller;
    }
}

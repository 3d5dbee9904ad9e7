/*
 * Collects chart values into a list passed in by the caller, using chained calls; add and addBar
 * both append to that same list and return the builder, and both display flags start true.
 */
package usage;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChartBuilder {

    public final ArrayList<ChartValue> items;

    public boolean showValues;
    public boolean showLegend;

    /**
     * Stores the given list itself rather than a copy and ignores the marker argument.
     */
    public ChartBuilder(ArrayList<ChartValue> items, DefaultConstructorMarker marker) {
        this.items = items;
        this.showValues = true;
        this.showLegend = true;
    }

    public final ChartBuilder addBar(ChartValue scmBars) {
        items.add(scmBars);
        return this;
    }

    /** The series' label (the chart binders group their values by it). */
    public String label;

    public final ChartBuilder add(ChartValue value) {
        return addBar(value);
    }
}

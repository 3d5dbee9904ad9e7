/*
 * Groups chart builders as series in a list passed in by the caller; addSeries appends one and
 * returns the result of ArrayList.add, which is always true.
 */
package usage;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SeriesCollection {
    public final ArrayList<ChartBuilder> series;

    public SeriesCollection(ArrayList<ChartBuilder> series, DefaultConstructorMarker marker) {
        this.series = series;
    }

     public final boolean addSeries(ChartBuilder chartBuilder) {
        return series.add(chartBuilder);
    }

}

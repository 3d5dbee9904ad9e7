/*
 * Gives chart settings, marker contents and list-row holders one base type with a marker-filling
 * hook; the base hook does nothing, so only subclasses that override it change a marker's views.
 */
package android.support.v4.media;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import app.chart.ChartEntryGroup;

/**
 * Base of the app's chart settings, marker contents and list-row holders. A chart marker
 * (app.chart.ChartMarkerView) calls {@link #fillMarker} with the highlighted group so the subclass fills
 * the marker's views; holders that are no marker content keep this no-op.
 */
public abstract class CommonBase {
    public void fillMarker(ChartEntryGroup group, Entry entry, Highlight highlight, MarkerView view) {
    }
}

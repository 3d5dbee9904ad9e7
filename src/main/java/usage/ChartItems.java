/*
 * Wraps a list of chart values; the constructor stores the list reference and ignores the marker
 * argument.
 */
package usage;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChartItems {
    public final ArrayList<ChartValue> items;

    public ChartItems(ArrayList<ChartValue> items, DefaultConstructorMarker marker) {
        this.items = items;
    }
}

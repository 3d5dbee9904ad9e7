/*
 * Chart settings holder: the constructor sets animate and showLegend to true, entries starts as an
 * empty list, and the four series start as new empty items.
 */
package app.data;

import java.util.ArrayList;

public final class ChartSettings {

    public boolean animate;

    public boolean showLegend;

    public ArrayList<ItemCollection> entries = new ArrayList<>();

    public SelectableItem seriesB = new SelectableItem();

    public SelectableItem seriesC = new SelectableItem();

    public SelectableItem seriesD = new SelectableItem();

    public SelectableItem seriesE = new SelectableItem();

    public ChartSettings() {
        this.animate = true;
        this.showLegend = true;
    }
}

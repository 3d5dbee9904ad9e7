/*
 * Holds data for a larger chart: an entries list of ItemCollection and fifteen SelectableItem
 * series, seriesB through seriesP. Every field is created at construction, so each starts as an
 * empty list or a new SelectableItem, never null, until a caller reassigns it.
 */
package app.data;

import java.util.ArrayList;

public final class FullChartBundle {

    public ArrayList<ItemCollection> entries = new ArrayList<>();

    public SelectableItem seriesB = new SelectableItem();

    public SelectableItem seriesC = new SelectableItem();

    public SelectableItem seriesD = new SelectableItem();

    public SelectableItem seriesE = new SelectableItem();

    public SelectableItem seriesF = new SelectableItem();
    public SelectableItem seriesG = new SelectableItem();
    public SelectableItem seriesH = new SelectableItem();
    public SelectableItem seriesI = new SelectableItem();
    public SelectableItem seriesJ = new SelectableItem();
    public SelectableItem seriesK = new SelectableItem();
    public SelectableItem seriesL = new SelectableItem();
    public SelectableItem seriesM = new SelectableItem();
    public SelectableItem seriesN = new SelectableItem();
    public SelectableItem seriesO = new SelectableItem();
    public SelectableItem seriesP = new SelectableItem();
}

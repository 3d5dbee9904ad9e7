/*
 * For one x index of a grouped bar chart, holds each series' ChartValue at that index and the icon
 * holder for that index.
 */
package app.chart;

import java.util.ArrayList;

import usage.BitmapHolder;
import usage.ChartValue;

public final class ChartEntryGroup {
    public BitmapHolder dataSet;
    public ArrayList<ChartValue> valueList;
    public ArrayList<ChartValue> barValues;
}

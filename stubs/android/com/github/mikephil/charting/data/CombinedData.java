// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served on Maven Central): only the members the app calls; keeps and draws the data it is given.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;

import java.util.ArrayList;
import java.util.List;

/** Bar and line data drawn in one chart; its data sets are those of both. */
public class CombinedData extends BarLineScatterCandleBubbleData<IBarLineScatterCandleBubbleDataSet<? extends Entry>> {
    private BarData mBarData;
    private LineData mLineData;

    public CombinedData() {
        super();
    }

    public void setData(BarData data) {
        mBarData = data;
        notifyDataChanged();
    }

    public void setData(LineData data) {
        mLineData = data;
        notifyDataChanged();
    }

    public BarData getBarData() {
        return mBarData;
    }

    public LineData getLineData() {
        return mLineData;
    }

    /** The bar data then the line data, those that are set. */
    public List<BarLineScatterCandleBubbleData> getAllData() {
        // Bar data comes first here; MPAndroidChart lists line data before bar data, so the
        // combined data set indices differ.
        List<BarLineScatterCandleBubbleData> data = new ArrayList<>();
        if (mBarData != null) data.add(mBarData);
        if (mLineData != null) data.add(mLineData);
        return data;
    }

    @Override
    public void notifyDataChanged() {
        if (mBarData != null) mBarData.notifyDataChanged();
        if (mLineData != null) mLineData.notifyDataChanged();
        mDataSets = new ArrayList<>();
        if (mBarData != null) mDataSets.addAll(mBarData.getDataSets());
        if (mLineData != null) mDataSets.addAll(mLineData.getDataSets());
        calcMinMax();
    }
}

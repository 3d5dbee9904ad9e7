// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served on Maven Central): only the members the app calls; keeps and draws the data it is given.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

/**
 * A chart with x and y axes. Draws grid, axis labels, the bars of its BarData and the lines of its
 * LineData; a tap highlights the nearest value.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> extends Chart<T> {
    protected YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected boolean mPinchZoomEnabled = false;
    protected boolean mDoubleTapToZoomEnabled = true;
    protected boolean mDrawGridBackground = false;
    protected boolean mDrawBorders = false;
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    protected boolean mDragEnabled = true;
    protected boolean mAutoScaleMinMaxEnabled = false;
    protected int mMaxVisibleCount = 100;
    protected float mMinOffset = 15f;
    protected float mVisibleXRangeMaximum = Float.NaN;
    protected final RectF mContent = new RectF();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    // Empty: no grid background or border is ever drawn, unlike MPAndroidChart.
    public void setGridBackgroundColor(int color) {
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMaxEnabled = enabled;
    }

    // Stored only: values are drawn at any entry count, unlike MPAndroidChart, which hides them
    // past this count.
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    public void setMinOffset(float minOffset) {
        mMinOffset = minOffset;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    // Stored only: the full x range is always drawn, unlike MPAndroidChart, which limits the
    // visible window to this width.
    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
    }

    public void setVisibleXRange(float minXRange, float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
    }

    // Empty, like moveViewToX and fitScreen below: the view never zooms or scrolls, unlike
    // MPAndroidChart.
    public void setVisibleYRange(float minYRange, float maxYRange, YAxis.AxisDependency axis) {
    }

    public void moveViewToX(float xValue) {
    }

    public void fitScreen() {
    }

    public float getLowestVisibleX() {
        return mXAxis.mAxisMinimum;
    }

    public float getHighestVisibleX() {
        return mXAxis.mAxisMaximum;
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) return;
        mData.notifyDataChanged();
        float xMin = mData.getXMin();
        float xMax = mData.getXMax();
        BarData bars = barData();
        if (bars != null && bars.getDataSetCount() > 0) {
            xMin -= bars.getBarWidth() / 2f;
            xMax += bars.getBarWidth() / 2f;
        }
        mXAxis.calculate(xMin, xMax);
        // Lower bounds are clamped to at most 0, so even line data starts at or below zero, unlike
        // MPAndroidChart's default.
        mAxisLeft.calculate(Math.min(0f, mData.getYMin(YAxis.AxisDependency.LEFT)), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(Math.min(0f, mData.getYMin(YAxis.AxisDependency.RIGHT)), mData.getYMax(YAxis.AxisDependency.RIGHT));
    }

    /** The bar data drawn, if any. */
    protected abstract BarData barData();

    /** The line data drawn, if any. */
    protected abstract LineData lineData();

    protected void computeContent() {
        float pad = Utils.convertDpToPixel(mMinOffset);
        // A fixed 32dp is reserved for y labels and 16dp for x labels, rather than measuring the
        // label text as MPAndroidChart does.
        float left = pad + mExtraLeftOffset + (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled() ? Utils.convertDpToPixel(32f) : 0f);
        float right = getWidth() - pad - mExtraRightOffset - (mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled() ? Utils.convertDpToPixel(32f) : 0f);
        float top = pad + mExtraTopOffset;
        float bottom = getHeight() - pad - mExtraBottomOffset - (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? Utils.convertDpToPixel(16f) : 0f);
        mContent.set(left, top, Math.max(left + 1f, right), Math.max(top + 1f, bottom));
    }

    protected float px(float x) {
        float range = mXAxis.mAxisRange == 0f ? 1f : mXAxis.mAxisRange;
        return mContent.left + (x - mXAxis.mAxisMinimum) / range * mContent.width();
    }

    protected float py(float y, YAxis.AxisDependency dependency) {
        YAxis axis = getAxis(dependency);
        float range = axis.mAxisRange == 0f ? 1f : axis.mAxisRange;
        // Only the Y phase is applied; the X phase from animateX never changes what is drawn,
        // unlike MPAndroidChart.
        float phase = mAnimator.getPhaseY();
        return mContent.bottom - (y * phase - axis.mAxisMinimum) / range * mContent.height();
    }

    @Override
    protected void drawData(Canvas canvas) {
        // No highlight shading is drawn on bars or lines, unlike MPAndroidChart; only the marker
        // shows a selection.
        computeContent();
        drawAxes(canvas);
        BarData bars = barData();
        if (bars != null) drawBars(canvas, bars);
        LineData lines = lineData();
        if (lines != null) drawLines(canvas, lines);
    }

    protected void drawAxes(Canvas canvas) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1f);
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled()) continue;
            int count = Math.max(2, axis.getLabelCount());
            mTextPaint.setColor(axis.getTextColor());
            mTextPaint.setTextSize(axis.getTextSize());
            mTextPaint.setTypeface(axis.getTypeface());
            boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
            mTextPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            for (int i = 0; i < count; i++) {
                // Labels split the axis range evenly into count points, not the rounded steps
                // MPAndroidChart chooses.
                float value = axis.mAxisMinimum + axis.mAxisRange * i / (count - 1);
                float y = mContent.bottom - mContent.height() * i / (count - 1);
                if (axis.isDrawGridLinesEnabled()) {
                    mPaint.setColor(axis.getGridColor());
                    canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
                }
                if (axis.isDrawLabelsEnabled()) {
                    canvas.drawText(axis.getFormattedLabel(value), left ? mContent.left - 4f : mContent.right + 4f, y, mTextPaint);
                }
            }
        }
        if (!mXAxis.isEnabled()) return;
        mTextPaint.setColor(mXAxis.getTextColor());
        mTextPaint.setTextSize(mXAxis.getTextSize());
        mTextPaint.setTypeface(mXAxis.getTypeface());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float step = mXAxis.isGranularityEnabled() ? Math.max(mXAxis.getGranularity(), 1e-3f) : 1f;
        float first = (float) Math.ceil(mXAxis.mAxisMinimum / step) * step;
        int drawn = 0;
        for (float x = first; x <= mXAxis.mAxisMaximum && drawn < 100; x += step, drawn++) {
            float xp = px(x);
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setColor(mXAxis.getGridColor());
                canvas.drawLine(xp, mContent.top, xp, mContent.bottom, mPaint);
            }
            if (mXAxis.isDrawLabelsEnabled()) {
                String label = mXAxis.getFormattedLabel(x);
                if (label != null) canvas.drawText(label, xp, mContent.bottom + mTextPaint.getTextSize() + 2f, mTextPaint);
            }
        }
        mPaint.setColor(mXAxis.getAxisLineColor());
        canvas.drawLine(mContent.left, mContent.bottom, mContent.right, mContent.bottom, mPaint);
    }

    protected void drawBars(Canvas canvas, BarData bars) {
        float half = bars.getBarWidth() / 2f;
        mPaint.setStyle(Paint.Style.FILL);
        for (IBarDataSet set : bars.getDataSets()) {
            if (!set.isVisible()) continue;
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                if (e == null) continue;
                float left = px(e.getX() - half);
                float right = px(e.getX() + half);
                float[] vals = e.getYVals();
                if (vals == null) vals = new float[]{e.getY()};
                // Segments stack from zero in order, so negative parts overlap earlier ones,
                // unlike MPAndroidChart, which stacks negatives downward separately.
                float base = 0f;
                for (int s = 0; s < vals.length; s++) {
                    float top = py(base + vals[s], set.getAxisDependency());
                    float bottom = py(base, set.getAxisDependency());
                    mPaint.setColor(set.getColor(vals.length > 1 ? s : i));
                    canvas.drawRect(left, Math.min(top, bottom), right, Math.max(top, bottom), mPaint);
                    base += vals[s];
                }
                drawValue(canvas, set.isDrawValuesEnabled(), set.getValueFormatter() == null ? null : set.getValueFormatter().getBarLabel(e),
                        e.getY(), (left + right) / 2f, py(e.getY(), set.getAxisDependency()) - 4f, set.getValueTextColor(), set.getValueTextSize());
                if (e.getIcon() != null && set instanceof com.github.mikephil.charting.data.DataSet
                        && ((com.github.mikephil.charting.data.DataSet) set).isDrawIconsEnabled()) {
                    int w = e.getIcon().getIntrinsicWidth() > 0 ? e.getIcon().getIntrinsicWidth() : 24;
                    int h = e.getIcon().getIntrinsicHeight() > 0 ? e.getIcon().getIntrinsicHeight() : 24;
                    int cx = (int) ((left + right) / 2f);
                    int cy = (int) py(e.getY(), set.getAxisDependency()) - h;
                    e.getIcon().setBounds(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
                    e.getIcon().draw(canvas);
                }
            }
        }
    }

    // Draws straight segments only, with no fill, hollow or cubic styles, unlike MPAndroidChart,
    // which honors the data set's mode and fill.
    protected void drawLines(Canvas canvas, LineData lines) {
        for (ILineDataSet set : lines.getDataSets()) {
            if (!set.isVisible() || set.getEntryCount() == 0) continue;
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = px(e.getX());
                float y = py(e.getY(), set.getAxisDependency());
                if (i == 0) path.moveTo(x, y);
                else path.lineTo(x, y);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(set.getLineWidth());
            mPaint.setColor(set.getColor());
            canvas.drawPath(path, mPaint);
            mPaint.setStrokeWidth(1f);
            mPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = px(e.getX());
                float y = py(e.getY(), set.getAxisDependency());
                if (set.isDrawCirclesEnabled()) {
                    mPaint.setColor(set.getColor());
                    canvas.drawCircle(x, y, set.getCircleRadius() / 2f, mPaint);
                }
                drawValue(canvas, set.isDrawValuesEnabled(), set.getValueFormatter() == null ? null : set.getValueFormatter().getPointLabel(e),
                        e.getY(), x, y - 6f, set.getValueTextColor(), set.getValueTextSize());
            }
        }
    }

    private void drawValue(Canvas canvas, boolean enabled, String text, float value, float x, float y, int color, float size) {
        if (!enabled) return;
        mTextPaint.setColor(color);
        mTextPaint.setTextSize(size);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text != null ? text : String.valueOf(value), x, y, mTextPaint);
    }

    /** The data set index and entry nearest to a touch at pixel x. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        // Ranks entries by horizontal distance only, the first found winning ties; MPAndroidChart
        // also weighs vertical distance across data sets.
        if (mData == null) return null;
        computeContent();
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarLineScatterCandleBubbleDataSet<? extends Entry> set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float d = Math.abs(px(e.getX()) - x);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = new Highlight(e.getX(), e.getY(), s);
                    best.setDataIndex(i);
                }
            }
        }
        return best;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) return false;
        // Only a finger lift acts, as a tap; drag and zoom settings are never read, unlike
        // MPAndroidChart.
        if (event.getAction() == MotionEvent.ACTION_UP && mHighLightPerTapEnabled) {
            Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
            if (h != null && valuesToHighlight() && h.equalTo(mIndicesToHighlight[0])) h = null;
            highlightValue(h, true);
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected float[] getMarkerPosition(Highlight high) {
        Entry e = mData.getEntryForHighlight(high);
        if (e == null) return null;
        IBarLineScatterCandleBubbleDataSet<? extends Entry> set = mData.getDataSetByIndex(high.getDataSetIndex());
        return new float[]{px(e.getX()), py(e.getY(), set.getAxisDependency())};
    }

    public int getBackgroundColorOrTransparent() {
        return Color.TRANSPARENT;
    }
}

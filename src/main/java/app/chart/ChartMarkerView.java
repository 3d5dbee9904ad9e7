/*
 * Draws the popup shown when a chart value is selected: a white box with a light grey border and a
 * small arrow pointing at the touched point. getOffsetForDrawingAtPoint decides where the box sits
 * relative to the point, and draw builds a path matching that placement before drawing the
 * marker's own view inside it. refreshContent hands a selected entry's ChartEntryGroup to
 * chartData's fillMarker to fill the view, and hides the marker for any other entry data.
 */
package app.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.github.mikephil.charting.charts.CombinedChart;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.ugi.R;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import androidx.core.content.ContextCompat;

public class ChartMarkerView extends MarkerView {

    /**
     * Object whose fillMarker fills this view from the selected entry's group; it is set once, in
     * the constructor.
     */
    public android.support.v4.media.CommonBase chartData;

    public ChartMarkerView(Context context, int layoutId, CombinedChart chartInstance,
                           android.support.v4.media.CommonBase chartData) {
        super(context, layoutId);
        this.setChartView(chartInstance);
        this.chartData = chartData;
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        Paint borderPaint = new Paint();
        borderPaint.setStrokeWidth(3.0F);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeJoin(Paint.Join.ROUND);
        Context context = GlobalAccess.getAppContext();
        borderPaint.setColor(ContextCompat.getColor(context, R.color.md_grey_100));
        Paint fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(-1);
        float width = (float) this.getWidth();
        float height = (float) this.getHeight();
        // Uses the same placement rules as the marker's content, so the outline and the view drawn
        // inside it line up.
        MPPointF offset = this.getOffsetForDrawingAtPoint(posX, posY);
        // Saved so that the translate below is undone by restoreToCount.
        int saveCount = canvas.save();
        new Path();
        // A point within the marker height plus 40 px of the top leaves no room above it, so the
        // box is drawn below the point.
        float arrowLimit = height + 40.0F;
        Path path;
        float halfWidth;
        // Below the limit the arrow points up from the top edge, otherwise down from the bottom edge
        if (posY < arrowLimit) {
            halfWidth = width / (float) 2;
            path = new Path();
            path.moveTo(0.0F, 0.0F);
            // The arrow sits in the middle unless a centered box would cross a chart edge; with
            // width 200 and a chart 1000 wide, posX 80 or 950 take the corner branch and posX 500
            // the middle.
            if (posX <= halfWidth || (float) this.getChartView().getWidth() <= posX + halfWidth) {
                // Past one box width from the left, the box is right-aligned (offset.x = -width),
                // so the arrow goes to the right corner; otherwise it goes to the left corner with
                // offset.x = 0.
                if (posX > width) {
                    path.lineTo(width - 40.0F, 0.0F);
                    path.lineTo(width, -30.0F);
                    path.lineTo(width, 0.0F);
                } else {
                    path.lineTo(0.0F, -30.0F);
                    path.lineTo(40.0F, 0.0F);
                }
            } else {
                path.lineTo(halfWidth - (float) 20, 0.0F);
                path.lineTo(halfWidth, -30.0F);
                path.lineTo(halfWidth + (float) 20, 0.0F);
            }

            path.lineTo(0.0F + width, 0.0F);
            path.lineTo(0.0F + width, 0.0F + height);
            path.lineTo(0.0F, 0.0F + height);
            path.lineTo(0.0F, 0.0F);
            // The path is built with the box's top-left at the origin, then moved to the box's
            // place on the chart.
            path.offset(offset.x + posX, offset.y + posY);
        } else {
            halfWidth = width / (float) 2;
            path = new Path();
            path.moveTo(0.0F, 0.0F);
            path.lineTo(0.0F + width, 0.0F);
            path.lineTo(0.0F + width, 0.0F + height);
            if (posX <= halfWidth || (float) this.getChartView().getWidth() <= posX + halfWidth) {
                // Puts the arrow on the right corner when a left-aligned box would run past the
                // chart's right edge.
                if (posX + width > (float) this.getChartView().getWidth()) {
                    path.lineTo(width, arrowLimit - (float) 10);
                    path.lineTo(width - 40.0F, 0.0F + height);
                    path.lineTo(0.0F, 0.0F + height);
                } else {
                    path.lineTo(40.0F, 0.0F + height);
                    path.lineTo(0.0F, arrowLimit - (float) 10);
                    path.lineTo(0.0F, 0.0F + height);
                }
            } else {
                path.lineTo(halfWidth + (float) 20, 0.0F + height);
                path.lineTo(halfWidth, arrowLimit - (float) 10);
                path.lineTo(halfWidth - (float) 20, 0.0F + height);
                path.lineTo(0.0F, 0.0F + height);
            }

            path.lineTo(0.0F, 0.0F);
            path.offset(offset.x + posX, offset.y + posY);
        }

        // Fill first and border second, so the stroke stays visible on top of the white fill.
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, borderPaint);

        canvas.translate(posX + offset.x, posY + offset.y);
        // Draws the inflated view with the box's top-left corner as the origin.
        this.draw(canvas);
        canvas.restoreToCount(saveCount);
        this.getChartView().invalidate();
    }

    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        super.refreshContent(entry, highlight);
        Object data = entry.getData();
        if (data instanceof ChartEntryGroup) {
            android.support.v4.media.CommonBase chartData = this.chartData;
            chartData.fillMarker((ChartEntryGroup) data, entry, highlight, this);
        } else {
            // Entries carrying other data, such as the items stored by BarChartData and
            // LineChartData, get no visible marker.
            this.setVisibility(View.GONE);
        }
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        // Overwrites both fields of the offset object returned by getOffset on every call.
        MPPointF offset = getOffset();

        float width = (float) this.getWidth();
        float height = (float) this.getHeight();
        if (posY <= height + 40.0F) {
            // The box starts 40 px below the point, which leaves space for the upward arrow.
            offset.y = 40.0F;
        } else {

            // The box ends 40 px above the point plus 3 px for the border stroke; height 100 gives
            // offset.y = -143.
            offset.y = -height - 40.0F - 3.0F;
        }
        float halfWidth = width / (float) 2;
        if (posX > halfWidth && (float) this.getChartView().getWidth() > posX + halfWidth) {
            // The box is centered when half its width fits on both sides of the point.
            offset.x = -halfWidth;
        } else if (posX > width) {
            offset.x = -width;
        } else {
            offset.x = 0.0F;
        }

        return offset;
    }
}

/*
 * Y-axis label formatter owned by the demand response fragment: the value is cast to int,
 * truncating toward zero, and followed by a space and the unit label, so 12.9 becomes "12 L".
 */
package app.usage2;

import app.chart.ChartValueFormatter;
import com.github.mikephil.charting.components.AxisBase;

public final class UnitValueFormatter extends ChartValueFormatter
{

    public final DemandResponseUsageFragment owner;

    public UnitValueFormatter(DemandResponseUsageFragment demandResponseUsageFragment)
    {
        this.owner = demandResponseUsageFragment;
    }
    @Override
    public String formatYLabel(float f, AxisBase axis)
    {
        return ((int) f) + " " + owner.getUnitLabel();
    }
}

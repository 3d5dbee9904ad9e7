/*
 * Chart axis formatter for BudgetMyBillFragment: Y values become whole amounts with the currency
 * format text in front, and X indices become labels built from the owner's legendEntries.
 */
package app.billing3;

import app.chart.ChartValueFormatter;
import app.util.CommonUtils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;

public final class AmountLabelFormatter extends ChartValueFormatter {
    public final BudgetMyBillFragment owner;

    public AmountLabelFormatter(BudgetMyBillFragment budgetMyBillFragment) {
        this.owner = budgetMyBillFragment;
    }

    @Override
    public String formatYLabel(float f, AxisBase axis) {
        String n2;
        CommonUtils.Helper companion = CommonUtils.HELPER;
        String currencyFormat = companion.getCurrencyFormat();
        if (kotlin.jvm.internal.Intrinsics.areEqual(currencyFormat, companion.getCurrencyFormat())) {
            // The cast to int truncates toward zero, so 123.9 with currency text "$" gives "$123".
            n2 = android.support.v4.media.TextHelpers.newBuilder(currencyFormat).append((int) f).toString();
        } else {
            n2 = (int) f + " " + currencyFormat;
        }
        return n2;
    }

    @Override
    public String formatXLabel(int i8, XAxis axis) {
        // Indices outside legendEntries give an empty label, so axis ticks past the data stay
        // blank; valid ones join month and year with one space.
        return (i8 < 0 || i8 >= this.owner.legendEntries.size()) ? "" : this.owner.legendEntries.get(i8).month + " " + this.owner.legendEntries.get(i8).year;
    }
}

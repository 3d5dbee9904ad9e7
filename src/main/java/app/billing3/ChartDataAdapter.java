/*
 * Supplies a bar chart with a colour, a label and a height for each ChartValue. ColorValueItem
 * values supply their own colour and name. Any other value falls back to the solar_bar_color
 * resource and an empty label. The height is the value's getValue() in every case.
 */
package app.billing3;

import android.content.Context;

import androidx.core.content.ContextCompat;

import app.billing.ColorValueItem;
import usage.BarComparator;
import usage.ChartValue;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.ugi.R;
import kotlin.jvm.internal.Intrinsics;

public final class ChartDataAdapter extends BarComparator {
        @Override
        public int getColor(ChartValue scmChartData) {
            Intrinsics.checkNotNullParameter(scmChartData, "scmChartData");
            if(scmChartData instanceof ColorValueItem){
                return ((ColorValueItem) scmChartData).getColor();
            } else {
                // The adapter holds no context of its own, so it resolves the colour through the
                // app-wide context.
                Context context = GlobalAccess.getAppContext();
                return ContextCompat.getColor(context, R.color.solar_bar_color);
            }

         }

        @Override
        public String getLabel(ChartValue o1) {
            Intrinsics.checkNotNullParameter(o1, "o1");
            return o1 instanceof ColorValueItem ? ((ColorValueItem) o1).getName() : "";
        }

        @Override
        public float getBarValue(ChartValue scmChartData) {
            return scmChartData.getValue();
        }

}

/*
 * Delegate adapter for rows holding UpDownModuleData that draws a two-bar comparison chart.
 * onCreateViewHolder inflates usage_up_down_usage_cell with the single module from a lazy;
 * onBindViewHolder looks up the chartCompare chart, builds bar data from the fixed values 10 and
 * 13, wraps it in combined data and hands it to a ChartConfigurator that sets axes, animation and
 * the visible range. Bar heights come from the module's ChartValueSelector, so each bar is as tall
 * as its item's value.
 */
package app.weather.compare;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.chart.BarChartData;
import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;
import usage.BarComparator;
import usage.ChartBuilder;
import usage.ScalarChartItem;
import app.util.ChartConfigurator;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.pelnelio.ugi.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class UpDownUsageAdapter extends AdapterDelegate {
    /**
     * Lazy module made by UpDownModuleFactory on first use and then shared by every holder of this
     * adapter.
     */
    public final Lazy moduleLazy = LazyKt.lazy(UpDownModuleFactory.instance);
    public UpDownUsageHost host;

    public interface UpDownUsageHost {
    }

    public UpDownUsageAdapter( UpDownUsageHost upDownUsageHost) {

        this.host = upDownUsageHost;
    }

    @Override
    public boolean isForViewType(Object itemList, int i) {
        return ((List) itemList).get(i) instanceof UpDownUsageModule.UpDownModuleData;
    }

    @Override
    public void onBindViewHolder(Object itemList, int i, RecyclerView.ViewHolder viewHolder, List payloads) {
        androidx.activity.result.OutlinedHelpers.checkBindParams(itemList, "items", viewHolder, "holder", payloads, "payloads");
        UpDownUsageViewHolder moduleHolder = (UpDownUsageViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter((UpDownUsageModule.UpDownModuleData) ((List) itemList).get(i), "data");
        UpDownUsageModule module = moduleHolder.module;
        View view = moduleHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        Objects.requireNonNull(module);
        // Reassigned on each bind, so the shared module's chart is the last bound row's chart, and
        // null if the layout has no chartCompare.
        module.chart = (CombinedChart) view.findViewById(R.id.chartCompare);
        ArrayList arrayList = new ArrayList(2);
        // Two sample items with values 10.0 and 13.0 and the other arguments null; through
        // ChartValueSelector they become bars 10 and 13 high, the second 30% taller.
        ChartBuilder chartBuilder = new ChartBuilder(arrayList, null);
        chartBuilder.add(new ScalarChartItem(10.0d, null, null, 6));
        chartBuilder.add(new ScalarChartItem(13.0d, null, null, 6));
        com.github.mikephil.charting.data.BarData barDataGroup = new com.github.mikephil.charting.data.BarData();
        // Width 1.0 and two green shades, with value drawing and value display both switched off.
        BarChartData barChartData = new BarChartData(chartBuilder, module.valueSelector);
        barChartData.barWidth = 1.0f;
        barChartData.colors = (ArrayList) ColorTemplate.createColors(new int[]{Color.parseColor("#66CC66"), Color.parseColor("#A1E6A1")});
        barChartData.drawValues = false;
        barChartData.valuesEnabled = false;
        // Writes the bars into barDataGroup, which is then wrapped in CombinedData;
        // notifyDataChanged follows setData so the combined data reflects the new bars.
        barChartData.buildChartData(barDataGroup);

        com.github.mikephil.charting.data.CombinedData combinedData = new com.github.mikephil.charting.data.CombinedData();
        combinedData.setData(barDataGroup);
        combinedData.notifyDataChanged();

        CombinedChart chart = module.chart;
        if (chart != null) {
            // Zero extra offsets on all four sides; skipped when the row has no chart view.
            chart.setExtraOffsets(0.0f, 0.0f, 0.0f, 0.0f);
        }
        CombinedChart chart2 = module.chart;
        ChartConfigurator config = new ChartConfigurator(chart2, null, false, false, false);
        // All three x-axis flags off and axisSpaceFactor 1.0, with the data handed over before the
        // animation and apply calls.
        config.setXAxisFlags(false, false, false);
        config.setData(combinedData);

        config.axisSpaceFactor = 1.0f;

        // Requests an animation of 1500 before apply; the visible range below is fixed on the
        // chart only after apply has run.
        ChartConfigurator.animate$default(config, 1500, null, 2);
        config.apply();
        // Both bars fill the visible range (two x units).
        if (chart2 != null) {
            chart2.setVisibleXRange(2.0f, 2.0f);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Read twice from the lazy, both times yielding the same module; requireNonNull guards the
        // first result.
        UpDownUsageModule upDownUsageModule = (UpDownUsageModule) this.moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Intrinsics.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(upDownUsageModule);

        View inflate = from.inflate(R.layout.usage_up_down_usage_cell, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R\u2026sage_cell, parent, false)");
        return new UpDownUsageViewHolder(inflate, (UpDownUsageModule) this.moduleLazy.getValue());
    }

    public static final class UpDownUsageViewHolder extends DelegateViewHolder {
        public final UpDownUsageModule module;

        public UpDownUsageViewHolder(View view, UpDownUsageModule upDownUsageModule) {
            super(view);
            this.module = upDownUsageModule;
        }
    }

    /**
     * Holds the chart of the last bound row plus one ChartValueSelector used as the bar-height
     * source on every bind.
     */
    public static final class UpDownUsageModule extends android.support.v4.media.CommonBase {
        public CombinedChart chart;
        public final BarComparator valueSelector = new ChartValueSelector();


        public static final class UpDownModuleData implements ListItem {

            public String data;

            public UpDownModuleData(String str) {
                this.data = str;

            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof UpDownModuleData)) {
                    return false;
                }
                // Equal when data strings match, null included; hashCode calls data.hashCode(), so
                // it requires non-null data.
                if (!Intrinsics.areEqual(this.data, ((UpDownModuleData) obj).data)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                return this.data.hashCode();
            }

            @Override
            public String toString() {
                // Same "ModuleData(data=" prefix as the other two data classes.
                return registration.adapter.SetterCheckKt.appendChar(android.support.v4.media.TextHelpers.newBuilder("ModuleData(data="), this.data, ')');
            }
        }
    }
}

/*
 * Binds the efficiency-rank cell of a delegated RecyclerView list. isForViewType claims
 * RankModuleData items, onCreateViewHolder inflates the cell and pairs it with a RankModule, and
 * onBindViewHolder fills the rank, the above and below texts, a two-bar comparison chart and a
 * two-row legend. The RankModule comes from one lazily created instance, so every holder of an
 * adapter shares the same view fields, and each bind looks them up again before using them. The
 * currency symbol comes from AppConfig.settings, which is loaded synchronously on the binding
 * thread when that map is empty.
 */
package app.efficiency.ui;

import android.content.Context;
import android.support.v4.media.CommonBase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.ugi.R;

import app.billing3.ActionClickListener;
import app.chart.BarChartData;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.utils.ColorTemplate;
import app.config.AppConfig;
import app.data.FixedCode;
import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;
import graphics.ColorDrawableBuilder;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import app.loader.MetricSystemLoader;
import logging.ErrorLogger;
import resources.ResourceStrings;
import androidx.core.content.ContextCompat;
import usage.BarComparator;
import usage.ChartBuilder;
import usage.ChartValue;
import usage.ScalarChartItem;
import app.util.ChartConfigurator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Rank adapter.
 */
public final class EfficiencyRankAdapter extends AdapterDelegate {

    /**
     * Kotlin's lazy runs RankModuleFactory once, on the first getValue, and returns that same
     * RankModule on every later call, so all holders of this adapter share it.
     */
    public final Lazy<RankModule> moduleHolder = LazyKt.lazy(RankModuleFactory.INSTANCE);

    @Override
    public boolean isForViewType(@NotNull Object items, int position) {
        // The items object must be a List; the cell is chosen only when the entry at this position
        // is a RankModuleData.
        return ((List) items).get(position) instanceof RankModule.RankModuleData;
    }

    @Override
    public void onBindViewHolder(@NotNull Object items, int position, @NotNull RecyclerView.ViewHolder holder, @NotNull List payloads) {
        RankViewHolder h = (RankViewHolder) holder;
        RankModule.RankModuleData data = (RankModule.RankModuleData) ((List) items).get(position);
        // The module is shared by all holders, so its view fields still point at whichever cell
        // was bound last until the lookups below overwrite them.
        RankModule module = h.module;
        View baseView = h.itemView;

        // Look up the views of the cell.
        module.label = baseView.findViewById(R.id.tvDescription);
        // Every lookup may yield null when the inflated layout lacks that id, which is why each
        // use below is guarded.
        module.efficiencyRank = baseView.findViewById(R.id.tvEfficiencyRank);
        module.underLbl = baseView.findViewById(R.id.tvBelowUsers);
        module.underValue = baseView.findViewById(R.id.tvBelowAmount);
        module.overLbl = baseView.findViewById(R.id.tvAboveUsers);
        module.overValue = baseView.findViewById(R.id.tvAboveAmount);
        module.icon = baseView.findViewById(R.id.tvHeaderRightIcon);
        module.chart = baseView.findViewById(R.id.chartCompare);
        module.legendLayout = baseView.findViewById(R.id.layLegends);

        FixedCode dt = data.data;

        // now set the data on views
        if (module.efficiencyRank != null) {
            // The rank is the FixedCode's code prefixed with a hash, so a code of 3 shows "#3".
            module.efficiencyRank.setText("#" + dt.code);
        }
        if (module.underLbl != null) {
            // Both user counts are fixed texts that do not depend on the bound data.
            module.underLbl.setText("12 Users");
        }
        if (module.overLbl != null) {
            module.overLbl.setText("25 Users");
        }

        if (module.underValue != null) {
            // Build up string.
            StringBuilder str = new StringBuilder("Below ");

            // Load the settings synchronously when none are cached yet.
            if (AppConfig.settings.isEmpty()) {
                // Starts as an empty list so that it still holds a value if the load below fails.
                Object result = new ArrayList<>();
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(MetricSystemLoader.INSTANCE);
                // shutdown lets the task already submitted run to the end and keeps the single
                // worker thread from lingering after it finishes.
                service.shutdown();
                try {
                    // get blocks the binding thread until the loader returns; an interrupt or an
                    // exception thrown by the loader is only logged, and binding continues.
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                ArrayList loaded = (ArrayList) result;
            }
            // When no "CurrencyFormat" entry exists, the dollar sign is used, so the text becomes
            // "Below $50.0"; StringBuilder appends the double 50.0 as "50.0".
            String currency = AppConfig.settings.get("CurrencyFormat");

            // Append the currency.
            str.append(currency == null ? "$" : currency);

            module.underValue.setText(str.append(50.0).toString());
        }
        if (module.overValue != null) {
            // Build up string.
            StringBuilder str = new StringBuilder("Above ");

            // Load the settings synchronously when none are cached yet.
            if (AppConfig.settings.isEmpty()) {
                // Same synchronous load as for the lower value, repeated because this branch also
                // checks whether the settings are still empty.
                Object result = new ArrayList<>();
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(MetricSystemLoader.INSTANCE);
                service.shutdown();
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                ArrayList loaded = (ArrayList) result;
            }
            String currency = AppConfig.settings.get("CurrencyFormat");

            // Append the currency.
            str.append(currency != null ? currency : "$");

            // With a setting of "€" this gives "Above €50.0"; without one it gives "Above $50.0".
            module.overValue.setText(str.append(50.0).toString());
        }

        if (module.label != null) {
            Context c = baseView.getContext();
            // The description is built from the rank_desc_template string resource, with 37 filled
            // in as its format argument.
            module.label.setText(c.getString(R.string.rank_desc_template, 37));
        }

        // The builder starts with a list sized for the two bars that are added right after it,
        // with values 10.0 and 13.0.
        ChartBuilder builder = new ChartBuilder(new ArrayList<>(2), null);
        builder.addBar(new ScalarChartItem(10.0, null, null, 6));
        builder.addBar(new ScalarChartItem(13.0, null, null, 6));

        // Create group from chart data.
        final BarData barGroup = new BarData();

        // Build up bar group.
        BarChartData chartData = new BarChartData(builder, module.comparator);
        // A bar width of 1.0 combined with drawValues and valuesEnabled set to false gives bars
        // with no value labels drawn on them.
        chartData.barWidth = 1.0F;
        chartData.drawValues = false;
        // The colours are resolved from the application context, so the first bar is green and the
        // second light green, in the same order as the legend below.
        int[] colors = new int[]{ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.green), ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.light_green)};
        chartData.colors = (ArrayList) ColorTemplate.createColors(colors);
        chartData.valuesEnabled = false;
        // Fills barGroup with the bars from the builder, using module.comparator
        // (RankValueSelector) to read each bar's value.
        chartData.buildChartData(barGroup);

        // Init chart data.
        CombinedData combinedChartData = new CombinedData();
        combinedChartData.setData(barGroup);
        // notifyDataChanged recalculates the combined data's bounds after the bar data has been
        // set.
        combinedChartData.notifyDataChanged();

        if (module.chart != null) {
            // Zero extra offsets on all four sides keep MPAndroidChart from adding padding around
            // the plot.
            module.chart.setExtraOffsets(0.0F, 0.0F, 0.0F, 0.0F);
        }

        CombinedChart chart = module.chart;
        // requireNonNull throws NullPointerException when the cell has no chartCompare view, so
        // the chart steps below never run with a null chart.
        ChartConfigurator barChartConfig = new ChartConfigurator(Objects.requireNonNull(chart), null, false, false, false);

        // Set default x Axis.
        barChartConfig.setXAxisFlags(false, false, false);

        // Set data and generate chart.
        barChartConfig.setData(combinedChartData);
        barChartConfig.axisSpaceFactor = 1.0F;
        // Fixing both the minimum and the maximum visible x range to 2 shows exactly the two bars.
        chart.setVisibleXRange(2.0F, 2.0F);
        // In the Kotlin default-argument bridge, mask 2 sets the bit for the second parameter, so
        // its declared default is used in place of the null, while 1500 is passed as the first
        // argument.
        ChartConfigurator.animate$default(barChartConfig, 1500, null, 2);

        // Apply changes
        barChartConfig.apply();

        // Initialize legends.
        if (module.legendLayout != null) {
            // Labels and colour ids share an index: index 0 pairs the efficient label with green,
            // and index 1 pairs the less efficient label with light green.
            String[] labels = new String[]{ResourceStrings.getString(R.string.ML_EfficientNeighbour), ResourceStrings.getString(R.string.ML_LessEfficientNeighbour)};
            Integer[] ids = new Integer[]{R.color.green, R.color.light_green};

            // The layout is cleared first, so each bind of the same cell shows exactly two rows.
            module.legendLayout.removeAllViews();
            for (int i = 0; i < 2; i++) {
                // Since i runs from 0 to 1, stateIdx equals i; for example, i = 1 selects
                // light_green and the less efficient label.
                int stateIdx = i % 2;
                int color = ids[stateIdx];
                final String label = labels[stateIdx];
                // Inflating with a null root ignores the legend layout's own root layout
                // parameters, so the LinearLayout gives the row its default parameters when the
                // row is added.
                final View legendView = LayoutInflater.from(module.legendLayout.getContext()).inflate(R.layout.cell_item_usage_history_legend, null);

                // Set the label text.
                TextView tvLabel = legendView.findViewById(R.id.tvLegendText);
                tvLabel.setText(label);

                // Update the background
                View view = legendView.findViewById(R.id.tvLegendColor);
                int clr = ContextCompat.getColor(GlobalAccess.getAppContext(), color);
                ColorDrawableBuilder drawableBuilder = new ColorDrawableBuilder();
                drawableBuilder.attrs.solidColor = clr;
                // The colour swatch is a drawable built with the resolved colour as its solid
                // fill, set as the background of the tvLegendColor view.
                view.setBackground(drawableBuilder.build());

                // Add view to the container.
                if (module.legendLayout != null) {
                    module.legendLayout.addView(legendView);
                }
            }
        }

        // Set the click listener of the header icon.
        if (module.icon != null) {
            // The header icon gets the shared SHOW_TEXT_POPUP listener from ActionClickListener's
            // companion.
            final View.OnClickListener listener = ActionClickListener.Companion.getSHOW_TEXT_POPUP();
            module.icon.setOnClickListener(listener);
        }
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // First inflate the layout
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Passing the parent with attachToRoot set to false takes layout parameters from the
        // RecyclerView but leaves the attaching to it.
        View view = layoutInflater.inflate(R.layout.efficiency_rank_cell, parent, false);

        // The first call creates the RankModule; later holders receive that same instance.
        RankModule analyzer = moduleHolder.getValue();
        return new RankViewHolder(view, analyzer);
    }

    /**
     * The holder keeps the shared RankModule next to its item view so onBindViewHolder can reach
     * it.
     */
    public static final class RankViewHolder extends DelegateViewHolder {

        @NotNull
        public final RankModule module;

        public RankViewHolder(@NotNull View itemView, @NotNull RankModule module) {
            super(itemView);

            this.module = module;
        }
    }

    /**
     * Holds the view references that the latest bind looked up, plus the comparator that the chart
     * data uses to read bar values.
     */
    public static final class RankModule extends CommonBase {

        @Nullable
        public TextView label;
        @Nullable
        public TextView efficiencyRank;
        @Nullable
        public TextView underLbl;
        @Nullable
        public TextView underValue;
        @Nullable
        public TextView overLbl;
        @Nullable
        public TextView overValue;
        @Nullable
        public View icon;
        @Nullable
        public CombinedChart chart;
        @Nullable
        public LinearLayout legendLayout;
        @NotNull
        public final BarComparator comparator;

        /**
         * List item wrapping one FixedCode; two items count as equal and hash alike exactly when
         * their FixedCode values are equal.
         */
        public static final class RankModuleData implements ListItem {

            @NotNull
            public FixedCode data;

            public RankModuleData(@NotNull FixedCode data) {
                this.data = data;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                } else if (!(other instanceof RankModule.RankModuleData)) {
                    return false;
                } else {
                    RankModule.RankModuleData otherData = (RankModule.RankModuleData) other;
                    // Objects.equals also treats two null data values as equal.
                    if (!Objects.equals(this.data, otherData.data)) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }

            @Override
            public int hashCode() {
                // Depends on data being non-null, as its annotation requires; otherwise it throws
                // NullPointerException.
                return this.data.hashCode();
            }

            @Override
            public String toString() {
                return "ModuleData(data=" + this.data + ")";
            }
        }

        /**
         * Gives the bar value as the ChartValue's own value, unchanged.
         */
        private static final class RankValueSelector extends BarComparator {
            @Override
            public float getBarValue(@NotNull ChartValue scmChartData) {
                return scmChartData.getValue();
            }
        }

        public RankModule() {

            // The comparator is created once per module and, like the module, shared by every
            // holder.
            this.comparator = new RankValueSelector();
        }
    }

    /**
     * Zero-argument Kotlin function handed to LazyKt.lazy; super(0) declares that arity to
     * Kotlin's Lambda base class.
     */
    private static final class RankModuleFactory extends Lambda implements Function0 {
        public static final RankModuleFactory INSTANCE = new RankModuleFactory();

        RankModuleFactory() {
            super(0);
        }

        @NotNull
        @Override
        public final RankModule invoke() {
            return new RankModule();
        }
    }
}

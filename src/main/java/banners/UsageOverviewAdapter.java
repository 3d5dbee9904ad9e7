/*
 * Renders the usage overview card of a delegate-based RecyclerView list and keeps the chart state
 * behind it. The adapter lazily builds one RadioSelectionFragment and gives it to every holder it
 * creates. On each bind it points that fragment at the holder's views, tags the utility radio
 * buttons, starts observing and fetching usage history for the current utility type, and links the
 * compare and disclaimer texts to the UsageListener. The fragment also maps chart values to
 * colors, labels and bar heights, and picks a unit label from the filter selection, utility type
 * and bill records. UsageChartFormatter turns chart series into x-axis and secondary labels.
 */
package banners;

import android.graphics.Color;
import android.support.v4.media.CommonBase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.util.SessionManager;
import app.chart.ChartValueFormatter;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarEntry;
import app.download.SwitchingObserver;
import app.loader.MetricSystemLoader;
import app.savings.ObserverDispatcher;
import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;
import app.config.AppConfig;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.Lazy;
import text.LinkifyHelper;
import logging.ErrorLogger;
import kotlin.text.StringsKt;
import resources.ResourceStrings;

import com.github.mikephil.charting.charts.CombinedChart;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMRadioButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.SegmentedGroup;
import com.pelnelio.ugi.R;

import usage.BarComparator;
import usage.BitmapHolder;
import usage.ChartEntry;
import usage.ChartValue;
import usage.ColorChartEntry;
import usage.LegendEntry;
import usage.SeriesCollection;
import usage.UsageChartItem;
import usage.UsageData;
import usage.UsageViewModel;
import usage.UsageSummaryData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class UsageOverviewAdapter extends AdapterDelegate {


    /**
     * Both this field and lifecycleOwner are read by the lazy fragment builder when it first runs,
     * not when the adapter is constructed, so the values set before the first onCreateViewHolder
     * are the ones the fragment keeps.
     */
    public UsageListener listener;
    public LifecycleOwner lifecycleOwner;
    public final app.usage3.UsageViewModel usageModel;
    public final Lazy moduleLazy;

    public final UsageCardDelegate.CloseListener host;
    /**
     * The fragment constructor rejects a null view model, owner or listener, but only when
     * onCreateViewHolder first forces the lazy.
     */
    public UsageOverviewAdapter(UsageCardDelegate.CloseListener host, app.usage3.UsageViewModel usageViewModel, LifecycleOwner lifecycleOwner, UsageListener listener) {
        usageModel = usageViewModel;
        this.host = host;
        this.lifecycleOwner = lifecycleOwner;
        this.listener = listener;
        moduleLazy = LazyKt.lazy(
                new Function0 () {

                    @Override
                    public Object invoke() {
                        return new RadioSelectionFragment(usageModel, UsageOverviewAdapter.this.lifecycleOwner, UsageOverviewAdapter.this.listener);
                    }
                });
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        // Claims a row only when the item at position is a UsageModuleData. items must be the
        // ListItem list that the delegate framework passes.
        List<ListItem> listItems = (List<ListItem>) items;
        Intrinsics.checkNotNullParameter(listItems, "items");
        return listItems.get(position) instanceof RadioSelectionFragment.UsageModuleData;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        List<ListItem> items1 = (List<ListItem>) items;
        UsageViewHolder usageViewHolder = (UsageViewHolder) holder;
        RadioSelectionFragment.UsageModuleData plantItem = (RadioSelectionFragment.UsageModuleData) items1.get(position);

        // The module is shared by every holder, so the view fields assigned below always refer to
        // the views of the most recently bound holder.
        RadioSelectionFragment module = usageViewHolder.module;
        View view = usageViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        Objects.requireNonNull(module);
        TextView textProjectedBilling = (TextView) view.findViewById(R.id.tvProjectedBillDisclaimer);
        module.compareLink = (TextView)view.findViewById(R.id.tvCompareUsageLink);
        module.usageChart = (CombinedChart)view.findViewById(R.id.usageChart);
        module.utilityPowerButton = (SCMRadioButton)view.findViewById(R.id.rbUtilityPower);
        module.disclaimerText = (SCMTextView) view.findViewById(R.id.tvDisclaimer);
        module.utilityGasButton = (SCMRadioButton) view.findViewById(R.id.rbUtilityGas);
        RadioButton radioButtonUtilityPower = module.utilityPowerButton;
        if (radioButtonUtilityPower != null) {
            // Tags 1 and 3 are the utilityType values that observeUsage maps to "E" and "G". In
            // getUnitLabel they select the kWh label and the CCF or MCF label.
            radioButtonUtilityPower.setTag(Integer.valueOf(1));
        }
        RadioButton radioButtonUtilityGas = module.utilityGasButton;
        if (radioButtonUtilityGas != null) {
            radioButtonUtilityGas.setTag(Integer.valueOf(3));
        }
        module.noUsageText = (SCMTextView)view.findViewById(R.id.tvNoUsageData);
        module.linkLayout = (LinearLayout)view.findViewById(R.id.layoutLink);
        module.utilitySegment = (SegmentedGroup)view.findViewById(R.id.segmentUtility);
        // Runs on every bind. observeUsage detaches its observer before reattaching, so repeated
        // binds do not stack observers, but each bind issues a new fetch.
        module.observeUsage();
        TextView tvCompareUsage = module.compareLink;
        if (tvCompareUsage != null) {
            tvCompareUsage.setText("View a comparison of your most recent twelve months of usage to the prior twelve months of usage. Compare your Usage");
            // The span covers only the trailing "Compare your Usage" words, and tapping it goes
            // through CompareLinkClickListener to listener.onCompareClicked.
            LinkifyHelper.linkify(tvCompareUsage, "View a comparison of your most recent twelve months of usage to the prior twelve months of usage. Compare your Usage",
                    "Compare your Usage", new CompareLinkClickListener(module));
        }
        String string = ResourceStrings.getString(R.string.ML_ViewYourUsage);
        // The linked part is the second string, appended after a space, so the tap target is the
        // view-your-usage text rather than the whole disclaimer.
        String disclaimer = ResourceStrings.getString(R.string.ML_UpcmngBill) + " " + string;
        TextView textView = module.disclaimerText;
        if (textView != null) {
            textView.setText(disclaimer);
            LinkifyHelper.linkify(textView, disclaimer, string, new DisclaimerClickListener(module));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Forcing the lazy here builds the single fragment on the first call, and later calls
        // reuse it.
        RadioSelectionFragment module = (RadioSelectionFragment)moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(module);
        View view = from.inflate(R.layout.usage_overview_home_layout, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "layoutInflater.inflate(R\u2026me_layout, parent, false)");
        return new UsageViewHolder(view, (RadioSelectionFragment) moduleLazy.getValue());
    }


    /**
     * Pairs the inflated card view with the shared fragment that onBindViewHolder fills.
     */
    public static final class UsageViewHolder extends DelegateViewHolder {
        public final RadioSelectionFragment module;

        public UsageViewHolder(View view, RadioSelectionFragment usageOverviewHomeLayoutModule) {
            super(view);
            Intrinsics.checkNotNullParameter(usageOverviewHomeLayoutModule, "module");
            this.module = usageOverviewHomeLayoutModule;
        }
    }

    /**
     * Shared state behind the usage card: the bound views, the selected utility type, the filter
     * and bill data used for labels, and the chart value mapper. One instance serves every holder
     * of its adapter.
     */
    public static final class RadioSelectionFragment extends CommonBase {

        /**
         * Starts from the session's default graph type. observeUsage turns 2, 3 and 4 into "W",
         * "G" and "PV", and any other value into "E".
         */
        public int utilityType;
        public CombinedChart usageChart;
        public TextView compareLink;
        public LinearLayout linkLayout;
        public SegmentedGroup utilitySegment;
        public SCMRadioButton utilityPowerButton;
        public SCMRadioButton utilityGasButton;
        public SCMTextView disclaimerText;
        public SCMTextView noUsageText;
        /**
         * Bill records that getUnitLabel reads only in the gas case, where null counts as having
         * no records.
         */
        public UsageSummaryData billData;
        public LifecycleOwner owner;
        public UsageListener listener;

        /**
         * Null until loadUsageFilter runs. While it is null, getLabel falls back to non-billed
         * labels and getUnitLabel to the gallon unit.
         */
        public UsageViewModel usageFilterData;

        /**
         * Each of the three lazies builds its object once, on first getValue, with this fragment
         * as its owner. The SwitchingObserver from legendLazy is the usage history observer.
         */
        public final Lazy overviewLazy;

        public final app.usage3.UsageViewModel usageModel;

        public final Lazy chartHelperLazy;

        public final Lazy legendLazy;

        public final BarComparator chartValueMapper;

        public RadioSelectionFragment(app.usage3.UsageViewModel usageViewModel, LifecycleOwner lifecycleOwner, UsageListener listener) {
            Intrinsics.checkNotNullParameter(usageViewModel, "usageModel");
            Intrinsics.checkNotNullParameter(lifecycleOwner, "owner");
            Intrinsics.checkNotNullParameter(listener, "lis");
            this.usageModel = usageViewModel;
            owner = lifecycleOwner;
            this.listener = listener;
            // Tells the chart code how to color, label and size each ChartValue. getLabel reads
            // usageFilterData at call time, so loading a filter later changes the labels.
            this.chartValueMapper = new BarComparator() {
                @Override
                public int getColor(ChartValue scmChartData) {
                    Intrinsics.checkNotNullParameter(scmChartData, "scmChartData");
                    // The first matching type decides: item color, then theme color, then the
                    // parsed usage color string, then legend color, else the solar bar color
                    // resource. Color.parseColor throws IllegalArgumentException on a string it
                    // cannot parse.
                    return scmChartData instanceof UsageChartItem ? ((UsageChartItem)scmChartData).getColor() : scmChartData instanceof ColorChartEntry ? ((ColorChartEntry)scmChartData).getThemeColor() : scmChartData instanceof ChartEntry ? Color.parseColor(((ChartEntry)scmChartData).usage.color) : scmChartData instanceof LegendEntry ? ((LegendEntry)scmChartData).getColor() : ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.solar_bar_color);
                }

                @Override
                public String getLabel(ChartValue chartValue) {
                    Intrinsics.checkNotNullParameter(chartValue, "o1");
                    if(chartValue instanceof UsageChartItem) {
                        UsageViewModel filterData = usageFilterData;
                        boolean billed = false;
                        if (filterData != null && filterData.usesBilledUnits) {
                            billed = true;
                        }
                        // Billed units show the item's name; otherwise, including before any
                        // filter is loaded, the primaryLabel is shown.
                        return billed ? ((UsageChartItem) chartValue).name : ((UsageChartItem) chartValue).primaryLabel;
                    } else if(chartValue instanceof ColorChartEntry){
                        ColorChartEntry colorEntry = (ColorChartEntry) chartValue;
                        return null;
                    } else if(chartValue instanceof ChartEntry){
                        return ((ChartEntry) chartValue).name;
                    } else return chartValue instanceof LegendEntry ? ((LegendEntry)chartValue).name : "";
                }

                @Override
                public float getBarValue(ChartValue scmChartData) {
                    Intrinsics.checkNotNullParameter(scmChartData, "scmChartData");
                    // Bar height is the value's own getValue, with no scaling.
                    return scmChartData.getValue();
                }
            };
            this.utilityType = SessionManager.getDefaultGraphType();
            this.overviewLazy = LazyKt.lazy(
                    new Function0() {
                        @Override
                        public Object invoke() {
                            return new ObserverDispatcher(RadioSelectionFragment.this,4);
                        }
                    });
            this.chartHelperLazy = LazyKt.lazy(
                    new Function0() {
                        @Override
                        public Object invoke() {
                            return new UnitValueFormatter(RadioSelectionFragment.this);
                        }
                    });
            this.legendLazy = LazyKt.lazy(
                    new Function0() {
                        @Override
                        public Object invoke() {
                            return new SwitchingObserver(RadioSelectionFragment.this,2);
                        }
                    });
        }

        public final void observeUsage() {
            // Removing first keeps the one SwitchingObserver from being added twice for the same
            // owner when bind repeats.
            this.usageModel.usageHistory.removeObserver((Observer) this.legendLazy.getValue());
            this.usageModel.usageHistory.observe(this.owner, (Observer) this.legendLazy.getValue());
            app.usage3.UsageViewModel model = this.usageModel;
            int type = utilityType;
            // For example, utilityType 3 requests "G", while 1 or any value outside 2 to 4
            // requests "E".
            model.fetchUsageHistory(type != 2 ? type != 3 ? type != 4 ? "E" : "PV" : "G" : "W");
        }

        public final String getUnitLabel(){
            UsageViewModel filterData = usageFilterData;
            String code = filterData != null ? filterData.getFilterSelection().code : null;
            // No filter or no code gives the gallon label, the same result as an unknown code.
            if (code == null) {
                return ResourceStrings.getString(R.string.ML_DASHBOARD_Anchor_Gallon);
            }
            switch (code){
                case "D":
                    // Loads the configuration values synchronously when they are not cached yet
                    if(AppConfig.values.isEmpty()){
                        MetricSystemLoader metricSystemLoader = MetricSystemLoader.INSTANCE;
                        Object loaded = new ArrayList();
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        // get blocks the calling thread until the loader finishes. A failure or
                        // interruption is only logged, and the lookup below still runs.
                        Future submit = newSingleThreadExecutor.submit(metricSystemLoader);
                        newSingleThreadExecutor.shutdown();
                        try {
                            loaded = submit.get();
                        } catch (InterruptedException e2) {
                            ErrorLogger.log(e2);
                        } catch (ExecutionException e3) {
                            ErrorLogger.log(e3);
                        }
                        ArrayList arrayList = (ArrayList) loaded;
                    }
                    String currencyFormat = AppConfig.values.get("CurrencyFormat");
                    // A missing CurrencyFormat entry falls back to "$".
                    if(currencyFormat == null)currencyFormat = "$";
                    return currencyFormat;
                case "C":
                case "W" :
                case "K" :
                    // Codes C, W and K choose the label by utility type rather than by code.
                    switch (utilityType) {
                        case 1:
                            return ResourceStrings.getString(R.string.ML_DASHBOARD_Anchor_KWH);
                        case 3:
                            UsageSummaryData billData = this.billData;
                            List<UsageData> records = billData != null ? billData.usageRecords : null;
                            List<UsageData> nonCcfRecords = null;
                            if (records != null) {
                                nonCcfRecords = new ArrayList<>();
                                for (UsageData record : records) {
                                    // Counts records whose detail is anything but "CCF", null
                                    // details included.
                                    if (!Intrinsics.areEqual(record.detail, "CCF")) {
                                        nonCcfRecords.add(record);
                                    }
                                }
                            }
                            // For example, details CCF, CCF leave zero other records and give the
                            // upper-cased CCF label, while CCF, MCF leave one and give "MCF". No
                            // bill data also gives the CCF label.
                            if ((nonCcfRecords != null ? nonCcfRecords.size() : 0) <= 0) {
                                return ResourceStrings.getString(R.string.ML_DASHBOARD_Anchor_CCF).toUpperCase(Locale.getDefault());
                            }
                            return "MCF";
                        default:
                            // Utility types other than 1 and 3 get the HCF label.
                            return ResourceStrings.getString(R.string.ML_DASHBOARD_Anchor_HCF);
                    }
                default:
                    return ResourceStrings.getString(R.string.ML_DASHBOARD_Anchor_Gallon);
            }
        }

        public final void loadUsageFilter() {
            // Replaces any previous filter with a fresh one built from the current utility type
            // and the false flag, starting with an empty item list.
            UsageViewModel filterData = UsageViewModel.companion.create(utilityType, false);
            usageFilterData = filterData;
            filterData.setItems(new ArrayList<>());
        }

        /**
         * List item that selects the usage card delegate. Two items are equal only when both data
         * and the fragment manager are equal, and hashCode combines the same two fields as data
         * hash times 31 plus manager hash.
         */
        public static final class UsageModuleData implements ListItem {
            public String data;
            public final FragmentManager supportFragmentManager;

            public UsageModuleData(String data, FragmentManager supportFragmentManager) {
                this.supportFragmentManager = supportFragmentManager;
                this.data = data;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof UsageModuleData)) {
                    return false;
                }
                UsageModuleData otherData = (UsageModuleData) other;
                if (!Intrinsics.areEqual(this.data, otherData.data)) {
                    return false;
                }
                if (!Intrinsics.areEqual(this.supportFragmentManager, otherData.supportFragmentManager)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                String str = this.data;
                int hashCode = str.hashCode();
                return this.supportFragmentManager.hashCode() + (hashCode * 31);
            }

            @Override
            public String toString() {
                return "ModuleData(data=" + this.data + ", supportFragmentManager=" + this.supportFragmentManager + ')';
            }
        }


        /**
         * Axis label formatter for the usage chart. Bar value labels are blank, and x and
         * secondary labels come from pointSource, read per index across the first series when
         * billed or one series per index otherwise.
         */
        public static final class UsageChartFormatter extends ChartValueFormatter {
            public List<? extends BitmapHolder> points;
            public SeriesCollection pointSource;
            public UsageViewModel usageFilterData;

            @Override
            public String getBarLabel(BarEntry entry) {
                return "";
            }

            @Override
            public String getBarStackedLabel(float value, BarEntry entry) {
                return "";
            }

            @Override
            public String formatXLabel(int index, XAxis axis) {
                // Every call needs a filter, since getUsageFilterData throws when it is null.
                boolean billed = getUsageFilterData().usesBilledUnits;
                String xLabel = "";
                // Billed mode indexes items within the first series and needs a non-null
                // pointSource; the not-null check throws otherwise.
                if (billed) {
                    SeriesCollection source = this.pointSource;
                    Intrinsics.checkNotNull(source);
                    if (index < source.series.get(0).items.size()) {
                        SeriesCollection current = this.pointSource;
                        if (current != null && current.series.get(0).items.get(index) instanceof UsageChartItem) {
                            // For period code "D" only the text before the first comma is kept, so
                            // a primaryLabel of "Mon,12" yields "Mon". Other periods use the whole
                            // label.
                            xLabel = !Intrinsics.areEqual(getUsageFilterData().getFilterSelection().periodCode,"D") ? ((UsageChartItem)current.series.get(0).items.get(index)).primaryLabel : (String) StringsKt.split(((UsageChartItem)current.series.get(0).items.get(index)).primaryLabel,new String[]{","}, false, 0).get(0);
                        }
                    }
                    // Indexes past the item count, or items that are not UsageChartItem, give an
                    // empty label.
                    return xLabel;
                }
                SeriesCollection source = this.pointSource;
                // Non-billed mode takes the first item of the series at index. A null pointSource
                // or an index past the series count gives an empty label.
                if (source != null && index < source.series.size()) {
                    SeriesCollection current = this.pointSource;
                    Intrinsics.checkNotNull(current);
                    if (current.series.get(index).items.get(0) instanceof UsageChartItem) {
                        xLabel = !Intrinsics.areEqual(getUsageFilterData().getFilterSelection().periodCode,"D") ? ((UsageChartItem)current.series.get(index).items.get(0)).primaryLabel : (String) StringsKt.split(((UsageChartItem)current.series.get(index).items.get(0)).primaryLabel,new String[]{","}, false, 0).get(0);
                    }
                }
                return xLabel;
            }

            @Override
            public String getSecondaryFormattedValue(int index, AxisBase axis) {
                boolean billed = getUsageFilterData().usesBilledUnits;
                String yLabel = "";
                if (billed) {
                    SeriesCollection source = this.pointSource;
                    Intrinsics.checkNotNull(source);
                    if (index < source.series.get(0).items.size()) {
                        SeriesCollection current = this.pointSource;
                        // Billed mode has a secondary label only for period "D"; all other periods
                        // return empty.
                        if (current != null && current.series.get(0).items.get(index) instanceof UsageChartItem && Intrinsics.areEqual(getUsageFilterData().getFilterSelection().periodCode,"D")) {
                            // Takes the trimmed text after the first comma, so "Mon, 12" yields
                            // "12". A "D" label must contain a comma, since get(1) throws
                            // IndexOutOfBoundsException otherwise.
                            yLabel = StringsKt.trim((CharSequence) StringsKt.split(((UsageChartItem)current.series.get(0).items.get(index)).primaryLabel,new String[]{","}, false, 0).get(1)).toString();
                        }
                    }
                    return yLabel;
                }
                SeriesCollection source = this.pointSource;
                if (source != null && index < source.series.size()) {
                    SeriesCollection current = this.pointSource;
                    Intrinsics.checkNotNull(current);
                    if (current.series.get(index).items.get(0) instanceof UsageChartItem) {
                        // Other periods use the item's secondaryLabel, and "D" uses the trimmed
                        // part after the first comma as above.
                        yLabel = !Intrinsics.areEqual(getUsageFilterData().getFilterSelection().periodCode,"D") ? ((UsageChartItem)current.series.get(index).items.get(0)).secondaryLabel : StringsKt.trim((CharSequence) StringsKt.split(((UsageChartItem)current.series.get(index).items.get(0)).primaryLabel,new String[]{","}, false, 0).get(1)).toString();
                    }
                }
                return yLabel;
            }

            public UsageChartFormatter(List<? extends BitmapHolder> points, SeriesCollection pointSource, UsageViewModel usageFilterData) {
                this.usageFilterData = usageFilterData;
                this.points = points;
                this.pointSource = pointSource;
            }

            /**
             * A null filter is reported through UninitializedPropertyAccessException rather than
             * returned, so callers never receive null.
             */
            public final UsageViewModel getUsageFilterData() {
                UsageViewModel filterData = this.usageFilterData;
                if (filterData == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("usageFilterData");
                    throw null;
                }
                return filterData;
            }


        }


    }

    /**
     * Callbacks fired from the usage card's two linked texts: compare from
     * CompareLinkClickListener and disclaimer from DisclaimerClickListener.
     */
    public interface UsageListener {
        void onCompareClicked();
        void onDisclaimerClicked();
    }

}

/*
 * Handles clicks in four ways chosen by the mode given to the constructor, casting the three
 * Object fields to types that fit that mode. Mode 0 swaps a dialog's email input for the account's
 * current-address text. Mode 1 totals the selected budget-billing contracts and opens the level
 * pay bottom sheet, showing either a terms sentence with the amount or a bar chart of regular
 * against level pay bills with a legend. Mode 2 toggles an option row and reports it to a
 * listener. Any other mode closes an efficiency dialog and updates a saving tip. Currency symbols
 * come from AppConfig.settings, loaded by blocking when empty, with "$" as fallback.
 */
package app.account2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import accountinfo.model.AccountInfo;
import com.github.mikephil.charting.components.YAxis;
import app.billing.AverageBilling;
import app.billing.BudgetBilling;
import app.billing.ColorValueItem;
import app.billing.DisplayConfig;
import app.billing3.BudgetBillingFragment;
import app.billing3.LevelPayBottomSheet;
import app.billing3.LevelPayEnrollCallback;
import app.billing3.SpanClickListener;
import app.billing3.TermsDialogListener;
import binding.OtpBinding;
import app.chart.ChartMarkerView;
import app.chart.ChartValueFormatter;
import app.chart.GroupedBarChartData;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import app.chooser.OptionViewHolder;
import app.clicks2.CancelClickListener;
import app.clicks2.ClickDispatcher;
import kotlin.collections.CollectionsKt;
import androidx.core.content.ContextCompat;
import app.data.BudgetBill;
import app.listeners.CloseListener;
import app.loader.MetricSystemLoader;
import app.observers.ActionClickListener;
import app.chart.FontUtils;
import app.savings.EfficiencyDetailFragment;
import kotlin.jvm.internal.Ref;
import text.LinkifyHelper;
import app.textfield.InputFieldBuilder;
import app.ui.options.OptionBase;
import app.ui.options.OptionSelectListener;
import app.util.ChartConfigurator;
import app.util.DateUtils;
import app.util.ScmAlertDialog;
import app.util.UiUtilsKt;

import com.github.mikephil.charting.charts.CombinedChart;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.bottomnavigation.AutoCloseBottomSheetBehavior;
import com.pelnelio.ugi.R;

import app.config.AppConfig;

import efficiency.EfficiencyViewModel;

import logging.ErrorLogger;

import resources.ResourceStrings;

import usage.BarComparator;
import usage.ChartBuilder;
import usage.ChartValue;
import usage.SeriesCollection;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class LevelPayClickListener implements View.OnClickListener {
    /**
     * onClick casts target, secondary and item by mode. In mode 0 they are the radio button, the
     * address text view and the dialog fragment. In mode 1 they are the validation flag, the
     * averaged billing data and the budget billing fragment. In mode 2 they are the option holder,
     * the select listener and the option. Otherwise they are the efficiency fragment, its bottom
     * sheet dialog and the budget bill. Any other type throws ClassCastException on click.
     */
    public final Object item;
    /**
     * Values 0, 1 and 2 have their own branches; every other value falls to the default branch.
     */
    public final int mode;
    public final Object secondary;
    public final Object target;

    public LevelPayClickListener(Object target, Object secondary, Object item, int mode) {
        this.mode = mode;
        this.target = target;
        this.secondary = secondary;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            // Switches the dialog from email entry to showing the current address. The radio is
            // unchecked, the address view is shown, and the email input layout and helper message
            // are hidden. The binding must exist or requireNonNull throws.
            case 0: {
                RadioButton radioButton = (RadioButton) this.target;
                TextView textView = (TextView) this.secondary;
                SingleTextFieldDialogFragment fragment = (SingleTextFieldDialogFragment) this.item;
                radioButton.setChecked(false);
                textView.setVisibility(View.VISIBLE);
                InputFieldBuilder inputFieldBuilder = fragment.emailInputHelper;
                if (inputFieldBuilder != null) {
                    inputFieldBuilder.inputLayout.setVisibility(View.GONE);
                }
                OtpBinding binding = fragment.binding;
                Objects.requireNonNull(binding);
                SCMTextView helperText = binding.message;
                UiUtilsKt.hide(helperText);
                // The text is the localized label, a colon, a space and the address. With no
                // account data or no address, StringBuilder appends the literal "null", giving
                // "<label>: null".
                StringBuilder builder = new StringBuilder();
                builder.append(ResourceStrings.getLabel(R.string.ML_Msg_CurrentAddres));
                builder.append(": ");
                AccountInfo accountInfo = fragment.accountData;
                builder.append(accountInfo != null ? accountInfo.address : null);
                textView.setText(builder.toString());
                return;
            }
            // Starts level pay enrollment only when the shared validation flag is set; when it is
            // clear, the click does nothing.
            case 1: {
                Ref.BooleanRef validationState = (Ref.BooleanRef) this.target;
                AverageBilling averageBilling = (AverageBilling) this.secondary;
                BudgetBillingFragment budgetBillingFragment = (BudgetBillingFragment) this.item;
                if (validationState.element) {
                    // Collects the ids of the selected contracts and sums their amounts. For
                    // example, selected amounts "50.00" and "25.5" give a total of 75.5.
                    ArrayList contractIds = new ArrayList();
                    double total = 0.0d;
                    int size = averageBilling.contracts.size();
                    for (int i = 0; i < size; i++) {
                        BudgetBilling budgetBilling = averageBilling.contracts.get(i);
                        if (budgetBilling.isSelected) {
                            contractIds.add(budgetBilling.contract);
                            String amount = budgetBilling.amount;
                            // Only selected contracts count toward the total and the id list. A
                            // selected contract with a null amount adds nothing to the total; a
                            // non-numeric amount throws
                            // NumberFormatException.
                            total += amount != null ? Double.parseDouble(amount) : 0.0d;
                        }
                    }
                    // true ^ isEmpty() is true exactly when at least one contract is selected.
                    // With none selected, an alert asks the user to choose a service type instead.
                    if (true ^ contractIds.isEmpty()) {
                        // Joins the ids with commas, with no prefix, postfix or limit, so ids A
                        // and B become "A,B". The enrollment callback receives this string.
                        String joinedContracts = CollectionsKt.joinToString(contractIds, ",", "", "", -1, "...", null);
                        Activity activity = budgetBillingFragment.getActivity();
                        // The sheet helper is rebuilt only when the activity holds the sheet view
                        // and the fragment has a context. Otherwise a helper left from an earlier
                        // click is reused, and with none the rest of the branch is skipped.
                        View sheetView = activity != null ? activity.findViewById(R.id.cvLevelPayBottomSheet) : null;
                        if (sheetView != null) {
                            Context context = budgetBillingFragment.getContext();
                            if (context != null) {
                                // Formats the total to two decimals in the default locale. For
                                // example, 75.5 becomes "75.50", or "75,50" in a locale that uses
                                // a decimal comma.
                                String format = String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(total)}, 1));
                                // Builds the sheet in confirm-enrollment mode with the formatted
                                // total and stores it on the fragment, where later clicks can
                                // reuse it.
                                budgetBillingFragment.levelPayHelper = new LevelPayBottomSheet(context, sheetView, BottomSheetBehavior.from(sheetView), null, "CONFIRM_LEVEL_PAY_ENROLLMENT", format);
                            }
                        }
                        LevelPayBottomSheet levelPayBottomSheet = budgetBillingFragment.levelPayHelper;
                        if (levelPayBottomSheet != null) {
                            // The listeners are created first and attached only after the sheet
                            // content is filled, so both content branches below end with the same
                            // wiring.
                            LevelPayEnrollCallback levelPayEnrollCallback = new LevelPayEnrollCallback(budgetBillingFragment, joinedContracts);
                            TermsDialogListener termsDialogListener = new TermsDialogListener(budgetBillingFragment);
                            CloseListener closeListener = new CloseListener();
                            BottomSheetBehavior<View> bottomSheetBehavior = levelPayBottomSheet.behavior;
                            // With the auto-closing behaviour, the sheet's helper becomes the
                            // auto-close target and auto close is switched on. Other behaviours
                            // are left as they are.
                            if (bottomSheetBehavior instanceof AutoCloseBottomSheetBehavior) {
                                ((AutoCloseBottomSheetBehavior) bottomSheetBehavior).autoCloseTarget = levelPayBottomSheet.levelPayHelper;
                                ((AutoCloseBottomSheetBehavior) bottomSheetBehavior).autoCloseEnabled = true;
                            }
                            // The confirm and unenroll modes show the terms link and the amount;
                            // any other mode renders the comparison chart and legend.
                            if (!Objects.equals(levelPayBottomSheet.mode, "CONFIRM_LEVEL_PAY_ENROLLMENT") && !Objects.equals(levelPayBottomSheet.mode, "UNENROLL_LEVEL_PAY")) {
                                Collection<DisplayConfig> collection = levelPayBottomSheet.items;
                                // With no display items, the chart and legend are hidden and the
                                // no-usage message is shown instead.
                                if (collection == null || collection.isEmpty()) {
                                    CombinedChart emptyChart = levelPayBottomSheet.levelPayChart;
                                    if (emptyChart != null) {
                                        UiUtilsKt.hide(emptyChart);
                                    }
                                    TextView noUsageText = levelPayBottomSheet.noUsageText;
                                    if (noUsageText != null) {
                                        UiUtilsKt.show(noUsageText);
                                    }
                                    FlexboxLayout legendLayout = levelPayBottomSheet.legendLayout;
                                    if (legendLayout != null) {
                                        UiUtilsKt.hide(legendLayout);
                                    }
                                } else {
                                    TextView noUsageText = levelPayBottomSheet.noUsageText;
                                    if (noUsageText != null) {
                                        UiUtilsKt.hide(noUsageText);
                                    }
                                    // The chart is cleared before new data is built, so bars from
                                    // an earlier render do not remain.
                                    CombinedChart chartToClear = levelPayBottomSheet.levelPayChart;
                                    if (chartToClear != null) {
                                        chartToClear.clear();
                                    }
                                    BarData barDataGroup = new BarData();
                                    Collection<DisplayConfig> itemCollection = levelPayBottomSheet.items;
                                    ArrayList chartValues;
                                    if (itemCollection == null || itemCollection.isEmpty()) {
                                        chartValues = new ArrayList();
                                    } else {
                                        chartValues = new ArrayList();
                                        ArrayList<DisplayConfig> items = levelPayBottomSheet.items;
                                        Objects.requireNonNull(items);
                                        int itemCount = items.size();
                                        // Each display item yields two chart values that share the
                                        // same date and amount labels: a "Regular" value, then a
                                        // selected "LevelPay" value.
                                        for (int index = 0; index < itemCount; index++) {
                                            ArrayList<DisplayConfig> dateItems = levelPayBottomSheet.items;
                                            String dateLabel;
                                            if (dateItems == null || dateItems.size() < index) {
                                                dateLabel = "";
                                            } else {
                                                DateUtils dateUtils = DateUtils.INSTANCE;
                                                ArrayList<DisplayConfig> dateSource = levelPayBottomSheet.items;
                                                Objects.requireNonNull(dateSource);
                                                dateLabel = dateSource.get(index).label;
                                                try {
                                                    // parseDate may throw ParseException without declaring it
                                                    if (false) {
                                                        throw (ParseException) null;
                                                    }
                                                    // Reparses the label with the pattern "MMM yyyy" in
                                                    // the default locale and rewrites it in the app
                                                    // locale as "MMM 'yy": the month, a space and an
                                                    // apostrophe, then the two-digit year. When
                                                    // parseDate returns null, the current date supplies
                                                    // both parts. On ParseException the raw label is
                                                    // kept.
                                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM yyyy", Locale.getDefault());
                                                    Date parseDate = dateUtils.parseDate(dateLabel, simpleDateFormat);
                                                    StringBuilder dateBuilder = new StringBuilder();
                                                    SimpleDateFormat monthFormat = new SimpleDateFormat("MMM", dateUtils.getAppLocale());
                                                    dateBuilder.append(monthFormat.format(parseDate == null ? new Date() : parseDate));
                                                    dateBuilder.append(" '");
                                                    SimpleDateFormat yearFormat = new SimpleDateFormat("yy", dateUtils.getAppLocale());
                                                    if (parseDate == null) {
                                                        parseDate = new Date();
                                                    }
                                                    dateBuilder.append(yearFormat.format(parseDate));
                                                    dateLabel = dateBuilder.toString();
                                                } catch (ParseException ignored) {
                                                }
                                            }
                                            ArrayList<DisplayConfig> amountItems = levelPayBottomSheet.items;
                                            String amountLabel;
                                            if (amountItems == null || amountItems.size() < index) {
                                                amountLabel = "";
                                            } else {
                                                StringBuilder amountBuilder = new StringBuilder();
                                                // When AppConfig.settings is empty,
                                                // MetricSystemLoader runs on a single-thread
                                                // executor and this thread blocks on the future
                                                // until the loader ends. An interruption or a loader
                                                // failure is only logged. Calling shutdown after
                                                // submit still lets the queued task run, and the
                                                // worker thread ends after it.
                                                if (AppConfig.settings.isEmpty()) {
                                                    // Loads the settings on a worker thread and waits for them
                                                    MetricSystemLoader loader = MetricSystemLoader.INSTANCE;
                                                    // loaded starts as an empty list, so the cast after
                                                    // the try still succeeds when get throws.
                                                    Object loaded = new ArrayList();
                                                    ExecutorService service = Executors.newSingleThreadExecutor();
                                                    Future future = service.submit(loader);
                                                    service.shutdown();
                                                    try {
                                                        loaded = future.get();
                                                    } catch (InterruptedException e) {
                                                        ErrorLogger.log(e);
                                                    } catch (ExecutionException e) {
                                                        ErrorLogger.log(e);
                                                    }
                                                    ArrayList loadedList = (ArrayList) loaded;
                                                }
                                                // Without a CurrencyFormat setting the symbol
                                                // defaults to "$". The amount label is the symbol,
                                                // two spaces, then the item's default amount.
                                                String currencyFormat = AppConfig.settings.get("CurrencyFormat");
                                                if (currencyFormat == null) {
                                                    currencyFormat = "$";
                                                }
                                                amountBuilder.append(currencyFormat).append("  ");
                                                ArrayList<DisplayConfig> amountSource = levelPayBottomSheet.items;
                                                Objects.requireNonNull(amountSource);
                                                amountLabel = amountBuilder.append(amountSource.get(index).defaultAmount).toString();
                                            }
                                            ArrayList<DisplayConfig> regularItems = levelPayBottomSheet.items;
                                            Objects.requireNonNull(regularItems);
                                            DisplayConfig regularConfig = regularItems.get(index);
                                            // The regular value is added before the same item is
                                            // given the level pay amount and colour.
                                            chartValues.add(new ColorValueItem(regularConfig, "Regular", dateLabel, amountLabel));
                                            ArrayList<DisplayConfig> amountTargetItems = levelPayBottomSheet.items;
                                            Objects.requireNonNull(amountTargetItems);
                                            DisplayConfig amountTarget = amountTargetItems.get(index);
                                            String source = levelPayBottomSheet.source;
                                            Objects.requireNonNull(amountTarget);
                                            amountTarget.accentColor = source; // the level pay amount (ColorValueItem.getValue of a selected bar)
                                            ArrayList<DisplayConfig> colorTargetItems = levelPayBottomSheet.items;
                                            Objects.requireNonNull(colorTargetItems);
                                            DisplayConfig colorTarget = colorTargetItems.get(index);
                                            Objects.requireNonNull(colorTarget);
                                            colorTarget.hint = "#1982C5"; // the level pay bar colour (ColorValueItem.getColor of a selected bar)
                                            ArrayList<DisplayConfig> levelPayItems = levelPayBottomSheet.items;
                                            Objects.requireNonNull(levelPayItems);
                                            DisplayConfig levelPayConfig = levelPayItems.get(index);
                                            ColorValueItem colorValueItem = new ColorValueItem(levelPayConfig, "LevelPay", dateLabel, amountLabel);
                                            colorValueItem.selected = true;
                                            chartValues.add(colorValueItem);
                                        }
                                    }
                                    CombinedChart offsetChart = levelPayBottomSheet.levelPayChart;
                                    if (offsetChart != null) {
                                        offsetChart.setExtraOffsets(0.0f, 0.0f, 0.0f, 20.0f);
                                    }
                                    BarComparator barComparator = levelPayBottomSheet.labelFormatter;
                                    // Groups the chart values by the label the comparator gives
                                    // them, so values with one label share a ChartBuilder. labels
                                    // keeps first-seen order. For example, values labelled X, Y, X
                                    // make two groups in the order X, Y, and X holds the first and
                                    // third value.
                                    HashMap hashMap = new HashMap(chartValues.size());
                                    ArrayList labels = new ArrayList(chartValues.size());
                                    SeriesCollection seriesCollection = new SeriesCollection(new ArrayList(chartValues.size()), null);
                                    Iterator<ChartValue> it = chartValues.iterator();
                                    while (it.hasNext()) {
                                        ChartValue next = it.next();
                                        String label = barComparator.getLabel(next);
                                        ChartBuilder chartBuilder = (ChartBuilder) hashMap.get(label);
                                        if (chartBuilder == null) {
                                            chartBuilder = new ChartBuilder(new ArrayList(), null);
                                        }
                                        if (!labels.contains(label)) {
                                            labels.add(label);
                                        }
                                        chartBuilder.addBar(next);
                                        hashMap.put(label, chartBuilder);
                                    }
                                    Iterator labelIterator = labels.iterator();
                                    while (labelIterator.hasNext()) {
                                        // Every label in the list was stored in the map in the
                                        // loop above, so this lookup finds a builder. Series are
                                        // added in first-seen label order.
                                        ChartBuilder groupBuilder = (ChartBuilder) hashMap.get((String) labelIterator.next());
                                        Objects.requireNonNull(groupBuilder);
                                        seriesCollection.series.add(groupBuilder);
                                    }
                                    // Any exception while grouping the bars is only printed. The
                                    // chart then gets whatever barDataGroup holds, which may be
                                    // nothing.
                                    try {
                                        BarComparator groupComparator = levelPayBottomSheet.labelFormatter;
                                        GroupedBarChartData groupedBarChartData = new GroupedBarChartData(seriesCollection, groupComparator);
                                        groupedBarChartData.valueFormatter = new LevelPayBottomSheet.BarLabelFormatter(seriesCollection);
                                        groupedBarChartData.valuesEnabled = false;
                                        groupedBarChartData.axisDependency = YAxis.AxisDependency.LEFT;
                                        groupedBarChartData.setGroupSpacing(0.3f, 0.1f, 0.6f);
                                        groupedBarChartData.buildChartData(barDataGroup);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Wraps the bar set in combined data, the data type a
                                    // CombinedChart draws. notifyDataChanged makes it recompute
                                    // from the bar set just added.
                                    CombinedData combinedData = new CombinedData();
                                    combinedData.setData(barDataGroup);
                                    combinedData.notifyDataChanged();
                                    CombinedChart levelPayChart = levelPayBottomSheet.levelPayChart;
                                    if (levelPayChart != null) {
                                        // Runs only when the sheet has a chart view. Axis, colour,
                                        // font, marker and animation settings are gathered on a
                                        // ChartConfigurator and applied together by apply().
                                        ChartConfigurator chartConfigurator = new ChartConfigurator(levelPayChart, null);
                                        chartConfigurator.setGridFlags(false, true, false);
                                        chartConfigurator.setXAxisFlags(true, true, false);
                                        chartConfigurator.data = combinedData;
                                        Context sheetContext = levelPayBottomSheet.context;
                                        Objects.requireNonNull(sheetContext);
                                        TypedValue xAxisColorValue = new TypedValue();
                                        sheetContext.getTheme().resolveAttribute(R.attr.scmTextColorTertiary, xAxisColorValue, true);
                                        int xAxisColorType = xAxisColorValue.type;
                                        // A theme colour is used only when the resolved type lies
                                        // from 28 to 31, the range TypedValue uses for colour
                                        // integers. Any other type falls back to -1, which as an
                                        // ARGB int is opaque white. Each theme colour below uses
                                        // the same test.
                                        chartConfigurator.xAxisLabelColor = (28 > xAxisColorType || xAxisColorType >= 32) ? -1 : xAxisColorValue.data;
                                        chartConfigurator.setXAxisValueFormatter(new LevelPayBottomSheet.BarLabelFormatter(seriesCollection), false);
                                        chartConfigurator.setLeftAxisValueFormatter((ChartValueFormatter) levelPayBottomSheet.chartStyle.getValue());
                                        CombinedChart leftAxisChart = levelPayBottomSheet.levelPayChart;
                                        Objects.requireNonNull(leftAxisChart);
                                        Context leftAxisContext = leftAxisChart.getContext();
                                        TypedValue leftAxisColorValue = new TypedValue();
                                        leftAxisContext.getTheme().resolveAttribute(R.attr.scmTextColorTertiary, leftAxisColorValue, true);
                                        int leftAxisColorType = leftAxisColorValue.type;
                                        chartConfigurator.leftAxisLabelColor = (28 > leftAxisColorType || leftAxisColorType >= 32) ? -1 : leftAxisColorValue.data;
                                        chartConfigurator.axisTextSize = 11.0f;
                                        CombinedChart markerContextChart = levelPayBottomSheet.levelPayChart;
                                        Objects.requireNonNull(markerContextChart);
                                        Context markerContext = markerContextChart.getContext();
                                        CombinedChart markerChart = levelPayBottomSheet.levelPayChart;
                                        // The same blocking settings load as for the amount
                                        // labels; the marker then uses the currency symbol, with
                                        // "$" by default.
                                        if (AppConfig.settings.isEmpty()) {
                                            // Loads the settings on a worker thread and waits for them
                                            MetricSystemLoader loader = MetricSystemLoader.INSTANCE;
                                            Object loaded = new ArrayList();
                                            ExecutorService service = Executors.newSingleThreadExecutor();
                                            Future future = service.submit(loader);
                                            service.shutdown();
                                            try {
                                                loaded = future.get();
                                            } catch (InterruptedException e) {
                                                ErrorLogger.log(e);
                                            } catch (ExecutionException e) {
                                                ErrorLogger.log(e);
                                            }
                                            ArrayList loadedList = (ArrayList) loaded;
                                        }
                                        String currencyFormat = AppConfig.settings.get("CurrencyFormat");
                                        String currencySymbol = currencyFormat == null ? "$" : currencyFormat;
                                        // The marker view is an inner instance of the sheet, so it
                                        // is created through the sheet object and given the
                                        // currency symbol.
                                        LevelPayBottomSheet.LevelPayMarkerView levelPayMarkerView = levelPayBottomSheet.new LevelPayMarkerView(currencySymbol);
                                        chartConfigurator.marker = new ChartMarkerView(markerContext, R.layout.levelpay_marker_view, markerChart, levelPayMarkerView);
                                        // The left-axis, x-axis and x-value labels each take their
                                        // typeface from FontUtils with the same argument on the
                                        // chart's context, so all three share one font.
                                        CombinedChart leftTypefaceChart = levelPayBottomSheet.levelPayChart;
                                        Objects.requireNonNull(leftTypefaceChart);
                                        Context leftTypefaceContext = leftTypefaceChart.getContext();
                                        chartConfigurator.axisLeftTypeface = FontUtils.getTypeface(leftTypefaceContext, 12);
                                        CombinedChart xTypefaceChart = levelPayBottomSheet.levelPayChart;
                                        Objects.requireNonNull(xTypefaceChart);
                                        Context xTypefaceContext = xTypefaceChart.getContext();
                                        chartConfigurator.xAxisTypeface = FontUtils.getTypeface(xTypefaceContext, 12);
                                        CombinedChart xValueTypefaceChart = levelPayBottomSheet.levelPayChart;
                                        Objects.requireNonNull(xValueTypefaceChart);
                                        Context xValueTypefaceContext = xValueTypefaceChart.getContext();
                                        chartConfigurator.xAxisValueTypeface = FontUtils.getTypeface(xValueTypefaceContext, 12);
                                        chartConfigurator.xAxisLabelSize = 11.0f;
                                        chartConfigurator.axisSpaceFactor = 1.15f;
                                        CombinedChart textColorChart = levelPayBottomSheet.levelPayChart;
                                        Objects.requireNonNull(textColorChart);
                                        Context textColorContext = textColorChart.getContext();
                                        TypedValue textColorValue = new TypedValue();
                                        textColorContext.getTheme().resolveAttribute(R.attr.scmTextColorPrimary, textColorValue, true);
                                        int textColorType = textColorValue.type;
                                        chartConfigurator.axisTextColor = (28 > textColorType || textColorType >= 32) ? -1 : textColorValue.data;
                                        chartConfigurator.visibleYMaximum = 4.0f;
                                        chartConfigurator.visibleYMinimum = 4.0f;
                                        ChartConfigurator.animate$default(chartConfigurator, 1500, null, 2);
                                        chartConfigurator.apply();
                                    }
                                    // The legend is emptied first so repeated renders do not stack
                                    // copies of its two entries.
                                    FlexboxLayout legendLayout = levelPayBottomSheet.legendLayout;
                                    if (legendLayout != null) {
                                        legendLayout.removeAllViews();
                                    }
                                    String levelPayLabel = ResourceStrings.getLabel(R.string.ML_With_Level_Pay);
                                    StringBuilder legendBuilder = new StringBuilder();
                                    if (AppConfig.settings.isEmpty()) {
                                        // Loads the settings on a worker thread and waits for them
                                        MetricSystemLoader loader = MetricSystemLoader.INSTANCE;
                                        Object loaded = new ArrayList();
                                        ExecutorService service = Executors.newSingleThreadExecutor();
                                        Future future = service.submit(loader);
                                        service.shutdown();
                                        try {
                                            loaded = future.get();
                                        } catch (InterruptedException e) {
                                            ErrorLogger.log(e);
                                        } catch (ExecutionException e) {
                                            ErrorLogger.log(e);
                                        }
                                        ArrayList loadedList = (ArrayList) loaded;
                                    }
                                    String legendCurrency = AppConfig.settings.get("CurrencyFormat");
                                    // The first entry describes level pay as the symbol, a space
                                    // and the sheet's source amount, e.g. "$ 75.50" when source
                                    // holds "75.50". The second describes the regular plan as
                                    // varying, and both carry the monthly-bill label.
                                    levelPayBottomSheet.addLegendItem(levelPayLabel, legendBuilder.append(legendCurrency == null ? "$" : legendCurrency).append(' ').append(levelPayBottomSheet.source).toString(), ResourceStrings.getLabel(R.string.ML_Monthly_Bill), Color.parseColor("#1982C5"));
                                    levelPayBottomSheet.addLegendItem(ResourceStrings.getLabel(R.string.ML_Regular_Plan), ResourceStrings.getLabel(R.string.ML_Bill_Varies), ResourceStrings.getLabel(R.string.ML_Monthly_Bill), Color.parseColor("#83AAC3"));
                                    // The chart and legend are made visible only after their data
                                    // and entries are in place.
                                    CombinedChart shownChart = levelPayBottomSheet.levelPayChart;
                                    if (shownChart != null) {
                                        UiUtilsKt.show(shownChart);
                                    }
                                    FlexboxLayout shownLegend = levelPayBottomSheet.legendLayout;
                                    if (shownLegend != null) {
                                        UiUtilsKt.show(shownLegend);
                                    }
                                }
                            } else {
                                // Passes the agreement sentence, the terms label and a
                                // SpanClickListener bound to the sheet to LinkifyHelper, if the
                                // terms view exists.
                                String termsLabel = ResourceStrings.getLabel(R.string.ML_CONNECTME_Lbl_Terms);
                                String agreeTermsText = ResourceStrings.getLabel(R.string.ML_Agree_Terms_Cond);
                                TextView termsText = levelPayBottomSheet.termsText;
                                if (termsText != null) {
                                    LinkifyHelper.linkify(termsText, agreeTermsText, termsLabel, new SpanClickListener(levelPayBottomSheet));
                                }
                                // Shows the symbol, a space and the sheet's source. It uses the
                                // same blocking settings load and "$" fallback as the chart
                                // branch.
                                TextView amountInCurrencyText = levelPayBottomSheet.amountInCurrencyText;
                                if (amountInCurrencyText != null) {
                                    StringBuilder amountBuilder = new StringBuilder();
                                    if (AppConfig.settings.isEmpty()) {
                                        // Loads the settings on a worker thread and waits for them
                                        MetricSystemLoader loader = MetricSystemLoader.INSTANCE;
                                        Object loaded = new ArrayList();
                                        ExecutorService service = Executors.newSingleThreadExecutor();
                                        Future future = service.submit(loader);
                                        service.shutdown();
                                        try {
                                            loaded = future.get();
                                        } catch (InterruptedException e) {
                                            ErrorLogger.log(e);
                                        } catch (ExecutionException e) {
                                            ErrorLogger.log(e);
                                        }
                                        ArrayList loadedList = (ArrayList) loaded;
                                    }
                                    String currencyFormat = AppConfig.settings.get("CurrencyFormat");
                                    amountInCurrencyText.setText(amountBuilder.append(currencyFormat == null ? "$" : currencyFormat).append(' ').append(levelPayBottomSheet.source).toString());
                                }
                            }
                            // Stored on the sheet in both content modes. The enroll callback
                            // carries the joined contract ids from this click.
                            levelPayBottomSheet.confirmListener = levelPayEnrollCallback;
                            levelPayBottomSheet.sheetListener = termsDialogListener;
                            levelPayBottomSheet.closeListener = closeListener;
                            // State 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens
                            // fully once its content and listeners are set.
                            levelPayBottomSheet.behavior.setState(3);
                            // Each button present gets its own dispatcher bound to the sheet, with
                            // a fixed int argument per button; absent buttons are skipped.
                            TextView closeText = levelPayBottomSheet.closeText;
                            if (closeText != null) {
                                closeText.setOnClickListener(new app.filepicker.ClickDispatcher(levelPayBottomSheet, 15));
                            }
                            Button enrollButton = levelPayBottomSheet.enrollButton;
                            if (enrollButton != null) {
                                enrollButton.setOnClickListener(new CancelClickListener(levelPayBottomSheet, 18));
                            }
                            Button unEnrollButton = levelPayBottomSheet.unEnrollButton;
                            if (unEnrollButton != null) {
                                unEnrollButton.setOnClickListener(new ClickDispatcher(levelPayBottomSheet, 23));
                            }
                            Button cancelButton = levelPayBottomSheet.cancelButton;
                            if (cancelButton != null) {
                                cancelButton.setOnClickListener(new ActionClickListener(levelPayBottomSheet, 20));
                            }
                        }
                    } else {
                        // No contract is selected, so an alert with a fixed English message is
                        // shown on the fragment's activity. requireActivity throws if the fragment
                        // is not attached.
                        ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
                        FragmentActivity requireActivity = budgetBillingFragment.requireActivity();
                        ScmAlertDialog.Companion.show$default(companion, "Please select a service type to enroll in Budget Billing.", requireActivity, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                    }
                }
                return;
            }
            // Toggles the row's selected state and copies it onto the checkbox and the title, so
            // all three agree.
            case 2: {
                OptionViewHolder holder = (OptionViewHolder) this.target;
                OptionSelectListener optionSelectListener = (OptionSelectListener) this.secondary;
                OptionBase optionBase = (OptionBase) this.item;
                holder.itemView.setSelected(!holder.itemView.isSelected());
                CheckBox checkBox = holder.selectionView;
                if (checkBox != null) {
                    checkBox.setChecked(holder.itemView.isSelected());
                }
                TextView titleView = holder.titleView;
                if (titleView != null) {
                    titleView.setSelected(holder.itemView.isSelected());
                }
                if (holder.itemView.isSelected()) {
                    holder.itemView.setBackgroundColor(holder.context.getColor(R.color.attachmentColor));
                }
                CheckBox checkedBox = holder.selectionView;
                // The title colour follows the checkbox, not the row. With no checkbox or an
                // unchecked one it takes the theme's secondary text colour, or -1 if that is not a
                // colour; otherwise it is white.
                if (!(checkedBox != null && checkedBox.isChecked())) {
                    TextView secondaryTitle = holder.titleView;
                    if (secondaryTitle != null) {
                        Context context = holder.context;
                        TypedValue typedValue = new TypedValue();
                        context.getTheme().resolveAttribute(R.attr.scmTextColorSecondary, typedValue, true);
                        int type = typedValue.type;
                        secondaryTitle.setTextColor((28 > type || type >= 32) ? -1 : typedValue.data);
                    }
                } else {
                    TextView selectedTitle = holder.titleView;
                    if (selectedTitle != null) {
                        selectedTitle.setTextColor(ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.white));
                    }
                }
                // The listener, when present, is told on every click, whether the option was
                // selected or deselected.
                if (optionSelectListener != null) {
                    optionSelectListener.onOptionSelected(optionBase);
                }
                return;
            }
            // Closes the progress indicator and the bottom sheet before asking the view model to
            // add or delete the saving tip for the account.
            default: {
                EfficiencyDetailFragment efficiencyDetailFragment = (EfficiencyDetailFragment) this.target;
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) this.secondary;
                BudgetBill budgetBill = (BudgetBill) this.item;
                efficiencyDetailFragment.dismissProgress();
                bottomSheetDialog.dismiss();
                EfficiencyViewModel efficiencyViewModel = efficiencyDetailFragment.viewModel;
                // A missing bill or account number is sent as account id "0".
                String accountId = budgetBill != null ? budgetBill.accountNumber : null;
                if (accountId == null) {
                    accountId = "0";
                }
                efficiencyViewModel.addOrDeleteSavingTip(accountId, "true");
                return;
            }
        }
    }
}

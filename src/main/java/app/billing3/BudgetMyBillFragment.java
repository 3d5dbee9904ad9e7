/*
 * Shows a grouped bar chart of monthly usage, budget and zip-area average from a BudgetResponse,
 * builds a matching colour legend, and lets the user pick a budget with a slider or a manual
 * amount field. onViewCreated blocks on a background config fetch for the upper limit, then uses
 * that limit to size the slider, the field filter and the max label, wires listeners and asks the
 * view model for data. Once budgetData is stored through setBudgetResponse, setDataAndUI redraws
 * through setupChart, which ends in populateLegend. handleAction turns two action strings into
 * view-model fetch or save calls. Views are looked up through findCachedView, whose cache lives
 * until onDestroyView.
 */
package app.billing3;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.android.material.slider.Slider;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.pelnelio.ugi.R;

import app.chart.ChartValueFormatter;
import app.textfield.InputFieldBuilder;
import app.observers.ObserverDispatcher;
import app.observers.ObserverDispatcher2;
import app.account2.DispatchingObserver;
import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.UiUtilsKt;
import app.billing.BudgetResponse;
import app.billing.ExpiryDate;
import app.billing.RangeStats;
import app.billing.Reference;
import app.billing.quicklinks.UsageMarkerView;
import app.billing.viewmodel.BudgetBillViewModel;
import app.model3.AccountInfo;
import app.model3.AppConfig;
import app.loader.FetchTask;
import app.validation.NotBlankValidator;
import graphics.ColorDrawableBuilder;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import logging.ErrorLogger;
import picker.FieldValidator;
import resources.ResourceStrings;
import app.inputfilter.SliderValueListener;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class BudgetMyBillFragment extends BaseFragment {
    public static final int INITIAL_VALUE = 0;
    public static final int DEFAULT_STATE = 0; // AccountActionListener reads it
    /**
     * Manual budget amount sent with a save; handleAction throws through checkNotNull if it is
     * still null when SET_BUDGET_MY_BILL_DATA arrives.
     */
    public Integer manualSetValue;
    /**
     * Null until initViewModel runs; every use below is null-checked, so calls made before then
     * are skipped without error.
     */
    public BudgetBillViewModel viewModel;
    public SCMCheckBox notifyCheckBox;
    /**
     * Response stored with setBudgetResponse; setupChart and populateLegend read its budgetItems
     * and colorCodes, and a null response makes setupChart draw nothing.
     */
    public BudgetResponse budgetData;
    /**
     * Holds the monthly budget upper limit read from AppConfig in onViewCreated, or 0 when that
     * read fails; it bounds the slider, the manual-field filter and the max-limit label.
     */
    public int zipAverage;
    /**
     * Built in onViewCreated around the manualSet view, so it is null before that and every later
     * use checks for null.
     */
    public InputFieldBuilder manualSetEditor;
    /**
     * Found directly through getView in onViewCreated, not through the view cache; null if the
     * layout has no budgetSeekBar.
     */
    public Slider budgetSlider;
    /**
     * Id-to-view cache for findCachedView, kept in insertion order and emptied in clearViews so no
     * view from a destroyed hierarchy is handed back.
     */
    public Map<Integer,View> viewCache75;
    /**
     * Bar index to month-and-year label text, handed to UsageMarkerView; setupChart fills it with
     * put, so a redraw overwrites labels at the same index.
     */
    public HashMap<Integer, String> markerLabels;
    /**
     * One ExpiryDate per bar index holding the month name and year text, filled in setupChart.
     */
    public final ArrayList<ExpiryDate> legendEntries;
    /**
     * Builds one AmountLabelFormatter on first getValue and reuses it for both chart axes;
     * setupChart casts it to ChartValueFormatter.
     */
    public final Lazy valueFormatter;
    public BudgetResponse getBudgetResponse() { return budgetData; }
    public void setBudgetResponse(BudgetResponse value) { budgetData = value; }
    public Slider getSlider() { return budgetSlider; }
    /** The amount text the switch class fills: the manual-set field's edit text (this fragment is its own view holder). */
    public BudgetMyBillFragment getBinding() { return this; }
    public android.widget.TextView getBudgetTextView() { return manualSetEditor.editText; } // InputFieldBuilder renumbers the inner edNormalEditText
    /**
     * Redraws chart and legend from budgetData, so store the response with setBudgetResponse
     * first; with a null or empty item list nothing changes on screen.
     */
    public final void setDataAndUI() { setupChart(); }

    public BudgetMyBillFragment() {
        super();
        viewCache75 = new LinkedHashMap<Integer, View>();
        // this map is created but never kept
        new HashMap<>();
        markerLabels = new HashMap();
        legendEntries = new ArrayList<>();
        // Deferred so the formatter, which keeps a reference to this fragment, is only created
        // when the chart first asks for it.
        valueFormatter = LazyKt.lazy(new Function0<AmountLabelFormatter>() {
            @Override
            public AmountLabelFormatter invoke() {
                return new AmountLabelFormatter(BudgetMyBillFragment.this);
            }
        });
    }

    /**
     * Converts a value in the given TypedValue unit to whole pixels using system display metrics
     * rather than the activity's, truncating toward zero: at density 1.5, 10 dip gives 15 and 3
     * dip gives 4.5, cast to 4.
     */
    public final int toPixels(int unit, float intValue) {
        DisplayMetrics mDisplayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) TypedValue.applyDimension(unit, intValue, mDisplayMetrics);
    }

    /**
     * Builds the three bar series from budgetItems, scales and styles both axes, groups the bars,
     * attaches the marker and accessibility text, animates, then rebuilds the legend. It needs the
     * fragment view to exist, because findCachedView returns null without one and the casts below
     * would then fail.
     */
    public final void setupChart() {
        BudgetResponse budgetResponse = budgetData;
        ArrayList mMonthlyList = budgetResponse != null ? budgetResponse.budgetItems : null;
        // A null or empty item list skips all of the work below, leaving the chart and legend as
        // they were.
        if (mMonthlyList != null && mMonthlyList.size() > 0) {
            double mZipValues[] = new double[mMonthlyList.size()];
            double mMonthlyValues[] = new double[mMonthlyList.size()];
            double mCurrentValues[] = new double[mMonthlyList.size()];
            ArrayList mCurrentList = new ArrayList();
            ArrayList mZipList = new ArrayList();
            ArrayList mMonthList = new ArrayList();
            // Collects each month's budget as a Float for the axis maximum, using 0 for a null
            // budget so every month adds one value.
            int i = mMonthlyList.size();
            int j = 0;
            while (j < i) {
                if (!Intrinsics.areEqual(String.valueOf(((RangeStats) mMonthlyList.get(j)).budget), "")) {
                    Double tempValue = ((RangeStats) mMonthlyList.get(j)).budget != null ? ((RangeStats) mMonthlyList.get(j)).budget : Double.valueOf(0.0d);
                    // This check always passes because tempValue was already defaulted to 0 above.
                    Intrinsics.checkNotNull(tempValue != null ? Float.valueOf((float) tempValue.doubleValue()) : null);
                    mMonthList.add(tempValue != null ? Float.valueOf((float) tempValue.doubleValue()) : null);
                    mMonthlyValues[j] = tempValue.doubleValue();
                }
                j++;
            }
            // month labels for the legend entries and the marker view
            i = mMonthlyList.size();
            j = 0;
            while (j < i) {
                RangeStats rangeStats = (RangeStats) mMonthlyList.get(j);
                String monthName;
                // A month is formatted only when both month and year are present; formatMonthName
                // receives the month minus one, so a stored 1 is passed as 0. A missing field or a
                // null result leaves an empty name.
                if (rangeStats.month != null) {
                    monthName = rangeStats.year != null ? DateUtils.INSTANCE.formatMonthName(rangeStats.year.intValue(), rangeStats.month.intValue() - 1) : null;
                    if (monthName == null) {
                        monthName = "";
                    }
                } else {
                    monthName = "";
                }
                ExpiryDate legendEntry = new ExpiryDate(null, null, 3);
                legendEntry.month = monthName;
                legendEntry.year = rangeStats.year != null ? rangeStats.year.toString() : "";
                // Inserted at index j, so list position matches bar index when the list starts
                // empty.
                legendEntries.add(j, legendEntry);
                // Unlike the legend name, a missing month or year gives null here, and string
                // concatenation writes that null into the marker label as text.
                String markerMonth = rangeStats.month != null && rangeStats.year != null
                        ? DateUtils.INSTANCE.formatMonthName(rangeStats.year.intValue(), rangeStats.month.intValue() - 1) : null;
                markerLabels.put(j, markerMonth + " " + (rangeStats.year != null ? rangeStats.year.toString() : null));
                j++;
            }
            // Same pattern as the budget pass, collecting zip averages into mZipList with 0 for
            // null.
            i = mMonthlyList.size();
            j = 0;
            while (j < i) {
                if (!Intrinsics.areEqual(String.valueOf(((RangeStats) mMonthlyList.get(j)).zipAverage), "")) {
                    Double tempValue = ((RangeStats) mMonthlyList.get(j)).zipAverage != null ? ((RangeStats) mMonthlyList.get(j)).zipAverage : Double.valueOf(0.0d);
                    Intrinsics.checkNotNull(tempValue != null ? Float.valueOf((float) tempValue.doubleValue()) : null);
                    mZipList.add(tempValue != null ? Float.valueOf((float) tempValue.doubleValue()) : null);
                    mZipValues[j] = tempValue.doubleValue();
                }
                j++;
            }
            // Same pattern again for usage, collecting into mCurrentList.
            i = mMonthlyList.size();
            j = 0;
            while (j < i) {
                if (!Intrinsics.areEqual(String.valueOf(((RangeStats) mMonthlyList.get(j)).usage), "")) {
                    Double tempValue = ((RangeStats) mMonthlyList.get(j)).usage != null ? ((RangeStats) mMonthlyList.get(j)).usage : Double.valueOf(0.0d);
                    Intrinsics.checkNotNull(tempValue != null ? Float.valueOf((float) tempValue.doubleValue()) : null);
                    mCurrentList.add(tempValue != null ? Float.valueOf((float) tempValue.doubleValue()) : null);
                    mCurrentValues[j] = tempValue.doubleValue();
                }
                j++;
            }
            // Collections.max throws on an empty list, so each of the three lists needs at least
            // one value here. That holds because every month is added whether or not its field is
            // set, and the String.valueOf check never matches "" because a null Double prints as
            // "null". A null budget, usage or zip average is therefore added above as zero.
            Float mZipMax = Float.valueOf(((Float) Collections.max(mZipList)).floatValue());
            Float mMonthMax = Float.valueOf(((Float) Collections.max(mMonthList)).floatValue());
            Float mCurrentMonthMax = Float.valueOf(((Float) Collections.max(mCurrentList)).floatValue());
            double mMaxEntryValue;
            // Picks the largest of the three maxima, with zip winning ties, then budget: zip 80,
            // budget 120, usage 150 fails the first test, passes budget-versus-zip, loses to
            // usage, and gives 150.
            if (mZipMax.floatValue() >= mMonthMax.floatValue() && mZipMax.floatValue() >= mCurrentMonthMax.floatValue()) {
                mMaxEntryValue = (double) mZipMax.floatValue();
            } else if (mMonthMax.floatValue() >= mZipMax.floatValue()) {
                if (mMonthMax.floatValue() >= mCurrentMonthMax.floatValue()) {
                    mMaxEntryValue = (double) mMonthMax.floatValue();
                } else {
                    mMaxEntryValue = (double) mCurrentMonthMax.floatValue();
                }
            } else {
                mMaxEntryValue = (double) mCurrentMonthMax.floatValue();
            }
            double mValueAxisLineSize = mMaxEntryValue;
            ((CombinedChart) findCachedView(R.id.budgetMyBillChart)).setDrawValueAboveBar(true);
            ((CombinedChart) findCachedView(R.id.budgetMyBillChart)).getDescription().setEnabled(false);
            ((CombinedChart) findCachedView(R.id.budgetMyBillChart)).setPinchZoom(false);
            ((CombinedChart) findCachedView(R.id.budgetMyBillChart)).setDrawGridBackground(false);
            ((CombinedChart) findCachedView(R.id.budgetMyBillChart)).setDoubleTapToZoomEnabled(false);
            ((CombinedChart) findCachedView(R.id.budgetMyBillChart)).setDrawBarShadow(false);
            ((CombinedChart) findCachedView(R.id.budgetMyBillChart)).getLegend().setEnabled(false);
            ((CombinedChart) findCachedView(R.id.budgetMyBillChart)).getAxisRight().setEnabled(false);
            YAxis mLeftAxis =  ((CombinedChart) findCachedView(R.id.budgetMyBillChart)).getAxisLeft();
            mLeftAxis.setDrawGridLines(true);
            mLeftAxis.setDrawLabels(false);
            // Leaves 10% headroom above the tallest bar, so a peak of 150 gives an axis top of
            // 165; the fixed minimum and maximum also fix the visible Y range applied after
            // setData.
            mLeftAxis.setAxisMaximum((float) (mValueAxisLineSize * 1.1d));
            mLeftAxis.setAxisMinimum(0.0f);
            // Both axes share the lazy formatter, although neither axis draws labels here.
            mLeftAxis.setValueFormatter((ChartValueFormatter) valueFormatter.getValue());
            mLeftAxis.setTextSize(8.0f);
            Context context = requireContext();
            TypedValue typedValue1 = new TypedValue();
            TypedValue typedValue2 = typedValue1;
            context.getTheme().resolveAttribute(R.attr.scmTextColorTertiary, typedValue2, true);
            // Only a resolved colour integer, TypedValue types 28 to 31 (TYPE_FIRST_COLOR_INT to
            // TYPE_LAST_COLOR_INT), is used; any other resolved type falls back to -1, which is
            // opaque white.
            mLeftAxis.setTextColor(typedValue2.type < 28 || typedValue2.type > 31 ? -1 : typedValue2.data);
            XAxis xl = ((CombinedChart) findCachedView(R.id.budgetMyBillChart)).getXAxis();
            xl.setDrawLabels(false);
            xl.setTextSize(8.0f);
            xl.setDrawGridLines(false);
            // Position is chosen by ordinal, so the result depends on the declaration order of
            // XAxisPosition.
            xl.setPosition(XAxis.XAxisPosition.values()[1]);
            Context context2 = requireContext();
            TypedValue typedValue3 = new TypedValue();
            TypedValue typedValue4 = typedValue3;
            context2.getTheme().resolveAttribute(R.attr.scmTextColorTertiary, typedValue4, true);
            xl.setTextColor(typedValue4.type < 28 || typedValue4.type > 31 ? -1 : typedValue4.data);
            // Granularity 1 keeps axis steps on whole x units, one per bar group.
            xl.setGranularity(1.0f);
            xl.setGranularityEnabled(true);
            xl.setValueFormatter((ChartValueFormatter) valueFormatter.getValue());
            xl.setAvoidFirstLastClipping(true);
            CombinedData mCombinedData = new CombinedData();
            YAxis.AxisDependency leftAxis = YAxis.AxisDependency.LEFT;
            YAxis.AxisDependency axisDependency = leftAxis;
            BudgetResponse budgetResponse2 = budgetData;
            // Colour order in colorCodes matters below: index 0 colours usage, index 1 the zip
            // average and index 2 the budget.
            ArrayList<Reference> mList = budgetResponse2 != null ? budgetResponse2.colorCodes : null;
            BarData data = null;
            // Only NumberFormatException and Resources.NotFoundException are caught here; on
            // either, data stays null and the chart receives no bar data.
            try {
                ArrayList dataBarMonth = new ArrayList();
                ArrayList dataBarHalf = new ArrayList();
                ArrayList dataBarNonot = new ArrayList();
                int index = mMonthlyList.size();
                // dataBarHalf receives each month's zip average, 0 when null, keeping one value
                // per month.
                for (int i2 = 0; i2 < index; i2++) {
                    Float maxSet = 0.0f;
                    if (!Intrinsics.areEqual(String.valueOf(((RangeStats) mMonthlyList.get(i2)).zipAverage), "")) {
                        Double tempValue2 = ((RangeStats) mMonthlyList.get(i2)).zipAverage != null ? ((RangeStats) mMonthlyList.get(i2)).zipAverage : Double.valueOf(0.0d);
                        maxSet = tempValue2 != null ? Float.valueOf((float) tempValue2.doubleValue()) : null;
                        Intrinsics.checkNotNull(maxSet);
                    }
                    dataBarHalf.add(maxSet);
                }
                // dataBarNonot receives each month's usage the same way.
                i = mMonthlyList.size();
                j = 0;
                while (j < i) {
                    Float finalDoubleSet = 0.0f;
                    if (!Intrinsics.areEqual(String.valueOf(((RangeStats) mMonthlyList.get(j)).usage), "")) {
                        Double tempValue1 = ((RangeStats) mMonthlyList.get(j)).usage != null ? ((RangeStats) mMonthlyList.get(j)).usage : Double.valueOf(0.0d);
                        finalDoubleSet = tempValue1 != null ? Float.valueOf((float) tempValue1.doubleValue()) : null;
                        Intrinsics.checkNotNull(finalDoubleSet);
                    }
                    dataBarNonot.add(finalDoubleSet);
                    j++;
                }
                // dataBarMonth receives each month's budget the same way.
                i = mMonthlyList.size();
                j = 0;
                while (j < i) {
                    Float finalDoubleSet1 = 0.0f;
                    if (!Intrinsics.areEqual(String.valueOf(((RangeStats) mMonthlyList.get(j)).budget), "")) {
                        Double tempValue3 = ((RangeStats) mMonthlyList.get(j)).budget != null ? ((RangeStats) mMonthlyList.get(j)).budget : Double.valueOf(0.0d);
                        finalDoubleSet1 = tempValue3 != null ? Float.valueOf((float) tempValue3.doubleValue()) : null;
                        Intrinsics.checkNotNull(finalDoubleSet1);
                    }
                    dataBarMonth.add(finalDoubleSet1);
                    j++;
                }
                // Unboxed copies: bdValue holds zip averages, finalsetNonot budgets and
                // finalSetHalf usage, each as long as the item list.
                float[] bdValue = new float[dataBarHalf.size()];
                i = mMonthlyList.size();
                j = 0;
                while (j < i) {
                    bdValue[j] = ((Number) dataBarHalf.get(j)).floatValue();
                    j++;
                }
                float[] finalsetNonot = new float[dataBarMonth.size()];
                i = mMonthlyList.size();
                j = 0;
                while (j < i) {
                    finalsetNonot[j] = ((Number) dataBarMonth.get(j)).floatValue();
                    j++;
                }
                float[] finalSetHalf = new float[dataBarNonot.size()];
                i = mMonthlyList.size();
                j = 0;
                while (j < i) {
                    finalSetHalf[j] = ((Number) dataBarNonot.get(j)).floatValue();
                    j++;
                }
                // bdGroup takes zip averages, bdGroupHalf budgets and bdGroupMonth usage; each
                // month adds exactly one entry to each, at x equal to the month index, so the
                // three series stay aligned for grouping.
                ArrayList bdGroup = new ArrayList();
                ArrayList bdGroupMonth = new ArrayList();
                ArrayList bdGroupHalf = new ArrayList();
                int[] colorArray = new int[(finalsetNonot.length * 4)];
                int i3 = 0;
                index = dataBarHalf.size();
                while (true) {
                    if (i3 >= index) {
                        break;
                    }
                    // Zero, negative and NaN values all fail the greater-than-zero test and become
                    // a zero-height entry, so no index is skipped.
                    if (!(bdValue[i3] > 0.0f)) {
                        bdGroup.add(new BarEntry((float) i3, 0.0f));
                    } else {
                        if (bdValue[i3] > 0.0d) {
                            bdGroup.add(new BarEntry((float) i3, bdValue[i3]));
                        }
                        try {
                            // A null colorCodes makes checkNotNull throw, and a short list or an
                            // unparsable colour string throws too; the catch logs it and the loop
                            // moves on to the next series.
                            Intrinsics.checkNotNull(mList);
                            colorArray[i3] = Color.parseColor(mList.get(1).value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (!(finalsetNonot[i3] > 0.0f)) {
                        bdGroupHalf.add(new BarEntry((float) i3, 0.0f));
                    } else {
                        if (finalsetNonot[i3] > 0.0d) {
                            bdGroupHalf.add(new BarEntry((float) i3, finalsetNonot[i3]));
                        }
                        try {
                            Intrinsics.checkNotNull(mList);
                            colorArray[i3] = Color.parseColor(mList.get(2).value);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                    if (!(finalSetHalf[i3] > 0.0f)) {
                        bdGroupMonth.add(new BarEntry((float) i3, 0.0f));
                    } else {
                        if (finalSetHalf[i3] > 0.0d) {
                            bdGroupMonth.add(new BarEntry((float) i3, finalSetHalf[i3]));
                        }
                        try {
                            Intrinsics.checkNotNull(mList);
                            colorArray[(i3 + 1)] = Color.parseColor(mList.get(0).value);
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                    }
                    i3++;
                }
                // set1 draws the zip averages in colorCodes[1]; if that colour cannot be read it
                // keeps the library's default colour.
                BarDataSet set1 = new BarDataSet(bdGroup, "");
                try {
                    Intrinsics.checkNotNull(mList);
                    set1.setColor(Color.parseColor(mList.get(1).value));
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
                set1.setDrawValues(true);
                // Values are enabled but sized 0, so no value text appears over the bars.
                set1.setValueTextSize(0.0f);
                set1.setAxisDependency(axisDependency);
                // set2 draws the budgets in colorCodes[2], with the same fallback to the default
                // colour on failure.
                BarDataSet set2 = new BarDataSet(bdGroupHalf, "");
                try {
                    int[] iArr = new int[1];
                    Intrinsics.checkNotNull(mList);
                    iArr[0] = Color.parseColor(mList.get(2).value);
                    set2.setColors(ColorTemplate.createColors(iArr));
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
                set2.setDrawValues(true);
                set2.setValueTextSize(0.0f);
                set2.setAxisDependency(axisDependency);
                // barDataSet1 draws usage in colorCodes[0].
                BarDataSet barDataSet1 = new BarDataSet(bdGroupMonth, "");
                barDataSet1.setDrawValues(true);
                barDataSet1.setValueTextSize(0.0f);
                barDataSet1.setAxisDependency(axisDependency);
                try {
                    Intrinsics.checkNotNull(mList);
                    barDataSet1.setColor(Color.parseColor(mList.get(0).value));
                } catch (Exception e6) {
                    e6.printStackTrace();
                }
                // This order sets the left-to-right order inside each group: usage, budget, zip
                // average, the same order the legend lists.
                IBarDataSet[] dataSets = {barDataSet1, set2, set1};
                data = new BarData(dataSets);
                data.setValueTextSize(0.0f);
                // Width and spacing add up to one x unit per group: 3 × (0.17 + 0.04) + 0.37 =
                // 1.0, so groups starting at x 0 sit one unit apart without overlap.
                data.setBarWidth(0.17f);
                // groupBars moves every entry off its raw month index using the bar width, so it
                // has to run after setBarWidth and after all sets are in the BarData.
                data.groupBars(0.0f, 0.37f, 0.04f);
            } catch (NumberFormatException e7) {
                e7.printStackTrace();
            } catch (Resources.NotFoundException e8) {
                e8.printStackTrace();
            }
            mCombinedData.setData(data);
            mCombinedData.notifyDataChanged();
            // Ends the x axis one unit past the largest x in the grouped data so the last group is
            // not clipped at the right edge.
            float groupSpace = mCombinedData.getXMax() + 1.0f;
            xl.setAxisMaximum(groupSpace);
            xl.setAxisMinimum(0.0f);
            ((CombinedChart) findCachedView(R.id.budgetMyBillChart)).setData(mCombinedData);
            ((CombinedChart) findCachedView(R.id.budgetMyBillChart)).invalidate();
            ((CombinedChart) findCachedView(R.id.budgetMyBillChart)).setVisibleYRange(mLeftAxis.mAxisRange, mLeftAxis.mAxisRange, YAxis.AxisDependency.LEFT);
            BudgetResponse budgetResponse6 = budgetData;
            ArrayList<Reference> referenceArrayList = budgetResponse6 != null ? budgetResponse6.colorCodes : null;
            FragmentActivity activityObject = getActivity();
            CombinedChart combinedChart = (CombinedChart) findCachedView(R.id.budgetMyBillChart);
            // The marker receives markerLabels, which were filled earlier in this method, together
            // with the colour codes and the chart it draws on.
            UsageMarkerView usageMarkerView = new UsageMarkerView(activityObject, R.layout.budget_marker_view, combinedChart, referenceArrayList, this.markerLabels);
            CombinedChart combinedChart2 = (CombinedChart) findCachedView(R.id.budgetMyBillChart);
            // Accessibility text: a prefix string, then for each month its converted month and
            // year, a period, and labelled usage, budget and zip average. Values print through
            // Double.toString, so a null value prints as null.
            String markerView = getMlString(R.string.ML_Values_on_graph_are);
            BudgetResponse budgetResponse1 = budgetData;
            ArrayList budgetItem = budgetResponse1 != null ? budgetResponse1.budgetItems : null;
            StringBuilder stringBuilder = new StringBuilder();
            if (budgetItem != null) {
                int size = budgetItem.size();
                for (int i4 = 0; i4 < size; i4++) {
                    Integer month = ((RangeStats) budgetItem.get(i4)).month;
                    Integer year = ((RangeStats) budgetItem.get(i4)).year;
                    // Month and year are joined as text, parsed with the pattern MM yyyy and
                    // written back out as MMM yyyy.
                    stringBuilder.append(DateUtils.INSTANCE.convertDate(month + " " + year, "MM yyyy", "MMM yyyy", false));
                    stringBuilder.append(".");
                    stringBuilder.append(getMlString(R.string.ML_Budget_My_Lbl_My_Usage) + ' ' + ((RangeStats) budgetItem.get(i4)).usage);
                    stringBuilder.append(' ');
                    stringBuilder.append(getMlString(R.string.ML_Budget_My_Lbl_My_Budget) + ' ' + ((RangeStats) budgetItem.get(i4)).budget);
                    stringBuilder.append(' ');
                    stringBuilder.append(getMlString(R.string.ML_Compare_Spending_Lbl_Zip_Avg) + ' ' + ((RangeStats) budgetItem.get(i4)).zipAverage);
                    stringBuilder.append(' ');
                }
            }
            combinedChart2.setContentDescription(markerView + stringBuilder);
            ((CombinedChart) findCachedView(R.id.budgetMyBillChart)).setMarker(usageMarkerView);
            ((CombinedChart) findCachedView(R.id.budgetMyBillChart)).animateX(2500);
            ((CombinedChart) findCachedView(R.id.budgetMyBillChart)).animateY(2500, Easing.Linear);
            // The legend is rebuilt only on this path, so it is not touched when the item list is
            // null or empty.
            populateLegend();
        }
    }

    /**
     * Reacts to two action strings after dismissing progress: GET_BUDGET_MY_BILL_DATA fetches the
     * budget again and SET_BUDGET_MY_BILL_DATA saves it. Any other string, or a null viewModel,
     * does nothing further.
     */
    public final void handleAction(String data) {
        if (Intrinsics.areEqual(data, "GET_BUDGET_MY_BILL_DATA")) {
            dismissProgress();
            BudgetBillViewModel browseSecondaryUserViewModel2 = viewModel;
            if (browseSecondaryUserViewModel2 != null) {
                browseSecondaryUserViewModel2.fetchMyBudgetBill();
            }
        } else if (Intrinsics.areEqual(data, "SET_BUDGET_MY_BILL_DATA")) {
            dismissProgress();
            BudgetBillViewModel budgetBillViewModel = viewModel;
            if (budgetBillViewModel != null) {
                Slider slider = budgetSlider;
                // The slider value is sent as text through String.valueOf, so 150f becomes
                // "150.0"; a missing slider sends "null".
                String validationResult = String.valueOf(slider != null ? Float.valueOf(slider.getValue()) : null);
                // Throws a NullPointerException before the save call when manualSetValue was never
                // set.
                Intrinsics.checkNotNull(this.manualSetValue);
                budgetBillViewModel.setBudgetBill(validationResult, this.manualSetValue);
            }
        }
    }

    /**
     * Replaces the legend's children with three swatch-and-label rows: usage in colorCodes[0],
     * budget in colorCodes[2] and zip average in colorCodes[1], matching the bar colours in
     * setupChart.
     */
    public final void populateLegend() {
        BudgetResponse budgetBillResponse = budgetData;
        ArrayList colorList = budgetBillResponse != null ? budgetBillResponse.colorCodes : null;
        // Only Resources.NotFoundException is caught; an IllegalArgumentException from
        // Color.parseColor or an exception from the colour list leaves this method.
        try {
            ((LinearLayout) findCachedView(R.id.usagelegendlayout)).removeAllViews();
            ArrayList rangeName = new ArrayList();
            ArrayList rangeColor = new ArrayList();
            rangeName.add(ResourceStrings.getString(R.string.ML_Budget_My_Lbl_My_Usage));
            rangeName.add(ResourceStrings.getString(R.string.ML_Budget_My_Lbl_My_Budget));
            rangeName.add(ResourceStrings.getString(R.string.ML_Compare_Spending_Lbl_Zip_Avg));
            Reference reference;
            String str = colorList != null && (reference = (Reference) colorList.get(0)) != null ? reference.value : null;
            rangeColor.add(Integer.valueOf(Color.parseColor(str)));
            Reference reference1;
            String str1 = colorList != null && (reference1 = (Reference) colorList.get(2)) != null ? reference1.value : null;
            rangeColor.add(Integer.valueOf(Color.parseColor(str1)));
            Reference reference2;
            String str2 = colorList != null && (reference2 = (Reference) colorList.get(1)) != null ? reference2.value : null;
            rangeColor.add(Integer.valueOf(Color.parseColor(str2)));
            for (int i = 0; i < rangeName.size(); i++) {
                LinearLayout linearLayout = new LinearLayout(this.getActivity());
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                LinearLayout.LayoutParams linearParams_text = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // 17 is Gravity.CENTER; the bottom margin of 10 is in raw pixels, not dp.
                linearParams_text.gravity = 17;
                linearParams_text.bottomMargin = 10;
                linearLayout.setLayoutParams(linearParams_text);
                // Each swatch is 12 by 10 dp converted through toPixels, with a 10 dp left margin
                // set below.
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(toPixels(TypedValue.COMPLEX_UNIT_DIP, 12.0f), toPixels(TypedValue.COMPLEX_UNIT_DIP, 10.0f));
                Object num = rangeColor.get(i);
                int curColor = ((Number) num).intValue();
                ColorDrawableBuilder drawableBuilder = new ColorDrawableBuilder();
                drawableBuilder.attrs.solidColor = curColor;
                Drawable drawable = drawableBuilder.build();
                linearParams.leftMargin = toPixels(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
                ImageView imageView = new ImageView(this.getActivity());
                imageView.setBackgroundDrawable(drawable);
                imageView.setLayoutParams(linearParams);
                linearLayout.addView(imageView);
                LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linearParams1.leftMargin = toPixels(TypedValue.COMPLEX_UNIT_DIP, 3.0f);
                TextView createdTv = new TextView(this.getActivity());
                createdTv.setLayoutParams(linearParams1);
                TypedValue typedValue = new TypedValue();
                requireContext().getTheme().resolveAttribute(R.attr.scmTextColorBlack, typedValue, true);
                // Same colour-type check as the chart axes: only a resolved colour integer is
                // used, otherwise opaque white.
                createdTv.setTextColor(typedValue.type < 28 || typedValue.type > 31 ? -1 : typedValue.data);
                // Label text is 12 sp, so it follows the user's font scale.
                createdTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                createdTv.setText((CharSequence) rangeName.get(i));
                linearLayout.addView(createdTv);
                ((LinearLayout) findCachedView(R.id.usagelegendlayout)).addView(linearLayout);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public  void observeViewModel() {
        LiveData mutableData;
        LiveData mutableData2;
        LiveData mutableData3;
        BudgetBillViewModel budgetBillViewModel = viewModel;
        if (budgetBillViewModel != null && (mutableData3 = budgetBillViewModel.budgetSetResult) != null) {
            mutableData3.observe(this, new ObserverDispatcher(this, 6));
        }
        BudgetBillViewModel budgetBillViewModel1 = viewModel;
        if (budgetBillViewModel1 != null && (mutableData2 = budgetBillViewModel1.budgetMyBillData) != null) {
            mutableData2.observe(this, new DispatchingObserver(this, 3));
        }
        BudgetBillViewModel budgetBillViewModel2 = viewModel;
        if (budgetBillViewModel2 != null && (mutableData = budgetBillViewModel2.errorData) != null) {
            mutableData.observe(this, new ObserverDispatcher2(this, 6));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_budget_my_bill, container, false);
        return view;
    }

    @Override
    public  void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache here keeps findCachedView from returning views of the destroyed
        // hierarchy once a new view is created.
        clearViews();
    }

    @Override
    public  void onViewCreated(View rootView, Bundle savedInstanceState) {
        int randomNumber;
        super.onViewCreated( rootView, savedInstanceState);
        CommonUtils.Helper helper = CommonUtils.HELPER;
        AccountInfo accountInfo = helper.getCurrentUser();
        // Customer type "1" reads getMonthlyBudgetMaxLimit; any other type, or no current user,
        // reads getIMonthlyBudgetMaxLimit. The two branches are otherwise the same.
        if (Intrinsics.areEqual(accountInfo != null ? accountInfo.getCustomerType() : null, "1")) {
            FetchTask fetchTask = new FetchTask(0);
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            Future future = executorService.submit(fetchTask);
            // Shutdown right after submit still lets the queued task run, then frees the
            // executor's single thread.
            executorService.shutdown();
            Object object;
            try {
                // get blocks the calling thread until the fetch task has finished.
                object = future.get();
            } catch (InterruptedException e) {
                // An interrupt or a failed task is logged and leaves the limit at 0.
                ErrorLogger.log(e);
                object = null;
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
                object = null;
            }
            AppConfig config = (AppConfig) object;
            if (config != null) {
                randomNumber = config.getMonthlyBudgetMaxLimit();
            } else {
                randomNumber = 0;
            }
        } else {
            FetchTask fetchTask = new FetchTask(0);
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            Future future = executorService.submit(fetchTask);
            executorService.shutdown();
            Object object;
            try {
                object = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
                object = null;
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
                object = null;
            }
            AppConfig config = (AppConfig) object;
            if (config != null) {
                randomNumber = config.getIMonthlyBudgetMaxLimit();
            } else {
                randomNumber = 0;
            }
        }
        // The stored limit feeds the field filter, the slider maximum and the max-limit label set
        // below.
        this.zipAverage = randomNumber;
        FragmentActivity mActivity = requireActivity();
        ExSCMEditText tempEdit = (ExSCMEditText) findCachedView(R.id.manualSet);
        InputFieldBuilder inputFieldBuilder = new InputFieldBuilder(mActivity, tempEdit);
        String string = helper.getString2(R.string.ML_BudgetBill_Lbl_ManualSet);
        // The hint is the localized label followed by " ($)".
        inputFieldBuilder.setItemHint(string + " ($)");
        FieldValidator[] validators = new FieldValidator[1];
        String errorMessage = helper.getString2(R.string.ml_budget_amount_error);
        validators[0] = new NotBlankValidator(errorMessage, true);
        inputFieldBuilder.addValidations(validators);
        inputFieldBuilder.setKeyboardType(3, 1);
        // The filter is built from 1 and the limit and only takes effect through applyFilters, so
        // it has to be assigned before that call.
        inputFieldBuilder.lengthFilter = new SliderValueListener(1, this.zipAverage);
        inputFieldBuilder.applyFilters();
        manualSetEditor = inputFieldBuilder;
        View view1 = getView();
        budgetSlider = view1 != null ? (Slider) view1.findViewById(R.id.budgetSeekBar) : null;
        Slider slider = budgetSlider;
        if (slider != null) {
            // The slider's top equals the limit, so a failed config read leaves it at 0.
            slider.setValueTo((float) this.zipAverage);
        }
        // The label shows the whole-dollar limit, so a limit of 500 gives $500.
        String mAmountSign = Intrinsics.stringPlus("$", Integer.valueOf(this.zipAverage));
        ((SCMTextView) findCachedView(R.id.tvMaxLimit)).setText(mAmountSign);
        View view2 = getView();
        notifyCheckBox = view2 != null ? (SCMCheckBox) view2.findViewById(R.id.budgetNotificationChecked) : null;
        // Section flags: a disabled manual-set section hides the field's layout, and the two
        // checks further down disable the notify checkbox and hide the set-budget button.
        if (!helper.isSectionEnabled("Billing.BudgetMyBill.ManualSet.EditOnly")) {
            InputFieldBuilder inputFieldBuilder2 = manualSetEditor;
            if (inputFieldBuilder2 != null) {
                inputFieldBuilder2.inputLayout.setVisibility(View.GONE);
            }
        }
        dismissProgress();
        BudgetBillViewModel budgetBillViewModel = viewModel;
        if (budgetBillViewModel != null) {
            // The fetch starts before the slider and field listeners below are attached, and runs
            // only if viewModel has already been created.
            budgetBillViewModel.fetchMyBudgetBill();
        }
        Slider slider2 = budgetSlider;
        if (slider2 != null) {
            SliderListener sliderListener = new SliderListener(this);
            slider2.addOnSliderTouchListener(sliderListener);
        }
        Slider slider3 = budgetSlider;
        if (slider3 != null) {
            SliderChangeListener sliderChangeListener = SliderChangeListener.INSTANCE;
            slider3.addOnChangeListener(sliderChangeListener);
        }
        InputFieldBuilder inputFieldBuilder3 = manualSetEditor;
        if (inputFieldBuilder3 != null) {
            // Text changes in the manual field are passed to AmountSliderWatcher, which holds this
            // fragment.
            inputFieldBuilder3.addWatcher(new AmountSliderWatcher(this));
        }
        if (!CommonUtils.HELPER.isSectionEnabled("Billing.BudgetMyBill.NotifyMeRadioButtonButton.EditOnly")) {
            SCMCheckBox sCMCheckBox = notifyCheckBox;
            if (sCMCheckBox != null) {
                sCMCheckBox.setEnabled(false);
            }
        }
        if (!CommonUtils.HELPER.isSectionEnabled("Billing.BudgetMyBill.SetBudgetButton.EditOnly")) {
            SCMButton btnSetBudget = (SCMButton) findCachedView(R.id.btnSetBudget);
            // The button is hidden, but its click listener is still set afterwards.
            UiUtilsKt.hide(btnSetBudget);
        }
        ((SCMButton) findCachedView(R.id.btnSetBudget)).setOnClickListener(new BudgetMyBillClickListener(this, 0));
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        return BaseFragment.buildToolbar(this, ResourceStrings.getString(R.string.ML_Title_Budget_My_Bill), null, null, false, 14, null);
    }

    @Override
    public  void initViewModel() {
        // Scoped to this fragment, so the same view model instance survives configuration changes
        // while the fragment stays.
        viewModel = new ViewModelProvider(this).get(BudgetBillViewModel.class);
    }

    /**
     * Returns the cached view for an id, otherwise looks it up under getView and caches only
     * non-null results, so a missing id is searched again on each call. Returns null before
     * onCreateView or after onDestroyView, and callers that cast and use it directly then throw.
     */
    public View findCachedView(int i) {
        View view = this.viewCache75.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            view = view2 != null ? view2.findViewById(i) : view2;
            if (view != null) {
                this.viewCache75.put(Integer.valueOf(i),view);
            }
        }
        return view;
    }

    @Override
    public void clearViews() {
        viewCache75.clear();
    }

}

/*
 * Builds a screen with three tappable rows (meter choice, from date and till date) and a Next
 * button. It fills each row's title and subtitle with fixed text and attaches a click listener to
 * each row. Views are looked up through findCachedView, which remembers findViewById results in
 * viewCache. That cache is cleared when the view is destroyed or clearViews runs, so a recreated
 * view hierarchy is never served references from the old one.
 */
package app.usage2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.address.BackClickListener;
import app.address.DoneClickListener;
import app.login.ClickDispatcher2;
import app.ui.options.OptionBase;
import app.ui.options.SimpleOption;
import app.util.NavigationMenuHelper;
import app.util.UiUtilsKt;
import callbacks.DataReceiver;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.ugi.R;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public final class EnergyUsageDataFragment extends BaseFragment implements DataReceiver{
    /** The screen's initial-state constant the hosting activity reads. */
    public static final int INITIAL_STATE = 0;

    /**
     * Position in items that becomes selectedItem, but only when the list has entries.
     */
    public static final int DEFAULT_INDEX = 0;


    /**
     * Maps view ids to views found under the current root, in insertion order. It is valid only
     * for one view hierarchy, which is why onDestroyView and clearViews empty it.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public TextView selectMeterTitle;
    public TextView selectMeterSubtitle;

    public TextView fromDateTitle;
    public TextView fromDateSubtitle;

    public TextView tillDateTitle;
    public TextView tillDateSubtitle;
    public View selectMeterView;
    public View fromDateView;
    public View tillDateView;

    /**
     * Both dates hold the moment the fragment was constructed; nothing in this class changes them.
     */
    public Date startDate = new Date();
    public Date endDate = new Date();


    /**
     * Options for the meter choice. The field is null until onViewCreated puts a list in it.
     */
    public ArrayList<OptionBase> items;
    public SimpleOption selectedItem;


    @Override
    public void onAttach(Context context) {
        // Throws a NullPointerException for a null context before the superclass is reached.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.energy_usage_data_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super so that cached views from the destroyed hierarchy are not handed out
        // when the view is created again.
        viewCache.clear();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // The three rows reuse the ids lblTitle and tvSubTitle, so each row's texts are searched
        // inside that row. A lookup from the root would reach only one of them.
        selectMeterView = this.findCachedView(R.id.clSelectMeter);
        selectMeterTitle = selectMeterView != null ? (TextView) selectMeterView.findViewById(R.id.lblTitle) : null;
        selectMeterSubtitle = selectMeterView != null ? (TextView) selectMeterView.findViewById(R.id.tvSubTitle) : null;
        fromDateView = this.findCachedView(R.id.clFromDate);
        fromDateTitle = fromDateView != null ? (TextView) fromDateView.findViewById(R.id.lblTitle) : null;
        fromDateSubtitle = fromDateView != null ? (TextView) fromDateView.findViewById(R.id.tvSubTitle) : null;
        tillDateView = this.findCachedView(R.id.clTillDate);
        tillDateTitle = tillDateView != null ? (TextView) tillDateView.findViewById(R.id.lblTitle) : null;
        tillDateSubtitle = tillDateView != null ? (TextView) tillDateView.findViewById(R.id.tvSubTitle) : null;
        // Each row that exists gets a ripple foreground as touch feedback; a missing row is
        // skipped.
        if (selectMeterView != null) {
            UiUtilsKt.setRippleForeground(selectMeterView);
        }

        if (tillDateView != null) {
            UiUtilsKt.setRippleForeground(tillDateView);
        }

        if (fromDateView != null) {
            UiUtilsKt.setRippleForeground(fromDateView);
        }

        if (selectMeterTitle != null) {
            selectMeterTitle.setText("Select Meter");
        }

        if (selectMeterSubtitle != null) {
            selectMeterSubtitle.setText("Electric 888-888-8888");
        }

        // The from-date row is given the "From Date" texts and the till-date row the "Till Date"
        // texts; the click listeners below follow the same pairing.
        if (tillDateTitle != null) {
            tillDateTitle.setText("Till Date");
        }

        if (tillDateSubtitle != null) {
            tillDateSubtitle.setText("30 Jun 2019");
        }

        if (fromDateTitle != null) {
            fromDateTitle.setText("From Date");
        }

        if (fromDateSubtitle != null) {
            fromDateSubtitle.setText("1 May 2019");
        }

        ArrayList<OptionBase> currentItems = items;
        // A null or empty list is replaced by a new empty list. selectedItem is taken from
        // DEFAULT_INDEX only if that list has entries.
        if (currentItems == null || currentItems.isEmpty()) {
            currentItems = new ArrayList<>();
            items = currentItems;
            if (!currentItems.isEmpty()) {
                selectedItem = (SimpleOption) currentItems.get(DEFAULT_INDEX);
            }
        }


        // The Next button's label is set by message key rather than by literal text.
        SCMButton btnNext = (SCMButton) findCachedView(R.id.btnNext);
        if (btnNext != null) {
            btnNext.setMLKey(R.string.ML_UserRegistration_Btn_Next);
        }

        // Each row gets its own listener object that holds this fragment and an integer variant.
        if (selectMeterView != null) {
            selectMeterView.setOnClickListener(new ClickDispatcher2(EnergyUsageDataFragment.this, 27));
        }

        if (tillDateView != null) {
            tillDateView.setOnClickListener(new BackClickListener(EnergyUsageDataFragment.this, 5));
        }

        if (fromDateView != null) {
            fromDateView.setOnClickListener(new DoneClickListener(EnergyUsageDataFragment.this, 1));
        }
    }




    @Override
    public ToolbarConfig getToolbarConfig() {
        // The toolbar title is looked up from NavigationMenuHelper by key, not taken from
        // getTitle.
        String title = NavigationMenuHelper.instance.getTitle("USAGE_ENERGY_USAGE_DATA");
        return BaseFragment.buildToolbar$default(this, title, null, null, false, 14, null);
    }


    /**
     * Returns the cached view for the id, or else searches the fragment's root and caches a hit.
     * It returns null without caching when no root exists yet, or no longer exists, or when the id
     * is absent, so a later call tries again.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cache = viewCache;
        View cachedView = cache.get(id);
        if (cachedView == null) {
            View root = getView();
            if (root == null) {
                return null;
            }

            cachedView = root.findViewById(id);
            if (cachedView == null) {
                return null;
            }

            cache.put(id, cachedView);
        }

        return cachedView;
    }

    @Override
    public String getTitle() {
        return "Energy Usage Data";
    }

    /**
     * Refresh and show do nothing on this screen.
     */
    public void onRefreshData(){}
    @Override
    public void onShow(){}
    @Override
    public void clearViews() {
        // Has the same effect as the clear in onDestroyView and leaves the view itself untouched.
        viewCache.clear();
    }
}

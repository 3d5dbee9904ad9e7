/*
 * Shows two tabs over one RecyclerView: one tab lists placeholder tips, the other shows a goal row
 * followed by a rank row. onViewCreated adds both tabs, selects the one matching selectedTab,
 * configures the list, registers a tab listener and then calls onTabSelected. onTabSelected stores
 * the chosen tab and replaces the adapter. buildTabDelegates reads selectedTab to pick which
 * delegates to register, so selectedTab must be set before any adapter is built. Views are found
 * through a per-view cache that is cleared in onDestroyView.
 */
package app.savings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import app.data.EfficiencyTipGoal;
import app.data.FixedCode;
import app.data.Reading;
import app.data.SampleConfig;
import app.decor.SpacingDecoration;
import app.efficiency.ui.EfficiencyGoalAdapterDelegate;
import app.efficiency.ui.EfficiencyRankAdapter;
import app.efficiency.ui.EfficiencyTipAdapter;
import app.ui.delegate.ItemTypeRegistry;
import app.ui.delegate.ListItem;
import app.ui.delegate.MessageThreadAdapter;
import app.util.UiUtilsKt;
import app.util.UiUtilsCallForms;
import com.pelnelio.ugi.R;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;
import resources.ResourceStrings;
import kotlin.jvm.internal.Intrinsics;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class EfficiencyTipsFragment extends BaseFragment {

    /**
     * Holds the TipsListener given to tip rows. It is created on first use and kept across view
     * recreations.
     */
    public final Lazy adapterLazy;
    /**
     * Holds the object that TipsItemFactory builds, which is passed to the goal delegate as its
     * click listener.
     */
    public final Lazy factoryLazy;
    /**
     * As a fragment field, this survives view recreation while the instance lives, and
     * onViewCreated reselects it.
     */
    public EfficiencyTipGoal selectedTab = EfficiencyTipGoal.TIPS;
    public Map<Integer, View> viewCache;

    public EfficiencyTipsFragment() {
        super();
        this.viewCache = new LinkedHashMap();
        // A Function0 whose invoke builds a TipsListener bound to this fragment; LazyKt.lazy calls
        // it once, on first access.
        final class TipsAdapterSupplier extends Lambda implements Function0 {
            public TipsAdapterSupplier() {
                super(0);
            }

            @Override
            public Object invoke() {
                return new TipsListener(EfficiencyTipsFragment.this);
            }
        }
        TipsAdapterSupplier tipsAdapterSupplier = new TipsAdapterSupplier();
        this.adapterLazy = LazyKt.lazy(tipsAdapterSupplier);
        this.factoryLazy = LazyKt.lazy(TipsItemFactory.INSTANCE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter((Object) inflater, (String) "inflater");
        return inflater.inflate(R.layout.fragment_efficiency_tips, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache stops findCachedView from handing back views of the destroyed
        // hierarchy after the view is recreated.
        clearViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter((Object) view, (String) "view");
        super.onViewCreated(view, savedInstanceState);
        TabLayout tabLayout = (TabLayout) findCachedView(R.id.tlEfficiencyTips);
        if (tabLayout != null) {
            TabLayout.Tab tab = ((TabLayout) findCachedView(R.id.tlEfficiencyTips)).newTab();
            EfficiencyTipGoal efficiencyTipGoal = EfficiencyTipGoal.TIPS;
            tab.setText(efficiencyTipGoal.getTitle());
            tab.setContentDescription(efficiencyTipGoal.getTitle());
            tab.setTag(efficiencyTipGoal);
            // The second argument selects this tab only when it matches the stored selection, so a
            // recreated view restores the last chosen tab.
            tabLayout.addTab(tab, this.selectedTab == efficiencyTipGoal);
        }
        TabLayout tabLayout2 = (TabLayout) findCachedView(R.id.tlEfficiencyTips);
        if (tabLayout2 != null) {
            TabLayout.Tab tab2 = ((TabLayout) findCachedView(R.id.tlEfficiencyTips)).newTab();
            EfficiencyTipGoal efficiencyTipGoal2 = EfficiencyTipGoal.GOAL;
            tab2.setText(efficiencyTipGoal2.getTitle());
            tab2.setContentDescription(efficiencyTipGoal2.getTitle());
            tab2.setTag(efficiencyTipGoal2);
            tabLayout2.addTab(tab2, this.selectedTab == efficiencyTipGoal2);
        }
        TabLayout tabLayout3 = (TabLayout) findCachedView(R.id.tlEfficiencyTips);
        if (tabLayout3 != null) {
            UiUtilsCallForms.styleTabLayout(tabLayout3);
        }
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rcvEfficiencyTips);
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
        }
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.rcvEfficiencyTips);
        if (recyclerView2 != null) {
            recyclerView2.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        RecyclerView recyclerView3 = (RecyclerView) findCachedView(R.id.rcvEfficiencyTips);
        if (recyclerView3 != null) {
            android.support.v4.media.DataHelpers.setDefaultItemAnimator(recyclerView3);
        }
        RecyclerView recyclerView4 = (RecyclerView) findCachedView(R.id.rcvEfficiencyTips);
        if (recyclerView4 != null) {
            recyclerView4.addItemDecoration(new SpacingDecoration((int) androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.horizontal_vertical_cell_spacing), 0, 2));
        }
        TabLayout tabLayout4 = (TabLayout) findCachedView(R.id.tlEfficiencyTips);
        if (tabLayout4 != null) {
            EfficiencyTipTabListener efficiencyTipTabListener = new EfficiencyTipTabListener(this);
            // Register the tab selection listener only once
            { tabLayout4.removeOnTabSelectedListener(efficiencyTipTabListener);
                tabLayout4.addOnTabSelectedListener(efficiencyTipTabListener);
            }
        }
        // The first content is built for whichever tab is selected.
        onTabSelected(this, this.selectedTab);
    }

    /**
     * Stores the tab first, because buildTabDelegates reads selectedTab. Ordinal 0 shows ten
     * placeholder tips and ordinal 1 builds a goal row and a rank row. Any other ordinal only
     * updates selectedTab and leaves the current adapter in place.
     */
    public static final void onTabSelected(EfficiencyTipsFragment fragment, EfficiencyTipGoal efficiencyTipGoal) {
        fragment.selectedTab = efficiencyTipGoal;
        int ordinal = efficiencyTipGoal.ordinal();
        if (ordinal == 0) {
            fragment.showTips(fragment.createPlaceholderTips());
        } else if (ordinal == 1) {
            ArrayList arrayList = new ArrayList();
            Reading reading = new Reading();
            // Goal row data is a labelled reading with fixed values and priority 4.
            reading.label = ResourceStrings.getString(R.string.ML_Annual_Goal);
            reading.lowValue = 134.0d;
            reading.highValue = 70.0d;
            reading.priority = 4;
            arrayList.add(new EfficiencyGoalAdapterDelegate.GoalModule.GoalModuleData(reading));
            arrayList.add(new EfficiencyRankAdapter.RankModule.RankModuleData(new FixedCode()));
            RecyclerView recyclerView = (RecyclerView) fragment.findCachedView(R.id.rcvEfficiencyTips);
            if (recyclerView != null) {
                // Setting a new adapter replaces the previous tab's rows, so the list never mixes
                // rows from both tabs.
                recyclerView.setAdapter(new MessageThreadAdapter(arrayList, fragment.buildTabDelegates()));
            }
        }
    }

    /**
     * Registers view-type delegates for the current tab: key 3 for tip rows, or keys 4 and 5 for
     * goal and rank rows. An ordinal other than 0 or 1 gives an empty registry.
     */
    public final ItemTypeRegistry<List<ListItem>> buildTabDelegates() {
        ItemTypeRegistry<List<ListItem>> itemTypeRegistry = new ItemTypeRegistry<>();
        int ordinal = this.selectedTab.ordinal();
        if (ordinal == 0) {
            itemTypeRegistry.addDelegate(3, new EfficiencyTipAdapter((EfficiencyTipAdapter.EfficiencyTipListener) this.adapterLazy.getValue()));
        } else if (ordinal == 1) {
            itemTypeRegistry.addDelegate(4, new EfficiencyGoalAdapterDelegate((EfficiencyGoalAdapterDelegate.GoalClickListener) this.factoryLazy.getValue()));
            itemTypeRegistry.addDelegate(5, new EfficiencyRankAdapter());
        }
        return itemTypeRegistry;
    }

    public final ArrayList<SampleConfig> createPlaceholderTips() {
        ArrayList<SampleConfig> arrayList = new ArrayList<>();
        // i runs from 1 through 10, giving ten default configs; unlike the educational screen, no
        // level is set here.
        for (int i = 1; i < 11; i++) {
            arrayList.add(new SampleConfig());
        }
        return arrayList;
    }

    /**
     * Wraps each config as tip module data and installs a new adapter. An empty list keeps the
     * current adapter, and the update is skipped when the list view cannot be found.
     */
    public final void showTips(ArrayList<SampleConfig> arrayList) {
        if (arrayList.size() > 0) {
            ArrayList arrayList2 = new ArrayList();
            Iterator<SampleConfig> it = arrayList.iterator();
            while (it.hasNext()) {
                arrayList2.add(new EfficiencyTipAdapter.EfficiencyTipModule.EfficiencyTipModuleData(it.next()));
            }
            RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rcvEfficiencyTips);
            if (recyclerView != null) {
                recyclerView.setAdapter(new MessageThreadAdapter(arrayList2, buildTabDelegates()));
            }
        }
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        // Mask 14 again leaves the three arguments after the title at their defaults, so only the
        // title is supplied.
        return BaseFragment.buildToolbar$default(this, ResourceStrings.getString(R.string.ML_Programs_Navigation_Savings_Tips), null, null, false, 14, null);
    }

    /**
     * Returns the view with this id, searching under getView() on a miss. It returns null when
     * there is no view yet or the id is absent; misses are not cached, so later calls retry.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(id);
            if (view == null) {
                return null;
            }
            map.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void clearViews() {
        this.viewCache.clear();
    }

    @Override
    public void initViewModel() {
    }

    public void setObservers() {
    }

}

/*
 * Shows ten placeholder tips in one vertical RecyclerView, and hides the tab strip that its shared
 * layout contains. onCreateView inflates the layout. onViewCreated finds views through
 * findCachedView and builds the adapter, and onDestroyView empties that cache. Tip callbacks go to
 * one EducationalTipsListener, which is created lazily and then kept for the fragment's lifetime.
 */
package app.savings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import app.data.SampleConfig;
import app.decor.SpacingDecoration;
import app.efficiency.ui.EfficiencyTipAdapter;
import app.ui.delegate.ItemTypeRegistry;
import app.ui.delegate.MessageThreadAdapter;
import app.util.UiUtilsKt;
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
import java.util.LinkedHashMap;
import java.util.Map;

public final class EducationalTipsFragment extends BaseFragment {

    /**
     * Holds the listener given to the tip delegate. It is built on the first getValue call in
     * onViewCreated and reused when the view is recreated.
     */
    public final Lazy listenerLazy;
    public Map<Integer, View> viewCache = new LinkedHashMap();

    public EducationalTipsFragment() {
        // A no-argument function whose invoke builds a listener bound to this fragment;
        // LazyKt.lazy defers calling it until first use.
        final class TipsListenerSupplier extends Lambda implements Function0 {
            public TipsListenerSupplier() {
                super(0);
            }

            @Override
            public Object invoke() {
                return new EducationalTipsListener(EducationalTipsFragment.this);
            }
        }
        TipsListenerSupplier tipsListenerSupplier = new TipsListenerSupplier();
        this.listenerLazy = LazyKt.lazy(tipsListenerSupplier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter((Object) inflater, (String) "inflater");
        return inflater.inflate(R.layout.fragment_efficiency_tips, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache stops findCachedView from returning views of the destroyed hierarchy
        // after the view is created again.
        clearViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter((Object) view, (String) "view");
        super.onViewCreated(view, savedInstanceState);
        // Only one list is shown here, so the tabs are hidden when the layout has them.
        TabLayout tabLayout = (TabLayout) findCachedView(R.id.tlEfficiencyTips);
        if (tabLayout != null) {
            UiUtilsKt.hide(tabLayout);
        }
        // Each lookup is null-checked, so if the layout lacks this id the list is simply left
        // unconfigured instead of failing.
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rcvEfficiencyTips);
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
        }
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.rcvEfficiencyTips);
        if (recyclerView2 != null) {
            Context context = getContext();
            recyclerView2.setLayoutManager(new LinearLayoutManager(context));
        }
        RecyclerView recyclerView3 = (RecyclerView) findCachedView(R.id.rcvEfficiencyTips);
        if (recyclerView3 != null) {
            android.support.v4.media.DataHelpers.setDefaultItemAnimator(recyclerView3);
        }
        RecyclerView recyclerView4 = (RecyclerView) findCachedView(R.id.rcvEfficiencyTips);
        if (recyclerView4 != null) {
            recyclerView4.addItemDecoration(new SpacingDecoration((int) androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.horizontal_vertical_cell_spacing), 0, 2));
        }
        // i runs from 1 while below 11, so this makes ten configs, each with level 2.
        ArrayList<SampleConfig> arrayList = new ArrayList<>();
        int i = 1;
        while (i < 11) {
            SampleConfig sampleConfig = new SampleConfig();
            sampleConfig.level = 2;
            arrayList.add(sampleConfig);
            i++;
        }
        // With ten items this branch is always taken.
        if (arrayList.size() > 0) {
            ArrayList arrayList2 = new ArrayList();
            for (SampleConfig sampleConfig2 : arrayList) {
                arrayList2.add(new EfficiencyTipAdapter.EfficiencyTipModule.EfficiencyTipModuleData(sampleConfig2));
            }
            RecyclerView recyclerView5 = (RecyclerView) findCachedView(R.id.rcvEfficiencyTips);
            if (recyclerView5 != null) {
                ItemTypeRegistry itemTypeRegistry = new ItemTypeRegistry();
                // View type key 3 sends tip rows to the tip delegate, whose callbacks go to the
                // lazy listener.
                itemTypeRegistry.addDelegate(3, new EfficiencyTipAdapter((EfficiencyTipAdapter.EfficiencyTipListener) this.listenerLazy.getValue()));
                recyclerView5.setAdapter(new MessageThreadAdapter(arrayList2, itemTypeRegistry));
            }
        }
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        // Bit mask 14 (binary 1110) tells the Kotlin default-argument helper to use defaults for
        // the three arguments after the title, so the nulls and false passed here are ignored.
        return BaseFragment.buildToolbar$default(this, ResourceStrings.getString(R.string.ML_Programs_Navigation_Educational_Tips), null, null, false, 14, null);
    }

    /**
     * Returns the view with this id, searching under getView() on a cache miss. It returns null
     * when there is no view yet or the id is absent; misses are not stored, so a later call tries
     * again.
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

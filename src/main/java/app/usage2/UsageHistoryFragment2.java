/*
 * Shows the usage history screen as one vertical list built from three item kinds, each drawn by
 * its own adapter registered under a numeric view type in a shared registry. onViewCreated
 * configures the list and fills it with one placeholder item per kind. Views are looked up through
 * a per-fragment cache that onDestroyView empties. Only the learn-more callback declares a method
 * here: it asks the hosting navigator to open the module whose id the selected option carries.
 */
package app.usage2;

import android.os.Bundle;
import android.support.v4.media.ViewUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ResourceUtils;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.decor.SpacingDecoration;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;
import navigation.ModuleNavigator;
import app.ui.delegate.ItemTypeRegistry;
import app.ui.delegate.MessageThreadAdapter;
import app.usage3.UsageViewModel;
import app.weather.compare.LearnMoreAdapter;
import app.weather.compare.UsageHistoryAdapter;
import app.weather.compare.UsageHistoryAdapter2;

import com.pelnelio.ugi.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class UsageHistoryFragment2 extends BaseFragment 
{

    /**
     * The period and history callbacks declare no methods of their own, so those items get only
     * what the callback interfaces themselves provide.
     */
    public final UsageHistoryAdapter2.UsageCallback periodListener = new UsageHistoryAdapter2.UsageCallback(){};
    public final UsageHistoryAdapter.UsageHistoryCallback typeListener = new UsageHistoryAdapter.UsageHistoryCallback(){};
    public final LearnMoreAdapter.LearnMoreCallback optionListener = new LearnMoreAdapter.LearnMoreCallback() {
        @Override
        public void onOptionSelected(String label, String optionId) {
            Intrinsics.checkNotNullParameter(label, "label");
            Intrinsics.checkNotNullParameter(optionId, "optionId");
            // The navigator can be null; the selection is then dropped without effect.
            ModuleNavigator moduleNavigator = getFragmentCommListener();
            if (moduleNavigator != null) {
                moduleNavigator.openModule(optionId, null);
            }
        }
    };

    public UsageHistoryFragment2() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_usage_history, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache after the view is destroyed keeps later lookups from returning views
        // of the discarded layout. The next onViewCreated refills it from the new one.
        this.clearViews();
    }

    @Override
    public void initViewModel() {
        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        UsageViewModel viewModel = viewModelProvider.get(UsageViewModel.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Each step looks the list up again through the cache, so only the first call searches the
        // layout. A null result skips that step rather than failing.
        RecyclerView recyclerView1 = (RecyclerView)this.getCachedView(R.id.rcvUsageHistory);
        if (recyclerView1 != null) {
            recyclerView1.setHasFixedSize(true);
        }

        recyclerView1 = (RecyclerView)this.getCachedView(R.id.rcvUsageHistory);
        if (recyclerView1 != null) {
            recyclerView1.setLayoutManager(new LinearLayoutManager(this.getContext()));
        }

        recyclerView1 = (RecyclerView)this.getCachedView(R.id.rcvUsageHistory);
        if (recyclerView1 != null) {
            ViewUtils.setDefaultItemAnimator(recyclerView1);
        }
        recyclerView1 = (RecyclerView)this.getCachedView(R.id.rcvUsageHistory);
        if (recyclerView1 != null) {
            int v = (int)ResourceUtils.getDimension(R.dimen.horizontal_vertical_cell_spacing);
            recyclerView1.addItemDecoration(new SpacingDecoration(v, 0, 2));
        }

        // List order sets screen order: the item for UsageHistoryAdapter2 first, then the one for
        // UsageHistoryAdapter, then the learn-more item.
        ArrayList<Object> list = new ArrayList<Object>();
        list.add(new UsageHistoryAdapter2.UsageModule.ModuleData(""));
        list.add(new UsageHistoryAdapter.UsageHistoryModule.UsageHistoryModuleData(""));
        list.add(new LearnMoreAdapter.LearnMoreModule.LearnMoreModuleData("Learn More", false, 2));

        recyclerView1 = (RecyclerView)this.getCachedView(R.id.rcvUsageHistory);
        if (recyclerView1 != null) {
            // Each adapter is registered under its own key (5, 4 and 6). The list adapter built
            // next receives both the items and this registry.
            ItemTypeRegistry registry = new ItemTypeRegistry();
            registry.register(5, new UsageHistoryAdapter(this.typeListener));
            registry.register(4, new UsageHistoryAdapter2(this.periodListener));
            registry.register(6, new LearnMoreAdapter(this.optionListener));

            MessageThreadAdapter adapter = new MessageThreadAdapter(list, registry);
            recyclerView1.setAdapter(adapter);
        }

    }

    // Looks up a view of the fragment's layout once and keeps it for later calls.
    public View getCachedView(int id) {
        // A hit returns at once. A miss searches the current root view and caches only views that
        // were found. A missing id is therefore searched again on every call and yields null, as
        // does any call made while the fragment has no view.
        View view = this.viewCache.get(id);
        if (view != null) {
            return view;
        }

        View root = this.getView();
        if (root != null && (view = root.findViewById(id)) != null) {
            this.viewCache.put(id, view);
            return view;
        }

        return null;
    }

    @Override
    public void clearViews() {
        this.viewCache.clear();
    }

    @Override
    public void onSessionReset() {
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        // A toolbar titled "Usage History" is built only when the fragment is not nested in
        // another fragment; when nested, null is returned.
        return this.getParentFragment() == null ? BaseFragment.buildToolbar$default(this, "Usage History", null, null, false, 14, null) : null;
    }

    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }

    /**
     * Keyed by view id; filled by getCachedView and emptied by clearViews.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
}

/*
 * Shows a usage snapshot as a vertical list of three cards: projected usage, up/down usage and
 * time of use. Each card is drawn by its own delegate adapter, registered in an ItemTypeRegistry
 * and handed with the items to MessageThreadAdapter. onViewCreated configures the RecyclerView
 * step by step and fetches it anew through findCachedView for each step. Those lookups are kept in
 * viewCache until the view is destroyed.
 */
package app.usage2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.decor.SpacingDecoration;
import app.ui.delegate.ItemTypeRegistry;
import app.ui.delegate.MessageThreadAdapter;
import app.usage3.UsageViewModel;
import app.weather.compare.ProjectedUsageAdapter;
import app.weather.compare.TimeOfUseAdapter;
import app.weather.compare.UpDownUsageAdapter;
import com.pelnelio.ugi.R;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class UsageSnapshotFragment extends BaseFragment {
    /**
     * Maps view ids to views of the current hierarchy; it is emptied in onDestroyView and
     * clearViews.
     */
    public Map<Integer, View> viewCache;

    public UsageSnapshotFragment() {
        viewCache = new LinkedHashMap<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_usage_snapshot, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        RecyclerView rcvUsageSnapshot = (RecyclerView) findCachedView(R.id.rcvUsageSnapshot);
        if (rcvUsageSnapshot != null) {
            // A fixed size lets RecyclerView skip re-measuring itself when adapter content
            // changes.
            rcvUsageSnapshot.setHasFixedSize(true);
        }

        // After the first lookup, each repeated fetch is answered from viewCache without searching
        // the view tree again.
        rcvUsageSnapshot = (RecyclerView) findCachedView(R.id.rcvUsageSnapshot);
        if (rcvUsageSnapshot != null) {
            Context context = getContext();
            rcvUsageSnapshot.setLayoutManager(new LinearLayoutManager(context));
        }

        rcvUsageSnapshot = (RecyclerView) findCachedView(R.id.rcvUsageSnapshot);
        if (rcvUsageSnapshot != null) {
            android.support.v4.media.DataHelpers.setDefaultItemAnimator(rcvUsageSnapshot);
        }

        rcvUsageSnapshot = (RecyclerView) findCachedView(R.id.rcvUsageSnapshot);
        if (rcvUsageSnapshot != null) {
            int spacing = (int) androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.horizontal_vertical_cell_spacing);
            rcvUsageSnapshot.addItemDecoration(new SpacingDecoration(spacing, 0, 2));
        }

        // One data object per card kind, each built with an empty string, in the order the cards
        // appear.
        ArrayList items = new ArrayList<>();
        items.add(new ProjectedUsageAdapter.ProjectedUsageModule.ModuleData(""));
        items.add(new UpDownUsageAdapter.UpDownUsageModule.UpDownModuleData(""));
        items.add(new TimeOfUseAdapter.TimeOfUseModule.TimeOfUseModuleData(""));
        rcvUsageSnapshot = (RecyclerView) findCachedView(R.id.rcvUsageSnapshot);
        if (rcvUsageSnapshot != null) {
            // The registry holds one delegate per card kind under keys 1 to 3, and
            // MessageThreadAdapter gets both the item list and the registry.
            ItemTypeRegistry registry = new ItemTypeRegistry<>();
            // The host fields are declared at the end of the class, but as field initializers they
            // are set during construction, so they are non-null here.
            ProjectedUsageAdapter.ProjectedUsageHost usageListener = usageCardListener;
            registry.addDelegate(1, new ProjectedUsageAdapter(usageListener));
            UpDownUsageAdapter.UpDownUsageHost trendListener = trendCardListener;
            registry.addDelegate(2, new UpDownUsageAdapter(trendListener));
            TimeOfUseAdapter.TimeOfUseHost peakListener = peakCardListener;
            registry.addDelegate(3, new TimeOfUseAdapter(peakListener));
            rcvUsageSnapshot.setAdapter(new MessageThreadAdapter(items, registry));
        }

    }

    @Override
    public ToolbarConfig getToolbarConfig() {

        // Returns null when nested in a parent fragment, so only a standalone snapshot supplies
        // its own "Snapshot" toolbar.
        return this.getParentFragment() == null ? BaseFragment.buildToolbar$default(this, "Snapshot", null, null, false, 14, null) : null;
    }

    @Override
    public void onShow() {
        // Gets the fragment-scoped UsageViewModel, creating it on the first call; later calls get
        // the same instance while the fragment's store lives.
        UsageViewModel viewModel = new ViewModelProvider(this).get(UsageViewModel.class);
    }

    /**
     * Returns the cached view, or else searches the root and caches a hit. It returns null without
     * caching when there is no root or no such id.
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
    public void clearViews() {
        viewCache.clear();
    }

    public void onRefreshData() {}

    /**
     * Each host implements its interface with no overrides of its own.
     */
    public final ProjectedUsageAdapter.ProjectedUsageHost usageCardListener = (new ProjectedUsageAdapter.ProjectedUsageHost() {
    });
    public final TimeOfUseAdapter.TimeOfUseHost peakCardListener = (new TimeOfUseAdapter.TimeOfUseHost() {
    });
    public final UpDownUsageAdapter.UpDownUsageHost trendCardListener = (new UpDownUsageAdapter.UpDownUsageHost() {
    });

}

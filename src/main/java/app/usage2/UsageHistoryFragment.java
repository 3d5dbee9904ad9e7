/*
 * Shows a usage-history screen as a RecyclerView with two compare rows, drawn by a CompareAdapter
 * that is registered in an ItemTypeRegistry behind a MessageThreadAdapter. Every view is reached
 * through findCachedView, which remembers id lookups in viewCache. clearViews and onDestroyView
 * empty that cache, so lookups only return views of the hierarchy that is currently alive. The
 * screen shows its own toolbar only when it is not nested in a parent fragment.
 */
package app.usage2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.ugi.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import app.decor.SpacingDecoration;

import app.ui.delegate.ItemTypeRegistry;
import app.ui.delegate.MessageThreadAdapter;

import app.usage3.UsageViewModel;

import app.weather.compare.CompareAdapter;

import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;

public final class UsageHistoryFragment extends BaseFragment {
    /**
     * Handed to the CompareAdapter built in onViewCreated; it overrides nothing, and the same
     * instance is reused by each adapter created when the view is recreated.
     */
    public final CompareAdapter.CompareItem itemListener = new CompareAdapter.CompareItem() {
    };
    /**
     * Maps view id to View for the current hierarchy; entries are added only by findCachedView and
     * removed only by clearing the whole map.
     */
    public Map<Integer, View> viewCache;

    public UsageHistoryFragment() {
        super();
        this.viewCache = new LinkedHashMap<>();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment machinery attaches the returned view;
        // attaching it here as well would add it to the container twice.
        View inflate = layoutInflater.inflate(R.layout.fragment_usage_history, viewGroup, false);
        return inflate;
    }

    @Override
    public void clearViews() {
        this.viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptied after teardown so that a later onViewCreated is never handed views from the
        // destroyed layout.
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        int i = R.id.rcvUsageHistory;
        // The first lookup fills the cache and the later ones return the same RecyclerView; a null
        // result (no view yet or id absent) just skips that setup step.
        RecyclerView recyclerView = (RecyclerView) findCachedView(i);
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
        }
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(i);
        if (recyclerView2 != null) {
            recyclerView2.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        RecyclerView recyclerView3 = (RecyclerView) findCachedView(i);
        if (recyclerView3 != null) {
            android.support.v4.media.DataHelpers.setDefaultItemAnimator(recyclerView3);
        }
        RecyclerView recyclerView4 = (RecyclerView) findCachedView(i);
        if (recyclerView4 != null) {
            recyclerView4.addItemDecoration(new SpacingDecoration((int) androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.horizontal_vertical_cell_spacing), 0, 2));
        }
        // A fixed two-row list; both rows are ModuleData items that differ only in their title.
        ArrayList arrayList = new ArrayList();
        arrayList.add(new CompareAdapter.CompareModule.ModuleData("Compare with me"));
        arrayList.add(new CompareAdapter.CompareModule.ModuleData("Compare with Neighbours"));
        RecyclerView recyclerView5 = (RecyclerView) findCachedView(i);
        if (recyclerView5 != null) {
            ItemTypeRegistry itemTypeRegistry = new ItemTypeRegistry();
            // CompareAdapter is registered under key 7 with the shared itemListener, and
            // MessageThreadAdapter receives both the rows and this registry.
            itemTypeRegistry.register(7, new CompareAdapter(this.itemListener));
            recyclerView5.setAdapter(new MessageThreadAdapter(arrayList, itemTypeRegistry));
        }
    }

    public void onEmpty() {
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        // Only a top-level fragment builds its own "Usage History" toolbar; when nested, null
        // leaves the toolbar to the parent.
        if (getParentFragment() == null) {
            return BaseFragment.buildToolbar$default(this, "Usage History", null, null, false, 14, null);
        }
        return null;
    }

    @Override
    public void initViewModel() {
        // The returned UsageViewModel is discarded; the call only makes the provider create or
        // retain the instance scoped to this fragment.
        new ViewModelProvider(this).get(UsageViewModel.class);
    }

    /**
     * On a cache miss it searches the current root view; misses are not cached, so an absent id is
     * searched again on every call, and null is returned before the view exists or after it is
     * gone.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 != null) {
                View rootView = view2.findViewById(i);
                if (rootView != null) {
                    map.put(Integer.valueOf(i), rootView);
                    view = rootView;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }
        return view;
    }

}

/*
 * Shows a fixed list of six savings and rebate entries in a RecyclerView and sends taps to
 * RebateItemClickListener. onViewCreated configures the rcvEfficiency list, turns each label into
 * an ItemInfo whose id is its zero-based position, wraps those in adapter items and binds them
 * through a MessageThreadAdapter with an ItemTypeRegistry. The ids "0" to "5" are the keys
 * RebateItemClickListener switches on, so the order of the labels here and its cases must stay in
 * step. getToolbarConfig builds the toolbar title from a localized string.
 */
package app.savings;

import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.ugi.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.data.ItemInfo;
import app.decor.DividerDecoration;
import app.efficiency.ui.EfficiencyItemAdapterDelegate;
import app.ui.delegate.ItemTypeRegistry;
import app.ui.delegate.MessageThreadAdapter;
import app.util.LowerCaseTransform;
import resources.ResourceStrings;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;

public final class EfficiencyListFragment extends BaseFragment {
    /**
     * Views found by findViewCached, keyed by id. The map is cleared with the view so views from a
     * destroyed hierarchy are not reused.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.efficiency_fragment, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);

        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.rcvEfficiency);
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
        }
        RecyclerView recyclerView2 = (RecyclerView) findViewCached(R.id.rcvEfficiency);
        if (recyclerView2 != null) {
            recyclerView2.setLayoutManager(new LinearLayoutManager((Context) getContext()));
        }
        RecyclerView mRecyclerView = (RecyclerView) findViewCached(R.id.rcvEfficiency);
        if (mRecyclerView != null) {
            // A null item animator turns off the list's change and move animations.
            mRecyclerView.setItemAnimator(null);
        }
        RecyclerView mRecyclerView2 = (RecyclerView) findViewCached(R.id.rcvEfficiency);
        if (mRecyclerView2 != null) {
            Context context = ((RecyclerView) findViewCached(R.id.rcvEfficiency)).getContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "rcvEfficiency.context");
            mRecyclerView2.addItemDecoration(new DividerDecoration(context, 0, 0, true, false, 0.0f, 0.0f, 118));
        }
        ArrayList listData = new ArrayList();
        listData.add("Natural Gas Home Rebates");
        listData.add("Natural Gas Business Rebates");
        listData.add("Electric Home Rebates");
        listData.add("Electric Business Rebates");
        listData.add("Energy Savings Tips");
        listData.add("Savings & Rebates FAQs");
        ArrayList mData = new ArrayList();
        int i = 0;
        for (String it : (ArrayList<String>) listData) {
            int next = i + 1;
            // The id is the label's position as a string. For example, "Electric Home Rebates" is
            // at index 2, so it becomes an ItemInfo with id "2" and an empty third field.
            String itemId = String.valueOf(i);
            mData.add(new ItemInfo(itemId, it, ""));
            i = next;
        }
        // The adapter is attached only when there is at least one item. The label list above holds
        // six entries, so this branch is taken.
        if (mData.size() > 0) {
            ArrayList arrayList = new ArrayList();
            for (ItemInfo item : (ArrayList<ItemInfo>) mData) {
                arrayList.add(new EfficiencyItemAdapterDelegate.ItemModule.ItemModuleData(item));
            }
            RecyclerView recyclerView3 = (RecyclerView) findViewCached(R.id.rcvEfficiency);
            if (recyclerView3 != null) {
                ItemTypeRegistry mItemRegistry = new ItemTypeRegistry();
                // Registers view type 1 with a delegate built around a RebateItemClickListener
                // that is bound to this fragment.
                mItemRegistry.register(1, new EfficiencyItemAdapterDelegate(new RebateItemClickListener(this)));
                recyclerView3.setAdapter(new MessageThreadAdapter(arrayList, mItemRegistry));
            }
        }
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        // Lowercases the localized title with the default locale, splits it on single spaces and
        // rejoins the words with spaces after passing each through LowerCaseTransform. A limit of
        // -1 means joinToString never truncates, so the "..." marker is never added. A title with
        // no spaces comes back as one lowercased word passed through the transform.
        String title = ResourceStrings.getString(R.string.ML_DASHBOARD_Anchor_Efficiency);
        Locale locale = Locale.getDefault();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
        String substring = title.toLowerCase(locale);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).toLowerCase(locale)");
        String[] listData = {" "};
        List<String> titlesSeparated = StringsKt.split(substring, listData, false, 0);
        String removeHyphenatedUnderscored = CollectionsKt.joinToString(titlesSeparated, " ", "", "", -1, "...", LowerCaseTransform.INSTANCE);
        return BaseFragment.buildToolbar(this, removeHyphenatedUnderscored, null, null, false, 14, null);
    }

    // Looks up a view under the fragment's root and caches hits by id
    public View findViewCached(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        // Misses are not stored, so a call before the view exists returns null and the next call
        // tries again.
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    @Override
    public void clearViews() {
        viewCache.clear();
    }

    @Override
    public void initViewModel() {
    }

    @Override
    public void observeViewModel() {
    }
}

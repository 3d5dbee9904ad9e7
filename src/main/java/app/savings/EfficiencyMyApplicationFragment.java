/*
 * Shows the user's efficiency program applications in a list. initViewModel creates the
 * EfficiencyViewModel. observeViewModel subscribes to its allApplications and responses data
 * through dispatcher observers. onViewCreated configures the RecyclerView and starts the request
 * through loadApplications. Each method that reads viewModel needs initViewModel to have run
 * first, or it throws UninitializedPropertyAccessException.
 */
package app.savings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account2.DispatchingObserver;
import app.data.Promotion;
import app.decor.SpacingDecoration;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;
import app.observers.ObserverDispatcher2;
import app.util.NavigationMenuHelper;
import app.viewmodel.BaseViewModel;
import com.pelnelio.ugi.R;
import efficiency.EfficiencyViewModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class EfficiencyMyApplicationFragment extends BaseFragment {
    /** The screen's initial-state constant the hosting activity reads. */
    public static final int DEFAULT_CODE = 0;

    /**
     * Null until initViewModel assigns it.
     */
    public EfficiencyViewModel viewModel;
    /**
     * Maps resource ids to views already found for getCachedView.
     */
    public Map<Integer, View> viewCache;
    /**
     * Starts as an empty list and is replaced as a whole through setApplicationList, never
     * appended to here.
     */
    public ArrayList<Promotion> statusItems;

    public static final int DEFAULT_SELECTION = 0;

    /** The listed applications (DispatchingObserver kind 15 replaces them): statusItems. */
    public final ArrayList<Promotion> getApplicationList() {
        return statusItems;
    }

    /**
     * The given reference is stored as is, so later changes to that list show through
     * getApplicationList.
     */
    public final void setApplicationList(ArrayList<Promotion> list) {
        statusItems = list;
    }

    public EfficiencyMyApplicationFragment() {
        super();
        statusItems = new ArrayList<>();
        viewCache = new LinkedHashMap<>();
    }

    @Override
    public void observeViewModel() {
        EfficiencyViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        viewModel.allApplications.observe(this, new DispatchingObserver(this, 15));
        BaseViewModel baseViewModel = this.viewModel;
        if (baseViewModel == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        baseViewModel.responses.observe(this, new ObserverDispatcher2(this, 26));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inflater.inflate(R.layout.efficiency_my_application_fragment, container, false),
                "inflater.inflate(R.layou\u2026agment, container, false)");
        // Returns a freshly inflated root with attachToRoot false, because the fragment manager
        // attaches the view itself.
        return inflater.inflate(R.layout.efficiency_my_application_fragment, container, false);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing drops references into the destroyed view hierarchy, so later lookups search the
        // new root instead of returning stale views.
        viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");

        // super runs first. The RecyclerView calls after it assume rcvMyApplicationList is in the
        // layout: otherwise getCachedView returns null and the first call throws
        // NullPointerException.
        super.onViewCreated(view, savedInstanceState);

        ((RecyclerView) getCachedView(R.id.rcvMyApplicationList)).setHasFixedSize(true);
        ((RecyclerView) getCachedView(R.id.rcvMyApplicationList)).setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) getCachedView(R.id.rcvMyApplicationList)).setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) getCachedView(R.id.rcvMyApplicationList)).addItemDecoration(new SpacingDecoration((int) androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.horizontal_vertical_cell_spacing), 0, 2));

        // The request starts only after the list's layout manager, animator and spacing are set.
        loadApplications();
    }

    public final void loadApplications() {
        dismissProgress();
        EfficiencyViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            // Sends fixed arguments and returns nothing, so any result has to arrive through the
            // observers registered in observeViewModel.
            viewModel.getEnergyEfficiency("5", 0);
        } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        new ArrayList();
        ArrayList toolbarList = new ArrayList();

        // The title comes from the navigation menu entry keyed EFFICIENCY_MY_APPLICATION, and the
        // toolbar gets an empty item list.
        String eficiencyMyApplication = NavigationMenuHelper.instance.getTitle("EFFICIENCY_MY_APPLICATION");
        return BaseFragment.buildToolbarWithList$default(this, eficiencyMyApplication, toolbarList, false, 4, null);

    }

    @Override
    public void initViewModel() {
        // Scoped to this fragment, so the provider returns the same instance across configuration
        // changes for as long as the fragment lives.
        viewModel = new ViewModelProvider(this).get(EfficiencyViewModel.class);
    }

    // Looks up a view under the fragment's root, caching found views by id.
    public View getCachedView(int id) {
        Map<Integer, View> viewcache = viewCache;
        View cached = viewcache.get(id);
        if (cached == null) {
            View root = getView();
            if (root != null) {
                cached = root.findViewById(id);
                if (cached != null) {
                    viewcache.put(id, cached);
                    return cached;
                }
            }
            // Misses are not cached. A lookup made before the view exists, or for an id the layout
            // lacks, returns null and is tried again on the next call.
            cached = null;
        }
        return cached;
    }

    @Override
    public void clearViews() {
        // Empties the cache so the next lookups search the current root again.
        viewCache.clear();
    }

}

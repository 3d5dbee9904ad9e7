/*
 * Shows charging stations in a RecyclerView. onViewCreated takes the required station list from
 * the arguments, sets the layout manager, animator and spacing, then builds the adapter through
 * showStations. Lists pushed later through onChargingStationsUpdated rebuild the adapter the same
 * way. Views are looked up through getCachedView, whose cache onDestroyView and clearViews empty,
 * and row taps go to a ChargingStationSelectListener bound to this fragment.
 */
package electricvehicle.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ResultHelper;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.support.v4.media.ViewUtils;
import app.decor.SpacingDecoration;
import app.ui.delegate.ItemTypeRegistry;
import app.ui.delegate.MessageThreadAdapter;
import ev.ui.ChargingStationAdapter;
import listeners.ChargingStationListener;
import resources.ResourceStrings;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;

import com.pelnelio.scm.module.electric_vehicle.model.ChargingStationUpdated;
import com.pelnelio.ugi.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * List of charging stations passed in through arguments or pushed later through
 * ChargingStationListener.
 */
public final class ChargingStationListFragment extends BaseFragment implements ChargingStationListener {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Maps view ids to views found in the current view hierarchy. It must be emptied when that
     * view is destroyed, or lookups would return views of the old one.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Starts empty and is replaced by the argument list in onViewCreated.
     */
    public ArrayList<ChargingStationUpdated> stations;

    public ChargingStationListFragment() {
        super();
        new ArrayList<>();
        new ArrayList<>();
        this.stations = new ArrayList<>();
    }

    /**
     * A null list is ignored, and the current adapter stays in place. An empty list installs an
     * adapter with no rows.
     */
    public final void showStations(ArrayList<ChargingStationUpdated> arrayList) {
        if (arrayList == null) {
            return;
        }
        // The rows are rebuilt from scratch on every call; nothing is merged with the rows already
        // shown.
        ArrayList items = new ArrayList();
        for (ChargingStationUpdated station : arrayList) {
            items.add(new ChargingStationAdapter.StationModule.StationItem(station));
        }
        // Before the view exists, getCachedView gives null and the stations are not shown, so a
        // later call is needed.
        RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.rcvChargingStation);
        if (recyclerView != null) {
            ItemTypeRegistry itemTypeRegistry = new ItemTypeRegistry();
            Context requireContext = requireContext();
            // A new listener and a new adapter are made on each call, both bound to this fragment.
            ChargingStationSelectListener listener = new ChargingStationSelectListener(this);
            // Every station row is wrapped as a StationItem and rendered by the adapter registered
            // under view type 5.
            itemTypeRegistry.register(5, new ChargingStationAdapter(requireContext, listener));
            recyclerView.setAdapter(new MessageThreadAdapter(items, itemTypeRegistry));
        }
    }

    @Override
    public void onChargingStationsUpdated(ArrayList<ChargingStationUpdated> arrayList) {
        // Pushed lists are shown but not stored in stations.
        showStations(arrayList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.charging_stations_list_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, getCachedView would keep returning views from the destroyed hierarchy.
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        // "com.pelnelio.scm.STATIONS_DATA" is required. A missing argument or a non-list value throws
        // here, before any view setup.
        ArrayList<ChargingStationUpdated> arrayList = (ArrayList) (arguments != null ? arguments.getSerializable("com.pelnelio.scm.STATIONS_DATA") : null);
        Objects.requireNonNull(arrayList);
        this.stations = arrayList;
        // Each step checks for null because getCachedView returns null when the id is not in this
        // layout.
        RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.rcvChargingStation);
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
        }
        // The layout manager is built from getContext, and it is set only when the RecyclerView is
        // found.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        RecyclerView recyclerView2 = (RecyclerView) getCachedView(R.id.rcvChargingStation);
        if (recyclerView2 != null) {
            recyclerView2.setLayoutManager(linearLayoutManager);
        }
        RecyclerView recyclerView3 = (RecyclerView) getCachedView(R.id.rcvChargingStation);
        if (recyclerView3 != null) {
            ViewUtils.setDefaultItemAnimator(recyclerView3);
        }
        RecyclerView recyclerView4 = (RecyclerView) getCachedView(R.id.rcvChargingStation);
        if (recyclerView4 != null) {
            // The decoration is added on every onViewCreated call, and the cache cleared in
            // onDestroyView makes each call see a fresh RecyclerView.
            recyclerView4.addItemDecoration(new SpacingDecoration((int) ResultHelper.getDimension(R.dimen.margin_16dp), 0, 2));
        }
        showStations(this.stations);
        showStations(this.stations);
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        // A toolbar is supplied only when the fragment is not nested. Inside a parent fragment the
        // parent owns the toolbar.
        Fragment parentFragment = getParentFragment();
        String title = null;
        if (parentFragment == null) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                // The key looked up is the resolved ML_ChargingStations string, and "" is the
                // default when that key is absent.
                title = arguments.getString(ResourceStrings.getString(R.string.ML_ChargingStations), "");
            }
            // A missing arguments bundle or title gives an empty title, not null.
            return BaseFragment.buildToolbar$default(this, title == null ? "" : title, null, null, false, 14, null);
        }
        return null;
    }

    /**
     * Same lookup-and-cache rule as FaqFragment: null before the view exists, and misses are never
     * stored.
     */
    public View getCachedView(int id) {
        View findViewById;
        Map<Integer, View> map = this.viewCache;
        // A cache hit returns at once, without a search of the view hierarchy.
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            View view2 = getView();
            // Because a miss is not stored, a call made after the view exists still finds the id.
            if (view2 == null || (findViewById = view2.findViewById(id)) == null) {
                return null;
            }
            // Only found views are stored, keyed by the boxed id.
            map.put(Integer.valueOf(id), findViewById);
            return findViewById;
        }
        return view;
    }

    @Override
    public void clearViews() {
        // Only the lookup cache is emptied; the adapter and stations stay as they are.
        this.viewCache.clear();
    }

    @Override
    public void observeViewModel() {
    }

    @Override
    public void initViewModel() {
    }
}

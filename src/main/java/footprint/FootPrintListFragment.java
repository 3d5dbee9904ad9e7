/*
 * Shows place locations as rows in a RecyclerView and opens a detail screen when one is tapped.
 * onViewCreated reads the footprint list from the fragment arguments, sets up the RecyclerView's
 * size, layout, animator and spacing, and then calls updateRecyclerView. updateRecyclerView builds
 * rows from filteredLocations when it has entries, and from the argument data otherwise.
 * showLocations, reached through updateLocations and refreshLocations, stores a new filtered list
 * and installs a fresh adapter for it. Every view lookup goes through getViewById, whose per-id
 * cache lives until the view is destroyed or clearViews runs.
 */
package footprint;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.module.efficiency.footprint.fragments.FootPrintDetailActivity;
import com.pelnelio.ugi.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.decor.SpacingDecoration;
import app.place.PlaceLocation;
import app.ui.delegate.ItemTypeRegistry;
import app.ui.delegate.ListItem;
import app.ui.delegate.MessageThreadAdapter;
import kotlin.jvm.functions.Function0;
import app.footprint.LocationItemDelegate;
import kotlin.LazyKt;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import listeners2.FootPrintListCallback;
import listeners2.SettingsFragment;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;
import ui.items.LoadMoreDelegate;

public final class FootPrintListFragment extends BaseFragment implements FootPrintListCallback , SettingsFragment {
    public long lastUpdated;
    /**
     * Backs the adapter that updateRecyclerView creates, and is cleared and refilled in place, so
     * that adapter sees new rows after notifyDataSetChanged; showLocations does not use this list.
     */
    public ArrayList<ListItem> items = new ArrayList<>();
    /**
     * Written by showLocations; when it is non-null and non-empty, updateRecyclerView uses it
     * instead of footPrintData.
     */
    public ArrayList<PlaceLocation> filteredLocations = new ArrayList<>();

    /**
     * Built once by ItemFactory on the first getEmptyItem call, and the same item is returned
     * afterwards.
     */
    public final Lazy emptyItem = LazyKt.lazy(ItemFactory.INSTANCE);

    public int scrollPosition;
    /**
     * Filled in onViewCreated from the arguments; it is null when there are no arguments or the
     * key is absent.
     */
    public ArrayList<PlaceLocation> footPrintData;
    public boolean shouldRefresh = true;
    /**
     * Maps view ids to found views; onDestroyView and clearViews empty it so views from a
     * destroyed layout are not handed out again.
     */
    public Map<Integer, View> viewCache65 = new LinkedHashMap();

    public final ListItem getEmptyItem() {
        return (ListItem) emptyItem.getValue();
    }

    /**
     * Wraps each location in a ModuleData row in list order, so an empty list gives an empty
     * adapter. If the view does not exist yet, no adapter is set, but filteredLocations is still
     * stored for a later updateRecyclerView.
     */
    public final void showLocations(ArrayList<PlaceLocation> locationList) {
        filteredLocations = locationList;

        ArrayList<ListItem> listToBeSet = new ArrayList<>();

        for (int i = 0; i < locationList.size(); i++) {
            PlaceLocation it = locationList.get(i);

            LocationItemDelegate.CellModule.ModuleData item = new LocationItemDelegate.CellModule.ModuleData(it);
            listToBeSet.add(item);
        }

        RecyclerView recyclerView = (RecyclerView) getViewById(R.id.rcvFootPrintList);
        if (recyclerView != null) {
            recyclerView.setAdapter(new MessageThreadAdapter(listToBeSet, buildAdapterDelegates()));

        }
         recyclerView = (RecyclerView) getViewById(R.id.rcvFootPrintList);
        if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

    }
    /**
     * Registers view type 1 for location rows and type 2 for load-more rows; requireContext throws
     * if the fragment is not attached.
     */
    public final ItemTypeRegistry<List<ListItem>> buildAdapterDelegates() {
        ItemTypeRegistry<List<ListItem>> registry = new ItemTypeRegistry<>();
        Context context = requireContext();
        registry.register(1, new LocationItemDelegate(context, new LocationItemDelegate.OnItemSelectedListener() {
            @Override
            public void onSelected(PlaceLocation location) {
                // The tapped location is put in a one-element list, and its position together with
                // that list is passed to the detail fragment, which is carried in the intent under
                // the "FOOTPRINT_DETAIL" tag.
                ArrayList locations = new ArrayList();
                locations.add(location);
                FragmentActivity activity = FootPrintListFragment.this.requireActivity();

                Intent intent  = FootPrintDetailActivity.createIntent(activity, "FOOTPRINT_DETAIL", FootprintDetailFragment.newInstance(((PlaceLocation) locations.get(0)).getPosition(), locations));
               startActivity(intent);


            }
        }));

        registry.register(2, new LoadMoreDelegate());
        return registry;
    }

    /**
     * For example, with filteredLocations empty and footPrintData holding 3 locations, items ends
     * up with 3 ModuleData rows. If both lists are null or empty, nothing changes.
     */
    public final void updateRecyclerView() {
        // Falls back to the footprint data from the arguments when there is no filtered list
        Collection locations = this.filteredLocations;
        int empty = 1;
        if (locations != null && !locations.isEmpty()) {
            empty = 0;
        }

        int index = 0;
        if (empty == 0) {
            this.items.clear();

            for(int size = this.filteredLocations.size(); index < size; ++index) {
                ArrayList itemsList = this.items;
                Object element = this.filteredLocations.get(index);
                PlaceLocation filteredLocation = (PlaceLocation)element;
                itemsList.add(new LocationItemDelegate.CellModule.ModuleData(filteredLocation));
            }

            RecyclerView view = (RecyclerView) getViewById(R.id.rcvFootPrintList);
            RecyclerView.Adapter adapter = view != null ? view.getAdapter() : null;
            // With no adapter yet, a new one is created over items; otherwise the existing adapter
            // is only notified.
            if (adapter == null) {
                RecyclerView view2 = (RecyclerView) getViewById(R.id.rcvFootPrintList);
                if (view2 != null) {
                    view2.setAdapter(new MessageThreadAdapter(items,buildAdapterDelegates()));
                }
            } else {
                RecyclerView view3 = (RecyclerView) getViewById(R.id.rcvFootPrintList);
                if (view3 != null) {
                    RecyclerView.Adapter adapter1 = view3.getAdapter();
                    if (adapter1 != null) {
                        adapter1.notifyDataSetChanged();
                    }
                }
            }

            RecyclerView view4 = (RecyclerView) getViewById(R.id.rcvFootPrintList);
            if (view4 != null) {
                view4.addOnScrollListener(new FootPrintScrollListener(this));
            }
        } else {
            // Fallback path: if footPrintData is also null, items and the adapter stay as they
            // were.
            ArrayList fpData = this.footPrintData;
            if (fpData != null) {
                this.items.clear();

                for(int i = 0; i < fpData.size(); ++i) {
                    ArrayList itemsList = this.items;
                    Object element = fpData.get(i);
                    PlaceLocation filteredLocation = (PlaceLocation)element;

                    itemsList.add(new LocationItemDelegate.CellModule.ModuleData(filteredLocation));
                }

                RecyclerView view = (RecyclerView) getViewById(R.id.rcvFootPrintList);
                RecyclerView.Adapter adapter = view != null ? view.getAdapter() : null;
                if (adapter == null) {
                    RecyclerView view2 = (RecyclerView) getViewById(R.id.rcvFootPrintList);
                    if (view2 != null) {
                        view2.setAdapter(new MessageThreadAdapter(items, buildAdapterDelegates()));
                    }
                } else {
                    RecyclerView view4 = (RecyclerView) getViewById(R.id.rcvFootPrintList);
                    if (view4 != null) {
                        RecyclerView.Adapter adapter1 = view4.getAdapter();
                        if (adapter1 != null) {
                            adapter1.notifyDataSetChanged();
                        }
                    }
                }


                RecyclerView view5 = (RecyclerView) getViewById(R.id.rcvFootPrintList);
                if (view5 != null) {
                    view5.addOnScrollListener(new FootPrintScrollListener(this));
                }
            }
        }
    }

    public void updateLocations(ArrayList<PlaceLocation> locationList) {
        showLocations(locationList);
    }

    /**
     * A Kotlin Lambda of arity 0, shown by super(0), used as the factory for the emptyItem lazy;
     * each invoke builds a new load-more item.
     */
    public static final class ItemFactory extends Lambda<ListItem> implements Function0<ListItem> {
        public static final ItemFactory INSTANCE = new ItemFactory();

        public ItemFactory() {
            super(0);
        }

        @Override
        public ListItem invoke() {
            return new LoadMoreDelegate.LoadMoreModule.LoadMoreModuleData(null, 1);
        }
    }

    @Override
    public void refreshLocations(@NonNull ArrayList<PlaceLocation> locationList) {
        showLocations(locationList);
    }

    @Override
    public void clearViews() {
        // Later getViewById calls look the ids up again in the current view.
        viewCache65.clear();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.footprint_list_fragment, container, false);
    }

    @Override
    public void onDetach2() {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the layout being torn down, so they are dropped here; the
        // next layout gets its own lookups.
        viewCache65.clear();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        // getParcelableArrayList gives null when the key is missing, and updateRecyclerView then
        // treats the argument data as absent.
        footPrintData = bundle != null ? bundle.getParcelableArrayList("EXTRA_FOOTPRINT_DATA") : null;
        RecyclerView view1 = (RecyclerView) getViewById(R.id.rcvFootPrintList);
        if (view1 != null) {
            view1.setHasFixedSize(true);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        RecyclerView view2 = (RecyclerView) getViewById(R.id.rcvFootPrintList);

        if (view2 != null) {
            view2.setLayoutManager(linearLayoutManager);
        }
        RecyclerView view3 = (RecyclerView) getViewById(R.id.rcvFootPrintList);

        if (view3 != null) {
            android.support.v4.media.DataHelpers.setDefaultItemAnimator(view3);
        }

        RecyclerView view4 = (RecyclerView) getViewById(R.id.rcvFootPrintList);
        if (view4 != null) {
            // Spacing comes from the margin_16dp dimension converted to whole pixels by the int
            // cast.
            view4.addItemDecoration(new SpacingDecoration((int) androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.margin_16dp), 0, 2));
        }


        // Runs after the layout manager is set, so any adapter it installs can lay out its rows.
        this.updateRecyclerView();
    }


    @Nullable
    @Override
    public ToolbarConfig getToolbarConfig() {

        return null;
    }

    /**
     * Returns null before the view exists or when the id is not found. Null results are not
     * cached, so a later call tries the lookup again.
     */
    public View getViewById(int viewId) {
        View view = viewCache65.get(viewId);
        if (view == null) {
            View view2 = getView();
            if (view2 != null) {

                    view = view2.findViewById(viewId);
                    if (view != null) {
                        viewCache65.put(viewId, view);
                    }

            }
        }
        return view;
    }

}

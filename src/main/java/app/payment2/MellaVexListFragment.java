/*
 * Lists payment locations in a RecyclerView. onViewCreated reads the full list and a search result
 * list from the arguments, sets up the recycler view with a linear layout manager, the default
 * animator and spacing from margin_16dp, then calls showLocations. showLocations wraps each
 * location in a MellaVexData item and installs a new MessageThreadAdapter. Its single delegate,
 * registered under type 1, reports taps to a LocationClickListener that opens the detail screen.
 * updateLocations redraws from a given list or from the stored full list.
 */
package app.payment2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.ugi.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.billing.MellaVex;

import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;

import app.billing.quicklinks.MellaVexAdapter;

import app.ui.delegate.ItemTypeRegistry;
import app.ui.delegate.MessageThreadAdapter;

import app.decor.SpacingDecoration;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MellaVexListFragment extends BaseFragment implements MellaVexListCallback {

    public static final int defaultCode = 0;
    public Map<Integer, View> viewCache111 = new LinkedHashMap<>();
    /**
     * Full list from EXTRA_PAYMENT_LOCATION. updateLocations falls back to it when given null.
     */
    public ArrayList<MellaVex> locations;
    /**
     * Search results from EXTRA_SEARCH_PAYMENT_LOCATION. When non-empty they are shown instead of
     * locations on first display.
     */
    public ArrayList<MellaVex> searchLocations;

    public MellaVexListFragment(){
    }

    /**
     * Shows mellaVexList when it has items, and otherwise falls back to locations. A null
     * locations returns early even if mellaVexList has items. For example, locations of 5 and
     * mellaVexList of 2 shows the 2, while an empty or null mellaVexList shows the 5.
     */
    public final void showLocations(ArrayList<MellaVex> locations, ArrayList<MellaVex> mellaVexList) {
        if(locations == null) return;
        ArrayList views = new ArrayList<>();
        boolean flag;
        int i;
        int i1;

        // flag is true when the fallback list, locations, must be used.
        if(mellaVexList != null && !mellaVexList.isEmpty()){
            flag = false;
        }else{
            flag = true;
        }

        if(flag){
            i1 = locations.size();
            for (i = 0; i < i1; i++) {
                MellaVex mellaVex = locations.get(i);
                Intrinsics.checkNotNullExpressionValue(mellaVex, "locations[i]");
                views.add(new MellaVexAdapter.MellaVexModule.MellaVexData(mellaVex));
            }
        }else {
            i1 = mellaVexList.size();
            for ( i = 0; i < i1; i++) {
                MellaVex mellaVex = mellaVexList.get(i);
                Intrinsics.checkNotNullExpressionValue(mellaVex, "mellaVexList[i]");
                views.add(new MellaVexAdapter.MellaVexModule.MellaVexData(mellaVex));
            }
        }

        RecyclerView recyclerView = (RecyclerView)getCachedView(R.id.rcvLocationList);
        // Each call replaces the adapter with a new one rather than updating it. Nothing is shown
        // before the view exists.
        if(recyclerView != null){
            ItemTypeRegistry itemViews = new ItemTypeRegistry();
            LocationClickListener clickListener = new LocationClickListener(this);

            // Items are registered under type 1 so the adapter routes every MellaVexData to this
            // delegate.
            itemViews.addDelegate(1, new MellaVexAdapter(clickListener));
            RecyclerView.Adapter adapter = new MessageThreadAdapter(views, itemViews);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Passes an empty second list so showLocations displays the first argument. A null argument
     * reverts to the full list read from the arguments.
     */
    public void updateLocations(@Nullable ArrayList<MellaVex> mellaVexList){
        if(mellaVexList == null){
            showLocations(locations, new ArrayList<MellaVex>());
        }else {
            showLocations(mellaVexList, new ArrayList<MellaVex>());
        }
    }

    @Override
    @NotNull
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.payment_location_list_fragment, container, false);
    }

    @Override
    @Nullable
    public ToolbarConfig getToolbarConfig() {
        return null;
    }

    @Nullable
    public View getCachedView(int id) {
        Map<Integer, View> viewCache111 = this.viewCache111;
        View view = viewCache111.get(id);
        if (view == null) {
            View view1 = getView();
            if (view1 != null) {
                view = view1.findViewById(id);
                if (view != null) viewCache111.put(id, view);
            } else view = null;
        }
        return view;
    }

    @Override
    public void clearViews() {
        this.viewCache111.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViews();
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // A missing bundle leaves both lists null, and showLocations then draws nothing.
        locations = bundle != null ? bundle.getParcelableArrayList("EXTRA_PAYMENT_LOCATION") : null;
        searchLocations = bundle != null ? bundle.getParcelableArrayList("EXTRA_SEARCH_PAYMENT_LOCATION") : null;
        RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.rcvLocationList);
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
        }

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        RecyclerView rcvLocations = (RecyclerView) getCachedView(R.id.rcvLocationList);
        if (rcvLocations != null) {
            rcvLocations.setLayoutManager(linearLayoutManager);
        }

        RecyclerView recyclerView1 = (RecyclerView) getCachedView(R.id.rcvLocationList);
        if (recyclerView1 != null) {
            android.support.v4.media.DataHelpers.setDefaultItemAnimator(recyclerView1);
        }

        RecyclerView recyclerView2 = (RecyclerView) getCachedView(R.id.rcvLocationList);
        if (recyclerView2 != null) {
            recyclerView2.addItemDecoration(new SpacingDecoration((int) androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.margin_16dp),
                    linearLayoutManager.getOrientation()));
        }
        // Called last, after the recycler view has its layout manager, animator and spacing.
        showLocations(locations, searchLocations);
    }


    public void initViews() {

    }

    public void setListeners() {

    }
}

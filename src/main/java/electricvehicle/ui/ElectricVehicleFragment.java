/*
 * Shows the user's electric vehicles in a list and lets them open one or reach the add flows. The
 * view model is created in initViewModel and must exist before observeLiveData, onResume,
 * reloadAllVehicles or handleApiRequest run; otherwise each throws an uninitialized-property
 * exception. observeLiveData ties four view model streams to handler objects that receive this
 * fragment. onResume asks for the vehicles and rebuilds the adapter from electricVehicles.
 * onActivityResult, the retry handler and the selection callback reach the view model through
 * reloadAllVehicles, handleApiRequest or addUpdateElectricVehicle, with selectedIds carrying the
 * chosen ids.
 */
package electricvehicle.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account2.DispatchingObserver;
import app.clicks.ClickDispatcher;
import app.decor.SpacingDecoration;
import app.model.ChargingStation;
import app.model.ChargingStationDetails;
import app.observers.ScreenObserver;
import app.payment2.ViewClickHandler;
import app.savings.ObserverDispatcher;
import app.savings.ResultObserver;
import app.ui.delegate.ItemTypeRegistry;
import app.ui.delegate.MessageThreadAdapter;
import app.viewmodel.BaseViewModel;

import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.ugi.R;

import electricvehicle.ElectricVehicleViewModel;

import ev.ui.VehicleAdapter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import navigation.ModuleNavigator;

import resources.ResourceStrings;

import selection.SelectionItem;

import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;

import app.util.CommonUtils;
import app.util.NavigationMenuHelper;
import app.util.SnackbarHelper;
import app.util.UiUtilsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ElectricVehicleFragment extends BaseFragment {
    public static final int INITIAL_STATE = 0;
    public ArrayList<ChargingStationDetails> vehicleList;
    public ElectricVehicleViewModel viewModel;
    /**
     * The vehicles shown on screen. setupAdapter renders them, and null gives an empty list. The
     * vehicle click passes the whole list to the detail screen, and reloadAllVehicles compares it
     * by reference.
     */
    public ArrayList<ChargingStation> electricVehicles;
    /**
     * Views looked up by id, so repeated _$_findCachedViewById calls skip findViewById. It must be
     * emptied whenever the view hierarchy goes away.
     */
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();
    public ArrayList<SelectionItem> allItems = new ArrayList<>();
    /**
     * Items last chosen in the picker. VehicleSelectionCallback replaces the list, and
     * reloadAllVehicles empties it before asking for the catalog.
     */
    public ArrayList<SelectionItem> selectedItems = new ArrayList<>();
    /**
     * Comma-joined ids that are sent with ADD_UPDATE_ELECTRIC_VEHICLE. Nothing in this file resets
     * it; the vehicle picker (ObserverDispatcher kind 3) empties it before each selection.
     */
    public String selectedIds = "";
    /**
     * The user's list that the last catalog request was made for, and whether that request came from an
     * add button: each load of the list asks for the catalog with a new list, an add button asks again with the same.
     */
    public ArrayList<ChargingStation> listAtCatalog;
    /**
     * True when reloadAllVehicles found electricVehicles to be the very same list object as at the
     * previous catalog request. False when the list was replaced in between.
     */
    public boolean pickerAsked;

    /**
     * Opens the detail module for a tapped vehicle, putting both the vehicle and the full
     * electricVehicles list in the bundle. It does nothing when no navigator is attached.
     */
    public final VehicleAdapter.VehicleClickListener vehicleClickListener = new VehicleAdapter.VehicleClickListener() {
        @Override
        public void onVehicleClick(ChargingStation vehicle, int position) {
            Intrinsics.checkNotNullParameter(vehicle, "vehicle");
            int initialState = ElectricVehicleFragment.INITIAL_STATE;
            ModuleNavigator fragmentCommListener = ElectricVehicleFragment.this.getFragmentCommListener();
            if (fragmentCommListener != null) {
                ArrayList<ChargingStation> arrayList = ElectricVehicleFragment.this.electricVehicles;
                Bundle bundle = new Bundle();
                bundle.putParcelable("com.pelnelio.scm.ELECTRIC_VEHICLE", vehicle);
                bundle.putParcelableArrayList("ELECTRIC_VEHICLE_LIST", arrayList);
                fragmentCommListener.openModule("ELECTRIC_VEHICLE_DETAIL", bundle);
            }
        }
    };

    /**
     * Builds a new adapter from electricVehicles every time it runs. Each vehicle is wrapped in a
     * VehicleItem, and VehicleAdapter is registered as the delegate for view type 1. It skips
     * silently when the RecyclerView is not in the view.
     */
    public final void setupAdapter() {
        ArrayList arrayList = new ArrayList();
        ArrayList<ChargingStation> arrayList2 = this.electricVehicles;
        if (arrayList2 != null) {
            Iterator<ChargingStation> it = arrayList2.iterator();
            while (it.hasNext()) {
                arrayList.add(new VehicleAdapter.VehicleModule.VehicleItem(it.next()));
            }
        }
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.rcvElectricVehicle);
        if (recyclerView != null) {
            ItemTypeRegistry itemTypeRegistry = new ItemTypeRegistry<>();
            VehicleAdapter.VehicleClickListener listener = this.vehicleClickListener;
            itemTypeRegistry.register(1, new VehicleAdapter(listener));
            recyclerView.setAdapter(new MessageThreadAdapter(arrayList, itemTypeRegistry));
        }
    }

    /**
     * Repeats a request by its action name, as the retry handler uses it. The hash code is
     * compared first and equals confirms the match, so a string with a colliding hash still falls
     * through. Null or an unknown name does nothing. Each known name dismisses the progress
     * indicator before calling the view model; for example, ADD_UPDATE_ELECTRIC_VEHICLE sends the
     * current selectedIds unchanged.
     */
    public final void handleApiRequest(String str) {
        if (str != null) {
            int hashCode = str.hashCode();
            if (hashCode != 505493073) {
                if (hashCode != 681642210) {
                    if (hashCode == 1549884371 && str.equals("GET_ELECTRIC_VEHICLE")) {
                        dismissProgress();
                        ElectricVehicleViewModel electricVehicleViewModel = this.viewModel;
                        if (electricVehicleViewModel != null) {
                            electricVehicleViewModel.getElectricVehicle("1");
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                    }
                    return;
                } else if (!str.equals("ADD_UPDATE_ELECTRIC_VEHICLE")) {
                    return;
                } else {
                    dismissProgress();
                    ElectricVehicleViewModel electricVehicleViewModel2 = this.viewModel;
                    if (electricVehicleViewModel2 != null) {
                        electricVehicleViewModel2.addUpdateElectricVehicle("1", this.selectedIds);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                }
            } else if (!str.equals("GET_ALL_ELECTRIC_VEHICLE")) {
                return;
            } else {
                dismissProgress();
                ElectricVehicleViewModel electricVehicleViewModel3 = this.viewModel;
                if (electricVehicleViewModel3 != null) {
                    electricVehicleViewModel3.getAllElectricVehicles("1");
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            }
        }
    }

    @Override
    public void initViewModel() {
        // Scoped to this fragment, so the same view model instance is returned for as long as the
        // fragment lives, including across configuration changes.
        this.viewModel = new ViewModelProvider(this).get(ElectricVehicleViewModel.class);
    }

    /**
     * Hides both add buttons unless the EV.AddEVButton.EditOnly section is enabled; when it is
     * enabled, their visibility is left as it was. It throws if either button is missing from the
     * view.
     */
    public final void showEnrollButtons() {
        if (!CommonUtils.Companion.isSectionEnabled("EV.AddEVButton.EditOnly")) {
            SCMButton sCMButton = (SCMButton) _$_findCachedViewById(R.id.btnEnrollEv);
            Intrinsics.checkNotNullExpressionValue(sCMButton, "btnEnrollEv");
            UiUtilsKt.hide(sCMButton);
            SCMButton sCMButton2 = (SCMButton) _$_findCachedViewById(R.id.btnAddEV);
            Intrinsics.checkNotNullExpressionValue(sCMButton2, "btnAddEV");
            UiUtilsKt.hide(sCMButton2);
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        this._$_findViewCache.clear();
    }

    /**
     * Returns the cached view for an id, or finds it in the current view and caches it when found.
     * Before the view exists, or for an id not in it, the result is null and nothing is cached, so
     * a later call looks again.
     */
    public View _$_findCachedViewById(int i7) {
        Map map = this._$_findViewCache;
        View view = (View) map.get(Integer.valueOf(i7));
        View view2 = null;
        if (view == null) {
            View view3 = getView();
            if (view3 != null) {
                view2 = view3.findViewById(i7);
                if (view2 != null) {
                    map.put(Integer.valueOf(i7), view2);
                }
            }
            // These three assignments swap the pair so that view ends up holding the freshly found
            // view, which is what gets returned.
            View view4 = view2;
            view2 = view;
            view = view4;
        }
        return view;
    }

    /**
     * Asks for the full vehicle catalog after dropping the previous picker selection.
     */
    public final void reloadAllVehicles() {
        dismissProgress();
        // This is a reference comparison made before listAtCatalog is overwritten. It is true only
        // when electricVehicles is still the same object as at the last call, and also on a first
        // call while both are null.
        this.pickerAsked = this.listAtCatalog == this.electricVehicles;
        this.listAtCatalog = this.electricVehicles;
        this.selectedItems.clear();
        ElectricVehicleViewModel electricVehicleViewModel = this.viewModel;
        if (electricVehicleViewModel != null) {
            electricVehicleViewModel.getAllElectricVehicles("1");
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views from the destroyed hierarchy so _$_findCachedViewById cannot hand
        // them out after the view is recreated.
        this._$_findViewCache.clear();
    }

    @Override
    public void observeLiveData() {
        ElectricVehicleViewModel electricVehicleViewModel = this.viewModel;
        if (electricVehicleViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        electricVehicleViewModel.electricVehicle.observe(this, new ScreenObserver(this, 29));
        ElectricVehicleViewModel electricVehicleViewModel2 = this.viewModel;
        if (electricVehicleViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        electricVehicleViewModel2.vehicleList.observe(this, new ObserverDispatcher(this, 3));
        ElectricVehicleViewModel electricVehicleViewModel3 = this.viewModel;
        if (electricVehicleViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        electricVehicleViewModel3.addUpdateResult.observe(this, new DispatchingObserver(this, 21));
        BaseViewModel baseViewModel = this.viewModel;
        if (baseViewModel != null) {
            baseViewModel.messages.observe(this, new ResultObserver(this, 4));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // -1 is Activity.RESULT_OK. Only that result for request code 1003 swaps the empty-state
        // layout for the list layout and reloads the catalog.
        if (resultCode == -1 && requestCode == 1003) {
            ConstraintLayout layout = (ConstraintLayout) _$_findCachedViewById(R.id.clElectricVehicles);
            if (layout != null) {
                UiUtilsKt.show(layout);
            }
            View noVehiclesView = _$_findCachedViewById(R.id.clNoElectricVehicles);
            if (noVehiclesView != null) {
                UiUtilsKt.hide(noVehiclesView);
            }
            reloadAllVehicles();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_electric_vehicle, group, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // isLoaded is a static flag on the detail fragment. When it is set, a snackbar shows the
        // remove message with <EV_name> replaced by that fragment's keyPrefix. The flag is cleared
        // at the end of this method, so the message appears once each time it is set.
        if (ElectricVehicleDetailFragment.isLoaded) {
            String message = StringsKt.replace(getLabelText(R.string.ML_Vehicle_Remove), "<EV_name>", ElectricVehicleDetailFragment.keyPrefix, false);
            SnackbarHelper.Companion companion = SnackbarHelper.Companion;
            FragmentActivity activity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            SnackbarHelper.Companion.show$default(companion, activity, message, -1, null, null, null, null, 0, 248);
        }
        // Refreshes the vehicles on every resume, then rebuilds the adapter from whatever
        // electricVehicles holds at this moment.
        dismissProgress();
        ElectricVehicleViewModel electricVehicleViewModel = this.viewModel;
        if (electricVehicleViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        electricVehicleViewModel.getElectricVehicle("1");
        setupAdapter();
        ElectricVehicleDetailFragment.isLoaded = false;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        TextView iconView = (IconTextView) _$_findCachedViewById(R.id.icIcon);
        if (iconView != null) {
            iconView.setText(getString(R.string.scm_ev));
        }
        TextView titleView = (SCMTextView) _$_findCachedViewById(R.id.tvTitle);
        if (titleView != null) {
            // toUpperCase without a locale uses the device default locale, so the title's casing
            // follows it.
            String title = ResourceStrings.getText(R.string.ML_ELECTRIC_VEHICLE_Title_ElectricVehicle).toUpperCase();
            Intrinsics.checkNotNullExpressionValue(title, "this as java.lang.String).toUpperCase()");
            titleView.setText(title);
        }
        TextView descriptionView = (SCMTextView) _$_findCachedViewById(R.id.tvTitleDesc);
        if (descriptionView != null) {
            descriptionView.setText(ResourceStrings.getText(R.string.ml_ev_text));
        }
        Button enrollButton = (SCMButton) _$_findCachedViewById(R.id.btnEnrollEv);
        if (enrollButton != null) {
            enrollButton.setText(getLabelText(R.string.ML_CommonAdd));
        }
        // This second lookup hits the cache and returns the same button whose text was set just
        // above.
        SCMButton enrollButton2 = (SCMButton) _$_findCachedViewById(R.id.btnEnrollEv);
        if (enrollButton2 != null) {
            enrollButton2.setOnClickListener(new EvClickListener(this, 0));
        }
        SCMButton addButton = (SCMButton) _$_findCachedViewById(R.id.btnAddEV);
        if (addButton != null) {
            addButton.setOnClickListener(new ClickDispatcher(this, 23));
        }
        SCMButton chargingStationsButton = (SCMButton) _$_findCachedViewById(R.id.btnViewChargingStations);
        if (chargingStationsButton != null) {
            chargingStationsButton.setOnClickListener(new ViewClickHandler(this, 20));
        }
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.rcvElectricVehicle);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(R.id.rcvElectricVehicle);
        if (recyclerView2 != null) {
            android.support.v4.media.DataHelpers.setDefaultItemAnimator(recyclerView2);
        }
        RecyclerView recyclerView3 = (RecyclerView) _$_findCachedViewById(R.id.rcvElectricVehicle);
        if (recyclerView3 != null) {
            // Row spacing comes from the 24dp margin dimension; the cast to int drops any fraction
            // of a pixel.
            recyclerView3.addItemDecoration(new SpacingDecoration((int) androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.margin_24dp), 0, 2));
        }
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        // The title comes from the navigation menu entry for ELECTRIC_VEHICLE. Elevation 0 removes
        // the toolbar shadow.
        ToolbarConfig toolbarConfig = BaseFragment.buildToolbar$default(this, NavigationMenuHelper.instance.getTitle("ELECTRIC_VEHICLE"), null, null, false, 14, null);
        toolbarConfig.elevation = 0.0F;
        return toolbarConfig;
    }
}

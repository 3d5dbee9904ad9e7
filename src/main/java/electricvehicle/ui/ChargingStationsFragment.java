/*
 * Shows charging stations near the device in a child map or list fragment. After the view is
 * created it hides the search row unless the enabled-feature list allows it, then checks location
 * settings and permission. The listeners that follow write the static coordinates, from the device
 * or a fixed fallback, and call fetchChargingStations, which posts the request through the view
 * model's API. Results return through the LiveData observers set in observeViewModel. The three
 * station lists and viewMode are shared state, read and replaced by SearchTextWatcher,
 * FilterSelectListener and toggleStationsView. View lookups go through findCachedView's cache.
 */
package electricvehicle.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import api.request.ApiRequest;
import app.billing2.BillingUtils;
import com.pelnelio.scm.application.widget.DelayAutoCompleteTextView;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMEditText;
import com.pelnelio.scm.module.electric_vehicle.model.ChargingStationUpdated;
import com.pelnelio.ugi.R;
import app.config.AppConfig;
import electricvehicle.ElectricVehicleViewModel;
import app.model3.FeatureStatus;
import mellavex.ClickHandler;
import app.payment2.SearchActionListener;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import listeners.ChargingStationListener;
import listeners.MapCenterListener;
import app.loader.UserQueryTask;
import location.LocationProvider;
import logging.ErrorLogger;
import navigation.BackPressHandler;
import app.observers.ScreenObserver;
import permission.PermissionHelper;
import app.electricvehicle.ElectricVehicleModule;
import resources.ResourceStrings;
import app.savings.ObserverDispatcher;
import app.savings.ResultObserver;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class ChargingStationsFragment extends BaseFragment implements BackPressHandler, MapCenterListener {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Static, so the coordinates outlive this instance and are shared by every instance.
     * onCoordinatesChanged, LocationResultListener and PermissionResultListener write them and
     * fetchChargingStations reads them; until one of those runs they keep Java's default 0.0.
     */
    public static double latitude;

    public static double longitude;

    /**
     * Created in requestDeviceLocation only while the fragment has an activity;
     * PermissionResultListener uses it to ask for the current position and does nothing if it is
     * still null.
     */
    public LocationProvider locationHelper;


    /**
     * Set by initViewModel; every method here that reads it throws an uninitialized-property
     * exception while it is null, so initViewModel must run first.
     */
    public ElectricVehicleViewModel viewModel;

    /**
     * Views by resource id, filled lazily by findCachedView and emptied by clearViews when the
     * view hierarchy is destroyed, so no view from an old layout is returned.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();


    /**
     * SearchTextWatcher copies this list into both visibleStations and allStations when the search
     * text is cleared; a null or empty list leaves them as they are.
     */
    public ArrayList<ChargingStationUpdated> fetchedStations;

    /**
     * The list handed to the child map or list fragment, both as creation arguments in
     * toggleStationsView and through ChargingStationListener updates; FilterSelectListener and
     * SearchTextWatcher replace it.
     */
    public ArrayList<ChargingStationUpdated> visibleStations;

    /**
     * Unfiltered base list that FilterSelectListener filters from; after the "All" filter or a
     * cleared search it is the same instance as visibleStations.
     */
    public ArrayList<ChargingStationUpdated> allStations;

    /**
     * Holds the SearchTextWatcher, created on the first getValue call in onViewCreated and reused
     * after that.
     */
    public final Lazy searchWatcherLazy;

    public final TextView.OnEditorActionListener editorActionListener;

    // 1 shows the map, 2 shows the list
    public int viewMode = 1;

    /**
     * Last filter chosen in the filter sheet; FilterSelectListener recognises "All", "DC",
     * "Level2" and "Level1".
     */
    public String selectedFilter = "All";

    public ChargingStationsFragment() {
        new ArrayList<>();
        this.fetchedStations = new ArrayList<>();
        this.visibleStations = new ArrayList<>();
        this.allStations = new ArrayList<>();
        // Zero-argument factory for the lazy watcher, bound to this fragment instance.
        final class SearchWatcherProvider extends Lambda<SearchTextWatcher> implements Function0<SearchTextWatcher> {

            @Override
            public final SearchTextWatcher invoke() {
                return new SearchTextWatcher(ChargingStationsFragment.this);
            }

            SearchWatcherProvider() {
                super(0);
            }
        }
        searchWatcherLazy = LazyKt.lazy(new SearchWatcherProvider());
        editorActionListener = new SearchActionListener(this, 1);
    }

    /**
     * Builds a LocationProvider only when the fragment has an activity, then asks it to check
     * location settings; with no activity the earlier helper, possibly null, is used and then
     * nothing happens.
     */
    public final void requestDeviceLocation() {
        if (getActivity() != null) {
            FragmentActivity activity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            this.locationHelper = new LocationProvider(activity);
        }
        try {
            LocationProvider locationProvider = this.locationHelper;
            if (locationProvider != null)
                locationProvider.checkSettings(new LocationProvider.SettingsCallback()
                {

                    @Override
                    public void onResult(boolean granted)
                    {
                        // Only a positive settings result moves on to the permission request; a
                        // negative one ends the flow without any fetch, leaving the static
                        // coordinates unchanged.
                        if (granted)
                        {
                            // requireActivity throws if the fragment was detached before this
                            // callback arrived.
                            FragmentActivity activity = requireActivity();
                            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                            PermissionHelper.requestPermission(activity, PermissionHelper.LOCATION_PERMISSION, new PermissionResultListener(ChargingStationsFragment.this));
                        }
                    }
                });
        } catch (Exception exception) {
            // An exception from the settings check is printed and swallowed, so the flow stops
            // without fetching.
            exception.printStackTrace();
        }
    }

    /**
     * Removes fragment1, if any, and attaches fragment2 in one child-manager transaction;
     * fragment1 is null when no other child exists yet.
     */
    public final void swapFragments(Fragment fragment1, Fragment fragment2) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (fragment1 != null)
            transaction.remove(fragment1);

        transaction.attach(fragment2);
        // commit only schedules the transaction, so it runs after the add committed just before it
        // in toggleStationsView.
        transaction.commit();
    }

    public final void fetchChargingStations() {
        // Any progress indicator is dismissed before the request is sent.
        dismissProgress();
        ElectricVehicleViewModel electricVehicleViewModel = this.viewModel;
        if (electricVehicleViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Reads the static coordinates set by the location or map-center callbacks; before any of
        // them runs both are 0.0.
        double lat = latitude;
        double lng = longitude;
        ElectricVehicleModule repository = electricVehicleViewModel.getApi();
        HashMap<String, Object> params = new HashMap<>();
        params.put("latitude", lat);
        params.put("longitude", lng);
        Integer zero = 0;
        params.put("accountNumber", zero);
        params.put("utilityAccountNumber", "0");
        params.put("noofRecords", zero);
        params.put("radius", 1000);
        params.put("state", "");
        // Sends the request under the key "GET_CHARGING_STATIONS"; nothing is returned here.
        ApiRequest.upload(repository, "https://api.example/ChargingStationsAPI/EV/GetChargingStations",
                "GET_CHARGING_STATIONS", params, null, null, false, false, 0, null, false, 504, null);
    }

    /**
     * Called from VehicleLoadCallback with a response's request tag; only "GET_ELECTRIC_VEHICLE"
     * triggers work, and any other key, null included, is ignored.
     */
    public final void onApiResponse(String key) {
        if (Intrinsics.areEqual(key, "GET_ELECTRIC_VEHICLE")) {
            dismissProgress();
            ElectricVehicleViewModel electricVehicleViewModel = this.viewModel;
            // Passes fixed string arguments to the view model's GPS station query; with no view
            // model the else branch throws instead.
            if (electricVehicleViewModel != null)
                electricVehicleViewModel.getGpsChargingStations("50", "10", "0.00", "0.00");
            else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        }
    }

    public final void refreshFeatureVisibility() {
        // AppConfig.featureNames is a static list; only when it is empty is it loaded first, with
        // the check then running on the main thread once loading ends.
        if (AppConfig.featureNames.size() <= 0) {
            // Loads the enabled feature list synchronously on a worker thread
            ExecutorService executor = Executors.newSingleThreadExecutor();
            // The wait runs on the executor's thread, not on the calling (main) thread from
            // onResume or onViewCreated; the list is applied back on the main thread.
            Future future = executor.submit(UserQueryTask.HIDE_SHOW_INSTANCE);
            // Captured here on the calling thread because requireView throws when there is no
            // view; the later post needs it.
            View view = requireView();
            // The executor has one thread and runs tasks in order, so this task starts only after
            // the submitted query has finished, and future.get returns without blocking.
            executor.execute(() -> {
            Object result = new ArrayList<>();
            try {
                // On interruption or failure the error is logged and result stays an empty list,
                // so no names are added and the search row is hidden.
                result = future.get();
            } catch (InterruptedException exception) {
                ErrorLogger.logException(exception);
            } catch (ExecutionException exception) {
                ErrorLogger.logException(exception);
            }
            ArrayList features = (ArrayList) result;
            // Posting to the view runs the update on the main thread, where the static list and
            // the layout are changed.
            view.post(() -> {
            int size = features.size();
            for (int i = 0; i < size; i++)
                AppConfig.featureNames.add(((FeatureStatus) features.get(i)).getFeatureName());
            if (!AppConfig.featureNames.contains("EV.ChargingStations.Search"))
                findCachedView(R.id.layOutageSearch).setVisibility(View.GONE);
            });
            });
            // shutdown lets both queued tasks finish and then ends the thread; the method returns
            // at once without waiting.
            executor.shutdown();
            return;
        }

        // With the list already loaded the check runs at once; nothing here makes the search row
        // visible again once hidden.
        if (!AppConfig.featureNames.contains("EV.ChargingStations.Search"))
            findCachedView(R.id.layOutageSearch).setVisibility(View.GONE);
    }

    /**
     * Registers three LiveData observers with this fragment as lifecycle owner, so they stop
     * receiving updates when it is destroyed; each step re-reads viewModel and throws if it is
     * unset.
     */
    @Override
    public void observeViewModel() {
        ElectricVehicleViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        viewModel.searchResultList.observe(this, new ResultObserver(this, 3));

        viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        viewModel.chargingStationList.observe(this, new ScreenObserver(this, 27));

        viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        viewModel.statusLiveData.observe(this, new ObserverDispatcher(this, 1));
    }

    /**
     * Forwards back presses to the child in fragmentContainer and returns its answer, or false
     * when there is no child or it does not implement BackPressHandler.
     */
    @Override
    public boolean onBackPressed() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fragmentContainer);

        if (fragment instanceof BackPressHandler)
            return ((BackPressHandler)fragment).onBackPressed();
        
        return false;
    }

    /**
     * Each center change overwrites the shared coordinates and sends a new fetch, one request per
     * call.
     */
    @Override
    public void onCoordinatesChanged(double lat, double lng) {
        latitude = lat;
        longitude = lng;
        fetchChargingStations();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ev_charging_stations_fragment, container, false);
    }

    /**
     * The cache is cleared after super so views from the destroyed layout are not reused for a new
     * view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshFeatureVisibility();
        applyToolbar();
    }

    /**
     * The feature check needs the view, the location flow starts the first fetch, and then the
     * search field and icons get their listeners.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshFeatureVisibility();
        requestDeviceLocation();
        Activity activity = getActivity();
        if (activity != null) {
            // checkNotNullExpressionValue throws if the host activity has no txtAutoComplete view.
            View autoCompleteView = activity.findViewById(R.id.txtAutoComplete);
            Intrinsics.checkNotNullExpressionValue(autoCompleteView, "activity.findViewById(R.id.txtAutoComplete)");
            DelayAutoCompleteTextView autoCompleteTextView = (DelayAutoCompleteTextView) autoCompleteView;
        }
        ((SCMEditText) findCachedView(R.id.edtSearch)).setHint(ResourceStrings.getLabel(R.string.ML_SEARCH_CITY_ZIPCODE));
        EditText searchText = (SCMEditText) findCachedView(R.id.edtSearch);
        if (searchText != null) {
            searchText.setImeOptions(3);
        }
        EditText searchText1 = (SCMEditText) findCachedView(R.id.edtSearch);
        if (searchText1 != null) {
            searchText1.setOnEditorActionListener(editorActionListener);
        }
        EditText searchText2 = (SCMEditText) findCachedView(R.id.edtSearch);
        if (searchText2 != null) {
            // The first getValue creates the watcher; later calls return the same one.
            searchText2.addTextChangedListener((TextWatcher) searchWatcherLazy.getValue());
        }
        ((IconTextView) findCachedView(R.id.iconViewType)).setOnClickListener(new ViewToggleClickListener(this, 0));
        IconTextView filterIcon = (IconTextView) findCachedView(R.id.iconFilterType);
        // Null-checked because findCachedView returns null when the id is absent from the layout.
        if (filterIcon != null) {
            filterIcon.setOnClickListener(new FilterHeaderClickListener(this, 0));
        }
        IconTextView searchIcon = (IconTextView) findCachedView(R.id.iconSearch);
        if (searchIcon != null) {
            searchIcon.setOnClickListener(new ClickHandler(this, 23));
        }
    }

    /**
     * Shows the child for the current viewMode: 1 puts the map in front, 2 the list, any other
     * value does nothing, and viewMode itself is not changed here. A missing child is created with
     * visibleStations as its argument, added, and the other child removed. An existing child is
     * attached and sent the current list.
     */
    public final void toggleStationsView() {
        switch (viewMode - 1) {
            case 0: {
                Fragment fragment1 = getChildFragmentManager().findFragmentByTag("ChargingStationListFragment");
                Fragment fragment2 = getChildFragmentManager().findFragmentByTag("ChargingStationMapFragment");

                // No map child yet, so one is built with the current list in its arguments under
                // the same STATIONS_DATA key the list branch uses.
                if (fragment2 == null) {
                    ArrayList<ChargingStationUpdated> chargingStations = this.visibleStations;
                    Intrinsics.checkNotNullParameter(chargingStations, "chargingStations");
                    Fragment chargingStationMapFragment = new ChargingStationMapFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("com.pelnelio.scm.STATIONS_DATA", chargingStations);
                    chargingStationMapFragment.setArguments(bundle);

                    FragmentManager fragmentManager = getChildFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                    fragmentTransaction.add(R.id.fragmentContainer, chargingStationMapFragment, "ChargingStationMapFragment");

                    // The add goes on the back stack only when BillingUtils.isEmptyCollection
                    // reports false for this manager; a recorded entry lets a back press undo it.
                    if (!BillingUtils.isEmptyCollection(fragmentManager, "fragmentManager.fragments")) {
                        fragmentTransaction.addToBackStack("ChargingStationMapFragment");
                    }

                    fragmentTransaction.setTransition(4097);
                    fragmentTransaction.commit();
                    // This second transaction removes the list child, after the add above was
                    // committed.
                    swapFragments(fragment1, chargingStationMapFragment);
                    return;
                }
                // An existing map still holds the arguments it was created with, so after
                // attaching it is sent visibleStations to show the current list.
                swapFragments(fragment1, fragment2);
                if (fragment2 instanceof ChargingStationListener) {
                    ((ChargingStationListener)fragment2).onChargingStationsUpdated(this.visibleStations);
                    return;
                }
                return;
            }
            // Example: with viewMode 2 and only the map present, fragment2 is null, a
            // ChargingStationListFragment is built from visibleStations and added under its tag,
            // then swapFragments removes the map.
            case 1: {
                Fragment fragment1 = getChildFragmentManager().findFragmentByTag("ChargingStationMapFragment");
                Fragment fragment2 = getChildFragmentManager().findFragmentByTag("ChargingStationListFragment");
                if (fragment2 == null) {
                    ArrayList<ChargingStationUpdated> chargingStations = this.visibleStations;
                    Intrinsics.checkNotNullParameter(chargingStations, "chargingStations");
                    Fragment chargingStationListFragment = new ChargingStationListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("com.pelnelio.scm.STATIONS_DATA", chargingStations);
                    chargingStationListFragment.setArguments(bundle);

                    FragmentManager fragmentManager = getChildFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                    fragmentTransaction.add(R.id.fragmentContainer, chargingStationListFragment, "ChargingStationListFragment");

                    if (!BillingUtils.isEmptyCollection(fragmentManager, "fragmentManager.fragments")) {
                        fragmentTransaction.addToBackStack("ChargingStationListFragment");
                    }

                    fragmentTransaction.setTransition(4097);
                    fragmentTransaction.commit();
                    swapFragments(fragment1, chargingStationListFragment);
                    return;
                }

                swapFragments(fragment1, fragment2);
                if (fragment2 instanceof ChargingStationListener)
                    ((ChargingStationListener)fragment2).onChargingStationsUpdated(this.visibleStations);

                return;
            }
        }
    }

    @Override
    public void initViewModel() {
        // Scoped to this fragment, so the same view model instance is returned for it across
        // configuration changes.
        this.viewModel = new ViewModelProvider(this).get(ElectricVehicleViewModel.class);
    }

    /**
     * Returns the cached view for id, or looks it up in the current root and caches a hit; with no
     * root or an absent id it returns null and caches nothing, so a later call retries. Example:
     * the first call for R.id.edtSearch searches the tree, later calls get the stored view until
     * clearViews.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = viewCache;
        View view = map.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    map.put(id, view);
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
    public ToolbarConfig getToolbarConfig() {
        return null;
    }
}

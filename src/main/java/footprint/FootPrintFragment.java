/*
 * Shows footprint places in one container as either a map child fragment or a list child fragment,
 * with a search field and a filter icon above them. onViewCreated wires the views and calls
 * loadFootPrints, which asks the location provider to check settings while no places are held.
 * Each places response from the view model is stored in footPrintResponse and redrawn through
 * showView. searchFootPrints posts the query with the selected type ids, account data and stored
 * coordinates, and handleAction re-runs a load or a search by its tag. viewMode, filteredLocations
 * and both child fragments are also read by FootPrintSearchWatcher.
 */
package footprint;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMEditText;
import com.pelnelio.ugi.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import app.clicks.ClickDispatcher;
import app.contact.SearchEditorActionListener;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;
import app.filepicker.ToolbarRightIcon;
import app.model3.AccountInfo;
import app.observers.ObserverDispatcher;
import app.observers.ObserverDispatcher2;
import app.observers.ScreenObserver;
import app.place.PlaceLocation;
import app.place.SearchResults;
import app.ui.options.OptionBase;
import app.util.CommonUtils;
import app.util.ScmAlertDialog;
import app.util.UiUtilsKt;
import app.viewmodel.BaseViewModel;
import app.config.PreferenceHelper;
import features.FeatureFlags;
import footprint2.FootprintViewModel;
import listeners2.RefreshListener;
import listeners2.ValueChangeListener;
import location.LocationProvider;
import navigation.BackPressHandler;
import api.request.ApiRequest;
import app.billing.footprint.FootPrintModule;
import kotlin.collections.CollectionsKt;
import app.util.SessionManager;
import kotlin.jvm.internal.Ref;

public final class FootPrintFragment extends BaseFragment
        implements BackPressHandler, RefreshListener, ValueChangeListener {
    public static final int DEFAULT_VIEW_MODE = 0; // the unused static read in app.contact.SearchEditorActionListener

    public ArrayList<OptionBase> footPrintTypes;
    /**
     * Filter types chosen for a search; never assigned in this class, and while null
     * searchFootPrints sends an empty LocationTypeId.
     */
    public ArrayList<OptionBase> selectedTypes;
    /**
     * Locations a search narrowed the view to; when non-empty, showView and FootPrintSearchWatcher
     * show these instead of all places. It is final and created in the constructor, so it is never
     * null.
     */
    public final ArrayList<PlaceLocation> filteredLocations;
    /**
     * Holds a FootPrintSearchWatcher that is built on first access, so the same watcher instance
     * is reused each time the view is created.
     */
    public final kotlin.Lazy searchTextWatcher;
    /**
     * Views found by id under the current root view. It must be emptied when the view is
     * destroyed, because getCachedView returns cached entries without checking which root they
     * came from.
     */
    public Map<Integer, View> viewCache;
    /**
     * Copied into the toolbar config as hasLeftIcon.
     */
    public boolean showBackButton = true;
    /**
     * Set by initViewModel. searchFootPrints, onValueChanged and observeViewModel dereference it
     * directly, so it must be set before any of them runs.
     */
    public FootprintViewModel footPrintViewModel;
    /**
     * Each child fragment is created on the first showView call for its mode and afterwards only
     * shown or hidden, so its arguments hold the response that was current at creation.
     */
    public FootPrintListFragment listFragment;
    public FootPrintMapFragment mapFragment;
    /**
     * 1 selects the map fragment and 2 the list fragment; for any other value, showView only
     * updates this field and hides the keyboard.
     */
    public int viewMode = 1;
    /**
     * Latest places response; while it has no places, loadFootPrints starts a location settings
     * check instead of dismissing the dialog.
     */
    public SearchResults footPrintResponse = new SearchResults();
    public LocationProvider locationLoader;
    public ArrayList<PlaceLocation> locations = new ArrayList<>();
    /**
     * Starting coordinates, sent with every search and every GPS footprint fetch until they are
     * changed.
     */
    public double latitude = 28.0259;
    public double longitude = -82.5126;
    public SearchResults filteredResponse = new SearchResults();

    /**
     * Attached to the search field in onViewCreated.
     */
    public final TextView.OnEditorActionListener editorActionListener =
            new SearchEditorActionListener(this, 1);

    /**
     * Creates the view cache, the lazy watcher holder and the empty type and filtered-location
     * lists; the watcher itself is not built here.
     */
    public FootPrintFragment() {
        super();
        viewCache = new LinkedHashMap<>();

        // Creates the search text watcher lazily
        final class SearchWatcherFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
            /**
             * Runs when searchTextWatcher is first read, and binds the new watcher to this
             * fragment.
             */
            @Override
            public Object invoke() {
                return new FootPrintSearchWatcher(FootPrintFragment.this);
            }

            public SearchWatcherFactory() {
                super(0);
            }
        }
        searchTextWatcher = kotlin.LazyKt.lazy(new SearchWatcherFactory());
        footPrintTypes = new ArrayList<>();
        filteredLocations = new ArrayList<>();
    }

    /**
     * Reads the search field. Empty text shows an alert with the localized enter-city-or-zip
     * message and hides the keyboard; any other text goes to searchFootPrints.
     */
    public final void onSearchClicked() {
        SCMEditText fullForm =
                (SCMEditText) getCachedView(R.id.edtSearch);

        String searchText =
                String.valueOf(fullForm != null ? fullForm.getText() : null);

        // Only a zero-length string counts as blank here, so a single space (length 1) is sent as
        // a query.
        boolean isBlank = searchText.length() == 0;
        if (isBlank) {
            ScmAlertDialog.Companion companion = ScmAlertDialog.companion;

            String message = getMlString(
                    R.string.ML_Outages_ErrMsg_EnterCityZip);

            FragmentActivity parentActivity = requireActivity();

            ScmAlertDialog.Companion.show2(
                    companion,
                    message,
                    parentActivity,
                    null, false, null, null, null, null, null,
                    null, null, null, false,
                    0, 0, 0, 0, 0,
                    false,
                    524284
            );

            FragmentActivity activity = getActivity();
            if (activity != null) {
                UiUtilsKt.hideKeyboardFromActivity(activity);
            }
        } else {
            searchFootPrints(searchText);
        }
    }

    /**
     * Builds a new LocationProvider each time the fragment has an activity, replacing any earlier
     * one. If footPrintResponse already holds places, only the dialog is dismissed; otherwise the
     * settings are checked with a FootprintLocationListener.
     */
    public final void loadFootPrints() {
        // Initialize location tracking if needed
        if (getActivity() != null) {
            FragmentActivity parentActivity = requireActivity();
            locationLoader = new LocationProvider(parentActivity);
        }

        // Check if previous response has no data
        Collection places = footPrintResponse.places;
        boolean isPreviousResponseEmpty = places == null
                || places.isEmpty();

        // Exceptions thrown by the settings check are printed and not rethrown; when no provider
        // was ever created, the check is skipped.
        if (isPreviousResponseEmpty) {
            try {
                LocationProvider provider = locationLoader;
                if (provider != null) {
                    provider.checkSettings(new FootprintLocationListener(this));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            dismissDialog();
        }
    }

    /**
     * Re-runs work by request tag. GET_FOOTPRINT reloads, SEARCH_FOOTPRINT repeats the search from
     * the field's current text, and any other tag, including null, does nothing.
     * FootPrintNavCallback calls this with a transaction's tag.
     */
    public final void handleAction(String actionType) {
        if (kotlin.jvm.internal.Intrinsics.areEqual(actionType, "GET_FOOTPRINT")) {
            loadFootPrints();
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(actionType, "SEARCH_FOOTPRINT")) {
            onSearchClicked();
        }
    }

    /**
     * Posts a search to the view model's repository under the tag SEARCH_FOOTPRINT, which
     * handleAction also recognizes; dismissProgress runs before anything is built.
     */
    public final void searchFootPrints(String query) {
        dismissProgress();

        ArrayList<OptionBase> types = selectedTypes;
        // Joins the option ids of the selected types with no limit and no prefix or suffix. For
        // ids 3 and 7 this gives "3, 7", and a null list gives an empty string.
        String locationTypeId = UiUtilsKt.nullToEmpty(
                types != null ? CollectionsKt.joinToString(types,
                        ", ", "", "", -1, "...", ItemTitle.INSTANCE
                ) : null
        );

        FootprintViewModel viewModel = footPrintViewModel;

        double lat = latitude;
        double lng = longitude;

        FootPrintModule repository = (FootPrintModule) viewModel.repository.getValue();
        // Throws a NullPointerException when the repository holds no value, before any parameter
        // is built.
        Objects.requireNonNull(repository);

        HashMap map = new HashMap<>();
        AccountInfo accountInfo = SessionManager.getAccountInfo();
        String accountNumber = "";
        String userId;
        // A missing account or user id becomes an empty USERID, and the account number likewise
        // defaults to empty.
        if (accountInfo == null || (userId = accountInfo.getUserId()) == null) {
            userId = "";
        }
        map.put("USERID", userId);

        AccountInfo currentAccount = SessionManager.getAccountInfo();
        if (currentAccount != null) {
            String number = currentAccount.getAccountNumber();
            if (number != null) {
                accountNumber = number;
            }
        }
        map.put("AccountNumber", accountNumber);
        // The language code comes from preferences and defaults to EN; the page size is fixed at
        // 10.
        map.put("LanguageCode",
                (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        map.put("SearchText", query); map.put("pagesize", 10);
        map.put("LocationTypeId", locationTypeId);
        map.put("Latitude", lat);
        map.put("Longitude", lng);

        ApiRequest.post$default(repository,
                "https://gateway.example/API/FootPrint/SearchMyFootPrint",
                "SEARCH_FOOTPRINT", map, null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    /**
     * Records the mode, then shows the map fragment for 1 or the list fragment for 2. Each
     * fragment is created on first use with the current places and labels as arguments; later
     * calls only toggle visibility in the child fragment manager. Afterwards the visible fragment
     * gets filteredLocations if there are any, otherwise its full data, and the keyboard is hidden
     * for every mode.
     */
    public final void showView(int newViewMode) {
        viewMode = newViewMode;

        // Shifts the mode to a zero-based index: 1 becomes 0 (map) and 2 becomes 1 (list).
        int modeIndex = newViewMode - 1;

        if (modeIndex != 0) {
            if (modeIndex == 1) {
                // Handle List view mode
                FootPrintListFragment currentListFragment = listFragment;
                if (currentListFragment == null) {
                    // Create new list view fragment if it doesn't exist
                    SearchResults searchResults = footPrintResponse;

                    Bundle args = new Bundle();
                    args.putParcelableArrayList(
                            "EXTRA_FOOTPRINT_DATA",
                            searchResults.places
                    );
                    args.putParcelableArrayList(
                            "EXTRA_FOOTPRINT_TYPE_DATA",
                            searchResults.labels
                    );

                    FootPrintListFragment newListFragment =
                            new FootPrintListFragment();
                    newListFragment.setArguments(args);
                    // Stored before the transaction so that later calls reuse this instance
                    // instead of adding another list fragment.
                    listFragment = newListFragment;

                    FragmentManager fragmentManager = getChildFragmentManager();

                    FootPrintListFragment fragmentToAdd = listFragment;

                    androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.add(
                            R.id.fragmentContainer,
                            fragmentToAdd,
                            "FootPrintListFragment"
                    );
                    if (mapFragment != null) {
                        transaction.hide(mapFragment);
                    }

                    Collection existingFragments = fragmentManager.getFragments();
                    existingFragments.isEmpty();

                    transaction.setTransition(4097);
                    transaction.commit();
                } else {
                    // Switch to existing list fragment
                    FootPrintMapFragment currentMapFragment = mapFragment;
                    FragmentManager fragmentManager = getChildFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();

                    if (currentMapFragment != null) {
                        transaction.hide(currentMapFragment);
                    }
                    transaction.show(currentListFragment);
                    transaction.commit();
                }

                // Update list fragment based on filtered locations
                boolean hasNoFilteredLocations =
                        filteredLocations == null || filteredLocations.isEmpty();
                // Non-empty filter results replace the full list; otherwise the list redraws its
                // own data.
                if (!hasNoFilteredLocations) {
                    FootPrintListFragment updatedListFragment = listFragment;
                    if (updatedListFragment != null) {
                        ArrayList<PlaceLocation> locationList = filteredLocations;
                        updatedListFragment.showLocations(locationList);
                    }
                } else {
                    FootPrintListFragment updatedListFragment = listFragment;
                    if (updatedListFragment != null) {
                        updatedListFragment.updateRecyclerView();
                    }
                }
            }
        } else {
            // Handle Map view mode
            FootPrintMapFragment currentMapFragment = mapFragment;
            if (currentMapFragment == null) {
                // Create new map view fragment if it doesn't exist
                SearchResults searchResults = footPrintResponse;

                FootPrintMapFragment newMapFragment = new FootPrintMapFragment();

                Bundle args = new Bundle();
                args.putParcelableArrayList(
                        "EXTRA_FOOTPRINT_DATA",
                        searchResults.places
                );
                args.putParcelableArrayList(
                        "EXTRA_FOOTPRINT_TYPE_DATA",
                        searchResults.labels
                );
                newMapFragment.setArguments(args);

                // Stored before the transaction so that later calls reuse this instance instead of
                // adding another map fragment.
                mapFragment = newMapFragment;

                FragmentManager fragmentManager = getChildFragmentManager();

                FootPrintMapFragment fragmentToAdd = mapFragment;

                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(
                        R.id.fragmentContainer,
                        fragmentToAdd,
                        "FootPrintMapFragment"
                );

                Collection existingFragments = fragmentManager.getFragments();
                existingFragments.isEmpty();

                transaction.setTransition(4097);
                transaction.commit();
            } else {
                // Switch to existing map fragment
                FootPrintListFragment currentListFragment = listFragment;
                FragmentManager fragmentManager = getChildFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();

                if (currentListFragment != null) {
                    transaction.hide(currentListFragment);
                }
                transaction.show(currentMapFragment);
                transaction.commit();
            }

            // Update map markers based on filtered locations
            boolean hasNoFilteredLocations =
                    filteredLocations == null || filteredLocations.isEmpty();
            // With filter results, only those markers are shown; without them, every location is
            // shown.
            if (!hasNoFilteredLocations) {
                FootPrintMapFragment currentMapFragment_2 = mapFragment;
                if (currentMapFragment_2 != null) {
                    currentMapFragment_2.showSearchedLocations(filteredLocations);
                }
            } else {
                FootPrintMapFragment currentMapFragment_2 = mapFragment;
                if (currentMapFragment_2 != null) {
                    currentMapFragment_2.showAllLocations();
                }
            }
        }

        // Hide keyboard after view update
        FragmentActivity activity = getActivity();
        if (activity != null) {
            UiUtilsKt.hideKeyboardFromActivity(activity);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Delegates to the child fragment the manager finds in the container when that fragment
        // implements BackPressHandler; otherwise returns false.
        Fragment currentFragment = getChildFragmentManager().findFragmentById(R.id.fragmentContainer);

        if (currentFragment instanceof BackPressHandler) {
            return ((BackPressHandler) currentFragment).onBackPressed();
        }
        return false;
    }

    @Override
    public void onValueChanged(int filterType, long selectedId) {
        FootprintViewModel viewModel = footPrintViewModel;
        viewModel.fetchGpsFootprint(latitude, longitude, filterType + 1, selectedId);
    }

    @Override
    public void onRefresh() {
        // Make search input layout visible
        LinearLayout searchLayout =
                (LinearLayout) getCachedView(R.id.llSearchAndIcon);
        if (searchLayout != null) {
            UiUtilsKt.show(searchLayout);
        }
    }

    @Override
    public void observeViewModel() {
        FootprintViewModel viewModel = footPrintViewModel;
        viewModel.footPrintLiveData.observe(
                this, // the places and their types: kept, listed by ScreenObserver 18, shown in the current mode
                r -> { footPrintResponse = r; new ScreenObserver(this, 18).onChanged(r.places); showView(viewMode); }
        );

        FootprintViewModel searchViewModel = footPrintViewModel;
        searchViewModel.searchLiveData.observe(
                this,
                new ObserverDispatcher2(this, 18)
        );

        BaseViewModel baseViewModel = footPrintViewModel;
        baseViewModel.statusLiveData.observe(
                this,
                new ObserverDispatcher(this, 22) // was ScreenObserver 22 = SurveyFragment's
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.footprint_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        // Clearing the cache keeps getCachedView from returning views of the destroyed hierarchy
        // once the view is recreated.
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Setup filter icon
        ((IconTextView) getCachedView(R.id.iconFilter))
                .setContentDescription(getMlString(R.string.ML_History_Lbl_Filter));

        // Show/hide filter icon based on feature flag
        if (FeatureFlags.isEnabled("FootPrint.Type")) {
            ((IconTextView) getCachedView(R.id.iconFilter)).setVisibility(View.VISIBLE);
        } else {
            ((IconTextView) getCachedView(R.id.iconFilter)).setVisibility(View.GONE);
        }

        // Show/hide search layout based on feature flag
        if (FeatureFlags.isEnabled("FootPrint.Search")) {
            getCachedView(R.id.layOutageSearch).setVisibility(View.VISIBLE);
        } else {
            getCachedView(R.id.layOutageSearch).setVisibility(View.GONE);
        }

        // Setup search text field
        EditText edtSearch =
                (SCMEditText) getCachedView(R.id.edtSearch);
        if (edtSearch != null) {
            edtSearch.setHint(getMlString(R.string.ML_SEARCH_CITY_ZIPCODE));
        }

        EditText edtSearchImeOptions =
                (SCMEditText) getCachedView(R.id.edtSearch);
        if (edtSearchImeOptions != null) {
            edtSearchImeOptions.setImeOptions(3);
        }

        EditText edtSearchListener =
                (SCMEditText) getCachedView(R.id.edtSearch);
        if (edtSearchListener != null) {
            edtSearchListener.setOnEditorActionListener(editorActionListener);
        }

        EditText edtSearchWatcher =
                (SCMEditText) getCachedView(R.id.edtSearch);
        if (edtSearchWatcher != null) {
            // getValue builds the shared watcher on first use, so recreated views receive the same
            // instance.
            edtSearchWatcher.addTextChangedListener(
                    (TextWatcher) searchTextWatcher.getValue()
            );
        }

        // Setup filter icon click listener
        IconTextView filterIcon = (IconTextView) getCachedView(R.id.iconFilter);
        if (filterIcon != null) {
            filterIcon.setOnClickListener(new ClickHandler(this, 0));
        }

        // Setup search icon click listener
        IconTextView searchIcon = (IconTextView) getCachedView(R.id.iconSearch);
        if (searchIcon != null) {
            searchIcon.setOnClickListener(new ClickDispatcher(this, 7));
        }

        // Runs after all listeners are attached; it loads only when no places are held yet.
        loadFootPrints();
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        CommonUtils.Helper helper = CommonUtils.HELPER;

        String title = android.support.v4.media.DataHelpers.toUpperCase("getDefault()",
                helper.getString2(R.string.ML_DASHBOARD_Lbl_GreenFootprint),
                "this as java.lang.String).toUpperCase(locale)");

        ArrayList<ToolbarRightIcon> rightIcons = new ArrayList<>();
        helper.getStringFromResource(R.string.scm_icon_bullet_list);

        // Holds the alternate glyph chosen in the branch below, and is handed to the click
        // dispatcher.
        Ref.ObjectRef<String> currentIconRef = new Ref.ObjectRef<>();
        currentIconRef.element = helper.getStringFromResource(R.string.scm_icon_bullet_list);
        String activeIcon;

        if (viewMode == 2) {
            activeIcon = helper.getStringFromResource(R.string.scm_map_type);
            currentIconRef.element = helper.getStringFromResource(R.string.scm_icon_bullet_list);
        } else {
            activeIcon = helper.getStringFromResource(R.string.scm_icon_bullet_list);
            currentIconRef.element = helper.getStringFromResource(R.string.scm_map_type);
        }

        String leftIconText = helper.getStringFromResource(R.string.view_outage_in_list);
        int activeIconSize = getResources().getInteger(R.integer.int_20);

        ToolbarRightIcon primaryIcon = new ToolbarRightIcon(
                activeIcon,
                new app.billing3.ClickDispatcher(this, currentIconRef, 11),
                1, leftIconText, activeIconSize, 0, 32);

        String alternateIcon = (String) currentIconRef.element;
        String alternateIconText = helper.getStringFromResource(R.string.view_footprint_in_map);
        int alternateIconSize = getResources().getInteger(R.integer.int_20);

        // The primary icon keeps its own click handling and starts with the alternate icon not in
        // use.
        primaryIcon.hasCustomClick = true;
        primaryIcon.useAlternate = false;
        primaryIcon.alternateIcon = new ToolbarRightIcon(
                alternateIcon,
                primaryIcon.clickListener,
                1, alternateIconText, alternateIconSize, 0, 32);

        rightIcons.add(primaryIcon);

        ToolbarConfig toolbarConfig = BaseFragment.buildToolbarWithList(this, title, rightIcons, false, 4, null);
        // hasLeftIcon follows showBackButton, which starts true.
        toolbarConfig.hasLeftIcon = showBackButton;
        return toolbarConfig;
    }

    @Override
    public void initViewModel() {
        // The view model is scoped to this fragment, so it survives configuration changes but is
        // not shared with the activity.
        footPrintViewModel = new ViewModelProvider(this).get(FootprintViewModel.class);
    }

    /**
     * Returns the cached view for an id, or finds it under the current root and caches it. Returns
     * null when there is no root view or the id is absent. Null results are not cached, so a later
     * call retries the lookup.
     */
    public View getCachedView(int itemId) {
        Map<Integer, View> cache = viewCache;
        View view = cache.get(Integer.valueOf(itemId));
        if (view == null) {
            View parentView = getView();
            if (parentView != null) {
                view = parentView.findViewById(itemId);
                if (view != null) {
                    cache.put(Integer.valueOf(itemId), view);
                }
            }
        }
        return view;
    }

    @Override
    public void clearViews() {
        viewCache.clear();
    }
}

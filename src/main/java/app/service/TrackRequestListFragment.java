/*
 * Shows the tracked service requests of one request type in a RecyclerView. onCreate reads the
 * type into callFor, and onViewCreated sets up the search widgets and, for a logged-in user, calls
 * loadSubmittedForms with it; refreshOnTagEvent repeats that load for one tag. submittedForms is
 * watched by ResultObserver kind 25 and the model's shared result by SwitchingObserver kind 16,
 * and showTrackRequests turns a response into adapter rows. Views come from findViewCached, whose
 * map is emptied in onDestroyView and clearViews.
 */
package app.service;

import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;

import app.filepicker.BaseFragment;
import app.filepicker.ClickDispatcher2;
import app.filepicker.ToolbarConfig;
import app.filepicker.ToolbarRightIcon;

import app.billing2.BillingUtils;

import app.decor.SpacingDecoration;

import app.ui.delegate.ItemTypeRegistry;
import app.ui.delegate.MessageThreadAdapter;

import app.download.SwitchingObserver;

import app.login.ClickDispatcher;

import app.savings.ResultObserver;

import requests.ui.TrackRequestAdapter;

import resources.ResourceStrings;

import kotlin.jvm.internal.Intrinsics;

import servicerequest2.ServiceRequestViewModel;

import app.util.NavigationMenuHelper;
import app.util.SessionManager;
import app.util.UiUtilsKt;

import app.viewmodel.BaseViewModel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Lists tracked service requests for the request type in callFor, and shows a search bar and
 * header that depend on the login state.
 */
public final class TrackRequestListFragment extends BaseFragment {
    /**
     * The request type sent to loadSubmittedForms as a string. It defaults to 1 and can be
     * overridden by the CALL_FOR argument in onCreate.
     */
    public int callFor;
    /**
     * Set true by the constructor and read by getToolbarConfig for a logged-in user.
     */
    public boolean showSearchIcon;
    /**
     * Created in initViewModel; every read checks it and throws
     * UninitializedPropertyAccessException while it is still null.
     */
    public ServiceRequestViewModel serviceViewModel;
    /**
     * Holds the activity's txtAutoComplete view after onViewCreated, or null when no activity was
     * attached then.
     */
    public android.widget.AutoCompleteTextView searchAutoComplete;
    public com.pelnelio.scm.module.services.model.TrackRequestResponse trackRequestResponse;

    /**
     * Cache of views by id for findViewCached. It must be cleared when the view is destroyed, or
     * it would keep views from the old hierarchy.
     */
    public Map<Integer, View> viewCache8;

    public TrackRequestListFragment() {
        // The cache exists from construction, so findViewCached works from the first view callback
        // on.
        this.viewCache8 = new LinkedHashMap<>();
        this.callFor = 1;
        this.showSearchIcon = true;
    }

    /**
     * Reloads the list only for the service tracking tag and only when a user is logged in. Any
     * other tag is ignored.
     */
    public final void refreshOnTagEvent(String tag) {
        // Intrinsics.areEqual handles null, so a null tag returns here like any other tag.
        if (!Intrinsics.areEqual(tag, "SERVICE_TRCKING_TAG")) {
            return;
        }
        // A logged-out user gets neither a reload nor a progress change.
        if (SessionManager.isLoggedIn()) {
            // The progress indicator is dismissed before the reload starts.
            dismissProgress();
            // A null model throws UninitializedPropertyAccessException; the throw null after it is
            // never reached.
            ServiceRequestViewModel serviceRequestViewModel = this.serviceViewModel;
            if (serviceRequestViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("serviceViewModel");
                throw null;
            }
            // The type travels as decimal text, e.g. callFor 2 is sent as "2".
            serviceRequestViewModel.loadSubmittedForms(String.valueOf(this.callFor));
        }
    }

    /**
     * Rebuilds the adapter from the response on every call. An empty data list shows the no-record
     * text and sets an empty adapter, so old rows are cleared.
     */
    public final void showTrackRequests(com.pelnelio.scm.module.services.model.TrackRequestResponse trackRequestResponse2) {
        // source starts empty on each call; with no data it stays empty and the adapter below gets
        // zero rows.
        java.util.ArrayList source = new java.util.ArrayList();
        // getData() must return a list; a null one throws here before any view changes.
        if (trackRequestResponse2.getData().size() > 0) {
            ((com.pelnelio.scm.application.widget.SCMTextView) findViewCached(com.pelnelio.ugi.R.id.txtNoRecordFound)).setVisibility(View.GONE);
            // Each entry becomes one TrackRowData in response order, e.g. three entries give rows
            // 0 to 2.
            java.lang.Iterable data = trackRequestResponse2.getData();
            java.util.Iterator it = data.iterator();
            while (it.hasNext()) {
                source.add(new TrackRequestAdapter.TrackRowModule.TrackRowData((com.pelnelio.scm.module.services.model.TrackResponseList) it.next()));
            }
        } else {
            ((com.pelnelio.scm.application.widget.SCMTextView) findViewCached(com.pelnelio.ugi.R.id.txtNoRecordFound)).setVisibility(View.VISIBLE);
        }
        // findViewCached gives null when the fragment has no view or the layout lacks the id.
        androidx.recyclerview.widget.RecyclerView recyclerView = (androidx.recyclerview.widget.RecyclerView) findViewCached(com.pelnelio.ugi.R.id.trackRequestList);
        // The list may be missing when no view exists, in which case only the no-record label is
        // updated.
        if (recyclerView != null) {
            // A new registry per call, so nothing is shared with the adapter being replaced.
            ItemTypeRegistry itemTypeRegistry = new ItemTypeRegistry();
            // Row clicks reach this fragment through TrackItemSelectListener.
            TrackItemSelectListener listener = new TrackItemSelectListener(this);
            // Every row is a TrackRowData, so only type 1 is registered. A row of another type
            // would have no handler.
            itemTypeRegistry.register(1, new TrackRequestAdapter(listener));
            // The adapter is built over source and the registry that maps view type 1 to the
            // TrackRequestAdapter delegate.
            MessageThreadAdapter mDelegatesManager = new MessageThreadAdapter(source, itemTypeRegistry);

            // Setting the new adapter drops the previous one with its rows and listener.
            recyclerView.setAdapter(mDelegatesManager);
        }
    }

    @Override
    public void observeViewModel() {
        // Both observers use the fragment as lifecycle owner rather than viewLifecycleOwner, so
        // they stay registered across view recreation until the fragment itself is destroyed.
        ServiceRequestViewModel serviceRequestViewModel = this.serviceViewModel;
        if (serviceRequestViewModel != null) {
            serviceRequestViewModel.submittedForms.observe(this, new ResultObserver(this, 25));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("serviceViewModel");
            throw null;
        }

        // The same model is read again as BaseViewModel to reach its shared result LiveData.
        BaseViewModel baseViewModel = this.serviceViewModel;
        if (baseViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("serviceViewModel");
            throw null;
        }
        baseViewModel.result.observe(this, new SwitchingObserver(this, 16));
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        android.os.Bundle arguments = getArguments();
        // With no arguments or no CALL_FOR entry, callFor keeps the constructor's 1; a CALL_FOR of
        // 2 makes it 2.
        this.callFor = arguments == null ? this.callFor : arguments.getInt("com.pelnelio.scm.CALL_FOR", this.callFor);
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        // Throws at once if inflater is null, before any inflation.
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(com.pelnelio.ugi.R.layout.fragment_track_request, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views, because their ids would otherwise resolve to views of the destroyed
        // layout.
        this.viewCache8.clear();
    }

    @Override
    public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Runs the base class setup first; the lookups below need the view that onCreateView
        // returned, which getView now gives.
        super.onViewCreated(view, savedInstanceState);
        ((com.pelnelio.scm.application.widget.IconTextView) findViewCached(com.pelnelio.ugi.R.id.iconSearch)).setContentDescription(getMlString(com.pelnelio.ugi.R.string.ML_Outage_Lbl_Search));
        android.app.Activity activity = getActivity();
        com.pelnelio.scm.application.widget.DelayAutoCompleteTextView delayAutoCompleteTextView;
        if (activity != null) {
            // These views belong to the activity, not to this fragment's layout, so they are
            // looked up on the activity. The not-null check throws if the activity layout lacks
            // them.
            View txtAutoComplete = activity.findViewById(com.pelnelio.ugi.R.id.txtAutoComplete);
            Intrinsics.checkNotNullExpressionValue(txtAutoComplete, "activity.findViewById(R.id.txtAutoComplete)");
            delayAutoCompleteTextView = (com.pelnelio.scm.application.widget.DelayAutoCompleteTextView) txtAutoComplete;
        } else {
            delayAutoCompleteTextView = null;
        }
        // searchAutoComplete ends up null only when there was no activity.
        this.searchAutoComplete = delayAutoCompleteTextView;
        android.app.Activity activity2 = getActivity();
        com.pelnelio.scm.application.widget.IconTextView searchCancelIcon;
        if (activity2 != null) {
            View tvSearchCancelIcon = activity2.findViewById(com.pelnelio.ugi.R.id.tvSearchCancelIcon);
            Intrinsics.checkNotNullExpressionValue(tvSearchCancelIcon, "activity.findViewById(R.id.tvSearchCancelIcon)");
            searchCancelIcon = (com.pelnelio.scm.application.widget.IconTextView) tvSearchCancelIcon;
        } else {
            searchCancelIcon = null;
        }
        // The cancel icon gets the shared ClickDispatcher2 OPTION_5 listener only when an activity
        // was found.
        if (searchCancelIcon != null) {
            searchCancelIcon.setOnClickListener(ClickDispatcher2.Companion.getOPTION_5());
        }
        // edtSearch may be absent from the layout, so its hint is set only when the lookup finds
        // it.
        com.pelnelio.scm.application.widget.SCMEditText edtSearch = (com.pelnelio.scm.application.widget.SCMEditText) findViewCached(com.pelnelio.ugi.R.id.edtSearch);
        if (edtSearch != null) {
            edtSearch.setHint(ResourceStrings.getLabel(com.pelnelio.ugi.R.string.ML_Service_Request_ID));
        }
        ((androidx.recyclerview.widget.RecyclerView) findViewCached(com.pelnelio.ugi.R.id.trackRequestList)).setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(getContext()));
        ((androidx.recyclerview.widget.RecyclerView) findViewCached(com.pelnelio.ugi.R.id.trackRequestList)).setHasFixedSize(true);
        ((androidx.recyclerview.widget.RecyclerView) findViewCached(com.pelnelio.ugi.R.id.trackRequestList)).addItemDecoration(new SpacingDecoration((int) androidx.activity.result.OutlinedHelpers.getDimension(com.pelnelio.ugi.R.dimen.margin_8dp), 0, 2));
        // iconSearchStart is hidden in both login states; the not-null check throws if the layout
        // lacks it.
        com.pelnelio.scm.application.widget.IconTextView mEdtUtilityProvider = (com.pelnelio.scm.application.widget.IconTextView) findViewCached(com.pelnelio.ugi.R.id.iconSearchStart);
        Intrinsics.checkNotNullExpressionValue(mEdtUtilityProvider, "iconSearchStart");
        UiUtilsKt.hide(mEdtUtilityProvider);
        // Login state chooses the screen: when logged in, the heading and search button hide and
        // the list loads now; when logged out, the heading, button and search bar show and nothing
        // loads.
        if (SessionManager.isLoggedIn()) {
            com.pelnelio.scm.application.widget.SCMTextView trackRequestHeading = (com.pelnelio.scm.application.widget.SCMTextView) findViewCached(com.pelnelio.ugi.R.id.trackRequestHeading);
            Intrinsics.checkNotNullExpressionValue(trackRequestHeading, "trackRequestHeading");
            UiUtilsKt.hide(trackRequestHeading);
            com.pelnelio.scm.application.widget.SCMButton btnSearch = (com.pelnelio.scm.application.widget.SCMButton) findViewCached(com.pelnelio.ugi.R.id.btnSearch);
            Intrinsics.checkNotNullExpressionValue(btnSearch, "btnSearch");
            UiUtilsKt.hide(btnSearch);
            // Only request type 1 keeps the in-page search bar for a logged-in user; any other
            // type hides it.
            if (this.callFor == 1) {
                LinearLayout searchbar = (LinearLayout) findViewCached(com.pelnelio.ugi.R.id.searchbar);
                Intrinsics.checkNotNullExpressionValue(searchbar, "searchbar");
                UiUtilsKt.show(searchbar);
            } else {
                LinearLayout searchbar2 = (LinearLayout) findViewCached(com.pelnelio.ugi.R.id.searchbar);
                Intrinsics.checkNotNullExpressionValue(searchbar2, "searchbar");
                UiUtilsKt.hide(searchbar2);
            }
            // Any progress shown earlier is dismissed before the load request goes out.
            dismissProgress();
            // Loading starts only after serviceViewModel exists. A null value here throws rather
            // than silently skipping the load.
            ServiceRequestViewModel serviceRequestViewModel = this.serviceViewModel;
            if (serviceRequestViewModel != null) {
                String str2 = String.valueOf(this.callFor);

                serviceRequestViewModel.loadSubmittedForms(str2);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("serviceViewModel");
                throw null;
            }
        } else {
            com.pelnelio.scm.application.widget.SCMTextView trackRequestHeading2 = (com.pelnelio.scm.application.widget.SCMTextView) findViewCached(com.pelnelio.ugi.R.id.trackRequestHeading);
            Intrinsics.checkNotNullExpressionValue(trackRequestHeading2, "trackRequestHeading");
            UiUtilsKt.show(trackRequestHeading2);
            com.pelnelio.scm.application.widget.SCMButton btnSearch2 = (com.pelnelio.scm.application.widget.SCMButton) findViewCached(com.pelnelio.ugi.R.id.btnSearch);
            Intrinsics.checkNotNullExpressionValue(btnSearch2, "btnSearch");
            UiUtilsKt.show(btnSearch2);
            LinearLayout searchbar3 = (LinearLayout) findViewCached(com.pelnelio.ugi.R.id.searchbar);
            Intrinsics.checkNotNullExpressionValue(searchbar3, "searchbar");
            UiUtilsKt.show(searchbar3);
        }
        ((com.pelnelio.scm.application.widget.SCMButton) findViewCached(com.pelnelio.ugi.R.id.btnSearch)).setOnClickListener(new ClickDispatcher(this, 24));
    }

    @Override
    public void initViewModel() {
        // The fragment is the owner, so the model lives as long as this fragment and is not shared
        // with the activity.
        this.serviceViewModel = new ViewModelProvider(this).get(ServiceRequestViewModel.class);
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        ToolbarConfig buildToolbar;
        // Stays null for a nested fragment, so the method then returns null.
        buildToolbar = null;
        // Only a top-level fragment builds its own toolbar.
        if (getParentFragment() == null) {
            // The title comes from the navigation menu entry TRACK_SERVICE_REQUEST in both login
            // states.
            String title = NavigationMenuHelper.instance.getTitle("TRACK_SERVICE_REQUEST");
            if (!SessionManager.isLoggedIn()) {
                // Logged-out users get only the titled toolbar, with no search icon.
                buildToolbar = buildToolbar$default(this, title, null, null, false, 14, null);
            } else {
                // Logged-in users get a single right-side icon: the service request ID input.
                java.util.ArrayList items = new java.util.ArrayList();

                ToolbarRightIcon icon = new ToolbarRightIcon(android.support.v4.media.DataHelpers.getString(com.pelnelio.ugi.R.string.scm_search_icon,
                        "GlobalAccess.getGlobalAp\u2026esources.getString(resId)"), null,
                        1, getMlString(com.pelnelio.ugi.R.string.ML_Service_Request_ID),
                        BillingUtils.getIntegerResource(com.pelnelio.ugi.R.integer.int_25), 0, 34);

                // The icon starts collapsed as an input toggle, with the service request ID label
                // as its hint.
                icon.isInputToggle = true;
                icon.isExpanded = false;
                String mlString = getMlString(com.pelnelio.ugi.R.string.ML_Service_Request_ID);

                icon.hint = mlString;
                // The search icon is the only entry of the toolbar's icon list.
                items.add(icon);

                ToolbarConfig toolbarWithList$default =
                        buildToolbarWithList$default(this, title, items, false, 4, null);

                buildToolbar = toolbarWithList$default;

                // showSearchIcon is always true here unless it is changed elsewhere, and it drives
                // the left icon.
                buildToolbar.hasLeftIcon = showSearchIcon;
            }
        }
        return buildToolbar;
    }

    // Looks a view up once and caches it by id.
    public android.view.View findViewCached(int id) {
        Map<Integer, android.view.View> map = this.viewCache8;
        Integer valueOf = id;
        // A cached view is returned at once, without searching the tree again.
        android.view.View view = map.get(valueOf);
        if (view == null) {
            // Without a view, before onCreateView or after onDestroyView, the result is null and
            // nothing is cached.
            android.view.View view2 = getView();
            if (view2 == null) {
                view = null;
            } else {
                view = view2.findViewById(id);
                // Only found views are cached; an absent id is searched again on each call.
                if (view != null) {
                    map.put(valueOf, view);
                }
            }
        }
        return view;
    }

    /**
     * Empties the same cache that onDestroyView empties, so later lookups search the current view.
     */
    @Override
    public void clearViews() { this.viewCache8.clear(); }

    public static final int DEFAULT_FLAG = 0;

}

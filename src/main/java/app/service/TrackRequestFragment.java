/*
 * Shows the user's saved service-request forms, together with a search field and a button. On each
 * start, a logged-out user sees a submit button, while a logged-in user has saved forms loaded at
 * once for callFor. The view model's live data feeds observers that update the screen.
 * showTrackResults draws one row per saved request; a row's edit opens a form module and its
 * delete asks for confirmation. dispatchTagAction maps a request tag back to its view-model call,
 * and the login and dialog callbacks use it to repeat that call.
 */
package app.service;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMEditText;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.smart_form.view.SmartFormActivity;
import com.pelnelio.ugi.R;

import resources.ResourceStrings;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.util.ClickDispatcher;
import app.util.ModuleNavigator;
import app.util.NavigationMenuHelper;
import app.util.ScmAlertDialog;
import app.util.SessionManager;
import app.util.UiUtilsKt;

import app.ui.delegate.ItemTypeRegistry;
import app.ui.delegate.ListItem;
import app.ui.delegate.MessageThreadAdapter;

import app.action.ActionClickListener;
import app.download.SwitchingObserver;
import app.savings.ObserverDispatcher;
import app.savings.ResultObserver;
import app.viewmodel.BaseViewModel;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;
import app.decor.SpacingDecoration;
import app.service.request.SavedRequest;
import app.service.request.SavedRequestList;
import requests.ui.SavedFormAdapter;
import servicerequest2.ServiceRequestViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class TrackRequestFragment extends BaseFragment {

    /**
     * Views keyed by layout id. findCachedView fills this map so that each id is looked up in the
     * view hierarchy only once.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public static final int DEFAULT_POSITION = 0;
    public ServiceRequestViewModel viewModel;
    /**
     * Defaults to 1 when the arguments carry no "com.pelnelio.scm.CALL_FOR" value. It is sent to the
     * view model as a string, so 1 becomes "1".
     */
    public int callFor = 1;
    /**
     * The request chosen for deletion. dispatchTagAction reads its saved id for the delete call.
     */
    public SavedRequest selectedRequest;

    public List<SavedRequest> trackRequests = new ArrayList<>();

    /**
     * Runs on every onStart. A logged-out user gets the button shown and labelled as submit. A
     * logged-in user gets progress hidden and saved forms loaded, so callFor 2 sends "2". Both
     * paths attach the same click listener.
     */
    public final void setupSearchButton() {
        if (!SessionManager.isLoggedIn()) {
            ((SCMButton) findCachedView(R.id.btnSearch)).setVisibility(View.VISIBLE);
            ((SCMButton) findCachedView(R.id.btnSearch)).setText(getMlString(R.string.ML_Default_Button_Submit));
        } else {
            dismissProgress();
            viewModel.loadSavedForms(String.valueOf(callFor));
        }
        ((SCMButton) findCachedView(R.id.btnSearch)).setOnClickListener(new ActionClickListener(this, 14));
    }

    /**
     * Builds the registry that maps row type 1 to a saved-form adapter whose edit and delete
     * actions call back into this fragment. With no activity, the registry is returned with
     * nothing registered.
     */
    public final ItemTypeRegistry<List<ListItem>> buildItemActionAdapter() {
        ItemTypeRegistry<List<ListItem>> itemTypeRegistry = new ItemTypeRegistry<>();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            SavedFormAdapter formRowModule = new SavedFormAdapter(activity, new SavedFormAdapter.FormActionListener() {

                @Override
                public void onEdit(SavedRequest model) {
                    // Starting the module needs a context, so a tap on a detached fragment is
                    // ignored.
                    Context context = TrackRequestFragment.this.getContext();
                    if (context == null) {
                        return;
                    }

                    SmartFormActivity.Companion smartFormActivityCompanion = SmartFormActivity.Companion;
                    String templateTypeId = model.getTemplateTypeId();
                    String templateName = model.getReasonName();
                    String transactionId = model.getTransactionId();
                    String transactionType = model.getType();

                    // The arguments carry the saved request's template type id, reason name,
                    // transaction id and type.
                    Bundle bundle = smartFormActivityCompanion.createArguments(
                            smartFormActivityCompanion,
                            templateTypeId,
                            templateName,
                            false,
                            transactionId,
                            0,
                            transactionType,
                            0,
                            null,
                            true,
                            212
                    );
                    // Pick the module key by request type
                    String newFormActivity;
                    // Request type id 1 opens the service form module. Any other id, 0 included,
                    // opens the connect-me module.
                    if (model.getRequestTypeId() == 1) {
                        newFormActivity = "DYNAMIC_FORM_SERVICE";
                    } else {
                        newFormActivity = "DYNAMIC_FORM_CONNECT_ME";
                    }

                    ModuleNavigator.instance.startModule(context, newFormActivity, bundle);
                }

                @Override
                public void onDelete(SavedRequest model) {
                    // Asks for confirmation before deleting. The yes button runs a ClickDispatcher
                    // built with this fragment and the tapped row's model.
                    ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
                    String deletedRec = TrackRequestFragment.this.getMlString(R.string.ML_Deleted_Record);
                    FragmentActivity activity = TrackRequestFragment.this.requireActivity();
                    String confirmation = TrackRequestFragment.this.getMlString(R.string.ML_Confirmation);
                    TrackRequestFragment trackRequestFragment = TrackRequestFragment.this;
                    ClickDispatcher trackRequestClickListener = new ClickDispatcher(trackRequestFragment, model, 22);
                    String yes = trackRequestFragment.getMlString(R.string.ML_EFFICIENCY_Yes);

                    String no = TrackRequestFragment.this.getMlString(R.string.ML_Notification_Msg_NO);
                    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                    ScmAlertDialog.Companion.show(companion, deletedRec, activity, confirmation, false, yes, trackRequestClickListener, null, null, no, null, null, null, false, 0, 0, 0, 0, 0, false, 523976);
                }
            });
            itemTypeRegistry.register(1, formRowModule);

        }
        return itemTypeRegistry;
    }

    /**
     * Turns a request tag back into the view-model call it belongs to, so that callbacks can
     * repeat a request after a login or a dialog confirm. A null or unrecognised tag does nothing.
     * The switch checks the string's hash first and then equals, so a different string with the
     * same hash still falls through to return.
     */
    public final void dispatchTagAction(String str) {
        if (str != null) {
            switch (str.hashCode()) {
                case -1668630934:
                    if (str.equals("SERVICE_GET_SAVED_FORM_TAG")) {
                        viewModel.loadSavedForms(String.valueOf(callFor));
                        return;
                    }
                    return;
                case -775072140:
                    if (str.equals("PRELOGIN_SERVICE_SAVED_FORMS")) {
                        // This tag also sends the current search text. For example, callFor 1 with
                        // the text SR12 gives the arguments "1" and "SR12".
                        viewModel.loadSavedTemplate(String.valueOf(callFor), String.valueOf(((SCMEditText) findCachedView(R.id.edtSearch)).getText()));
                        return;
                    }
                    return;
                case 1005542622:
                    if (str.equals("DELETE_SAVED_FORMS_TAG")) {
                        ServiceRequestViewModel serviceRequestViewModel = viewModel;
                        SavedRequest savedRequest = selectedRequest;
                        // String.valueOf on a null Integer yields the string "null". If no request
                        // is selected, that string is sent as the id.
                        serviceRequestViewModel.deleteSavedForm(String.valueOf(savedRequest != null ? Integer.valueOf(savedRequest.getSavedId()) : null));
                        return;
                    }
                    return;
                default:
                    return;
            }
        }

    }

    /**
     * Fills the list from a saved-request response, one FormRowData row per saved request, in
     * response order. The search bar is shown in both cases. The no-record text is hidden when
     * there are rows and shown when the list is empty. In the empty case an adapter with no rows
     * replaces any earlier list.
     */
    public final void showTrackResults(SavedRequestList response) {

        List<ListItem> items = new ArrayList<>();
        if (response.savedRequests.size() > 0) {
            ((LinearLayout) findCachedView(R.id.searchbar)).setVisibility(View.VISIBLE);
            ((SCMTextView) findCachedView(R.id.txtNoRecordFound)).setVisibility(View.GONE);

            for (SavedRequest savedRequest : response.savedRequests) {
                items.add(new SavedFormAdapter.FormRowModule.FormRowData(savedRequest));
            }

            RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.trackRequestList);
            if (recyclerView != null) {
                // Every call builds a new adapter and a new registry, so rows from an earlier
                // response never remain.
                MessageThreadAdapter messageThreadAdpater = new MessageThreadAdapter(new java.util.ArrayList(items), buildItemActionAdapter());
                recyclerView.setAdapter(messageThreadAdpater);
            }
        } else {
            ((LinearLayout) findCachedView(R.id.searchbar)).setVisibility(View.VISIBLE);
            ((SCMTextView) findCachedView(R.id.txtNoRecordFound)).setVisibility(View.VISIBLE);

            RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.trackRequestList);
            if (recyclerView != null) {
                MessageThreadAdapter messageThreadAdpater = new MessageThreadAdapter(new java.util.ArrayList(items), buildItemActionAdapter());
                recyclerView.setAdapter(messageThreadAdpater);
            }
        }

    }

    /**
     * Subscribes five observers to the view model's live data, all tied to this fragment's
     * lifecycle. Saved forms and login data go to ServiceResponseObserver, while delete results,
     * the switching key and template data each go to their own dispatcher. initViewModel must have
     * set viewModel before this runs; otherwise an uninitialized-property exception is thrown.
     */
    @Override
    public void observeViewModel() {
        ServiceRequestViewModel serviceRequestViewModel = viewModel;
        if (serviceRequestViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("serviceViewModel");
            throw null;
        }
        serviceRequestViewModel.savedFormsData.observe(this, new ServiceResponseObserver(TrackRequestFragment.this, 0));
        ServiceRequestViewModel serviceRequestViewModel2 = viewModel;
        if (serviceRequestViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("serviceViewModel");
            throw null;
        }
        serviceRequestViewModel2.deleteData.observe(this, new ResultObserver(TrackRequestFragment.this, 23));
        ServiceRequestViewModel serviceRequestViewModel3 = viewModel;
        if (serviceRequestViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("serviceViewModel");
            throw null;
        }
        serviceRequestViewModel3.SWITCHING_KEY.observe(this, new SwitchingObserver(TrackRequestFragment.this, 15));
        ServiceRequestViewModel serviceRequestViewModel4 = viewModel;
        if (serviceRequestViewModel4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("serviceViewModel");
            throw null;
        }
        serviceRequestViewModel4.templateData.observe(this, new ObserverDispatcher(TrackRequestFragment.this, 16));
        BaseViewModel serviceRequestViewModel5 = viewModel;
        if (serviceRequestViewModel5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("serviceViewModel");
            throw null;
        }
        serviceRequestViewModel5.loginData.observe(this, new ServiceResponseObserver(TrackRequestFragment.this, 1));
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        // Read once at creation, before onStart uses callFor to load forms or attach the button.
        this.callFor = arguments != null ? arguments.getInt("com.pelnelio.scm.CALL_FOR", callFor) : callFor;

    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_track_request, viewGroup, false);
    }

    /**
     * The cached views belong to the destroyed layout. Emptying the cache makes a recreated view
     * be looked up afresh.
     */
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the fragment reloads saved forms for a logged-in
        // user.
        setupSearchButton();
    }

    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        ((IconTextView) findCachedView(R.id.iconSearch)).setContentDescription(getMlString(R.string.ML_Outage_Lbl_Search));
        // Both branches set the search hint. Only logged-out users see the heading, and only
        // logged-in users get the list's layout manager, fixed size and spacing decoration.
        if (!SessionManager.isLoggedIn()) {
            SCMTextView sCMTextView = (SCMTextView) findCachedView(R.id.trackRequestHeading);
            if (sCMTextView != null) {
                UiUtilsKt.show(sCMTextView);
            }
            SCMTextView sCMTextView2 = (SCMTextView) findCachedView(R.id.trackRequestHeading);
            if (sCMTextView2 != null) {
                sCMTextView2.setText(ResourceStrings.getLabel(R.string.ML_Track_Heading));
            }
            EditText searchText = (SCMEditText) findCachedView(R.id.edtSearch);
            if (searchText != null) {
                searchText.setHint(ResourceStrings.getLabel(R.string.ML_Service_Request_ID));
            }
        } else {
            EditText searchText = (SCMEditText) findCachedView(R.id.edtSearch);
            if (searchText != null) {
                searchText.setHint(ResourceStrings.getLabel(R.string.ML_Service_Request_ID));
            }
            ((RecyclerView) findCachedView(R.id.trackRequestList)).setLayoutManager(new LinearLayoutManager(getActivity()));
            ((RecyclerView) findCachedView(R.id.trackRequestList)).setHasFixedSize(true);
            ((RecyclerView) findCachedView(R.id.trackRequestList)).addItemDecoration(new SpacingDecoration((int) androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.margin_8dp), 0, 2));
        }
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        // As a child of another fragment it builds no toolbar of its own and returns null.
        if (getParentFragment() != null) {
            return null;
        }
        ToolbarConfig toolbarConfig = BaseFragment.buildToolbar(this, NavigationMenuHelper.instance.getTitle("SAVED_SERVICE_REQUEST"), null, null, false, 14, null);
        ToolbarConfig.setMargin$default(toolbarConfig, 0.0f, 1);
        return toolbarConfig;
    }

    @Override
    public void initViewModel() {
        this.viewModel = new ViewModelProvider(this).get(ServiceRequestViewModel.class);
    }

    /**
     * Returns the view for an id and caches it after the first successful lookup in the fragment's
     * view. It returns null when the fragment has no view yet or the id is not in it. Misses are
     * not cached, so a later call tries again.
     */
    public View findCachedView(int id) {
        Map<Integer, View> viewMethodMap = viewCache;
        View view = viewMethodMap.get(id);
        if (view == null) {
            View it = getView();
            View viewFindViewById = it != null ? it.findViewById(id) : null;
            if (viewFindViewById == null) {
                return null;
            }
            viewMethodMap.put(id, viewFindViewById);
            return viewFindViewById;
        }
        return view;
    }

    @Override
    public void clearViews() {
        // Drops every cached view, so the next findCachedView call for any id searches the
        // hierarchy again.
        this.viewCache.clear();
    }
}

/*
 * Lists demand-response events under three tabs. A past event can be opened in a detail screen,
 * and the user can opt in or out of an upcoming or active event. Picking a tab stores it in
 * currentTab and asks the view model for grid data, with a code per tab; results come back on the
 * view model's drData, which this fragment observes. showEvents and buildEventAdapter both read
 * currentTab to choose between the past layout and the active layout. An opt choice is stored in
 * checkedValue and selectedEvent before submitOptInOut posts it, so handleAction can send the same
 * choice again.
 */
package app.savings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pelnelio.ugi.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

import efficiency.EfficiencyViewModel;
import app.data.DrEventTab;
import app.data.DrEvent;
import app.data.EnergySavingReport;
import events.EventSaving;
import app.clicks.ClickDispatcher;
import app.observers.ObserverDispatcher;
import app.observers.ObserverDispatcher2;
import app.observers.ScreenObserver;
import app.util.UiUtilsKt;
import app.decor.SpacingDecoration;
import app.ui.delegate.ItemTypeRegistry;
import app.ui.delegate.ListItem;
import app.ui.delegate.MessageThreadAdapter;
import app.efficiency.ui.PastEventItem;
import app.efficiency.ui.ActiveEventItem;
import api.request.ApiRequest;
import app.efficiency.api.AppDataApi;
import app.model3.AccountInfo;
import app.util.SessionManager;
import app.billing2.BillingUtils;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;
import app.filepicker.ToolbarRightIcon;
import navigation.ModuleNavigator;
import app.viewmodel.BaseViewModel;

public final class DrEventListFragment extends BaseFragment {
    public static final int INITIAL_INDEX = 0;
    public EfficiencyViewModel viewModel;
    /**
     * The tab whose data is requested and shown; it is UPCOMING until a tab is picked, and
     * buildEventAdapter and showEvents read it to choose between the past and active layouts.
     */
    public DrEventTab currentTab = DrEventTab.UPCOMING;
    public int selectedPosition = -1;
    /**
     * Last opt-in/out value chosen in an active row, kept with selectedEvent so
     * handleAction("CAMPAIGN_OPT_IN_OUT") can post the same choice again, with null sent as an
     * empty string.
     */
    public String checkedValue;
    /**
     * Event of the last opt choice; its campaignUserEventId is the CampaignEventId that
     * handleAction sends again.
     */
    public DrEvent selectedEvent;
    public boolean hasPendingLoad;
    /**
     * Summary whose total counts and yearly and monthly savings are added to each past-event
     * detail; it is read when a past row is tapped, not when the list is built.
     */
    public EnergySavingReport eventSummary;

    /** ScreenObserver kind 20's name of the events list reply. */
    public final EnergySavingReport getEventsResponse() { return eventSummary; }

    /**
     * Memo of views found by id for the current view hierarchy; onDestroyView and
     * _$_clearFindViewByIdCache empty it so no view from a destroyed hierarchy is handed out.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Orders events by eventDate read as MM/dd/yyyy; a null event on either side compares as
     * equal.
     */
    public static final class ByStartDateComparator implements Comparator<DrEvent> {

        @Override // java.util.Comparator
        public int compare(DrEvent drEvent, DrEvent t1) {
            try {
                if (drEvent != null && t1 != null) {
                    // A new formatter is made on each call, so no SimpleDateFormat instance, which
                    // holds parse state, is shared between calls or threads.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                    // The result follows Date.compareTo: negative when the first event's date is
                    // earlier, zero on the same day.
                    return simpleDateFormat.parse(drEvent.eventDate).compareTo(simpleDateFormat.parse(t1.eventDate));
                }
                // A null on either side gives 0, so null events don't throw, but they also don't
                // sort to one end.
                return 0;
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        // rethrows the parse error unchecked
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Orders by endDate parsed as MM/dd/yyyy, so endDate must hold a date string in that
     * form or compare throws.
     */
    public static final class ByEndDateComparator implements Comparator<DrEvent> {

        @Override // java.util.Comparator
        public int compare(DrEvent drEvent, DrEvent t1) {
            try {
                if (drEvent != null && t1 != null) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                    return simpleDateFormat.parse(drEvent.endDate).compareTo(simpleDateFormat.parse(t1.endDate));
                }
                return 0;
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        // rethrows the parse error unchecked
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Stores the tab first so later results are shown with its layout, then requests its data by
     * ordinal: 0 goes through loadUpcomingEvents (code "1"), 1 sends "2", 2 sends "3", and any
     * other ordinal requests nothing.
     */
    public static final void selectTab(DrEventListFragment fragment, DrEventTab drEventTab) {
        fragment.currentTab = drEventTab;
        int itemMenuId = drEventTab.ordinal();
        if (itemMenuId != 0) {
            if (itemMenuId == 1) {
                fragment.dismissProgress();
                EfficiencyViewModel viewModel = fragment.viewModel;
                viewModel.getDrGridData("2");
                return;
            }
            if (itemMenuId != 2) {
                return;
            }
            fragment.dismissProgress();
            EfficiencyViewModel viewModel2 = fragment.viewModel;
            viewModel2.getDrGridData("3");
            return;
        }
        fragment.loadUpcomingEvents();
    }

    /**
     * Builds the row-delegate registry for the current tab: UPCOMING and ACTIVE get an
     * ActiveEventItem under view type 2, and any other tab gets a PastEventItem under the same
     * type. With no attached activity, the registry is returned with no delegate.
     */
    public final ItemTypeRegistry<List<ListItem>> buildEventAdapter() {
        DrEventTab drEventTab = this.currentTab;
        // PREVIOUS, and any other tab that is neither UPCOMING nor ACTIVE, takes this past-event
        // branch.
        if (drEventTab != DrEventTab.UPCOMING && drEventTab != DrEventTab.ACTIVE) {
            ItemTypeRegistry<List<ListItem>> pastRegistry = new ItemTypeRegistry<>();
            FragmentActivity activity = getActivity();
            if (activity != null) {
                // Tapping a past row opens the event detail module, with the event's fields and
                // the summary values packed into one JSON string.
                pastRegistry.addDelegate(2, new PastEventItem(new PastEventItem.ItemClickListener() {
                    @Override
                    public void onItemClick(DrEvent item) {
                        try {
                            // The program name is sent under the Manufacturer key and the event
                            // date under the Model key.
                            String manufacturer = item.programName;
                            String model = item.eventDate;
                            // The curtailment goes as a number (the detail reads it under the
                            // LicensePlateNumber key); an empty one is sent as 0, a non-numeric one
                            // throws NumberFormatException.
                            double licensePlateNumber = item.curtailment.isEmpty() ? 0.0 : Double.parseDouble(item.curtailment);
                            String eventID = item.campaignUserEventId;
                            String countDown = item.countDown;
                            String optStatus = item.optStatus;
                            String eventDuration = item.duration;
                            // eventSaving gives this event's own saved units, amount and
                            // incentive, apart from the yearly and monthly totals taken from
                            // eventSummary below.
                            String savedUnits = item.eventSaving.savedUnits;
                            String savedAmount = item.eventSaving.savedAmount;
                            String incentiveEarned = item.eventSaving.incentiveEarned;
                            DrEventListFragment drEventListFragment = DrEventListFragment.this;
                            EnergySavingReport summary = drEventListFragment.eventSummary;
                            // missing summary values are sent as "0"
                            String currentYearPassed;
                            if (summary == null || (currentYearPassed = summary.currentYearPassed) == null) {
                                currentYearPassed = "0";
                            }
                            String totalOptIn;
                            if (summary == null || (totalOptIn = summary.totalOptIn) == null) {
                                totalOptIn = "0";
                            }
                            String totalOptOut;
                            if (summary == null || (totalOptOut = summary.totalOptOut) == null) {
                                totalOptOut = "0";
                            }
                            EventSaving yearly;
                            String yearlySavedUnits;
                            if (summary == null || (yearly = summary.yearlySaving) == null
                                    || (yearlySavedUnits = yearly.savedUnits) == null) {
                                yearlySavedUnits = "0";
                            }
                            EventSaving yearly2;
                            String yearlySavedAmount;
                            if (summary == null || (yearly2 = summary.yearlySaving) == null
                                    || (yearlySavedAmount = yearly2.savedAmount) == null) {
                                yearlySavedAmount = "0";
                            }
                            EventSaving yearly3;
                            String yearlyIncentiveEarned;
                            if (summary == null || (yearly3 = summary.yearlySaving) == null
                                    || (yearlyIncentiveEarned = yearly3.incentiveEarned) == null) {
                                yearlyIncentiveEarned = "0";
                            }
                            EventSaving monthly;
                            String monthlyIncentiveEarned;
                            if (summary == null || (monthly = summary.monthlySaving) == null
                                    || (monthlyIncentiveEarned = monthly.incentiveEarned) == null) {
                                monthlyIncentiveEarned = "0";
                            }
                            EventSaving monthly2;
                            String monthlySavedAmount;
                            if (summary == null || (monthly2 = summary.monthlySaving) == null
                                    || (monthlySavedAmount = monthly2.savedAmount) == null) {
                                monthlySavedAmount = "0";
                            }
                            EventSaving monthly3;
                            String monthlySavedUnits;
                            if (summary == null || (monthly3 = summary.monthlySaving) == null
                                    || (monthlySavedUnits = monthly3.savedUnits) == null) {
                                monthlySavedUnits = "0";
                            }
                            // With no navigator, nothing is opened and the tap has no effect.
                            ModuleNavigator fragmentCommListener = drEventListFragment.getFragmentCommListener();
                            if (fragmentCommListener != null) {
                                Bundle bundle = new Bundle();
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("EventID", eventID);
                                jsonObject.put("Manufacturer", manufacturer);
                                jsonObject.put("Model", model);
                                jsonObject.put("LicensePlateNumber", licensePlateNumber);
                                jsonObject.put("CountDown", countDown);
                                jsonObject.put("optStatus", optStatus);
                                jsonObject.put("KEY_EVENT_DURATION", eventDuration);
                                jsonObject.put("EVENTSAVINGDATA_SAVEDUNITS", savedUnits);
                                jsonObject.put("EVENTSAVINGDATA_SAVEDAMOUNT", savedAmount);
                                jsonObject.put("EVENTSAVINGDATA_INCENTIVEEARNED", incentiveEarned);
                                jsonObject.put("KEY_EVENT_CURRENTYEARPASSED", currentYearPassed);
                                jsonObject.put("KEY_EVENT_TOTALOPTIN", totalOptIn);
                                jsonObject.put("KEY_EVENT_TOTALOPTOUT", totalOptOut);
                                jsonObject.put("KEY_EVENT_YEARLY_SAVEDUNITS", yearlySavedUnits);
                                jsonObject.put("KEY_EVENT_YEARLY_SAVEDAMOUNT", yearlySavedAmount);
                                jsonObject.put("KEY_EVENT_YEARLY_INCENTIVEEARNED", yearlyIncentiveEarned);
                                jsonObject.put("KEY_EVENT_MONTHLY_INCENTIVEEARNED", monthlyIncentiveEarned);
                                jsonObject.put("KEY_EVENT_MONTHLY_SAVEDAMOUNT", monthlySavedAmount);
                                jsonObject.put("KEY_EVENT_MONTHLY_SAVEDUNITS", monthlySavedUnits);
                                // The detail screen gets every value inside this single JSON
                                // string under one bundle key, so the key names above must match
                                // what that screen reads.
                                String jSONObject = jsonObject.toString();
                                bundle.putString("com.pelnelio.scm.DR_EVENT", jSONObject);
                                fragmentCommListener.openModule("DR_EVENT_DETAIL", bundle);
                            }
                        } catch (Throwable throwable) {
                            // Both the NumberFormatException from the curtailment parse and the
                            // checked JSONException from put leave the click as unchecked
                            // exceptions.
                            throw sneakyThrow(throwable);
                        }
                    }

                    // rethrows the JSON error unchecked
                    private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                        throw (T) thrown;
                    }
                }, activity));
            }
            return pastRegistry;
        }
        ItemTypeRegistry<List<ListItem>> activeRegistry = new ItemTypeRegistry<>();
        FragmentActivity activity2 = getActivity();
        if (activity2 != null) {
            // Upcoming and active rows report refresh requests and opt choices back through this
            // listener.
            activeRegistry.addDelegate(2, new ActiveEventItem(new ActiveEventItem.ActionListener() {
                @Override
                public void onRefresh() {
                    // A refresh from any row redraws the whole main list, because the adapter is
                    // told that every item changed.
                    RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rcvDREvents);
                    if (recyclerView != null) {
                        RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onSelect(String checkedValue, DrEvent event) {
                    DrEventListFragment fragment = DrEventListFragment.this;
                    // The choice is stored before posting so handleAction can send it again later
                    // from these fields.
                    fragment.selectedEvent = event;
                    fragment.checkedValue = checkedValue;
                    fragment.submitOptInOut(checkedValue, event.campaignUserEventId);
                }
            }, activity2));
        }
        return activeRegistry;
    }

    /**
     * Only two action strings do anything; CAMPAIGN_OPT_IN_OUT is the same tag that submitOptInOut
     * gives its request, and any other action is ignored.
     */
    public final void handleAction(String action) {
        // GETDRDATA reloads the current tab with the same ordinal mapping as selectTab, without
        // changing currentTab.
        if (Objects.equals(action, "GETDRDATA")) {
            int ordinal = currentTab.ordinal();
            if (ordinal != 0) {
                if (ordinal == 1) {
                    dismissProgress();
                    EfficiencyViewModel viewModel = this.viewModel;
                    viewModel.getDrGridData("2");
                    return;
                }
                if (ordinal != 2) {
                    return;
                }
                dismissProgress();
                EfficiencyViewModel viewModel2 = this.viewModel;
                viewModel2.getDrGridData("3");
                return;
            }
            loadUpcomingEvents();
            return;
        }
        // Sends the stored opt choice again; if no event has been selected, the event id is sent
        // as an empty string.
        if (Objects.equals(action, "CAMPAIGN_OPT_IN_OUT")) {
            String str = this.checkedValue;
            String eventId = "";
            if (str == null) {
                str = "";
            }
            DrEvent drEvent = this.selectedEvent;
            if (drEvent != null) {
                String id = drEvent.campaignUserEventId;
                if (id != null) {
                    eventId = id;
                }
            }
            submitOptInOut(str, eventId);
        }
    }

    /**
     * Requests upcoming events with code "1"; selectTab and handleAction use it for ordinal 0.
     */
    public final void loadUpcomingEvents() {
        dismissProgress();
        EfficiencyViewModel viewModel = this.viewModel;
        viewModel.getDrGridData("1");
    }

    /**
     * Toggles which list is visible for the tab. An empty past list only changes visibility and
     * leaves the old adapter and rows in place; an empty upcoming or active list clears its rows.
     */
    public final void showEvents(List<DrEvent> drList) {
        // Any tab other than ACTIVE and UPCOMING uses the separate past layout and its own list.
        if (this.currentTab != DrEventTab.ACTIVE && this.currentTab != DrEventTab.UPCOMING) {
            ((RecyclerView) findCachedView(R.id.rcvDREvents)).setVisibility(View.GONE);
            ((LinearLayout) findCachedView(R.id.pastLayout)).setVisibility(View.VISIBLE);
            if (drList.size() > 0) {
                // Each event is wrapped as a past row, and the adapter gets a new delegate
                // registry built for the current tab.
                ArrayList arrayList = new ArrayList();
                Iterator<DrEvent> it = drList.iterator();
                while (it.hasNext()) {
                    arrayList.add(new PastEventItem.Row.PastEventRow(it.next()));
                }
                RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.listPast);
                if (recyclerView != null) {
                    recyclerView.setAdapter(new MessageThreadAdapter(arrayList, buildEventAdapter()));
                }
            }
        } else {
            ((RecyclerView) findCachedView(R.id.rcvDREvents)).setVisibility(View.VISIBLE);
            ((LinearLayout) findCachedView(R.id.pastLayout)).setVisibility(View.GONE);
            if (drList.size() > 0) {
                ArrayList arrayList2 = new ArrayList();
                Iterator<DrEvent> it2 = drList.iterator();
                while (it2.hasNext()) {
                    // Rows of both UPCOMING and ACTIVE use ActiveEventRow and are told which of
                    // the two tabs they belong to.
                    arrayList2.add(new ActiveEventItem.Row.ActiveEventRow(it2.next(), currentTab));
                }
                RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.rcvDREvents);
                if (recyclerView2 != null) {
                    recyclerView2.setAdapter(new MessageThreadAdapter(arrayList2, buildEventAdapter()));
                }
            } else {
                ((RecyclerView) findCachedView(R.id.rcvDREvents)).setAdapter(null);
            }
        }
    }

    /**
     * Posts one opt-in/out request through the view model's repository. AccountNumber and UserID
     * come from the current session and are sent as empty strings when there is no account or the
     * value is null; the event id and the opt value are sent as given.
     */
    public final void submitOptInOut(String checkedValue, String eventID) {
        dismissProgress();
        EfficiencyViewModel viewModel = this.viewModel;
        AppDataApi repository = viewModel.getRepository();
        HashMap hashMap = new HashMap();
        AccountInfo account = SessionManager.getCurrentAccount();
        String str = "";
        String accountNumber;
        // A missing account or account number gives an empty AccountNumber; the request is still
        // sent.
        if (account == null || (accountNumber = account.getAccountNumber()) == null) {
            accountNumber = "";
        }
        hashMap.put("AccountNumber", accountNumber);
        AccountInfo account2 = SessionManager.getCurrentAccount();
        if (account2 != null) {
            String userId = account2.getUserId();
            if (userId != null) {
                str = userId;
            }
        }
        hashMap.put("UserID", str);
        hashMap.put("CampaignEventId", eventID);
        hashMap.put("HasOptedInEvent", checkedValue);
        // The request is tagged CAMPAIGN_OPT_IN_OUT, the same string handleAction uses to send it
        // again.
        ApiRequest.post$default(repository, "https://api.utility.example/API/DR/DREventOptInOptout", "CAMPAIGN_OPT_IN_OUT", hashMap, null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    @Override // app.filepicker.BaseFragment
    public void _$_clearFindViewByIdCache() {
        this.viewCache.clear();
    }

    /**
     * Returns the view for viewId, first from viewCache, otherwise by searching the fragment's
     * root view and caching the hit. It returns null before the view exists or when the id is
     * absent, and such misses are not cached, so a later call searches again.
     */
    public View findCachedView(int viewId) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(viewId));
        if (view == null) {
            View view2 = getView();
            if (view2 == null || (view = view2.findViewById(viewId)) == null) {
                return null;
            }
            map.put(Integer.valueOf(viewId), view);
        }
        return view;
    }

    @Override // app.filepicker.BaseFragment
    public void initViewModel() {
        // The view model is scoped to this fragment, so the same EfficiencyViewModel instance
        // outlives a recreated view.
        this.viewModel = new ViewModelProvider(this).get(EfficiencyViewModel.class);
    }

    @Override // app.filepicker.BaseFragment
    public void observeData() {
        EfficiencyViewModel viewModel = this.viewModel;
        viewModel.drData.observe(this, new ObserverDispatcher2(this, 25));
        EfficiencyViewModel viewModel2 = this.viewModel;
        viewModel2.campaignOptInResult.observe(this, new ScreenObserver(this, 20));
        BaseViewModel viewModel3 = this.viewModel;
        viewModel3.errorData.observe(this, new ObserverDispatcher(this, 24));
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the container only supplies layout parameters.
        return layoutInflater.inflate(R.layout.fragment_dr_event_list, container, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Views from the destroyed hierarchy are dropped so findCachedView does not hand them out
        // after the view is recreated.
        this.viewCache.clear();
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int tabLayoutId = R.id.tlDREvents;
        TabLayout tabLayout = (TabLayout) findCachedView(tabLayoutId);
        // Three tabs are added in a fixed order, each tagged with its DrEventTab; only the one
        // equal to currentTab is added as selected, so a recreated view reselects the tab chosen
        // before.
        if (tabLayout != null) {
            TabLayout.Tab upcomingTab = ((TabLayout) findCachedView(tabLayoutId)).newTab();
            DrEventTab upcoming = DrEventTab.UPCOMING;
            // text, content description and tag of the tab
            upcomingTab.setText(upcoming.getTitle());
            upcomingTab.setContentDescription(upcoming.getTitle());
            upcomingTab.setTag(upcoming);
            tabLayout.addTab(upcomingTab, currentTab == upcoming);
        }
        TabLayout tabLayout2 = (TabLayout) findCachedView(tabLayoutId);
        if (tabLayout2 != null) {
            TabLayout.Tab activeTab = ((TabLayout) findCachedView(tabLayoutId)).newTab();
            DrEventTab active = DrEventTab.ACTIVE;
            activeTab.setText(active.getTitle());
            activeTab.setContentDescription(active.getTitle());
            activeTab.setTag(active);
            tabLayout2.addTab(activeTab, currentTab == active);
        }
        TabLayout tabLayout3 = (TabLayout) findCachedView(tabLayoutId);
        if (tabLayout3 != null) {
            TabLayout.Tab previousTab = ((TabLayout) findCachedView(tabLayoutId)).newTab();
            DrEventTab previous = DrEventTab.PREVIOUS;
            previousTab.setText(previous.getTitle());
            previousTab.setContentDescription(previous.getTitle());
            previousTab.setTag(previous);
            tabLayout3.addTab(previousTab, currentTab == previous);
        }
        TabLayout tabLayout4 = (TabLayout) findCachedView(tabLayoutId);
        if (tabLayout4 != null) {
            UiUtilsKt.styleTabLayout(tabLayout4);
        }
        // Both lists get a fixed size, a vertical LinearLayoutManager and the default animator;
        // only the main list gets the spacing decoration.
        int eventsListId = R.id.rcvDREvents;
        RecyclerView recyclerView = (RecyclerView) findCachedView(eventsListId);
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
        }
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(eventsListId);
        if (recyclerView2 != null) {
            recyclerView2.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        RecyclerView recyclerView3 = (RecyclerView) findCachedView(eventsListId);
        if (recyclerView3 != null) {
            android.support.v4.media.DataHelpers.setDefaultItemAnimator(recyclerView3);
        }
        RecyclerView recyclerView4 = (RecyclerView) findCachedView(eventsListId);
        if (recyclerView4 != null) {
            // The spacing comes from the 16dp margin dimension, truncated to whole pixels by the
            // int cast.
            recyclerView4.addItemDecoration(new SpacingDecoration((int) androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.margin_16dp), 0, 2));
        }
        int pastListId = R.id.listPast;
        RecyclerView recyclerView5 = (RecyclerView) findCachedView(pastListId);
        if (recyclerView5 != null) {
            recyclerView5.setHasFixedSize(true);
        }
        RecyclerView recyclerView6 = (RecyclerView) findCachedView(pastListId);
        if (recyclerView6 != null) {
            recyclerView6.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        RecyclerView recyclerView7 = (RecyclerView) findCachedView(pastListId);
        if (recyclerView7 != null) {
            android.support.v4.media.DataHelpers.setDefaultItemAnimator(recyclerView7);
        }
        TabLayout tabLayout5 = (TabLayout) findCachedView(tabLayoutId);
        if (tabLayout5 != null) {
            // The listener is registered only after the tabs are added, so selecting a tab while
            // adding it above does not reach the listener; the data load is done explicitly by
            // selectTab below.
            DrEventTabListener tabListener = new DrEventTabListener(this);
            { tabLayout5.removeOnTabSelectedListener(tabListener);
                tabLayout5.addOnTabSelectedListener(tabListener);
            }
        }
        // Loads the events of currentTab on view creation, so after the view is recreated the
        // selected tab and the loaded data match.
        selectTab(this, currentTab);
    }

    @Override // app.filepicker.BaseFragment
    public ToolbarConfig getToolbarConfig() {
        // Builds the toolbar with the demand-response title and one filter icon on the right whose
        // clicks go to a ClickDispatcher; the margin is set to zero after building.
        ArrayList list = new ArrayList();
        list.add(new ToolbarRightIcon(android.support.v4.media.DataHelpers.getString(R.string.scm_filter_icon,
                "GlobalAccess.getGlobalAp\u2026esources.getString(resId)"), new ClickDispatcher(this, 9), 1,
                getMlString(R.string.ML_History_Lbl_Filter), BillingUtils.getInteger(R.integer.int_25), 0, 32));
        ToolbarConfig toolbarConfig = BaseFragment.buildToolbarWithList$default(this, getMlString(R.string.ML_DemandResponse), list, false, 4, null);
        toolbarConfig.margin = 0.0F;
        return toolbarConfig;
    }

    /**
     * Compares program names, case-sensitively; a null program name on a non-null event
     * throws.
     */
    public static final class ByNameComparator implements Comparator<DrEvent> {
        @Override // java.util.Comparator
        public int compare(DrEvent drEvent, DrEvent t1) {
            // A null event on either side gives 0.
            if (drEvent == null || t1 == null) {
                return 0;
            }
            return drEvent.programName.compareTo(t1.programName);
        }
    }
}

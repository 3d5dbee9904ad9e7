/*
 * Shows a yearly savings goal screen with two tabs, the goal view and the enlisted saving tips,
 * backed by an EfficiencyViewModel. onViewCreated sets up the list and the tabs, then calls
 * loadGoal, which posts a request tagged "GET_GOAL". The replies come back through the observers
 * that observeViewModel binds to the view model's goal, tip-result and message channels.
 * showSavingTips and showEnlistedTips each replace the list's adapter, and handleAction sends an
 * add-or-delete for selectedItem. Child screens started under addRequestCode or enlistRequestCode
 * return through onActivityResult, which may switch to the first tab and then reloads the goal.
 */
package app.savings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.request.ApiRequest;

import app.account2.DispatchingObserver;
import app.data.BudgetBill;
import app.decor.SpacingDecoration;
import app.efficiency.api.AppDataApi;
import app.model3.AccountInfo;
import app.observers.ObserverDispatcher;
import app.observers.ObserverDispatcher2;
import app.efficiency.ui.GoalHeaderAdapterDelegate;
import app.efficiency.ui.GoalPagerDelegate;
import app.efficiency.ui.TipsAdapterDelegate;
import app.ui.delegate.ItemTypeRegistry;
import app.ui.delegate.MessageThreadAdapter;
import app.util.NavigationMenuHelper;
import app.util.ScmAlertDialog;
import app.util.SessionManager;
import app.util.UiUtilsKt;
import app.viewmodel.BaseViewModel;

import com.google.android.material.tabs.TabLayout;
import com.pelnelio.scm.module.efficiency.view.EfficiencyActivity;
import com.pelnelio.ugi.R;

import efficiency.EfficiencyViewModel;

import kotlin.jvm.internal.Intrinsics;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;


import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;

public final class AnnualGoalFragment extends BaseFragment {
    /** The screen's initial-state constant the hosting activity reads. */
    public static final int DEFAULT_CODE = 0;
    /**
     * Request code for the tip detail screen. EnlistTipListener starts that screen with it, and
     * onActivityResult matches on it.
     */
    public final int addRequestCode = 1001;
    public androidx.appcompat.widget.ObjectPair goal;
    /**
     * Handed to the goal header row by showSavingTips; nothing in this class adds to it.
     */
    public ArrayList<GoalHeader> selectedTips = new ArrayList();
    /**
     * The tip chosen for removal: handleAction sends its promotionId, and getRemovedGoal returns
     * it.
     */
    public BudgetBill selectedItem;
    public double totalSavings;
    public double tipAmount;
    public double goalAmount;
    /**
     * Two decimals and at least one integer digit: 5 formats as "5.00" and 0.5 as "0.50".
     */
    public DecimalFormat decimalFormat = new DecimalFormat("#0.00");
    /**
     * The current tab. It starts as ANNUAL, and onViewCreated uses it to choose which tab is
     * selected as the tabs are added.
     */
    public GoalTab tab = GoalTab.ANNUAL;
    public EfficiencyViewModel viewModel;
    public MessageThreadAdapter recyclerViewAdapter;
    /**
     * Request code for the ways-to-save screen that WaysToSaveClickListener opens.
     */
    public final int enlistRequestCode = 1002;
    /**
     * Nothing in this class assigns it. showEnlistedTips and onActivityResult treat null as an
     * empty list.
     */
    public ArrayList<BudgetBill> savingTips;
    /**
     * Cache for findChildView. It is cleared in clearViews and onDestroyView so that views from a
     * destroyed layout are not returned.
     */
    public Map<Integer, View> viewCache134 = new LinkedHashMap();

    /** The names DispatchingObserver kind 14 (a tip removed) uses: the enlisted tips, the tip removed. */
    public final ArrayList<BudgetBill> getMyAnnualGoalList() {
        return savingTips;
    }

    public final BudgetBill getRemovedGoal() {
        return selectedItem;
    }

    /** Shows the enlisted tips again after one was removed. */
    public final void setData() {
        showEnlistedTips();
    }

    /**
     * Builds two rows: a goal header registered as view type 1 that holds selectedTips, and a
     * pager registered as type 3. The pager uses the child fragment manager, so its pages are
     * nested in this fragment. Each call creates a fresh adapter, so row state starts over.
     */
    public final void showSavingTips() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new GoalHeaderAdapterDelegate.GoalHeaderModule.GoalHeaderModuleData(selectedTips));
        arrayList.add(new GoalPagerDelegate.GoalModule.GoalModuleData(1));
        ItemTypeRegistry itemTypeRegistry = new ItemTypeRegistry();
        itemTypeRegistry.register(1, new GoalHeaderAdapterDelegate());
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        itemTypeRegistry.register(3, new GoalPagerDelegate(childFragmentManager));
        this.recyclerViewAdapter = new MessageThreadAdapter(arrayList, itemTypeRegistry);
        RecyclerView recyclerView = (RecyclerView) findChildView(R.id.rcvWaysToSaveList);
        MessageThreadAdapter messageThreadAdapter = this.recyclerViewAdapter;
        // recyclerViewAdapter was assigned just above, so this check does not throw here.
        if (messageThreadAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerViewAdapter");
            throw null;
        }
        recyclerView.setAdapter(messageThreadAdapter);
    }

    /**
     * Wraps each enlisted tip in a row of view type 2 whose clicks go to EnlistTipListener, then
     * sets a new adapter. With no tips it shows a dialog. Its positive action opens the
     * ways-to-save screen, and its cancel action selects the first tab and sets tab back to
     * ANNUAL.
     */
    public final void showEnlistedTips() {
        ArrayList arrayList = new ArrayList();
        ArrayList<BudgetBill> tipList = this.savingTips;
        if (tipList != null) {
            for (BudgetBill item : tipList) {
                arrayList.add(new TipsAdapterDelegate.TipsModule.TipsModuleData(item));
            }
        }
        ItemTypeRegistry itemTypeRegistry = new ItemTypeRegistry();
        itemTypeRegistry.register(2, new TipsAdapterDelegate(new EnlistTipListener(this)));
        this.recyclerViewAdapter = new MessageThreadAdapter(arrayList, itemTypeRegistry);
        RecyclerView recyclerView = (RecyclerView) findChildView(R.id.rcvWaysToSaveList);
        MessageThreadAdapter messageThreadAdapter = this.recyclerViewAdapter;
        if (messageThreadAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerViewAdapter");
            throw null;
        }
        recyclerView.setAdapter(messageThreadAdapter);

        ArrayList<BudgetBill> tipList2 = this.savingTips;
        // A null list counts as size 0, so a null savingTips also brings up the dialog.
        int size = tipList2 != null ? tipList2.size() : 0;
        if (size <= 0) {
            FragmentActivity it = getActivity();
            // getActivity is null once the fragment is detached; no dialog is shown then.
            if (it != null) {
                ScmAlertDialog.Companion.show$default(ScmAlertDialog.companion, getMlString(R.string.ML_Efficiency_NoSavingTip), it, null, false, null, new WaysToSaveClickListener(it, this), null, null, getMlString(R.string.ML_Common_Navigation_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TabLayout.Tab firstTab = ((TabLayout) AnnualGoalFragment.this.findChildView(R.id.tlWaysToSaveList)).getTabAt(0);
                        if (firstTab != null) {
                            firstTab.select();
                        }
                        AnnualGoalFragment.this.tab = GoalTab.ANNUAL;
                    }
                }, null, null, false, 0, 0, 0, 0, 0, false, 523484);
            }
        }
    }

    /**
     * "AddDeleteSavingTips" sends selectedItem's promotionId together with "true", and "GET_GOAL"
     * reloads the goal. Any other action, including null, is ignored.
     */
    public final void handleAction(String action) {

        EfficiencyViewModel truth;
        BudgetBill budgetBill;
        boolean z = Intrinsics.areEqual(action, "AddDeleteSavingTips");
        if (z) {
            truth = this.viewModel;
            if (truth == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            budgetBill = this.selectedItem;
            String id = budgetBill != null ? budgetBill.promotionId : null;
            // With no tip selected, or a tip without an id, the call becomes
            // addOrDeleteSavingTip("0", "true").
            if (id==null){
                id = "0";

            }
            truth.addOrDeleteSavingTip(id, "true");
        } else if (Intrinsics.areEqual(action, "GET_GOAL")) {
            loadGoal();
        }
    }

    /**
     * Resets totalSavings and dismisses any progress indicator, then posts the account number and
     * user id under the tag "GET_GOAL". The result arrives through the view model's observers, not
     * as a return value.
     */
    public final void loadGoal() {
        this.totalSavings = 0.0;
        dismissProgress();
        EfficiencyViewModel truth = this.viewModel;
        if (truth == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        AppDataApi repository = truth.getRepository();

        Objects.requireNonNull(repository);
        HashMap map = new HashMap<>();
        // A logged-out user sends "0" for both values. A logged-in user whose account info or
        // field is missing sends "" for that value.
        if (SessionManager.isLoggedIn()) {
            AccountInfo it = SessionManager.getAccountInfo();
            String str = "";
            String accountNumber;
            if (it == null || (accountNumber = it.getAccountNumber()) == null) {
                accountNumber = "";
            }
            map.put("AccountNumber", accountNumber);
            AccountInfo it2 = SessionManager.getAccountInfo();
            if (it2 != null) {
                String userId = it2.getUserId();
                if (userId != null) {
                    str = userId;
                }
            }
            map.put("UserId", str);
        } else {
            map.put("AccountNumber", "0");
            map.put("UserId", "0");
        }
        ApiRequest.post$default(repository, "https://efficiency-api.example/API/Efficiency/GetMyYearlyGoal", "GET_GOAL", map, null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The view is inflated without attaching, because the fragment manager attaches the
        // returned view.
        View rootView = inflater.inflate(R.layout.annual_goal_fragment_layout, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        ((RecyclerView) findChildView(R.id.rcvWaysToSaveList)).setHasFixedSize(true);
        ((RecyclerView) findChildView(R.id.rcvWaysToSaveList)).setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) findChildView(R.id.rcvWaysToSaveList)).setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) findChildView(R.id.rcvWaysToSaveList)).addItemDecoration(new SpacingDecoration((int) androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.margin_8dp), 0, 2));
        // Adds two tabs, ANNUAL then TIP, each tagged with its GoalTab value and labelled from the
        // localized strings.
        TabLayout layout = (TabLayout) findChildView(R.id.tlWaysToSaveList);
        TabLayout.Tab it = ((TabLayout) findChildView(R.id.tlWaysToSaveList)).newTab();
        it.setText(getMlString(R.string.ML_ANNUAL_GOAL_Navigation_goal));
        it.setContentDescription(getMlString(R.string.ML_ANNUAL_GOAL_Navigation_goal));
        GoalTab it2 = GoalTab.ANNUAL;
        it.setTag(it2);
        // The second argument selects the tab as it is added, so only the tab that equals the
        // current tab starts selected.
        layout.addTab(it, this.tab == it2);
        layout = (TabLayout) findChildView(R.id.tlWaysToSaveList);
        it = ((TabLayout) findChildView(R.id.tlWaysToSaveList)).newTab();
        it.setText(getMlString(R.string.ML_ANNUAL__GOAL_Enlisted_tips));
        it.setContentDescription(getMlString(R.string.ML_ANNUAL__GOAL_Enlisted_tips));
        it2 = GoalTab.TIP;
        it.setTag(it2);
        boolean it4 = this.tab == it2;
        layout.addTab(it, it4);
        ((TabLayout) findChildView(R.id.tlWaysToSaveList)).setTabMode(1);
        layout = (TabLayout) findChildView(R.id.tlWaysToSaveList);
        Intrinsics.checkNotNullExpressionValue(layout, "tlWaysToSaveList");
        UiUtilsKt.styleTabLayout(layout);
        layout = (TabLayout) findChildView(R.id.tlWaysToSaveList);

        // The listener is attached after the tabs are added, so the initial selection does not
        // notify it.
        layout.addOnTabSelectedListener(new AnnualGoalTabListener(this));

        // The goal loads each time the view is created, including when the fragment returns from
        // the back stack.
        loadGoal();
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        // The toolbar title comes from the "ANNUAL_GOAL" menu entry, and the margin is set to 0
        // after the toolbar is built.
        ToolbarConfig actionItems = BaseFragment.buildToolbar$default(this, NavigationMenuHelper.instance.getTitle("ANNUAL_GOAL"), null, null, false, 14, null);
        actionItems.margin = 0.0F;
        return actionItems;
    }

    /**
     * Binds goal, savingTipsResult and messages to dispatchers keyed 23, 14 and 24, with this
     * fragment as lifecycle owner. If viewModel is still null because initViewModel has not run,
     * it throws.
     */
    @Override
    public void observeViewModel() {
        EfficiencyViewModel truth = this.viewModel;
        if (truth != null) {
            truth.goal.observe(this, new ObserverDispatcher(this, 23));
            EfficiencyViewModel truth2 = this.viewModel;
            if (truth2 != null) {
                truth2.savingTipsResult.observe(this, new DispatchingObserver(this, 14));
                BaseViewModel it = this.viewModel;
                if (it != null) {
                    it.messages.observe(this, new ObserverDispatcher2(this, 24));
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    @Override
    public void initViewModel() {
        // The fragment is the owner, so the same view model is returned across configuration
        // changes for as long as the fragment exists.
        this.viewModel = new ViewModelProvider(this).get(EfficiencyViewModel.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        GoalTab it = GoalTab.ANNUAL;
        super.onActivityResult(requestCode, resultCode, data);
        TabLayout it3;
        if (requestCode == this.addRequestCode) {
            if (resultCode == -1) {
                ArrayList<BudgetBill> tipList = this.savingTips;
                if ((tipList != null ? tipList.size() : 0) <= 1) {
                    it3 = (TabLayout) findChildView(R.id.tlWaysToSaveList);
                    TabLayout.Tab it2 = it3.getTabAt(0);
                    if (it2 != null) {
                        it2.select();
                    }
                    this.tab = it;
                }
            }
            loadGoal();
        } else if (requestCode == this.enlistRequestCode) {
            it3 = (TabLayout) findChildView(R.id.tlWaysToSaveList);
            TabLayout.Tab firstTab = it3.getTabAt(0);
            if (firstTab != null) {
                firstTab.select();
            }
            this.tab = it;
            loadGoal();
        }
    }

    @Override
    public void clearViews() {
        this.viewCache134.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache134.clear();
    }

    // Looks up a child view once and keeps it cached by id.
    public View findChildView(int i) {

        Map<Integer, View> map = this.viewCache134;
        View view = map.get(i);
        if (view == null) {
            final View view2 = getView();
            if (view2 != null) {
                view = view2.findViewById(i);
                if (view != null) {
                    map.put(i, view);
                    return view;

                }
            }
            return null;
        }
        return view;

    }

    /**
     * Opens the efficiency screen on "WAYS_TO_SAVE" with Tab 3 in the bundle. It waits for a
     * result under enlistRequestCode, so onActivityResult then selects the first tab and reloads
     * the goal.
     */
    public static final class WaysToSaveClickListener implements View.OnClickListener {
        public final FragmentActivity activity;
        public final AnnualGoalFragment fragment;

        public WaysToSaveClickListener(final FragmentActivity activity, final AnnualGoalFragment fragment) {
            this.activity = activity;
            this.fragment = fragment;
        }

        @Override
        public void onClick(final View view) {
            final Bundle bundle = new Bundle();
            bundle.putInt("Tab", 3);
            final FragmentActivity activity = this.activity;
            Intrinsics.checkNotNullExpressionValue(activity, "it");
            final Intent intent = EfficiencyActivity.createIntent(activity, "WAYS_TO_SAVE", bundle);
            this.fragment.startActivityForResult(intent, this.fragment.enlistRequestCode);
        }
    }
}

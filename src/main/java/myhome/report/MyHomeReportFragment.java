/*
 * Shows a home report screen with power and water tabs above a list of three rows: rank, usage and
 * saving tips. initViewModel must set myHomeViewModel before observeData subscribes to three
 * LiveData streams of that view model. onViewCreated builds the tabs and the list, draws the list
 * once with the current, possibly empty, data, then posts the report request. Each response
 * replaces reportData or savingsTips, and setupReportList rebuilds the whole adapter from
 * usageType and those two fields. A failed request raises a dialog whose retry calls
 * fetchEnergyEfficiencyReport again.
 */
package myhome.report;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.pelnelio.ugi.R;

import resources.ResourceStrings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import app.ui.delegate.ItemTypeRegistry;
import app.ui.delegate.MessageThreadAdapter;

import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;

import app.data.Promotion;

import ui.efficiency.RankInfoAdapter;
import ui.efficiency.SavingTipsAdapter;
import ui.efficiency.UsingPowerAdapter;

import app.util.SessionManager;

import app.network.TransactionResponse;

import api.request.ApiRequest;


import navigation.ModuleNavigator;

import kotlin.jvm.internal.Intrinsics;

import app.config.PreferenceHelper;

import app.account.model.ResponseBundle;

import app.efficiency.api.AppDataApi;

import app.energy.EnergyViewModel;

import app.model3.AccountInfo;

import app.viewmodel.BaseViewModel;

import app.decor.SpacingDecoration;

import app.util.UiUtilsCallForms;

public final class MyHomeReportFragment extends BaseFragment {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Selected utility; it picks the service code sent with the request and is passed to every
     * list row, and the tab built for it starts selected.
     */
    public UsageType usageType = UsageType.POWER;
    public ArrayList<Promotion> tipsList = new ArrayList<>();
    public ArrayList<Promotion> savingsTips = new ArrayList<>();
    /**
     * Starts empty so the first setupReportList can read reportData.accounts before any response
     * arrives.
     */
    public ResponseBundle reportData = new ResponseBundle();
    /**
     * Set in initViewModel; observeData and fetchEnergyEfficiencyReport throw an
     * uninitialized-property error while it is still null.
     */
    public EnergyViewModel myHomeViewModel;
    /** The names DispatchingObserver kind 13 uses: all tips, the (at most two) tips of the selected utility shown, and the list refresh. */
    public ArrayList<Promotion> getMyHomeList() { return tipsList; } public void setMyHomeList(ArrayList<Promotion> list) { tipsList = list; }
    public ArrayList<Promotion> getMyHomeModuleList() { return savingsTips; } public void loadHomeModules() { setupReportList(); }

    public MyHomeReportFragment() {
        SessionManager.initialize();
    }

    @Override
    public void observeData() {
        EnergyViewModel energyViewModel = myHomeViewModel;
        if (energyViewModel != null) {
            // Unlike the report and message observers below, this one does not close the progress
            // indicator.
            energyViewModel.efficiencyData.observe(this, response -> {
                if (response != null) {
                    // A null result keeps the last saving tips and leaves the list as it is.
                    savingsTips = response;
                    setupReportList();
                }
            });
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("myHomeViewModel");
            // The call above always throws, so this statement only marks the branch as ending.
            throw null;
        }

        EnergyViewModel energyViewModel2 = myHomeViewModel;
        if (energyViewModel2 != null) {
            energyViewModel2.energyReportData.observe(this, response -> {
                dismissProgress();
                if (response != null) {
                    // The report (rank and quarterly usage) replaces the previous one.
                    reportData = response;
                    setupReportList();
                }
            });
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("myHomeViewModel");
            throw null;
        }

        BaseViewModel baseViewModel = myHomeViewModel;
        if (baseViewModel != null) {
            baseViewModel.messages.observe(this, response -> {
                dismissProgress();
                if (response != null) {
                    // A failed request gets the no-connection dialog; its retry repeats the
                    // report request (other tags are ignored on confirm).
                    showNoConnectionDialog(new ReportRetryCallback(this, response));
                }
            });
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("myHomeViewModel");
            throw null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_my_home_report, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated((View) view, savedInstanceState);

        // Each tab carries its UsageType as its tag, and addTab's second argument selects the tab
        // matching usageType, so exactly one of the two starts selected.
        TabLayout tabs = (TabLayout) _$_findCachedViewById(R.id.tlHomeReport);
        TabLayout.Tab powerTab = ((TabLayout) _$_findCachedViewById(R.id.tlHomeReport)).newTab();
        powerTab.setText(getMlString(R.string.Usage_Power));
        powerTab.setContentDescription(getMlString(R.string.Usage_Power));
        powerTab.setTag(UsageType.POWER);
        tabs.addTab(powerTab, usageType == UsageType.POWER);

        tabs = (TabLayout) _$_findCachedViewById(R.id.tlHomeReport);
        TabLayout.Tab waterTab = ((TabLayout) _$_findCachedViewById(R.id.tlHomeReport)).newTab();
        waterTab.setText(getMlString(R.string.Usage_Water));
        waterTab.setContentDescription(getMlString(R.string.Usage_Water));
        waterTab.setTag(UsageType.WATER);

        tabs.addTab(waterTab, usageType == UsageType.WATER);

        TabLayout tlHomeReport = (TabLayout) _$_findCachedViewById(R.id.tlHomeReport);
        Intrinsics.checkNotNullExpressionValue(tlHomeReport, "tlHomeReport");
        UiUtilsCallForms.styleTabLayout(tlHomeReport);

        // Each step repeats the cached lookup and is skipped when the RecyclerView is absent.
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.rcvMyHomeReportList);
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
        }
        RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(R.id.rcvMyHomeReportList);
        if (recyclerView2 != null) {
            recyclerView2.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        RecyclerView recyclerView3 = (RecyclerView) _$_findCachedViewById(R.id.rcvMyHomeReportList);
        if (recyclerView3 != null) {
            android.support.v4.media.DataHelpers.setDefaultItemAnimator(recyclerView3);
        }
        RecyclerView recyclerView4 = (RecyclerView) _$_findCachedViewById(R.id.rcvMyHomeReportList);
        if (recyclerView4 != null) {
            recyclerView4.addItemDecoration(new SpacingDecoration((int) androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.horizontal_vertical_cell_spacing), 0, 2));
        }

        TabLayout tlHomeReport2 = (TabLayout) _$_findCachedViewById(R.id.tlHomeReport);
        MyHomeTabListener listener = new MyHomeTabListener(this);
        { tlHomeReport2.removeOnTabSelectedListener(listener);
            tlHomeReport2.addOnTabSelectedListener(listener);
        }

        // The list is drawn once before the request so its rows show with the starting data; the
        // observers draw it again as responses arrive.
        setupReportList();
        fetchEnergyEfficiencyReport();
    }

    public final void fetchEnergyEfficiencyReport() {
        // The progress indicator shows while the request runs; the observers close it.
        showProgress();
        // Service code example: POWER sends "e" and WATER sends "w".
        String serviceGroupId = usageType == UsageType.POWER ? "e" : "w";
        EnergyViewModel energyViewModel = myHomeViewModel;
        if (energyViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("myHomeViewModel");
            throw null;
        }
        AppDataApi repository = (AppDataApi) energyViewModel.repository.getValue();
        HashMap map = new HashMap<>();
        map.put("prelogin", "0");
        // The language code comes from stored preferences, with "EN" when none is stored.
        map.put("LanguageCode", (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        map.put("CategoryId", 1);
        map.put("AccountType", "1");
        AccountInfo account = SessionManager.getDefaultAccount();
        String userId = "";
        String accountNumber;
        // With no default account, or an account without a number or user id, the request sends
        // empty strings for accountNumber and userid.
        if (account == null || (accountNumber = account.getAccountNumber()) == null) {
            accountNumber = "";
        }
        map.put("accountNumber", accountNumber);
        AccountInfo account2 = SessionManager.getDefaultAccount();
        if (account2 != null) {
            String id = account2.getUserId();
            if (id != null) {
                userId = id;
            }
        }
        map.put("userid", userId);
        map.put("IsPreLogin", Boolean.FALSE);
        map.put("ServiceCode", serviceGroupId);
        // The tag "GET_ENERGY_EFFICIENCY_REPORT" goes with the request, and ReportRetryCallback
        // retries only a failed response carrying this tag; the call's result is not used here.
        ApiRequest.post$default(repository, "https://api.example/API/Efficiency/GetEnergyEfficiency1",
                "GET_ENERGY_EFFICIENCY_REPORT", map, null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    public final void setupReportList() {
        // Rows are added in display order: rank, then usage with reportData.accounts, then saving
        // tips, each given the child fragment manager and the current usageType.
        ArrayList feedList = new ArrayList<>();
        feedList.clear();

        FragmentManager fragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
        feedList.add(new RankInfoAdapter.RankInfoViews.RankInfoModuleData(fragmentManager, usageType));

        FragmentManager fragmentManager2 = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager2, "childFragmentManager");
        feedList.add(new UsingPowerAdapter.UsingPowerModule.UsingPowerModuleData(fragmentManager2, usageType, reportData.accounts));

        FragmentManager fragmentManager3 = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager3, "childFragmentManager");
        feedList.add(new SavingTipsAdapter.SavingTipsModule.SavingTipsModuleData(fragmentManager3, usageType, savingsTips));

        // If the view is gone or not yet created, the rows are built but nothing is shown.
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.rcvMyHomeReportList);
        if (recyclerView != null) {
            // View types 2, 3 and 5 each get one adapter; a new registry and MessageThreadAdapter
            // are made on every call, so each call replaces the whole list rather than updating
            // single rows.
            ItemTypeRegistry registry = new ItemTypeRegistry();

            Context context = requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            registry.register(2, new RankInfoAdapter(context));

            Context context2 = requireContext();
            Intrinsics.checkNotNullExpressionValue(context2, "requireContext()");
            registry.register(3, new UsingPowerAdapter(context2));

            Context context3 = requireContext();
            Intrinsics.checkNotNullExpressionValue(context3, "requireContext()");
            registry.register(5, new SavingTipsAdapter(context3, waysToSaveListener, waysToSaveItemListener));

            recyclerView.setAdapter(new MessageThreadAdapter(feedList, registry));
        }
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        // The localized title is upper-cased before it goes into the toolbar, and the toolbar
        // margin is then set to zero.
        String mlString = ResourceStrings.getString(R.string.ML_MY_HOME_REPORT);

        ToolbarConfig toolbarConfig = BaseFragment.buildToolbar$default(this,
                android.support.v4.media.DataHelpers.toUpperCase("getDefault()", mlString,
                        "this as java.lang.String).toUpperCase(locale)"),
                null, null, false, 14, null);

        toolbarConfig.margin = 0.0F;
        return toolbarConfig;
    }

    @Override
    public void initViewModel() {
        myHomeViewModel = new ViewModelProvider(this).get(EnergyViewModel.class);
    }

    public final SavingTipsAdapter.SavingTipsCallback waysToSaveListener = new SavingTipsAdapter.SavingTipsCallback() {
        @Override
        public void onViewMoreClick() {
            Bundle bundle = new Bundle();
            // The WAYS_TO_SAVE module opens with Tab 3 in its bundle; with no navigator attached,
            // the click does nothing.
            bundle.putInt("Tab", 3);
            ModuleNavigator moduleNavigator = getFragmentCommListener();
            if (moduleNavigator != null) {
                moduleNavigator.openModule("WAYS_TO_SAVE", bundle);
            }
        }
    };

    public final SavingTipsAdapter.ReadMoreCallback waysToSaveItemListener = new SavingTipsAdapter.ReadMoreCallback() {
        @Override
        public void onReadMoreClick(Promotion selectedItem) {
            // External promotions open their link in the browser activity under the savings tips
            // title, and the return keeps them from also opening the detail module.
            if (selectedItem.isExternal()) {
                SCMBrowserActivity.Launcher launcher = SCMBrowserActivity.launcher;
                FragmentActivity activity = requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                String externalLink = selectedItem.getExternalLink();
                String mlString = getMlString(R.string.ML_Programs_Navigation_Savings_Tips);
                SCMBrowserActivity.Launcher.start$default(launcher, activity, externalLink, mlString, false, false, 16);
                return;
            }

            Bundle bundle = new Bundle();
            // Other promotions go to WAYS_TO_SAVE_DETAIL with the promotion and the label text;
            // nothing opens when there is no navigator.
            bundle.putSerializable("WAYS_TO_SAVE_DATA", selectedItem);
            bundle.putSerializable("LABEL_TEXT", getMlString(R.string.ML_Programs_Navigation_Savings_Tips));
            ModuleNavigator moduleCommListener = getFragmentCommListener();
            if (moduleCommListener != null) {
                moduleCommListener.openModule("WAYS_TO_SAVE_DETAIL", bundle);
            }
        }
    };

    /**
     * Caches id lookups for the current view; it must be cleared when the view is destroyed, or it
     * would hand back views of the old layout.
     */
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();

    // Looks up a view of the fragment's layout by id and caches it.
    public View _$_findCachedViewById(int id) {
        Map<Integer, View> cache = _$_findViewCache;
        View cachedView = cache.get(Integer.valueOf(id));
        View foundView = null;
        // A miss is not cached, so an id looked up before the view exists, or one missing from the
        // layout, returns null and is searched again on the next call.
        if (cachedView == null) {
            View view = getView();
            if (view != null) {
                foundView = view.findViewById(id);
                if (foundView != null) {
                    cache.put(Integer.valueOf(id), foundView);
                }
            }
            return foundView;
        }
        return cachedView;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        _$_findViewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super.onDestroyView drops the cached views, so a later view starts with
        // fresh lookups.
        _$_clearFindViewByIdCache();
    }
}

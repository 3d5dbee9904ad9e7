package menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.services.view.ServiceActivity;
import com.pelnelio.scm.module.smart_form.view.SmartFormActivity;
import com.pelnelio.ugi.R;

import api.request.ApiRequest;
import app.account2.DispatchingObserver;
import app.account4.AccountViewModel;
import app.config.PreferenceHelper;
import app.decor.DividerDecoration;
import app.download.SwitchingObserver;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;
import app.login.data.UserLoginService;
import app.model3.AccountInfo;
import app.payment2.ViewClickHandler;
import app.sap.api.SapApiClient;
import app.savings.ObserverDispatcher;
import app.ui.delegate.ItemTypeRegistry;
import app.ui.delegate.MessageThreadAdapter;
import app.userdata.UserProfile;
import app.util.CommonUtils;
import app.util.SessionManager;
import app.util.SimpleTransactionFragment;
import app.viewmodel.BaseViewModel;
import app.settings.cells.LegalListAdapter;
import app.settings.cells.MenuListAdapter;
import events.AnalyticsTracker;
import events.Event;
import events.EventListener;
import features.FeatureFlags;
import items.ItemDetail;
import modules.ModuleEntry;
import navigation.ModuleNavigator;
import resources.ResourceStrings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class MenuFragment extends BaseFragment {

    public static final int defaultIndex = 0;
    public final ArrayList<ItemDetail> menuItems = new ArrayList<>(0);
    public AccountViewModel myProfileViewModel;
    public int newMessageCount;
    public Map<Integer, View> viewCache;

    public String module = "";

    public MenuFragment() {
        viewCache = new LinkedHashMap<>();
    }

    public final void fetchNotificationCount() {
        dismissProgress();
        AccountInfo _currentAccount = SessionManager.getCurrentAccount();
        if (_currentAccount != null) {
            AccountViewModel accountViewModel = myProfileViewModel;
            String _userID = _currentAccount.getUserId();
            String _accountNumber = _currentAccount.getAccountNumber();
            SapApiClient profileApi = accountViewModel.getApi();
            HashMap<String, Object> params = new HashMap<>();
            params.put("UserID", _userID);
            params.put("AccountNumber", _accountNumber);
            params.put("LanguageCode", (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
            params.put("Mode", "1");
            params.put("IsDashboard", "1");
            ApiRequest.sendRequest(profileApi, "https://portal-api.example/NotificationAPI/Notification/GetNotificationCount",
                    "GET_MAIL_COUNT_TAG", params, null, null, false, false, 0, null, false, null, false, 4088, null);
        }
    }

    public final ArrayList<ItemDetail> buildMenuItems() {
        String SERVICES = "SERVICES";

        ArrayList<ModuleEntry> menus = new ArrayList<>();
        CommonUtils.Helper util = CommonUtils.HELPER;

        if (util.hasFeature("MyAccount")) {
            menus.add(new ModuleEntry("MENU_MY_ACCOUNT"));
        }

        String NOTIFICATION = "Notification";
        if (FeatureFlags.isEnabled(NOTIFICATION) && util.isSectionEnabled("Notification.Access")) {
            menus.add(new ModuleEntry("INBOX"));
        }

        if (util.hasFeature("Services") && util.isSectionEnabled("Service.Access")) {
            menus.add(new ModuleEntry(SERVICES));
        }

        String WAYS_TO_SAVE = "WaysToSave";
        if (FeatureFlags.isEnabled(WAYS_TO_SAVE) && util.isSectionEnabled("WaysToSave.Access")) {
            menus.add(new ModuleEntry("EFFICIENCY"));
        }

        String SMART_HOME = "SmartHome";
        if (FeatureFlags.isEnabled(SMART_HOME) && util.isSectionEnabled("SmartHome.Access")) {
            menus.add(new ModuleEntry("SMART_HOME"));
        }

        String EV = "EV";
        if (FeatureFlags.isEnabled(EV) && util.isSectionEnabled("EV.Access")) {
            menus.add(new ModuleEntry("ELECTRIC_VEHICLE"));
        }

        String CONNECT_ME = "ConnectMe";
        if (util.hasFeature(CONNECT_ME)) {
            String id = "CONTACT_SUPPORT";
            menus.add(new ModuleEntry(id));
        }

        String APP_SETTING = "APP_SETTING";
        menus.add(new ModuleEntry(APP_SETTING));

        menuItems.clear();
        UserProfile uP = SessionManager.getUserProfile();

        HashSet<String> items = SessionManager.getMenuItemIds(uP != null ? uP.userId : null);
        for (ModuleEntry item : menus) {
            ItemDetail mi = new ItemDetail(item.id, item.title, getMenuSubtitle(item.id),
                    item.position, items.contains(item.id));
            menuItems.add(mi);
        }
        return menuItems;
    }

    public final void onMenuItemClick(ItemDetail dataModal) {
        // drop the clicked item from the stored menu item ids
        UserProfile uP = SessionManager.getUserProfile();
        HashSet<String> itemIds = SessionManager.getMenuItemIds(uP != null ? uP.userId : null);
        if (itemIds.contains(dataModal.itemId)) itemIds.remove(dataModal.itemId);
        UserProfile profile = SessionManager.getUserProfile();
        SessionManager.saveMenuItemIds(itemIds, profile != null ? profile.userId : null);

        Bundle bundle = null;
        switch (dataModal.itemId) {
            case "CONNECT_ME":
                bundle = ServiceActivity.createArguments(2);
                break;
            case "ABOUT_MY_HOME":
            case "ABOUT_MY_BUSINESS":
                SmartFormActivity.Companion companion = SmartFormActivity.Companion;
                UserProfile _userProfile = SessionManager.getUserProfile();
                String _profileId = _userProfile != null ? _userProfile.profileId : null;
                if (_profileId == null) _profileId = "";
                bundle = SmartFormActivity.Companion.createArguments(companion, _profileId, dataModal.title, false, null, 0, null, 0, null, false, 508);
                break;
        }

        if (Objects.equals(dataModal.itemId, "SERVICES")) {
            // Open the URL in a Chrome custom tab
            Context ctx = requireContext();
            SimpleTransactionFragment client = new SimpleTransactionFragment(ctx, "https://www.utility.example/start-stop-transfer-service/");
            client.applicationContext = ctx.getApplicationContext();
            Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
            if (!TextUtils.isEmpty("com.android.chrome")) {
                intent.setPackage("com.android.chrome");
            }
            ctx.bindService(intent, client, 33);
        } else {
            ModuleNavigator fragmentCommListener = getFragmentCommListener();
            if (fragmentCommListener != null)
                fragmentCommListener.openModule(dataModal.itemId, bundle);
        }
    }

    public final String getMenuSubtitle(String id) {
        String subTitle = "";
        switch (id) {
            case "MENU_MY_ACCOUNT":
                subTitle = ResourceStrings.getString(R.string.ML_My_Account_Subtitle);
                break;
            case "APP_SETTING":
                subTitle = ResourceStrings.getString(R.string.ML_Settings_SubTitle);
                break;
            case "INBOX":
                subTitle = (newMessageCount == 0) ? ResourceStrings.getString(R.string.ML_MENU_SUBTITLE_NO_NEW_MEG) : (newMessageCount + " " + ResourceStrings.getString(R.string.ML_NEW_MSG));
                break;
            case "SERVICES":
                subTitle = ResourceStrings.getString(R.string.Move_RelocationService);
                break;
            case "ELECTRIC_VEHICLE":
                subTitle = ResourceStrings.getString(R.string.ML_MENU_SUBTITLE_EV);
                break;
            case "ABOUT_MY_HOME":
                subTitle = ResourceStrings.getString(R.string.ML_AboutMyHomeDesc);
                break;
            case "ABOUT_MY_BUSINESS":
                subTitle = getMlString(R.string.ML_AboutMyBusinessDesc);
                break;
            case "EFFICIENCY":
                subTitle = ResourceStrings.getString(R.string.ML_MENU_SUBTITLE_EFFICIENCY);
                break;
            case "SMART_HOME":
                subTitle = ResourceStrings.getString(R.string.ML_MENU_SUBTITLE_SMART_HOME);
                break;
            case "CONNECT_ME":
                subTitle = ResourceStrings.getString(R.string.ML_MENU_SUBTITLE_SERVICE);
                break;
            case "ACCOUNT_INFO":
                subTitle = ResourceStrings.getString(R.string.ML_MENU_SUBTITLE_ACCOUNT_INFO);
                break;
            case "PAYMENT_METHODS":
                subTitle = ResourceStrings.getString(R.string.ML_MENU_SUBTITLE_PATMENT_METHODS);
                break;
            case "NOTIFICATION_PREFF":
                subTitle = ResourceStrings.getString(R.string.ML_OutageAlertBill_Reminder);
                break;
            case "MY_PROFILE":
                subTitle = ResourceStrings.getString(R.string.ML_MENU_PHONE_EMAIL_MORE);
                break;
            case "GUEST_USER":
                subTitle = ResourceStrings.getString(R.string.ML_MENU_SUBTITLE_GUEST);
                break;
            case "CONTACT_SUPPORT":
                subTitle = ResourceStrings.getString(R.string.ML_MENU_SUBTITLE_CONTACT_SuPPORT);
                break;
        }
        return subTitle;
    }

    public final void setupMenuAdapter(ArrayList<ItemDetail> menuList) {

        if (menuList.size() > 0) {

            ArrayList adapData = new ArrayList<>();

            for (ItemDetail m : menuList) adapData.add(new MenuListAdapter.MenuModule.MenuModuleData(m));
            adapData.add(new LegalListAdapter.LegalModule.LegalModuleData(""));

            RecyclerView _rcvMenuList = (RecyclerView) findCachedView(R.id.rcvMenuList);

            ItemTypeRegistry registry = new ItemTypeRegistry();

            Context context = requireContext();
            MenuItemListener onItemClickListener = new MenuItemListener(this);
            registry.register(1, new MenuListAdapter(context, onItemClickListener));

            MenuFooterListener legalListener = new MenuFooterListener(this);
            registry.register(2, new LegalListAdapter(legalListener));

            _rcvMenuList.setAdapter(new MessageThreadAdapter(adapData, registry));
        }
    }

    /**
     * update inbox item,subtitle on reloading menu
     */
    public final void refreshInboxSubtitle() {
        ItemDetail inboxItemDetail = null;
        for (ItemDetail itemDetail : menuItems) {
            if (Objects.equals(itemDetail.itemId, "INBOX")) {
                inboxItemDetail = itemDetail;
                break;
            }
        }
        if (inboxItemDetail != null) inboxItemDetail.subTitle = getMenuSubtitle("INBOX");

        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rcvMenuList);
        if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initViewModel() {
        myProfileViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
    }

    @Override
    public void observeViewModel() {
        AccountViewModel accountViewModel = myProfileViewModel;
        accountViewModel.mailCount.observe(this, new SwitchingObserver(this, 6));
        myProfileViewModel.logoutResult.observe(this, new ObserverDispatcher(this, 7));
        BaseViewModel _model = myProfileViewModel;
        _model.messages.observe(this, new DispatchingObserver(this, 25));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.menu_fragments, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AnalyticsTracker.unregister(4, listener);
    }

    public EventListener listener = new EventListener() {
        @Override
        public void onEvent(Event event) {
            if (event.type == 4) {
                SessionManager.accountInfo = null;
                fetchData();
            }
        }

        private void fetchData() {
            dismissProgress();

            UserProfile uP = SessionManager.getUserProfile();
            if (uP != null) {
                RefreshCallback refreshCallback = new RefreshCallback(MenuFragment.this);
                UserLoginService userLoginService = new UserLoginService(refreshCallback);

                String tag = "GET_ACCOUNT_ADDRESS_TAG";
                userLoginService.fetchUserSetting(tag, uP.userId);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        fetchNotificationCount();
        setupMenuAdapter(buildMenuItems());
        refreshInboxSubtitle();

        AnalyticsTracker.register(4, this, listener);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        module = bundle != null ? bundle.getString("EXTRA_MODULE") : null;
        if (module == null) module = "";
        if (bundle != null) bundle.remove("EXTRA_MODULE");

        ((RecyclerView) findCachedView(R.id.rcvMenuList)).setHasFixedSize(true);
        ((RecyclerView) findCachedView(R.id.rcvMenuList)).setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) findCachedView(R.id.rcvMenuList)).setItemAnimator(new DefaultItemAnimator());

        RecyclerView rcvMenuList = (RecyclerView) findCachedView(R.id.rcvMenuList);
        if (rcvMenuList != null) {
            RecyclerView view1 = (RecyclerView) findCachedView(R.id.rcvMenuList);
            Context context = view1.getContext();
            rcvMenuList.addItemDecoration(new DividerDecoration(context, 0, 0, true, false, 0.0F, 0.0F, 116));
        }

        ((SCMTextView) findCachedView(R.id.txtLegal)).setOnClickListener(new ViewClickHandler(this, 28));

        setupMenuAdapter(buildMenuItems());
        if (!Objects.equals(module, "")) {
            for (ItemDetail item : buildMenuItems()) {
                if (Objects.equals(item.itemId, module))
                    onMenuItemClick(item);
            }

        }
    }

    @Override
    public void onDefaultAddressChanged() {
        sendPrimaryEmailUpdate();
        applyToolbar();
        fetchNotificationCount();
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        return toolbarOf("", null, null, true);
    }

    public View findCachedView(int index) {
        Map map = viewCache;
        Integer _index = Integer.valueOf(index);
        View view = (View) map.get(_index);

        if (view == null) {
            View view2 = getView();
            view = view2 != null ? view2.findViewById(index) : null;
            if (view != null) {
                map.put(_index, view);
            }
        }
        return view;
    }

    @Override
    public void clearViews() {
        viewCache.clear();
    }
}

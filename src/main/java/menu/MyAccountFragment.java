package menu;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.ugi.R;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import app.util.CommonUtils;
import app.util.LowerCaseTransform;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;
import app.model3.AccountInfo;
import app.profile2.AccountViewModel;
import app.savings.ObserverDispatcher;
import app.ui.delegate.ItemTypeRegistry;
import app.ui.delegate.MessageThreadAdapter;
import app.decor.DividerDecoration;
import app.settings.cells.AccountListAdapter;
import kotlin.collections.CollectionsKt;
import features.FeatureFlags;
import items.ItemSummary;
import modules.ModuleEntry;

public final class MyAccountFragment extends BaseFragment {
    public static final int defaultIndex = 0;
    public Bundle moduleBundle;
    public ItemSummary selectedItem;
    public Map<Integer, View> viewCache;
    public final ArrayList<ItemSummary> myAccountItems = new ArrayList<>();
    public AccountViewModel viewModel;

    public MyAccountFragment() {
        viewCache = new LinkedHashMap();
    }

    public final ArrayList<ItemSummary> buildMyAccountItems() {
        ArrayList<ModuleEntry> menus = new ArrayList<>();

        String myProfile = "MY_PROFILE";

        CommonUtils.Helper util = CommonUtils.HELPER;
        if (util.isSectionEnabled("MyAccount.Profile.Access"))
            menus.add(new ModuleEntry(myProfile));

        menus.add(new ModuleEntry("MENU_SERVICE_ADDRESSES"));

        String guestUser = "GUEST_USER";
        String guestInviteFeature = "GuestUser.Invite";

        if (FeatureFlags.isEnabled(guestInviteFeature)) {
            AccountInfo accountInfo = util.getCurrentUser();
            boolean _isRegisteredUser;
            _isRegisteredUser = accountInfo != null && accountInfo.roleId == 1;
            if (!_isRegisteredUser) {
                menus.add(new ModuleEntry(guestUser));
            }
        }

        String paymentMethods = "PAYMENT_METHODS";
        String paymentInfoFeature = "MyAccount.PaymentInfo";
        if (FeatureFlags.isEnabled(paymentInfoFeature) && util.isSectionEnabled("MyAccount.PaymentInformation.Access")) {
            menus.add(new ModuleEntry(paymentMethods));
        }

        String aboutMyHome = "ABOUT_MY_HOME";
        String aboutMyHomeFeature = "MyAccount.AboutMyHome";
        if (FeatureFlags.isEnabled(aboutMyHomeFeature) && util.isSectionEnabled("MyAccount.AboutMyHome.Access")) {
            boolean isEligibleUser = false;
            int accountTypeCode = util.getAccountTypeCode();
            if (accountTypeCode == 1 || accountTypeCode == 8) {
                isEligibleUser = true;
            }
            if (isEligibleUser) {
                menus.add(new ModuleEntry(aboutMyHome));
            }
        }

        String notificationPref = "NOTIFICATION_PREFF";
        String notificationPrefFeature = "MyAccount.NotificationPrefrence";
        if (FeatureFlags.isEnabled(notificationPrefFeature) && util.isSectionEnabled("MyAccount.NotificationPreference.Access")) {
            menus.add(new ModuleEntry(notificationPref));
        }

        myAccountItems.clear();
        for (ModuleEntry menuObj : menus) {
            myAccountItems.add(new ItemSummary(menuObj.id, menuObj.title));
        }

        return myAccountItems;
    }

    public final void setupMyAccountAdapter(ArrayList<ItemSummary> menuList) {
        if (menuList.size() > 0) {
            ArrayList adapData = new ArrayList<>();
            Iterator<ItemSummary> it = menuList.iterator();
            while (it.hasNext()) {
                ItemSummary obj = it.next();
                adapData.add(new AccountListAdapter.AccountModule.AccountModuleData(obj));
            }
            RecyclerView rcvMyAccountList = (RecyclerView) findCachedView(R.id.rcvMyAccountList);

            ItemTypeRegistry delegates = new ItemTypeRegistry();
            MyAccountItemListener listener = new MyAccountItemListener(this);
            delegates.register(1, new AccountListAdapter(listener));

            rcvMyAccountList.setAdapter(new MessageThreadAdapter(adapData, delegates));
        }
    }

    @Override
    public void initViewModel() {
        viewModel = new ViewModelProvider(this).get(AccountViewModel.class);
    }

    @Override
    public void observeViewModel() {
        AccountViewModel accountViewModel = viewModel;
        accountViewModel.templateIdResult.observe(this, new ObserverDispatcher(this, 8));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_my_account, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        setupMyAccountAdapter(buildMyAccountItems());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((RecyclerView) findCachedView(R.id.rcvMyAccountList)).setHasFixedSize(true);
        ((RecyclerView) findCachedView(R.id.rcvMyAccountList)).setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) findCachedView(R.id.rcvMyAccountList)).setItemAnimator(new DefaultItemAnimator());

        RecyclerView rcvMyAccountList = (RecyclerView) findCachedView(R.id.rcvMyAccountList);
        if (rcvMyAccountList != null) {
            RecyclerView rcvMyAccountList2 = (RecyclerView) findCachedView(R.id.rcvMyAccountList);
            Context context = rcvMyAccountList2.getContext();
            rcvMyAccountList.addItemDecoration(new DividerDecoration(context, 0, 0, true, false, 0.0f, 0.0f, 116));
        }
        setupMyAccountAdapter(buildMyAccountItems());
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        String caption = getMlString(R.string.ML_DASHBOARD_Lbl_MyAccount);
        Locale locale = Locale.getDefault();
        String lowerCaption = caption.toLowerCase(locale);
        String toolBarTitle = CollectionsKt.joinToString(StringsKt.split(lowerCaption, new String[]{" "}, false, 0),
                " ", "", "", -1, "...", LowerCaseTransform.INSTANCE);
        return BaseFragment.buildToolbar(this, toolBarTitle, null, null, false, 14, null);
    }

    public View findCachedView(int index) {

        View view = (View) viewCache.get(index);
        if (view == null) {
            View view2 = getView();
            if (view2 != null) view = view2.findViewById(index);
            if (view != null) {
                viewCache.put(index, view);
            }
        }
        return view;
    }

    @Override
    public void clearViews() {
        viewCache.clear();
    }
}

/*
 * Screen that lists the user's service accounts and handles their profile actions. View models are
 * created in initViewModel and observed in observeViewModel, where each LiveData result goes to a
 * small observer object that holds this fragment. onViewCreated configures the list and starts the
 * first customer-info load. Row actions set selectedItem before calling deleteAccount,
 * updateUserProfile or the e-billing save, and each of these requests first dismisses the progress
 * indicator. handleTag maps a retry tag back to the same request so a failed call can be repeated.
 */
package app.account2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import accountinfo.model.AccountInfo;

import app.binding.ServiceAccountBinding;
import app.decor.SpacingDecoration;
import app.maintenance.MaintenanceViewModel;
import app.observers.ObserverDispatcher;
import app.observers.ScreenObserver;
import app.profile2.AccountViewModel;
import app.util.SessionManager;

import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.ugi.R;

import java.util.LinkedHashMap;
import java.util.Map;

import app.filepicker.BaseFragment;
import app.filepicker.ClickDispatcher2;
import app.filepicker.ToolbarConfig;

import app.util.NavigationMenuHelper;

public final class ServiceAccountFragment extends BaseFragment {
    public static final int PLACEHOLDER = 0;
    /**
     * The account that the last row action applied to. AccountActionListener sets it, and the
     * delete, update and e-billing save paths read it; delete and update do nothing when it is
     * null.
     */
    public AccountInfo selectedItem;
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    public ServiceAccountBinding binding;
    public MaintenanceViewModel loginViewModel;
    public AccountViewModel myProfileViewModel;
    public Map<Integer, View> viewCache;

    public ServiceAccountFragment() {
        this.viewCache = new LinkedHashMap<>();
    }

    public final void deleteAccount() {
        dismissProgress();
        AccountInfo accountInfo = this.selectedItem;
        if (accountInfo == null) return;
        myProfileViewModel.deleteAccount(accountInfo.accountNumber, "", accountInfo.customerNumber);
    }

    public final void handleTag(String tag) {
        if (tag == null) return;

        // Two different strings can share a hash, so each case also checks equals to confirm the
        // exact tag. A tag that matches no case is ignored.
        switch (tag.hashCode()) {
            case -277166586:
                if (tag.equals("UPDATE_USER_PROFILE_TAG")) {
                    updateUserProfile();
                    return;
                }
                return;
            case 32701585:
                if (tag.equals("LOAD_CUSTOMER_INFO_TAG")) {
                    loadCustomerInfo();
                    return;
                }
                return;
            case 1576105583:
                if (tag.equals("DELETE_ACCOUNT_INFO_TAG")) {
                    deleteAccount();
                    return;
                }
                return;
            default:
                return;
        }
    }

    public final void loadCustomerInfo() {
        dismissProgress();
        // Uses the session-wide account rather than selectedItem, so it works before any row is
        // tapped. No request is made when there is no session account.
        app.model3.AccountInfo customerAccount = SessionManager.getAccountInfo();
        if (customerAccount != null) {
            myProfileViewModel.loadCustomerInfo(customerAccount.getUserId(), customerAccount.getUtilityAccountNumberValue(), customerAccount.getAccountNumber(), customerAccount.getCustomerNumber());
        }
    }

    public final void updateUserProfile() {
        dismissProgress();
        AccountInfo accountInfo = this.selectedItem;
        if (accountInfo != null) {
            myProfileViewModel.updateUserProfile(accountInfo.accountNumber, accountInfo.customerNumber);
        }
    }

    @Override
    public void observeViewModel() {
        // Two MessageObserver instances, with kinds 0 and 1, handle the deletion message and the
        // client transaction response. Passing this fragment as the owner ties each observer to
        // the fragment's lifecycle.
        myProfileViewModel.customerInfo.observe(this, new DispatchingObserver(this, 0));
        myProfileViewModel.deleteAccountResult.observe(this, new MessageObserver(this, 0));
        myProfileViewModel.updateProfileResult.observe(this, new ScreenObserver(this, 1));
        myProfileViewModel.errorResult.observe(this, new ObserverDispatcher(this, 1));
        loginViewModel.accountAddresses.observe(this, CustomerInfoObserver.INSTANCE);
        myProfileViewModel.client.observe(this, new MessageObserver(this, 1));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.service_account_fragment, viewGroup, false);
        // id always holds the last view looked up, so a missing required view is named in the
        // exception. For example, a layout without srlAccounts fails with that view's resource
        // name.
        int id = R.id.btnAddNewAddress;
        SCMButton addButton = (SCMButton) view.findViewById(id);
        if (addButton != null) {
            id = R.id.rcvServiceAccountList;
            RecyclerView recyclerView = (RecyclerView) view.findViewById(id);
            if (recyclerView != null) {
                id = R.id.srlAccounts;
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(id);
                if (swipeRefreshLayout != null) {
                    this.binding = new ServiceAccountBinding((RelativeLayout) view, addButton, recyclerView, swipeRefreshLayout);
                    return this.binding.root;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the view hierarchy be released while the fragment instance
        // lives on. Any later use of the binding must happen only while a view exists.
        this.binding = null;
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ServiceAccountBinding currentBinding = this.binding;
        // A fixed size lets the RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        currentBinding.recycler.setHasFixedSize(true);
        currentBinding.recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        android.support.v4.media.DataHelpers.setDefaultItemAnimator(currentBinding.recycler);
        // The int cast truncates the dimension value to whole pixels.
        currentBinding.recycler.addItemDecoration(new SpacingDecoration((int) androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.horizontal_vertical_cell_spacing), 0, 2));
        ((SCMButton) currentBinding.button).setVisibility(View.VISIBLE);
        ((SCMButton) currentBinding.button).setOnClickListener(ClickDispatcher2.INSTANCE);
        // Starts a customer-info load each time the view is created.
        loadCustomerInfo();
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        return BaseFragment.buildToolbar$default(this, NavigationMenuHelper.instance.getTitle("ACCOUNT_INFO"), null, null, false, 14, null);
    }

    @Override
    public void initViewModel() {
        // Initialize myProfileViewModel
        this.myProfileViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
        // Initialize loginViewModel
        this.loginViewModel = new ViewModelProvider(this).get(MaintenanceViewModel.class);
    }

    @Override
    public void clearViews() {
        this.viewCache.clear();
    }
}

/*
 * Screen that shows e-billing and direct debit details for a customer identified by number, post
 * code, type, date of birth and ABN. onViewCreated reads the arguments built by createArguments
 * and, when they give no customer number, falls back to the session account's number. Each
 * onResume asks EBillViewModel for the details, and observeViewModel routes results and errors to
 * observers. Tapping an item opens EBillEditDialogFragment, whose save callback sends the chosen
 * delivery method through the view model's API client. A direct debit action reporting false moves
 * to the pre-login direct debit activity and closes this one.
 */
package app.billing3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.module.billing.view.PreLoginDirectDebitActivity;
import com.pelnelio.ugi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import api.request.ApiRequest;
import app.billing.AccountDetailsView;
import app.billing.quicklinks.DirectDebitDelegate;
import app.billing.quicklinks.EBillDetailAdapterDelegate;
import app.billing.viewmodel.EBillViewModel;
import app.billing2.SapRequestClient;
import app.config.PreferenceHelper;
import app.decor.SpacingDecoration;
import app.model3.AccountInfo;
import app.observers.ObserverDispatcher;
import app.observers.ObserverDispatcher2;
import app.observers.ScreenObserver;
import app.util.SessionManager;
import app.util.UiUtilsKt;
import app.viewmodel.BaseViewModel;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;

public final class EBillSettingsFragment extends BaseFragment {
    public static final int FLAGS = 0;
    public EBillViewModel viewModel;
    /**
     * View lookup cache keyed by resource id; _$_findCachedViewById fills it and onDestroyView
     * empties it, so views from a destroyed layout are not reused.
     */
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();
    /**
     * The identity fields start as empty strings; onViewCreated replaces them from the arguments.
     */
    public String customerNumber = "";
    public String postCode = "";
    public String customerType = "";
    public String dateOfBirth = "";
    public String abnNumber = "";
    public final ArrayList<AccountDetailsView> eBillItems = new ArrayList<>();
    /**
     * Opens the edit dialog for a tapped item, passing the item's JSON and the customer number as
     * arguments and billDeliveryCallback as the listener; the dialog is shown in this fragment's
     * child fragment manager, not the one passed in.
     */
    public final EBillDetailAdapterDelegate.CallBack itemSelectionListener = new EBillDetailAdapterDelegate.CallBack() {
        @Override
        public void onEbillAction(AccountDetailsView accountDetailsView, FragmentManager fragmentManager) {
            String number = EBillSettingsFragment.this.customerNumber;
            EBillEditDialogFragment.OnDeliveryMethodListener callback = EBillSettingsFragment.this.billDeliveryCallback;
            FragmentManager childFragmentManager = EBillSettingsFragment.this.getChildFragmentManager();
            EBillEditDialogFragment dialog = new EBillEditDialogFragment();
            dialog.listener = callback;
            Bundle bundle = new Bundle();
            bundle.putString("extra_data", String.valueOf(accountDetailsView.json));
            bundle.putString("EXTRA_CUSTOMER_NUMBER", number);
            dialog.setArguments(bundle);
            dialog.show(childFragmentManager, "ItemSelectionDialogFragment");
        }
    };
    /**
     * Acts only on a false status: the five identity values go into the extras of an intent for
     * the direct debit activity at step 2, marked as coming from e-billing, and this activity
     * finishes after starting it. A true status does nothing.
     */
    public final DirectDebitDelegate.DirectDebitCallback directDebitCallback = new DirectDebitDelegate.DirectDebitCallback() {
        @Override
        public void onAction(boolean directDebitStatus) {
            if (!directDebitStatus) {
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_CUSTOMER_NUMBER", EBillSettingsFragment.this.customerNumber);
                bundle.putString("EXTRA_POST_CODE", EBillSettingsFragment.this.postCode);
                bundle.putString("EXTRA_CUSTOMER_TYPE", EBillSettingsFragment.this.customerType);
                bundle.putString("EXTRA_DOB", EBillSettingsFragment.this.dateOfBirth);
                bundle.putString("EXTRA_ABN_NUMBER", EBillSettingsFragment.this.abnNumber);
                Activity activity = EBillSettingsFragment.this.getActivity();
                if (activity != null) {
                    Intent intent = new Intent(activity, PreLoginDirectDebitActivity.class);
                    intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", "DIRECT_DEBIT_STEP_2");
                    intent.putExtra("ISFROMEBILL", true);
                    intent.putExtras(bundle);
                    EBillSettingsFragment.this.startActivity(intent);
                    activity.finish();
                }
            }
        }
    };
    /**
     * Runs when the edit dialog saves. It builds the SetBillDelivery parameters from the dialog's
     * choices, fixed pre-login values (user id "0", pre-login flag "1") and the stored language
     * code, which defaults to "EN".
     */
    public final EBillEditDialogFragment.OnDeliveryMethodListener billDeliveryCallback = new EBillEditDialogFragment.OnDeliveryMethodListener() {
        @Override
        public void onSave(String deliveryMethod, boolean saveForThisAccount, String emailId, String utilityAccountNumber) {
            EBillSettingsFragment.this.dismissProgress();
            EBillViewModel model = EBillSettingsFragment.this.viewModel;
            String number = EBillSettingsFragment.this.customerNumber;
            SapRequestClient client = (SapRequestClient) model.apiClient.getValue();
            // Fails with a NullPointerException if the view model has no API client yet.
            Objects.requireNonNull(client);
            HashMap<String, Object> params = new HashMap<>();
            params.put("BillDeliveryOpt", deliveryMethod);
            params.put("IsSelectedAllAcc", saveForThisAccount);
            params.put("EmailId_BillDelivery", emailId);
            params.put("Utilityaccountnumber", utilityAccountNumber);
            params.put("LanguageCode", (String) PreferenceHelper.getPreference$default("com.pelnelio.scm.language_code", "EN", null, 4));
            params.put("UserId", "0");
            params.put("IsPrelogin", "1");
            params.put("CustomerNo ", number);
            ApiRequest.request$default(client, "https://api.billing.example/API/Account/SetBillDelivery", "SET_BILLING_INFO", params, null,
                    null, false, false, 0, null, false, null, false, 4088, null);
        }
    };

    /**
     * Builds the argument bundle that onViewCreated reads back; the same keys are forwarded to the
     * direct debit activity.
     */
    public static final Bundle createArguments(String customerNumber, String postCode, String customerType, String dateOfBirth, String abnNumber) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_CUSTOMER_NUMBER", customerNumber);
        bundle.putString("EXTRA_POST_CODE", postCode);
        bundle.putString("EXTRA_CUSTOMER_TYPE", customerType);
        bundle.putString("EXTRA_DOB", dateOfBirth);
        bundle.putString("EXTRA_ABN_NUMBER", abnNumber);
        return bundle;
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        // Pre-login sessions get the plain toolbar and logged-in sessions the colored one; both
        // are titled "E-BILLING".
        return SessionManager.isPreLogin() ? BaseFragment.buildToolbar$default(this, "E-Billing".toUpperCase(), null, null, false, 14, null) : BaseFragment.buildColoredToolbar$default(this, "E-Billing".toUpperCase(), false, null, 6, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the auto-pay layout; onViewCreated expects it to contain the rcvDirectDebitDetails
        // list.
        return inflater.inflate(R.layout.fragment_auto_pay, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_findViewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Each step looks the list up again through the cache, so lookups after the first are map
        // hits; if the list is missing, every setup step is skipped.
        RecyclerView recyclerView = (RecyclerView) this._$_findCachedViewById(R.id.rcvDirectDebitDetails);
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
        }

        recyclerView = (RecyclerView) this._$_findCachedViewById(R.id.rcvDirectDebitDetails);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        }
        recyclerView = (RecyclerView) this._$_findCachedViewById(R.id.rcvDirectDebitDetails);
        // Turning off change animations makes updated rows redraw in place; the cast assumes the
        // list uses a SimpleItemAnimator.
        if (recyclerView != null) {
            ((androidx.recyclerview.widget.SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        recyclerView = (RecyclerView) this._$_findCachedViewById(R.id.rcvDirectDebitDetails);
        if (recyclerView != null) {
            recyclerView.addItemDecoration(new SpacingDecoration((int) getResources().getDimension(R.dimen.horizontal_vertical_cell_spacing), 0, 2));
        }
        Bundle arguments = this.getArguments();
        String sessionCustomerNumber = "";
        if (arguments != null) {
            // getString returns the given default "" when a key is absent.
            this.customerNumber = arguments.getString("EXTRA_CUSTOMER_NUMBER", "");
            this.postCode = arguments.getString("EXTRA_POST_CODE", "");
            this.customerType = arguments.getString("EXTRA_CUSTOMER_TYPE", "");
            this.dateOfBirth = arguments.getString("EXTRA_DOB", "");
            this.abnNumber = arguments.getString("EXTRA_ABN_NUMBER", "");
        }

        // Without a customer number in the arguments, use the one of the current session account
        if (UiUtilsKt.isBlank(this.customerNumber)) {
            AccountInfo account = SessionManager.getCurrentAccount();
            if (account != null) {
                String number = account.getCustomerNumber();
                if (number != null) {
                    // Stays empty if there is no current account or the account has no customer
                    // number.
                    sessionCustomerNumber = number;
                }
            }

            this.customerNumber = sessionCustomerNumber;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the details after returning from another screen.
        this.fetchEBillDetails();
    }

    @Override
    public void initViewModel() {
        // viewModel stays null until this runs; fetchEBillDetails, observeViewModel and
        // billDeliveryCallback all dereference it.
        this.viewModel = new ViewModelProvider(this).get(EBillViewModel.class);
    }

    public final void fetchEBillDetails() {
        this.dismissProgress();
        // All five identity values are sent; after the session fallback, only customerNumber may
        // be non-empty.
        this.viewModel.requestDirectDebit(this.customerNumber, this.postCode, this.customerType, this.dateOfBirth, this.abnNumber);
    }

    @Override
    public void observeViewModel() {
        // The observers use this fragment as lifecycle owner and stop receiving updates once it is
        // destroyed.
        this.viewModel.eBillResult.observe(this, new ObserverDispatcher2(this, 8));
        this.viewModel.billingInfoResult.observe(this, new ScreenObserver(this, 6));
        BaseViewModel baseViewModel = this.viewModel;
        baseViewModel.errorMessages.observe(this, new ObserverDispatcher(this, 8));
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        this._$_findViewCache.clear();
    }

    /**
     * Returns the cached view for id, or else searches the current root view and caches a hit. It
     * returns null when there is no root view or no such child; nulls are not cached, so a later
     * lookup tries again.
     */
    public View _$_findCachedViewById(int id) {
        Map<Integer, View> cache = this._$_findViewCache;
        View view = cache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
                    return view;
                }
            }
            view = null;
        }

        return view;
    }
}

/*
 * Shows a customer's recurring-payment enrollments and lets them be edited, deleted or, when the
 * isLogin preference is false, started through direct debit. onViewCreated builds the enroll and
 * unenroll bottom sheets and reads the customer identity arguments, and each resume re-requests
 * the current bill. View-model live data feeds observers attached in observeViewModel, and
 * setupRecyclerView turns paymentItems into adapter rows. Deleting runs through the unenroll
 * sheet: the row callback stores selectedRecurringId, and onDismiss removes that card locally and
 * asks the view model to delete it. Views are fetched through a per-view cache that is emptied
 * when the view is destroyed.
 */
package app.billing3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.bottomnavigation.AutoCloseBottomSheetBehavior;
import com.pelnelio.scm.module.billing.network.UtilityBillingResponse;
import com.pelnelio.scm.module.billing.view.PreLoginEBillActivity;
import com.pelnelio.ugi.R;

import api.request.ApiRequest;
import app.billing.AccountDetails;
import app.billing.PaymentCard;
import app.billing.quicklinks.AutoPayEnrolledAdapter;
import app.billing.quicklinks.DirectDebitDelegate;
import app.billing.viewmodel.AutopayViewModel;
import app.billing2.SapRequestClient;
import app.clicks2.CancelClickListener;
import app.clicks2.ClickDispatcher;
import app.config.PreferenceHelper;
import app.decor.SpacingDecoration;
import app.model3.AccountInfo;
import app.observers.ActionClickListener;
import app.observers.ObserverDispatcher2;
import app.ui.delegate.ItemTypeRegistry;
import app.ui.delegate.MessageThreadAdapter;
import app.util.CommonUtils;
import app.util.SessionManager;
import app.util.UiUtilsKt;
import androidx.core.content.ContextCompat;
import graphics.ColorDrawableBuilder;
import graphics.ShapeDrawableParams;
import navigation.ModuleNavigator;
import resources.ResourceStrings;
import text.StringBuilders;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class AutoPayFragment extends BaseFragment implements BottomSheetController.DismissCallback {
    public static final int $stable = 0;
    public static final int PAGE_FLAG = 0; // AutoPayObserver reads it

    /**
     * Handed to every enrolled-card row built in setupRecyclerView.
     */
    public UtilityBillingResponse billingResponse;

    /**
     * Built in onViewCreated only when the layout contains llAutoPayBottomSheet; otherwise it
     * stays null and onResume skips it.
     */
    public BottomSheetHolder enrollBottomSheet;

    /**
     * Confirmation sheet for removing a card, built only when llAutoPayUnEnrollBottomSheet exists;
     * while it is null, selecting a row opens nothing.
     */
    public BottomSheetController unenrollBottomSheet;

    /**
     * Passed to every enrolled-card row alongside billingResponse.
     */
    public app.payment.PaymentCard accountFormatter;

    public AutopayViewModel viewModel;

    /**
     * Maps a view id to its view for findViewCached; it must be cleared with the view, or lookups
     * after a recreate would return views from the destroyed layout.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * These identity fields default to empty, are overwritten from the arguments in onViewCreated,
     * feed the direct-debit lookup and are forwarded to the e-bill activity.
     */
    public String customerNumber = "";

    public String postCode = "";

    public String customerType = "";

    public String dateOfBirth = "";

    public String abnNumber = "";

    public final ArrayList<AccountDetails> sectionItems = new ArrayList<>();

    /**
     * Enrolled cards: one row each in the list; Edit reads element 0; onDismiss removes the card
     * being deleted.
     */
    public final ArrayList<PaymentCard> paymentItems = new ArrayList<>();

    /**
     * Set when a row asks to unenroll; read by onDismiss and by the DELETE_AUTOPAY action to
     * choose which recurring payment to delete.
     */
    public String selectedRecurringId = "";

    /**
     * Sent to fetchAutopay by updateAutoPayState when cards are present.
     */
    public String selectedAccountNumber = "";

    public int selectedIndex = -1;

    /**
     * Adapter callback: selecting an account opens the unenroll sheet, and an edit request starts
     * the enroll flow.
     */
    public final AutoPayEnrolledAdapter.AutoPayCallback autoPayCallback = new AutoPayEnrolledAdapter.AutoPayCallback() {
        // Opens the unenroll confirmation sheet; recurringId is stored so onDismiss deletes only
        // the selected card. Does nothing if the sheet was never built because the
        // view lacked it.
        @Override
        public void onAccountSelected(String recurringId) {
            AutoPayFragment fragment = AutoPayFragment.this;
            fragment.selectedRecurringId = recurringId;
            BottomSheetController sheet = fragment.unenrollBottomSheet;
            if (sheet != null) {
                Context context = fragment.requireContext();
                BottomSheetBehavior<View> sheetBehavior = sheet.behavior;
                // Auto-close is wired only when the sheet's behavior is the auto-close subclass,
                // and it reports through the sheet's own callback.
                if (sheetBehavior instanceof AutoCloseBottomSheetBehavior) {
                    AutoCloseBottomSheetBehavior behavior = (AutoCloseBottomSheetBehavior) sheetBehavior;
                    behavior.autoCloseListener = sheet.autoCloseCallback;
                    behavior.autoCloseEnabled = true;
                }
                Button confirm = sheet.updateButton;
                if (confirm != null) {
                    // Rounded background in the theme's background colour with a thin outline
                    ColorDrawableBuilder builder = new ColorDrawableBuilder();
                    builder.attrs.shape = 0;
                    builder.setCornerRadius(20);
                    TypedValue value = new TypedValue();
                    context.getTheme().resolveAttribute(R.attr.uiBackgroundColor, value, true);
                    int type = value.type;
                    // TypedValue types 28 to 31 are the colour-integer types; any other resolved
                    // type falls back to -1, which as an ARGB int is opaque white.
                    int backgroundColor = type >= 28 && type <= 31 ? value.data : -1;
                    builder.attrs.solidColor = backgroundColor;
                    Context appContext = GlobalAccess.getAppContext();
                    int strokeColor = ContextCompat.getColor(appContext, R.color.cross_color);
                    ShapeDrawableParams params = builder.attrs;
                    params.strokeColor = strokeColor;
                    params.strokeWidth = 4;
                    confirm.setBackground(builder.build());
                }
                // Registering the fragment as dismiss listener lets the sheet call onDismiss,
                // where the stored card is actually deleted.
                sheet.dismissListener = fragment;
                // State 3 is BottomSheetBehavior's expanded state, so the sheet opens fully.
                sheet.behavior.setState(3);
                SCMButton confirmButton = sheet.updateButton;
                if (confirmButton != null) {
                    // Both buttons get listeners bound to this sheet, so confirm and cancel act on
                    // the same sheet that was just expanded.
                    confirmButton.setOnClickListener(new ClickDispatcher(sheet, 10));
                }
                SCMButton cancelButton = sheet.cancelButton;
                if (cancelButton != null) {
                    cancelButton.setOnClickListener(new CancelClickListener(sheet, 9));
                }
            }
        }

        @Override
        public void onEditRequested() {
            AutoPayFragment.trackEnrollAutoPay(AutoPayFragment.this);
        }
    };

    /**
     * Callback for the direct-debit row shown when not logged in.
     */
    public final DirectDebitDelegate.DirectDebitCallback directDebitCallback = new DirectDebitDelegate.DirectDebitCallback() {
        @Override
        public void onAction(boolean isAutoPay) {
            // Only an auto-pay action moves on: the stored identity fields go to the pre-login
            // e-bill activity at step 2, flagged as coming from direct debit.
            if (isAutoPay) {
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_CUSTOMER_NUMBER", customerNumber);
                bundle.putString("EXTRA_POST_CODE", postCode);
                bundle.putString("EXTRA_CUSTOMER_TYPE", customerType);
                bundle.putString("EXTRA_DOB", dateOfBirth);
                bundle.putString("EXTRA_ABN_NUMBER", abnNumber);
                Activity activity = getActivity();
                // A detached fragment has no activity, so nothing starts; finishing the host
                // afterwards removes this screen from the back stack.
                if (activity != null) {
                    Intent intent = new Intent(activity, PreLoginEBillActivity.class);
                    intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", "E_BILL_STEP_2");
                    intent.putExtra("ISFROMDIRECTDEBIT", true);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    activity.finish();
                }
            }
        }
    };

    /**
     * Opens the ENROLL_AUTO_PAY module through the fragment's navigator with the first card's
     * number, type, date and ids; without a navigator it does nothing. paymentItems must hold at
     * least one card because element 0 is read.
     */
    public static final void trackEnrollAutoPay(AutoPayFragment fragment) {
        ModuleNavigator listener = fragment.getFragmentCommListener();
        if (listener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("payment method method", fragment.paymentItems.get(0).cardNumber);
            // A paymentTypeId of "CD" is sent as CARD; any other value, including null, is sent as
            // BANK.
            if (Objects.equals(fragment.paymentItems.get(0).paymentTypeId, "CD")) {
                bundle.putString("payment method type", "CARD");
            } else {
                bundle.putString("payment method type", "BANK");
            }
            bundle.putString("payment method date", fragment.paymentItems.get(0).recPaymentDate);
            bundle.putString("EXTRA_PAYMENT_CARD_TYPE", fragment.paymentItems.get(0).cardType);
            bundle.putString("EXTRA_PAYMENT_CARD_NUMBER", fragment.paymentItems.get(0).cardNumber);
            bundle.putString("EXTRA_PAYMENT_CARD_ID", fragment.paymentItems.get(0).cardId);
            listener.openModule("ENROLL_AUTO_PAY", bundle);
        }
    }

    /**
     * Packs the identity fields under the same keys that onViewCreated reads back.
     */
    public static final Bundle createArguments(String customerNumber, String postCode, String customerType,
                                               String dateOfBirth, String abnNumber) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_CUSTOMER_NUMBER", customerNumber);
        bundle.putString("EXTRA_POST_CODE", postCode);
        bundle.putString("EXTRA_CUSTOMER_TYPE", customerType);
        bundle.putString("EXTRA_DOB", dateOfBirth);
        bundle.putString("EXTRA_ABN_NUMBER", abnNumber);
        return bundle;
    }

    /**
     * Copies the given bundle into a new one, so null yields empty arguments and onViewCreated
     * then keeps the empty-string defaults.
     */
    public static final AutoPayFragment newInstance(Bundle bundle) {
        AutoPayFragment fragment = new AutoPayFragment();
        Bundle arguments = new Bundle();
        if (bundle != null) {
            arguments.putAll(bundle);
        }
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Posts a GetBill request tagged GET_CURRENT_BILL for the current session account.
     */
    public final void fetchCurrentBill() {
        // A blank customerNumber is filled from the session account; with no account or no number
        // it becomes "".
        if (UiUtilsKt.isBlank(customerNumber)) {
            AccountInfo accountInfo = SessionManager.getCurrentAccount();
            String number;
            if (accountInfo == null || (number = accountInfo.getCustomerNumber()) == null) {
                number = "";
            }
            customerNumber = number;
        }
        dismissProgress();
        SapRequestClient client = viewModel.getApiClient();
        HashMap<String, String> hashMap = new HashMap<>();
        // Language code comes from preferences and defaults to "EN".
        hashMap.put("LanguageCode", (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        AccountInfo accountInfo = SessionManager.getCurrentAccount();
        String userId;
        // With no session account, UserID and AccountNumber are sent as empty strings rather than
        // omitted.
        if (accountInfo == null || (userId = accountInfo.getUserId()) == null) {
            userId = "";
        }
        hashMap.put("UserID", userId);
        String accountNumber = "";
        AccountInfo account = SessionManager.getCurrentAccount();
        if (account != null) {
            String number = account.getAccountNumber();
            if (number != null) {
                accountNumber = number;
            }
        }
        hashMap.put("AccountNumber", accountNumber);
        hashMap.put("IsBillPDF", "0");
        ApiRequest.post(
                client,
                "https://api.utility.example/API/Billing/GetBill",
                "GET_CURRENT_BILL",
                hashMap, null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    public final void fetchAutoPayStatus() {
        dismissProgress();
        viewModel.getApiClient().fetchRecurringPayment("GET_AUTOPAY", "");
    }

    /**
     * Logged-in sessions fetch recurring payments directly; other sessions use the direct-debit
     * lookup with the stored identity fields.
     */
    public final void refreshAutoPay() {
        dismissProgress();
        if (SessionManager.isLoggedIn()) {
            fetchAutoPayStatus();
        } else {
            viewModel.fetchDirectDebit(customerNumber, postCode, customerType, dateOfBirth, abnNumber);
        }
    }

    /**
     * Maps an action tag to its request; null or unrecognised tags are ignored.
     */
    public final void handleAction(String action) {
        if (action != null) {
            switch (action) {
                case "DELETE_AUTOPAY":
                    viewModel.deleteAutopay(selectedRecurringId);
                    break;
                case "GET_AUTOPAY":
                    fetchAutoPayStatus();
                    break;
                case "GET_DIRECT_DEBIT":
                    viewModel.fetchDirectDebit(customerNumber, postCode, customerType, dateOfBirth, abnNumber);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds one row per card and, when the isLogin preference is false, a trailing direct-debit
     * row, then registers delegates for view types 12 and 16. The type-16 delegate is added under
     * the same preference check as its row, so the two stay together.
     */
    public final void setupRecyclerView() {
        ArrayList moduleDataList = new ArrayList<>();
        if (!paymentItems.isEmpty()) {
            for (PaymentCard item : paymentItems) {
                FragmentManager childFragmentManager = getChildFragmentManager();
                Context requireContext = requireContext();
                moduleDataList.add(new AutoPayEnrolledAdapter.AutoPayModule.ModuleData(item, childFragmentManager, requireContext, billingResponse, accountFormatter));
            }
        }
        if (!PreferenceHelper.getBoolean2("com.pelnelio.scm.isLogin")) {
            moduleDataList.add(new DirectDebitDelegate.DirectDebitModule.DirectDebitData(""));
        }
        // With no list view in the layout, the rows are built but no adapter is set.
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.rcvDirectDebitDetails);
        if (recyclerView != null) {
            ItemTypeRegistry registry = new ItemTypeRegistry<>();
            registry.addDelegate(12, new AutoPayEnrolledAdapter(autoPayCallback));
            if (!PreferenceHelper.getBoolean2("com.pelnelio.scm.isLogin")) {
                registry.addDelegate(16, new DirectDebitDelegate(true, directDebitCallback));
            }
            recyclerView.setAdapter(new MessageThreadAdapter(moduleDataList, registry));
        }
    }

    /**
     * Switches to the no-auto-pay layout: shows llNoAutoPay, hides the enrolled block and the
     * list, then fills in the address and account lines. onDismiss calls it when the last card is
     * removed.
     */
    public final void showEnrolledState() {
        View noAutoPay = findViewCached(R.id.llNoAutoPay);
        UiUtilsKt.show(noAutoPay);
        LinearLayout enrolled = (LinearLayout) findViewCached(R.id.llAutoPayEnrolled);
        UiUtilsKt.hide(enrolled);
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.rcvDirectDebitDetails);
        UiUtilsKt.hide(recyclerView);
        showNoAutoPayDetails();
    }

    /**
     * Shows the no-auto-pay block, shows the enroll button only when both EditOnly sections are
     * enabled, and writes the account's address and number into it.
     */
    @SuppressLint("SetTextI18n")
    public final void showNoAutoPayDetails() {
        CommonUtils.Helper helper = CommonUtils.HELPER;
        AccountInfo account = SessionManager.getCurrentAccount();
        // Account type 1 uses the Home label as the address prefix; any other type uses Work.
        String addressLabel = helper.getAccountType() == 1 ? helper.getLabel(R.string.ML_Home) : helper.getLabel(R.string.ML_Work);
        View noAutoPay = findViewCached(R.id.llNoAutoPay);
        UiUtilsKt.show(noAutoPay);
        View notEligible = findViewCached(R.id.llNotEligibleAutoPay);
        UiUtilsKt.hide(notEligible);
        if (helper.isSectionEnabled("Billing.AutoPay.DeleteButton.EditOnly") && helper.isSectionEnabled("Billing.AutoPay.EnrollButton.EditOnly")) {
            SCMButton button = (SCMButton) findViewCached(R.id.btnEnrollInAutoPay);
            if (button != null) {
                UiUtilsKt.show(button);
            }
        } else {
            SCMButton button = (SCMButton) findViewCached(R.id.btnEnrollInAutoPay);
            if (button != null) {
                UiUtilsKt.hide(button);
            }
        }
        // The address and account labels are searched inside llNoAutoPay itself rather than
        // through the cache, so they come from that block.
        View root = getView();
        String noValue = null;
        View noAutoPayView;
        if (root != null) {
            noAutoPayView = root.findViewById(R.id.llNoAutoPay);
        } else {
            noAutoPayView = null;
        }
        TextView addressView;
        if (noAutoPayView != null) {
            addressView = (TextView) noAutoPayView.findViewById(R.id.tvAddress);
        } else {
            addressView = null;
        }
        TextView accountView;
        if (noAutoPayView != null) {
            accountView = (TextView) noAutoPayView.findViewById(R.id.tvAccount);
        } else {
            accountView = null;
        }
        if (addressView != null) {
            // The text is the label with " - " followed by the account address, e.g. "Home - "
            // then the address.
            android.support.v4.media.TextViewBinder.appendAndSetText(StringBuilders.withSuffix(addressLabel, " - "),
                    account != null ? account.getAddress() : null, addressView);
        }
        if (accountView != null) {
            // The text is the account label with ": " followed by the account number.
            android.support.v4.media.TextViewBinder.appendAndSetText(new StringBuilder().append(helper.getLabel(R.string.ML_Account)).append(": "),
                    account != null ? account.getAccountNumber() : noValue, accountView);
        }
    }

    /**
     * With cards present, requests auto-pay data for selectedAccountNumber. With none, reveals the
     * container and hides every block; showNoAutoPayDetails then shows llNoAutoPay again, so the
     * no-auto-pay block is what ends up visible.
     */
    public final void updateAutoPayState() {
        if (paymentItems.size() != 0) {
            dismissProgress();
            viewModel.fetchAutopay(selectedAccountNumber);
        } else {
            CoordinatorLayout container = (CoordinatorLayout) findViewCached(R.id.container);
            if (container != null) {
                UiUtilsKt.show(container);
            }
            View noAutoPay = findViewCached(R.id.llNoAutoPay);
            UiUtilsKt.hide(noAutoPay);
            View notEligible = findViewCached(R.id.llNotEligibleAutoPay);
            UiUtilsKt.hide(notEligible);
            LinearLayout enrolled = (LinearLayout) findViewCached(R.id.llAutoPayEnrolled);
            UiUtilsKt.hide(enrolled);
            RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.rcvDirectDebitDetails);
            UiUtilsKt.hide(recyclerView);
            showNoAutoPayDetails();
        }
    }

    /**
     * Each live-data stream gets its own observer with this fragment as lifecycle owner, so
     * updates stop once the fragment is destroyed; the list is then built from whatever
     * paymentItems holds at this point.
     */
    @Override
    public void observeViewModel() {
        viewModel.paymentMethods.observe(this, new AutoPayObserver(this, 0));
        viewModel.currentBill.observe(this, new BillingObserver(this, 0));
        viewModel.directDebit.observe(this, new PaymentErrorObserver(this, 0));
        viewModel.autopay.observe(this, new ObserverDispatcher2(this, 1));
        viewModel.deletedAutopay.observe(this, new AutoPayObserver(this, 1));
        viewModel.authToken.observe(this, new BillingObserver(this, 1));
        viewModel.errorData.observe(this, new PaymentErrorObserver(this, 1));
        setupRecyclerView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_auto_pay, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        fetchCurrentBill();
        BottomSheetHolder enrollSheet = enrollBottomSheet;
        if (enrollSheet != null) {
            enrollSheet.behavior.setState(4);
        }
        BottomSheetController sheetController = unenrollBottomSheet;
        if (sheetController != null) {
            sheetController.collapse();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The main container stays hidden until updateAutoPayState reveals it.
        CoordinatorLayout container = (CoordinatorLayout) findViewCached(R.id.container);
        if (container != null) {
            UiUtilsKt.hide(container);
        }
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.rcvDirectDebitDetails);
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
        }
        RecyclerView recyclerView2 = (RecyclerView) findViewCached(R.id.rcvDirectDebitDetails);
        if (recyclerView2 != null) {
            recyclerView2.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        RecyclerView recyclerView3 = (RecyclerView) findViewCached(R.id.rcvDirectDebitDetails);
        // The cast works because the default RecyclerView animator is a SimpleItemAnimator; change
        // animations are turned off so in-place row updates do not cross-fade.
        if (recyclerView3 != null) {
            ((androidx.recyclerview.widget.SimpleItemAnimator) recyclerView3.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        RecyclerView recyclerView4 = (RecyclerView) findViewCached(R.id.rcvDirectDebitDetails);
        if (recyclerView4 != null) {
            recyclerView4.addItemDecoration(new SpacingDecoration((int) getResources().getDimension(R.dimen.horizontal_vertical_cell_spacing), 0, 2));
        }
        // Each sheet is built only if its card exists in the layout; callers null-check the fields
        // for this reason.
        CardView view2 = (CardView) findViewCached(R.id.llAutoPayBottomSheet);
        if (view2 != null) {
            this.enrollBottomSheet = new BottomSheetHolder(view2, null, 2);
        }
        CardView view3 = (CardView) findViewCached(R.id.llAutoPayUnEnrollBottomSheet);
        if (view3 != null) {
            this.unenrollBottomSheet = new BottomSheetController(view3, null, 2);
        }
        CommonUtils.Helper helper = CommonUtils.HELPER;
        // The enroll button and the three-dots menu are shown only when both the delete and enroll
        // EditOnly sections are enabled.
        if (helper.isSectionEnabled("Billing.AutoPay.DeleteButton.EditOnly") && helper.isSectionEnabled("Billing.AutoPay.EnrollButton.EditOnly")) {
            SCMButton sCMButton = (SCMButton) findViewCached(R.id.btnEnrollInAutoPay);
            UiUtilsKt.show(sCMButton);
            IconTextView threeDots = (IconTextView) findViewCached(R.id.threeDots);
            UiUtilsKt.show(threeDots);
        } else {
            SCMButton sCMButton2 = (SCMButton) findViewCached(R.id.btnEnrollInAutoPay);
            UiUtilsKt.hide(sCMButton2);
            IconTextView iconTextView4 = (IconTextView) findViewCached(R.id.threeDots);
            UiUtilsKt.hide(iconTextView4);
        }
        ((SCMButton) findViewCached(R.id.btnEnrollInAutoPay)).setOnClickListener(EnrollClickListener.INSTANCE);
        ((IconTextView) findViewCached(R.id.threeDots)).setOnClickListener(new ActionClickListener(this, 9));
        // Keys missing from the arguments keep empty strings, matching the field defaults.
        Bundle args = getArguments();
        if (args != null) {
            customerNumber = args.getString("EXTRA_CUSTOMER_NUMBER", "");
            postCode = args.getString("EXTRA_POST_CODE", "");
            customerType = args.getString("EXTRA_CUSTOMER_TYPE", "");
            dateOfBirth = args.getString("EXTRA_DOB", "");
            abnNumber = args.getString("EXTRA_ABN_NUMBER", "");
        }
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        // Only a top-level fragment supplies a toolbar titled with the recurring-bill label; when
        // it is nested in a parent fragment, null is returned.
        return getParentFragment() == null
                ? BaseFragment.buildToolbar$default(this, ResourceStrings.getLabel(R.string.ML_Billing_RecurringBill_Title), null, null, false, 14, null) : null;
    }

    @Override
    public void onDismiss() {
        BottomSheetController bottomSheetController = this.unenrollBottomSheet;
        if (bottomSheetController != null) {
            bottomSheetController.collapse();
        }
        // Iterate over a copy because the list is modified inside the loop
        for (PaymentCard item : new ArrayList<>(paymentItems)) {
            if (!Objects.equals(item.recurringId, selectedRecurringId)) {
                continue;
            }
            paymentItems.remove(item);
            if (paymentItems.isEmpty()) {
                showEnrolledState();
            }
            dismissProgress();
            String recurringId = selectedRecurringId;
            viewModel.deleteAutopay(recurringId);
            break;
        }
    }

    @Override
    public void initViewModel() {
        // The view model is scoped to this fragment, so the same instance and its live data
        // survive configuration changes.
        viewModel = new ViewModelProvider(this).get(AutopayViewModel.class);
    }

    @Override
    public void onDefaultAddressChanged() {
        sendPrimaryEmailUpdate();
        applyToolbar();
        fetchCurrentBill();
    }

    /**
     * Returns the cached view, or looks it up under the root view and caches it. With no root or
     * no match it returns null, and misses are not stored, so a later call tries again.
     */
    public View findViewCached(int id) {
        Map<Integer, View> cache = viewCache;
        View view = cache.get(id);
        if (view == null) {
            View root = getView();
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

    @Override
    public void clearViews() {
        viewCache.clear();
    }
}

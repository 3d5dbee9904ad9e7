/*
 * Current-bill screen that loads account status and the current bill through a PaymentViewModel
 * and renders them as a RecyclerView list built from several delegate modules. Loading starts in
 * onViewCreated, on a tracker event and after a default address change, and results come back
 * through the LiveData observers wired in observeViewModel. User actions on the list arrive
 * through the anonymous callback fields. These open other modules or browser pages, show alert
 * dialogs, or send further requests. Two flags, needsRefresh and scheduledPaymentsUpToDate, are
 * set by callbacks as the user leaves the screen and checked in onResume to reload autopay or
 * scheduled payment data on return. onAttach and onDetach pair up so the tracker listener is
 * registered only while the fragment is attached.
 */
package app.billing3;

import kotlin.text.StringsKt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.billing.model.UtilityBillDataSet;
import com.pelnelio.scm.module.billing.model.UtilityBillMapDataSet;
import com.pelnelio.scm.module.billing.network.UtilityBillingResponse;
import com.pelnelio.scm.module.billing.view.BillingActivity;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.pelnelio.ugi.R;

import events.AnalyticsTracker;
import events.Event;
import events.EventListener;
import resources.ResourceStrings;
import app.decor.SpacingDecoration;
import app.util.CustomTabsConnection;
import app.util.DateUtils;
import app.util.ScmAlertDialog;
import app.util.SessionManager;
import app.ui.delegate.ItemTypeRegistry;
import app.ui.delegate.MessageThreadAdapter;
import network.RequestSender;
import click.ClickActionListener;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import api.request.ApiRequest;
import app.billing.PaymentCard;
import app.billing.ReceiptSummary;
import app.billing.PaymentRecord;
import app.billing2.SapRequestClient;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;
import app.billing.quicklinks.BillBreakdownAdapter;
import app.billing.quicklinks.ScheduledPaymentsDelegate;
import app.billing.quicklinks.YouMayAlsoCallback;
import app.billing.quicklinks.YouMayAlsoDelegate;
import banners.BillingCellAdapter;
import banners.UsageCardDelegate;
import api.response2.ApiResponseParser;
import navigation.ModuleNavigator;
import app.billing.viewmodel.PaymentViewModel;
import app.userdata.PaymentConfig;
import app.config.PreferenceHelper;
import app.model3.AccountInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class CurrentBillFragment extends BaseFragment {
  public static final int NO_VALUE = 0;
  /**
   * Latest bill response; the tracker event listener clears it before a reload, and it is passed
   * with billJson into the Pay_Bill bundle and the list modules.
   */
  public UtilityBillingResponse billResponse;
  /**
   * Raw bill JSON; refreshBill does nothing while this is null, so autopay and prepaid reloads
   * wait until a bill has been stored here.
   */
  public JSONObject billJson;
  public ReceiptSummary billInfo;
  /**
   * One-shot flag set when the user starts autopay enrollment; onResume clears it before calling
   * fetchAutopay, so each enrollment triggers one reload.
   */
  public boolean needsRefresh;
  public PaymentViewModel viewModel;
  /**
   * Views looked up by resource id through findCachedView; emptied when the view hierarchy is
   * destroyed so no view from an old layout is handed out.
   */
  public Map<Integer, View> viewCache = new LinkedHashMap<>();
  public ArrayList<PaymentCard> billItems = new ArrayList<>();
  /**
   * Scheduled payments, shown as their own list module when non-empty and serialised to JSON when
   * the user opens the full list.
   */
  public ArrayList<PaymentRecord> scheduledPaymentList = new ArrayList<>();
  /**
   * Starts true; onViewAll sets it false so that a later onResume asks the view model for the
   * scheduled payment list again.
   */
  public boolean scheduledPaymentsUpToDate = true;

  public final BillingCellAdapter.BillingActionListener billingCellCallback = new BillingCellAdapter.BillingActionListener() {
    // Picks one of three paths. An external payment config opens its payment URL in the in-app
    // browser, using an empty string when the URL is missing. Otherwise an account status of
    // "NORM" opens the Pay_Bill module with the current bill, and any other status shows the
    // cash-only error dialog. The external check wins even when the status is "NORM".
    @Override
    public void onPayBillClick() {
      PaymentConfig config = SessionManager.getPaymentConfig();
      if (config != null && config.isExternalPayment) {
        SCMBrowserActivity.Launcher companion = SCMBrowserActivity.Companion;
        FragmentActivity requireActivity = CurrentBillFragment.this.requireActivity();
        PaymentConfig externalConfig = SessionManager.getPaymentConfig();
        String url;
        if (externalConfig == null || (url = externalConfig.paymentUrl) == null) {
          url = "";
        }
        SCMBrowserActivity.Companion.launch$default(companion, requireActivity, url,
            CurrentBillFragment.this.getMlString(R.string.ML_RecurringBill_lbl_MakePayment), false, false, 24);
      } else if (Intrinsics.areEqual(PreferenceHelper.getString3("ACCOUNT_STATUS"), "NORM")) {
        ModuleNavigator navigator = CurrentBillFragment.this.getFragmentCommListener();
        if (navigator != null) {
          CurrentBillFragment fragment = CurrentBillFragment.this;
          navigator.openModule("Pay_Bill", BillingActivity.getPayBillBundle(fragment.billResponse, fragment.billJson));
        }
      } else {
        ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
        String message = ResourceStrings.getString(R.string.ML_Error_isCashOnlyAccount);
        FragmentActivity requireActivity = CurrentBillFragment.this.requireActivity();
        ScmAlertDialog.Companion.show2(companion, message, requireActivity, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
      }
    }

    // Requests the user login id with an empty source string; the response goes to
    // InvoicePdfUpdateCallback.
    @Override
    public void onViewBillClick() {
      access$fetchUserLoginId(CurrentBillFragment.this, "");
    }

    @Override
    public void onPreferencesClick() {
      ModuleNavigator navigator = CurrentBillFragment.this.getFragmentCommListener();
      if (navigator != null) {
        navigator.openModule("NOTIFICATION_PREFF", null);
      }
    }

    // Only marks the flag; the actual autopay reload happens in onResume once the user comes back
    // to this screen.
    @Override
    public void onEnrollAutoPayClick() {
      CurrentBillFragment.this.needsRefresh = true;
    }
  };

  public final ScheduledPaymentsDelegate.ScheduledPaymentsCallback scheduledPaymentsCallback = new ScheduledPaymentsDelegate.ScheduledPaymentsCallback() {
    // Asks for confirmation before acting on the tapped payment; the positive button runs a
    // ClickDispatcher bound to this payment record.
    @Override
    public void onPaymentClick(PaymentRecord payment) {
      ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
      String title = CurrentBillFragment.this.getMlString(R.string.ML_Cancel_Scheduled_Payment);
      FragmentActivity requireActivity = CurrentBillFragment.this.requireActivity();
      String positive = CurrentBillFragment.this.getMlString(R.string.ML_Continue);
      String negative = CurrentBillFragment.this.getMlString(R.string.ML_Common_PopUP_Close);
      ClickDispatcher listener = new ClickDispatcher(CurrentBillFragment.this, payment, 2);
      ScmAlertDialog.Companion.show2(companion, title, requireActivity, null, false, positive, listener, null, null, negative, null, null, null, false, 0, 0, 0, 0, 0, false, 523980);
    }

    // Same confirmation dialog as onPaymentClick, but the positive button carries the list
    // position instead of the record.
    @Override
    public void onPaymentCancel(int position) {
      ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
      String title = CurrentBillFragment.this.getMlString(R.string.ML_Cancel_Scheduled_Payment);
      FragmentActivity requireActivity = CurrentBillFragment.this.requireActivity();
      String positive = CurrentBillFragment.this.getMlString(R.string.ML_Continue);
      String negative = CurrentBillFragment.this.getMlString(R.string.ML_Common_PopUP_Close);
      ClickActionListener listener = new ClickActionListener(CurrentBillFragment.this, position, 1);
      ScmAlertDialog.Companion.show2(companion, title, requireActivity, null, false, positive, listener, null, null, negative, null, null, null, false, 0, 0, 0, 0, 0, false, 523980);
    }

    // Marks scheduled payments as stale before leaving, so onResume fetches a fresh list after the
    // user returns from the next screen.
    @Override
    public void onViewAll() {
      try {
        CurrentBillFragment fragment = CurrentBillFragment.this;
        fragment.scheduledPaymentsUpToDate = false;
        app.util.ModuleNavigator launcher = app.util.ModuleNavigator.instance;
        Context context = fragment.requireContext();
        ArrayList<PaymentRecord> list = fragment.scheduledPaymentList;
        Bundle bundle = new Bundle();
        // An empty list leaves the key out of the bundle entirely rather than storing an empty
        // array.
        if (!list.isEmpty()) {
          JSONArray array = new JSONArray();
          int size = list.size();
          for (int i = 0; i < size; i++) {
            PaymentRecord payment = list.get(i);
            // Each record becomes one object with eleven fields; with two records the bundle holds
            // the text of a two-element JSON array.
            JSONObject object = new JSONObject();
            object.put("amount", payment.amount);
            object.put("bankAccount", payment.bankAccount);
            object.put("dueDate", payment.dueDate);
            object.put("futurePayId", payment.futurePayId);
            object.put("isApproved", payment.isApproved);
            object.put("isOverPayment", payment.isOverPayment);
            object.put("orderNumber", payment.orderNumber);
            object.put("paymentDateTime", payment.paymentDateTime);
            object.put("paymentType", payment.paymentType);
            object.put("txnRefNum", payment.txnRefNum);
            object.put("type", payment.type);
            array.put(object);
          }
          bundle.putString("KEY_SCHEDULED_PAYMENT_LIST", array.toString());
        }
        launcher.startModule(context, "SCHEDULED_PAYMENTS", bundle);
      } catch (Throwable thrown) {
        throw sneakyThrow(thrown);
      }
    }

    // Only shows an information dialog; no request is sent.
    @Override
    public void onScheduledPaymentsClick() {
      String message = ResourceStrings.getString(R.string.ML_PaymentPost_2BDays);
      ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
      FragmentActivity requireActivity = CurrentBillFragment.this.requireActivity();
      ScmAlertDialog.Companion.show2(companion, message, requireActivity, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
    }

    // Rethrows checked JSON errors without wrapping them.
    @SuppressWarnings("unchecked")
    private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
    }
  };

  /**
   * Routes a breakdown row action: "PAYMENT_EXTENSION" goes to handlePaymentAction, and every
   * other value triggers the login id request.
   */
  public final BillBreakdownAdapter.BillBreakdownCallback billBreakdownCallback = new BillBreakdownAdapter.BillBreakdownCallback() {
    @Override
    public void onAction(String from) {
      if ("PAYMENT_EXTENSION".equals(from)) {
        CurrentBillFragment.this.handlePaymentAction(from);
        return;
      }
      access$fetchUserLoginId(CurrentBillFragment.this, from);
    }
  };

  public final YouMayAlsoCallback youMayAlsoCallback = new YouMayAlsoCallback() {
    // Each matched option returns early; any option id not matched by a case falls through the
    // switch to the final browser launch below.
    @Override
    public void onOptionSelected(String label, String optionId) {
      switch (optionId) {
        case "LEVEL_PAY": {
          app.util.ModuleNavigator launcher = app.util.ModuleNavigator.instance;
          Context context = CurrentBillFragment.this.requireContext();
          launcher.startModule(context, "LEVEL_PAY", null);
          return;
        }
        case "BILLING_PAYMENT_LOCATION": {
          // Opens the payment locator page by binding to the custom tabs service; the connection
          // keeps the application context rather than the fragment's context.
          Context context = CurrentBillFragment.this.requireContext();
          CustomTabsConnection connection = new CustomTabsConnection(context, "https://www.checkfreepay.com/en/payment-locator.html");
          connection.mApplicationContext = context.getApplicationContext();
          Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
          if (!TextUtils.isEmpty("com.android.chrome")) {
            intent.setPackage("com.android.chrome");
          }
          context.bindService(intent, connection, 33);
          return;
        }
        case "BILLING_QUERIES": {
          SCMBrowserActivity.Launcher companion = SCMBrowserActivity.Companion;
          Context context = CurrentBillFragment.this.requireContext();
          SCMBrowserActivity.Companion.launch$default(companion, context, "https://www.utility.example/payments-billing/your-bill-explained/",
              "", false, false, 24);
          return;
        }
        default:
          break;
      }
      SCMBrowserActivity.Launcher companion = SCMBrowserActivity.Companion;
      Context context = CurrentBillFragment.this.requireContext();
      SCMBrowserActivity.Companion.launch$default(companion, context, "https://www.utility.example/assistance-programs/", "", false, false, 24);
    }
  };

  /**
   * Clearing billResponse first means no stale bill stays around while account status and the bill
   * are requested again.
   */
  public EventListener eventListener = new EventListener() {
    @Override
    public void onEvent(Event event) {
      CurrentBillFragment fragment = CurrentBillFragment.this;
      fragment.billResponse = null;
      fragment.fetchAccountStatus();
    }
  };

  /**
   * The usage card's close action navigates to the USAGE module when a navigator is available.
   */
  public final UsageCardDelegate.CloseListener usageCallback = new UsageCardDelegate.CloseListener() {
    @Override
    public void onClose() {
      ModuleNavigator navigator = CurrentBillFragment.this.getFragmentCommListener();
      if (navigator != null) {
        navigator.openModule("USAGE", null);
      }
    }
  };

  public CurrentBillFragment() {
    super();
  }

  /**
   * Sends the GetId request through the global API client. When GlobalAccess or its client is
   * missing nothing is sent, and any exception thrown while sending is printed and swallowed, so
   * callers never see a failure.
   */
  public static final void access$fetchUserLoginId(CurrentBillFragment currentBillFragment, String str) {
    try {
      currentBillFragment.dismissProgress();
      GlobalAccess globalAccess = GlobalAccess.instance;
      if (globalAccess != null) {
        RequestSender apiClient = globalAccess.getApiClient();
        if (apiClient != null) {
          apiClient.sendRequest("https://api.billing.example/API/UserLogin/GetId", new HashMap<>(),
              new InvoicePdfUpdateCallback(currentBillFragment), "USERLOGIN_GETID", new ApiResponseParser(), 1, new HashMap<>(), false);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Copies the given arguments into a fresh bundle, so the fragment always has non-null arguments;
   * a null input yields an empty bundle.
   */
  public static final CurrentBillFragment newInstance(Bundle bundle) {
    CurrentBillFragment currentBillFragment = new CurrentBillFragment();
    Bundle bundle2 = new Bundle();
    if (bundle != null) {
      bundle2.putAll(bundle);
    }
    currentBillFragment.setArguments(bundle2);
    return currentBillFragment;
  }

  /**
   * Does nothing until billJson is set; prepaid accounts reload prepaid bill data, and all others
   * reload autopay through fetchAutopay.
   */
  public final void refreshBill() {
    if (this.billJson != null) {
      DateUtils.INSTANCE.getCurrentCalendar();
      if (SessionManager.isPrepaidAccount()) {
        this.viewModel.getApiClient().fetchPrepaidBillData("GET_PREPAID_BILL");
      } else {
        fetchAutopay();
      }
    }
  }

  /**
   * Sends the account status and current bill requests back to back under their own tags; results
   * arrive through the observers registered in observeViewModel.
   */
  public final void fetchAccountStatus() {
    dismissProgress();
    this.viewModel.getApiClient().fetchAccountStatus("GET_ACCOUNT_STATUS_TAG");
    this.viewModel.getApiClient().fetchCurrentBill("GET_CURRENT_BILL");
  }

  public final void fetchAutopay() {
    dismissProgress();
    this.viewModel.getApiClient().fetchRecurringPayment("GET_AUTOPAY", "");
  }

  /**
   * "GET_CURRENT_BILL" reloads status and bill, "PAYMENT_EXTENSION" checks the bill details before
   * requesting an extension, and any other value is ignored.
   */
  public final void handlePaymentAction(String str) {
    if (Intrinsics.areEqual(str, "GET_CURRENT_BILL")) {
      fetchAccountStatus();
    } else if (Intrinsics.areEqual(str, "PAYMENT_EXTENSION")) {
      UtilityBillingResponse utilityBillingResponse = this.billResponse;
      String str2 = null;
      if (utilityBillingResponse != null) {
        // Takes the billing id from the first "BillDetails" entry whose head id is "20"; with no
        // such entry str2 stays "", and with no list at all it stays null.
        LinkedHashMap<String, UtilityBillMapDataSet> onlyShowedItemMapList = utilityBillingResponse.getOnlyShowedItemMapList();
        UtilityBillMapDataSet utilityBillMapDataSet = onlyShowedItemMapList != null ? onlyShowedItemMapList.get("BillDetails") : null;
        ArrayList<UtilityBillDataSet> utilityBillDataSetList = utilityBillMapDataSet != null ? utilityBillMapDataSet.getUtilityBillDataSetList() : null;
        if (utilityBillDataSetList != null) {
          str2 = "";
          int size = utilityBillDataSetList.size();
          for (int i10 = 0; i10 < size; i10++) {
            if ("20".equals(utilityBillDataSetList.get(i10).getHeadId())) {
              str2 = utilityBillDataSetList.get(i10).getBillingId();
              break;
            }
          }
        }
      }
      // Throws a NullPointerException when billResponse or its "BillDetails" list is missing, so
      // this action needs a loaded bill.
      Intrinsics.checkNotNull(str2);
      UtilityBillingResponse utilityBillingResponse2 = this.billResponse;
      String str3 = null;
      if (utilityBillingResponse2 != null) {
        // Reads the value text of the first entry with head id "24" the same way; a missing list
        // leaves str3 null, a missing entry leaves it "".
        LinkedHashMap<String, UtilityBillMapDataSet> onlyShowedItemMapList2 = utilityBillingResponse2.getOnlyShowedItemMapList();
        UtilityBillMapDataSet utilityBillMapDataSet2 = onlyShowedItemMapList2 != null ? onlyShowedItemMapList2.get("BillDetails") : null;
        ArrayList<UtilityBillDataSet> utilityBillDataSetList2 = utilityBillMapDataSet2 != null ? utilityBillMapDataSet2.getUtilityBillDataSetList() : null;
        if (utilityBillDataSetList2 != null) {
          str3 = "";
          int size2 = utilityBillDataSetList2.size();
          for (int i12 = 0; i12 < size2; i12++) {
            if ("24".equals(utilityBillDataSetList2.get(i12).getHeadId())) {
              str3 = utilityBillDataSetList2.get(i12).getValue();
              break;
            }
          }
        }
      }
      // Requests an extension only when a billing id was found and the value does not end in "CR"
      // or "-" and is not "$0.00". For example "$45.10" passes, while "$12.00CR", "$5.00-" and
      // "$0.00" show the ML_PaymentExtensionZero dialog instead.
      if (!Intrinsics.areEqual(str2, "")
          && ((str3 != null && !StringsKt.endsWith(str3, "CR", false)) && (str3 != null && !StringsKt.endsWith(str3, "-", false)))
          && !Intrinsics.areEqual(str3, "$0.00")) {
        dismissProgress();
        SapRequestClient client = this.viewModel.getApiClient();
        HashMap<String, String> hashMap = new HashMap<>();
        AccountInfo accountInfo = SessionManager.getAccountInfo();
        String accountNumber;
        // A missing account or account number falls back to an empty string, as does the user id
        // below, so the request map never holds null; the language code defaults to "EN".
        if (accountInfo == null || (accountNumber = accountInfo.getDefaultAccountNumber()) == null) {
          accountNumber = "";
        }
        hashMap.put("AccountNumber", accountNumber);
        hashMap.put("BillingId", str2);
        hashMap.put("LanguageCode", (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        String userId = "";
        AccountInfo accountInfo2 = SessionManager.getAccountInfo();
        if (accountInfo2 != null) {
          String id = accountInfo2.getUserId();
          if (id != null) {
            userId = id;
          }
        }
        hashMap.put("UserID", userId);
        ApiRequest.post(client, "https://api.billing.example/API/Billing/SetPaymentExtension", "PAYMENT_EXTENSION", hashMap,
            null, null, false, false, 0, null, false, null, false, 4088, null);
      } else {
        ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
        String mlString = getMlString(R.string.ML_PaymentExtensionZero);
        FragmentActivity requireActivity = requireActivity();
        ScmAlertDialog.Companion.show2(companion, mlString, requireActivity, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
      }
    }
  }

  /**
   * Rebuilds the module list from the current fields in a fixed order: billing cell, breakdown,
   * scheduled payments only when that list is non-empty, then the "you may also" links. When the
   * RecyclerView is not in the current view, no adapter is set.
   */
  public final void setupRecyclerView() {
    dismissDialog();
    ArrayList arrayList = new ArrayList();
    Context requireContext = requireContext();
    arrayList.add(new BillingCellAdapter.BillingCellModule.ModuleData(this.billResponse, false, requireContext, this.billItems, this.billInfo, this.billJson));
    FragmentManager childFragmentManager = getChildFragmentManager();
    arrayList.add(new BillBreakdownAdapter.BillBreakdownModule.ModuleData(this.billResponse, childFragmentManager, this.billInfo, this.billJson));
    ArrayList<PaymentRecord> scheduledPayments = this.scheduledPaymentList;
    if (scheduledPayments != null && !scheduledPayments.isEmpty()) {
      arrayList.add(new ScheduledPaymentsDelegate.ScheduledPaymentsModule.ScheduledPaymentsData(scheduledPayments));
    }
    String mlString = getMlString(R.string.ML_YouMayAlso);
    arrayList.add(new YouMayAlsoDelegate.QuickLinksModule.QuickLinkItem(mlString, false, 2));
    RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rcvCurrentBill);
    if (recyclerView != null) {
      // A new registry and adapter are created on every call, replacing whatever adapter the list
      // held before.
      ItemTypeRegistry itemTypeRegistry = new ItemTypeRegistry();
      FragmentActivity requireActivity = requireActivity();
      itemTypeRegistry.register(2, new BillingCellAdapter(requireActivity, this.billingCellCallback, this));
      itemTypeRegistry.register(1, new BillBreakdownAdapter(this.billBreakdownCallback));
      LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
      itemTypeRegistry.register(21, new ScheduledPaymentsDelegate(this.scheduledPaymentsCallback, this.viewModel, viewLifecycleOwner));
      itemTypeRegistry.register(5, new YouMayAlsoDelegate(this.youMayAlsoCallback));
      itemTypeRegistry.register(15, new UsageCardDelegate(this.usageCallback));
      recyclerView.setAdapter(new MessageThreadAdapter(arrayList, itemTypeRegistry));
    }
  }

  @Override
  public void observeViewModel() {
    this.viewModel.accountStatus.observe(this, new DispatchingObserver(this, 0));
    this.viewModel.billSummary.observe(this, new PaymentResultObserver(this, 0));
    this.viewModel.currentBill.observe(this, new ResponseObserver(this, 0));
    this.viewModel.billingPopupDetails.observe(this, new PaymentStatusObserver(this, 0));
    this.viewModel.paymentExtension.observe(this, new DispatchingObserver(this, 1));
    this.viewModel.autoPay.observe(this, new PaymentResultObserver(this, 1));
    this.viewModel.scheduledPayments.observe(this, new ResponseObserver(this, 1));
    this.viewModel.cancelPaymentResult.observe(this, new PaymentStatusObserver(this, 1));
    this.viewModel.prepaidBill.observe(this, new DispatchingObserver(this, 2));
    this.viewModel.messages.observe(this, new PaymentResultObserver(this, 2));
  }

  /**
   * Registers the event listener with AnalyticsTracker under id 6; onDetach removes it with the
   * same id, so the two must stay matched.
   */
  @Override // androidx.fragment.app.Fragment
  public void onAttach(Context context) {
    super.onAttach(context);
    AnalyticsTracker.register(6, this, this.eventListener);
  }

  @Override // androidx.fragment.app.Fragment
  public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
    return inflater.inflate(R.layout.fragment_current_bill, viewGroup, false);
  }

  /**
   * Clearing the cache here keeps a recreated view from being served views out of the destroyed
   * layout.
   */
  @Override // androidx.fragment.app.Fragment
  public void onDestroyView() {
    super.onDestroyView();
    this.viewCache.clear();
  }

  @Override // androidx.fragment.app.Fragment
  public void onDetach() {
    super.onDetach();
    AnalyticsTracker.unregister(6, this.eventListener);
  }

  /**
   * needsRefresh takes priority: when both flags are pending, only autopay is reloaded on this
   * resume, and the scheduled flag is left as it is here.
   */
  @Override // androidx.fragment.app.Fragment
  public void onResume() {
    super.onResume();
    if (this.needsRefresh) {
      this.needsRefresh = false;
      fetchAutopay();
    } else if (!this.scheduledPaymentsUpToDate) {
      dismissProgress();
      this.viewModel.getScheduledPaymentList();
    }
  }

  /**
   * Every lookup goes through the cache, so only the first call walks the view tree; loading
   * starts only after the list has been configured.
   */
  @Override // androidx.fragment.app.Fragment
  public void onViewCreated(View view, Bundle bundle) {
    super.onViewCreated(view, bundle);
    RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rcvCurrentBill);
    if (recyclerView != null) {
      recyclerView.setHasFixedSize(true);
    }
    RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.rcvCurrentBill);
    if (recyclerView2 != null) {
      recyclerView2.setLayoutManager(new LinearLayoutManager(getContext()));
    }
    RecyclerView recyclerView3 = (RecyclerView) findCachedView(R.id.rcvCurrentBill);
    if (recyclerView3 != null) {
      android.support.v4.media.DataHelpers.setDefaultItemAnimator(recyclerView3);
    }
    RecyclerView recyclerView4 = (RecyclerView) findCachedView(R.id.rcvCurrentBill);
    if (recyclerView4 != null) {
      recyclerView4.addItemDecoration(new SpacingDecoration((int) androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.margin_10dp), 0, 2));
    }
    fetchAccountStatus();
  }

  /**
   * Only a top-level fragment builds its own toolbar; when nested inside another fragment it
   * returns null.
   */
  @Override
  public ToolbarConfig getToolbarConfig() {
    if (getParentFragment() == null) {
      return BaseFragment.buildToolbar$default(this, ResourceStrings.getString(R.string.ML_BILLING_Navigation_BillDashboard), null, null, false, 14, null);
    }
    return null;
  }

  @Override
  public void initViewModel() {
    this.viewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
  }

  /**
   * After the default address changes, re-sends the primary email update, reapplies the toolbar
   * and reloads status and bill.
   */
  @Override
  public void onDefaultAddressChanged() {
    sendPrimaryEmailUpdate();
    applyToolbar();
    fetchAccountStatus();
  }

  /**
   * Misses are not cached: when there is no root view or the id is not found, null is returned and
   * a later call searches again.
   */
  public View findCachedView(int id) {
    Map<Integer, View> map = this.viewCache;
    View view = map.get(id);
    if (view == null) {
      View root = getView();
      if (root != null) {
        view = root.findViewById(id);
        if (view != null) {
          map.put(id, view);
          return view;
        }
      }
      view = null;
    }
    return view;
  }

  @Override
  public void clearViews() {
    this.viewCache.clear();
  }
}

/*
 * Shows a user's billing history in a RecyclerView, switching between bills and payments for
 * postpaid accounts, or statements and recharges for prepaid ones. When the view is created,
 * loadHistory fills a default two-year date window and calls validateAndFetch. That method posts
 * an account validation request and, on a 200 status, sends a bill and payment history request
 * through the view model's API client using the returned business partner. observeViewModel
 * subscribes to four view-model LiveData, and populateBillList and populatePrepaidList rebuild the
 * adapter with binders from createItemTypes. Selecting a bill chains a user-id lookup, an invoice
 * PDF request and an attachment check before a PDF viewer opens; binding is only non-null between
 * onCreateView and onDestroyView.
 */
package app.billing3;

import kotlin.text.StringsKt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.PrepaidHistory;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMProgressBar;
import com.pelnelio.scm.application.widget.SCMRadioButton;
import com.pelnelio.scm.application.widget.SegmentedGroup;
import com.pelnelio.scm.module.billing.view.BillingPaymentSummaryActivity;
import com.pelnelio.scm.module.billing.view.BillingSummaryActivity;
import com.pelnelio.ugi.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

import api.request.ApiRequest;
import api.response2.ApiResponseParser;
import app.account2.DispatchingObserver;
import app.billing.BillHistory;
import app.billing.BillRecord;
import app.billing.PrepaidBillSummary;
import app.billing.ReceiptItem;
import app.billing.viewmodel.BillSummaryViewModel;
import app.billing.quicklinks.BillingHistoryAdapter;
import app.billing.quicklinks.BillingHistoryListener;
import app.billing.quicklinks.PaymentHistoryAdapter;
import app.billing.quicklinks.PrepaidRechargeItemBinder;
import app.billing.quicklinks.TransactionHistoryAdapter;
import app.billing.quicklinks.TransactionHistoryListener;
import app.billing2.SapRequestClient;
import app.clicks2.ClickDispatcher;
import app.decor.DividerDecoration;
import app.model3.AccountInfo;
import app.model3.StringTriple;
import app.observers.ObserverDispatcher;
import app.observers.ObserverDispatcher2;
import app.observers.ScreenObserver;
import app.service2.AttachmentService;
import app.ui.delegate.ItemTypeRegistry;
import app.ui.delegate.ListItem;
import app.ui.delegate.MessageThreadAdapter;
import app.userdata.UserProfile;
import app.viewmodel.BaseViewModel;
import binding.ListBinding;
import billing.history.filter.BillingHistoryFilterDialog;
import events.AnalyticsTracker;
import events.Event;
import events.EventListener;
import kotlin.jvm.internal.Intrinsics;
import network.RequestSender;
import network.ResponseListener;
import resources.ResourceStrings;
import result.ApiResult;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;
import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.ScmAlertDialog;
import app.util.SessionManager;
import app.util.UiUtilsKt;

public final class BillingHistoryFragment extends BaseFragment {
    public static final int DEFAULT_FILTER = 0;
    public BillSummaryViewModel viewModel;
    public ListBinding binding;
    /**
     * Holds the prepaid lists that setUpRecyclerView copies from the view model, so the prepaid
     * tab handlers can redraw either list without a new request.
     */
    public PrepaidHistory billingState = new PrepaidHistory();
    /**
     * Current tab: 1 is bills or statements and 2 is payments or recharges. populateBillList and
     * populatePrepaidList overwrite it, and getHistoryType reports it.
     */
    public int selectedTab = 1;
    public BillingHistoryFilterDialog.FilterData filter = new BillingHistoryFilterDialog.FilterData();

    /**
     * Both bounds stay empty until loadHistory fills them, and they then persist for the
     * fragment's life. Refresh events, service responses and address changes therefore reuse the
     * same window rather than moving it forward.
     */
    public String toDate = "";

    public String fromDate = "";

    public BillHistory historyData;
    public BillHistory getHistory() { return historyData; } public void setHistory(BillHistory history) { historyData = history; }
    public ListBinding getBillingHistoryBinding() { return binding; } public int getHistoryType() { return selectedTab; } // DispatchingObserver case 1 names
    /** DispatchingObserver kind 1: lists the view model's prepaid statements (type 1) or payments (type 2). */
    public void setUpRecyclerView(BillSummaryViewModel vm, int type) { billingState.billingItems = vm.statementHistory; billingState.rechargeItems = vm.paymentHistory; populatePrepaidList(billingState, type); }

    /**
     * Computes the window only when both bounds are empty; if either one is set, both are reused
     * as they stand. With the current time T, toDate becomes T and fromDate becomes T minus two
     * years, both in the yyyy-MM-dd'T'HH:mm:ss pattern.
     */
    public final void loadHistory() {
        if (fromDate.length() == 0 && toDate.length() == 0) {
            DateUtils dateUtils = DateUtils.INSTANCE;
            Calendar currentCalendar = dateUtils.getCurrentCalendar();
            Date time = currentCalendar.getTime();
            Intrinsics.checkNotNullExpressionValue(time, "currentCalendar.time");
            // toDate must be formatted before the add below, because add changes currentCalendar
            // in place and later reads of it give the earlier time.
            toDate = dateUtils.formatDate(time, "yyyy-MM-dd'T'HH:mm:ss");
            currentCalendar.add(Calendar.YEAR, -2);
            Date time2 = currentCalendar.getTime();
            Intrinsics.checkNotNullExpressionValue(time2, "currentCalendar.time");
            fromDate = dateUtils.formatDate(time2, "yyyy-MM-dd'T'HH:mm:ss");
        }
        dismissProgress();
        validateAndFetch(fromDate, toDate);
    }

    /**
     * Runs two steps: an account validation request, whose listener then issues the history
     * request with the business partner from that response. The history card is hidden first,
     * before either request goes out.
     */
    public final void validateAndFetch(final String fromDate, final String toDate) {
        try {
            dismissProgress();
            ListBinding listBinding = binding;
            Intrinsics.checkNotNull(listBinding);
            final CardView cardView = listBinding.card;
            Intrinsics.checkNotNullExpressionValue(cardView, "binding.cvBillingHistory");
            UiUtilsKt.hide(cardView);
            final JSONObject jSONObject = new JSONObject();
            AccountInfo currentUser = SessionManager.getCurrentUser();
            // JSONObject.putOpt does nothing when the value is null, so with no signed-in user the
            // contract account key is left out of the request rather than sent as null.
            jSONObject.putOpt("contractAccountNumber", currentUser != null ? currentUser.getUtilityAccountNumberValue() : null);
            SapRequestClient sapRequestClient = new SapRequestClient(new ResponseListener() {
                @Override
                public void onResponse(String token, ApiResult<? extends Object> result) {
                    String message;
                    try {
                        if (result instanceof ApiResult.Success) {
                            JSONObject jSONObject = new JSONObject((String) ((ApiResult.Success) result).data).optJSONObject("result");
                            JSONObject status = jSONObject.optJSONObject("status");
                            if (status.optInt("code") == 200) {
                                JSONObject jSONObject2 = jSONObject.optJSONObject("Data");
                                BillSummaryViewModel billSummaryViewModel = viewModel;
                                if (billSummaryViewModel == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                    throw null;
                                }
                                String email3 = fromDate;
                                String email = toDate;
                                String email4;
                                if (jSONObject2 != null) {
                                    email4 = jSONObject2.optString("businessPartner", "");
                                } else {
                                    email4 = null;
                                }
                                // Falls back to an empty business partner when Data is absent or
                                // has no businessPartner key, so the history request still goes
                                // out with an empty value.
                                String businessPartner = email4 != null ? email4 : "";
                                Intrinsics.checkNotNullParameter(email3, "fromDate");
                                Intrinsics.checkNotNullParameter(email, "toDate");
                                // The history request uses the view model's own client, not the
                                // sapRequestClient created below, and is tagged GET_BILL_HISTORY.
                                SapRequestClient apiClient = billSummaryViewModel.getApiClient();
                                Objects.requireNonNull(apiClient);
                                JSONObject jSONObject3 = new JSONObject();
                                jSONObject3.putOpt("BusinessPartnerNumber", businessPartner);
                                jSONObject3.putOpt("StartDate", email3);
                                jSONObject3.putOpt("EndDate", email);
                                AccountInfo user = SessionManager.getCurrentUser();
                                jSONObject3.putOpt("ContractAccountNumber", user != null ? user.getUtilityAccountNumberValue() : null);
                                HashMap<String, Object> hashMap = new HashMap<>();
                                hashMap.put("Method", "account/GetBillPaymentHistory");
                                hashMap.put("modelData", jSONObject3);
                                hashMap.put("MethodType", "GET");
                                hashMap.put("jsonInput", new JSONObject());
                                // isPreLogin is true whenever no session is logged in, so a
                                // guest's request is marked as pre-login.
                                boolean preLogin = !SessionManager.isLoggedIn();
                                hashMap.put("isPreLogin", Boolean.valueOf(preLogin));
                                String string = "https://utility-prod.example/Service/SAPODataAPI/ODataSAPAPI";
                                String setService_GET_BILL_HISTORY = "GET_BILL_HISTORY";
                                ApiRequest.post(apiClient, string, setService_GET_BILL_HISTORY, hashMap, null, null, false, false, 0, null, false, null, false, 4088, null);
                                // Returning here keeps the non-200 alert below from also showing
                                // after the history request has been sent.
                                return;
                            }
                            ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
                            // A non-200 status shows the server-supplied message, with a
                            // ClickDispatcher of kind 6 bound to this fragment as the dialog's
                            // action.
                            message = status.optString("message");
                            Intrinsics.checkNotNullExpressionValue(message, "status.optString(\"message\")");
                            FragmentActivity fragmentActivity = requireActivity();
                            Intrinsics.checkNotNullExpressionValue(fragmentActivity, "requireActivity()");
                            ScmAlertDialog.Companion.show2$default(companion, message, fragmentActivity, null, false, null, new app.filepicker.ClickDispatcher(BillingHistoryFragment.this, 6), null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524252);
                            return;
                        }
                        if (result instanceof ApiResult.Failure) {
                            dismissDialog();
                            ScmAlertDialog.Companion companion2 = ScmAlertDialog.Companion;
                            message = ((ApiResult.Failure) result).message;
                            FragmentActivity fragmentActivity2 = requireActivity();
                            Intrinsics.checkNotNullExpressionValue(fragmentActivity2, "requireActivity()");
                            ScmAlertDialog.Companion.show2$default(companion2, message, fragmentActivity2, null, false, null, new BillClickListener(BillingHistoryFragment.this, 1), null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524252);
                        }
                    } catch (Throwable th) {
                        // rethrow lets a checked JSONException escape this callback as it is,
                        // without wrapping, even though onResponse declares no checked exceptions.
                        throw rethrow(th);
                    }
                }
            });
            JSONObject jSONObject2 = new JSONObject();
            SessionManager.isLoggedIn();
            // The validation request is posted under the ACCOUNT_VALIDATE_SAP token with the
            // account number body built above, and its reply goes to the listener defined above.
            sapRequestClient.postSapRequest("ACCOUNT_VALIDATE_SAP", "account/Validate", "GET", jSONObject, jSONObject2);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Shared by the bill and payment binders. Selecting a record runs three nested requests: the
     * user-id lookup, the invoice PDF request for the record's invoiceId, and the attachment
     * validation that finally opens the PDF viewer.
     */
    public final BillingHistoryListener billDownloadListener = new BillingHistoryListener() {
        @Override
        public void onBillSelected(final BillRecord billRecord) {
            try {
                dismissProgress();
                GlobalAccess globalAccess = GlobalAccess.instance;

                if (globalAccess != null) {
                    RequestSender apiClient = globalAccess.getApiClient();
                    if (apiClient != null) {
                        // Fetches the user id first. The invoice request below sits outside the
                        // Success check, so it is sent even when this lookup fails, with only the
                        // profile update skipped.
                        RequestSender.RequestSenderDefaults.sendRequest(apiClient, "https://utility-prod.example/API/UserLogin/GetId", kotlin.collections.MapsKt.emptyMap(), null, null, new ResponseListener() {
                            @Override
                            public void onResponse(String str, ApiResult<? extends Object> result) {
                                try {
                                    if (result instanceof ApiResult.Success) {
                                        ApiResult.Success success = (ApiResult.Success) result;
                                        Object data = success.data;
                                        if (data instanceof StringTriple) {
                                            // Profile and user id are stored only when the payload
                                            // is a StringTriple; the first element of the triple
                                            // becomes the user id.
                                            SessionManager.saveProfile((StringTriple) data);
                                            SessionManager.setUserId(((StringTriple) success.data).first);
                                        }
                                    }
                                    JSONObject invoiceRequest = new JSONObject();
                                    // putOpt drops the key when billRecord is null, so the invoice
                                    // request then carries no invoiceID.
                                    invoiceRequest.putOpt("invoiceID", billRecord != null ? billRecord.invoiceId : null);
                                    SapRequestClient sapRequestClient = new SapRequestClient(new ResponseListener() {
                                        @Override
                                        public void onResponse(String token, ApiResult<? extends Object> result) {
                                            try {
                                                if (result instanceof ApiResult.Success) {
                                                    dismissDialog();
                                                    final JSONObject jSONObject = new JSONObject((String) ((ApiResult.Success) result).data).optJSONObject("result");
                                                    // isNull is true both for a missing status and for a
                                                    // JSON null, and either case shows the generic
                                                    // unavailable alert.
                                                    if (jSONObject.isNull("status")) {
                                                        ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
                                                        FragmentActivity fragmentActivity = requireActivity();
                                                        Intrinsics.checkNotNullExpressionValue(fragmentActivity, "requireActivity()");
                                                        ScmAlertDialog.Companion.show2$default(companion, "Your bill is currently unavailable. Please try again after some time.", fragmentActivity, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                                                    } else if (jSONObject.optJSONObject("status").optInt("code") == 200) {
                                                        String path = jSONObject.optJSONObject("Data").optString("path");
                                                        if (path != null && UiUtilsKt.isNotBlank(path)) {
                                                            Intrinsics.checkNotNullExpressionValue(path, "path");
                                                            // Keep only the file name that follows the backslash
                                                            String substring = path.substring(StringsKt.lastIndexOf(path, "\\", StringsKt.getLastIndex(path), false) + 1);
                                                            Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
                                                            // When the path has no backslash, lastIndexOf
                                                            // returns -1 and substring(0) keeps the whole path.
                                                            // For a path of x\y\bill.pdf the result is bill.pdf.
                                                            final String fileName = substring;
                                                            dismissProgress();
                                                            // The attachment check runs under the BillPDF
                                                            // folder. On Success, the string it returns is
                                                            // combined with fileName and that folder into the
                                                            // URL handed to the PDF viewer.
                                                            new AttachmentService(new ResponseListener() {
                                                                @Override
                                                                public void onResponse(String token, ApiResult<? extends Object> result) {
                                                                    if (result instanceof ApiResult.Success) {
                                                                        dismissDialog();
                                                                        CommonUtils.Helper helper = CommonUtils.HELPER;
                                                                        String buildUploadUrl = helper.buildUploadUrl(fileName, "BillPDF", (String) ((ApiResult.Success) result).data);
                                                                        Context context = getContext();
                                                                        Intrinsics.checkNotNull(context);
                                                                        Intrinsics.checkNotNull(buildUploadUrl);

                                                                        String str = getMlString(R.string.ML_BILLING_Lbl_ViewFullBill);

                                                                        // The viewer gets the auth token for a logged-in
                                                                        // session and the guest token otherwise.
                                                                        helper.openPdfViewer(context, buildUploadUrl, str, true, SessionManager.isLoggedIn() ? SessionManager.getAuthToken() : SessionManager.getGuestToken());
                                                                    } else if (result instanceof ApiResult.Failure) {
                                                                        dismissDialog();
                                                                    }
                                                                }
                                                            }).validateAttachment("VALIDATE_ATTACHMENT", fileName, false, "BillPDF");
                                                        }
                                                    }
                                                } else if (result instanceof ApiResult.Failure) {
                                                    dismissDialog();
                                                    ScmAlertDialog.Companion companion3 = ScmAlertDialog.Companion;
                                                    FragmentActivity fragmentActivity3 = requireActivity();
                                                    Intrinsics.checkNotNullExpressionValue(fragmentActivity3, "requireActivity()");

                                                    ScmAlertDialog.Companion.show2$default(companion3, "Your bill is currently unavailable. Please try again after some time.", fragmentActivity3, null, false,
                                                            null, null, null,
                                                            null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                                                }
                                            } catch (Throwable th) {
                                                throw rethrow(th);
                                            }
                                        }
                                    });
                                    JSONObject extraParams = new JSONObject();
                                    SessionManager.isLoggedIn();
                                    // The invoice request is posted to InvoicePDFSet with POST,
                                    // under the UPDATE_SAP_PRIMARY_EMAIL_TAG token.
                                    sapRequestClient.postSapRequest("UPDATE_SAP_PRIMARY_EMAIL_TAG", "InvoicePDFSet", "POST", invoiceRequest, extraParams);
                                } catch (Throwable th) {
                                    throw rethrow(th);
                                }
                            }
                        }, "USERLOGIN_GETID", new ApiResponseParser(), 1, null, false, 780, null);
                    }
                }
            } catch (Exception e) {
                // Exceptions raised while starting the chain are only printed. Exceptions inside
                // the response callbacks are instead rethrown through rethrow.
                e.printStackTrace();
            }
        }

    };

    /**
     * Used by the two prepaid binders. A ReceiptItem opens the payment summary screen under the
     * prepaidRechargeData extra, and a PrepaidBillSummary opens the billing summary screen under
     * the prepaidBillingData extra.
     */
    public final TransactionHistoryListener navigationListener = new TransactionHistoryListener() {
        @Override
        public void onBillSelected(ReceiptItem receiptItem) {
            FragmentActivity activity = getActivity();
            Intent intent = null;
            if (activity != null) {
                intent = new Intent(activity, BillingPaymentSummaryActivity.class);
                intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", "BILLING_PAYMENT_SUMMARY");
            }
            if (intent != null) {
                intent.putExtra("prepaidRechargeData", receiptItem);
            }
            startActivity(intent);
        }

        @Override
        public void onTransactionSelected(PrepaidBillSummary billSummary2) {
            FragmentActivity activity = getActivity();
            Intent intent = null;
            if (activity != null) {
                intent = new Intent(activity, BillingSummaryActivity.class);
                intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", "BILLING_SUMMARY");
            }
            if (intent != null) {
                intent.putExtra("prepaidBillingData", billSummary2);
            }
            startActivity(intent);
        }
    };

    /**
     * A new registry is built every time an adapter is created. The two postpaid binders share
     * billDownloadListener and the two prepaid binders share navigationListener, so the same list
     * of binders serves both account types.
     */
    public final ItemTypeRegistry<List<ListItem>> createItemTypes() {
        ItemTypeRegistry<List<ListItem>> registry = new ItemTypeRegistry<>();
        registry.register(7, new BillingHistoryAdapter(this.billDownloadListener));
        registry.register(17, new PaymentHistoryAdapter(this.billDownloadListener));
        registry.register(22, new TransactionHistoryAdapter(this.navigationListener));
        registry.register(23, new PrepaidRechargeItemBinder(this.navigationListener));
        return registry;
    }

    /**
     * Registered with AnalyticsTracker under kind 6 from onAttach to onDetach. It re-fetches only
     * while a view exists, because binding is null after onDestroyView, but it asks for the
     * feedback prompt in every case, passing an empty email when no profile is stored.
     */
    public EventListener refreshListener = new EventListener() {
        @Override
        public void onEvent(Event event) {
            Intrinsics.checkNotNullParameter(event, "event");
            if (binding != null) {
                validateAndFetch(fromDate, toDate);
            }
            CommonUtils.Helper helper = CommonUtils.HELPER;
            FragmentActivity requireActivity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            UserProfile userProfile = SessionManager.getUserProfile();
            String nullToEmpty = UiUtilsKt.nullToEmpty(userProfile != null ? userProfile.email : null);
            helper.showFeedbackIfNeeded(requireActivity, 1, nullToEmpty);
        }
    };

    /**
     * Lookup cache for findCachedView. It is emptied in onDestroyView and clearViews so that no
     * views from a destroyed layout are kept.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Both recognised tokens call loadHistory, which reuses the stored dates; any other token is
     * ignored.
     */
    public final void onServiceResponse(String token) {
        if (Intrinsics.areEqual(token, "GET_BILL_HISTORY")) {
            loadHistory();
        } else if (Intrinsics.areEqual(token, "GET_BILLING_DETAIL_PREPAID")) {
            loadHistory();
        }
    }

    /**
     * Tab 1 reads currentBills and tab 2 reads previousBills. A null history, or any other tab
     * value, gives an empty list and so an empty adapter. For example, tab 2 with three previous
     * bills produces three PaymentModuleData rows.
     */
    public final void populateBillList(BillHistory billHistory, int i, BillingHistoryFilterDialog.FilterData filterData) {
        selectedTab = i;
        ArrayList<ListItem> arrayList = new ArrayList<>();
        ArrayList<BillRecord> arrayList2 = null;
        if (billHistory != null) {
            arrayList2 = i != 1 ? i != 2 ? null : billHistory.previousBills : billHistory.currentBills;
        }
        List<BillRecord> arrayList3 = new ArrayList<BillRecord>();
        if (arrayList2 != null && arrayList2.size() > 0) {
            arrayList3.addAll(arrayList2);
        }
        if (i == 1) {
            for (BillRecord billRecord : arrayList3) {
                arrayList.add(new BillingHistoryAdapter.BillingHistoryModule.BillingModuleData(billRecord));
            }
        } else if (i == 2) {
            for (BillRecord billRecord2 : arrayList3) {
                ArrayList<ListItem> arrayList4 = arrayList;
                final PaymentHistoryAdapter.PaymentHistoryModule.PaymentModuleData paymentModuleData = new PaymentHistoryAdapter.PaymentHistoryModule.PaymentModuleData(billRecord2);
                arrayList4.add(paymentModuleData);
            }
        }
        ListBinding listBinding = binding;
        // Requires a live view. After onDestroyView binding is null and this check throws.
        Intrinsics.checkNotNull(listBinding);
        final RecyclerView.Adapter adapter = new MessageThreadAdapter(arrayList, createItemTypes());
        listBinding.recyclerView.setAdapter(adapter);

    }

    /**
     * Tab 1 reads billingItems and tab 2 reads rechargeItems. The casts require those lists to
     * hold PrepaidBillSummary and ReceiptItem objects respectively. A null history or any other
     * tab value produces an empty list.
     */
    public final void populatePrepaidList(PrepaidHistory billingHistoryData, int index) {
        selectedTab = index;
        final ArrayList<ListItem> list = new ArrayList<>();
        Iterable data = null;

        if (billingHistoryData != null) {
            data = index != 1 ? index != 2 ? null : (Iterable) billingHistoryData.rechargeItems : (Iterable) billingHistoryData.billingItems;
        }
        if (index == 1) {
            if (data != null) {
                for (Object item : data) {
                    list.add(new TransactionHistoryAdapter.TransactionHistoryModule.TransactionModuleData((PrepaidBillSummary) item));
                }
            }
        } else if (index == 2 && data != null) {
            for (Object item : data) {
                list.add(new PrepaidRechargeItemBinder.PaymentHistoryModule.PrepaidRechargeViewHolderData((ReceiptItem) item));
            }
        }
        ListBinding listBinding = binding;
        Intrinsics.checkNotNull(listBinding);

        MessageThreadAdapter adapter = new MessageThreadAdapter(list, createItemTypes());
        listBinding.recyclerView.setAdapter(adapter);
    }

    /**
     * Subscribes to bill history, prepaid billing detail, prepaid payment details and status data,
     * each with this fragment as lifecycle owner. initViewModel must run first, or each null check
     * throws UninitializedPropertyAccessException.
     */
    @Override
    public void observeViewModel() {
        BillSummaryViewModel billSummaryViewModel = viewModel;
        if (billSummaryViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        } else {
            final BillingHistoryFragment activity = this;

            ScreenObserver screenObserver = new ScreenObserver(activity, 2);

            billSummaryViewModel.billHistory.observe(this, screenObserver);
        }
        BillSummaryViewModel billSummaryViewModel2 = viewModel;
        if (billSummaryViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        } else {
            billSummaryViewModel2.billingDetailPrepaid.observe(this, new ObserverDispatcher(this, 2));
        }
        BillSummaryViewModel billSummaryViewModel3 = viewModel;
        if (billSummaryViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        } else {
            billSummaryViewModel3.paymentDetailsPrepaid.observe(this, new DispatchingObserver(this, 1));
        }
        BaseViewModel baseViewModel = viewModel;
        if (baseViewModel != null) {
            baseViewModel.statusData.observe(this, new ObserverDispatcher2(this, 2));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        AnalyticsTracker analyticsTracker = AnalyticsTracker.INSTANCE;
        AnalyticsTracker.register(6, this, refreshListener);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.fragment_billing_history, viewGroup, false);
        int i = R.id.btnPayBill;
        SCMButton button = inflate.findViewById(R.id.btnPayBill);

        if (button != null) {
            // The root is cast to CoordinatorLayout and passed to ListBinding twice, once as the
            // root and once as a child slot.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) inflate;
            i = R.id.cvBillingHistory;
            CardView card = inflate.findViewById(i);

            if (card != null) {
                i = R.id.iconFilter;
                IconTextView iconTextView = inflate.findViewById(i);

                if (iconTextView != null) {
                    i = R.id.progressBar;
                    SCMProgressBar progressBar = inflate.findViewById(i);

                    if (progressBar != null) {
                        i = R.id.rbBills;
                        SCMRadioButton radioButton2 = inflate.findViewById(i);

                        if (radioButton2 != null) {
                            i = R.id.rbPayments;
                            SCMRadioButton radioButton = inflate.findViewById(i);

                            if (radioButton != null) {
                                i = R.id.rcvBillingHistory;
                                RecyclerView recyclerView = inflate.findViewById(i);

                                if (recyclerView != null) {
                                    i = R.id.segmentGroup;
                                    SegmentedGroup segmentedGroup = inflate.findViewById(i);

                                    if (segmentedGroup != null) {
                                        this.binding = new ListBinding(coordinatorLayout, button, coordinatorLayout, card, iconTextView, progressBar, radioButton2, radioButton, recyclerView, segmentedGroup);

                                        Intrinsics.checkNotNullExpressionValue(coordinatorLayout, "binding.root");

                                        return coordinatorLayout;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing binding makes refreshListener skip the re-fetch. populate methods called after
        // this point fail at their null check.
        this.binding = null;
        viewCache.clear();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AnalyticsTracker analyticsTracker = AnalyticsTracker.INSTANCE;
        AnalyticsTracker.unregister(6, refreshListener);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);

        ListBinding listBinding = binding;
        Intrinsics.checkNotNull(listBinding);
        if (SessionManager.isPrepaid()) {
            IconTextView iconTextView = listBinding.icon;
            Intrinsics.checkNotNullExpressionValue(iconTextView, "iconFilter");
            UiUtilsKt.hide(iconTextView);
        } else {
            IconTextView iconTextView2 = listBinding.icon;
            iconTextView2.setContentDescription(getMlString(R.string.ML_History_Lbl_Filter));
        }
        ListBinding listBinding2 = binding;
        Intrinsics.checkNotNull(listBinding2);


        if (SessionManager.isPrepaid()) {
            SCMRadioButton sCMRadioButton = listBinding2.radioOption;

            sCMRadioButton.setText(ResourceStrings.getString(R.string.ML_Billing_Span_Recharge));

            listBinding2.segmentedGroup.setOnCheckedChangeListener(new BillTabListener(this, listBinding2));
        } else {
            SCMRadioButton sCMRadioButton2 = listBinding2.radioOption;

            sCMRadioButton2.setText(ResourceStrings.getString(R.string.ML_Billing_Span_Payment));

            listBinding2.segmentedGroup.setOnCheckedChangeListener(new PaymentTabListener(this, listBinding2));
        }
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());

        ListBinding listBinding3 = binding;

        Intrinsics.checkNotNull(listBinding3);

        listBinding3.recyclerView.setLayoutManager(layoutManager);

        RecyclerView recyclerView = listBinding3.recyclerView;

        Context context = recyclerView.getContext();

        Intrinsics.checkNotNullExpressionValue(context, "rcvBillingHistory.context");

        DividerDecoration dividerDecoration = new DividerDecoration(context, 0, 0, false, false, 0.0f, 0.0f, 126);

        recyclerView.addItemDecoration(dividerDecoration);

        ListBinding listBinding4 = binding;
        Intrinsics.checkNotNull(listBinding4);

        listBinding4.payBillButton.setOnClickListener(new BillClickListener(this, 0));

        listBinding4.icon.setOnClickListener(new ClickDispatcher(this, 10));

        loadHistory();
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        // A toolbar is built only when the fragment is not nested inside another fragment; a
        // nested fragment returns null.
        if (getParentFragment() == null) {
            return BaseFragment.buildToolbar$default(this, ResourceStrings.getString(R.string.ML_BILLING_Navigation_BillingHistory), null, null, false, 6, null);
        }
        return null;
    }

    @Override
    public void initViewModel() {
        // The view model is scoped to this fragment, so it lasts as long as the fragment and not
        // its activity.
        this.viewModel = new ViewModelProvider(this).get(BillSummaryViewModel.class);
    }

    @Override
    public void onDefaultAddressChanged() {
        // Sends the primary email update and reapplies the toolbar, then reloads history using the
        // stored date window.
        sendPrimaryEmailUpdate();
        applyToolbar();
        loadHistory();
    }

    /**
     * Only views that are found are cached. Without a root view, or for an id that is not present,
     * it returns null and caches nothing, so a later call tries the lookup again.
     */
    public View findCachedView(int resId) {
        Map<Integer, View> map = viewCache;
        View view = map.get(resId);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                view = null;
            } else {
                view = view2.findViewById(resId);
            }
            if (view == null) {
                return null;
            }
            map.put(Integer.valueOf(resId), view);
        }
        return view;
    }

    @Override
    public void clearViews() {
        viewCache.clear();
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

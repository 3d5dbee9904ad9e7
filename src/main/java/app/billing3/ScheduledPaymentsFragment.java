/*
 * Shows the user's scheduled payments and lets them cancel one. onViewCreated parses a JSON array
 * from the KEY_SCHEDULED_PAYMENT_LIST argument into PaymentRecord objects, prepares the
 * RecyclerView and calls refreshList. refreshList wraps each record for a
 * SingleScheduledPaymentDelegate, or finishes the activity when there are none. Tapping a row
 * opens a confirmation dialog whose Continue button acts through CancelPaymentClickListener or
 * ClickDispatcher. initViewModel must run before observeViewModel, which subscribes to the view
 * model's scheduled-payment, cancel-result and base-event streams.
 */
package app.billing3;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.ugi.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import app.account2.DispatchingObserver;
import app.billing.PaymentRecord;
import app.billing.quicklinks.SingleScheduledPaymentDelegate;
import app.billing.viewmodel.PaymentViewModel;
import app.decor.DividerDecoration;
import app.observers.ObserverDispatcher;
import app.observers.ObserverDispatcher2;
import app.ui.delegate.ItemTypeRegistry;
import app.ui.delegate.MessageThreadAdapter;
import app.util.ClickDispatcher;
import app.util.ScmAlertDialog;
import app.util.UiUtilsKt;
import app.viewmodel.BaseViewModel;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;
import resources.ResourceStrings;

public final class ScheduledPaymentsFragment extends BaseFragment {
    public static final int DEFAULT_VALUE;
    /**
     * Assigned only in initViewModel. Every read in this class checks for null and throws the
     * uninitialized-property exception.
     */
    public PaymentViewModel viewModel;
    /**
     * Holds the records parsed from the fragment arguments. onViewCreated empties and refills it,
     * and refreshList reads it.
     */
    public ArrayList<PaymentRecord> scheduledPayments = new ArrayList();
    /**
     * Callback handed to the row delegate. Both methods open the same dialog, with the
     * cancel-scheduled-payment title and Continue/Close buttons, and differ only in what the
     * Continue listener receives.
     */
    public final SingleScheduledPaymentDelegate.SingleScheduledPaymentCallback itemListener = new SingleScheduledPaymentDelegate.SingleScheduledPaymentCallback() {
        @Override
        public void onCancelClick(int itemPosition) {

            ScmAlertDialog.Companion companion = ScmAlertDialog.companion;
            String title = ScheduledPaymentsFragment.this.getMlString(R.string.ML_Cancel_Scheduled_Payment);
            FragmentActivity activity = ScheduledPaymentsFragment.this.requireActivity();
            String positiveButton = ScheduledPaymentsFragment.this.getMlString(R.string.ML_Continue);
            String negativeButton = ScheduledPaymentsFragment.this.getMlString(R.string.ML_Common_PopUP_Close);
            // The row position is captured so that, on Continue, the payment at that index is
            // cancelled through the view model.
            CancelPaymentClickListener clicklistener = new CancelPaymentClickListener(ScheduledPaymentsFragment.this, itemPosition);
            FragmentActivity fragmentActivity = activity;
            String positiveText = positiveButton;
            String negativeText = negativeButton;
            CancelPaymentClickListener clickListener1 = clicklistener;
            boolean defaultFlag = false;
            Intrinsics.checkNotNullExpressionValue(fragmentActivity, "requireActivity()");
            ScmAlertDialog.Companion.show(companion, title, fragmentActivity, null, false, positiveText, 
                        clickListener1, null, null, negativeText,
                        null, null, null, 
                        false, 0, 0, 0, 0,
                        0, defaultFlag,
                        523980);
        }

        @Override
        public void onPaymentClick(PaymentRecord item) {
            ScmAlertDialog.Companion companion = ScmAlertDialog.companion;
            String title = ScheduledPaymentsFragment.this.getMlString(R.string.ML_Cancel_Scheduled_Payment);
            FragmentActivity activity = ScheduledPaymentsFragment.this.requireActivity();
            String positiveButton = ScheduledPaymentsFragment.this.getMlString(R.string.ML_Continue);
            String negativeButton = ScheduledPaymentsFragment.this.getMlString(R.string.ML_Common_PopUP_Close);
            // Here the Continue listener holds the whole PaymentRecord, with dispatcher code 3,
            // instead of a position.
            ClickDispatcher clicklistener = new ClickDispatcher(ScheduledPaymentsFragment.this, item, 3);
            FragmentActivity fragmentActivity = activity;
            String positiveText = positiveButton;
            String negativeText = negativeButton;
            ClickDispatcher clickListener1 = clicklistener;
            boolean defaultFlag = false;
            Intrinsics.checkNotNullExpressionValue(fragmentActivity, "requireActivity()");
            ScmAlertDialog.Companion.show(companion, title, fragmentActivity, null, false, positiveText,
                    clickListener1, null, null, negativeText,
                    null, null, null,
                    false, 0, 0, 0, 0,
                    0, defaultFlag,
                    523980);
        }
    };

    /**
     * Maps view ids to found views so repeated lookups skip findViewById. It is cleared in
     * onDestroyView and clearViews so views from a destroyed layout are not reused.
     */
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap();

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Builds a fresh adapter from scheduledPayments each time it is called. An empty list finishes
     * the hosting activity, closing the screen when nothing is left to show.
     */
    public final void refreshList() {
        if (!this.scheduledPayments.isEmpty()) {
            ArrayList items = new ArrayList();
            for (PaymentRecord item : this.scheduledPayments) {
                SingleScheduledPaymentDelegate.SingleScheduledPaymentModule.SingleScheduledPaymentData singleScheduledPaymentData = new SingleScheduledPaymentDelegate.SingleScheduledPaymentModule.SingleScheduledPaymentData(item);
                items.add(singleScheduledPaymentData);
            }
            RecyclerView rcvScheduledPaymentsList = (RecyclerView) _$_findCachedViewById(R.id.rcvScheduledPaymentsList);
            // With no view attached, the lookup returns null and the list is simply not updated.
            if (rcvScheduledPaymentsList != null) {
                ItemTypeRegistry delegateRegistry = new ItemTypeRegistry();
                // The delegate receives itemListener, which is how row taps reach the confirmation
                // dialogs above.
                delegateRegistry.register(21, new SingleScheduledPaymentDelegate(this.itemListener));
                ItemTypeRegistry registry = delegateRegistry;
                rcvScheduledPaymentsList.setAdapter(new MessageThreadAdapter(items, registry));
                return;
            }
            return;
        }
        // Reached only when scheduledPayments is empty.
        requireActivity().finish();
    }
    @Override
    public void observeViewModel() {
        PaymentViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            // Observers use the fragment as their lifecycle owner, so updates arrive only while it
            // is active and stop once it is destroyed.
            viewModel.getScheduledPayments().observe(this, new ObserverDispatcher(this, 16));
        }  else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        PaymentViewModel viewModel1 = this.viewModel;
        if (viewModel1 != null) {
            viewModel1.getCancelPaymentResult().observe(this, new DispatchingObserver(this, 9));
            BaseViewModel viewModel2 = this.viewModel;
            if (viewModel2 != null) {
                // baseEvents belongs to BaseViewModel and is read from the same PaymentViewModel
                // instance.
                viewModel2.baseEvents.observe(this, new ObserverDispatcher2(this, 17));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        } else  {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_scheduled_payments, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the cached views here means the next lookup finds the views of the new layout.
        _$_findViewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Any exception, including the checked JSONException from parsing, is rethrown unchanged
        // through sneakyThrow.
        try {
            Intrinsics.checkNotNullParameter(view, "view");
            super.onViewCreated(view, savedInstanceState);
            Bundle bundle = this.getArguments();
            String json = bundle == null ? null : bundle.getString("KEY_SCHEDULED_PAYMENT_LIST");
            // A missing argument becomes an empty string, which isNotBlank rejects. The list then
            // stays empty, so refreshList finishes the activity.
            if (json ==null) json="";
            // Clearing before parsing prevents records from an earlier view creation from being
            // added twice.
            this.scheduledPayments.clear();
            if (UiUtilsKt.isNotBlank(json)) {
                JSONArray list = new JSONArray(json);
                int i = list.length();
                for(int j = 0; j < i; ++j){
                    JSONObject item = list.optJSONObject(j);
                    PaymentRecord paymentRecord = new PaymentRecord();
                    // For missing keys, the opt calls return an empty string, 0 or false instead
                    // of throwing.
                    String optString = item.optString("amount");
                    Intrinsics.checkNotNullExpressionValue(optString, "item.optString(\"amount\")");
                    paymentRecord.setAmount(optString);
                    String optString2 = item.optString("bankAccount");
                    Intrinsics.checkNotNullExpressionValue(optString2, "item.optString(\"bankAccount\")");
                    paymentRecord.setBankAccount(optString2);
                    String optString3 = item.optString("dueDate");
                    Intrinsics.checkNotNullExpressionValue(optString3, "item.optString(\"dueDate\")");
                    paymentRecord.setDueDate(optString3);
                    paymentRecord.setFuturePayId(item.optInt("futurePayId"));
                    paymentRecord.setApproved(item.optInt("futurePayId"));
                    paymentRecord.setOverPayment(item.optBoolean("isOverPayment"));
                    String optString4 = item.optString("orderNumber");
                    Intrinsics.checkNotNullExpressionValue(optString4, "item.optString(\"orderNumber\")");
                    paymentRecord.setOrderNumber(optString4);
                    String optString5 = item.optString("paymentDateTime");
                    Intrinsics.checkNotNullExpressionValue(optString5, "item.optString(\"paymentDateTime\")");
                    paymentRecord.setPaymentDateTime(optString5);
                    paymentRecord.setPaymentType(item.optInt("paymentType"));
                    String optString6 = item.optString("txnRefNum");
                    Intrinsics.checkNotNullExpressionValue(optString6, "item.optString(\"txnRefNum\")");
                    paymentRecord.setTxnRefNum(optString6);
                    String optString7 = item.optString("type");
                    Intrinsics.checkNotNullExpressionValue(optString7, "item.optString(\"type\")");
                    paymentRecord.setType(optString7);
                    this.scheduledPayments.add(paymentRecord);
                }
            }
            // The layout manager and divider are set before refreshList attaches the adapter.
            RecyclerView.LayoutManager layoutmanager = new LinearLayoutManager(getContext());
            RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.rcvScheduledPaymentsList);
            if (recyclerView != null) {
                recyclerView.setLayoutManager(layoutmanager);
            }
            RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(R.id.rcvScheduledPaymentsList);
            if (recyclerView2 != null) {
                Context context = ((RecyclerView) _$_findCachedViewById(R.id.rcvScheduledPaymentsList)).getContext();
                Intrinsics.checkNotNullExpressionValue(context, "rcvScheduledPaymentsList.context");
                recyclerView2.addItemDecoration(new DividerDecoration(context, 0, 0, false, false, 0.0f, 0.0f, 126));
            }
            refreshList();
        } catch (Throwable thrown) {
            // sneakyThrow's RuntimeException return type only lets this line compile as a throw,
            // because the method never returns normally.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        // The toolbar title comes from the ML_Scheduled_Payments label, and the remaining
        // arguments are passed as given.
        return BaseFragment.buildToolbar$default(this, 
               ResourceStrings.getLabel(R.string.ML_Scheduled_Payments),
                null, null, false, 14, null);
    }

    @Override
    public void initViewModel() {
        // A ViewModelProvider scoped to this fragment returns the same PaymentViewModel instance
        // across configuration changes.
        this.viewModel = new ViewModelProvider(this).get(PaymentViewModel.class);

    }

    /**
     * Returns the cached view for an id, or looks it up in the current root view and caches it. It
     * returns null when there is no root view or no view with that id. Nulls are never cached, so
     * a later call tries again.
     */
    public  View _$_findCachedViewById(int i) {
            Map<Integer, View> cache = this._$_findViewCache;
            View cachedView = cache.get(i);
            if (cachedView == null) {
            View root = this.getView();
            if (root == null) {
                cachedView = null;
            } else {
                cachedView = root.findViewById(i);
                    if (cachedView != null) {
                        cache.put(i, cachedView);
                    }
                }
            }
        return cachedView;
    }

    @Override
    public void clearViews() {
        // Empties the same cache that onDestroyView clears, forcing fresh lookups.
        _$_findViewCache.clear();
    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure leaves no real cast here, so any Throwable passes through as the original
        // object.
        throw (T) thrown;
    }


}

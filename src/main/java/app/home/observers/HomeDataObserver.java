/*
 * Observer bound to a HomeDashboardFragment that inserts a billing cell at position 1 of the
 * dashboard list once billing data arrives. Kind 0 receives the billing JSON, stores it on the
 * fragment and builds the cell with an empty receipt summary. Any other kind receives a
 * ReceiptSummary and builds the cell with that summary and no JSON. Both branches first dismiss
 * the dialog and make sure the shared AppConfig.featureNames collection is filled. They add the
 * cell only when that collection contains "Billing".
 */
package app.home.observers;

import android.content.Context;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.ReceiptSummary;
import app.config.AppConfig;
import app.loader.UserQueryTask;
import app.model3.FeatureStatus;
import app.ui.delegate.ListItem;

import banners.BillingCellAdapter;

import com.pelnelio.scm.module.billing.network.UtilityBillingResponse;
import com.pelnelio.ugi.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import logging.ErrorLogger;

import org.json.JSONObject;

public final class HomeDataObserver implements Observer {
    public final int kind;
    public final HomeDashboardFragment owner;

    public HomeDataObserver(HomeDashboardFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0:
                HomeDashboardFragment fragment = this.owner;
                JSONObject response = (JSONObject) obj;
                boolean touchIdPrompt = HomeDashboardFragment.showTouchIdPrompt;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Stored before the cell is built, because the cell reads fragment.billingJson
                // rather than the local value.
                fragment.billingJson = response;
                fragment.dismissDialog();
                AppConfig config = AppConfig.INSTANCE;
                // feature names are loaded once, on a worker thread, while the caller waits
                if (AppConfig.featureNames.size() <= 0) {
                    UserQueryTask task = UserQueryTask.HIDE_SHOW_INSTANCE;
                    Object statuses = new ArrayList();
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    // shutdown after submit still lets the submitted task run; it only refuses new
                    // tasks so the thread can end afterward.
                    Future submit = service.submit(task);
                    service.shutdown();
                    try {
                        // get blocks the calling thread until the task ends; on interruption or
                        // task failure the error is logged and statuses stays the empty list, so
                        // no names are added.
                        statuses = submit.get();
                    } catch (InterruptedException exception) {
                        ErrorLogger.log(exception);
                    } catch (ExecutionException exception2) {
                        ErrorLogger.log(exception2);
                    }
                    Iterator iterator = ((ArrayList) statuses).iterator();
                    while (iterator.hasNext() != false) {
                        AppConfig loopConfig = AppConfig.INSTANCE;
                        AppConfig.featureNames.add(((FeatureStatus) iterator.next()).getFeatureName());
                    }
                }
                AppConfig billingConfig = AppConfig.INSTANCE;
                // The cell is added only when a feature named exactly "Billing" is present.
                if (AppConfig.featureNames.contains("Billing")) {
                    ArrayList<ListItem> items = fragment.adapterItems;
                    UtilityBillingResponse utilityBillingResponse = fragment.billingResponse;
                    Context requireContext = fragment.requireContext();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                    ArrayList notificationSummaryList = new ArrayList();
                    ReceiptSummary receiptSummary = new ReceiptSummary();
                    JSONObject object = fragment.billingJson;
                    // add(1, ...) needs at least one existing item, else
                    // IndexOutOfBoundsException; each emission inserts one more cell there and
                    // shifts the rest down.
                    items.add(1, new BillingCellAdapter.BillingCellModule.ModuleData(utilityBillingResponse, false, requireContext, notificationSummaryList, receiptSummary, object, 2));
                    // The result is dereferenced without a null check, so the list view must exist
                    // in the fragment's layout.
                    RecyclerView recyclerView = (RecyclerView) fragment.findViewCached(R.id.rcvHomeModuleList);
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (adapter != null) {
                        // The whole list is rebound here, whereas the other branch reports only
                        // the single insertion.
                        adapter.notifyDataSetChanged();
                    }
                }
                return;
            default:
                HomeDashboardFragment dashboard = this.owner;
                ReceiptSummary summary = (ReceiptSummary) obj;
                boolean touchIdPromptShown = HomeDashboardFragment.showTouchIdPrompt;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dashboard, "this$0");
                dashboard.dismissDialog();
                AppConfig appConfig = AppConfig.INSTANCE;
                // Same feature-name load as the JSON branch, so whichever branch runs first fills
                // the collection.
                if (AppConfig.featureNames.size() <= 0) {
                    UserQueryTask task = UserQueryTask.HIDE_SHOW_INSTANCE;
                    Object statuses = new ArrayList();
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future submit = service.submit(task);
                    service.shutdown();
                    try {
                        statuses = submit.get();
                    } catch (InterruptedException exception) {
                        ErrorLogger.log(exception);
                    } catch (ExecutionException exception2) {
                        ErrorLogger.log(exception2);
                    }
                    Iterator iterator = ((ArrayList) statuses).iterator();
                    while (iterator.hasNext() != false) {
                        AppConfig loopConfig = AppConfig.INSTANCE;
                        AppConfig.featureNames.add(((FeatureStatus) iterator.next()).getFeatureName());
                    }
                }
                AppConfig currentConfig = AppConfig.INSTANCE;
                if (AppConfig.featureNames.contains("Billing")) {
                    ArrayList<ListItem> items = dashboard.adapterItems;
                    UtilityBillingResponse utilityBillingResponse = dashboard.billingResponse;
                    // Unlike the JSON branch, a missing billingResponse throws here before
                    // anything is inserted.
                    kotlin.jvm.internal.Intrinsics.checkNotNull(utilityBillingResponse);
                    Context requireContext = dashboard.requireContext();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                    ArrayList notificationSummaryList = new ArrayList();
                    // The cell gets this summary and a null JSON, so it does not depend on
                    // fragment.billingJson.
                    items.add(1, new BillingCellAdapter.BillingCellModule.ModuleData(utilityBillingResponse, false, requireContext, notificationSummaryList, summary, null, 34));
                    RecyclerView recyclerView = (RecyclerView) dashboard.findViewCached(R.id.rcvHomeModuleList);
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (adapter != null) {
                        // notifyItemInserted(1) matches the single add at index 1, so the adapter
                        // updates only that row.
                        adapter.notifyItemInserted(1);
                    }
                }
        }
    }
}

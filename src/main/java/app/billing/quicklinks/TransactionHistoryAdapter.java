/*
 * Shows PrepaidBillSummary entries as transaction rows, reusing billing_history_list_item and
 * HistoryItemBinding. The date and the time both come from billDate, read with the pattern "MMMM
 * dd, yyyy HH:mm", while the amount is shown as stored. A module built lazily by
 * TransactionHistoryModuleFactory is created once per adapter and shared by its holders. Each
 * row's click handler carries the listener and that row's summary. When billDate is present and
 * AppConfig.values is empty, the bind first runs MetricSystemLoader on a worker thread and waits
 * before reading TimeFormat.
 */
package app.billing.quicklinks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.PrepaidBillSummary;
import kotlin.jvm.internal.Intrinsics;
import app.config.AppConfig;
import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;
import kotlin.LazyKt;
import kotlin.Lazy;
import app.loader.MetricSystemLoader;
import logging.ErrorLogger;
import app.util.ClickDispatcher;
import app.util.DateUtils;
import app.util.UiUtilsKt;
import views.HistoryItemBinding;

import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.ugi.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class TransactionHistoryAdapter extends AdapterDelegate {

    /**
     * Read on every bind and captured in that row's click handler, so a new value affects only
     * rows bound afterwards.
     */
    public TransactionHistoryListener listener;

    /**
     * Kotlin Lazy: the first getValue builds the module, and later calls return that same
     * instance.
     */
    public final Lazy module;

    public TransactionHistoryAdapter(TransactionHistoryListener transactionHistoryListener) {
        this.listener = transactionHistoryListener;
        module = LazyKt.lazy(TransactionHistoryModuleFactory.INSTANCE);
    }

    /**
     * Claims only positions holding a TransactionModuleData; an out-of-range i throws from
     * List.get.
     */
    @Override
    public boolean isForViewType(Object obj, int i) {
        List<ListItem> list = (List) obj;
        Intrinsics.checkNotNullParameter(list, "items");
        return list.get(i) instanceof TransactionHistoryModule.TransactionModuleData;
    }

    /**
     * The holder and item casts rely on isForViewType having matched this position. Payloads are
     * null-checked only, and the whole row is rewritten on each bind.
     */
    @Override
    public void onBindViewHolder(Object obj, int i, RecyclerView.ViewHolder viewHolder, List list) {
        List<ListItem> list2 = (List) obj;
        androidx.activity.result.OutlinedHelpers.checkBindParams(list2, "items", viewHolder, "holder", list, "payloads");
        TransactionHistoryViewHolder transactionHistoryViewHolder = (TransactionHistoryViewHolder) viewHolder;
        TransactionHistoryModule.TransactionModuleData transactionModuleData = (TransactionHistoryModule.TransactionModuleData) list2.get(i);
        TransactionHistoryListener transactionHistoryListener = listener;
        Intrinsics.checkNotNullParameter(transactionModuleData, "data");
        TransactionHistoryModule module = transactionHistoryViewHolder.module;
        View view = transactionHistoryViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        Objects.requireNonNull(module);
        HistoryItemBinding itemBinding = HistoryItemBinding.bind(view);
        PrepaidBillSummary billSummary2 = transactionModuleData.transactionData;
        TextView dateView = (SCMTextView) itemBinding.dateText;
        String str = billSummary2.billDate;
        // Stays null unless billDate is present.
        String time = null;
        // The target pattern "MMMM d, yyyy" drops the day's leading zero (05 becomes 5) and the
        // clock part. A null billDate skips conversion and passes null to nullToEmpty.
        dateView.setText(UiUtilsKt.nullToEmpty(str != null ? DateUtils.INSTANCE.convertDate(str, "MMMM dd, yyyy HH:mm", "MMMM d, yyyy", false) : null));
        ((SCMTextView) itemBinding.amountText).setText(billSummary2.billAmount);
        // The amount above is billAmount as stored, with none of the currency formatting used by
        // the other history rows.
        TextView timeView = (SCMTextView) itemBinding.timeText;
        String str2 = billSummary2.billDate;
        // Config loading depends on a non-null billDate, so rows without a date never trigger it.
        if (str2 != null) {
            DateUtils dateUtils = DateUtils.INSTANCE;
            // Loads the configuration on a worker thread when it is not there yet
            if (AppConfig.values.isEmpty()) {
                MetricSystemLoader loader = MetricSystemLoader.INSTANCE;
                Object result = new ArrayList<>();
                ExecutorService service = Executors.newSingleThreadExecutor();
                // Calling shutdown right after submit lets the single task finish and then lets
                // the thread end.
                Future future = service.submit(loader);
                service.shutdown();
                try {
                    // Blocks the bind until the loader ends. On failure the error is logged and
                    // the empty list remains, so the cast holds.
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                ArrayList loaded = (ArrayList) result;
            }
            String str3 = AppConfig.values.get("TimeFormat");
            // The comparison result is not used; the time is always shown in 12-hour form
            Intrinsics.areEqual(str3 == null ? "24 Hour" : str3, "24 Hour");
            // In date-pattern notation, the target "hh:mm aa" is a 12-hour clock with an AM/PM
            // marker.
            time = dateUtils.convertDate(str2, "MMMM dd, yyyy HH:mm", "hh:mm aa", false);
        }
        timeView.setText(UiUtilsKt.nullToEmpty(time));
        UiUtilsKt.setRippleForeground(view);
        // Row taps go to a ClickDispatcher holding the listener, this row's summary and the
        // constant 6.
        view.setOnClickListener(new ClickDispatcher(transactionHistoryListener, billSummary2, 6));
    }

    /**
     * Inflates the same row layout as BillingHistoryAdapter, without attaching it to the parent.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        TransactionHistoryModule viewHolderModule = (TransactionHistoryModule) module.getValue();
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Intrinsics.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(viewHolderModule);
        View inflate = from.inflate(R.layout.billing_history_list_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R…list_item, parent, false)");
        return new TransactionHistoryViewHolder(inflate, (TransactionHistoryModule) module.getValue());
    }

    /**
     * Holds only the shared module; row views are found again through HistoryItemBinding at each
     * bind.
     */
    public static final class TransactionHistoryViewHolder extends DelegateViewHolder {

        public final TransactionHistoryModule module;

        public TransactionHistoryViewHolder(View view, TransactionHistoryModule transactionHistoryModule) {
            super(view);
            Intrinsics.checkNotNullParameter(transactionHistoryModule, "module");
            this.module = transactionHistoryModule;
        }
    }

    /**
     * Declares nothing of its own besides the nested item type this adapter renders.
     */
    public static final class TransactionHistoryModule extends android.support.v4.media.CommonBase {

        /**
         * Wraps one PrepaidBillSummary. The constructor parameter and the null-check label say
         * billHistoryData, but the field is transactionData.
         */
        public static final class TransactionModuleData implements ListItem {

            public PrepaidBillSummary transactionData;

            public TransactionModuleData(PrepaidBillSummary billHistoryData) {
                Intrinsics.checkNotNullParameter(billHistoryData, "billHistoryData");
                this.transactionData = billHistoryData;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof TransactionModuleData)) {
                    return false;
                }
                TransactionModuleData module = (TransactionModuleData) obj;
                if (!Intrinsics.areEqual(transactionData, module.transactionData)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                // Hashes only the summary, matching equals.
                return transactionData.hashCode();
            }

            @Override
            public String toString() {
                // Prints the field under the label billHistoryData, not transactionData.
                StringBuilder n = android.support.v4.media.TextHelpers.newBuilder("ModuleData(billHistoryData=");
                n.append(transactionData);
                n.append(')');
                return n.toString();
            }
        }
    }
}

/*
 * Adapter delegate for prepaid recharge history rows. It claims positions holding
 * PrepaidRechargeViewHolderData and inflates the history payment row. On bind it fills the date,
 * time and amount from the wrapped ReceiptItem, marks the status icon as a green check, and routes
 * clicks with the TransactionHistoryListener. The view holder keeps the parent's Context from
 * creation so that binding can resolve colours. When AppConfig.settings is empty, binding loads it
 * synchronously before reading the time format. A single lazily built module is shared by every
 * holder, and missing child views end binding with a NullPointerException.
 */
package app.billing.quicklinks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ResultChecks;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.ugi.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.billing.ReceiptItem;
import androidx.core.content.ContextCompat;
import app.config.AppConfig;
import app.filepicker.ActionClickListener;
import app.loader.MetricSystemLoader;
import app.util.DateUtils;
import app.util.UiUtilsKt;
import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;
import app.ui.delegate.AdapterDelegateModule;
import android.support.v4.media.CommonUtils;
import logging.ErrorLogger;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class PrepaidRechargeItemBinder extends AdapterDelegate {
    /**
     * Built lazily from the PREPAID factory on first use and then reused for every holder.
     */
    public final Lazy moduleProvider = LazyKt.lazy(PaymentHistoryModuleFactory.PREPAID);
    /**
     * Captured at the start of each bind and handed to that row's ActionClickListener along with
     * the row's ReceiptItem.
     */
    public TransactionHistoryListener listener;

    public PrepaidRechargeItemBinder(TransactionHistoryListener transactionHistoryListener) {
        this.listener = transactionHistoryListener;
    }

    @Override
    public boolean isForViewType(Object itemsObject, int position) {
        List list = (List) itemsObject;
        Intrinsics.checkNotNullParameter(list, "items");
        return list.get(position) instanceof PaymentHistoryModule.PrepaidRechargeViewHolderData;
    }

    @Override
    public void onBindViewHolder(Object itemsObject, int position, RecyclerView.ViewHolder holder, List payloads) {
        List list = (List) itemsObject;
        ResultChecks.checkArgs(list, "items", holder, "holder", payloads, "payloads");
        PaymentHistoryViewHolder paymentHistoryViewHolder = (PaymentHistoryViewHolder) holder;
        PaymentHistoryModule.PrepaidRechargeViewHolderData item = (PaymentHistoryModule.PrepaidRechargeViewHolderData) list.get(position);
        TransactionHistoryListener transactionHistoryListener = this.listener;
        Intrinsics.checkNotNullParameter(item, "data");
        PaymentHistoryModule module = paymentHistoryViewHolder.module;
        View itemView = paymentHistoryViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        // The context stored when the holder was created. It is null-checked here rather than in
        // the holder's constructor.
        Context context = paymentHistoryViewHolder.context;
        Objects.requireNonNull(module);
        Intrinsics.checkNotNullParameter(context, "context");
        // missingId follows the lookups in order, so the exception names the first absent view
        // among the six. For example, it names txtTransactionAmount when the three views before it
        // exist.
        int missingId = R.id.iconFWArrow;
        // iconFWArrow and layoutDetail are only required to exist, and binding sets nothing on
        // them.
        if ((IconTextView) itemView.findViewById(R.id.iconFWArrow) != null) {
            missingId = R.id.imgStatus;
            TextView statusIcon = (IconTextView) itemView.findViewById(R.id.imgStatus);
            if (statusIcon != null) {
                missingId = R.id.layoutDetail;
                if ((RelativeLayout) itemView.findViewById(R.id.layoutDetail) != null) {
                    missingId = R.id.txtTransactionAmount;
                    TextView amountView = (SCMTextView) itemView.findViewById(R.id.txtTransactionAmount);
                    if (amountView != null) {
                        missingId = R.id.txtTransactionDate;
                        TextView dateView = (SCMTextView) itemView.findViewById(R.id.txtTransactionDate);
                        if (dateView != null) {
                            missingId = R.id.txtTransactionStatus;
                            // Despite its ID, txtTransactionStatus receives the transaction's
                            // formatted time.
                            TextView timeView = (SCMTextView) itemView.findViewById(R.id.txtTransactionStatus);
                            if (timeView != null) {
                                LinearLayout rootLayout = (LinearLayout) itemView;
                                ReceiptItem billHistory = item.billHistory;
                                // Both the date and the time shown are derived from this label,
                                // which is parsed with the pattern "MMMM dd, yyyy HH:mm".
                                String transactionDate = billHistory.itemLabel;
                                String time = null;
                                // A null label skips conversion and passes null to nullToEmpty.
                                // Otherwise the output pattern "MMMM d, yyyy" uses a single d, so
                                // the day appears without a leading zero.
                                dateView.setText(UiUtilsKt.nullToEmpty(transactionDate != null
                                        ? DateUtils.INSTANCE.convertDate(transactionDate, "MMMM dd, yyyy HH:mm", "MMMM d, yyyy", false) : null));
                                // itemExtra is shown as the amount with no number or currency
                                // formatting.
                                amountView.setText(UiUtilsKt.nullToEmpty(billHistory.itemExtra));
                                String dateForTime = billHistory.itemLabel;
                                // When the label is null, time stays null and the time view also
                                // goes through nullToEmpty with null.
                                if (dateForTime != null) {
                                    DateUtils dateUtils = DateUtils.INSTANCE;
                                    AppConfig config = AppConfig.INSTANCE;
                                    // Settings are loaded synchronously while still empty.
                                    if (AppConfig.settings.isEmpty()) {
                                        MetricSystemLoader loader = MetricSystemLoader.INSTANCE;
                                        Object loaded = new ArrayList<>();
                                        // The loader runs once on a new single-thread executor
                                        // that is shut down after submission. get then blocks this
                                        // bind until the loader finishes or fails.
                                        ExecutorService service = Executors.newSingleThreadExecutor();
                                        Future future = service.submit(loader);
                                        service.shutdown();
                                        // Failures are logged only, and binding carries on with
                                        // the settings map as it stands.
                                        try {
                                            loaded = future.get();
                                        } catch (InterruptedException e) {
                                            ErrorLogger.log(e);
                                        } catch (ExecutionException e) {
                                            ErrorLogger.log(e);
                                        }
                                        ArrayList loadedList = (ArrayList) loaded;
                                    }
                                    AppConfig configAfterLoad = AppConfig.INSTANCE;
                                    String timeFormat = AppConfig.settings.get("TimeFormat");
                                    // The configured time format is compared but the time is always shown in 12-hour form.
                                    Intrinsics.areEqual(timeFormat == null ? "24 Hour" : timeFormat, "24 Hour");
                                    time = dateUtils.convertDate(dateForTime, "MMMM dd, yyyy HH:mm", "hh:mm aa", false);
                                }
                                timeView.setText(UiUtilsKt.nullToEmpty(time));
                                // Every prepaid row gets the same check glyph and green colour;
                                // nothing in the item changes the status icon.
                                statusIcon.setText(R.string.scm_check);
                                statusIcon.setTextColor(ContextCompat.getColor(context, R.color.icon_color_green));
                                UiUtilsKt.makeClickable(itemView);
                                // setOnClickListener replaces any listener from an earlier bind of
                                // this recycled view.
                                itemView.setOnClickListener(new ActionClickListener(transactionHistoryListener, billHistory, 5));
                                return;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = itemView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        PaymentHistoryModule module = (PaymentHistoryModule) this.moduleProvider.getValue();
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        Intrinsics.checkNotNullExpressionValue(inflater, "from(parent.context)");
        Objects.requireNonNull(module);
        View rootView = inflater.inflate(R.layout.prepaid_billing_layout_history_payment_row, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(rootView, "layoutInflater.inflate(R\u2026yment_row, parent, false)");
        // The same module as the one read above, since the provider computes it only once.
        PaymentHistoryModule value = (PaymentHistoryModule) this.moduleProvider.getValue();
        Context context = viewGroup.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        return new PaymentHistoryViewHolder(rootView, value, context);
    }

    public static final class PaymentHistoryModule extends AdapterDelegateModule {

        /**
         * Row data wrapping one ReceiptItem. The constructor rejects null, and equality and
         * hashCode delegate to that item.
         */
        public static final class PrepaidRechargeViewHolderData implements ListItem {
            public ReceiptItem billHistory;

            public PrepaidRechargeViewHolderData(ReceiptItem receiptItem) {
                Intrinsics.checkNotNullParameter(receiptItem, "billHistoryData");
                this.billHistory = receiptItem;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof PrepaidRechargeViewHolderData)) {
                    return false;
                }
                return Intrinsics.areEqual(this.billHistory, ((PrepaidRechargeViewHolderData) obj).billHistory);
            }

            @Override
            public int hashCode() {
                return this.billHistory.hashCode();
            }

            @Override
            public String toString() {
                return CommonUtils.newStringBuilder("ModuleData(billHistoryData=").append(this.billHistory).append(')').toString();
            }
        }
    }

    public static final class PaymentHistoryViewHolder extends DelegateViewHolder {
        public final Context context;
        public final PaymentHistoryModule module;

        /**
         * Only the module is null-checked here; the context is checked when a row is bound.
         */
        public PaymentHistoryViewHolder(View view, PaymentHistoryModule paymentHistoryModule, Context context) {
            super(view);
            Intrinsics.checkNotNullParameter(paymentHistoryModule, "module");
            this.module = paymentHistoryModule;
            this.context = context;
        }
    }
}

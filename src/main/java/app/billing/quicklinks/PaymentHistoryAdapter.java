/*
 * Shows BillRecord entries as payment history rows with a date, a formatted amount and a cleared
 * or open status. onCreateViewHolder inflates billing_layout_history_payment_row and gives the
 * holder the adapter's lazily built module plus the parent's Context. onBindViewHolder looks up
 * six views by id, throws a NullPointerException naming the first missing one, then fills them.
 * Amounts follow the same CurrencyFormat rules as the billing rows, loading config through
 * MetricSystemLoader on a worker thread when AppConfig.values is empty. The Context kept in the
 * holder supplies the status icon colours.
 */
package app.billing.quicklinks;

import kotlin.text.StringsKt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.BillRecord;
import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;
import app.config.AppConfig;
import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;
import kotlin.LazyKt;
import kotlin.Lazy;
import app.loader.MetricSystemLoader;
import logging.ErrorLogger;
import app.util.UiUtilsKt;

import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.ugi.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class PaymentHistoryAdapter extends AdapterDelegate {

    public BillingHistoryListener listener;

    /**
     * Kotlin Lazy around the module: built by PaymentHistoryModuleFactory.INSTANCE on the first
     * getValue, then shared by every holder this adapter creates.
     */
    public final Lazy module;

    public PaymentHistoryAdapter(BillingHistoryListener billingHistoryListener) {
        this.listener = billingHistoryListener;
        module = LazyKt.lazy(PaymentHistoryModuleFactory.INSTANCE);
    }

    /**
     * Claims only positions holding a PaymentModuleData; an out-of-range i throws from List.get.
     */
    @Override
    public boolean isForViewType(Object obj, int i) {
        List<ListItem> list = (List) obj;
        Intrinsics.checkNotNullParameter(list, "items");
        return list.get(i) instanceof PaymentHistoryModule.PaymentModuleData;
    }

    /**
     * No generated binding is used. Each view is fetched by id, and the lookups are nested so the
     * row is filled only when all six exist. Payloads are null-checked and otherwise ignored.
     */
    @Override
    public void onBindViewHolder(Object obj, int i, RecyclerView.ViewHolder viewHolder, List list) {
        List<ListItem> list2 = (List) obj;
        androidx.activity.result.OutlinedHelpers.checkBindParams(list2, "items", viewHolder, "holder", list, "payloads");
        PaymentHistoryViewHolder paymentHistoryViewHolder = (PaymentHistoryViewHolder) viewHolder;
        PaymentHistoryModule.PaymentModuleData paymentModuleData = (PaymentHistoryModule.PaymentModuleData) list2.get(i);
        Intrinsics.checkNotNullParameter(paymentModuleData, "data");
        PaymentHistoryModule module = paymentHistoryViewHolder.module;
        View view = paymentHistoryViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        // This Context was taken from the parent when the holder was created; it is used below for
        // ContextCompat colour lookups.
        Context context = paymentHistoryViewHolder.context;
        Objects.requireNonNull(module);
        Intrinsics.checkNotNullParameter(context, "context");
        int id = R.id.iconFWArrow;
        // iconFWArrow and layoutDetail are only checked for presence; the bind never changes them.
        if ((IconTextView) view.findViewById(R.id.iconFWArrow) != null) {
            id = R.id.imgStatus;
            TextView statusIcon = (IconTextView) view.findViewById(R.id.imgStatus);
            if (statusIcon != null) {
                id = R.id.layoutDetail;
                if ((RelativeLayout) view.findViewById(R.id.layoutDetail) != null) {
                    id = R.id.txtTransactionAmount;
                    TextView amountView = (SCMTextView) view.findViewById(R.id.txtTransactionAmount);
                    if (amountView != null) {
                        id = R.id.txtTransactionDate;
                        TextView dateView = (SCMTextView) view.findViewById(R.id.txtTransactionDate);
                        if (dateView != null) {
                            id = R.id.txtTransactionStatus;
                            TextView statusView = (SCMTextView) view.findViewById(R.id.txtTransactionStatus);
                            if (statusView != null) {
                                // The row root must be a LinearLayout or this cast throws.
                                LinearLayout root = (LinearLayout) view;
                                BillRecord billRecord = paymentModuleData.billHistoryData;
                                dateView.setText(billRecord.billingDate);
                                String amountVal = billRecord.transactionAmountVal;
                                String amountText;
                                // A null amount is treated as non-negative.
                                if (amountVal != null ? StringsKt.startsWith(amountVal, "-", false) : false) {
                                    StringBuilder builder = new StringBuilder();
                                    // Loads the configuration on a worker thread when it is not there yet
                                    if (AppConfig.values.isEmpty()) {
                                        MetricSystemLoader loader = MetricSystemLoader.INSTANCE;
                                        Object result = new ArrayList<>();
                                        ExecutorService service = Executors.newSingleThreadExecutor();
                                        Future future = service.submit(loader);
                                        // A new single-thread executor is made for each load.
                                        // Calling shutdown right after submit still lets the task
                                        // run, and lets the thread end when it finishes.
                                        service.shutdown();
                                        try {
                                            // get blocks the bind until the loader ends. If it
                                            // fails, the error is logged and result keeps the
                                            // empty list, so the following cast succeeds.
                                            result = future.get();
                                        } catch (InterruptedException e) {
                                            ErrorLogger.log(e);
                                        } catch (ExecutionException e) {
                                            ErrorLogger.log(e);
                                        }
                                        ArrayList loaded = (ArrayList) result;
                                    }
                                    // Falls back to "$" when CurrencyFormat is absent, including
                                    // when the map is still empty after loading.
                                    String currency = AppConfig.values.get("CurrencyFormat");
                                    // The minus goes after the currency: with no CurrencyFormat,
                                    // "-$3" becomes "3", then "3.00", then "$-3.00".
                                    StringBuilder prefix = builder.append(currency == null ? "$" : currency).append('-');
                                    Object[] args = new Object[1];
                                    String amount = billRecord.transactionAmountVal;
                                    // Every '-' and '$' is removed before parsing; a value that is
                                    // still not numeric throws NumberFormatException out of the
                                    // bind.
                                    args[0] = amount != null
                                            ? Double.valueOf(Double.parseDouble(StringsKt.replace(StringsKt.replace(amount, "-", "", false), "$", "", false))) : null;
                                    // Formatting uses the default locale, so the decimal separator
                                    // follows it.
                                    String formatted = String.format("%.2f", Arrays.copyOf(args, 1));
                                    Intrinsics.checkNotNullExpressionValue(formatted, "format(format, *args)");
                                    amountText = prefix.append(formatted).toString();
                                } else {
                                    StringBuilder builder = new StringBuilder();
                                    // Loads the configuration on a worker thread when it is not there yet
                                    if (AppConfig.values.isEmpty()) {
                                        MetricSystemLoader loader = MetricSystemLoader.INSTANCE;
                                        Object result = new ArrayList<>();
                                        ExecutorService service = Executors.newSingleThreadExecutor();
                                        Future future = service.submit(loader);
                                        service.shutdown();
                                        try {
                                            result = future.get();
                                        } catch (InterruptedException e) {
                                            ErrorLogger.log(e);
                                        } catch (ExecutionException e) {
                                            ErrorLogger.log(e);
                                        }
                                        ArrayList loaded = (ArrayList) result;
                                    }
                                    String currency = AppConfig.values.get("CurrencyFormat");
                                    // No sign is added here. "$1250.5" becomes "1250.5", then
                                    // "$1250.50"; %.2f adds no grouping separators.
                                    StringBuilder prefix = builder.append(currency == null ? "$" : currency);
                                    Object[] args = new Object[1];
                                    String amount = billRecord.transactionAmountVal;
                                    // Only '$' is stripped, so a value carrying another symbol
                                    // fails to parse. A null amount reaches String.format as null,
                                    // which prints the word null after the currency.
                                    args[0] = amount != null
                                            ? Double.valueOf(Double.parseDouble(StringsKt.replace(amount, "$", "", false)))
                                            : null;
                                    String formatted = String.format("%.2f", Arrays.copyOf(args, 1));
                                    Intrinsics.checkNotNullExpressionValue(formatted, "format(format, *args)");
                                    amountText = prefix.append(formatted).toString();
                                }
                                amountView.setText(amountText);
                                // Status "9" is shown as cleared, anything else as open
                                if (StringsKt.equals(billRecord.transactionStatus, "9", true)) {
                                    // The status match ignores case. The icon glyph comes from a
                                    // string resource, while the label is set as literal text.
                                    statusIcon.setText(R.string.scm_check);
                                    // The colour is resolved through the holder's Context on each
                                    // bind.
                                    statusIcon.setTextColor(ContextCompat.getColor(context, R.color.icon_color_green));
                                    statusView.setText("Clear");
                                } else {
                                    // Reached for any status other than "9", including null, which
                                    // Kotlin's equals treats as unequal.
                                    statusIcon.setText(R.string.scm_icon_cross);
                                    statusIcon.setTextColor(ContextCompat.getColor(context, R.color.cross_color));
                                    statusView.setText("open");
                                }
                                UiUtilsKt.setRippleForeground(view);
                                view.setOnClickListener(v -> { }); // PopupSelectListener.INSTANCE: a stateless shared listener defined nowhere; rows stay clickable (ripple), the tap does nothing
                                // Returning here skips the throw below, so the throw runs only
                                // when a lookup failed.
                                return;
                            }
                        }
                    }
                }
            }
        }
        // id still holds the lookup that failed, and getResourceName turns it into a readable name
        // for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Passes the parent's Context into the holder so the bind can resolve colours. Both getValue
     * calls return the same cached module.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        PaymentHistoryModule viewHolderModule = (PaymentHistoryModule) module.getValue();
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Intrinsics.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(viewHolderModule);
        View inflate = from.inflate(R.layout.billing_layout_history_payment_row, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R…yment_row, parent, false)");
        PaymentHistoryModule value = (PaymentHistoryModule) module.getValue();
        Context context = viewGroup.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        return new PaymentHistoryViewHolder(inflate, value, context);
    }

    /**
     * Carries the shared module and the parent's Context, both fixed for the holder's lifetime.
     */
    public static final class PaymentHistoryViewHolder extends DelegateViewHolder {

        public final Context context;
        public final PaymentHistoryModule module;

        public PaymentHistoryViewHolder(View view, PaymentHistoryModule paymentHistoryModule, Context context) {
            super(view);
            Intrinsics.checkNotNullParameter(paymentHistoryModule, "module");
            this.module = paymentHistoryModule;
            this.context = context;
        }
    }

    /**
     * Declares nothing of its own besides the nested item type this adapter renders.
     */
    public static final class PaymentHistoryModule extends android.support.v4.media.CommonBase {

        /**
         * Wraps one BillRecord; equality follows the record, like BillingModuleData, but the two
         * types never equal each other.
         */
        public static final class PaymentModuleData implements ListItem {

            public BillRecord billHistoryData;

            public PaymentModuleData(BillRecord billHistoryData) {
                Intrinsics.checkNotNullParameter(billHistoryData, "billHistoryData");
                this.billHistoryData = billHistoryData;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof PaymentModuleData)) {
                    return false;
                }
                PaymentModuleData module = (PaymentModuleData) obj;
                if (!Intrinsics.areEqual(billHistoryData, module.billHistoryData)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                // Hashes only the record, matching equals.
                return billHistoryData.hashCode();
            }

            @Override
            public String toString() {
                // Uses the same ModuleData( prefix as the billing item, so the printed text does
                // not tell the two item kinds apart.
                StringBuilder n = android.support.v4.media.TextHelpers.newBuilder("ModuleData(billHistoryData=");
                n.append(billHistoryData);
                n.append(')');
                return n.toString();
            }
        }
    }
}

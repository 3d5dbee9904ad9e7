/*
 * Shows BillRecord entries as billing history rows in a delegate-based RecyclerView list.
 * isForViewType claims positions whose item is a BillingModuleData. onCreateViewHolder inflates
 * billing_history_list_item and gives each holder the adapter's lazily built module.
 * onBindViewHolder fills the date and a formatted amount and attaches the click handlers. The
 * module is built by BillingHistoryModuleFactory on first use and shared by every holder from one
 * adapter. Amount formatting reads CurrencyFormat from AppConfig.values; when that map is empty,
 * the bind first runs MetricSystemLoader on a worker thread and waits for it.
 */
package app.billing.quicklinks;

import kotlin.text.StringsKt;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.BillRecord;
import kotlin.jvm.internal.Intrinsics;
import app.config.AppConfig;
import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;
import app.filepicker.ClickDispatcher2;
import kotlin.LazyKt;
import kotlin.Lazy;
import ui2.RetryClickListener;
import app.loader.MetricSystemLoader;
import logging.ErrorLogger;
import app.util.UiUtilsKt;
import views.HistoryItemBinding;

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

public final class BillingHistoryAdapter extends AdapterDelegate {

    /**
     * Read on every bind and captured in that row's action-icon handler, so assigning a new
     * listener affects only rows bound afterwards.
     */
    public BillingHistoryListener listener;

    /**
     * Kotlin Lazy around the module: the first getValue runs the factory, later calls return the
     * cached instance, so all holders from this adapter share one module.
     */
    public final Lazy module;

    public BillingHistoryAdapter(BillingHistoryListener billingHistoryListener) {
        this.listener = billingHistoryListener;
        module = LazyKt.lazy(BillingHistoryModuleFactory.INSTANCE);
    }

    /**
     * obj is the whole item list and i the position; only BillingModuleData items are claimed. An
     * i outside the list throws from List.get.
     */
    @Override
    public boolean isForViewType(Object obj, int i) {
        List<ListItem> list = (List) obj;
        Intrinsics.checkNotNullParameter(list, "items");
        return list.get(i) instanceof BillingHistoryModule.BillingModuleData;
    }

    /**
     * The holder and the item at i are cast without checks, so this relies on isForViewType having
     * matched the same position. Payloads are null-checked only; every bind rewrites the whole
     * row.
     */
    @Override
    public void onBindViewHolder(Object obj, int i, RecyclerView.ViewHolder viewHolder, List list) {
        List<ListItem> list2 = (List) obj;
        androidx.activity.result.OutlinedHelpers.checkBindParams(list2, "items", viewHolder, "holder", list, "payloads");
        BillingHistoryViewHolder billingHistoryViewHolder = (BillingHistoryViewHolder) viewHolder;
        BillingHistoryModule.BillingModuleData billingModuleData = (BillingHistoryModule.BillingModuleData) list2.get(i);
        BillingHistoryListener billingHistoryListener = listener;
        Intrinsics.checkNotNullParameter(billingModuleData, "data");
        BillingHistoryModule module = billingHistoryViewHolder.module;
        View view = billingHistoryViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        Objects.requireNonNull(module);
        // The binding is looked up from the row view on each bind rather than kept in the holder.
        HistoryItemBinding itemBinding = HistoryItemBinding.bind(view);
        BillRecord billRecord2 = billingModuleData.billHistoryData;
        ((SCMTextView) itemBinding.dateText).setText(billRecord2.billingDate);
        TextView amountView = (SCMTextView) itemBinding.amountText;
        String str = billRecord2.transactionAmountVal;
        String amountText;
        // A null amount is not treated as negative and takes the second branch.
        if (str != null && StringsKt.startsWith(str, "-", false)) {
            StringBuilder builder = new StringBuilder();
            // Loads the configuration on a worker thread when it is not there yet
            if (AppConfig.values.isEmpty()) {
                MetricSystemLoader loader = MetricSystemLoader.INSTANCE;
                Object result = new ArrayList<>();
                // A new single-thread executor is made for each load. Calling shutdown right after
                // submit still lets the submitted task run, and lets the thread end once it
                // finishes.
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(loader);
                service.shutdown();
                try {
                    // get blocks this bind until the loader ends. If it fails, the error is logged
                    // and result keeps its empty list, so the cast below still succeeds. After
                    // this, only AppConfig.values is read.
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                ArrayList loaded = (ArrayList) result;
            }
            // A missing CurrencyFormat key, including after a load that added nothing, falls back
            // to "$".
            String currency = AppConfig.values.get("CurrencyFormat");
            // Negative amounts put the sign after the currency. With no CurrencyFormat, "-$12.5"
            // becomes "12.5", then "12.50", then "$-12.50".
            StringBuilder prefix = builder.append(currency == null ? "$" : currency).append('-');
            Object[] args = new Object[1];
            String amount = billRecord2.transactionAmountVal;
            // Every '-' and '$' is stripped before parsing, so the sign comes only from the
            // prefix. Anything that is still not a number throws NumberFormatException out of the
            // bind.
            args[0] = amount != null
                    ? Double.valueOf(Double.parseDouble(StringsKt.replace(StringsKt.replace(amount, "-", "", false), "$", "", false)))
                    : null;
            // String.format without a Locale uses the default locale, so the decimal separator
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
            // Non-negative amounts get the currency with no sign: "$7" becomes "7", then "7.00",
            // then "$7.00".
            StringBuilder prefix = builder.append(currency == null ? "$" : currency);
            Object[] args = new Object[1];
            String amount = billRecord2.transactionAmountVal;
            // Only '$' is stripped, whatever CurrencyFormat holds, so a value carrying another
            // symbol fails to parse. A null amount passes null to String.format, which prints the
            // word null after the currency.
            args[0] = amount != null ? Double.valueOf(Double.parseDouble(StringsKt.replace(amount, "$", "", false))) : null;
            String formatted = String.format("%.2f", Arrays.copyOf(args, 1));
            Intrinsics.checkNotNullExpressionValue(formatted, "format(format, *args)");
            amountText = prefix.append(formatted).toString();
        }
        amountView.setText(amountText);
        ((IconTextView) itemBinding.actionIcon).setOnClickListener(new RetryClickListener(billingHistoryListener, billRecord2, 13));
        UiUtilsKt.setRippleForeground(view);
        // Row taps go to the shared ClickDispatcher2.OPTION_2 handler, while the action icon's
        // handler carries this row's record, the listener and the constant 13.
        view.setOnClickListener(ClickDispatcher2.OPTION_2);
    }

    /**
     * Inflates with attachToRoot false, as RecyclerView requires, so the view is not added to the
     * parent here. Both getValue calls return the same cached module.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        BillingHistoryModule viewHolderModule = (BillingHistoryModule) module.getValue();
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Intrinsics.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(viewHolderModule);
        View inflate = from.inflate(R.layout.billing_history_list_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R…list_item, parent, false)");

        return new BillingHistoryViewHolder(inflate, (BillingHistoryModule) module.getValue());
    }

    /**
     * Holds only the shared module; row views are looked up again from itemView at every bind.
     */
    public static final class BillingHistoryViewHolder extends DelegateViewHolder {

        public final BillingHistoryModule module;

        public BillingHistoryViewHolder(View view, BillingHistoryModule billingHistoryModule) {
            super(view);
            Intrinsics.checkNotNullParameter(billingHistoryModule, "module");
            this.module = billingHistoryModule;
        }
    }

    /**
     * Declares nothing of its own besides the nested item type this adapter renders.
     */
    public static final class BillingHistoryModule extends android.support.v4.media.CommonBase {

        /**
         * Wraps one BillRecord as a list item; two wrappers are equal exactly when their records
         * are equal.
         */
        public static final class BillingModuleData implements ListItem {

            public BillRecord billHistoryData;

            public BillingModuleData(BillRecord billHistoryData) {
                Intrinsics.checkNotNullParameter(billHistoryData, "billHistoryData");
                this.billHistoryData = billHistoryData;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof BillingModuleData)) {
                    return false;
                }
                BillingModuleData module = (BillingModuleData) obj;
                if (!Intrinsics.areEqual(billHistoryData, module.billHistoryData)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                // Hashes only the wrapped record, which keeps it consistent with equals.
                return billHistoryData.hashCode();
            }

            @Override
            public String toString() {
                // Output has the form ModuleData(billHistoryData=<record>).
                StringBuilder n = android.support.v4.media.TextHelpers.newBuilder("ModuleData(billHistoryData=");
                n.append(billHistoryData);
                n.append(')');
                return n.toString();
            }
        }
    }
}

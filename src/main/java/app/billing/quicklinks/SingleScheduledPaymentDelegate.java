/*
 * Renders one scheduled payment as a list row in a RecyclerView, showing its reformatted due date,
 * a masked bank account and an amount prefixed with the configured currency symbol. The adapter
 * checks entries with isForViewType, inflates the row layout in onCreateViewHolder, and on bind
 * passes the entry and callback through the holder to a module shared by all holders of this
 * delegate. The module looks up the four row views, stores them in its binding field, wires the
 * cancel link and fills in the text. When the app configuration map is still empty, bind runs a
 * loader on a worker thread and waits for it before reading the currency format.
 */
package app.billing.quicklinks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.PaymentRecord;
import app.config.AppConfig;
import app.loader.MetricSystemLoader;
import app.filepicker.ActionClickListener;
import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;
import app.util.DateUtils;
import binding.SingleScheduledPaymentBinding;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.ugi.R;
import logging.ErrorLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Delegate for a single scheduled payment row.
 */
public final class SingleScheduledPaymentDelegate extends AdapterDelegate {

    /**
     * Never null: checked in the constructor, then handed to each holder on every bind.
     */
    public final SingleScheduledPaymentCallback callBack;

    /**
     * Set in the constructor; it resolves the module on first use and returns the same instance
     * afterwards, so all holders of this delegate share one module.
     */
    public final kotlin.Lazy moduleLazy;

    /**
     * Scheduled payment callback.
     */
    public interface SingleScheduledPaymentCallback {
        void onCancelClick(final int position);

        void onPaymentClick(PaymentRecord payment);
    }

    /**
     * Single scheduled payment delegate.
     *
     * @param callBack callBack
     */
    public SingleScheduledPaymentDelegate(final SingleScheduledPaymentCallback callBack) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callBack, "callBack");
        this.moduleLazy = kotlin.LazyKt.lazy(SingleScheduledPaymentModuleFactory.INSTANCE);
        this.callBack = callBack;
    }

    /**
     * Is for view type
     *
     * @param items items
     * @param position position
     * @return boolean
     */
    @Override
    public boolean isForViewType(Object items, int position) {
        // Items arrive as Object; a non-List throws ClassCastException and a position outside the
        // list throws from get.
        List itemList = (List) items;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemList, "items");
        // Type test only; any SingleScheduledPaymentData claims this view type regardless of its
        // payment.
        return itemList.get(position) instanceof SingleScheduledPaymentModule.SingleScheduledPaymentData;
    }

    /**
     * On create view holder
     *
     * @param parent parent
     * @return the view holder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        SingleScheduledPaymentModule module = (SingleScheduledPaymentModule) this.moduleLazy.getValue();
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(layoutInflater, "from(parent.context)");
        Objects.requireNonNull(module);

        // attachToRoot is false: the parent supplies layout params and RecyclerView attaches the
        // row itself.
        View itemView = layoutInflater.inflate(R.layout.adapter_delegate_single_scheduled_payment, parent, false);

        SingleScheduledPaymentModule module2 = (SingleScheduledPaymentModule) this.moduleLazy.getValue();
        // The holder carries only the shared module; the row's views are found again on each bind.
        return new SingleScheduledPaymentHolder(itemView, module2);
    }

    /**
     * On bind view holder
     *
     * @param items items
     * @param position position
     * @param holder holder
     * @param payloads payloads
     */
    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        List itemList = (List) items;
        androidx.activity.result.OutlinedHelpers.checkBindParams(itemList, "items", holder, "holder", payloads, "payloads");
        // Unchecked cast that relies on isForViewType for this position; payloads are null-checked
        // but not used, so every bind redraws the whole row.
        SingleScheduledPaymentModule.SingleScheduledPaymentData data =
                (SingleScheduledPaymentModule.SingleScheduledPaymentData) itemList.get(position);
        SingleScheduledPaymentHolder viewHolder = (SingleScheduledPaymentHolder) holder;
        viewHolder.bind(data, this.callBack);
    }

    /**
     * Single scheduled payment holder
     */
    public static final class SingleScheduledPaymentHolder extends DelegateViewHolder {
        public final SingleScheduledPaymentModule module;

        /**
         * Single scheduled payment holder
         *
         * @param item item
         */
        public SingleScheduledPaymentHolder(View item, SingleScheduledPaymentDelegate.SingleScheduledPaymentModule module) {
            super(item);

            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
        }

        /**
         * Binds the data to the view.
         *
         * @param data data
         * @param callBack callBack
         */
        public final void bind(SingleScheduledPaymentModule.SingleScheduledPaymentData data, SingleScheduledPaymentCallback callBack) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "data");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callBack, "callBack");
            // itemView is this holder's own inflated row, so the module works on the row being
            // bound even though the module is shared.
            this.module.bind(this.itemView, data, callBack);
        }
    }

    /**
     * Module for the single scheduled payment row.
     */
    public static final class SingleScheduledPaymentModule extends android.support.v4.media.CommonBase {
        /**
         * Replaced on every bind, so with a shared module it holds the views of whichever row was
         * bound last.
         */
        public SingleScheduledPaymentBinding binding;

        public static final class SingleScheduledPaymentData implements ListItem {
            /**
             * Public and mutable; equality and hash delegate to the record's own equals and
             * hashCode.
             */
            public PaymentRecord scheduledPaymentData;

            public SingleScheduledPaymentData(PaymentRecord scheduledPaymentData) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scheduledPaymentData, "scheduledPaymentData");
                this.scheduledPaymentData = scheduledPaymentData;
            }

            public String toString() {
                StringBuilder builder = new StringBuilder();
                builder.append("ModuleData(scheduledPaymentData=");
                builder.append(this.scheduledPaymentData);
                builder.append(')');
                return builder.toString();
            }

            public int hashCode() {
                return this.scheduledPaymentData.hashCode();
            }

            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                } else if (!(other instanceof SingleScheduledPaymentData)) {
                    return false;
                } else {
                    SingleScheduledPaymentData otherData = (SingleScheduledPaymentData) other;
                    // areEqual returns true for two nulls and otherwise calls the record's equals.
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(this.scheduledPaymentData, otherData.scheduledPaymentData)) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        }

        /**
         * Bind
         *
         * @param itemView itemView
         * @param data data
         * @param callBack callBack
         */
        public final void bind(View itemView, SingleScheduledPaymentModule.SingleScheduledPaymentData data, SingleScheduledPaymentCallback callBack) {
            // callBack is not null-checked here; the holder's bind has already rejected null
            // before calling this.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemView, "itemView");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "data");
            // Required views are looked up in turn; the first missing one is reported by resource name
            int missingId = R.id.tvCancel;
            SCMTextView tvCancel = (SCMTextView) itemView.findViewById(R.id.tvCancel);
            if (tvCancel != null) {
                missingId = R.id.tvPaymentAmount;
                SCMTextView tvPaymentAmount = (SCMTextView) itemView.findViewById(R.id.tvPaymentAmount);
                if (tvPaymentAmount != null) {
                    missingId = R.id.tvPaymentDate;
                    SCMTextView tvPaymentDate = (SCMTextView) itemView.findViewById(R.id.tvPaymentDate);
                    if (tvPaymentDate != null) {
                        missingId = R.id.tvPaymentDetail;
                        SCMTextView tvPaymentDetail = (SCMTextView) itemView.findViewById(R.id.tvPaymentDetail);
                        if (tvPaymentDetail != null) {
                            // The root is cast to ConstraintLayout, so the row layout's root must
                            // be one or this throws ClassCastException.
                            this.binding = new SingleScheduledPaymentBinding((ConstraintLayout) itemView, tvCancel, tvPaymentAmount, tvPaymentDate, tvPaymentDetail);

                            PaymentRecord scheduledPaymentData = data.scheduledPaymentData;
                            // The listener is set on every bind, replacing any left from a
                            // recycled row; it gets the payment record, the callback and an
                            // integer argument, not the adapter position.
                            tvCancel.setOnClickListener(new ActionClickListener(scheduledPaymentData, callBack, 6));
                            ((SCMTextView) this.binding.tvPaymentDate).setText(DateUtils.INSTANCE.convertDate(data.scheduledPaymentData.getDueDate(), "MM/dd/yyyy", "MMM dd, yyyy", false));
                            SCMTextView detailView = (SCMTextView) this.binding.tvPaymentDetail;
                            StringBuilder builder = new StringBuilder();
                            // The mask is three groups of four asterisks with spaces, then the
                            // last four characters: 987654321 shows as **** **** **** 4321, while
                            // an account of 12 is appended whole as **** **** **** 12.
                            builder.append("**** **** **** ");
                            String bankNumber;
                            if (data.scheduledPaymentData.getBankAccount().length() >= 4) {
                                String bankAccount = data.scheduledPaymentData.getBankAccount();
                                bankNumber = bankAccount.substring(bankAccount.length() - 4);
                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bankNumber, "this as java.lang.String).substring(startIndex)");
                            } else {
                                bankNumber = data.scheduledPaymentData.getBankAccount();
                            }
                            builder.append(bankNumber);
                            detailView.setText(builder.toString());
                            SCMTextView amountView = (SCMTextView) this.binding.tvPaymentAmount;
                            // A fresh builder for the amount, so the mask text is not carried
                            // over.
                            builder = new StringBuilder();

                            // Configuration not loaded yet: run the loader and wait for it
                            if (AppConfig.configMap.isEmpty()) {
                                ArrayList loaded = new ArrayList();
                                // A single-thread executor is created on each bind that finds the
                                // config empty, running the loader as a task whose result is read
                                // back through the Future.
                                ExecutorService executor = Executors.newSingleThreadExecutor();
                                Future future = executor.submit(MetricSystemLoader.INSTANCE);

                                // shutdown lets the worker thread exit after the one task
                                // finishes; it does not cancel the task, so the result can still
                                // be collected.
                                executor.shutdown();
                                try {
                                    // get blocks the binding thread, which RecyclerView runs on
                                    // the main thread, until the loader completes.
                                    loaded = (ArrayList) future.get();
                                } catch (InterruptedException e) {
                                    // An interruption is only logged; binding goes on with
                                    // whatever the config map holds.
                                    ErrorLogger.log(e);
                                } catch (ExecutionException e) {
                                    // A loader exception arrives wrapped in ExecutionException; it
                                    // is logged and binding continues.
                                    ErrorLogger.log(e);
                                }
                            }

                            // Read after the load attempt, so a failed or incomplete load still
                            // yields a row.
                            String currencyFormat = AppConfig.configMap.get("CurrencyFormat");
                            // A missing CurrencyFormat key falls back to a dollar sign, e.g. if
                            // getAmount() gives 40.5 and the key is absent, the row shows $40.5.
                            builder.append(currencyFormat == null ? "$" : currencyFormat);
                            builder.append(data.scheduledPaymentData.getAmount());
                            amountView.setText(builder.toString());
                            return;
                        }
                    }
                }
            }
            // Reached only when a lookup returned null; the message carries the view's full
            // package-qualified resource name.
            String resourceName = itemView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}

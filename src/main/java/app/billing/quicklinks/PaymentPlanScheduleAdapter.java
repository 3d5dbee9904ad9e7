/*
 * Adapter delegate for payment plan instalment rows. It claims positions holding PaymentPlanData,
 * inflates the schedule item cell, and on bind shows the instalment number, its paid or due date,
 * and its amount in the configured currency. Binding reads the shared AppConfig.settings map. When
 * that map is empty, binding first blocks while MetricSystemLoader runs on a one-off background
 * thread, then reads the currency setting. One module is created lazily and shared by all holders,
 * and a missing child view stops binding with a NullPointerException naming that view.
 */
package app.billing.quicklinks;

import kotlin.text.StringsKt;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ResultChecks;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.ugi.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.billing.PaymentPlan;
import app.config.AppConfig;
import app.loader.MetricSystemLoader;
import app.util.DateUtils;
import app.util.UiUtilsKt;
import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;
import app.ui.delegate.AdapterDelegateModule;
import android.support.v4.media.CommonUtils;
import android.support.v4.media.FormatUtils;
import logging.ErrorLogger;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class PaymentPlanScheduleAdapter extends AdapterDelegate {
    public final Lazy moduleProvider = LazyKt.lazy(PaymentPlanModuleFactory.INSTANCE);

    @Override
    public boolean isForViewType(Object itemsObject, int position) {
        List list = (List) itemsObject;
        Intrinsics.checkNotNullParameter(list, "items");
        return list.get(position) instanceof PaymentPlanModule.PaymentPlanData;
    }

    @Override
    public void onBindViewHolder(Object itemsObject, int position, RecyclerView.ViewHolder holder, List payloads) {
        List list = (List) itemsObject;
        ResultChecks.checkArgs(list, "items", holder, "holder", payloads, "payloads");
        PaymentPlanViewHolder paymentPlanViewHolder = (PaymentPlanViewHolder) holder;
        PaymentPlanModule.PaymentPlanData item = (PaymentPlanModule.PaymentPlanData) list.get(position);
        Intrinsics.checkNotNullParameter(item, "data");
        PaymentPlanModule module = paymentPlanViewHolder.module;
        View itemView = paymentPlanViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        Objects.requireNonNull(module);
        LinearLayout rootLayout = (LinearLayout) itemView;
        // missingId follows each lookup in turn, so the exception below names the first of
        // layPaid, tvAmount, tvDate or tvInstallmentNumber that the layout lacks.
        int missingId = R.id.layPaid;
        LinearLayout paidLayout = (LinearLayout) itemView.findViewById(R.id.layPaid);
        if (paidLayout != null) {
            missingId = R.id.tvAmount;
            TextView amountView = (SCMTextView) itemView.findViewById(R.id.tvAmount);
            if (amountView != null) {
                missingId = R.id.tvDate;
                SCMTextView dateView = (SCMTextView) itemView.findViewById(R.id.tvDate);
                if (dateView != null) {
                    missingId = R.id.tvInstallmentNumber;
                    TextView installmentView = (SCMTextView) itemView.findViewById(R.id.tvInstallmentNumber);
                    if (installmentView != null) {
                        // "PD" marks a paid instalment: show the paid date, otherwise the due date.
                        if (StringsKt.equals("PD", item.schedule.status, true)) {
                            // The status match ignores case, so "pd" also counts as paid. Paid
                            // rows show layPaid and the bare paid date. Other rows hide layPaid
                            // and put "Due on: " before the due date. Both dates are converted
                            // from yyyy-MM-dd to dd/MM/yyyy.
                            UiUtilsKt.show(paidLayout);
                            dateView.setText(DateUtils.INSTANCE.convertDate(item.schedule.datePaid, "yyyy-MM-dd", "dd/MM/yyyy", false));
                        } else {
                            UiUtilsKt.hide(paidLayout);
                            CommonUtils.appendAndSetText(new StringBuilder().append("Due on: "),
                                    DateUtils.INSTANCE.convertDate(item.schedule.date, "yyyy-MM-dd", "dd/MM/yyyy", false), dateView);
                        }
                        // Uses the number stored in the item, not the adapter position, so an item
                        // built with 3 reads "Instalment 3".
                        installmentView.setText(CommonUtils.newStringBuilder("Instalment ").append(item.installmentNumber).toString());
                        // The raw amount string is parsed with 0.0 passed as the fallback value.
                        double amount = UiUtilsKt.parseDoubleOrDefault(item.schedule.amount, 0.0, 1);
                        NumberFormat format = FormatUtils.newNumberFormat(2, 2);
                        StringBuilder builder = new StringBuilder();
                        AppConfig config = AppConfig.INSTANCE;
                        // Settings are loaded synchronously while still empty.
                        if (AppConfig.settings.isEmpty()) {
                            MetricSystemLoader loader = MetricSystemLoader.INSTANCE;
                            Object loaded = new ArrayList<>();
                            // A fresh single-thread executor runs the loader once. Shutting it
                            // down right after submit lets that thread end when the task finishes,
                            // while get blocks this bind until then.
                            ExecutorService service = Executors.newSingleThreadExecutor();
                            Future future = service.submit(loader);
                            service.shutdown();
                            // Interruption or a loader failure is only logged, so binding goes on
                            // with whatever the settings map holds at that point.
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
                        // Read after the optional load. When the map still has no CurrencyFormat
                        // entry, the amount is formatted with "$".
                        String currency = AppConfig.settings.get("CurrencyFormat");
                        amountView.setText(ResultChecks.formatCurrency(builder, currency == null ? "$" : currency, format, amount));
                        return;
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
        // getValue creates the module only on the first call, and the later call in the return
        // statement gets the same instance.
        PaymentPlanModule module = (PaymentPlanModule) this.moduleProvider.getValue();
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        Intrinsics.checkNotNullExpressionValue(inflater, "from(parent.context)");
        Objects.requireNonNull(module);
        View rootView = inflater.inflate(R.layout.payment_plan_schedule_item_cell, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(rootView, "layoutInflater.inflate(R\u2026item_cell, parent, false)");
        return new PaymentPlanViewHolder(rootView, (PaymentPlanModule) this.moduleProvider.getValue());
    }

    public static final class PaymentPlanViewHolder extends DelegateViewHolder {
        public final PaymentPlanModule module;

        public PaymentPlanViewHolder(View view, PaymentPlanModule paymentPlanModule) {
            super(view);
            Intrinsics.checkNotNullParameter(paymentPlanModule, "module");
            this.module = paymentPlanModule;
        }
    }

    public static final class PaymentPlanModule extends AdapterDelegateModule {

        /**
         * Row data pairing one instalment with its display number; the constructor rejects a null
         * instalment.
         */
        public static final class PaymentPlanData implements ListItem {
            public PaymentPlan.Instalment schedule;
            public int installmentNumber;

            public PaymentPlanData(PaymentPlan.Instalment instalment, int installmentNumber) {
                Intrinsics.checkNotNullParameter(instalment, "paymentPlanSchedule");
                this.schedule = instalment;
                this.installmentNumber = installmentNumber;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof PaymentPlanData)) {
                    return false;
                }
                PaymentPlanData paymentPlanData = (PaymentPlanData) obj;
                // Both fields must match for equality, which keeps equals consistent with
                // hashCode.
                return Intrinsics.areEqual(this.schedule, paymentPlanData.schedule) && this.installmentNumber == paymentPlanData.installmentNumber;
            }

            @Override
            public int hashCode() {
                // Combines both fields with the multiplier 31. For example, a schedule hash of 10
                // and an instalment number of 3 give 10 * 31 + 3 = 313.
                return (this.schedule.hashCode() * 31) + Integer.hashCode(this.installmentNumber);
            }

            @Override
            public String toString() {
                return CommonUtils.newStringBuilder("ModuleData(paymentPlanSchedule=").append(this.schedule).append(", installmentNumber=").append(this.installmentNumber).append(')').toString();
            }
        }
    }
}

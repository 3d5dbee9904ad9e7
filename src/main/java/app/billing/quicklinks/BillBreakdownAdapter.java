/*
 * Renders a bill breakdown card as one delegate in a RecyclerView list. isForViewType claims the
 * positions holding a BillBreakdownModule.ModuleData. onCreateViewHolder inflates the card layout
 * and hands each holder the module from moduleLazy. onBindViewHolder reads the item's
 * billSummaryData JSON to fill the bill cycle, due date, total, previous balance and remaining
 * balance, then wires the PDF and payment extension links to the BillBreakdownCallback. A
 * JSONException raised while binding leaves the method unchecked through rethrow.
 */
package app.billing.quicklinks;

import kotlin.text.StringsKt;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.CallbackClickListener;

import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.billing.network.UtilityBillingResponse;
import com.pelnelio.ugi.R;

import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;

import app.billing2.BillingUtils;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.billing.ReceiptSummary;


import app.util.CommonUtils;
import app.util.DateUtils;

import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class BillBreakdownAdapter extends AdapterDelegate<List<ListItem>>
{
    /**
     * Passed, with a numeric action code, to the CallbackClickListener set on each of the two
     * links at every bind.
     */
    public final BillBreakdownCallback callBack;

    public BillBreakdownAdapter(BillBreakdownCallback callBack) {
        super();
        this.callBack = callBack;
    }
    /**
     * Created on the first getValue() and reused after that, so every holder built by
     * onCreateViewHolder shares one BillBreakdownModule instance.
     */
    public final Lazy<BillBreakdownModule> moduleLazy = LazyKt.lazy(() -> new BillBreakdownModule());

    @Override
    public boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof BillBreakdownModule.ModuleData;
    }

    @Override
    public void onBindViewHolder( List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads)
    {
        try {
            BillBreakdownViewHolder viewHolder = (BillBreakdownViewHolder) holder;
            BillBreakdownModule.ModuleData data = (BillBreakdownModule.ModuleData) items.get(position);
            View itemView = viewHolder.itemView;

            // Every view of the cell layout has to be present; the first missing one is reported
            int[] requiredIds = {
                    R.id.billDetailsRecycle,
                    R.id.current_charges_divider,
                    R.id.electric_divider,
                    R.id.gas_divider,
                    R.id.late_payment_divider,
                    R.id.layMainContainerView,
                    R.id.llCurrentCharges,
                    R.id.llCurrentElectricityCharges,
                    R.id.llCurrentGasCharges,
                    R.id.llCurrentSolidWasteCharges,
                    R.id.llCurrentWaterCharges,
                    R.id.llLatePaymentCharges,
                    R.id.llPaymentReceived,
                    R.id.llPreviousBalance,
                    R.id.llTotalAmountDue,
                    R.id.rlTopContentLayout,
                    R.id.tvBillBreakdown,
                    R.id.tvBillCycle,
                    R.id.tvCurrentCharges,
                    R.id.tvCurrentChargesAmount,
                    R.id.tvCurrentElectricityCharges,
                    R.id.tvCurrentElectricityChargesAmount,
                    R.id.tvCurrentGasCharges,
                    R.id.tvCurrentGasChargesAmount,
                    R.id.tvCurrentSolidChargesAmount,
                    R.id.tvCurrentSolidWasteCharges,
                    R.id.tvCurrentWaterCharges,
                    R.id.tvCurrentWaterChargesAmount,
                    R.id.tvHeaderRightIcon,
                    R.id.tvLatePaymentCharges,
                    R.id.tvLatePaymentChargesAmount,
                    R.id.tvPaymentReceived,
                    R.id.tvPaymentReceivedAmount,
                    R.id.tvPreviousBalance,
                    R.id.tvPreviousBalanceAmount,
                    R.id.tvTotalAmountDue,
                    R.id.tvTotalAmountDueValue,
                    R.id.txtPaymentExtension,
                    R.id.txtViewPDF,
                    R.id.water_divider
            };
            // The check runs before any view is filled. A layout without one of these views leaves
            // the card untouched, and the error carries the resource name of the first absent id
            // in array order.
            for (int id : requiredIds) {
                if (itemView.findViewById(id) == null) {
                    String resourceName = itemView.getResources().getResourceName(id);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
            }
            // The variables are typed TextView but each view is cast to SCMTextView, so the layout
            // must use SCMTextView for all seven or the cast fails.
            TextView tvBillCycle = (SCMTextView) itemView.findViewById(R.id.tvBillCycle);
            TextView tvCurrentChargesAmount = (SCMTextView) itemView.findViewById(R.id.tvCurrentChargesAmount);
            TextView tvPaymentReceived = (SCMTextView) itemView.findViewById(R.id.tvPaymentReceived);
            SCMTextView tvPaymentReceivedAmount = (SCMTextView) itemView.findViewById(R.id.tvPaymentReceivedAmount);
            TextView tvPreviousBalanceAmount = (SCMTextView) itemView.findViewById(R.id.tvPreviousBalanceAmount);
            TextView tvTotalAmountDueValue = (SCMTextView) itemView.findViewById(R.id.tvTotalAmountDueValue);
            SCMTextView txtViewPDF = (SCMTextView) itemView.findViewById(R.id.txtViewPDF);
            // The root of the cell layout is a CardView
            CardView rootView = (CardView) itemView;

            // Bill cycle: dateFrom and dateTo are read as yyyyMMdd strings and written as
            // MM/dd/yyyy, joined by " to ".
            StringBuilder billCycle = new StringBuilder();
            DateUtils dateUtils = DateUtils.INSTANCE;
            JSONObject summary = data.billSummaryData;
            // A null billSummaryData gives null, and requireNonNull then throws
            // NullPointerException. A missing key makes getString throw JSONException. Either way
            // the card needs a summary holding dateFrom, dateTo and dueDate.
            String dateFrom = summary != null ? summary.getString("dateFrom") : null;
            Objects.requireNonNull(dateFrom);
            billCycle.append(dateUtils.convertDate(dateFrom, "yyyyMMdd", "MM/dd/yyyy", false)).append(" to ");
            summary = data.billSummaryData;
            String dateTo = summary != null ? summary.getString("dateTo") : null;
            Objects.requireNonNull(dateTo);
            tvBillCycle.setText(billCycle.append(dateUtils.convertDate(dateTo, "yyyyMMdd", "MM/dd/yyyy", false)).toString());

            // The "Balance for the Current Period (Due …)" label is written into
            // tvPaymentReceived. It uses the same dueDate that later fills tvCurrentChargesAmount.
            StringBuilder currentPeriod = new StringBuilder().append("Balance for the Current Period (Due ");
            summary = data.billSummaryData;
            String periodDueDate = summary != null ? summary.getString("dueDate") : null;
            Objects.requireNonNull(periodDueDate);
            tvPaymentReceived.setText(currentPeriod.append(dateUtils.convertDate(periodDueDate, "yyyyMMdd", "MM/dd/yyyy", false))
                    .append(')').toString());

            Object[] formatArgs = new Object[1];
            summary = data.billSummaryData;
            String totalAmountDue;
            Double total;
            // totalAmountDue is parsed to a double so it can be printed with two decimals. A
            // string that is not numeric throws NumberFormatException, which this catch block does
            // not handle.
            if (summary != null && (totalAmountDue = summary.getString("totalAmountDue")) != null) {
                total = Double.parseDouble(totalAmountDue);
            } else {
                total = null;
            }
            formatArgs[0] = total;
            // Example: a totalAmountDue of "-12.5" formats to "-12.50". The next step writes the
            // currency format followed by "12.50" joined with " CR".
            String formattedTotal = BillingUtils.formatArgs(formatArgs, 1, "%.2f", "format(format, *args)");
            StringBuilder totalText = new StringBuilder();
            CommonUtils.Helper settings = CommonUtils.HELPER;
            // Negative amounts are shown without the minus sign and marked as credit
            tvTotalAmountDueValue.setText(totalText.append(settings.getCurrencyFormat())
                    .append(StringsKt.startsWith(formattedTotal, "-", false)
                            ? android.support.v4.media.TextHelpers.concat(StringsKt.replace(formattedTotal, "-", "", false), " CR")
                            : formattedTotal)
                    .toString());

            StringBuilder previousBalance = new StringBuilder().append(settings.getCurrencyFormat());
            summary = data.billSummaryData;
            // The previous balance is not parsed or rounded; the preAmountDue string is shown as
            // stored. A leading minus marks a credit, so "-40.00" becomes "40.00" with " CR".
            // replace removes every minus sign, not only the first.
            boolean previousIsCredit = false;
            if (summary != null) {
                String preAmountDue = summary.getString("preAmountDue");
                if (preAmountDue != null) {
                    previousIsCredit = StringsKt.startsWith(preAmountDue, "-", false);
                }
            }
            String previousAmount;
            summary = data.billSummaryData;
            if (previousIsCredit) {
                if (summary != null) {
                    String preAmountDue = summary.getString("preAmountDue");
                    previousAmount = preAmountDue != null
                            ? android.support.v4.media.TextHelpers.concat(StringsKt.replace(preAmountDue, "-", "", false), " CR")
                            : null;
                } else {
                    previousAmount = null;
                }
            } else {
                // With no summary, previousAmount stays null, and StringBuilder.append then writes
                // the text "null" after the currency format.
                previousAmount = summary != null ? summary.getString("preAmountDue") : null;
            }
            tvPreviousBalanceAmount.setText(previousBalance.append(previousAmount).toString());

            StringBuilder remainingBalance = new StringBuilder().append(settings.getCurrencyFormat());
            summary = data.billSummaryData;
            // The builder already holds the currency format. It is passed on with
            // remainingBalanceDue (null when there is no summary) and tvPaymentReceivedAmount.
            android.support.v4.media.TextHelpers.appendAndShow(remainingBalance,
                    summary != null ? summary.getString("remainingBalanceDue") : null, tvPaymentReceivedAmount);

            summary = data.billSummaryData;
            String dueDate = summary != null ? summary.getString("dueDate") : null;
            Objects.requireNonNull(dueDate);
            // tvCurrentChargesAmount receives the formatted due date, not an amount; dueDate is
            // read from the summary a second time for it.
            tvCurrentChargesAmount.setText(dateUtils.convertDate(dueDate, "yyyyMMdd", "MM/dd/yyyy", false));
            // Each bind makes fresh listeners. Both carry this adapter's callBack and differ only
            // in the action code: 28 for the PDF link, 29 for the payment extension link.
            txtViewPDF.setOnClickListener(new CallbackClickListener(this.callBack, 28));
            itemView.findViewById(R.id.txtPaymentExtension).setOnClickListener(new CallbackClickListener(this.callBack, 29));
        } catch (JSONException e) {
            // rethrow always throws, so this statement is never reached. The throw keyword only
            // lets Java treat the catch block as ending abruptly.
            throw rethrow(e);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent)
    {
        BillBreakdownModule module = moduleLazy.getValue();
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Inflated with attachToRoot false so RecyclerView can add the row itself, while parent
        // still supplies the layout params.
        View view = layoutInflater.inflate(R.layout.bill_breakdown_cell_item, parent, false);
        return new BillBreakdownViewHolder(view, moduleLazy.getValue());
    }

    // Passes the checked JSONException on without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public interface BillBreakdownCallback {
        void onAction(String action);

    }

    /**
     * Keeps the shared BillBreakdownModule beside the row view. onBindViewHolder reads only
     * itemView, never module.
     */
    public static final class BillBreakdownViewHolder extends DelegateViewHolder
    {
        public final BillBreakdownModule module;

        public BillBreakdownViewHolder(View view, BillBreakdownModule module) {
            super(view);
            this.module = module;
        }
    }


    /**
     * Serves as the enclosing type of ModuleData. This adapter creates its one instance only
     * through moduleLazy.
     */
    public static final class BillBreakdownModule extends android.support.v4.media.CommonBase {


        /**
         * Carries the data of one bill breakdown row. Of its four public, mutable fields, only
         * billSummaryData is read by this adapter; the rest take part only in equals, hashCode and
         * toString.
         */
        public static final class ModuleData implements ListItem
        {
            public UtilityBillingResponse currentBillData;
            public FragmentManager fragmentManager;
            public ReceiptSummary prePaidBillData;

            public JSONObject billSummaryData;
            public ModuleData(UtilityBillingResponse currentBillData, FragmentManager fragmentManager,  ReceiptSummary prePaidBillData, JSONObject billSummaryData) {
                this.currentBillData = currentBillData;
                this.fragmentManager = fragmentManager;
                this.prePaidBillData = prePaidBillData;
                this.billSummaryData = billSummaryData;

            }

            /**
             * Compares all four fields with Objects.equals. JSONObject does not override equals,
             * so two summaries with the same content match only when they are the same instance.
             */
            @Override
            public boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof ModuleData)) return false;
                ModuleData that = (ModuleData) other;
                if (!Objects.equals(this.currentBillData, that.currentBillData)) return false;
                if (!Objects.equals(this.fragmentManager, that.fragmentManager)) return false;
                if (!Objects.equals(this.prePaidBillData, that.prePaidBillData)) return false;
                if (!Objects.equals(this.billSummaryData, that.billSummaryData)) return false;
                return true;
            }

            @Override
            public int hashCode() {
                // Combines the same four fields as equals with the usual multiplier of 31, so
                // equal items get equal hashes. currentBillData, prePaidBillData and
                // billSummaryData count as 0 when null.
                int result = currentBillData != null ? currentBillData.hashCode() : 0;
                result = 31 * result + fragmentManager.hashCode();
                result = 31 * result + (prePaidBillData != null ? prePaidBillData.hashCode() : 0);
                result = 31 * result + (billSummaryData != null ? billSummaryData.hashCode() : 0);
                return result;
            }

            @Override
            public String toString() {
                return "ModuleData(currentBillData=" + this.currentBillData + ", fragmentManager=" + this.fragmentManager + ", prePaidBillData=" + this.prePaidBillData + ", billSummaryData=" + this.billSummaryData + ")";
            }

        }
    }
}

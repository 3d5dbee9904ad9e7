/*
 * Binds the billing summary card for a RecyclerView built from adapter delegates. isForViewType
 * claims ModuleData items, onCreateViewHolder inflates a dashboard or a regular layout depending
 * on the fragment, and onBindViewHolder fills the card. A single lazily created BillingCellModule
 * is shared by every view holder, and each bind re-points its view fields at the row being bound,
 * so after a bind the module holds the views of the last bound row. A non-empty JSON object shows
 * the balance, due text and action buttons, gated by feature flags and access checks, while a null
 * or empty one shows a no-data message. Taps are forwarded to a BillingActionListener through
 * click handlers and PreferencesLinkSpan.
 */
package banners;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.model3.AccountInfo;
import app.billing.PaymentCard;
import app.billing.ReceiptSummary;
import app.billing2.BillingUtils;
import app.clicks.ClickDispatcher;
import clicks.ClickHandler;
import androidx.core.content.ContextCompat;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.billing.network.UtilityBillingResponse;
import com.pelnelio.ugi.R;
import app.home.observers.HomeDashboardFragment;
import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;
import features.FeatureFlags;
import kotlin.jvm.functions.Function0;
import graphics.ColorDrawableBuilder;
import graphics.ShapeDrawableParams;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;
import app.payment2.ViewClickHandler;
import resources.ResourceStrings;
import kotlin.text.StringsKt;
import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.SessionManager;
import app.util.UiUtilsKt;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Delegate for one row type; the fragment passed in decides both which layout is inflated and
 * which visibility rules onBindViewHolder applies.
 */
public final class BillingCellAdapter extends AdapterDelegate {

    public final Activity activity;
    /**
     * Not final, and read once at the start of each bind, so assigning a new listener only affects
     * rows bound afterwards; a null listener is passed to the handlers and the span as it is.
     */
    public BillingActionListener listener;
    public final Fragment fragment;

    /**
     * Holds the BillingCellModule built by ModuleFactory; getValue() returns the same instance on
     * every call, so all view holders share it.
     */
    public final Lazy module;

    public BillingCellAdapter(Activity activity, BillingActionListener listener, Fragment fragment) {
        this.activity = activity;
        this.listener = listener;
        this.fragment = fragment;
        // Builds the shared cell module on first use
        final class ModuleFactory extends Lambda implements Function0 {
            ModuleFactory() {
                super(0);
            }

            @Override
            public Object invoke() {
                return new BillingCellModule(BillingCellAdapter.this.fragment, BillingCellAdapter.this.activity);
            }
        }
        // Kotlin's lazy() defaults to synchronized initialization, so the module is created once
        // even if getValue() is first reached from two threads.
        module = LazyKt.lazy(new ModuleFactory());
    }

    /**
     * Per-adapter holder of the fragment, the activity and the current row's views; the view
     * fields stay null until the first bind and are reassigned on every bind.
     */
    public static final class BillingCellModule extends android.support.v4.media.CommonBase {
        public View itemView;
        public View dividerView;
        public TextView viewBillLink;
        public Button payBillButton;
        public Button enrollAutoPayButton;
        public TextView noBillDataText;
        public TextView balanceAmountText;
        public TextView yourBalanceText;
        public TextView balanceDueText;
        public TextView disclaimer;
        public TextView infoIcon;
        public TextView meterStatusText;
        public LinearLayout enrollAutoPayLayout;
        public final Fragment fragment;
        public final Activity activity;

        public BillingCellModule(Fragment fragment, Activity activity) {
            super();
            this.fragment = fragment;
            this.activity = activity;
        }

        /**
         * List item this delegate renders; json carries the keys totalAmountDue,
         * remainingBalanceDue and dueDate read during binding, and autoPayData decides the
         * auto-pay button label.
         */
        public static final class ModuleData implements ListItem {
            public UtilityBillingResponse currentBillData;
            public boolean showViewPdfLink;
            public final Context context;
            public final ArrayList<PaymentCard> autoPayData;
            public final ReceiptSummary prePaidBillData;
            public final JSONObject json;

            public ModuleData(UtilityBillingResponse response, boolean showViewPdfLink, Context context,
                    ArrayList<PaymentCard> autoPayData, ReceiptSummary prePaidBillData, JSONObject json) {
                this.currentBillData = response;
                this.showViewPdfLink = showViewPdfLink;
                this.context = context;
                this.autoPayData = autoPayData;
                this.prePaidBillData = prePaidBillData;
                this.json = json;
            }

            // Bits in defaultsMask select default values for the matching arguments
            public ModuleData(UtilityBillingResponse response, boolean showViewPdfLink, Context context,
                    ArrayList autoPayData, ReceiptSummary prePaidBillData, JSONObject json, int defaultsMask) {
                // Only bits 0x2, 0x10 and 0x20 are read: a mask of 0x22 forces showViewPdfLink to
                // true and json to null but keeps the given prePaidBillData; response, context and
                // autoPayData are always taken as given.
                this(response, (defaultsMask & 2) != 0 ? true : showViewPdfLink, context, autoPayData,
                        (defaultsMask & 0x10) != 0 ? null : prePaidBillData, (defaultsMask & 0x20) != 0 ? null : json);
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof ModuleData)) {
                    return false;
                }
                ModuleData moduleData = (ModuleData) obj;
                // Compares all six fields with Objects.equals, so two null bills, receipts or JSON
                // values count as equal; JSONObject does not override equals, so two non-null JSON
                // values only match when they are the same instance.
                return Objects.equals(this.currentBillData, moduleData.currentBillData) && this.showViewPdfLink == moduleData.showViewPdfLink && Objects.equals(this.context, moduleData.context) && Objects.equals(this.autoPayData, moduleData.autoPayData) && Objects.equals(this.prePaidBillData, moduleData.prePaidBillData) && Objects.equals(this.json, moduleData.json);
            }

            @Override
            public int hashCode() {
                // Folds the fields with a 31 multiplier in the same order as equals; a null bill,
                // receipt or JSON adds 0, while context and autoPayData are hashed directly and
                // must be non-null here.
                UtilityBillingResponse utilityBillingResponse = this.currentBillData;
                int hashCode = (utilityBillingResponse == null ? 0 : utilityBillingResponse.hashCode()) * 31;
                int pdfFlag = this.showViewPdfLink ? 1 : 0;
                int hashCode2 = (this.autoPayData.hashCode() + ((this.context.hashCode() + ((hashCode + pdfFlag) * 31)) * 31)) * 31;
                ReceiptSummary receiptSummary = this.prePaidBillData;
                int hashCode3 = (hashCode2 + (receiptSummary == null ? 0 : receiptSummary.hashCode())) * 31;
                JSONObject jSONObject = this.json;
                return hashCode3 + (jSONObject != null ? jSONObject.hashCode() : 0);
            }

            @Override
            public String toString() {
                return android.support.v4.media.TextHelpers.newBuilder("ModuleData(currentBillData=").append(this.currentBillData)
                        .append(", showViewPdfLink=").append(this.showViewPdfLink).append(", context=")
                        .append(this.context).append(", autoPayData=").append(this.autoPayData)
                        .append(", prePaidBillData=").append(this.prePaidBillData).append(", json=")
                        .append(this.json).append(')').toString();
            }
        }
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        // The items argument must be a List, or the cast throws ClassCastException; the delegate
        // claims a position only when its element is a ModuleData.
        List list = (List) items;
        return list.get(position) instanceof BillingCellModule.ModuleData;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        // The whole bind sits in one try so that the checked JSONException from
        // JSONObject.getString on a missing key can leave this method through sneakyThrow.
        try {
            List list = (List) items;
            // The holder must come from onCreateViewHolder and the item must be a ModuleData,
            // which isForViewType ensured when this delegate was chosen.
            BillingViewHolder billingViewHolder = (BillingViewHolder) holder;
            BillingCellModule.ModuleData moduleData = (BillingCellModule.ModuleData) list.get(position);
            BillingActionListener billingActionListener = this.listener;
            BillingCellModule cellModule = billingViewHolder.module;
            View itemView = billingViewHolder.itemView;
            // Every row shares this module, so its view fields are re-pointed at this row's
            // itemView before any of them is used; code that reads cellModule's fields later gets
            // the views of the row bound last.
            cellModule.itemView = itemView;
            cellModule.viewBillLink = (TextView) itemView.findViewById(R.id.txtViewBill);
            View root1 = cellModule.itemView;
            cellModule.disclaimer = root1 != null ? (TextView) root1.findViewById(R.id.disclaimer) : null;
            View root2 = cellModule.itemView;
            cellModule.payBillButton = root2 != null ? (Button) root2.findViewById(R.id.btnPayBill) : null;
            View root3 = cellModule.itemView;
            cellModule.balanceAmountText = root3 != null ? (TextView) root3.findViewById(R.id.txtBalanceAmount) : null;
            View root4 = cellModule.itemView;
            cellModule.balanceDueText = root4 != null ? (TextView) root4.findViewById(R.id.txtBalanceDue) : null;
            View root5 = cellModule.itemView;
            cellModule.yourBalanceText = root5 != null ? (TextView) root5.findViewById(R.id.txtYourBalance) : null;
            View root6 = cellModule.itemView;
            cellModule.dividerView = root6 != null ? root6.findViewById(R.id.layDividerViewBill) : null;
            View root7 = cellModule.itemView;
            cellModule.infoIcon = root7 != null ? (TextView) root7.findViewById(R.id.infoIcon) : null;
            View root8 = cellModule.itemView;
            cellModule.noBillDataText = root8 != null ? (TextView) root8.findViewById(R.id.txtNoBillData) : null;
            View root9 = cellModule.itemView;
            cellModule.enrollAutoPayButton = root9 != null ? (Button) root9.findViewById(R.id.btnEnrollInAutoPay) : null;
            View root10 = cellModule.itemView;
            cellModule.meterStatusText = root10 != null ? (TextView) root10.findViewById(R.id.txtMeterStatus) : null;
            View root11 = cellModule.itemView;
            cellModule.enrollAutoPayLayout = root11 != null ? (LinearLayout) root11.findViewById(R.id.enrollAutoPayDisclaimer) : null;
            // The enroll button gets an outlined drawable filled from the theme's
            // uiBackgroundColor attribute and stroked with the maintenance_heading color.
            Button enrollButton = cellModule.enrollAutoPayButton;
            if (enrollButton != null) {
                ColorDrawableBuilder colorDrawableBuilder = new ColorDrawableBuilder();
                colorDrawableBuilder.attrs.shape = 0;
                colorDrawableBuilder.setCornerRadius(10);
                Context context = moduleData.context;
                TypedValue typedValue = android.support.v4.media.DataHelpers.newTypedValue(context, "context");
                // With resolveRefs set to true, references are followed to a final value, so an
                // attribute that points at a color resource yields the color data itself.
                context.getTheme().resolveAttribute(R.attr.uiBackgroundColor, typedValue, true);
                int type = typedValue.type;
                // Only color attribute types (28..31) carry a usable color value
                int backgroundColor = type >= 28 && type <= 31 ? typedValue.data : -1;
                // -1 is the ARGB int for opaque white, used when the attribute is missing or is
                // not a color.
                colorDrawableBuilder.attrs.solidColor = backgroundColor;
                Context appContext = GlobalAccess.getAppContext();
                int strokeColor = ContextCompat.getColor(appContext, R.color.maintenance_heading);
                ShapeDrawableParams shapeDrawableParams = colorDrawableBuilder.attrs;
                shapeDrawableParams.strokeColor = strokeColor;
                shapeDrawableParams.strokeWidth = 4;
                enrollButton.setBackground(colorDrawableBuilder.build());
            }
            JSONObject json = moduleData.json;
            // A null JSON counts as length 0, so both null and an empty object take the no-data
            // branch further down.
            if ((json != null ? json.length() : 0) > 0) {
                TextView yourBalance = cellModule.yourBalanceText;
                if (yourBalance != null) {
                    // Populated rows relabel the balance caption as the current due amount, hide
                    // the meter status and show the due line.
                    yourBalance.setText(ResourceStrings.get(R.string.ML_Current_dueamount));
                }
                TextView meterStatus = cellModule.meterStatusText;
                if (meterStatus != null) {
                    meterStatus.setVisibility(View.GONE);
                }
                TextView balanceDue = cellModule.balanceDueText;
                if (balanceDue != null) {
                    balanceDue.setVisibility(View.VISIBLE);
                }
                // Dashboard rows show the divider and view-bill link and hide the auto-pay
                // disclaimer; other screens hide the link and show the disclaimer with a tappable
                // preferences link.
                if (cellModule.fragment instanceof HomeDashboardFragment) {
                    View divider = cellModule.dividerView;
                    if (divider != null) {
                        divider.setVisibility(View.VISIBLE);
                    }
                    TextView viewBillLabel = cellModule.viewBillLink;
                    if (viewBillLabel != null) {
                        viewBillLabel.setVisibility(View.VISIBLE);
                    }
                    LinearLayout autoPayLayout = cellModule.enrollAutoPayLayout;
                    if (autoPayLayout != null) {
                        UiUtilsKt.hide(autoPayLayout);
                    }
                } else {
                    TextView viewBillLabel = cellModule.viewBillLink;
                    if (viewBillLabel != null) {
                        UiUtilsKt.hide(viewBillLabel);
                    }
                    LinearLayout autoPayLayout = cellModule.enrollAutoPayLayout;
                    if (autoPayLayout != null) {
                        UiUtilsKt.show(autoPayLayout);
                    }
                    SpannableString spannableString = new SpannableString("Set Your Billing Notification Preferences.");
                    int linkStart = StringsKt.indexOf("Set Your Billing Notification Preferences.",
                            "Billing Notification Preferences", 0, false);
                    // linkStart is 9, the index after "Set Your ", and 32 is the length of the
                    // searched phrase, so the span covers indices 9 to 41: exactly "Billing
                    // Notification Preferences", without the final period.
                    int linkEnd = linkStart + 32;
                    // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge
                    // does not join the span; the click span and the link color cover the same
                    // range.
                    spannableString.setSpan(new PreferencesLinkSpan(billingActionListener), linkStart, linkEnd, 33);
                    Context linkContext = GlobalAccess.getAppContext();
                    int linkColor = ContextCompat.getColor(linkContext, R.color.maintenance_heading);
                    spannableString.setSpan(new ForegroundColorSpan(linkColor), linkStart, linkEnd, 33);
                    TextView disclaimer = cellModule.disclaimer;
                    if (disclaimer != null) {
                        disclaimer.setText(spannableString);
                    }
                    TextView disclaimerLink = cellModule.disclaimer;
                    if (disclaimerLink != null) {
                        // Without LinkMovementMethod the TextView does not pass taps to the
                        // ClickableSpan, and the preferences link would not react.
                        disclaimerLink.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                }
                Button payButton = cellModule.payBillButton;
                if (payButton != null) {
                    payButton.setText(ResourceStrings.get(R.string.ML_RecurringBill_lbl_MakePayment));
                }
                // Access checks, labels, the current user and the currency prefix all come from
                // this one helper.
                CommonUtils.Helper companion = CommonUtils.HELPER;
                // Visibility here follows the PayNowButton access right; the Billing.PayBill flag
                // check further down then shows or hides the same button again.
                if (companion.hasAccess("Billing.UtilityBill.PayNowButton.EditOnly")) {
                    Button payNowButton = cellModule.payBillButton;
                    if (payNowButton != null) {
                        payNowButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    Button payNowButton = cellModule.payBillButton;
                    if (payNowButton != null) {
                        payNowButton.setVisibility(View.GONE);
                    }
                }
                // The auto-pay button is only shown when recurring billing and auto-pay access allow it
                autoPayButton:
                {
                    if (FeatureFlags.isEnabled("Billing.RecurringBill")) {
                        AccountInfo accountInfo = companion.getCurrentUser();
                        // The default payment type must equal "1" exactly, compared
                        // case-sensitively; a null user or a null type fails the comparison, and
                        // the button is hidden.
                        if (StringsKt.equals(accountInfo != null ? accountInfo.getDefaultPaymentType() : null, "1", false)
                                && companion.hasAccess("Billing.AutoPay.Access")) {
                            // Both the delete and the enroll edit rights are required; with only
                            // one of them the button is hidden.
                            if (companion.hasAccess("Billing.AutoPay.DeleteButton.EditOnly")
                                    && companion.hasAccess("Billing.AutoPay.EnrollButton.EditOnly")) {
                                Button shownButton = cellModule.enrollAutoPayButton;
                                if (shownButton != null) {
                                    UiUtilsKt.show(shownButton);
                                }
                                Collection autoPayData = moduleData.autoPayData;
                                // A non-null, non-empty list of auto-pay cards switches the label
                                // to update; a null or empty list keeps the enroll label.
                                if (autoPayData != null && !autoPayData.isEmpty()) {
                                    Button updateButton = cellModule.enrollAutoPayButton;
                                    if (updateButton == null) {
                                        break autoPayButton;
                                    }
                                    updateButton.setText(companion.getLabel(R.string.ML_Update_AutoPay));
                                    break autoPayButton;
                                }
                                Button enrollLabelButton = cellModule.enrollAutoPayButton;
                                if (enrollLabelButton == null) {
                                    break autoPayButton;
                                }
                                enrollLabelButton.setText(companion.getLabel(R.string.ML_Enroll_AutoPay));
                                break autoPayButton;
                            }
                            Button hiddenButton = cellModule.enrollAutoPayButton;
                            if (hiddenButton != null) {
                                UiUtilsKt.hide(hiddenButton);
                            }
                            break autoPayButton;
                        }
                    }
                    Button hiddenButton = cellModule.enrollAutoPayButton;
                    if (hiddenButton != null) {
                        UiUtilsKt.hide(hiddenButton);
                    }
                }
                TextView balanceAmount = cellModule.balanceAmountText;
                if (balanceAmount != null) {
                    balanceAmount.setVisibility(View.VISIBLE);
                }
                TextView yourBalanceLabel = cellModule.yourBalanceText;
                if (yourBalanceLabel != null) {
                    yourBalanceLabel.setVisibility(View.VISIBLE);
                }
                TextView noBillData = cellModule.noBillDataText;
                if (noBillData != null) {
                    noBillData.setVisibility(View.GONE);
                }
                if (FeatureFlags.isEnabled("Billing.PayBill")) {
                    Button payBill = cellModule.payBillButton;
                    if (payBill != null) {
                        UiUtilsKt.show(payBill);
                    }
                } else {
                    Button payBill = cellModule.payBillButton;
                    if (payBill != null) {
                        UiUtilsKt.hide(payBill);
                    }
                }
                // Uses the device's default locale but US dollars; for example, in a US English
                // locale "-12.5" parses to -12.5 and formats as "-$12.50".
                NumberFormat currencyInstance = NumberFormat.getCurrencyInstance();
                currencyInstance.setCurrency(Currency.getInstance(Locale.US));
                // Setting both the minimum and maximum to 2 fixes exactly two decimals, so 5
                // formats as "$5.00" in a US English locale.
                currencyInstance.setMaximumFractionDigits(2);
                currencyInstance.setMinimumFractionDigits(2);
                JSONObject totalJson = moduleData.json;
                String totalAmountDue;
                Double totalAmount;
                // A missing totalAmountDue key makes getString throw JSONException, and a value
                // that is not a plain number makes parseDouble throw NumberFormatException; both
                // leave the bind through the catch.
                if (totalJson != null && (totalAmountDue = totalJson.getString("totalAmountDue")) != null) {
                    totalAmount = Double.parseDouble(totalAmountDue);
                } else {
                    totalAmount = null;
                }
                String totalBillText = currencyInstance.format(totalAmount);
                // remainingBalanceText is the currency prefix, a space and the remaining balance
                // rounded to two places, so prefix P and "7.1" give "P 7.10"; String.format uses
                // the default locale's decimal separator, and the result fills {amount} below.
                StringBuilder builder = new StringBuilder().append(companion.getCurrencyFormat()).append(' ');
                Object[] formatArgs = new Object[1];
                JSONObject remainingJson = moduleData.json;
                String remainingBalanceDue;
                Double remainingAmount;
                if (remainingJson != null && (remainingBalanceDue = remainingJson.getString("remainingBalanceDue")) != null) {
                    remainingAmount = Double.parseDouble(remainingBalanceDue);
                } else {
                    remainingAmount = null;
                }
                formatArgs[0] = remainingAmount;
                String remainingText = String.format("%.2f", Arrays.copyOf(formatArgs, 1));
                String remainingBalanceText = builder.append(remainingText).toString();
                // A leading minus marks a credit, so "-$12.50" is shown as "$12.50 CR", while a
                // non-negative total is shown as formatted.
                boolean isNegativeTotal = StringsKt.startsWith(totalBillText, "-", false);
                if (isNegativeTotal) {
                    TextView amountText = cellModule.balanceAmountText;
                    if (amountText != null) {
                        amountText.setText(StringsKt.replace(totalBillText, "-", "", false) + " CR");
                    }
                } else {
                    TextView amountText = cellModule.balanceAmountText;
                    if (amountText != null) {
                        amountText.setText(totalBillText);
                    }
                }
                JSONObject creditJson = moduleData.json;
                String creditAmount;
                boolean isCreditAmount;
                // Matching with ignoreCase true catches "cr", "CR" or "Cr" anywhere in the raw
                // value.
                if (creditJson != null && (creditAmount = creditJson.getString("totalAmountDue")) != null
                        && StringsKt.contains(creditAmount, "cr", true)) {
                    isCreditAmount = true;
                } else {
                    isCreditAmount = false;
                }
                // Falls through to "no amount due" unless a positive amount is due
                amountDue:
                {
                    // Reaching the next-pay text needs every nested check to pass: not a credit,
                    // no minus sign, a parsed value above zero, and not "0.00" once the prefix and
                    // spaces are removed; failing any one drops out to the no-amount text after
                    // these checks.
                    if (!isCreditAmount) {
                        JSONObject negativeJson = moduleData.json;
                        String negativeAmount;
                        boolean isNegativeAmount;
                        if (negativeJson != null && (negativeAmount = negativeJson.getString("totalAmountDue")) != null
                                && StringsKt.contains(negativeAmount, "-", true)) {
                            isNegativeAmount = true;
                        } else {
                            isNegativeAmount = false;
                        }
                        if (!isNegativeAmount) {
                            JSONObject valueJson = moduleData.json;
                            String valueText;
                            double totalValue;
                            if (valueJson != null && (valueText = valueJson.getString("totalAmountDue")) != null) {
                                totalValue = Double.parseDouble(valueText);
                            } else {
                                totalValue = 0.0;
                            }
                            if (!(totalValue <= 0.0)) {
                                JSONObject strippedJson = moduleData.json;
                                String rawAmount;
                                String strippedAmount;
                                if (strippedJson != null && (rawAmount = strippedJson.getString("totalAmountDue")) != null) {
                                    // Removes every occurrence of the currency prefix and every
                                    // space, so "P 0.00" becomes "0.00".
                                    strippedAmount = StringsKt.replace(
                                            StringsKt.replace(rawAmount, companion.getCurrencyFormat(), "", false),
                                            " ", "", false);
                                } else {
                                    strippedAmount = null;
                                }
                                if (!Objects.equals(strippedAmount, "0.00")) {
                                    JSONObject dueJson = moduleData.json;
                                    String dueText;
                                    double dueValue;
                                    if (dueJson != null && (dueText = dueJson.getString("totalAmountDue")) != null) {
                                        dueValue = Double.parseDouble(dueText);
                                    } else {
                                        dueValue = 0.0;
                                    }
                                    if (dueValue > 0.0) {
                                        TextView nextPayText = cellModule.balanceDueText;
                                        if (nextPayText != null) {
                                            // The label template holds {amount} and {duedate};
                                            // {amount} takes remainingBalanceText rather than the
                                            // total, and {duedate} takes dueDate rewritten from
                                            // yyyyMMdd to MM/dd/yyyy, with "" passed when dueDate
                                            // is null.
                                            String nextPayTemplate = StringsKt.replace(
                                                    companion.getLabel(R.string.ML_HOME_BILLING_NEXT_PAY),
                                                    "{amount}", remainingBalanceText, false);
                                            DateUtils dateUtils = DateUtils.INSTANCE;
                                            JSONObject dateJson = moduleData.json;
                                            String dueDate;
                                            if (dateJson != null) {
                                                dueDate = dateJson.getString("dueDate");
                                            } else {
                                                dueDate = null;
                                            }
                                            nextPayText.setText(StringsKt.replace(nextPayTemplate, "{duedate}",
                                                    dateUtils.convertDate(dueDate != null ? dueDate : "", "yyyyMMdd",
                                                            "MM/dd/yyyy", false), false));
                                        }
                                        // The info icon appears only alongside a positive due
                                        // amount and is hidden in the no-amount and no-data cases.
                                        TextView shownInfo = cellModule.infoIcon;
                                        if (shownInfo != null) {
                                            shownInfo.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    break amountDue;
                                }
                            }
                        }
                    }
                    TextView noAmountText = cellModule.balanceDueText;
                    if (noAmountText != null) {
                        noAmountText.setText(companion.getLabel(R.string.ML_NO_AMOUNT_DUE));
                    }
                    TextView hiddenInfo = cellModule.infoIcon;
                    if (hiddenInfo != null) {
                        hiddenInfo.setVisibility(View.GONE);
                    }
                }
                // Runs after the earlier dashboard branch and sets the view-bill link and divider
                // again, so in this branch these three conditions decide their final visibility.
                if (companion.hasAccess("Billing.UtilityBill.ViewBill.Access")
                        && cellModule.fragment instanceof HomeDashboardFragment
                        && FeatureFlags.isEnabled("Billing.ViewBill")) {
                    TextView viewBillLabel = cellModule.viewBillLink;
                    if (viewBillLabel != null) {
                        viewBillLabel.setVisibility(View.VISIBLE);
                    }
                    View divider = cellModule.dividerView;
                    if (divider != null) {
                        divider.setVisibility(View.VISIBLE);
                    }
                } else {
                    TextView viewBillLabel = cellModule.viewBillLink;
                    if (viewBillLabel != null) {
                        viewBillLabel.setVisibility(View.GONE);
                    }
                    View divider = cellModule.dividerView;
                    if (divider != null) {
                        divider.setVisibility(View.GONE);
                    }
                }
            } else {
                // No bill JSON: the amount, action and link views are hidden, and only the no-data
                // message is shown, with its text set.
                TextView textView6 = cellModule.infoIcon;
                if (textView6 != null) {
                    textView6.setVisibility(View.GONE);
                }
                Button button3 = cellModule.payBillButton;
                if (button3 != null) {
                    button3.setVisibility(View.GONE);
                }
                Button button2 = cellModule.enrollAutoPayButton;
                if (button2 != null) {
                    UiUtilsKt.hide(button2);
                }
                TextView textView7 = cellModule.balanceAmountText;
                if (textView7 != null) {
                    textView7.setVisibility(View.GONE);
                }
                TextView textView8 = cellModule.balanceDueText;
                if (textView8 != null) {
                    textView8.setVisibility(View.GONE);
                }
                View view14 = cellModule.dividerView;
                if (view14 != null) {
                    view14.setVisibility(View.GONE);
                }
                TextView textView9 = cellModule.viewBillLink;
                if (textView9 != null) {
                    textView9.setVisibility(View.GONE);
                }
                LinearLayout linearLayout3 = cellModule.enrollAutoPayLayout;
                if (linearLayout3 != null) {
                    UiUtilsKt.hide(linearLayout3);
                }
                TextView textView10 = cellModule.yourBalanceText;
                if (textView10 != null) {
                    textView10.setVisibility(View.GONE);
                }
                TextView textView11 = cellModule.noBillDataText;
                if (textView11 != null) {
                    textView11.setVisibility(View.VISIBLE);
                }
                TextView noDataText = cellModule.noBillDataText;
                if (noDataText != null) {
                    noDataText.setText(ResourceStrings.get(R.string.ML_Billing_History_NoData));
                }
            }
            Button button4 = cellModule.payBillButton;
            if (button4 != null) {
                // Listeners are attached in both branches, even when the buttons were hidden, and
                // each handler gets the listener read at the start of this bind.
                button4.setOnClickListener(new ViewClickHandler(billingActionListener, 22));
            }
            Button enrollClickButton = cellModule.enrollAutoPayButton;
            if (enrollClickButton != null) {
                // This handler also receives the row's item and the shared module, whose views by
                // then belong to this row.
                enrollClickButton.setOnClickListener(new app.option.ClickHandler(billingActionListener, moduleData, cellModule, 1));
            }
            TextView textView12 = cellModule.infoIcon;
            if (textView12 != null) {
                textView12.setOnClickListener(new ClickHandler(cellModule, 24));
            }
            SessionManager sessionManager = SessionManager.INSTANCE;
            // Restricted sessions label the link as history instead of view bill; the same click
            // dispatcher is attached either way.
            if (SessionManager.isViewBillRestricted()) {
                TextView textView13 = cellModule.viewBillLink;
                if (textView13 != null) {
                    textView13.setText(ResourceStrings.get(R.string.ML_View_History));
                }
            } else {
                TextView textView13 = cellModule.viewBillLink;
                if (textView13 != null) {
                    textView13.setText(ResourceStrings.get(R.string.ML_DASHBOARD_Anchor_ViewBill));
                }
            }
            TextView viewBill = cellModule.viewBillLink;
            String viewBillText = viewBill.getText().toString();
            // The spannable is built from the label text set just above and is then put back on
            // the view with the underline applied.
            SpannableString spannableString2 = new SpannableString(viewBillText);
            BillingUtils.underlineText(viewBill, spannableString2, new UnderlineSpan(), 0, 0);
            viewBill.setText(spannableString2);
            TextView viewBillClick = cellModule.viewBillLink;
            if (viewBillClick != null) {
                viewBillClick.setOnClickListener(new ClickDispatcher(billingActionListener, 28));
            }
            TextView infoIcon = cellModule.infoIcon;
            if (infoIcon != null) {
                // Sets the text that screen readers announce for the info icon.
                infoIcon.setContentDescription(ResourceStrings.get(R.string.ML_Msg_Information));
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the leading throw lets the compiler treat this path as
            // ending here.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // Every holder gets the same module instance, so the layout chosen depends only on the
        // fragment given to the adapter's constructor.
        BillingCellModule billingCellModule = (BillingCellModule) this.module.getValue();
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View inflate;
        if (billingCellModule.fragment instanceof HomeDashboardFragment) {
            inflate = inflater.inflate(R.layout.dashboard_billing_cell_item, viewGroup, false);
        } else {
            inflate = inflater.inflate(R.layout.current_billing_cell_item, viewGroup, false);
        }
        return new BillingViewHolder(inflate, (BillingCellModule) this.module.getValue());
    }

    // Rethrows checked JSON errors without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original Throwable is thrown
        // unchanged, while callers infer T as RuntimeException and need no throws clause.
        throw (T) thrown;
    }

    public static final class BillingViewHolder extends DelegateViewHolder {
        /**
         * Points at the adapter's shared module, not a per-row copy; onBindViewHolder rebinds its
         * views to this holder's itemView.
         */
        public final BillingCellModule module;

        public BillingViewHolder(View view, BillingCellModule billingCellModule) {
            super(view);
            this.module = billingCellModule;
        }
    }

    /**
     * Callbacks for the card's actions; PreferencesLinkSpan calls onPreferencesClick, and this
     * listener is also handed to the handlers attached to the pay, enroll and view-bill controls.
     */
    public interface BillingActionListener {
        void onEnrollAutoPayClick();

        void onPayBillClick();

        void onPreferencesClick();

        void onViewBillClick();
    }
}

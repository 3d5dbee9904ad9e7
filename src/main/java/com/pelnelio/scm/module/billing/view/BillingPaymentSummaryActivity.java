/*
 * Displays the details of one billing transaction on a single screen. onCreate first sets heading
 * texts and hides rows according to SessionManager.isPrepaid(). It then copies Intent extras into
 * the string fields and a ReceiptItem, and fills the value views from one source or the other
 * using the same flag. Views are fetched through findViewCached, which stores found views in
 * viewCache, so later lookups of a present view skip findViewById. For a non-prepaid transaction,
 * the status text also picks the badge tint, icon and text colors.
 */
package com.pelnelio.scm.module.billing.view;

import kotlin.text.StringsKt;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.ugi.R;

import app.filepicker.BaseActivity;
import app.filepicker.ToolbarConfig;
import app.billing2.BillingUtils;
import kotlin.collections.CollectionsKt;
import app.config.AppConfig;
import app.loader.MetricSystemLoader;
import logging.ErrorLogger;
import app.billing.ReceiptItem;
import app.util.CompactNumberFormatter;
import app.util.DateUtils;
import app.util.LowerCaseTransform;
import app.util.SessionManager;
import app.util.UiUtilsKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Shows one payment or recharge transaction. Its values come from Intent extras, and the layout
 * and data source both depend on SessionManager.isPrepaid() (a prepaid recharge or a payment).
 */
public final class BillingPaymentSummaryActivity extends BaseActivity {


    /**
     * Maps view ids to views already found by findViewCached. Only non-null results are stored, so
     * an id missing from the layout is searched for again on every call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * These string fields are filled from Intent extras in onCreate. A missing extra becomes the
     * text "null" through String.valueOf(Object), not an empty string, so the empty defaults last
     * only when there is no Intent.
     */
    public String paymentType = "";
    public String channel = "";
    public String transactionBaseDate = "";
    public String transactionStatus = "";
    public String transactionAmount = "";
    /**
     * Replaced by the parcelled extra in onCreate when one is present. The initial empty item
     * remains when there is no Intent or no such extra.
     */
    public ReceiptItem prepaidRechargeData = new ReceiptItem();



    /**
     * Picks the recharge or payment summary string by isPrepaid(). The string goes through
     * BillingUtils.toLowerCaseLocale and is split on single spaces. Each word then passes through
     * LowerCaseTransform and is rejoined with single spaces, with no prefix, postfix or limit. The
     * headings in onCreate use the same chain.
     */
    @Override
    public ToolbarConfig getToolbar() {



        SessionManager sessionManager = SessionManager.INSTANCE;
        if (SessionManager.isPrepaid()) {
            String localizedString = getLocalizedString(R.string.ML_RECHARGE_SUMMARY);
            return createToolbar(CollectionsKt.joinToString(StringsKt.split(BillingUtils.toLowerCaseLocale("getDefault()", localizedString, "this as java.lang.String).toLowerCase(locale)"), new String[]{" "}, false, 0), " ", "", "", -1, "...", LowerCaseTransform.INSTANCE));

        } else {
            String localizedString = getLocalizedString(R.string.ML_Payment_Summary);
            return createToolbar(CollectionsKt.joinToString(StringsKt.split(BillingUtils.toLowerCaseLocale("getDefault()", localizedString, "this as java.lang.String).toLowerCase(locale)"), new String[]{" "}, false, 0), " ", "", "", -1, "...", LowerCaseTransform.INSTANCE));
        }
    }

    /**
     * Order matters here. The layout must be set before any findViewCached call, or every lookup
     * returns null and nothing is cached. The extras must be read before the value views are
     * filled further down.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.billing_payment_summary_activity);

        SessionManager sessionManager = SessionManager.INSTANCE;
        // A prepaid recharge shows recharge headings and hides the channel and status rows. The
        // other mode shows payment headings and hides the transaction-ID row instead. The same
        // flag picks the data source further down.
        if (SessionManager.isPrepaid()) {
            // Each heading is set only when its view exists in the layout, so a layout without a
            // given heading is skipped silently rather than failing.
            if (((SCMTextView) findViewCached(R.id.dateTitle)) != null) {
                String localizedString = getLocalizedString(R.string.ML_BillingHistory_GridTransactionDate);
                String title = CollectionsKt.joinToString(StringsKt.split(BillingUtils.toLowerCaseLocale("getDefault()", localizedString, "this as java.lang.String).toLowerCase(locale)"), new String[]{" "}, false, 0), " ", "", "", -1, "...", LowerCaseTransform.INSTANCE);
                TextView dateTitleView = (TextView) findViewCached(R.id.dateTitle);
                if (dateTitleView != null) {
                    dateTitleView.setText(title);
                }
            }
            if (((SCMTextView) findViewCached(R.id.headingTextPaymentType)) != null) {
                // In prepaid mode, the payment-type heading shows the recharge-amount string and
                // the amount heading shows the payment-methods string, matching the ReceiptItem
                // fields placed under them below.
                String localizedString = getLocalizedString(R.string.ML_PrepayBill_Msg_AmountRecharge);
                String title = CollectionsKt.joinToString(StringsKt.split(BillingUtils.toLowerCaseLocale("getDefault()", localizedString, "this as java.lang.String).toLowerCase(locale)"), new String[]{" "}, false, 0), " ", "", "", -1, "...", LowerCaseTransform.INSTANCE);
                TextView paymentTypeHeadingView = (TextView) findViewCached(R.id.headingTextPaymentType);
                if (paymentTypeHeadingView != null) {
                    paymentTypeHeadingView.setText(title);
                }
            }
            if (((SCMTextView) findViewCached(R.id.headingAmountDue)) != null) {
                String localizedString = getLocalizedString(R.string.ML_ACCOUNT_Txt_PaymentMethods);
                String title = CollectionsKt.joinToString(StringsKt.split(BillingUtils.toLowerCaseLocale("getDefault()", localizedString, "this as java.lang.String).toLowerCase(locale)"), new String[]{" "}, false, 0), " ", "", "", -1, "...", LowerCaseTransform.INSTANCE);
                TextView amountHeadingView = (TextView) findViewCached(R.id.headingAmountDue);
                if (amountHeadingView != null) {
                    amountHeadingView.setText(title);
                }
            }
            // Each row is hidden together with its matching below* view, so both parts disappear
            // as a pair.
            UiUtilsKt.hide((LinearLayout) findViewCached(R.id.llChannel));
            UiUtilsKt.hide((LinearLayout) findViewCached(R.id.belowChannel));
            UiUtilsKt.hide((LinearLayout) findViewCached(R.id.ll_Status));
            UiUtilsKt.hide((LinearLayout) findViewCached(R.id.belowStatus));
        } else {
            if (((SCMTextView) findViewCached(R.id.dateTitle)) != null) {
                String localizedString = getLocalizedString(R.string.ML_Billing_lbl_PayDate);
                String title = CollectionsKt.joinToString(StringsKt.split(BillingUtils.toLowerCaseLocale("getDefault()", localizedString, "this as java.lang.String).toLowerCase(locale)"), new String[]{" "}, false, 0), " ", "", "", -1, "...", LowerCaseTransform.INSTANCE);
                TextView dateTitleView = (TextView) findViewCached(R.id.dateTitle);
                if (dateTitleView != null) {
                    dateTitleView.setText(title);
                }
            }
            if (((SCMTextView) findViewCached(R.id.headingTextPaymentType)) != null) {
                String localizedString = getLocalizedString(R.string.ML_Payment_Type);
                String title = CollectionsKt.joinToString(StringsKt.split(BillingUtils.toLowerCaseLocale("getDefault()", localizedString, "this as java.lang.String).toLowerCase(locale)"), new String[]{" "}, false, 0), " ", "", "", -1, "...", LowerCaseTransform.INSTANCE);
                TextView paymentTypeHeadingView = (TextView) findViewCached(R.id.headingTextPaymentType);
                if (paymentTypeHeadingView != null) {
                    paymentTypeHeadingView.setText(title);
                }
            }
            if (((SCMTextView) findViewCached(R.id.headingChannelType)) != null) {
                String localizedString = getLocalizedString(R.string.ML_Channel);
                String title = CollectionsKt.joinToString(StringsKt.split(BillingUtils.toLowerCaseLocale("getDefault()", localizedString, "this as java.lang.String).toLowerCase(locale)"), new String[]{" "}, false, 0), " ", "", "", -1, "...", LowerCaseTransform.INSTANCE);
                TextView channelHeadingView = (TextView) findViewCached(R.id.headingChannelType);
                if (channelHeadingView != null) {
                    channelHeadingView.setText(title);
                }
            }
            if (((SCMTextView) findViewCached(R.id.headingAmountDue)) != null) {
                String localizedString = getLocalizedString(R.string.ML_BILLING_Label_Amount);
                String title = CollectionsKt.joinToString(StringsKt.split(BillingUtils.toLowerCaseLocale("getDefault()", localizedString, "this as java.lang.String).toLowerCase(locale)"), new String[]{" "}, false, 0), " ", "", "", -1, "...", LowerCaseTransform.INSTANCE);
                TextView amountHeadingView = (TextView) findViewCached(R.id.headingAmountDue);
                if (amountHeadingView != null) {
                    amountHeadingView.setText(title);
                }
            }
            // The non-prepaid layout hides only the transaction-ID pair, because no transaction ID
            // is set for this mode below.
            UiUtilsKt.hide((LinearLayout) findViewCached(R.id.llTransactionID));
            UiUtilsKt.hide((LinearLayout) findViewCached(R.id.belowTransactionID));
        }

        // Extras are read only when an Intent is present. Otherwise the string fields keep their
        // empty defaults and prepaidRechargeData stays the empty item.
        if (getIntent() != null) {
            transactionBaseDate = String.valueOf(getIntent().getStringExtra("transactionBaseDate"));
            transactionStatus = String.valueOf(getIntent().getStringExtra("transactionStatus"));
            transactionAmount = String.valueOf(getIntent().getStringExtra("transactionAmount"));
            channel = String.valueOf(getIntent().getStringExtra("channel"));
            // The key is read as "paymentype". A sender that uses any other key leaves this field
            // holding the text "null".
            paymentType = String.valueOf(getIntent().getStringExtra("paymentype"));
            // Falls back to an empty ReceiptItem when the extra is missing, so the prepaid
            // branch can read its fields without a null check on the item.
            prepaidRechargeData = (ReceiptItem) getIntent().getParcelableExtra("prepaidRechargeData");
            if (prepaidRechargeData == null) {
                prepaidRechargeData = new ReceiptItem();
            }
        }

        if (SessionManager.isPrepaid()) {
            TextView paymentDateView = (TextView) findViewCached(R.id.txtPaymentDate);
            if (paymentDateView != null) {
                // For a prepaid recharge the date, payment type, amount and transaction ID come
                // from the parcelled ReceiptItem, not from the separate string extras. The date is
                // reformatted from 24-hour to 12-hour time, for example "March 03, 2023 14:05"
                // becomes "March 03, 2023 02:05 PM".
                String date = prepaidRechargeData.itemLabel;

                // A null itemLabel sets null text on the view instead of calling convertDate.
                paymentDateView.setText(date != null ? DateUtils.INSTANCE.convertDate(date, "MMMM dd, yyyy HH:mm", "MMMM dd, yyyy hh:mm aa", true) : null);
            }
            ((TextView) findViewCached(R.id.txtPaymentType)).setText(prepaidRechargeData.itemExtra);
            ((TextView) findViewCached(R.id.tvtransactionAmount)).setText(prepaidRechargeData.itemCode);
            ((TextView) findViewCached(R.id.transactionIDValue)).setText(prepaidRechargeData.itemValue);
        } else {
            TextView paymentDateView = (TextView) findViewCached(R.id.txtPaymentDate);
            if (paymentDateView != null) {
                DateUtils dateUtils = DateUtils.INSTANCE;
                String baseDate = transactionBaseDate;
                AppConfig appConfig = AppConfig.INSTANCE;

                // Load the configuration synchronously when it is not available yet
                if (AppConfig.configMap.isEmpty())
                {
                    // The loader runs on a single-thread executor created just for this call, and
                    // future.get() blocks the calling thread until the loader returns. Calling
                    // shutdown right after submit still lets the queued task run to completion.
                    MetricSystemLoader callable = MetricSystemLoader.INSTANCE;
                    ArrayList list = new ArrayList();
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    Future future = executor.submit(callable);
                    executor.shutdown();
                    // An interruption or a loader exception is only logged. The date is still
                    // converted below with whatever configMap holds at that point.
                    try {
                        list = (ArrayList) future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }

                // Parses the base date with the pattern yyyy-MM-dd'T'HH:mm:ss and formats it with
                // the configured DateFormat. When that key has no value, it uses "MMMM d, yyyy",
                // which gives the full month name, the day without padding and the four-digit
                // year.
                String convertDate = dateUtils.convertDate(baseDate, "yyyy-MM-dd'T'HH:mm:ss", AppConfig.configMap.get("DateFormat") != null ? AppConfig.configMap.get("DateFormat") : "MMMM d, yyyy", false);
                paymentDateView.setText(convertDate);
            }
            TextView paymentTypeView = (TextView) findViewCached(R.id.txtPaymentType);
            if (paymentTypeView != null) {
                // The case-insensitive match on "null" catches the text String.valueOf produces
                // for a missing extra and shows an empty string instead. The channel below gets
                // the same treatment.
                paymentTypeView.setText(StringsKt.equals(paymentType, "null", true) ? "" : paymentType);
            }
            TextView channelView = (TextView) findViewCached(R.id.txtChannelType);
            if (channelView != null) {
                channelView.setText(StringsKt.equals(channel, "null", true) ? "" : channel);
            }
            TextView statusMessageView = (TextView) findViewCached(R.id.tvStatusMessage);
            if (statusMessageView != null) {
                statusMessageView.setText(this.transactionStatus);
            }
            TextView amountView = (TextView) findViewCached(R.id.tvtransactionAmount);
            if (amountView != null) {
                CompactNumberFormatter.CompactNumberHelper compactNumberFormatter = CompactNumberFormatter.formatter;
                String amountText = transactionAmount;
                // keepNumeric is applied here and again before parsing. The "CR" test runs on the
                // once-filtered text and is case-sensitive, so any text containing "CR" is always
                // treated as a credit without parsing.
                String keepNumeric = compactNumberFormatter.keepNumeric(amountText);
                // Credit amounts ("CR" or below zero) are shown with a leading minus
                boolean isNegative;
                if (!StringsKt.contains(keepNumeric, "CR", false)) {
                    String value = compactNumberFormatter.keepNumeric(keepNumeric);
                    float parsedAmount;
                    try {
                        // Text that cannot be parsed counts as zero. It is therefore treated as
                        // non-negative and formatted as it stands.
                        parsedAmount = Float.parseFloat(value);
                    } catch (Exception e) {
                        e.printStackTrace();
                        parsedAmount = 0.0f;
                    }
                    isNegative = parsedAmount < 0.0f;
                } else {
                    isNegative = true;
                }
                if (isNegative) {
                    // Example: if keepNumeric yields "-12.5", it parses below zero. The minus is
                    // removed to give "12.5", which goes through formatDecimal with 2 and then
                    // addCurrencySymbol. A single '-' is then placed in front of the whole result.
                    amountText = '-' + compactNumberFormatter.addCurrencySymbol(compactNumberFormatter.formatDecimal(StringsKt.replace(keepNumeric, "-", "", false), 2));
                } else {
                    amountText = compactNumberFormatter.addCurrencySymbol(compactNumberFormatter.formatDecimal(keepNumeric, 2));
                }
                amountView.setText(amountText);
            }
            // Status is matched case-insensitively. "Successful" and "Failed" each get their own
            // badge, and any other value falls to the last branch, including "null" from a missing
            // extra.
            if (StringsKt.equals(transactionStatus, "Successful", true)) {
                Drawable background = AppCompatResources.getDrawable(this, R.drawable.level_pay_active_background);
                if (background != null) {
                    TypedValue typedValue = new TypedValue();
                    this.getTheme().resolveAttribute(R.attr.statusBackGround, typedValue, true);
                    int typedValueInt = 0;
                    // Only a resolved color value is used. Any other attribute type falls back to
                    // -1, which as an ARGB int is opaque white. The same fallback applies to every
                    // theme color lookup below.
                    if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                        typedValueInt = typedValue.data;
                    } else {
                        typedValueInt = -1;
                    }
                    background.setTint(typedValueInt);
                }
                LinearLayout statusLayout = (LinearLayout) findViewCached(R.id.llStatus);
                if (statusLayout != null) {
                    statusLayout.setBackground(background);
                }
                IconTextView statusIconView = (IconTextView) findViewCached(R.id.itvStatus);
                if (statusIconView != null) {
                    statusIconView.setText(getString(R.string.scm_efficiency));
                }
                // The same icon view is fetched again through the cache: the block above sets its
                // glyph and this one sets its color from listIconColor.
                TextView statusIconTextView = (IconTextView) findViewCached(R.id.itvStatus);
                if (statusIconTextView != null) {

                    TypedValue typedValue = new TypedValue();
                    this.getTheme().resolveAttribute(R.attr.listIconColor, typedValue, true);
                    int typedValueInt = 0;
                    if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                        typedValueInt = typedValue.data;
                    } else {
                        typedValueInt = -1;
                    }
                    statusIconTextView.setTextColor(typedValueInt);
                }
            } else if (StringsKt.equals(transactionStatus, "Failed", true)) {
                Drawable background = AppCompatResources.getDrawable(this, R.drawable.level_pay_active_background);
                if (background != null) {
                    // The failed badge takes fixed color resources through the application context
                    // instead of theme attributes, so it looks the same under every theme.
                    background.setTint(ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.light_red_color));
                }
                IconTextView statusIconView = (IconTextView) findViewCached(R.id.itvStatus);
                if (statusIconView != null) {
                    statusIconView.setText(getString(R.string.scm_cross_circle));
                }
                LinearLayout statusLayout = (LinearLayout) findViewCached(R.id.llStatus);
                if (statusLayout != null) {
                    statusLayout.setBackground(background);
                }
                TextView statusIconTextView = (IconTextView) findViewCached(R.id.itvStatus);
                if (statusIconTextView != null) {
                    statusIconTextView.setTextColor(ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.cross_color));
                }
            } else {
                Drawable background = AppCompatResources.getDrawable(this, R.drawable.level_pay_active_background);
                if (background != null) {

                    TypedValue typedValue = new TypedValue();
                    this.getTheme().resolveAttribute(R.attr.uiOnBoardingColor, typedValue, true);
                    int typedValueInt = 0;
                    if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                        typedValueInt = typedValue.data;
                    } else {
                        typedValueInt = -1;
                    }
                    background.setTint(typedValueInt);
                }
                IconTextView statusIconView = (IconTextView) findViewCached(R.id.itvStatus);
                if (statusIconView != null) {
                    statusIconView.setText(getString(R.string.scm_calender));
                }
                // The existence check fetches the same cached view that statusMessageView already
                // holds, and that earlier reference is the one recolored.
                if (((SCMTextView) findViewCached(R.id.tvStatusMessage)) != null) {

                    TypedValue typedValue = new TypedValue();
                    this.getTheme().resolveAttribute(R.attr.scmTextColorSecondary, typedValue, true);
                    int typedValueInt = 0;
                    if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                        typedValueInt = typedValue.data;
                    } else {
                        typedValueInt = -1;
                    }
                    statusMessageView.setTextColor(typedValueInt);
                }
                IconTextView statusIconColorView = (IconTextView) findViewCached(R.id.itvStatus);
                if (statusIconColorView != null) {

                    TypedValue typedValue = new TypedValue();
                    this.getTheme().resolveAttribute(R.attr.scmTextColorSecondary, typedValue, true);
                    int typedValueInt = 0;
                    if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                        typedValueInt = typedValue.data;
                    } else {
                        typedValueInt = -1;
                    }
                    statusIconColorView.setTextColor(typedValueInt);
                }
                // The background is applied last in this branch. If the drawable could not be
                // loaded, null is passed and the status row is left without a background.
                LinearLayout statusLayout = (LinearLayout) findViewCached(R.id.llStatus);
                if (statusLayout != null) {
                    statusLayout.setBackground(background);
                }
            }
        }
    }

    /**
     * Empty override of the show hook. The whole screen is built once in onCreate.
     */
    @Override
    public void onShow() {
    }

    /**
     * Returns the view for id i from viewCache, falling back to findViewById and caching only a
     * non-null result. When the id is not in the current content view, it returns null and leaves
     * the cache unchanged.
     */
    public View findViewCached(int i) {
        View view = this.viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            if (view != null) {
                this.viewCache.put(i, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    /**
     * Empty override of the hide hook. No state or views are released when the screen is hidden.
     */
    @Override
    public void onHide() {
    }
}

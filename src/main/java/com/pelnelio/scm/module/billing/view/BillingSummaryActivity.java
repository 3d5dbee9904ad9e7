/*
 * Builds a bill summary screen for either a postpaid or a prepaid session. onCreate inflates the
 * layout, checks that each required view exists, wraps them in a DetailBinding, then relabels and
 * hides rows depending on SessionManager.isPrepaid(). The postpaid path reads the date extras and
 * calls fetchBillSummary, which posts a request through the view model's client; observeViewModel
 * registers the observers that receive the results. The prepaid path reads a PrepaidBillSummary
 * parcelable and fills the value views directly. The static caches AppConfig.enabledModules and
 * AppConfig.configValues are loaded by blocking on a single-thread executor when empty, and
 * viewModel must be set by initViewModel before observeViewModel or fetchBillSummary run.
 */
package com.pelnelio.scm.module.billing.view;

import kotlin.text.StringsKt;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import api.request.ApiRequest;
import app.filepicker.BaseActivity;
import app.filepicker.ToolbarConfig;
import binding.DetailBinding;
import kotlin.collections.CollectionsKt;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.ugi.R;
import app.billing2.SapRequestClient;
import app.billing2.BillingUtils;
import app.util.LowerCaseTransform;
import app.config.AppConfig;
import app.loader.MetricSystemLoader;
import app.loader.UserQueryTask;
import logging.ErrorLogger;
import app.model3.AccountInfo;
import app.model3.FeatureStatus;
import app.observers.ObserverDispatcher;
import app.observers.ScreenObserver;
import helpers.ProgressDialogHelper;
import resources.ResourceStrings;
import app.billing.PrepaidBillSummary;
import kotlin.jvm.internal.Intrinsics;
import app.util.AppTheme;
import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.SessionManager;
import app.util.UiUtilsKt;
import app.billing.viewmodel.BillSummaryViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Shows a bill summary. Postpaid users get it from a billing request, and prepaid users get it
 * from a PrepaidBillSummary (prepaid statement) passed in the launching intent.
 */
public final class BillingSummaryActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Assigned once in onCreate after every view lookup succeeds; the rest of onCreate reads it
     * through a local variable, and it stays null if a required view is missing.
     */
    public DetailBinding binding;
    /**
     * Starts empty and is set from the "date" extra only on the postpaid path. fetchBillSummary
     * sends it as BillingDate, so calling that method before onCreate sets it would send an empty
     * date.
     */
    public String fromDate = "";
    /**
     * Filled from the "billingDate" extra on the postpaid path only; on the prepaid path it keeps
     * its empty default.
     */
    public String billingDate = "";
    /**
     * Null until initViewModel runs. observeViewModel and fetchBillSummary each check it and throw
     * an UninitializedPropertyAccessException naming "viewModel" when it is still null.
     */
    public BillSummaryViewModel viewModel;
    /**
     * Begins as an empty PrepaidBillSummary, so reads before onCreate see default values rather
     * than null. The prepaid branch of onCreate replaces it with the summary from the intent.
     */
    public PrepaidBillSummary billSummary = new PrepaidBillSummary();

    /**
     * Registers three observers bound to this activity's lifecycle: one on billSummaryList, one on
     * billSummary and one on tryAgainStatus. Because each is tied to the lifecycle owner, updates
     * are delivered only while the activity is at least started, and the observers are removed
     * when it is destroyed. If viewModel is null at any check, the method throws before
     * registering the remaining observers.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void observeViewModel() {
        // The field is read again before each of the three registrations. Each null branch below
        // throws, so no registration runs on a null view model.
        BillSummaryViewModel billSummaryViewModel = this.viewModel;
        if (billSummaryViewModel != null) {
            billSummaryViewModel.billSummaryList.observe(this, new ObserverDispatcher(this, 4));
            BillSummaryViewModel billSummaryViewModel2 = this.viewModel;
            if (billSummaryViewModel2 != null) {
                billSummaryViewModel2.billSummary.observe(this, new ScreenObserver(this, 4));
                BillSummaryViewModel billSummaryViewModel3 = this.viewModel;
                if (billSummaryViewModel3 != null) {
                    billSummaryViewModel3.tryAgainStatus.observe(this, new ObserverDispatcher(this, 4));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    /**
     * Builds the toolbar title from the ML_bill_summary string. The text goes through
     * BillingUtils.toLowerCaseLocale, is split on single spaces, and each word is passed through
     * LowerCaseTransform. The words are then joined with one space, no prefix or postfix. The
     * limit of -1 means no words are dropped, so the "..." truncation marker is never appended.
     * The postpaid heading in onCreate uses the same chain, so the toolbar and the heading read
     * alike.
     */
    @Override
    public ToolbarConfig getToolbar() {
        return createToolbar(CollectionsKt.joinToString(StringsKt.split(BillingUtils.toLowerCaseLocale("getDefault()", ResourceStrings.getText(R.string.ML_bill_summary), "this as java.lang.String).toLowerCase(locale)"), new String[]{" "}, false, 0), " ", "", "", -1, "...", LowerCaseTransform.INSTANCE));
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Holds the date display pattern for the prepaid statement date. It is taken from
        // configuration, or from the fallback pattern when configuration has no "DateFormat"
        // entry.
        String str;
        // Null fallback passed to the amount parser when the prepaid arrears value is absent.
        String nullText = null;
        super.onCreate(bundle);
        // Inflated with no parent and attachToRoot false. The root view is set as the content view
        // further down only after all required children are found.
        View inflate = getLayoutInflater().inflate(R.layout.billing_summary_activity, null, false);
        // Holds the id of the view currently being looked up. When any lookup returns null,
        // control falls out of the nested checks to the final throw, and this id names the missing
        // view in the message.
        int i9 = R.id.AmountDue;
        SCMTextView sCMTextView = (SCMTextView) inflate.findViewById(R.id.AmountDue);
        if (sCMTextView != null) {
            // Each lookup first records its id in i9 and only continues when the view exists. For
            // example, if arrearsValue is missing, i9 still holds R.id.arrearsValue when control
            // reaches the throw at the end of the method.
            i9 = R.id.arrearsTitle;
            SCMTextView sCMTextView2 = (SCMTextView) inflate.findViewById(R.id.arrearsTitle);
            if (sCMTextView2 != null) {
                i9 = R.id.arrearsValue;
                SCMTextView sCMTextView3 = (SCMTextView) inflate.findViewById(R.id.arrearsValue);
                if (sCMTextView3 != null) {
                    i9 = R.id.belowCurrent;
                    // The row containers are cast to LinearLayout. A layout that declares them as
                    // another view type would fail here with a ClassCastException rather than the
                    // missing-view exception.
                    LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.belowCurrent);
                    if (linearLayout != null) {
                        i9 = R.id.belowRemainingBalance;
                        LinearLayout linearLayout2 = (LinearLayout) inflate.findViewById(R.id.belowRemainingBalance);
                        if (linearLayout2 != null) {
                            i9 = R.id.billPeriodValue;
                            SCMTextView sCMTextView4 = (SCMTextView) inflate.findViewById(R.id.billPeriodValue);
                            if (sCMTextView4 != null) {
                                i9 = R.id.billSummaryTitle;
                                SCMTextView sCMTextView5 = (SCMTextView) inflate.findViewById(R.id.billSummaryTitle);
                                if (sCMTextView5 != null) {
                                    i9 = R.id.creditDebitTitle;
                                    SCMTextView sCMTextView6 = (SCMTextView) inflate.findViewById(R.id.creditDebitTitle);
                                    if (sCMTextView6 != null) {
                                        i9 = R.id.creditDebitValue;
                                        SCMTextView sCMTextView7 = (SCMTextView) inflate.findViewById(R.id.creditDebitValue);
                                        if (sCMTextView7 != null) {
                                            i9 = R.id.currentReadingTitle;
                                            SCMTextView sCMTextView8 = (SCMTextView) inflate.findViewById(R.id.currentReadingTitle);
                                            if (sCMTextView8 != null) {
                                                i9 = R.id.currentReadingValue;
                                                SCMTextView sCMTextView9 = (SCMTextView) inflate.findViewById(R.id.currentReadingValue);
                                                if (sCMTextView9 != null) {
                                                    i9 = R.id.fixedChargesTitle;
                                                    SCMTextView sCMTextView10 = (SCMTextView) inflate.findViewById(R.id.fixedChargesTitle);
                                                    if (sCMTextView10 != null) {
                                                        i9 = R.id.fixedChargesValue;
                                                        SCMTextView sCMTextView11 = (SCMTextView) inflate.findViewById(R.id.fixedChargesValue);
                                                        if (sCMTextView11 != null) {
                                                            i9 = R.id.headingAmountDue;
                                                            SCMTextView sCMTextView12 = (SCMTextView) inflate.findViewById(R.id.headingAmountDue);
                                                            if (sCMTextView12 != null) {
                                                                i9 = R.id.headingTextPaymentReceived;
                                                                SCMTextView sCMTextView13 = (SCMTextView) inflate.findViewById(R.id.headingTextPaymentReceived);
                                                                if (sCMTextView13 != null) {
                                                                    // The ll-prefixed containers looked up from here are
                                                                    // the rows that later code shows or hides as a
                                                                    // whole, depending on prepaid or postpaid mode.
                                                                    i9 = R.id.llArrears;
                                                                    LinearLayout linearLayout3 = (LinearLayout) inflate.findViewById(R.id.llArrears);
                                                                    if (linearLayout3 != null) {
                                                                        i9 = R.id.llCreditDebit;
                                                                        LinearLayout linearLayout4 = (LinearLayout) inflate.findViewById(R.id.llCreditDebit);
                                                                        if (linearLayout4 != null) {
                                                                            i9 = R.id.llCurrentCharges;
                                                                            LinearLayout linearLayout5 = (LinearLayout) inflate.findViewById(R.id.llCurrentCharges);
                                                                            if (linearLayout5 != null) {
                                                                                i9 = R.id.llCurrentReading;
                                                                                LinearLayout linearLayout6 = (LinearLayout) inflate.findViewById(R.id.llCurrentReading);
                                                                                if (linearLayout6 != null) {
                                                                                    i9 = R.id.llFixedCharges;
                                                                                    LinearLayout linearLayout7 = (LinearLayout) inflate.findViewById(R.id.llFixedCharges);
                                                                                    if (linearLayout7 != null) {
                                                                                        i9 = R.id.llMeterRent;
                                                                                        LinearLayout linearLayout8 = (LinearLayout) inflate.findViewById(R.id.llMeterRent);
                                                                                        if (linearLayout8 != null) {
                                                                                            i9 = R.id.llRemainingBalance;
                                                                                            LinearLayout linearLayout9 = (LinearLayout) inflate.findViewById(R.id.llRemainingBalance);
                                                                                            if (linearLayout9 != null) {
                                                                                                i9 = R.id.llTotalAmountDue;
                                                                                                LinearLayout linearLayout10 = (LinearLayout) inflate.findViewById(R.id.llTotalAmountDue);
                                                                                                if (linearLayout10 != null) {
                                                                                                    i9 = R.id.meterRentTitle;
                                                                                                    SCMTextView sCMTextView14 = (SCMTextView) inflate.findViewById(R.id.meterRentTitle);
                                                                                                    if (sCMTextView14 != null) {
                                                                                                        i9 = R.id.meterRentValue;
                                                                                                        SCMTextView sCMTextView15 = (SCMTextView) inflate.findViewById(R.id.meterRentValue);
                                                                                                        if (sCMTextView15 != null) {
                                                                                                            // openPdf is required even on paths where its
                                                                                                            // container pdfll is later hidden. A layout without
                                                                                                            // it fails at startup in both modes.
                                                                                                            i9 = R.id.openPdf;
                                                                                                            SCMTextView sCMTextView16 = (SCMTextView) inflate.findViewById(R.id.openPdf);
                                                                                                            if (sCMTextView16 != null) {
                                                                                                                i9 = R.id.pdfll;
                                                                                                                LinearLayout linearLayout11 = (LinearLayout) inflate.findViewById(R.id.pdfll);
                                                                                                                if (linearLayout11 != null) {
                                                                                                                    i9 = R.id.previousBalanceTitle;
                                                                                                                    SCMTextView sCMTextView17 = (SCMTextView) inflate.findViewById(R.id.previousBalanceTitle);
                                                                                                                    if (sCMTextView17 != null) {
                                                                                                                        // rechargeParameters is only hidden on the postpaid
                                                                                                                        // path, but it must exist for both modes to pass
                                                                                                                        // this chain.
                                                                                                                        i9 = R.id.rechargeParameters;
                                                                                                                        LinearLayout linearLayout12 = (LinearLayout) inflate.findViewById(R.id.rechargeParameters);
                                                                                                                        if (linearLayout12 != null) {
                                                                                                                            i9 = R.id.tvRemainingBalance;
                                                                                                                            SCMTextView sCMTextView18 = (SCMTextView) inflate.findViewById(R.id.tvRemainingBalance);
                                                                                                                            if (sCMTextView18 != null) {
                                                                                                                                i9 = R.id.txtCurrentCharges;
                                                                                                                                SCMTextView sCMTextView19 = (SCMTextView) inflate.findViewById(R.id.txtCurrentCharges);
                                                                                                                                if (sCMTextView19 != null) {
                                                                                                                                    i9 = R.id.txtPaymentReceived;
                                                                                                                                    SCMTextView sCMTextView20 = (SCMTextView) inflate.findViewById(R.id.txtPaymentReceived);
                                                                                                                                    if (sCMTextView20 != null) {
                                                                                                                                        i9 = R.id.txtPreviousBill;
                                                                                                                                        SCMTextView sCMTextView21 = (SCMTextView) inflate.findViewById(R.id.txtPreviousBill);
                                                                                                                                        if (sCMTextView21 != null) {
                                                                                                                                            i9 = R.id.txtRemainingBalance;
                                                                                                                                            SCMTextView sCMTextView22 = (SCMTextView) inflate.findViewById(R.id.txtRemainingBalance);
                                                                                                                                            if (sCMTextView22 != null) {
                                                                                                                                                // The inflated root itself must be a LinearLayout,
                                                                                                                                                // because DetailBinding receives it as the root
                                                                                                                                                // argument.
                                                                                                                                                LinearLayout rootLayout = (LinearLayout) inflate;
                                                                                                                                                // The arguments follow the order of the lookups
                                                                                                                                                // above: the root first, then the views in the
                                                                                                                                                // sequence they were found. Reordering either list
                                                                                                                                                // would bind a view to the wrong field.
                                                                                                                                                this.binding = new DetailBinding(rootLayout, sCMTextView, sCMTextView2, sCMTextView3, linearLayout, linearLayout2, sCMTextView4, sCMTextView5, sCMTextView6, sCMTextView7, sCMTextView8, sCMTextView9, sCMTextView10, sCMTextView11, sCMTextView12, sCMTextView13, linearLayout3, linearLayout4, linearLayout5, linearLayout6, linearLayout7, linearLayout8, linearLayout9, linearLayout10, sCMTextView14, sCMTextView15, sCMTextView16, linearLayout11, sCMTextView17, linearLayout12, sCMTextView18, sCMTextView19, sCMTextView20, sCMTextView21, sCMTextView22);
                                                                                                                                                // The content view is set only after every required
                                                                                                                                                // child has been found. A layout missing a view
                                                                                                                                                // therefore throws before anything is displayed.
                                                                                                                                                setContentView(rootLayout);
                                                                                                                                                DetailBinding binding = this.binding;
                                                                                                                                                if (binding == null) {
                                                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                    throw null;
                                                                                                                                                }
                                                                                                                                                // In prepaid mode the postpaid headings are reused
                                                                                                                                                // for statement fields. For example,
                                                                                                                                                // billSummaryTitle shows the statement-date label,
                                                                                                                                                // previousBalanceTitle shows the current-charges
                                                                                                                                                // label and tvRemainingBalance shows the bill-amount
                                                                                                                                                // label. Each label goes through
                                                                                                                                                // AppTheme.formatLabel, except the credit/debit
                                                                                                                                                // title.
                                                                                                                                                if (SessionManager.isPrepaid()) {
                                                                                                                                                    binding.billSummaryTitle.setText(AppTheme.INSTANCE.formatLabel(ResourceStrings.getText(R.string.ML_Statement_Date)));
                                                                                                                                                    binding.previousBalanceTitle.setText(AppTheme.INSTANCE.formatLabel(ResourceStrings.getText(R.string.ML_Current_Charges)));
                                                                                                                                                    binding.tvRemainingBalance.setText(AppTheme.INSTANCE.formatLabel(ResourceStrings.getText(R.string.ML_BILLING_Lbl_BillAmount)));
                                                                                                                                                    binding.fixedChargesTitle.setText(AppTheme.INSTANCE.formatLabel(ResourceStrings.getText(R.string.ML_Fixed_Charges)));
                                                                                                                                                    binding.meterRentTitle.setText(AppTheme.INSTANCE.formatLabel(ResourceStrings.getText(R.string.ML_Meter_Rent)));
                                                                                                                                                    binding.currentReadingTitle.setText(AppTheme.INSTANCE.formatLabel(ResourceStrings.getText(R.string.ML_Current_Reading)));
                                                                                                                                                    // The credit/debit title is set from the raw
                                                                                                                                                    // resource string, without the AppTheme.formatLabel
                                                                                                                                                    // call that the neighbouring prepaid titles use.
                                                                                                                                                    binding.creditDebitTitle.setText(ResourceStrings.getText(R.string.ML_Credit_Debit));
                                                                                                                                                    binding.arrearsTitle.setText(AppTheme.INSTANCE.formatLabel(ResourceStrings.getText(R.string.ML_Arrears)));
                                                                                                                                                    // In prepaid mode this heading labels units
                                                                                                                                                    // consumed, matching the consumption value that is
                                                                                                                                                    // written into txtPaymentReceived further down.
                                                                                                                                                    binding.headingTextPaymentReceived.setText(getLocalizedString(R.string.ML_UnitsCons));
                                                                                                                                                    LinearLayout linearLayout13 = binding.llCurrentCharges;
                                                                                                                                                    // Throws a NullPointerException naming the field if
                                                                                                                                                    // the binding holds null for this row.
                                                                                                                                                    // UiUtilsKt.hide is then given a non-null view.
                                                                                                                                                    Intrinsics.checkNotNullExpressionValue(linearLayout13, "llCurrentCharges");
                                                                                                                                                    // Prepaid statements hide the current-charges row,
                                                                                                                                                    // its separator and the total-amount-due row. Their
                                                                                                                                                    // data is not filled on this path.
                                                                                                                                                    UiUtilsKt.hide(linearLayout13);
                                                                                                                                                    LinearLayout linearLayout14 = binding.belowCurrent;
                                                                                                                                                    Intrinsics.checkNotNullExpressionValue(linearLayout14, "belowCurrent");
                                                                                                                                                    UiUtilsKt.hide(linearLayout14);
                                                                                                                                                    LinearLayout linearLayout15 = binding.llTotalAmountDue;
                                                                                                                                                    Intrinsics.checkNotNullExpressionValue(linearLayout15, "llTotalAmountDue");
                                                                                                                                                    UiUtilsKt.hide(linearLayout15);
                                                                                                                                                } else {
                                                                                                                                                    // Postpaid headings use the same
                                                                                                                                                    // lowercase-split-transform-join chain as
                                                                                                                                                    // getToolbar, applied to the bill-summary and
                                                                                                                                                    // previous-balance strings.
                                                                                                                                                    binding.billSummaryTitle.setText(CollectionsKt.joinToString(StringsKt.split(BillingUtils.toLowerCaseLocale("getDefault()", ResourceStrings.getText(R.string.ML_bill_summary), "this as java.lang.String).toLowerCase(locale)"), new String[]{" "}, false, 0), " ", "", "", -1, "...", LowerCaseTransform.INSTANCE));
                                                                                                                                                    binding.previousBalanceTitle.setText(CollectionsKt.joinToString(StringsKt.split(BillingUtils.toLowerCaseLocale("getDefault()", ResourceStrings.getText(R.string.ML_BILLING_Lbl_Previous_Balance), "this as java.lang.String).toLowerCase(locale)"), new String[]{" "}, false, 0), " ", "", "", -1, "...", LowerCaseTransform.INSTANCE));
                                                                                                                                                    LinearLayout linearLayout16 = binding.llRemainingBalance;
                                                                                                                                                    Intrinsics.checkNotNullExpressionValue(linearLayout16, "llRemainingBalance");
                                                                                                                                                    // Postpaid mode hides the remaining-balance row, its
                                                                                                                                                    // separator and the recharge parameters block. Those
                                                                                                                                                    // rows are only filled from prepaid data.
                                                                                                                                                    UiUtilsKt.hide(linearLayout16);
                                                                                                                                                    LinearLayout linearLayout17 = binding.belowRemainingBalance;
                                                                                                                                                    Intrinsics.checkNotNullExpressionValue(linearLayout17, "belowRemainingBalance");
                                                                                                                                                    UiUtilsKt.hide(linearLayout17);
                                                                                                                                                    LinearLayout linearLayout18 = binding.rechargeParameters;
                                                                                                                                                    Intrinsics.checkNotNullExpressionValue(linearLayout18, "rechargeParameters");
                                                                                                                                                    UiUtilsKt.hide(linearLayout18);
                                                                                                                                                }
                                                                                                                                                // Runs only when the static enabled-module list is
                                                                                                                                                // empty. Once it has entries, later screens skip the
                                                                                                                                                // load. The size of a list can't be negative, so
                                                                                                                                                // this is an emptiness check.
                                                                                                                                                if (AppConfig.enabledModules.size() <= 0) {
                                                                                                                                                    UserQueryTask userQueryTask = UserQueryTask.HIDE_SHOW_INSTANCE;
                                                                                                                                                    // Defaults to an empty list so that a failed or
                                                                                                                                                    // interrupted load leaves the loop below with
                                                                                                                                                    // nothing to process instead of a null.
                                                                                                                                                    Object result = new ArrayList<>();
                                                                                                                                                    // A fresh single-thread executor runs the query off
                                                                                                                                                    // the calling thread. The caller still waits for the
                                                                                                                                                    // result through the get call below.
                                                                                                                                                    ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                                                                                                                                                    Future submit = newSingleThreadExecutor.submit(userQueryTask);
                                                                                                                                                    // shutdown lets the already submitted task finish
                                                                                                                                                    // but accepts no new work, so the executor's thread
                                                                                                                                                    // ends once the query completes.
                                                                                                                                                    newSingleThreadExecutor.shutdown();
                                                                                                                                                    try {
                                                                                                                                                        // Blocks onCreate until the query finishes. When it
                                                                                                                                                        // throws, the exception is logged and result keeps
                                                                                                                                                        // the empty list.
                                                                                                                                                        result = submit.get();
                                                                                                                                                    } catch (InterruptedException e3) {
                                                                                                                                                        ErrorLogger.log(e3);
                                                                                                                                                    } catch (ExecutionException e4) {
                                                                                                                                                        ErrorLogger.log(e4);
                                                                                                                                                    }
                                                                                                                                                    // The task's result must be an ArrayList; any other
                                                                                                                                                    // type fails this cast with a ClassCastException.
                                                                                                                                                    ArrayList list = (ArrayList) result;
                                                                                                                                                    int size = list.size();
                                                                                                                                                    int index = 0;
                                                                                                                                                    // fill the feature key list from the loaded entries
                                                                                                                                                    while (index < size) {
                                                                                                                                                        // The helper gets the current entry, the shared
                                                                                                                                                        // module list, the index and 1, and returns the next
                                                                                                                                                        // index to process. The loop ends only when that
                                                                                                                                                        // returned index reaches size.
                                                                                                                                                        index = androidx.activity.result.OutlinedHelpers.addEnabledFeature((FeatureStatus) list.get(index), AppConfig.enabledModules, index, 1);
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                                // The PDF row is shown only when the module list
                                                                                                                                                // contains "Billing.ViewBill" and the session is
                                                                                                                                                // postpaid. A prepaid session hides it even when the
                                                                                                                                                // key is present, and a postpaid session without the
                                                                                                                                                // key also hides it.
                                                                                                                                                if (!AppConfig.enabledModules.contains("Billing.ViewBill") || SessionManager.isPrepaid()) {
                                                                                                                                                    LinearLayout linearLayout19 = binding.pdfll;
                                                                                                                                                    Intrinsics.checkNotNullExpressionValue(linearLayout19, "pdfll");
                                                                                                                                                    UiUtilsKt.hide(linearLayout19);
                                                                                                                                                } else {
                                                                                                                                                    LinearLayout linearLayout20 = binding.pdfll;
                                                                                                                                                    Intrinsics.checkNotNullExpressionValue(linearLayout20, "pdfll");
                                                                                                                                                    UiUtilsKt.show(linearLayout20);
                                                                                                                                                }
                                                                                                                                                if (getIntent() != null) {
                                                                                                                                                    // Postpaid summaries are fetched from the server;
                                                                                                                                                    // prepaid summaries come fully populated in the
                                                                                                                                                    // intent and need no request.
                                                                                                                                                    if (!SessionManager.isPrepaid()) {
                                                                                                                                                        // String.valueOf turns a missing extra into the
                                                                                                                                                        // four-letter text "null", not an empty string. That
                                                                                                                                                        // text would then be sent as the billing date.
                                                                                                                                                        String valueOf = String.valueOf(getIntent().getStringExtra("date"));
                                                                                                                                                        this.fromDate = valueOf;
                                                                                                                                                        this.billingDate = String.valueOf(getIntent().getStringExtra("billingDate"));
                                                                                                                                                        // The request starts at the end of onCreate, so
                                                                                                                                                        // viewModel must already be set by initViewModel
                                                                                                                                                        // before this runs, or fetchBillSummary throws.
                                                                                                                                                        fetchBillSummary();
                                                                                                                                                    } else {
                                                                                                                                                        // A missing prepaid extra falls back to an empty
                                                                                                                                                        // PrepaidBillSummary, so the fields below get default
                                                                                                                                                        // values instead of causing a crash.
                                                                                                                                                        PrepaidBillSummary billSummary = (PrepaidBillSummary) getIntent().getParcelableExtra("prepaidBillingData");
                                                                                                                                                        if (billSummary == null) {
                                                                                                                                                            billSummary = new PrepaidBillSummary();
                                                                                                                                                        }
                                                                                                                                                        // Stored in the field so that the value views below
                                                                                                                                                        // and any later reader use the same summary object.
                                                                                                                                                        this.billSummary = billSummary;
                                                                                                                                                        TextView textView = binding.billPeriodValue;
                                                                                                                                                        DateUtils dateUtils = DateUtils.INSTANCE;
                                                                                                                                                        // A null billDate becomes the text "null" here
                                                                                                                                                        // before it reaches the date converter.
                                                                                                                                                        String valueOf2 = String.valueOf(billSummary.billDate);
                                                                                                                                                        // When the configuration map is empty,
                                                                                                                                                        // MetricSystemLoader runs synchronously on its own
                                                                                                                                                        // single-thread executor. Its return value is
                                                                                                                                                        // discarded; failures are only logged, and the date
                                                                                                                                                        // format then falls back below.
                                                                                                                                                        if (AppConfig.configValues.isEmpty()) {
                                                                                                                                                            MetricSystemLoader metricSystemLoader = MetricSystemLoader.INSTANCE;
                                                                                                                                                            ExecutorService newSingleThreadExecutor2 = Executors.newSingleThreadExecutor();
                                                                                                                                                            Future submit2 = newSingleThreadExecutor2.submit(metricSystemLoader);
                                                                                                                                                            newSingleThreadExecutor2.shutdown();
                                                                                                                                                            try {
                                                                                                                                                                submit2.get();
                                                                                                                                                            } catch (InterruptedException e10) {
                                                                                                                                                                ErrorLogger.log(e10);
                                                                                                                                                            } catch (ExecutionException e11) {
                                                                                                                                                                ErrorLogger.log(e11);
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                        // The "DateFormat" configuration entry decides how
                                                                                                                                                        // the statement date is displayed. Without it, the
                                                                                                                                                        // long month-name pattern "MMMM d, yyyy" is used.
                                                                                                                                                        String str2 = AppConfig.configValues.get("DateFormat");
                                                                                                                                                        if (str2 == null) {
                                                                                                                                                            str = "MMMM d, yyyy";
                                                                                                                                                        } else {
                                                                                                                                                            str = str2;
                                                                                                                                                        }
                                                                                                                                                        // The statement date is read with the ISO-style
                                                                                                                                                        // pattern "yyyy-MM-dd'T'HH:mm:ss" and rewritten in
                                                                                                                                                        // the chosen display pattern; the last argument is
                                                                                                                                                        // passed as false.
                                                                                                                                                        textView.setText(dateUtils.convertDate(valueOf2, "yyyy-MM-dd'T'HH:mm:ss", str, false));
                                                                                                                                                        // These three values are shown exactly as received
                                                                                                                                                        // in the parcel, with no parsing or currency
                                                                                                                                                        // formatting, unlike the credit/debit and arrears
                                                                                                                                                        // amounts below.
                                                                                                                                                        binding.txtPreviousBill.setText(this.billSummary.billAmount);
                                                                                                                                                        binding.fixedChargesValue.setText(this.billSummary.fixedCharges);
                                                                                                                                                        binding.meterRentValue.setText(this.billSummary.meterRent);
                                                                                                                                                        // The reading is parsed to a double with 0.0 as the
                                                                                                                                                        // default, formatted, and then " kWh" is appended. A
                                                                                                                                                        // missing or unparseable reading shows the formatted
                                                                                                                                                        // zero followed by the unit.
                                                                                                                                                        binding.currentReadingValue.setText(UiUtilsKt.formatDoubleDefault(UiUtilsKt.parseDoubleOrDefault(this.billSummary.currentReading, 0.0d, 1), 0, 1) + " kWh");
                                                                                                                                                        // The current balance, like the bill amount above,
                                                                                                                                                        // is displayed exactly as the string it arrives in.
                                                                                                                                                        binding.txtRemainingBalance.setText(this.billSummary.currentBalance);
                                                                                                                                                        TextView creditDebitView = binding.creditDebitValue;
                                                                                                                                                        ResourceStrings resourceStrings = ResourceStrings.INSTANCE;
                                                                                                                                                        String str3 = this.billSummary.creditDebitDeferment;
                                                                                                                                                        // Any "$" is removed before parsing; for example
                                                                                                                                                        // "$12.50" becomes "12.50" and parses as 12.5, while
                                                                                                                                                        // null or unparseable text falls back to 0.0. The
                                                                                                                                                        // number goes through AmountFormatKt.formatAmount,
                                                                                                                                                        // and the result is passed to String.format with an
                                                                                                                                                        // empty argument array, so it is treated as a
                                                                                                                                                        // pattern. It must contain no format specifier that
                                                                                                                                                        // needs an argument.
                                                                                                                                                        String format = String.format(app.billing3.AmountFormatKt.formatAmount(resourceStrings, UiUtilsKt.parseDoubleOrDefault(str3 != null ? StringsKt.replace(str3, "$", "", false) : null, 0.0d, 1)), Arrays.copyOf(new Object[0], 0));
                                                                                                                                                        // String.format is declared to return non-null, so
                                                                                                                                                        // this check does not fail in normal use.
                                                                                                                                                        Intrinsics.checkNotNullExpressionValue(format, "format(this, *args)");
                                                                                                                                                        creditDebitView.setText(format);
                                                                                                                                                        TextView textView2 = binding.arrearsValue;
                                                                                                                                                        String str4 = this.billSummary.arrears;
                                                                                                                                                        // Arrears use the same strip-parse-format steps as
                                                                                                                                                        // credit/debit. A null arrears value is passed on as
                                                                                                                                                        // nullText, which is null, so the parser's 0.0
                                                                                                                                                        // default applies.
                                                                                                                                                        String format2 = String.format(app.billing3.AmountFormatKt.formatAmount(resourceStrings, UiUtilsKt.parseDoubleOrDefault(str4 != null ? StringsKt.replace(str4, "$", "", false) : nullText, 0.0d, 1)), Arrays.copyOf(new Object[0], 0));
                                                                                                                                                        Intrinsics.checkNotNullExpressionValue(format2, "format(this, *args)");
                                                                                                                                                        textView2.setText(format2);
                                                                                                                                                        // In prepaid mode the payment-received value shows
                                                                                                                                                        // consumption in kWh. It is parsed with a 0.0
                                                                                                                                                        // default and formatted in the same way as the
                                                                                                                                                        // current reading.
                                                                                                                                                        binding.txtPaymentReceived.setText(UiUtilsKt.formatDoubleDefault(UiUtilsKt.parseDoubleOrDefault(this.billSummary.consumption, 0.0d, 1), 0, 1) + " kWh");
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                                // The open-PDF text gets its colour from AppTheme in
                                                                                                                                                // both modes, including when its container row has
                                                                                                                                                // been hidden above.
                                                                                                                                                SCMTextView openPdfView = binding.openPdf;
                                                                                                                                                android.support.v4.media.TextHelpers.applyTextColor(AppTheme.INSTANCE, openPdfView);
                                                                                                                                                // Returning here skips the missing-view exception
                                                                                                                                                // that ends the method, which is reached only when a
                                                                                                                                                // lookup failed.
                                                                                                                                                return;
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the id kept in i9 into its full resource name, so the message says
        // which view the layout lacks, for example the entry name arrearsValue.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i9)));
    }

    /**
     * Shows a progress indicator and posts the GET_BILL_SUMMARY request using fromDate as the
     * billing date. The results arrive through the observers registered in observeViewModel.
     */
    public final void fetchBillSummary() {
        // The progress indicator is shown before the request is built. Nothing in this method
        // hides it again, including when viewModel turns out to be null and the method throws.
        ProgressDialogHelper.showProgress(this);
        BillSummaryViewModel billSummaryViewModel = this.viewModel;
        if (billSummaryViewModel != null) {
            String str = this.fromDate;
            // fromDate starts as an empty string and is only assigned non-null values, so this
            // check passes; an empty string is still sent as it is.
            Intrinsics.checkNotNullParameter(str, "fromDate");
            SapRequestClient apiClient = billSummaryViewModel.getApiClient();
            // Throws a NullPointerException before any request is built if the view model has no
            // API client.
            Objects.requireNonNull(apiClient);
            HashMap hashMap = new HashMap();
            CommonUtils.Helper helper = CommonUtils.HELPER;
            String str2 = "";
            // When there is no current user, or the user has no id, an empty UserID is sent
            // instead of null. The account number and utility account number below follow the same
            // rule.
            AccountInfo currentUser = helper.getCurrentUser();
            String str3;
            if (currentUser == null || (str3 = currentUser.getUserId()) == null) {
                str3 = "";
            }
            hashMap.put("UserID", str3);
            // The flags IsBillPDF and IsPreLogin are the string "0", while IsDashboard and
            // UptoDecimalPlaces below are Integer 0. The raw HashMap holds both types, so callers
            // reading the map must not assume every value is a String.
            hashMap.put("IsBillPDF", "0");
            // Language, currency format and date format come from the shared CommonUtils helper,
            // not from this activity's own state.
            hashMap.put("LanguageCode", helper.getLanguageCode());
            AccountInfo currentUser2 = helper.getCurrentUser();
            String str5;
            if (currentUser2 == null || (str5 = currentUser2.getAccountNumber()) == null) {
                str5 = "";
            }
            hashMap.put("AccountNumber", str5);
            // The date sent here is fromDate, which onCreate fills from the "date" extra, not from
            // the "billingDate" extra.
            hashMap.put("BillingDate", str);
            hashMap.put("IsPreLogin", "0");
            hashMap.put("IsDashboard", 0);
            // The current user is read a third time here, so each of the three fields reflects the
            // user at the moment it is read.
            AccountInfo currentUser3 = helper.getCurrentUser();
            if (currentUser3 != null) {
                String utilityAccountNumber = currentUser3.getUtilityAccountNumberValue();
                if (utilityAccountNumber != null) {
                    str2 = utilityAccountNumber;
                }
            }
            hashMap.put("UtilityAccountNumber", str2);
            hashMap.put("UptoDecimalPlaces", 0);
            hashMap.put("CurrencySymbols", helper.getCurrencyFormat());
            hashMap.put("DateFormats", helper.getDateFormat());
            // The map is sent through ApiRequest.post with the request tag GET_BILL_SUMMARY. The
            // remaining positional arguments are passed exactly as given.
            ApiRequest.post(apiClient, "https://billing-api.example/Service/Billing/CancelSchedulePayment", "GET_BILL_SUMMARY", hashMap, null, null, false, false, 0, null, false, null, false, 4088, null);
            return;
        }
        // Reached only when viewModel is null; the progress indicator shown at the start stays
        // visible as the exception is thrown.
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    /**
     * ViewModelProvider scoped to this activity returns the same BillSummaryViewModel for the
     * activity's lifetime, including across configuration changes. It must run before
     * observeViewModel and fetchBillSummary, which both need the field set.
     */
    @Override
    public void initViewModel() {
        this.viewModel = new ViewModelProvider(this).get(BillSummaryViewModel.class);
    }
}

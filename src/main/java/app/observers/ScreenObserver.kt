/*
 * Receives values emitted by LiveData and updates one screen per observer, chosen by the integer
 * kind given at construction. onChanged is the only entry point. It switches on kind, casts owner
 * to the screen that kind expects and t to the payload it expects, then either handles the value
 * inline or passes it to a private helper. Most branches first dismiss the owner's progress
 * indicator, then store data on the owner, refresh views, or open an alert or status dialog.
 * Results that are TransactionResponse objects follow a common code scheme: 102/103 give a retry
 * snackbar, 105 a no-connection dialog and 401 the session-expired path.
 */
package app.observers

import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.CombinedData
import com.google.android.material.snackbar.Snackbar
import com.pelnelio.mediapicker.ui.imagepicker.MediaPickerActivity
import com.pelnelio.mediapicker.widget.MediaPickerToolbar
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.IconTextView
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.passcodeview.PassCodeView
import com.pelnelio.scm.module.billing.view.BillingSummaryActivity
import com.pelnelio.scm.module.success.model.ReviewItem
import com.pelnelio.ugi.R
import resources.ResourceStrings
import electricvehicle.ui.ElectricVehicleFragment
import electricvehicle.ui.ChargingStationsFragment
import electricvehicle.ui.ElectricVehicleDetailFragment
import app.mfa.MfaStep2Fragment
import app.mfa.MfaFragmentCallback
import ui2.RetryClickListener
import app.network.TransactionResponse
import app.data.UtilityData
import app.data.Promotion
import app.data.ListItemCollection
import app.data.PromotionEnrollStatus
import app.data.BudgetBillData
import app.data.DoubleValue
import app.util.ScmAlertDialog
import app.util.SnackbarHelper
import app.util.CommonUtils
import app.util.SessionManager
import app.util.DateUtils
import app.util.ChartConfigurator
import app.util.show
import app.util.hide
import app.util.nullToEmpty
import app.util.parseDoubleOrDefault as toDoubleOrDefault
import app.util.formatDecimal as formatDouble
import app.util.isTrue
import app.billing.BillHistory
import app.billing.BillingSummary
import app.billing.AccountSummary
import app.billing.AccountDetails
import app.billing.EntryHolder
import app.billing.BillAccountDetails
import app.billing.ConvenienceFee
import app.billing.quicklinks.PaymentPlanScheduleAdapter
import app.billing3.BillingHistoryFragment
import app.billing3.BillingQueriesFragment
import app.billing3.QuerySubmittedListener
import app.billing3.DirectDebitStepOneFragment
import app.billing3.EBillSettingsFragment
import app.billing3.EnrollAutoPayFragment
import app.billing3.AutoPayRetryCallback
import app.billing3.PreLoginPaymentFragment
import app.billing3.PreLoginPaymentsStepTwoFragment
import app.billing3.EnrollPaymentStepThreeFragment
import app.billing3.PaymentPlanFragment
import app.billing3.PayBillFragment
import app.billing3.ContinuePaymentListener
import app.billing3.CancelPaymentListener
import app.billing3.PaymentAmountFragment
import app.billing3.PaymentPlanStepOneFragment
import app.billing3.ClickDispatcher as RetryActionHandler
import app.payment2.MellaVexFragment
import app.payment2.PaymentLocationRetryListener
import app.payment2.UserLoginCallback
import app.login.data.UserLoginService
import app.form.model.FormValue
import app.contact.FaqFragment
import app.dispatch.SwitchRunnable
import app.model.ChargingStation
import app.chart.BarChartData
import usage.ChartBuilder
import app.chart.ChartUtils
import app.chart.FontUtils
import app.ui.options.SimpleOption
import app.ui.delegate.ItemTypeRegistry
import app.ui.delegate.MessageThreadAdapter
import app.savings.WaysToSaveFragment
import app.savings.WaysToSaveCategory
import app.savings.WaysToSaveAdapter
import app.savings.GoalVsSavingFragment
import app.savings.SurveyFragment
import app.savings.EfficiencyDetailFragment
import app.savings.EnergyAssistanceFragment
import app.savings.DrEventListFragment
import app.savings.EfficiencyRecommendationFragment
import app.savings.RecommendationsRefreshListener
import app.savings.StatusItemClickListener
import app.savings.ShareActionListener
import app.savings.ActionResultListener
import app.savings.LowerCaseKeyComparator
import app.savings.LabelComparator
import app.account2.ServiceAccountFragment
import app.account.phone.ChangePhoneDialog
import app.account.phone.ChangePhoneClickListener
import app.clicks2.CancelClickListener
import dynamicform.DynamicFormFragment
import app.request.SubmitCallback
import app.request.ServiceSuccessFragment
import app.success.AutoPaySuccessFragment
import callbacks.DefaultFailureCallback
import footprint.FootPrintFragment
import listeners2.FootPrintListCallback
import listeners2.FootPrintMapCallback
import app.filepicker.ClickDispatcher
import app.filepicker.ActionClickListener as RetryActionListener
import app.filepicker.BaseFragment.Companion as RetryState
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

/**
 * Observes LiveData for an owning component/fragment and updates UI.
 * [kind] selects which owner and which result this observer handles.
 */
class ScreenObserver(@JvmField val owner: Any, @JvmField val kind: Int) : Observer<Any?> {

    /**
     * Each branch casts owner and t without checking, so an observer built with a kind that does
     * not match its owner or its LiveData type throws ClassCastException on the first emission,
     * not at construction. Kinds 0 through 28 have their own branches; any other value, including
     * a negative one, falls to updateElectricVehicles.
     */
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 treats t as the current media selection and only toggles the toolbar's
                // Done label.
                val activity = owner as MediaPickerActivity
                val selected = t as ArrayList<*>
                val toolbar = activity.findCachedViewById(R.id.toolbar) as MediaPickerToolbar
                // With alwaysShowDone false, Done follows the selection size: an empty list gives
                // GONE and one selected item gives VISIBLE. With it true, Done stays visible.
                // settings!! throws if the activity has no settings object.
                val show = if (!activity.settings!!.alwaysShowDone) selected.isNotEmpty() else true
                toolbar.doneText.visibility = if (show) View.VISIBLE else View.GONE
            }
            1 -> {
                // The bare `owner as ServiceAccountFragment` smart-casts owner for the rest of the
                // branch, so fragment members can be called directly. Every branch and helper
                // below starts with the same pattern.
                owner as ServiceAccountFragment
                val message = t as String
                owner.dismissDialog()
                // The alert needs an attached activity. If the fragment is detached, activity is
                // null and no alert appears, although the progress dialog was already dismissed.
                // ClickDispatcher with 4 handles the positive button.
                owner.activity?.let {
                    ScmAlertDialog.show2(message, it, positiveListener = ClickDispatcher(owner, 4))
                }
            }
            2 -> {
                // Kind 2 shows billing history. Tab 1 reads currentBills and every other tab reads
                // previousBills, and each empty case has its own message.
                owner as BillingHistoryFragment
                val history: BillHistory = t as BillHistory
                owner.dismissDialog()
                // binding!! throws when the fragment's view binding is null, for example after its
                // view has been destroyed.
                val binding = owner.binding!!
                binding.cvBillingHistory.show()
                // The whole result is stored on the owner before the list is filled.
                // populateBillList also receives it directly, together with the current tab and
                // filter.
                owner.history = history
                if (owner.selectedTab == 1) {
                    // `size == 0` is false when the list itself is null, because null == 0 does
                    // not hold. A null currentBills therefore reaches populateBillList instead of
                    // the no-data alert.
                    if (history.currentBills?.size == 0) {
                        binding.rcvBillingHistory.hide()
                        ScmAlertDialog.show2(ResourceStrings.getString(R.string.ML_Billing_History_NoData),
                            owner.requireActivity())
                    } else {
                        binding.rcvBillingHistory.show()
                        owner.populateBillList(history, owner.selectedTab, owner.filter)
                    }
                } else {
                    // Same rule as tab 1: only a non-null, empty previousBills hides the list and
                    // shows the no-payment alert.
                    if (history.previousBills?.size == 0) {
                        binding.rcvBillingHistory.hide()
                        ScmAlertDialog.show2(ResourceStrings.getString(R.string.ML_NoPaymentMade), owner.requireActivity())
                    } else {
                        binding.rcvBillingHistory.show()
                        owner.populateBillList(history, owner.selectedTab, owner.filter)
                    }
                }
            }
            3 -> {
                owner as BillingQueriesFragment
                // The response is stored on the owner first, because the dialog arguments below
                // read it back through owner.response.
                owner.response = t as FormValue
                owner.dismissDialog()
                // The attachments are reset only when some exist, so an empty list causes no
                // adapter refresh. The selected attachment is cleared together with the list.
                if (owner.attachments.size > 0) {
                    owner.attachments.clear()
                    owner.selectedAttachment = null
                    owner.attachmentAdapter.notifyDataSetChanged()
                }
                // The subject and description fields are emptied whatever happens next, even when
                // the success dialog below is skipped.
                owner.subjectField?.editText?.setText("")
                owner.descriptionField?.editText?.setText("")
                // A null context means the fragment is detached. In that case no success dialog is
                // built, but the form has already been reset.
                if (owner.context != null) {
                    val actionLabel = ResourceStrings.getString(R.string.ML_Common_Done)
                    val iconCode = GlobalAccess.getAppContext().getString(R.string.scm_check)
                    // No review rows are added, so ReviewItem.toJson receives an empty list.
                    val reviewItems = ArrayList<ReviewItem>()
                    val statusLabel = ResourceStrings.getString(R.string.ML_Request_Success_Submit)
                        .uppercase(Locale.getDefault())
                    val result = owner.response
                    // A null response, message or request id becomes an empty string in the dialog
                    // arguments.
                    val message = result?.message ?: ""
                    val requestId = result?.requestId ?: ""
                    // The same group of argument keys is built again for the failure dialogs in
                    // kind 7, kind 14 and handleEnrollResult, which also add a status color. Here
                    // no color is set and the request id is stored but flagged as hidden.
                    val bundle = Bundle()
                    bundle.putString("com.pelnelio.scm_STATUS_ICON_CODE", iconCode)
                    bundle.putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", statusLabel)
                    bundle.putString("com.pelnelio.scm_TRANSACTION_ID", requestId)
                    bundle.putBoolean("TO_SHOW_REQUEST_ID", false)
                    bundle.putString("com.pelnelio.scm_TRANSACTION_MESSAGE", message)
                    bundle.putString("com.pelnelio.scm_ACTION_LABEL", actionLabel)
                    bundle.putString("com.pelnelio.scm_KEY_NOTE", "")
                    bundle.putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", false)
                    bundle.putBoolean("com.pelnelio.scm.KEY_LOG_OUT", false)
                    bundle.putBoolean("IS_PAYMENT_MSG_SHOW", false)
                    bundle.putString("com.pelnelio.scm_ITEMS", ReviewItem.toJson(reviewItems))
                    // The dialog is attached to the owner's child fragment manager, so it belongs
                    // to this fragment. QuerySubmittedListener receives the dialog's callback.
                    val childFragmentManager: FragmentManager? = owner.childFragmentManager
                    val listener = QuerySubmittedListener(owner)
                    if (childFragmentManager != null) {
                        val dialog = ServiceSuccessFragment()
                        dialog.arguments = bundle
                        dialog.listener = listener
                        dialog.show(childFragmentManager, "ServiceSuccessDialogFragment")
                    }
                }
            }
            4 -> {
                owner as BillingSummaryActivity
                // Kind 4 fills the billing summary screen on an activity. It uses
                // dismissProgressDialog, not dismissDialog.
                val summary = t as BillingSummary
                owner.dismissProgressDialog()
                val binding = owner.binding
                // All view updates share one try block. Any exception, such as a null string field
                // in the summary, is printed and the remaining updates are skipped, so the screen
                // can be left partly filled.
                try {
                    // An amount containing "CR" in any letter case is shown as a negative: every
                    // "CR" is removed and "- " is put in front. For example, "25.00CR" becomes "-
                    // 25.00"; amounts without it are shown unchanged. The previous balance and
                    // total due follow the same rule.
                    binding.tvCurrentCharges.text =
                        if (summary.currentCharges.contains("CR", true)) "- " + summary.currentCharges.replace("CR", "", true)
                        else summary.currentCharges
                    binding.tvPreviousBalance.text =
                        if (summary.previousBalance.contains("CR", true)) "- " + summary.previousBalance.replace("CR", "", true)
                        else summary.previousBalance
                    binding.tvBillingPeriod.text = summary.billingPeriod
                    binding.tvAmountDue.text =
                        if (summary.totalAmountDue.contains("CR", true)) "- " + summary.totalAmountDue.replace("CR", "", true)
                        else summary.totalAmountDue
                    binding.tvLastPayment.text = summary.lastPayment
                    // The due date is appended to the label in parentheses, as "<label>
                    // (<dueDate>)".
                    binding.tvTotalAmountDueLabel.text =
                        owner.getMlString(R.string.ML_TotalAmountDue) + " (" + summary.dueDate + ")"
                    // The detailed-PDF link is visible only when the ViewBill feature flag is on
                    // and the session does not restrict viewing bills. Either check failing hides
                    // it with GONE.
                    if (CommonUtils.isFeatureEnabled("Billing.UtilityBill.ViewBill.Access")) {
                        if (!SessionManager.isViewBillRestricted()) {
                            binding.tvViewDetailedPdf.visibility = View.VISIBLE
                        } else {
                            binding.tvViewDetailedPdf.visibility = View.GONE
                        }
                    } else {
                        binding.tvViewDetailedPdf.visibility = View.GONE
                    }
                    val viewPdf = binding.tvViewDetailedPdf
                    // OR-ing UNDERLINE_TEXT_FLAG into the existing paintFlags adds an underline
                    // while keeping flags already set, such as anti-aliasing.
                    viewPdf.paintFlags = Paint.UNDERLINE_TEXT_FLAG or viewPdf.paintFlags
                    binding.tvViewDetailedPdf.text = CommonUtils.getLabelText(R.string.ML_VIEW_YOUR_DETAILED_PDF)
                    // The click is handed to CancelClickListener with 12. It is set even when the
                    // link is hidden.
                    binding.tvViewDetailedPdf.setOnClickListener(CancelClickListener(owner, 12))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            5 -> {
                owner as DirectDebitStepOneFragment
                // Kind 5 shows the transaction's message whatever its code; there is no code-based
                // handling here.
                val response = t as TransactionResponse
                owner.dismissDialog()
                ScmAlertDialog.show2(response.message, owner.requireActivity())
            }
            6 -> {
                owner as EBillSettingsFragment
                // Kind 6 shows the returned message. CancelClickListener with 14 handles the
                // alert's positive button.
                val message = t as String
                owner.dismissDialog()
                ScmAlertDialog.show2(message, owner.requireActivity(), positiveListener = CancelClickListener(owner, 14))
            }
            7 -> {
                owner as EnrollAutoPayFragment
                // Kind 7 routes on response.code. The retry paths pass the response on, so
                // whatever retries the call has the original result available.
                val response = t as TransactionResponse
                owner.dismissDialog()
                when (response.code) {
                    // 102 and 103 show an indefinite snackbar with a Retry action. It needs an
                    // attached activity; without one nothing is shown.
                    102, 103 -> {
                        owner.activity?.let {
                            SnackbarHelper.show(
                                it,
                                response.message,
                                Snackbar.LENGTH_INDEFINITE,
                                owner.getMlString(R.string.ML_Retry),
                                RetryActionListener(owner, response, 4)
                            )
                        }
                    }
                    // 105 opens the owner's no-connection dialog, and AutoPayRetryCallback keeps
                    // the response.
                    105 -> owner.showNoConnectionDialog(AutoPayRetryCallback(owner, response))
                    // 401 shows the session-expired alert directly. Kind 14 first tries a token
                    // refresh instead.
                    401 -> ScmAlertDialog.showSessionExpired(owner.requireActivity())
                    else -> {
                        // Any other code, whatever its value, opens the failure-styled status
                        // dialog with the response message.
                        val actionLabel = ResourceStrings.getString(R.string.ML_Common_Done)
                        GlobalAccess.getAppContext().getString(R.string.scm_check)
                        val reviewItems = ArrayList<ReviewItem>()
                        val iconCode = ResourceStrings.getString(R.string.scm_failure)
                        val color = owner.requireContext().getColor(R.color.scm_failure_color)
                        val statusLabel = owner.getMlString(R.string.ML_FAILURE)
                        val message = response.message
                        val bundle = Bundle()
                        // Compared with kind 3, the failure dialog adds a status color and leaves
                        // the transaction id empty.
                        bundle.putInt("com.pelnelio.scm_STATUS_COLOR", color)
                        bundle.putString("com.pelnelio.scm_STATUS_ICON_CODE", iconCode)
                        bundle.putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", statusLabel)
                        bundle.putString("com.pelnelio.scm_TRANSACTION_ID", "")
                        bundle.putBoolean("TO_SHOW_REQUEST_ID", false)
                        bundle.putString("com.pelnelio.scm_TRANSACTION_MESSAGE", message)
                        bundle.putString("com.pelnelio.scm_ACTION_LABEL", actionLabel)
                        bundle.putString("com.pelnelio.scm_KEY_NOTE", "")
                        bundle.putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", false)
                        bundle.putBoolean("com.pelnelio.scm.KEY_LOG_OUT", false)
                        bundle.putBoolean("IS_PAYMENT_MSG_SHOW", false)
                        bundle.putString("com.pelnelio.scm_ITEMS", ReviewItem.toJson(reviewItems))
                        // AutoPaySuccessFragment is shown in the owner's child fragment manager
                        // with a DefaultFailureCallback and no further listener.
                        AutoPaySuccessFragment.Companion.show(owner.childFragmentManager, bundle, DefaultFailureCallback(), null)
                    }
                }
            }
            8 -> {
                owner as PaymentPlanStepOneFragment
                // amountDue is assigned before populateFields runs.
                owner.amountDue = t as AccountSummary
                owner.dismissDialog()
                owner.populateFields()
            }
            9 -> {
                owner as EnrollPaymentStepThreeFragment
                // The unchecked cast checks only that t is an ArrayList. An element of another
                // type surfaces later, where it is read as AccountDetails.
                @Suppress("UNCHECKED_CAST") val options = t as ArrayList<AccountDetails>
                owner.dismissDialog()
                // clear plus addAll keeps paymentOptions as the same list object.
                // originalPaymentOptions gets its own copy through toList, so later edits to
                // paymentOptions leave that snapshot unchanged.
                owner.paymentOptions.clear()
                owner.paymentOptions.addAll(options)
                owner.originalPaymentOptions = owner.paymentOptions.toList()
                owner.setupList()
                // isDataLoaded is set before updateContinueButton, so that call sees the loaded
                // state.
                owner.isDataLoaded = true
                owner.updateContinueButton()
            }
            10 -> {
                // Kind 10 ignores t. mode picks which load runs again; any mode other than 1, 2 or
                // 3 only dismisses the dialog.
                owner as PayBillFragment
                owner.dismissDialog()
                when (owner.mode) {
                    1 -> owner.loadAutoPay(false)
                    2 -> owner.loadPaymentMethods(false)
                    3 -> owner.loadSummary()
                }
            }
            11 -> {
                owner as PaymentPlanFragment
                // Kind 11 first hides both the not-enrolled section and the enrollment details. If
                // the plan is null, both stay hidden.
                owner.paymentPlan = t as EntryHolder
                owner.dismissDialog()
                (owner.findCachedViewById(R.id.clUnEnrolled) as ConstraintLayout?)?.hide()
                (owner.findCachedViewById(R.id.cvEnrollmentDetail) as NestedScrollView?)?.hide()
                val plan = owner.paymentPlan
                if (plan != null) {
                    // Eligible unless two or more recent plans of type "D" with status 002/003 exist
                    val isEligible = if (plan.count != 2) {
                        // The one-year cutoff is recomputed from the current time for each entry.
                        // Entry dates are parsed with the pattern yyyy-MM-dd.
                        val recentPlans = plan.entries?.count {
                            it.type.equals("D", true) &&
                                (it.statusCode.equals("002", true) || it.statusCode.equals("003", true)) &&
                                Calendar.getInstance().apply { add(Calendar.YEAR, -1) }.time
                                    .before(DateUtils.parseDateWithFormat(it.date, "yyyy-MM-dd", false))
                        } ?: 0
                        recentPlans < 2
                    } else {
                        true
                    }
                    if (isEligible) {
                        (owner.findCachedViewById(R.id.icInfoIcon) as IconTextView?)?.show()
                        // For an eligible plan, a primary entry selects the enrolled view with its
                        // schedule. Without one, the view offers enrollment.
                        if (plan.findPrimary() != null) {
                            (owner.findCachedViewById(R.id.cvEnrollmentDetail) as NestedScrollView?)?.show()
                            // createdDate is reformatted from yyyy-MM-dd to the month name, the
                            // day, a comma and the year, after the word "created". A missing date
                            // is passed to the conversion as an empty string.
                            val createdOn = "created " + DateUtils.convertDate(
                                plan.findPrimary()?.createdDate ?: "",
                                "yyyy-MM-dd",
                                "MMMM dd',' yyyy",
                                false
                            )
                            (owner.findCachedViewById(R.id.tvAmount) as SCMTextView).text = "\$0.0"
                            (owner.findCachedViewById(R.id.tvCreatedOn) as SCMTextView).text = createdOn
                            // Each installment becomes a row with a 1-based number, so index 0 is
                            // shown as installment 1. A missing primary or installment list gives
                            // an empty schedule.
                            val installments = plan.findPrimary()?.installmentList() ?: ArrayList()
                            val rows = ArrayList<Any>()
                            installments.forEachIndexed { index, installment ->
                                rows.add(PaymentPlanScheduleAdapter.PaymentPlanModule.PaymentPlanData(installment, index + 1))
                            }
                            val recyclerView = owner.findCachedViewById(R.id.rcvInstallments) as RecyclerView
                            // PaymentPlanScheduleAdapter is registered under key 16. The registry
                            // and the rows are handed to MessageThreadAdapter, which replaces any
                            // adapter already on the list.
                            val registry = ItemTypeRegistry<Any>()
                            registry.register(16, PaymentPlanScheduleAdapter())
                            recyclerView.adapter = MessageThreadAdapter(rows, registry)
                        } else {
                            (owner.findCachedViewById(R.id.clUnEnrolled) as ConstraintLayout?)?.show()
                            // Not enrolled but eligible: the not-enrolled description appears and
                            // the Enroll button is shown.
                            owner.tvUnEnrolledMessage?.text =
                                owner.getString(R.string.payment_plan_not_enrolled_description)
                            owner.btnEnroll?.show()
                        }
                    } else {
                        (owner.findCachedViewById(R.id.icInfoIcon) as IconTextView?)?.hide()
                        (owner.findCachedViewById(R.id.clUnEnrolled) as ConstraintLayout?)?.show()
                        // Not eligible: the info icon and Enroll button are hidden, and the
                        // not-enrolled section shows the not-eligible text.
                        owner.tvUnEnrolledMessage?.text =
                            owner.getString(R.string.payment_plan_not_eligible_desctiption)
                        owner.btnEnroll?.hide()
                    }
                }
            }
            12 -> {
                owner as PreLoginPaymentFragment
                // Kind 12 handles the result of validating a bill account before login.
                val validation = t as BillAccountDetails
                owner.dismissDialog()
                // The same validation object is stored on the owner and on the payment form.
                // Setting the account number and ZIP code through the form below therefore also
                // changes what owner.billValidation holds.
                owner.billValidation = validation
                val form = owner.paymentForm
                if (form != null) form.billValidation = validation
                val formValidation = form?.billValidation
                if (formValidation != null) {
                    // The unmasked field texts are copied in, and a null field or text becomes an
                    // empty string.
                    formValidation.accountNumber = owner.accountNumberField?.getUnmaskedText().nullToEmpty()
                }
                val currentValidation = owner.paymentForm?.billValidation
                if (currentValidation != null) {
                    currentValidation.zipCode = owner.zipCodeField?.getUnmaskedText().nullToEmpty()
                }
                // Checks run in this order: statusCode "0" shows the status message and stays;
                // canProceed true moves on; hasOverdue equal to the string "true" asks for
                // confirmation; anything else moves on. Only the first and third cases do not call
                // onNextStep at once.
                if (owner.paymentForm?.billValidation?.statusCode.nullToEmpty() == "0") {
                    ScmAlertDialog.show2(
                        owner.paymentForm?.billValidation?.statusMessage.nullToEmpty(),
                        owner.requireActivity()
                    )
                } else if (owner.billValidation?.canProceed().isTrue()) {
                    owner.paymentNavigator?.onNextStep()
                } else if (owner.paymentForm?.billValidation?.hasOverdue == "true") {
                    val message = ResourceStrings.getString(R.string.ML_OverDuePayment)
                    val activity = owner.requireActivity()
                    val continueLabel = ResourceStrings.getString(R.string.ML_Continue)
                    val cancelLabel = ResourceStrings.getString(R.string.ML_OTP_Btn_Cancel)
                    // Both dialog buttons use listeners tagged 1. They handle continuing or
                    // cancelling after the overdue warning.
                    val continueListener = ContinuePaymentListener(owner, 1)
                    val cancelListener = CancelPaymentListener(owner, 1)
                    ScmAlertDialog.show2(
                        message,
                        activity,
                        positiveText = continueLabel,
                        positiveListener = continueListener,
                        negativeText = cancelLabel,
                        negativeListener = cancelListener
                    )
                } else {
                    owner.paymentNavigator?.onNextStep()
                }
            }
            13 -> {
                owner as PreLoginPaymentsStepTwoFragment
                // Kind 13 stores the payment limits on the form, then checks the amount entered
                // against them before going on.
                val limits = t as ConvenienceFee
                owner.dismissDialog()
                owner.paymentForm?.paymentLimits = limits
                // The entered amount is parsed from the amount field with a default of 0.0.
                owner.enteredAmount = owner.amountField?.getText().toString().toDoubleOrDefault(0.0)
                // Recharge flows use recharge-specific minimum and maximum labels; others use the
                // payment labels.
                val minLabel = owner.getMlString(if (owner.isRecharge()) R.string.ML_minRecharge else R.string.ML_Min_Amt)
                val maxLabel =
                    owner.getMlString(if (owner.isRecharge()) R.string.ML_maxRecharge else R.string.Billing_MaxPayAmount)
                // The maximum applies only when checkMaximum is set, while the minimum is checked
                // every time. With maximum "500" and minimum "5", an entry of 600 shows the
                // maximum alert, 3 shows the minimum alert and 50 proceeds.
                if (limits.checkMaximum && owner.enteredAmount > limits.maximumAmount.toDoubleOrDefault(0.0)) {
                    // The alert text joins the label, " $" and the raw limit string exactly as the
                    // server returned it.
                    ScmAlertDialog.show2(maxLabel + " $" + limits.maximumAmount, owner.requireActivity())
                } else if (owner.enteredAmount < limits.minimumAmount.toDoubleOrDefault(0.0)) {
                    ScmAlertDialog.show2(minLabel + " $" + limits.minimumAmount, owner.requireActivity())
                } else {
                    owner.proceedToPayment()
                }
            }
            14 -> {
                owner as MellaVexFragment
                // Kind 14 handles codes like kind 7, but uses RetryActionHandler with 7 and
                // PaymentLocationRetryListener, and handles 401 differently.
                val response = t as TransactionResponse
                owner.dismissDialog()
                when (response.code) {
                    102, 103 -> {
                        owner.activity?.let {
                            SnackbarHelper.show(
                                it,
                                response.message,
                                Snackbar.LENGTH_INDEFINITE,
                                owner.getMlString(R.string.ML_Retry),
                                RetryActionHandler(owner, response, 7)
                            )
                        }
                    }
                    105 -> owner.showNoConnectionDialog(PaymentLocationRetryListener(owner, response))
                    // On 401, unless token refresh is disabled, the request tag is saved, a loader
                    // is shown and the user id is fetched again. UserLoginCallback receives the
                    // original response. With refresh disabled, the session-expired alert is
                    // shown.
                    401 -> {
                        if (!SessionManager.isTokenRefreshDisabled()) {
                            // pendingRequestTag belongs to a companion object, so it is a single
                            // shared value. It is written before the fetch starts; a null
                            // requestTag becomes the text "null".
                            RetryState.pendingRequestTag = response.requestTag.toString()
                            owner.showLoader()
                            val callback = UserLoginCallback(owner, response)
                            UserLoginService(callback).fetchUserId("USERLOGIN_GETID")
                        } else {
                            ScmAlertDialog.showSessionExpired(owner.requireActivity())
                        }
                    }
                    else -> {
                        val actionLabel = ResourceStrings.getString(R.string.ML_Common_Done)
                        GlobalAccess.getAppContext().getString(R.string.scm_check)
                        val reviewItems = ArrayList<ReviewItem>()
                        val iconCode = ResourceStrings.getString(R.string.scm_failure)
                        val color = owner.requireContext().getColor(R.color.scm_failure_color)
                        val statusLabel = owner.getMlString(R.string.ML_FAILURE)
                        val message = response.message
                        val bundle = Bundle()
                        bundle.putInt("com.pelnelio.scm_STATUS_COLOR", color)
                        bundle.putString("com.pelnelio.scm_STATUS_ICON_CODE", iconCode)
                        bundle.putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", statusLabel)
                        bundle.putString("com.pelnelio.scm_TRANSACTION_ID", "")
                        bundle.putBoolean("TO_SHOW_REQUEST_ID", false)
                        bundle.putString("com.pelnelio.scm_TRANSACTION_MESSAGE", message)
                        bundle.putString("com.pelnelio.scm_ACTION_LABEL", actionLabel)
                        bundle.putString("com.pelnelio.scm_KEY_NOTE", "")
                        bundle.putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", false)
                        bundle.putBoolean("com.pelnelio.scm.KEY_LOG_OUT", false)
                        bundle.putBoolean("IS_PAYMENT_MSG_SHOW", false)
                        bundle.putString("com.pelnelio.scm_ITEMS", ReviewItem.toJson(reviewItems))
                        AutoPaySuccessFragment.Companion.show(owner.childFragmentManager, bundle, DefaultFailureCallback(), null)
                    }
                }
            }
            15 -> handlePhoneChangeResult(t)
            16 -> handlePassCodeResult(t)
            17 -> {
                owner as FaqFragment
                // The unchecked cast checks only that t is an ArrayList.
                @Suppress("UNCHECKED_CAST") val data = t as ArrayList<app.faq.FaqItem>
                // The progress dialog closes at once. Assigning faqItems and showing the list is
                // posted to the RecyclerView's message queue, so both happen on a later pass of
                // the UI thread.
                owner.dismissDialog()
                // GET_FAQ's questions become faqItems, the list search and showFaqList read (module tiles: ObserverDispatcher2 17)
                (owner.findCachedViewById(R.id.rcvFaqList) as RecyclerView).post { owner.faqItems = data; owner.showFaqList(data) }
            }
            18 -> showFootprints(t)
            19 -> {
                owner as DynamicFormFragment
                // Kind 19 handles only failure codes. 102, 103 and 105 all open the no-connection
                // dialog with SubmitCallback, unlike the snackbar in kinds 7 and 14. Any other
                // code except 401 only dismisses the dialog.
                val response = t as TransactionResponse
                owner.dismissDialog()
                val code = response.code
                if (code == 102 || code == 103 || code == 105) {
                    owner.showNoConnectionDialog(SubmitCallback(owner, response))
                } else if (code == 401) {
                    ScmAlertDialog.showSessionExpired(owner.requireActivity())
                }
            }
            20 -> toggleDrEventOptIn(t)
            21 -> handleEnrollResult(t)
            22 -> updateSurveyQuestions(t)
            23 -> populateWaysLists(t)
            24 -> {
                owner as EfficiencyDetailFragment
                // Kind 24 copies the view and like counts onto their labels as returned.
                val promotionEnroll: PromotionEnrollStatus = t as PromotionEnrollStatus
                owner.dismissDialog()
                (owner.findCachedViewById(R.id.viewCountTv) as SCMTextView).text = promotionEnroll.viewCount
                (owner.findCachedViewById(R.id.likeCountTv) as SCMTextView).text = promotionEnroll.likeCount
            }
            25 -> loadGoalYearChart(t)
            26 -> updateWaysToSave(t)
            27 -> setListData(t)
            28 -> onVehicleEnrolled(t)
            else -> updateElectricVehicles(t)
        }
    }

    /**
     * Hides the dialog's loader, then shows the returned message if an activity is attached.
     * ChangePhoneClickListener with 1 handles the positive button.
     */
    private fun handlePhoneChangeResult(t: Any?) {
        owner as ChangePhoneDialog
        val message = t as String
        owner.hideLoader()
        owner.activity?.let {
            ScmAlertDialog.show2(
                message,
                it,
                positiveListener = ChangePhoneClickListener(owner, 1)
            )
        }
    }

    /**
     * Any code other than 102, 103 and 105 counts as a failed passcode attempt: loginStep goes up
     * by one and the passcode entry is cleared. When loginStep reaches exactly 4, the
     * MULTI_AUTH_FAILED module opens with IS_RESEND false; otherwise the message is shown. If
     * loginStep is 1 before the first failure, the third failure reaches 4.
     */
    private fun handlePassCodeResult(t: Any?) {
        owner as MfaStep2Fragment
        val response: TransactionResponse = t as TransactionResponse
        owner.dismissDialog()
        when (response.code) {
            102, 103 -> {
                owner.activity?.let {
                    SnackbarHelper.show(
                        it,
                        response.message,
                        Snackbar.LENGTH_INDEFINITE,
                        GlobalAccess.getAppContext().resources.getString(R.string.retry),
                        RetryClickListener(owner, response, 17)
                    )
                }
            }
            105 -> owner.showNoConnectionDialog(
                MfaFragmentCallback(
                    owner,
                    response
                )
            )
            else -> {
                owner.loginStep++
                (owner.findCachedViewById(R.id.passCodeView) as PassCodeView?)?.let {
                    // The text is cleared first and refreshDigits runs afterwards, so the digit
                    // boxes are redrawn from the empty text.
                    it.editText.setText("")
                    it.refreshDigits()
                }
                // The check is for equality, so a loginStep already past 4 falls to the alert
                // branch.
                if (owner.loginStep == 4) {
                    val bundle = Bundle()
                    bundle.putBoolean("IS_RESEND", false)
                    owner.fragmentCommListener?.openModule("MULTI_AUTH_FAILED", bundle)
                } else {
                    owner.activity?.let { ScmAlertDialog.show2(response.message, it) }
                }
            }
        }
    }

    /**
     * A null or empty result shows the alert asking for a city or ZIP code and leaves the stored
     * locations unchanged.
     */
    private fun showFootprints(t: Any?) {
        owner as FootPrintFragment
        @Suppress("UNCHECKED_CAST") val fetchedLocations = t as ArrayList<app.place.PlaceLocation>?
        owner.dismissDialog()
        if (!fetchedLocations.isNullOrEmpty()) {
            // clear plus addAll keeps owner.locations as the same list object, and that object is
            // the one passed to the map and list fragments.
            owner.locations.clear()
            owner.locations.addAll(fetchedLocations)
            val locations = owner.locations
            val mapFragment = owner.mapFragment
            // Each child fragment is told about the new locations only if it implements the
            // matching callback interface; otherwise it is skipped.
            if (mapFragment is FootPrintMapCallback) {
                mapFragment.onSearchResults(locations)
            }
            val listFragment = owner.listFragment
            if (listFragment is FootPrintListCallback) {
                listFragment.refreshLocations(locations)
            }
        } else {
            ScmAlertDialog.show2(
                owner.getMlString(R.string.ML_Outages_ErrMsg_EnterCityZip),
                owner.requireActivity()
            )
        }
    }

    /**
     * Ignores t. Finds the selected event in the loaded events and flips its status: "Opt In" in
     * any case becomes "Opt Out", and any other value, including null, becomes "Opt In". The whole
     * list is then rebound.
     */
    private fun toggleDrEventOptIn(t: Any?) {
        owner as DrEventListFragment
        owner.dismissDialog()
        // indexOf compares by equals, and takeIf turns the -1 of a missing event into null, so no
        // event is changed in that case.
        val index = owner.eventsResponse?.events?.indexOf(owner.selectedEvent)?.takeIf { it >= 0 }
        if (owner.selectedEvent?.optStatus.equals("Opt In", true)) {
            if (index != null) {
                owner.eventsResponse?.events?.get(index)?.changeOptStatus("Opt Out")
            }
        } else if (index != null) {
            owner.eventsResponse?.events?.get(index)?.changeOptStatus("Opt In")
        }
        (owner.findCachedViewById(R.id.rcvDREvents) as RecyclerView?)?.adapter?.notifyDataSetChanged()
    }

    /**
     * Follows the same code scheme as kind 7: 102/103 give a retry snackbar with
     * RetryActionListener and 15, 105 gives the no-connection dialog with
     * RecommendationsRefreshListener, 401 gives session expired, and anything else gives the
     * failure dialog.
     */
    private fun handleEnrollResult(t: Any?) {
        owner as EfficiencyRecommendationFragment
        val response = t as TransactionResponse
        owner.dismissDialog()
        when (response.code) {
            102, 103 -> {
                owner.activity?.let {
                    SnackbarHelper.show(
                        it,
                        response.message,
                        Snackbar.LENGTH_INDEFINITE,
                        owner.getMlString(R.string.ML_Retry),
                        RetryActionListener(owner, response, 15)
                    )
                }
            }
            105 -> owner.showNoConnectionDialog(RecommendationsRefreshListener(owner, response))
            401 -> ScmAlertDialog.showSessionExpired(owner.requireActivity())
            else -> {
                val actionLabel = ResourceStrings.getString(R.string.ML_Common_Done)
                GlobalAccess.getAppContext().getString(R.string.scm_check)
                val reviewItems = ArrayList<ReviewItem>()
                val iconCode = ResourceStrings.getString(R.string.scm_failure)
                val color = owner.requireContext().getColor(R.color.scm_failure_color)
                val statusLabel = owner.getMlString(R.string.ML_FAILURE)
                val message = response.message
                val bundle = Bundle()
                bundle.putInt("com.pelnelio.scm_STATUS_COLOR", color)
                bundle.putString("com.pelnelio.scm_STATUS_ICON_CODE", iconCode)
                bundle.putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", statusLabel)
                bundle.putString("com.pelnelio.scm_TRANSACTION_ID", "")
                bundle.putBoolean("TO_SHOW_REQUEST_ID", false)
                bundle.putString("com.pelnelio.scm_TRANSACTION_MESSAGE", message)
                bundle.putString("com.pelnelio.scm_ACTION_LABEL", actionLabel)
                bundle.putString("com.pelnelio.scm_KEY_NOTE", "")
                bundle.putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", false)
                bundle.putBoolean("com.pelnelio.scm.KEY_LOG_OUT", false)
                bundle.putBoolean("IS_PAYMENT_MSG_SHOW", false)
                bundle.putString("com.pelnelio.scm_ITEMS", ReviewItem.toJson(reviewItems))
                AutoPaySuccessFragment.Companion.show(owner.childFragmentManager, bundle, DefaultFailureCallback(), null)
            }
        }
    }

    /**
     * questions is rebuilt from scratch. With at least one item, the listener is toggled on and
     * each option is matched against every item by question id and option id with selectedFlag
     * "1". Matches are marked selected and collected. Options without a match keep whatever
     * selected value they had, because this code only sets it to true.
     */
    private fun updateSurveyQuestions(t: Any?) {
        owner as SurveyFragment
        val collection: ListItemCollection = t as ListItemCollection
        owner.dismissDialog()
        owner.questions.clear()
        if (collection.items.size > 0) {
            owner.stateListener?.onToggle(true, false)
            for (questionOption in owner.options) {
                for (option in questionOption.options) {
                    for (item in collection.items) {
                        // An option is added once for each matching item, so two identical
                        // selected items for the same answer put that option into questions twice.
                        if (option.questionId == item.questionId && item.selectedFlag == "1" && item.answerId == option.optionId)
                        {
                            option.selected = true
                            owner.questions.add(option)
                        }
                    }
                }
            }
        } else {
            // With no items, the listener is toggled off and questions stays empty.
            owner.stateListener?.onToggle(false, false)
        }
        (owner.findCachedViewById(R.id.rcSurveyQuestion) as RecyclerView).adapter?.notifyDataSetChanged()
    }

    /**
     * Fills three option lists from the loaded data. Options are appended to the owner's lists,
     * which are not cleared here, so entries from an earlier emission stay in place. A null source
     * list counts as size 0, and null fields become empty strings.
     */
    private fun populateWaysLists(t: Any?) {
        owner as EnergyAssistanceFragment
        val data: UtilityData = t as UtilityData
        owner.dismissDialog()
        val provider = data.energyBills?.size ?: 0
        for (i in 0 until provider)
            // Bill options pair id with energyBill; household size and income options below pair
            // value with name.
            owner.monthlyBillOptions.add(
                SimpleOption(
                    data.energyBills?.get(i)?.id ?: "",
                    data.energyBills?.get(i)?.energyBill ?: ""
                )
            )
        val occupancies = data.occupancies?.size ?: 0
        for (i in 0 until occupancies)
            owner.householdSizeOptions.add(
                SimpleOption(
                    data.occupancies?.get(i)?.value ?: "",
                    data.occupancies?.get(i)?.name ?: ""
                )
            )
        val incomes = data.incomeRanges?.size ?: 0
        for (i in 0 until incomes)
            owner.incomeOptions.add(
                SimpleOption(
                    data.incomeRanges?.get(i)?.value ?: "",
                    data.incomeRanges?.get(i)?.name ?: ""
                )
            )
    }

    private fun loadGoalYearChart(t: Any?) {
        owner as GoalVsSavingFragment
        val res: BudgetBillData = t as BudgetBillData
        owner.dismissDialog()
        if (!TextUtils.isEmpty(res.summary?.first as String?))
            owner.savingValue = (res.summary?.first as String?)?.toDouble() ?: 0.0
        owner.targetValue = 0.0
        res.bills?.forEach {
            if (!TextUtils.isEmpty(it.targetAmount))
                owner.targetValue += it.targetAmount.toDoubleOrDefault()
        }
        val items = owner.buildChartEntries()
        // The chart entries feed both the builder and the value formatter built from it.
        val chartBuilder = ChartBuilder(items, null)
        (owner.findCachedViewById(R.id.goalYearChart) as CombinedChart?)?.setExtraOffsets(
            150f,
            0f,
            0f,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                40f,
                GlobalAccess.getAppContext().resources.displayMetrics
            ).toInt().toFloat()
        )
        // The bar data is built from the builder and the owner's accessor. Value labels are turned
        // off and bars use the left axis.
        val barData = BarData()
        barData.setValueTextColors(ChartUtils.getColors(owner.requireActivity()))
        val formatter = GoalVsSavingFragment.ChartLabelFormatter(chartBuilder)
        val barDataSet = BarChartData(chartBuilder, owner.accessor)
        barDataSet.valueFormatter = formatter
        barDataSet.drawValues = false
        barDataSet.axisDependency = YAxis.AxisDependency.LEFT
        barDataSet.valueColor =
            ChartUtils.getValueColor((owner.findCachedViewById(R.id.goalYearChart) as CombinedChart?)!!.context)
        FontUtils.regularTypeface()
        // Each bar takes half of its x-axis slot before the configurator's width scale is applied.
        barDataSet.barWidth = 0.5f
        barDataSet.buildChartData(barData)
        val combinedData = CombinedData()
        combinedData.setData(barData)
        combinedData.notifyDataChanged()
        // The chart is configured only when the goalYearChart view is present.
        if ((owner.findCachedViewById(R.id.goalYearChart) as CombinedChart?) != null) {
            val chart = owner.findCachedViewById(R.id.goalYearChart) as CombinedChart
            val config = ChartConfigurator(chart, null, false, true, false)
            config.setXAxisFlags(true, true, false)
            config.setAxisLeftFlags(true, true, false)
            config.setData(combinedData)
            config.setXAxisValueFormatter(formatter, false)
            config.setLeftAxisValueFormatter(formatter)
            config.xAxisLabelColor = ChartUtils.getThemeColor(owner.requireActivity(), R.attr.scmTilTextColor)
            config.xAxisTypeface =
                FontUtils.getTypeface((owner.findCachedViewById(R.id.goalYearChart) as CombinedChart).context, 12)
            config.leftAxisLabelColor = ChartUtils.getThemeColor(owner.requireActivity(), R.attr.scmTilTextColor)
            config.axisLeftTypeface = FontUtils.regularTypeface()
            config.legendTextColor = ChartUtils.getThemeColor(owner.requireActivity(), R.attr.scmTilTextColor)
            config.legendTypeface = FontUtils.boldTypeface()
            config.legendTextSize = 12.0f
            config.barWidthScale = 1.15f
            config.animate(1500)
            config.apply()
            // The content description lists every chart entry as "label, value" after the
            // introductory text, so screen readers can read the values. The entries are built
            // again, and each must be a DoubleValue or the cast throws.
            var desc = owner.getMlString(R.string.ML_Values_on_graph_are)
            for (entry in owner.buildChartEntries()) {
                desc = desc + "  " + (entry as DoubleValue).label + ", " + entry.value + "  "
            }
            (owner.findCachedViewById(R.id.goalYearChart) as CombinedChart).contentDescription = desc
            val savingLabel = owner.getMlString(R.string.ML_BudgetBill_Saving)
            // The savings legend is added whenever the chart exists. The target legend is added
            // only when the target is at least the saving: with target 150.5 and saving 120 both
            // appear, and with saving 200 only the savings legend appears.
            owner.addLegendItem(
                savingLabel + " " + CommonUtils.getCurrencyFormat() + owner.savingValue.formatDouble(2),
                R.color.previous_year_usage
            )
            if ((owner.targetValue - owner.savingValue) >= 0.0) {
                owner.addLegendItem(
                    owner.getMlString(R.string.ML_BILLING_Label_Target) + " " +
                            CommonUtils.getCurrencyFormat() + owner.targetValue.formatDouble(2),
                    R.color.previous_usage
                )
            }
        }
    }

    private fun updateWaysToSave(t: Any?) {
        owner as WaysToSaveFragment
        @Suppress("UNCHECKED_CAST") val list: ArrayList<Promotion> = t as ArrayList<Promotion>
        owner.dismissDialog()
        // The old list is cleared before it is replaced, unless owner.items is the same list
        // object as the incoming one, so the new data is kept.
        if (owner.items !== list && owner.items.size > 0)
            owner.items.clear()
        owner.items = list
        // An empty list shows the no-data text for the selected category and hides the list. A
        // non-empty list does the reverse.
        if (list.size <= 0) {
            (owner.findCachedViewById(R.id.noTextFound) as SCMTextView?)?.text = when (owner.selectedCategory) {
                WaysToSaveCategory.REBATES -> owner.getMlString(R.string.ML_EnergyEfficiency_ErrMsg_Rebates)
                WaysToSaveCategory.PROGRAMS -> owner.getMlString(R.string.ML_EnergyEfficiency_ErrMsg_Programs)
                WaysToSaveCategory.SAVINGS -> owner.getMlString(R.string.ML_EnergyEfficiency_ErrMsg_Savings)
                WaysToSaveCategory.EDUCATION_TIPS -> owner.getMlString(R.string.ML_Efficiency_EducationTip_NoData)
            }
            (owner.findCachedViewById(R.id.rlTextNotFound) as RelativeLayout?)?.show()
            (owner.findCachedViewById(R.id.noTextFound) as SCMTextView).show()
            (owner.findCachedViewById(R.id.rcvWaysToSaveList) as RecyclerView).hide()
        } else {
            (owner.findCachedViewById(R.id.rlTextNotFound) as RelativeLayout?)?.hide()
            (owner.findCachedViewById(R.id.noTextFound) as SCMTextView).hide()
            (owner.findCachedViewById(R.id.rcvWaysToSaveList) as RecyclerView).show()
        }
        // sortIndex 1 sorts with LowerCaseKeyComparator and 2 with LabelComparator; any other
        // value keeps the incoming order. owner.items is now the emitted list itself, so sorting
        // reorders the LiveData's list in place.
        when (owner.sortIndex) {
            1 -> {
                // sortedWith returns a new list, so clearing items next does not lose the sorted
                // elements before addAll copies them back.
                val sortedWith = owner.items.sortedWith(LowerCaseKeyComparator())
                owner.items.clear()
                owner.items.addAll(sortedWith)
            }
            2 -> {
                val sortedWith = owner.items.sortedWith(LabelComparator())
                owner.items.clear()
                owner.items.addAll(sortedWith)
            }
        }
        val recyclerView = owner.findCachedViewById(R.id.rcvWaysToSaveList) as RecyclerView
        val context = (owner.findCachedViewById(R.id.rcvWaysToSaveList) as RecyclerView).context
        // A new adapter is created on every emission, each with its own click, share and action
        // listeners bound to the owner.
        recyclerView.adapter = WaysToSaveAdapter(
            context, owner.items,
            StatusItemClickListener(owner),
            ShareActionListener(owner),
            ActionResultListener(owner)
        )
    }

    private fun setListData(t: Any?) {
        owner as ChargingStationsFragment
        @Suppress("UNCHECKED_CAST") val data = t as ArrayList<com.pelnelio.scm.module.electric_vehicle.model.ChargingStationUpdated>
        owner.dismissDialog()
        // fetchedStations is a separate list filled by copying, so later changes to it do not
        // reach the emitted list.
        owner.fetchedStations.clear()
        owner.fetchedStations.addAll(data)
        // The same list instance is assigned to visibleStations and allStations, so a change made
        // through either name is visible through the other.
        owner.visibleStations = data
        owner.allStations = data
        // toggleStationsView runs after all three station fields are set.
        owner.toggleStationsView()
    }

    /**
     * Ignores t. The shared companion flags are set before goBack, so isLoaded is true and
     * keyPrefix holds the vehicle's evId (empty when there is no vehicle) by the time the previous
     * screen resumes.
     */
    private fun onVehicleEnrolled(t: Any?) {
        owner as ElectricVehicleDetailFragment
        owner.dismissDialog()
        ElectricVehicleDetailFragment.isLoaded = true
        ElectricVehicleDetailFragment.keyPrefix = owner.vehicle?.evId ?: ""
        owner.goBack()
    }

    private fun updateElectricVehicles(t: Any?) {
        owner as ElectricVehicleFragment
        @Suppress("UNCHECKED_CAST") val data = t as ArrayList<ChargingStation>
        owner.dismissDialog()
        // electricVehicles is set before setupAdapter, so the adapter setup has the new list.
        owner.electricVehicles = data
        ElectricVehicleDetailFragment.isLoaded = false // the list now loaded holds no removed vehicle
        owner.setupAdapter()
        // With vehicles, the list and the Add button are shown and the empty state is hidden. With
        // none, the reverse happens and the Enroll button is enabled. reloadAllVehicles runs in
        // both cases.
        if (data.size > 0) {
            (owner.findCachedViewById(R.id.clNoElectricVehicles) as View).hide()
            (owner.findCachedViewById(R.id.rcvElectricVehicle) as RecyclerView).show()
            (owner.findCachedViewById(R.id.btnAddEV) as SCMButton).show()
            (owner.findCachedViewById(R.id.rcvElectricVehicle) as RecyclerView).adapter?.notifyDataSetChanged()
        } else {
            (owner.findCachedViewById(R.id.btnAddEV) as SCMButton).hide()
            (owner.findCachedViewById(R.id.rcvElectricVehicle) as RecyclerView).hide()
            (owner.findCachedViewById(R.id.clNoElectricVehicles) as View).show()
            (owner.findCachedViewById(R.id.btnEnrollEv) as SCMButton).isEnabled = true
        }
        owner.reloadAllVehicles()
    }
}
